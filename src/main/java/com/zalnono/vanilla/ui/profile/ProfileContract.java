/*
 * Defines the two sides of the profile selection screen: the presenter loads child accounts, logs
 * in as a selected one and builds the account URL, and the view shows the list and the completed
 * login.
 */
package com.zalnono.vanilla.ui.profile;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.objects.ChildAccount;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

import java.util.List;

public interface ProfileContract {

    interface Presenter extends BasePresenter<View> {
        void getProfileList();

        void sendLoginCompletionEvent();

        void selectProfile(ChildAccount account);

        String getMyAccountUrl(String accountManagerPath);
    }

    interface View extends BaseView {

        void setItems(List<ChildAccount> items);

        void loginSuccess(MenuResponse response);
    }
}

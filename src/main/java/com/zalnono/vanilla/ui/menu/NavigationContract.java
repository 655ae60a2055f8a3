/*
 * Defines the pair of interfaces that connect the navigation drawer screen and its presenter; both
 * include casting support.
 */
package com.zalnono.vanilla.ui.menu;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.zalnono.vanilla.interactors.chromecast.CastPresenter;
import com.zalnono.vanilla.interactors.chromecast.CastView;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface NavigationContract {
    interface View extends BaseView, CastView {
        void setMenuItems(MenuResponse menuResponse);

        void openSecretMenu();

        void forceAppRestart();
    }

    /**
     * The presenter asks for the menu or for access to the secret menu, and answers through
     * setMenuItems or openSecretMenu on the view.
     */
    interface Presenter extends BasePresenter<View>, CastPresenter {

        void requestMenu();

        void requestAccessToSecretMenu();
    }
}

/*
 * Defines the contract between the start screen and its presenter. The presenter receives the real
 * screen size, starts preparation, and sends the view to upgrade, restart, offline, blocked or
 * next-screen states. getNextScreenName() results are compared with these constants, and
 * SCREEN_LOGIN makes the presenter load the menu first.
 */
package com.zalnono.vanilla.ui.deep_links;

import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface DeepLinksContract {

    String SCREEN_LOGIN = "login";
    String SCREEN_LIVE = "live";
    String SCREEN_EPG = "epg";
    String SCREEN_PAGE = "page";
    String SCREEN_PACKAGE_GRID = "packageGrid";
    String SCREEN_MENU_ITEM = "menuItem";
    String SCREEN_CONTENT_DETAIL = "contentDetail";
    String SCREEN_VIEW_ALL = "viewAll";

    interface View extends BaseView {
        void showHardUpgradeNotificationPage(AppUpgradeInfo info);

        void forceAppRestart();

        void startNextScreen();
        String getNextScreenName();

        void startOffline();

        void startServiceBlockedActivity();
    }

    interface Presenter extends BasePresenter<View> {
        void setRealSize(int width, int height);
        void prepare();
    }

}

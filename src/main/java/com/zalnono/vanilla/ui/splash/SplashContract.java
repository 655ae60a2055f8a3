/*
 * Declares the two sides of the splash screen: a presenter that starts the launch and takes the
 * display size, and a view that carries out each resulting navigation.
 */
package com.zalnono.vanilla.ui.splash;

import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface SplashContract {

    interface Presenter extends BasePresenter<View> {

        void start();

        void setRealSize(int w, int h);

    }

    interface View extends BaseView {

        void openNavigationDrawerActivity(boolean isOffline);

        void startServiceBlockedActivity();

        void forceAppRestart();

        void showHardUpgradeNotificationPage(AppUpgradeInfo info);

        void showEnvironments();
    }

}

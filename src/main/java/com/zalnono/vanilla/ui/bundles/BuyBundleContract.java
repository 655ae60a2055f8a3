/*
 * Contract for the buy-bundle screen. The View shows the selectors, lists, progress and the
 * proceed state, and the Presenter receives type, size and time choices from it.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;

public interface BuyBundleContract {

    interface View {
        void showProgress();
        void hideProgress();
        void showExternalNetworkMsg();

        void showTimeSelector(boolean visible);
        void showDataSelector(boolean visible);
        /**
         * Carries the price alongside the chosen time so both are shown together.
         */
        void updateTimeValue(int hours, int minutes, double price);
        /**
         * Limits for the hour and minute pickers.
         */
        void updateMaxTimeValue(int hours, int minutes);
        void showDialog(int resId);
        void enableProceed(boolean enable);

        void viewBundleTypes(BundleTypeList bundles, BundleType selected);
        void viewBundleSizes(BundleSizeList dataBundles, BundleSize selected);
        Context getContext();
        BuyBundleActivityContract getParentActivity();
    }

    interface Presenter {
        void getBundleTypes();
        void typeSelected(BundleType type);
        void sizeSelected(BundleSize size);

        void updateTimeValue(int hours, int mins);
        void proceed();

        void onCreate();
    }
}

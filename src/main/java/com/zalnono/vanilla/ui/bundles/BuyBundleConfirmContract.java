package com.zalnono.vanilla.ui.bundles;

import android.content.Context;

/**
 * View and presenter pair for confirming and paying the bundle chosen on BuyBundleFragment.
 */
public interface BuyBundleConfirmContract {

    interface View {
        Context getContext();

        /**
         * The PIN typed in the section that showPinCode opened.
         */
        String getPurchasePin();

        void showProgress();
        void hideProgress();
        void showPinCode();

        void setUserPhone(String phone);
        /**
         * Time bundles: the bought time in seconds.
         */
        void setTimeProduct(int seconds);
        /**
         * Data bundles: the bundle's title.
         */
        void setDataProduct(String label);
        void setAmount(String amount);
        /**
         * Days the bundle stays valid.
         */
        void setValidityWindow(String days);

        void openTermsLink(String url);

        void reportSuccess(int messageId);
        void reportError(String message);
        void reportError(String title, String message);
        /**
         * Shows the app's message for a server error code; an unknown code gets the generic error.
         */
        void reportGeneralError(String errorCode);
        void reportNetpolError(String errorCode);
    }

    interface Presenter {
        /**
         * Asks for the PIN when the user buys by PIN; otherwise submits at once.
         */
        void confirm();
        void submit();
        /**
         * Fills the view with the phone number, product, amount and validity of the purchase.
         */
        void getPurchaseDetails();
        void onResume();
        void onPause();
        void onTermsClick();
    }
}

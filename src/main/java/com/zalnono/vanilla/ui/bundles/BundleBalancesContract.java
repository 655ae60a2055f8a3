package com.zalnono.vanilla.ui.bundles;

import android.content.Context;

import com.accenture.avs.sdk.objects.BundleBalancesRecord;

import java.util.List;

/** Describes User Bundles Balances flow actions */
public interface BundleBalancesContract {

    /** Identifies request of bundle list */
    int BUNDLE_FOR_WATCH = 123;

    /** Identifies request of bundle download list */
    int BUNDLE_FOR_DOWNLOAD = 124;

    /**
     * Every method except getContext has an empty default, so an implementer overrides only what
     * it displays.
     */
    interface View {

        Context getContext();

        /**
         * The default returns null, so callers relying on it must check before use.
         */
        default BundleBalancesActivityContract getParentActivity() { return null; }

        /** Fill layout with bundles' balances data */
        default void viewDataBalances(long dataBalance, List<BundleBalancesRecord> balancesRecords) { }

        /** Fill layout with time bundles' balances data */
        default void viewTimeBalances(long timeBalance, List<BundleBalancesRecord> balancesRecords) { }

        /* Hide time bundles info when no time bundles present */
        default void hideTimeBundlesInfo() { }

        /** Draw some text to screen */
        default void setMsisdn(String msisdn) { }

        /** Display progress bar covering most of the screen, used for long term actions */
        default void showProgress() { }

        /** Remove progress bar, used when long term actions are done */
        default void hideProgress() { }

        /** Report message to user (usually error messages) */
        default void reportError(int messageId) { }

        /** Report message to user (usually error messages) */
        default void reportError(String message) { }

        /** Display message that current network does not support bundle payments */
        default void showExternalNetworkMsg() { }
    }

    /**
     * onResume subscribes and onPause unsubscribes, so each onResume needs a matching onPause to
     * release the subscription.
     */
    interface Presenter {

        /** Subscribe to get messages on current bundles' status */
        void onResume();

        /** Unsubscribe from bundles' status info */
        void onPause();
    }
}

package com.telvanex.voplayer;

import android.content.Context;

/**
 * Stand-in for the vendor player library's device-fragmentation service (not in the tree). The
 * vendor service that collects device reports and hands out codec exceptions cannot be had: no
 * device model has a codec exception, and no report is sent.
 */
final class VOFragmentationManager {

    private static String offlineDatabase = null;

    private VOFragmentationManager() {
    }

    static int getCodecTypeException(Context context, boolean refresh) {
        return 0;
    }

    static boolean isFragmentationReportRequired(Context context, String sdkVersion) {
        return false;
    }

    static void sendFragmentationReport(Context context, String sdkVersion) {
    }

    static void sendExperienceReport(Context context, String sdkVersion, int failCount, int successCount) {
    }

    /** Path of a local copy of the service's database to use instead of the service. */
    static void setOfflineMode(String path) {
        offlineDatabase = path;
    }
}

package com.telvanex.voplayer;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Stand-in for the vendor player library's device probe (not in the tree): one description of
 * the device per process, read from the platform and read again on request.
 */
public final class VOSystemInfoRetriever {

    private static Context appContext = null;
    private static VOSystemInfo info = null;

    private VOSystemInfoRetriever() {
    }

    public static synchronized VOSystemInfo getSystemInfo(Context context) {
        if (info == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            info = new VOSystemInfo();
            read();
        }
        return info;
    }

    /** Reads the device again, e.g. after the screen turned. */
    public static synchronized void refresh() {
        if (info != null) {
            read();
        }
    }

    /** Reads the device again before a report about it. */
    public static synchronized void retrieve() {
        refresh();
    }

    private static void read() {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        info.androidVersion = Build.VERSION.SDK_INT;
        info.screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        info.screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        info.isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
        UiModeManager uiMode = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        info.isTV = uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}

package com.cyrarix.sdk.monitors.log;

import android.util.Log;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the logger that
 * the app writes debug lines through. They go to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

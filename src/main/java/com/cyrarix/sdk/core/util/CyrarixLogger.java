/*
 * Static logging facade that forwards debug, error and info messages to whatever Logger was
 * installed with setLogger(), and drops every call while none is installed. AndroidLogger writes
 * to android.util.Log under LOG_TAG. It prints debug and error output only after
 * enableDebugLogging(true), and info output always.
 */
package com.cyrarix.sdk.core.util;

import android.util.Log;

public final class CyrarixLogger {
    public static final String LOG_TAG = "CyraRix";
    private static Logger logger = null;

    public static void setLogger(Logger logger) {
        CyrarixLogger.logger = logger;
    }

    public static void d(String message, Object... args) {
        // Reads the static field once into a local, so a setLogger(null) from another thread
        // between the check and the call cannot cause a NullPointerException.
        Logger logger = CyrarixLogger.logger;
        if (logger != null) {
            logger.d(LOG_TAG, message, args);
        }
    }

    public static void e(String message, Object... args) {
        Logger logger = CyrarixLogger.logger;
        if (logger != null) {
            logger.e(LOG_TAG, message, args);
        }
    }

    public static void e(Throwable e) {
        // A null localized message still logs, because %s formats null as the text null.
        e("ERROR:%s", e.getLocalizedMessage());
    }

    public static void i(String message, Object... args) {
        Logger logger = CyrarixLogger.logger;
        if (logger != null) {
            logger.i(LOG_TAG, message, args);
        }
    }

    public interface Logger {
        void d(String tag, String message, Object... args);

        void e(String tag, String message, Object... args);

        void i(String tag, String message, Object... args);
    }

    public static class AndroidLogger implements Logger {

        private static boolean debugLoggingEnabled = false;

        public static void enableDebugLogging(boolean enable) {
            debugLoggingEnabled = enable;
        }

        @Override
        public void d(String tag, String message, Object... args) {
            if (debugLoggingEnabled) {
                // Formats only when arguments are given, so a message with a literal % and no
                // arguments is logged unchanged instead of throwing.
                if (args.length > 0) {
                    message = String.format(message, args);
                }
                Log.d(LOG_TAG, message);
            }
        }

        @Override
        public void e(String tag, String message, Object... args) {
            if (debugLoggingEnabled) {
                if (args.length > 0) {
                    message = String.format(message, args);
                }
                Log.e(LOG_TAG, message);
            }
        }

        @Override
        public void i(String tag, String message, Object... args) {
            // Ignores args and never formats, so placeholders in message appear literally.
            Log.i(LOG_TAG, message);
        }
    }
}

/*
 * Wraps android.util.Log with a global switch and a tag builder. Each LOGD, LOGV, LOGI, LOGW and
 * LOGE overload checks LOGGING_ENABLED at call time. When it is true, the overload runs the
 * caller's tag through makeLogTag and passes the tag, message and optional throwable to the
 * matching Log level.
 */
package com.torlelor.asset.pipeline.utils;

import android.util.Log;

/**
 * Utility class for handling logs
 */
public class LogUtils {


    /**
     * Whether logging is enabled
     */
    public static boolean LOGGING_ENABLED = true;
    private static final String LOG_PREFIX = "pipeline_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * A null name yields the bare prefix. Names of up to 14 characters (23 minus the 9-character
     * prefix) are appended whole; longer ones keep only their first 13 characters, so an
     * 18-character name gives a 22-character tag.
     */
    public static String makeLogTag(String str) {
        if (str == null) {
            return LOG_PREFIX;
        }

        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class cls) {
        // Builds the tag from the class's simple name, with the same prefixing and shortening.
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * The flag is read on every call, so changing LOGGING_ENABLED takes effect at once; callers
     * pass a raw name and it is prefixed here.
     */
    public static void LOGD(String tag, String message) {
        if (LOGGING_ENABLED) {
            Log.d(makeLogTag(tag), message);
        }
    }

    public static void LOGD(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            Log.d(makeLogTag(tag), message, cause);
        }
    }

    public static void LOGV(String tag, String message) {
        if (LOGGING_ENABLED) {
            Log.v(makeLogTag(tag), message);
        }
    }

    public static void LOGV(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            Log.v(makeLogTag(tag), message, cause);
        }
    }

    public static void LOGI(String tag, String message) {
        if (LOGGING_ENABLED) {
            Log.i(makeLogTag(tag), message);
        }
    }

    public static void LOGI(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            Log.i(makeLogTag(tag), message, cause);
        }
    }

    public static void LOGW(String tag, String message) {
        if (LOGGING_ENABLED) {
            Log.w(makeLogTag(tag), message);
        }
    }

    public static void LOGW(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            Log.w(makeLogTag(tag), message, cause);
        }
    }

    public static void LOGE(String tag, String message) {
        if (LOGGING_ENABLED) {
            Log.e(makeLogTag(tag), message);
        }
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            Log.e(makeLogTag(tag), message, cause);
        }
    }

    /**
     * Only static members are used, so no instances are made.
     */
    private LogUtils() {
    }
}

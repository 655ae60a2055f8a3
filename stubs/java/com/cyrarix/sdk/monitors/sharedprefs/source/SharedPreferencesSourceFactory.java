package com.cyrarix.sdk.monitors.sharedprefs.source;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the source of
 * shared preferences that Builder.addSharedPreferenceMonitor takes.
 */
public interface SharedPreferencesSourceFactory {
}

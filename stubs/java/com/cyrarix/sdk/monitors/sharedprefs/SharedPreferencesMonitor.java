package com.cyrarix.sdk.monitors.sharedprefs;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the shared
 * preferences monitor, whose Filter Builder.addSharedPreferenceMonitor takes.
 */
public class SharedPreferencesMonitor {

    public interface Filter {
    }
}

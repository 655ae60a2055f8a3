package com.cyrarix.sdk.monitors.log;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the log monitor,
 * whose Filter Builder.addLogMonitor takes.
 */
public class LogMonitor {

    public interface Filter {
    }
}

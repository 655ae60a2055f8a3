package com.cyrarix.sdk.monitors.http.filter;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the filter that
 * Builder.addHttpMonitor takes.
 */
public interface HTTPFilter {
}

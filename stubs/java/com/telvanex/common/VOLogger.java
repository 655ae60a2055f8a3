package com.telvanex.common;

/**
 * Stand-in for the vendor player library's logger (not in the tree): keeps the "force minimum
 * priority" switch that VOPlayer sets.
 */
public final class VOLogger {

    private static volatile boolean forceMinPriority = false;

    private VOLogger() {
    }

    public static void setForceMinPriority(boolean force) {
        forceMinPriority = force;
    }
}

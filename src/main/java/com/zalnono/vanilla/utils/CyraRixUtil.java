/*
 * Guards the start and stop of the CyraRix.shared() singleton with a static flag, so repeated
 * start calls start it only once. Every call does nothing while shared() returns null.
 */
package com.zalnono.vanilla.utils;

import com.cyrarix.sdk.CyraRix;

public class CyraRixUtil {

    private static boolean isStarted;

    public static void startCyraRix() {
        CyraRix shared = CyraRix.shared();
        if (shared == null) return;
        if (isStarted) return;
        shared.start();
        isStarted = true;
    }

    public static void stopCyraRix() {
        CyraRix shared = CyraRix.shared();
        if (shared == null) return;
        // stop runs even if start never ran, then resets the flag.
        shared.stop();
        isStarted = false;
    }

    public static boolean isStarted() {
        return CyraRix.shared() != null && isStarted;
    }
}

/*
 * Holds one scheduling run's timing and battery values: a wall-clock start, the delay before the
 * worker runs, a boot-relative capture time, a lifetime and a battery limit. The scheduler fills
 * these package-private fields and passes them to each queued item.
 */
package com.zalnono.vanilla.interactors.push_downloads;

final class PushDownloadsInfo {

    /**
     * 86,400,000 ms; the product fits in an int before it is widened to long.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    long startTimeMillis;
    long delayBeforeStartMillis;
    long elapsedTimestampMillis;      // Time elapsed since the boot of the system when this info was computed.
    long expiryElapsedMillis;
    int batteryLimit;


    /**
     * Moves the start and the delay forward by exactly one day together; the boot-relative
     * timestamp and expiry stay as they are.
     */
    void shiftForTomorrow() {
        startTimeMillis += DAY_MILLIS;
        delayBeforeStartMillis += DAY_MILLIS;
    }


    @Override
    public String toString() {
        return "PushDownloadsInfo{" +
               "startTimeMillis=" + startTimeMillis +
               ", delayBeforeStartMillis=" + delayBeforeStartMillis +
               ", elapsedTimestampMillis=" + elapsedTimestampMillis +
               ", expiryElapsedMillis=" + expiryElapsedMillis +
               ", batteryLimit=" + batteryLimit +
               "}";
    }
}

/*
 * Immutable snapshot of battery percentage, raw status and charging flag, parsed from a battery
 * intent. Equality over all three fields lets BatteryServiceImpl suppress duplicate broadcasts.
 * isBatteryLow applies an inclusive 15% threshold that never triggers while charging.
 */
package com.accenture.avs.sdk.player.download;

import android.content.Intent;
import android.os.BatteryManager;

import timber.log.Timber;

final class BatteryUpdate {

    private static final int LOW_BATTERY_THRESHOLD = 15;

    private final int percentage;
    private final int state;
    private final boolean isCharging;

    public static BatteryUpdate build(Intent intent) {
        // get battery information.
        int percentage = calculatePercentage(intent);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery is treated as charging, alongside the charging status.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        Timber.d("BatteryService. Initial values: %s, %s, %s", percentage, status, isCharging);
        return new BatteryUpdate(percentage, status, isCharging);
    }

    private static int calculatePercentage(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The value is rounded rather than truncated, so level 67 of scale 200 gives 33.5, which
        // becomes 34.
        return Math.round(level * 100f / scale);
    }

    private BatteryUpdate(int percentage, int state, boolean isCharging) {
        this.percentage = percentage;
        this.state = state;
        this.isCharging = isCharging;
    }

    boolean isBatteryLow() {
        // On battery, 15% is low and 16% is not. While charging, no percentage is low.
        return percentage <= LOW_BATTERY_THRESHOLD && !isCharging;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) return false;
        if(!(obj instanceof BatteryUpdate)) return false;
        BatteryUpdate other = (BatteryUpdate)obj;
        return  this.percentage == other.percentage &&
                this.state == other.state &&
                this.isCharging == other.isCharging;
    }

}

/*
 * Exposes battery state as a stream of updates, plus synchronous low-battery and threshold checks.
 */
package com.accenture.avs.sdk.player.download;

import rx.Observable;

public interface BatteryService {

    Observable<BatteryUpdate> getBatteryUpdates();

    boolean isLowBattery();

    boolean isInsufficientBattery(int limit);

}

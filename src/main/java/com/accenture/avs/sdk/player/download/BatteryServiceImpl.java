/*
 * Tracks battery state by registering a broadcast receiver for battery-changed, power-connected
 * and power-disconnected actions at construction. Each reading that differs from the last is
 * published to a BehaviorSubject, which replays the latest value to new subscribers. isLowBattery
 * reads that cached value, while isInsufficientBattery queries the system percentage afresh
 * through the weakly held Context. The service never holds the Context strongly.
 */
package com.accenture.avs.sdk.player.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public final class BatteryServiceImpl implements BatteryService {

    private final WeakReference<Context> contextWeakReference;
    private final BehaviorSubject<BatteryUpdate> batteryUpdates = BehaviorSubject.create();

    public BatteryServiceImpl(Context context) {
        this.contextWeakReference = new WeakReference<>(context);
        // registerReceiver returns the current sticky battery intent or null, and that intent
        // seeds the first update before any broadcast arrives.
        sendUpdate(createReceiver(context));
    }

    private Intent createReceiver(Context context) {
        // register battery receiver
        BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Timber.d("BatteryService. Broadcast: %s", intent.getAction());
                sendUpdate(intent);
            }
        };

        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return context.registerReceiver(batteryChangedReceiver, ifilter);
    }

    private void sendUpdate(Intent intent) {
        if (intent == null) {
            return;
        }

        BatteryUpdate update = BatteryUpdate.build(intent);
        BatteryUpdate currentUpdate = batteryUpdates.getValue();
        // A reading equal to the last one in percentage, status and charging flag is dropped, so
        // subscribers see only changes.
        if (currentUpdate != null && currentUpdate.equals(update)) {
            Timber.d("BatteryService. Nothing changed.");
            return;
        }
        batteryUpdates.onNext(update);
        Timber.d("BatteryService. Update published.");
    }

    @Override
    public Observable<BatteryUpdate> getBatteryUpdates() {
        // Buffers updates for slow subscribers instead of signalling a backpressure error.
        return batteryUpdates.onBackpressureBuffer();
    }

    @Override
    public boolean isLowBattery() {
        // Until the first update is published, the battery counts as not low.
        if (batteryUpdates.hasValue()) {
            return batteryUpdates.getValue().isBatteryLow();
        }
        return false;
    }

    @Override
    public boolean isInsufficientBattery(int batteryLimit) {
        // A limit of 0 turns the check off.
        if(batteryLimit == 0) {
            return false;
        }
        Context context = contextWeakReference.get();
        // Once the Context has been collected, the current level cannot be read, and the check
        // reports insufficient.
        if(context == null) {
            return true;
        }
        int batteryPercentage = getBatteryPercentage(context);

        Timber.d("Push-Downloads -- Battery (current : %s, limit : %s)", batteryPercentage, batteryLimit);

        // With a limit of 20, a battery at 19% is insufficient and one at 20% is not.
        return batteryPercentage < batteryLimit;
    }

    /*
     * To get current battery percentage
     */
    private static int getBatteryPercentage(Context context) {

        // From Lollipop onward, BatteryManager reports capacity directly as a percentage. Older
        // versions derive it from the sticky battery intent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        } else {

            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver only reads the sticky intent and subscribes to nothing.
            Intent batteryStatus = context.registerReceiver(null, iFilter);

            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

            // For example, level 45 of scale 50 gives 0.9, which is returned as 90. The cast
            // truncates, so 0.996 becomes 99.
            double batteryPct = level / (double) scale;

            return (int) (batteryPct * 100);
        }

    }

}

package com.accenture.avs.sdk.player.download.utils;

import android.os.CountDownTimer;
import android.util.Log;

import java.util.Random;

/**
 * The utility class provides a low interval/long duration download timer with a randomized duration.
 */
public abstract class DLTimer {

    private CountDownTimer timer;
    private int duration;
    private int interval;

    /**
     * Sets timers values and prepares DLTimer for start
     */
    protected DLTimer() {

        final Random random = new Random(System.currentTimeMillis());
        // nextInt(90) returns 0 to 89, giving 0 to 89 minutes in milliseconds. For example, 45
        // gives 2,700,000 ms.
        duration = random.nextInt(90) * 60 * 1000;
        // A zero draw becomes one minute so the timer never expires at once. The range is
        // therefore 1 to 89 minutes.
        if (duration == 0) duration = 1 * 60 * 1000;
        interval = 30 * 1000;
        Log.d("Netpol download", String.format("DLTimer created: %d/%d", duration, interval));
    }

    /**
     * Starts download timer
     */
    public void start() {

        // The duration is drawn once per instance, so every start uses the same value. The
        // 30-second ticks are ignored.
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                DLTimer.this.onFinish();
            }
        }.start();
    }

    /**
     * Cancels download timer
     */
    public void cancel() {
        // Calling cancel before start does nothing.
        if (null != timer) timer.cancel();
    }

    /**
     * Is called when the timer expires
     */
    public abstract void onFinish();
}

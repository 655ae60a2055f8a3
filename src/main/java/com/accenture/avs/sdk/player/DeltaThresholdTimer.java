package com.accenture.avs.sdk.player;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * Wraps a CountDownTimer and adds up the time that actually passed between ticks, across pauses,
 * until resetElapsedTime.
 */
final class DeltaThresholdTimer {

    private long mMillisUntilFinished;
    private final long mInterval;

    private boolean mIsPaused;

    private long mElapsedTime = 0;

    private CountDownTimer mCountDownTimer;

    private CountdownListener mListener;

    /**
     * Creates and starts the countdown.
     *
     * @param millisUntilFinished The number of millis until the countdown is done.
     * @param countDownInterval The interval along the way to receive tick callbacks.
     * @param listener Notified on every tick, may be null.
     */
    DeltaThresholdTimer(long millisUntilFinished, long countDownInterval, CountdownListener listener) {
        mMillisUntilFinished = millisUntilFinished;
        mInterval = countDownInterval;
        mListener = listener;

        createCountDownTimer();
    }

    private void createCountDownTimer() {
        mCountDownTimer = new CountDownTimer(mMillisUntilFinished, mInterval) {

            public void onTick(long millisUntilFinished) {
                // Adds the gap between the previous remaining time and this tick's remaining time.
                // For example, 10000 then a tick at 9000 adds 1000.
                mElapsedTime += mMillisUntilFinished - millisUntilFinished;
                mMillisUntilFinished = millisUntilFinished;
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            public void onFinish() {
                // The stretch between the last tick and finishing is added to mElapsedTime.
                mElapsedTime += mMillisUntilFinished;
                mMillisUntilFinished = 0;
            }

        }.start();
        Log.d("TIMER", "start: time=" + mMillisUntilFinished + " elapsed=" + mElapsedTime);
    }

    synchronized void pause() {
        Log.d("TIMER", "pause: time=" + mMillisUntilFinished + " elapsed=" + mElapsedTime);
        // Cancelling keeps mElapsedTime, so a later resume keeps adding to it.
        mCountDownTimer.cancel();
        mIsPaused = true;
    }

    /**
     * start() reruns the countdown for the length given at creation. The argument only sets the
     * baseline for the next tick's elapsed delta.
     */
    synchronized void resume(long millisUntilFinished) {
        Log.d("TIMER", "resume: time=" + mMillisUntilFinished + " elapsed=" + mElapsedTime);
        mMillisUntilFinished = millisUntilFinished;
        mCountDownTimer.start();
        mIsPaused = false;
    }

    boolean isPaused() {
        return mIsPaused;
    }

    long getElapsedTime() {
        return mElapsedTime;
    }

    synchronized void resetElapsedTime() {
        mElapsedTime = 0;
    }

    interface CountdownListener {
        void onTick(long millisUntilFinished);
    }

}

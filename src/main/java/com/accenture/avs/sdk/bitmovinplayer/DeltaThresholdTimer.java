/*
 * Wraps an Android CountDownTimer so it can be paused and resumed while totalling how much
 * countdown time has run. Each start or resume builds a new inner timer from the stored remaining
 * time; its ticks update that time and the elapsed total and are passed to the listener, and the
 * total persists until resetElapsedTime.
 */
package com.accenture.avs.sdk.bitmovinplayer;

import android.os.CountDownTimer;
import android.util.Log;

final class DeltaThresholdTimer {

    private long mMillisUntilFinished;
    private final long mInterval;
    private long mElapsedTime = 0;
    private boolean mIsPaused;
    private CountdownListener mListener;
    private CountDownTimer mCountDownTimer;

    DeltaThresholdTimer(long millisInFuture, long countDownInterval, CountdownListener listener) {
        mMillisUntilFinished = millisInFuture;
        mInterval = countDownInterval;
        mListener = listener;
        // The countdown begins as soon as the object is constructed.
        createCountDownTimer();
    }

    private void createCountDownTimer() {
        mCountDownTimer = new CountDownTimer(mMillisUntilFinished, mInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time grows by the drop in remaining time since the last update: with
                // 10000 ms left before and 9000 ms reported now, 1000 ms is added.
                mElapsedTime += mMillisUntilFinished - millisUntilFinished;
                mMillisUntilFinished = millisUntilFinished;
                if (mListener != null) mListener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The leftover since the last tick is added, and the listener is not told about
                // the finish.
                mElapsedTime += mMillisUntilFinished;
                mMillisUntilFinished = 0;
            }

        }.start();

        Log.d("TIMER", "start: time=" + mMillisUntilFinished + " elapsed=" + mElapsedTime);
    }

    synchronized void pause() {
        Log.d("TIMER", "pause: time=" + mMillisUntilFinished + " elapsed=" + mElapsedTime);
        mCountDownTimer.cancel();
        mIsPaused = true;
    }

    synchronized void resume(long millisUntilFinished) {
        Log.d("TIMER", "resume: time=" + mMillisUntilFinished + " elapsed=" + mElapsedTime);
        // The caller's value replaces the stored remaining time, so the caller sets the length of
        // the resumed countdown.
        mMillisUntilFinished = millisUntilFinished;
        // A new timer is needed so that the countdown continues from the remaining time
        createCountDownTimer();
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

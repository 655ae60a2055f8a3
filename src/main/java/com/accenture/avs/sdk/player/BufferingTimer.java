/*
 * One-shot 4-second countdown that posts a buffering event for the current ContentBO if buffering
 * lasts that long. startBuffering arms it, and stopBuffering or reset disarms it before it fires.
 */
package com.accenture.avs.sdk.player;

import android.os.CountDownTimer;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.event.EventUseCase;

class BufferingTimer extends CountDownTimer {

    //Event interval in milliseconds
    private static final int BUFFERING_EVENT_INTERVAL = 4000;

    private EventUseCase eventUseCase;
    private boolean isStarted = false;

    public BufferingTimer(EventUseCase eventUseCase) {
        super(BUFFERING_EVENT_INTERVAL, BUFFERING_EVENT_INTERVAL);
        this.eventUseCase = eventUseCase;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    public void reset() {
        stopBuffering();
    }

    public void startBuffering() {
        // The flag keeps repeated buffering callbacks from restarting the countdown, since
        // CountDownTimer.start would begin again from the full 4 s.
        if (!isStarted) {
            start();
            isStarted = true;
        }
    }

    public void stopBuffering() {
        if (isStarted) {
            cancel();
            isStarted = false;
        }
    }

    @Override
    public void onFinish() {
        logBufferingEvent();
        // Clearing the flag after firing lets the next startBuffering arm a fresh countdown.
        isStarted = false;
    }

    private void logBufferingEvent() {
        // Post event
        eventUseCase.sendBuffering(ContentBO.getInstance());
    }

}

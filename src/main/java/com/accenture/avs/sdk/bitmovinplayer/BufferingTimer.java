/*
 * Sends one buffering event for the current content once buffering has lasted four seconds without
 * being stopped; callers start it when buffering begins and stop it when buffering ends.
 */
package com.accenture.avs.sdk.bitmovinplayer;

import android.os.CountDownTimer;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.event.EventUseCase;

class BufferingTimer extends CountDownTimer {

    // A buffering event is sent after 4 seconds of active buffering
    private static final int BUFFERING_EVENT_INTERVAL = 4000;

    private boolean isStarted = false;
    private EventUseCase eventUseCase;

    public BufferingTimer(EventUseCase eventUseCase) {
        // Total duration and tick interval are both 4000 ms, so only onFinish does any work.
        super(BUFFERING_EVENT_INTERVAL, BUFFERING_EVENT_INTERVAL);
        this.eventUseCase = eventUseCase;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        logBufferingEvent();
        // Clearing the flag lets the next startBuffering arm a fresh countdown.
        isStarted = false;
    }

    public void reset() {
        stopBuffering();
    }

    public void startBuffering() {
        // Repeated start calls during one buffering spell do not restart the countdown.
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

    private void logBufferingEvent() {
        eventUseCase.sendBuffering(ContentBO.getInstance());
    }
}

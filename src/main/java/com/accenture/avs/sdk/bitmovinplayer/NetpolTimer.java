package com.accenture.avs.sdk.bitmovinplayer;

import android.os.CountDownTimer;

import com.accenture.avs.sdk.netpol.NetpolUseCase;

import timber.log.Timber;

public class NetpolTimer extends CountDownTimer {

    // Transfer reports are sent with an interval of 5 seconds as long as data is streaming
    private static final int EVENT_INTERVAL = 5000;

    private NetpolUseCase netpolUseCase;
    private int contentId = 0;
    private boolean isActive = false;
    private int secondsElapsed = 0;

    public NetpolTimer(NetpolUseCase netpolUseCase) {
        // Runs a 5 s cycle with 1 s ticks. secondsElapsed counts ticks, so it grows by about 5 per
        // cycle.
        super(EVENT_INTERVAL, 1000);
        this.netpolUseCase = netpolUseCase;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Not reset when a cycle ends, so reports carry the total for the content across cycles
        // and pauses.
        secondsElapsed++;
    }

    @Override
    public void onFinish() {
        // Streaming Transfer Report is sent while streaming is active
        Timber.d("Netpol-timer. Send transfer report (timer finished): %s, time=%s", contentId, secondsElapsed);
        netpolUseCase.sendStreamingTransferReport(contentId, false, secondsElapsed);
        isActive = false; // Stop timer before we start again
        startStreaming(true);
    }

    public void startStreaming(int contentId) {
        Timber.d("Netpol-timer. Start timer: %s", contentId);
        // The count restarts only for a different content id, and the same id keeps its
        // accumulated seconds.
        if (this.contentId != contentId) {
            secondsElapsed = 0;
        }
        this.contentId = contentId; // Keep reference for later usage, e.g. we stop actual stream
        if (isActive) {
            Timber.d("Netpol-timer. Start: timer already active");
            return;
        }
        startStreaming(false);
    }

    public void resumeStreaming() {
        if (isActive) {
            Timber.d("Netpol-timer. Resume: timer already active");
            return;
        }
        startStreaming(true);
    }

    private void startStreaming(boolean resumed) {
        start();
        isActive = true;
        Timber.d("Netpol-timer. %s timer: %s", resumed ? "Resumed" : "Started", contentId);
    }

    /**
     * Pausing sends a report but keeps contentId and secondsElapsed, so resumeStreaming continues
     * the same count.
     */
    public void pauseStreaming() {
        if (isActive) {
            Timber.d("Netpol-timer. Pause timer: %s, time=%s", contentId, secondsElapsed);
            // Playback has been paused, so we want a transfer report to track that one and also active=false
            netpolUseCase.sendStreamingTransferReport(contentId, false, secondsElapsed);
            cancel();
            isActive = false;
        }
    }

    public void stopStreaming() {
        if (isActive) {
            Timber.d("Netpol-timer. Cancel timer (complete): %s, time=%s", contentId, secondsElapsed);
            netpolUseCase.onStreamingComplete(contentId, secondsElapsed);
            resetTimer();
        }
    }

    /**
     * Unlike stopStreaming, this never reports completion.
     */
    public void cancelStreaming() {
        if (isActive) {
            Timber.d("Netpol-timer. Cancel timer (canceled): %s, time=%s", contentId, secondsElapsed);
            // Send transfer report only if session is not ended yet (e.g. when coming from a stop event)
            if (netpolUseCase.isSessionActive(contentId)) {
                netpolUseCase.sendStreamingTransferReport(contentId, false, secondsElapsed);
            }
            resetTimer();
        }
    }

    public void reset() {
        if (isActive) {
            Timber.d("Netpol-timer. Cancel timer (reset): %s, time=%s", contentId, secondsElapsed);
            resetTimer();
        }
    }

    /**
     * contentId is cleared even when inactive, which makes isStarted false.
     */
    private void resetTimer() {
        if (isActive) {
            cancel();
            secondsElapsed = 0;
            isActive = false;
        }
        contentId = 0;
    }

    /**
     * Stays true while paused. Ids of 0 or below count as not started.
     */
    public boolean isStarted() {
        return contentId > 0;
    }
}

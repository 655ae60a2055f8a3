/*
 * Measures streaming time per content in seconds and reports it through NetpolUseCase. A 5-second
 * countdown with 1-second ticks increments secondsElapsed, and each finish sends a transfer report
 * and re-arms itself, so reports repeat while streaming continues. Pausing sends a report and
 * cancels. Stopping sends a completion and clears the session. Cancelling sends a report only if
 * the timer is running and the use case still has a session open. The fields contentId, isActive
 * and secondsElapsed are shared by all of these paths.
 */
package com.accenture.avs.sdk.player;

import android.os.CountDownTimer;

import com.accenture.avs.sdk.netpol.NetpolUseCase;

import timber.log.Timber;

public class NetpolTimer extends CountDownTimer {

    //Event interval in milliseconds
    private static final int EVENT_INTERVAL = 5000;

    private NetpolUseCase netpolUseCase;

    /**
     * A value of 0 means no session, which is what isStarted checks.
     */
    private int contentId = 0;
    private boolean isActive = false;
    private int secondsElapsed = 0;


    public NetpolTimer(NetpolUseCase netpolUseCase) {
        super(EVENT_INTERVAL, 1000);
        this.netpolUseCase = netpolUseCase;
    }

    public void startStreaming(int contentId) {
        Timber.d("Netpol-timer. Start timer: %s", contentId);
        // A different content id starts the count from zero, while the same id keeps the
        // accumulated seconds.
        if (this.contentId != contentId) {
            secondsElapsed = 0;
        }
        this.contentId = contentId;
        // When the timer is already running, only the id is updated and the countdown is not
        // restarted.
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

    private void startStreaming(boolean isResume) {
        start();
        isActive = true;
        Timber.d("Netpol-timer. %s timer: %s", (isResume ? "Resumed" : "Started"), contentId);
    }

    public void pauseStreaming() {
        if (isActive) {
            Timber.d("Netpol-timer. Pause timer: %s, time=%s", contentId, secondsElapsed);
            netpolUseCase.sendStreamingTransferReport(contentId, false, secondsElapsed);
            cancel();
            isActive = false;
        }
    }

    public void stopStreaming() {
        // isStarted covers a paused session, because pauseStreaming leaves contentId set, so a
        // paused stream still gets its completion report.
        if (isActive || isStarted()) {
            Timber.d("Netpol-timer. Cancel timer (complete): %s, time=%s", contentId, secondsElapsed);
            netpolUseCase.onStreamingComplete(contentId, secondsElapsed);
            resetTimer();
        }
    }

    public void cancelStreaming() {
        if (isActive || isStarted()) {
            Timber.d("Netpol-timer. Cancel timer (canceled): %s, time=%s", contentId, secondsElapsed);
            // Sends the report only while running and a session for this content is still open.
            if (isActive && netpolUseCase.isSessionActive(contentId)) {
                netpolUseCase.sendStreamingTransferReport(contentId, false, secondsElapsed);
            }
            resetTimer();
        }
    }

    public void reset() {
        if (isActive) {
            Timber.d("Netpol-timer. Cancel timer (reset): %s, time=%s", contentId, secondsElapsed);
        }
        resetTimer();
    }

    private void resetTimer() {
        // Only a running countdown is cancelled, since a paused one was cancelled already.
        if (isActive) {
            cancel();
            isActive = false;
        }
        secondsElapsed = 0;
        // Zeroing the id makes isStarted false, which ends the session.
        contentId = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The count is not reset when the countdown finishes, so successive reports for one
        // content carry growing totals.
        secondsElapsed++;
    }

    @Override
    public void onFinish() {
        Timber.d("Netpol-timer. Send transfer report (timer finished): %s, time=%s", contentId, secondsElapsed);
        netpolUseCase.sendStreamingTransferReport(contentId, false, secondsElapsed);
        isActive = false;
        // Re-arms the countdown so the next report follows after another 5 s, until the timer is
        // paused, stopped, cancelled or reset.
        startStreaming(true);
    }

    public boolean isStarted() {
        return contentId > 0;
    }
}

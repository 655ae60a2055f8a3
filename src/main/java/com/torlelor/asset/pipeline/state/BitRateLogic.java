package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.Analytics;

import static com.torlelor.asset.pipeline.utils.LogUtils.LOGE;

/**
 * Class to save the time spent in every bit rate during playing
 */

public class BitRateLogic {

    private static final String LOG_TAG = BitRate.class.getSimpleName();
    private static final long DELAY_SECOND = 1000;

    /**
     * Seconds counted at the current bitrate. The tracking thread increments it, and resetCounter
     * and saveCurrentBitRate overwrite it.
     */
    private volatile Integer mPassedSeconds = 0;
    private volatile Thread mBitRateThread;
    private volatile boolean mIsStopped;
    private volatile boolean mPaused;

    private Runnable mBitRateRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends once stop() has been called or a newer tracking thread has replaced
            // this one. An interrupted sleep is logged and the second is still counted unless paused.
            while (!mIsStopped && Thread.currentThread() == mBitRateThread) {
                try {
                    // Sleep for 1 second
                    Thread.sleep(DELAY_SECOND);
                } catch (InterruptedException e) {
                    LOGE(LOG_TAG, "InterruptedException: " + e.getMessage());

                }
                synchronized (BitRateLogic.this) {
                    if (!mPaused && Thread.currentThread() == mBitRateThread) {
                        mPassedSeconds++;
                    }
                }
            }
        }
    };

    public void stop() {
        // The thread notices this only after its current sleep, so it may keep running for up to
        // one more second.
        mIsStopped = true;
    }

    /**
     * Start tracking the times
     */
    public void startTracking() {
        mIsStopped = false;
        mPaused = false;
        // Every call starts a new thread; an earlier tracking thread ends after its current sleep.
        mBitRateThread = new Thread(mBitRateRunnable);
        mBitRateThread.start();
    }

    /**
     * Pause the counter
     */
    public void pause() {
        mPaused = true;
    }

    /**
     * Resume the counter
     */
    public void resume() {
        mPaused = false;
    }


    /**
     * Reset the elapsedSeconds
     */
    public void resetCounter() {
        // Sets the counter to the total already recorded for the current bitrate, so returning to
        // a bitrate continues its total. For example, consumption {"2000000.0": 40} with current
        // bitrate 2000000.0 sets the counter to 40, and an unseen bitrate starts at 0.
        try {
            Double currentBitRate = Analytics.getInstance().getState().getPlayback().getBitRate().getCurrentBitRate();
            Integer passedSeconds = 0;
            if (Analytics.getInstance().getState().getPlayback().getBitRate().getTotalBitrateConsumption().containsKey(String.valueOf(currentBitRate))) {
                Integer lastConsumption = Analytics.getInstance().getState().getPlayback().getBitRate().getTotalBitrateConsumption().get(String.valueOf(currentBitRate));
                passedSeconds = passedSeconds + lastConsumption;
            }
            Analytics.getInstance().getState().getPlayback().getBitRate().persistContentElapsedAtCurrentBitRate(passedSeconds);
            Analytics.getInstance().getState().getPlayback().getBitRate().persistTotalBitrateConsumption(String.valueOf(currentBitRate), passedSeconds);
            synchronized (this) {
                mPassedSeconds = passedSeconds;
            }
        } catch (Exception e) {
            LOGE(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Update the total time passed in current bitrate
     */
    public void updateTime() {
        // Stores the running counter as the total for the current bitrate without resetting it.
        try {
            Double currentBitRate = Analytics.getInstance().getState().getPlayback().getBitRate().getCurrentBitRate();
            Analytics.getInstance().getState().getPlayback().getBitRate().persistTotalBitrateConsumption(String.valueOf(currentBitRate), mPassedSeconds);
            Analytics.getInstance().getState().getPlayback().getBitRate().persistContentElapsedAtCurrentBitRate(mPassedSeconds);
        } catch (Exception e) {
            LOGE(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Save the current bitrate before switching (2Mbit => 3Mbit)
     */
    public void saveCurrentBitRate() {
        // Must run before the current bitrate is replaced, because it reads the current value to
        // file the counter under the outgoing bitrate.
        try {
            Double currentBitRate = Analytics.getInstance().getState().getPlayback().getBitRate().getCurrentBitRate();

            if (currentBitRate != null) {
                String currentBitRateStringValue = String.valueOf(currentBitRate);
                Integer passedSeconds = mPassedSeconds;
                Analytics.getInstance().getState().getPlayback().getBitRate().persistPreviousBitRate(Double.valueOf(currentBitRateStringValue));
                Analytics.getInstance().getState().getPlayback().getBitRate().persistTotalBitrateConsumption(String.valueOf(currentBitRateStringValue), passedSeconds);
                Analytics.getInstance().getState().getPlayback().getBitRate().persistContentElapsedAtPreviousBitRate(passedSeconds);
            }

        } catch (Exception e) {
            LOGE(LOG_TAG, e.getMessage(), e);
        }
    }
}

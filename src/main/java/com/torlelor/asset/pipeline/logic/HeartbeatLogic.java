/*
 * Runs a background thread that counts one-second ticks and tracks a HEART_BEAT event carrying the
 * count each time the count reaches the configured interval while not paused. start resets the
 * counter and launches a new thread. pause and resume freeze and continue the count without ending
 * the thread. stop ends the loop after its current sleep and writes the count so far into the
 * shared playback heartbeat state.
 */
package com.torlelor.asset.pipeline.logic;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.state.Heartbeat;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.util.HashMap;

public class HeartbeatLogic {

    private static final String LOG_TAG = HeartbeatLogic.class.getSimpleName();
    private static final long DELAY_SECOND = 1000;
    private final int mInterval;
    private boolean mIsStopped;
    private boolean mPaused;
    private volatile Thread mHeartbeatThread;
    private int mSecondsSinceLastHeartbeat = 0;
    private Context mContext;

    public HeartbeatLogic() {
        mContext = Analytics.getInstance().getContext();
        // The setting is divided by 1000 with integer division, so 30000 gives an interval of 30
        // and 1500 gives 1.
        mInterval = Analytics.getInstance().getSettings().getHeartbeat() / 1000;
    }

    public void stop() {
        mIsStopped = true;
        if (Analytics.getInstance().getState() != null) {
            Analytics.getInstance().getState().getPlayback().getHeartbeat().setTimeElapsedInSeconds(mSecondsSinceLastHeartbeat);
            Analytics.getInstance().getState().getPlayback().getHeartbeat().setContentElapsedInSeconds(mSecondsSinceLastHeartbeat);
        }
    }

    public void start() {
        mIsStopped = false;
        mPaused = false;
        mSecondsSinceLastHeartbeat = 0;
        mHeartbeatThread = new Thread(mHeartbeatRunnable);
        mHeartbeatThread.start();
    }

    private Runnable mHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The identity check makes an older thread exit once start has replaced
            // mHeartbeatThread, so only the newest thread keeps counting.
            while (!mIsStopped && Thread.currentThread() == mHeartbeatThread) {
                try {
                    Thread.sleep(DELAY_SECOND);
                } catch (InterruptedException ie) {
                    // An interrupt only cuts the sleep short and is logged; the loop carries on.
                    LogUtils.LOGD(LOG_TAG, "InterruptedException: " + ie.getMessage());
                }
                if (!mPaused && Thread.currentThread() == mHeartbeatThread) {
                    // The count is compared before it is incremented, and after a heartbeat it is
                    // reset to 0 and then incremented in the same tick.
                    if (mSecondsSinceLastHeartbeat == mInterval) {
                        HashMap<String, Object> data = new HashMap<>();
                        Heartbeat heartbeat = new Heartbeat(mSecondsSinceLastHeartbeat, mSecondsSinceLastHeartbeat);
                        data.put(mContext.getString(R.string.pipeline_heart_beat), heartbeat);
                        mSecondsSinceLastHeartbeat = 0;
                        Analytics.getInstance().getBitRate().updateTime();
                        Analytics.getInstance().track(Events.HEART_BEAT, data);
                    }
                    mSecondsSinceLastHeartbeat++;
                }
            }
        }
    };

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }
}

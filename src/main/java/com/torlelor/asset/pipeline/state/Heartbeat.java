/*
 * Holds two elapsed-second counters for playback and turns them into a map keyed by string
 * resources. The map is built in getData, which re-reads the Android context from the Analytics
 * singleton each time, because the context field is transient and is not restored by Java
 * serialization.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

public class Heartbeat implements Serializable {

    private Integer mTimeElapsedInSeconds;
    private Integer mContentElapsedInSeconds;

    /**
     * Reused across getData calls: keys are only added or overwritten, so a counter later set to
     * null keeps its last value in the map.
     */
    private HashMap<String, Object> mData = new HashMap<>();
    private transient Context mContext;

    public Heartbeat() {

    }

    public Heartbeat(Integer timeElapsedInSeconds, Integer contentElapsedInSeconds) {
        mContext = Analytics.getInstance().getContext();
        mTimeElapsedInSeconds = timeElapsedInSeconds;
        mContentElapsedInSeconds = contentElapsedInSeconds;
    }

    public Integer getContentElapsedInSeconds() {
        return mContentElapsedInSeconds;
    }

    public void setContentElapsedInSeconds(Integer contentElapsedInSeconds) {
        this.mContentElapsedInSeconds = contentElapsedInSeconds;
    }

    public Integer getTimeElapsedInSeconds() {
        return mTimeElapsedInSeconds;
    }

    public void setTimeElapsedInSeconds(Integer timeElapsedInSeconds) {
        this.mTimeElapsedInSeconds = timeElapsedInSeconds;
    }

    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();

        // Null counters are left out rather than stored as null values.
        if(mTimeElapsedInSeconds!=null){
            mData.put(mContext.getString(R.string.pipeline_time_elapsed_in_seconds),mTimeElapsedInSeconds);
        }
        if(mContentElapsedInSeconds!=null){
            mData.put(mContext.getString(R.string.pipeline_content_elapsed_in_seconds),mContentElapsedInSeconds);
        }
        return mData;
    }
}

/*
 * Holds a speed test's output text and its start and end timestamps, and exposes the non-null ones
 * as a map keyed by string resources. Connection nests this map only when it is non-empty.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.HashMap;

public class SpeedTest {

    private String mOutput;
    /**
     * Boxed so that an unset timestamp is left out of getData rather than sent as 0.
     */
    private Long mStartTimestamp;
    private Long mEndTimestamp;

    private HashMap<String, Object> mData = new HashMap<>();

    private Context mContext;

    public SpeedTest() {
    }

    public SpeedTest(String output, Long startTimestamp, Long endTimestamp) {
        this.mOutput = output;
        this.mStartTimestamp = startTimestamp;
        this.mEndTimestamp = endTimestamp;
    }

    public String getOutput() {
        return mOutput;
    }

    public void setOutput(String output) {
        this.mOutput = output;
    }

    public Long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.mStartTimestamp = startTimestamp;
    }

    public Long getEndTimestamp() {
        return mEndTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.mEndTimestamp = endTimestamp;
    }

    /**
     * Refills the same map on each call without removing keys. Connection therefore sees an empty
     * map, and omits the speed test, only while all three fields have stayed null since the first
     * call.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mOutput != null) {
            mData.put(mContext.getString(R.string.pipeline_output), mOutput);
        }
        if (mStartTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_start_timestamp), mStartTimestamp);
        }
        if (mEndTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_end_timestamp), mEndTimestamp);
        }
        return mData;
    }
}

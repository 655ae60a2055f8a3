/*
 * Serializable value for a trick-play event, holding scrub speed, type, and start and end
 * positions that it turns into a map on demand. getData looks up the context again on each call.
 * Because of this, instances from any constructor can build keys, including deserialised ones
 * whose transient context is null.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

public class TrickPlay implements Serializable {

    /**
     * Not serialised. getData reassigns it before use.
     */
    private transient Context mContext;

    private String mScrubSpeed;
    private String mScrubType;

    private Integer mScrubStartPosition;
    private Integer mScrubEndPosition;

    /**
     * The same map is reused and returned directly, so entries stay in it across calls and callers
     * receive the instance's own map.
     */
    private HashMap<String, Object> mData = new HashMap<>();

    public TrickPlay() {
    }

    public TrickPlay(String scrubSpeed, String scrubType, Integer startPosition) {
        this.mContext = Analytics.getInstance().getContext();

        this.mScrubSpeed = scrubSpeed;
        this.mScrubType = scrubType;
        this.mScrubStartPosition = startPosition;
    }

    /**
     * Unlike the other constructors, this one does not set the context, which getData sets anyway.
     */
    public TrickPlay(String scrubSpeed, String scrubType, Integer startPosition, Integer endPosition) {

        this.mScrubSpeed = scrubSpeed;
        this.mScrubType = scrubType;
        this.mScrubStartPosition = startPosition;
        this.mScrubEndPosition = endPosition;
    }

    public TrickPlay(Integer endPosition) {
        this.mContext = Analytics.getInstance().getContext();
        this.mScrubEndPosition = endPosition;
    }

    public HashMap<String, Object> getData() {

        this.mContext = Analytics.getInstance().getContext();

        // Only non-null fields are added. For example, an instance built from an end position
        // alone yields one entry.
        if (mScrubSpeed != null)
            mData.put(mContext.getString(R.string.pipeline_scrub_speed), mScrubSpeed);
        if (mScrubType != null)
            mData.put(mContext.getString(R.string.pipeline_scrub_type), mScrubType);
        if (mScrubStartPosition != null)
            mData.put(mContext.getString(R.string.pipeline_scrub_start_position), mScrubStartPosition);
        if (mScrubEndPosition != null)
            mData.put(mContext.getString(R.string.pipeline_scrub_end_position), mScrubEndPosition);

        return mData;
    }

}

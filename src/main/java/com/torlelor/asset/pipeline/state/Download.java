/*
 * Holds a download's content window, quality, watched flag and duration, and moves them between
 * fields and a key/value map whose keys are string resources read through the Analytics context.
 * putData fills fields from a map, getData writes the non-null fields into one shared map, and
 * persistData merges another Download's non-null fields into this one and hands this object to the
 * persisted state. The context is transient, so putData and getData fetch it again before building
 * keys.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Download info
 */

public class Download implements Serializable {

    private Long mContentWindow;
    private String mQuality;
    private Boolean mWatched;
    private Double mDurationInSeconds;
    /**
     * Reused across getData calls; entries are only added or overwritten, never removed, so a
     * field that later becomes null keeps its last value in this map.
     */
    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Transient, so it is not serialized; each method that builds keys refreshes it from Analytics
     * first.
     */
    private transient Context mContext;

    public Download() {
    }

    /**
     * The constructor
     *
     * @param contentWindow The content window size
     * @param quality       The download quality
     * @param watched       Watched
     */
    public Download(Long contentWindow, String quality, Boolean watched) {
        // The duration is not taken here and stays null until setDurationInSeconds, persistData or
        // putData supplies it.
        mContentWindow = contentWindow;
        mQuality = quality;
        mWatched = watched;
    }

    /**
     * Set the download time in seconds
     *
     * @param durationInSeconds The download time
     */
    public void setDurationInSeconds(Double durationInSeconds) {
        mDurationInSeconds = durationInSeconds;
    }

    /**
     * Returns the download time
     *
     * @return Download time in seconds
     */
    public Double getDurationInSeconds() {
        return mDurationInSeconds;
    }

    /**
     * Persist the data
     *
     * @param data Download object
     */
    public void persistData(Download data) {
        // Only non-null fields of data are copied; for example, data carrying just quality "HD"
        // changes only mQuality and leaves the other three fields as they were.
        if (data != null) {
            if (data.mContentWindow != null) {
                mContentWindow = data.mContentWindow;
            }
            if (data.mQuality != null) {
                mQuality = data.mQuality;
            }
            if (data.mWatched != null) {
                mWatched = data.mWatched;
            }
            if (data.mDurationInSeconds != null) {
                mDurationInSeconds = data.mDurationInSeconds;
            }
            // Without a persisted state only the in-memory fields change.
            if (Analytics.getInstance().getPersisted() != null) {
                Analytics.getInstance().getPersisted().getState().setDownload(this);
            }
        }
    }

    /**
     * Put the download info in map structure
     *
     * @param data The struct data
     */
    public void putData(HashMap<String, Object> data) {
        mContext = Analytics.getInstance().getContext();
        if (data != null) {

            // Only keys present in the map overwrite fields, and each value must be of the cast
            // type (Long, String, Boolean, Double) or the cast throws ClassCastException.
            if (data.containsKey(mContext.getString(R.string.pipeline_content_window))) {
                mContentWindow = (Long) data.get(mContext.getString(R.string.pipeline_content_window));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_quality))) {
                mQuality = (String) data.get(mContext.getString(R.string.pipeline_quality));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_watched))) {
                mWatched = (Boolean) data.get(mContext.getString(R.string.pipeline_watched));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_download_duration_in_seconds))) {
                mDurationInSeconds = (Double) data.get(mContext.getString(R.string.pipeline_download_duration_in_seconds));
            }

        }
    }

    /**
     * Get the data map structure
     *
     * @return data in map structure
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();

        if (mQuality != null) {
            mData.put(mContext.getString(R.string.pipeline_quality), mQuality);
        }
        if (mWatched != null) {
            mData.put(mContext.getString(R.string.pipeline_watched), mWatched);
        }
        if (mContentWindow != null) {
            mData.put(mContext.getString(R.string.pipeline_content_window), mContentWindow);
        }
        if (mDurationInSeconds != null) {
            mData.put(mContext.getString(R.string.pipeline_download_duration_in_seconds), mDurationInSeconds);
        }

        return mData;
    }
}

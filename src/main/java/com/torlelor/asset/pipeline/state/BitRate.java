package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * BitRate with any info to send in attributes
 */

public class BitRate implements Serializable {

    private Double mCurrentBitRate;
    private Double mPreviousBitRate;
    private Integer mContentElapsedAtCurrentBitRate;
    private Integer mContentElapsedAtPreviousBitRate;
    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Maps a bitrate key to the total seconds played at that bitrate. BitRateLogic builds the key
     * with String.valueOf(Double), for example "3000000.0", or "null" when no bitrate is set.
     */
    private HashMap<String, Integer> mTotalBitrateConsumption = new HashMap<>();

    /**
     * Transient, and set only by the Double constructor and getData, so it is null after the
     * default constructor or after deserialization until getData runs.
     */
    private transient Context mContext;

    public BitRate() {
    }

    /**
     * The constructor
     *
     * @param currentBitRate The new bitrate
     */
    public BitRate(Double currentBitRate) {
        mContext = Analytics.getInstance().getContext();
        this.mCurrentBitRate = currentBitRate;
    }

    /**
     * Return the time passed in current bitrate in seconds
     *
     * @return passed time in current bitrate in seconds
     */
    private Integer getElapsedAtCurrentBitRate() {
        return mContentElapsedAtCurrentBitRate;
    }

    /**
     * Return the current bitrate
     *
     * @return current bitrate
     */
    public Double getCurrentBitRate() {
        return mCurrentBitRate;
    }

    /**
     * Set the current bitrate
     *
     * @param currentBitRate the current bitrate
     */
    public void setCurrentBitRate(Double currentBitRate) {
        this.mCurrentBitRate = currentBitRate;
    }

    /**
     * Return the previous bitrate
     *
     * @return previous bitrate
     */
    public Double getPreviousBitRate() {
        return mPreviousBitRate;
    }

    /**
     * Set the previous bitrate
     *
     * @param previousBitRate the previous bitrate
     */
    public void setPreviousBitRate(Double previousBitRate) {
        this.mPreviousBitRate = previousBitRate;
    }

    /**
     * Return the time passed in current bitrate in seconds
     *
     * @return passed time in current bitrate in seconds
     */
    public Integer getContentElapsedAtCurrentBitRate() {
        return mContentElapsedAtCurrentBitRate;
    }

    /**
     * Save the time passed in current bitrate in seconds
     *
     * @param contentElapsedAtCurrentBitRate elapsed time
     */
    public void setContentElapsedAtCurrentBitRate(Integer contentElapsedAtCurrentBitRate) {
        this.mContentElapsedAtCurrentBitRate = contentElapsedAtCurrentBitRate;
    }

    /**
     * Return the time passed in previous bitrate in seconds
     *
     * @return passed time in previous bitrate in seconds
     */
    public Integer getContentElapsedAtPreviousBitRate() {
        return mContentElapsedAtPreviousBitRate;
    }

    /**
     * Save the time passed in previous bitrate in seconds
     *
     * @param contentElapsedAtPreviousBitRate the elapsed time
     */
    public void setContentElapsedAtPreviousBitRate(Integer contentElapsedAtPreviousBitRate) {
        this.mContentElapsedAtPreviousBitRate = contentElapsedAtPreviousBitRate;
    }

    /**
     * Persist the current bitrate
     *
     * @param currentBitRate the current bitrate
     */
    public void persistCurrentBitRate(Double currentBitRate) {
        // Updates this instance, then mirrors the value into the persisted snapshot when one
        // exists. With no snapshot, only this instance changes. The three persist methods below
        // follow the same rule.
        this.mCurrentBitRate = currentBitRate;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setCurrentBitRate(currentBitRate);
        }
    }

    /**
     * Persist the previous bitrate
     *
     * @param previousBitRate the previous bitrate
     */
    public void persistPreviousBitRate(Double previousBitRate) {
        this.mPreviousBitRate = previousBitRate;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setPreviousBitRate(previousBitRate);
        }
    }

    /**
     * Persist the time passed in current bitrate in seconds
     *
     * @param contentElapsedAtCurrentBitRate the elapsed time
     */
    public void persistContentElapsedAtCurrentBitRate(Integer contentElapsedAtCurrentBitRate) {
        this.mContentElapsedAtCurrentBitRate = contentElapsedAtCurrentBitRate;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setContentElapsedAtCurrentBitRate(contentElapsedAtCurrentBitRate);
        }
    }

    /**
     * Persist the time passed in previous bitrate in seconds
     *
     * @param contentElapsedAtPreviousBitRate the elapsed time
     */
    public void persistContentElapsedAtPreviousBitRate(Integer contentElapsedAtPreviousBitRate) {
        this.mContentElapsedAtPreviousBitRate = contentElapsedAtPreviousBitRate;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setContentElapsedAtPreviousBitRate(contentElapsedAtPreviousBitRate);
        }
    }

    /**
     * Get the data map structure
     *
     * @return data in map structure
     */
    public HashMap<String, Object> getData() {
        // The context is fetched again on every call because the transient field may be null here.
        // If Analytics has no context, this throws NullPointerException as soon as any field is
        // non-null.
        mContext = Analytics.getInstance().getContext();
        if (mCurrentBitRate != null) {
            mData.put(mContext.getString(R.string.pipeline_current_bitrate), mCurrentBitRate);
        }
        if (mContentElapsedAtCurrentBitRate != null) {
            mData.put(mContext.getString(R.string.pipeline_content_elapsed_at_current_bit_rate), mContentElapsedAtCurrentBitRate);
        }
        if (mContentElapsedAtPreviousBitRate != null) {
            mData.put(mContext.getString(R.string.pipeline_content_elapsed_at_previous_bit_rate), mContentElapsedAtPreviousBitRate);
        }
        if (mPreviousBitRate != null) {
            mData.put(mContext.getString(R.string.pipeline_previous_bitRate), mPreviousBitRate);
        }
        // The map is stored by reference, so later consumption updates show through in a map
        // returned earlier. An empty map is left out.
        if (mTotalBitrateConsumption != null && !mTotalBitrateConsumption.isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_total_bitrate_consumption), mTotalBitrateConsumption);
        }

        return mData;
    }

    /**
     * Get the total bitrate consumption
     *
     * @return total of bitrate consumed
     */
    public HashMap<String, Integer> getTotalBitrateConsumption() {
        // Returns the live map. BitRateLogic reads it directly to resume per-bitrate totals.
        return mTotalBitrateConsumption;
    }

    /**
     * Persist the total bitrate consumption
     *
     * @param key   the bit rate value
     * @param value the total time consumed for this bit rate
     */
    public void persistTotalBitrateConsumption(String key, Integer value) {
        // A repeated key replaces the earlier total rather than adding to it. Callers pass the
        // full running total.
        this.mTotalBitrateConsumption.put(key, value);
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().getTotalBitrateConsumption().put(key, value);
        }
    }
}

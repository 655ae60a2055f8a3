/*
 * Collects playback details (trick play, tune time, bit rate, heartbeat, start time and downloaded
 * segments) and nests them into one string-keyed map. Sub-objects contribute their own maps and
 * are left out when those maps are empty. Timestamps go in as raw Long values, and segments go in
 * as the list itself. The persisted* methods and persistSegmentInfo update this object and then
 * mirror the value onto the playback of the global Analytics state when that state exists.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Playback implements Serializable {

    /**
     * Defaults are empty sub-objects rather than null; a default Heartbeat has no counters, so its
     * empty map keeps it out of getData.
     */
    private TrickPlay mTrickPlay = new TrickPlay();
    private Long mTuneTimestamp;
    private BitRate mBitRate = new BitRate();
    private Heartbeat mHeartbeat = new Heartbeat();
    private Long mPlaybackStartedTimestamp;
    private List<SegmentInfo> mSegmentInfoList = new ArrayList<>();

    private HashMap<String, Object> mData = new HashMap<>();
    private transient Context mContext;

    public Playback() {

    }

    public Playback(Heartbeat heartbeat) {
        mContext = Analytics.getInstance().getContext();
        mHeartbeat = heartbeat;
    }

    /**
     * Marks the start of playback with the current wall-clock time in milliseconds. It also
     * carries over the tune timestamp already held by the global state's playback, so a tune
     * recorded earlier survives when this new object replaces it.
     */
    public Playback(BitRate bitRate) {
        mContext = Analytics.getInstance().getContext();
        mBitRate = bitRate;
        mPlaybackStartedTimestamp = System.currentTimeMillis();

        if (Analytics.getInstance().getState() != null) {
            mTuneTimestamp = Analytics.getInstance().getState().getPlayback().getTuneTimestamp();
        }
    }

    /**
     * Unlike the bit-rate-only constructor, this one sets neither the start time nor the tune
     * timestamp, so both stay null and are left out of getData.
     */
    public Playback(BitRate bitRate, TrickPlay trickPlay) {
        mContext = Analytics.getInstance().getContext();
        mBitRate = bitRate;
        mTrickPlay = trickPlay;
    }

    public Playback(BitRate bitRate, TrickPlay trickPlay, Long tuneTimestamp) {
        mContext = Analytics.getInstance().getContext();
        mBitRate = bitRate;
        mTrickPlay = trickPlay;
        mTuneTimestamp = tuneTimestamp;
    }

    public TrickPlay getTrickPlay() {
        return mTrickPlay;
    }

    public void setTrickPlay(TrickPlay trickPlay) {
        this.mTrickPlay = trickPlay;
    }

    public Long getTuneTimestamp() {
        return mTuneTimestamp;
    }

    public void setTuneTimestamp(Long tuneTimestamp) {
        this.mTuneTimestamp = tuneTimestamp;
    }

    public BitRate getBitRate() {
        return mBitRate;
    }

    public void setBitRate(BitRate bitRate) {
        this.mBitRate = bitRate;
    }

    public Heartbeat getHeartbeat() {
        return mHeartbeat;
    }

    public void setHeartbeat(Heartbeat heartbeat) {
        mHeartbeat = heartbeat;
    }

    public Long getPlaybackStartedTimestamp() {
        return mPlaybackStartedTimestamp;
    }

    public void setPlaybackStartedTimestamp(Long playbackStartedTimestamp) {
        mPlaybackStartedTimestamp = playbackStartedTimestamp;
    }

    public void persistedTrickPlay(TrickPlay trickPlay) {
        this.mTrickPlay = trickPlay;
        if (Analytics.getInstance().getState() != null) {
            Analytics.getInstance().getState().getPlayback().setTrickPlay(trickPlay);
        }
    }

    public void persistedTuneTimestamp(Long tuneTimestamp) {
        this.mTuneTimestamp = tuneTimestamp;
        if (Analytics.getInstance().getState() != null) {
            Analytics.getInstance().getState().getPlayback().setTuneTimestamp(tuneTimestamp);
        }
    }

    public void persistedBitRate(BitRate bitRate) {
        this.mBitRate = bitRate;
        if (Analytics.getInstance().getState() != null) {
            Analytics.getInstance().getState().getPlayback().setBitRate(bitRate);
        }
    }

    public void persistedHeartbeat(Heartbeat heartbeat) {
        mHeartbeat = heartbeat;
        if (Analytics.getInstance().getState() != null) {
            Analytics.getInstance().getState().getPlayback().setHeartbeat(heartbeat);
        }
    }

    public void persistedPlaybackStartedTimestamp(Long playbackStartedTimestamp) {
        mPlaybackStartedTimestamp = playbackStartedTimestamp;
        if (Analytics.getInstance().getState() != null) {
            Analytics.getInstance().getState().getPlayback().setPlaybackStartedTimestamp(playbackStartedTimestamp);
        }
    }

    /**
     * Appends to this object's list and then hands that same list object to the global playback.
     * Afterwards both refer to one list, and a later append through either one is seen by the
     * other.
     */
    public void persistSegmentInfo(SegmentInfo segmentInfo) {
        mSegmentInfoList.add(segmentInfo);
        if (Analytics.getInstance().getState() != null) {
            Analytics.getInstance().getState().getPlayback().setSegmentInfo(mSegmentInfoList);
        }

    }

    public void setSegmentInfo(List<SegmentInfo> segmentInfoList) {
        this.mSegmentInfoList = segmentInfoList;
    }

    public List<SegmentInfo> getSegmentInfo() {
        return mSegmentInfoList;
    }

    /**
     * Reads the context again because it is transient. Entries are only added or overwritten, so a
     * field later set to null keeps its last entry.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();

        if (mTrickPlay != null && !mTrickPlay.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_trick_play), mTrickPlay.getData());
        }
        if (mTuneTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_tune_timestamp), mTuneTimestamp);
        }
        if (mBitRate != null && !mBitRate.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_bit_rate), mBitRate.getData());
        }
        if (mPlaybackStartedTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_playback_started_timestamp), mPlaybackStartedTimestamp);
        }
        if (mHeartbeat != null && !mHeartbeat.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_heart_beat), mHeartbeat.getData());
        }
        // The SegmentInfo objects are stored as they are, not converted through their own getData.
        if (mSegmentInfoList != null && !mSegmentInfoList.isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_segment_info), mSegmentInfoList);
        }
        return mData;
    }
}

/*
 * Holds the identifiers of a piece of content and renders them as a map keyed by string resources:
 * its id and id type, an optional series id and type, and an optional recording timestamp. The
 * constructors cover the common combinations, and setters change only this object. Each persist
 * method also writes the value into the content identifiers of the persisted state when Analytics
 * has persisted data. getData fetches the context again on each call, so an instance built with
 * the empty constructor or restored by deserialization can still build its map.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.AnnotationExclusionStrategy;

import java.io.Serializable;
import java.util.HashMap;

public class Identifiers implements Serializable {

    private transient Context mContext;

    /**
     * Only this map carries the Exclude annotation here; the id and timestamp fields do not.
     */
    @AnnotationExclusionStrategy.Exclude
    private HashMap<String, Object> mData = new HashMap<>();
    private String mId;
    private String mIdType;
    private String mSeriesId;
    private String mSeriesIdType;
    /**
     * A boxed Long, so an absent timestamp stays null and is left out of the map.
     */
    private Long mRecordingTimestamp;

    public Identifiers() {}

    public Identifiers(String id, String idType) {
        mContext = Analytics.getInstance().getContext();
        this.mId = id;
        this.mIdType = idType;
    }

    /**
     * The primitive long is boxed on assignment, so this constructor always sets a timestamp,
     * while the five-argument form accepts a null Long.
     */
    public Identifiers(String id, String idType, long recordingTimestamp) {
        mContext = Analytics.getInstance().getContext();
        this.mId = id;
        this.mIdType = idType;
        this.mRecordingTimestamp = recordingTimestamp;
    }

    public Identifiers(String id, String idType, String seriesId, String seriesIdType) {
        mContext = Analytics.getInstance().getContext();
        this.mId = id;
        this.mIdType = idType;
        this.mSeriesId  = seriesId;
        this.mSeriesIdType = seriesIdType;
    }

    public Identifiers(String id, String idType, String seriesId, String seriesIdType, Long recordingTimestamp) {
        mContext = Analytics.getInstance().getContext();
        this.mId = id;
        this.mIdType = idType;
        this.mSeriesId  = seriesId;
        this.mSeriesIdType = seriesIdType;
        this.mRecordingTimestamp = recordingTimestamp;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getIdType() {
        return mIdType;
    }

    public void setIdType(String idType) {
        this.mIdType = idType;
    }

    public String getSeriesId() {
        return mSeriesId;
    }

    public void setSeriesId(String seriesId) {
        this.mSeriesId = seriesId;
    }

    public String getSeriesIdType() {
        return mSeriesIdType;
    }

    public void setSeriesIdType(String seriesIdType) {
        this.mSeriesIdType = seriesIdType;
    }

    public Long getRecordingTimestamp() {
        return mRecordingTimestamp;
    }

    public void setRecordingTimestamp(Long recordingTimestamp) {
        this.mRecordingTimestamp = recordingTimestamp;
    }

    /**
     * The persisted copy is reached through
     * getPersisted().getState().getContent().getIdentifiers(); the local field is updated even
     * when there is no persisted data.
     */
    public void persistId(String id) {
        mId = id;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().getIdentifiers().setId(mId);
        }
    }
    public void persistIdType(String idType) {
        mIdType = idType;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().getIdentifiers().setIdType(mIdType);
        }
    }

    public void persistSeriesId(String seriesId) {
        mSeriesId = seriesId;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().getIdentifiers().setSeriesId(mSeriesId);
        }
    }

    public void persistSeriesIdType(String seriesIdType) {
        mSeriesIdType = seriesIdType;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().getIdentifiers().setSeriesIdType(mSeriesIdType);
        }
    }

    public void persistRecordingTimestamp(Long recordingTimestamp) {
        mRecordingTimestamp = recordingTimestamp;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().getIdentifiers().setRecordingTimestamp(mRecordingTimestamp);
        }
    }

    /**
     * Only non-null fields are put and nothing is removed, so a field set to null after an earlier
     * call keeps its old value in the returned map. An Analytics context must be available, since
     * every non-null field calls getString on it.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mId != null) {
            mData.put(mContext.getString(R.string.pipeline_id), mId);
        }
        if (mIdType != null) {
            mData.put(mContext.getString(R.string.pipeline_idType), mIdType);
        }
        if (mSeriesId != null) {
            mData.put(mContext.getString(R.string.pipeline_series_id), mSeriesId);
        }
        if (mSeriesIdType != null) {
            mData.put(mContext.getString(R.string.pipeline_series_id_type), mSeriesIdType);
        }
        if (mRecordingTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_recording_timestamp), mRecordingTimestamp);
        }
        return mData;
    }
}

/*
 * Carries the header of a message and renders it as a map keyed by string resources: its category,
 * name, sequence number, timestamp, initiator and a nested PipelineContext. Setters change only
 * this object. Each persist method also writes the value into the persisted message when Analytics
 * has persisted data. getData fetches the Android context again on each call and nests the
 * PipelineContext map only when that map is non-empty.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

public class Message implements Serializable {

    /**
     * This is the Android Context used to resolve key names; it is separate from mPipelineContext,
     * which getContext and setContext handle.
     */
    private transient Context mContext;

    private HashMap<String, Object> mData = new HashMap<>();
    private String mCategory;
    private String mName;
    /**
     * Boxed types let an unset sequence number or timestamp stay null, so getData leaves it out
     * instead of writing 0.
     */
    private Integer mSequenceNumber;
    private Long mTimestamp;
    private String mInitiatedBy;
    private PipelineContext mPipelineContext;

    /**
     * Leaves every field null and holds no context; getData still works because it looks the
     * context up itself.
     */
    public Message() {}

    public Message(String category, String name, Integer sequenceNumber, Long timestamp, String initiatedBy, PipelineContext context) {
        mContext = Analytics.getInstance().getContext();
        this.mCategory = category;
        this.mName = name;
        this.mSequenceNumber = sequenceNumber;
        this.mTimestamp = timestamp;
        this.mInitiatedBy = initiatedBy;
        this.mPipelineContext = context;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Integer getSequenceNumber() {
        return mSequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.mSequenceNumber = sequenceNumber;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getInitiatedBy() {
        return mInitiatedBy;
    }

    public void setInitiatedBy(String initiatedBy) {
        mInitiatedBy = initiatedBy;
    }

    public PipelineContext getContext() {
        return mPipelineContext;
    }

    public void setContext(PipelineContext context) {
        this.mPipelineContext = context;
    }

    /**
     * Each persist method updates this object first and then the persisted message, so the local
     * value changes even when there is no persisted data.
     */
    public void persistCategory(String category) {
        mCategory = category;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setCategory(mCategory);
        }
    }

    public void persistName(String name) {
        mName = name;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setName(mName);
        }
    }

    public void persistSequenceNumber(Integer sequenceNumber) {
        mSequenceNumber = sequenceNumber;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setSequenceNumber(mSequenceNumber);
        }
    }

    public void persistTimestamp(Long timestamp) {
        mTimestamp = timestamp;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setTimestamp(mTimestamp);
        }
    }

    public void persistInitiatedBy(String initiatedBy) {
        mInitiatedBy = initiatedBy;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setInitiatedBy(mInitiatedBy);
        }
    }

    public void persistContext(PipelineContext context) {
        mPipelineContext = context;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setContext(mPipelineContext);
        }
    }

    /**
     * Keys are only added and never removed, so clearing a field after an earlier call leaves its
     * old entry in the returned map, which is the same map instance on every call.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mCategory != null) {
            mData.put(mContext.getString(R.string.pipeline_category), mCategory);
        }
        if (mName != null) {
            mData.put(mContext.getString(R.string.pipeline_name), mName);
        }
        if (mSequenceNumber != null) {
            mData.put(mContext.getString(R.string.pipeline_sequence_number), mSequenceNumber);
        }
        if (mInitiatedBy != null) {
            mData.put(mContext.getString(R.string.pipeline_initiated_by), mInitiatedBy);
        }
        if (mTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_timestamp), mTimestamp);
        }
        // An empty PipelineContext map is skipped; for example, a context with no entries adds no
        // context key at all.
        if (mPipelineContext != null && !mPipelineContext.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_context), mPipelineContext.getData());
        }
        return mData;
    }
}

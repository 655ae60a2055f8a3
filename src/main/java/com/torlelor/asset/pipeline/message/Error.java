/*
 * Holds an error's type, code and details and turns them into a map keyed by string resources.
 * Setters change only this object. The persist methods also write the same value into the
 * persisted application's error when Analytics has persisted data, so both copies agree.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

public class Error implements Serializable {

    /**
     * Because the context is transient, it is null after deserialization; getData then neither
     * adds nor removes keys and returns mData as it was serialized, since mData itself is not
     * transient.
     */
    private transient Context mContext;

    private HashMap<String, Object> mData = new HashMap<>();
    private String mType;
    private String mCode;
    private String mDetails;

    /**
     * Both constructors take the context from the Analytics singleton, which getData needs to
     * resolve its key names.
     */
    public Error() {
        mContext = Analytics.getInstance().getContext();
    }

    public Error(String type, String code, String details) {
        mContext = Analytics.getInstance().getContext();
        this.mType = type;
        this.mCode = code;
        this.mDetails = details;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String details) {
        this.mDetails = details;
    }

    /**
     * The local field is set first, so it changes even when there is no persisted data and the
     * mirror step is skipped.
     */
    public void persistType(String type) {
        mType = type;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().getError().setType(mType);
        }
    }

    public void persistCode(String code) {
        mCode = code;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().getError().setCode(mCode);
        }
    }

    public void persistDetails(String details) {
        mDetails = details;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().getError().setDetails(mDetails);
        }
    }

    /**
     * Only non-null fields are added, and only while a context is held. While a context is held,
     * clearing a field removes its key from mData.
     */
    public HashMap<String, Object> getData() {
        // Each key is resolved again on every call; for example, with only mCode set, the map
        // holds just the code key and any earlier type or details keys are removed.
        if (mType != null && mContext != null) {
            mData.put(mContext.getString(R.string.pipeline_type), mType);
        } else if (mContext != null) {
            mData.remove(mContext.getString(R.string.pipeline_type));
        }
        if (mCode != null && mContext != null) {
            mData.put(mContext.getString(R.string.pipeline_code), mCode);
        } else if (mContext != null) {
            mData.remove(mContext.getString(R.string.pipeline_code));
        }
        if (mDetails != null && mContext != null) {
            mData.put(mContext.getString(R.string.pipeline_details), mDetails);
        } else if (mContext != null) {
            mData.remove(mContext.getString(R.string.pipeline_details));
        }
        return mData;
    }
}

/*
 * Records which element an operation acted on, as a position index and a view element name, for
 * the map built by Operation.getData. The persistX methods also write the value into the selection
 * of the persisted snapshot's operation when Analytics has one, and getData emits only the
 * non-null fields.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.AnnotationExclusionStrategy;

import java.io.Serializable;
import java.util.HashMap;

public class Selected implements Serializable {

    private Integer mIndex;
    private String mViewElementName;

    @AnnotationExclusionStrategy.Exclude private HashMap<String, Object> mData = new HashMap<>();

    private transient Context mContext;

    public Selected() {
        mViewElementName = null;
    }

    public Selected(Integer index, String viewElementName) {
        mIndex = index;
        mViewElementName = viewElementName;
    }

    public Integer getIndex() {
        return mIndex;
    }

    public void setIndex(Integer index) {
        mIndex = index;
    }

    public String getViewElementName() {
        return mViewElementName;
    }

    public void setViewElementName(String viewElementName) { mViewElementName = viewElementName; }

    public void persistIndex(Integer index) {
        mIndex = index;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getOperation().getSelected().setIndex(index);
    }

    public void persistViewElementName(String viewElementName) {
        mViewElementName = viewElementName;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getOperation().getSelected().setViewElementName(viewElementName);
    }

    /**
     * Returns an empty map while both fields are null, which makes Operation.getData and putData
     * treat the selection as absent; mData is not cleared, so entries from earlier calls remain.
     * Example: index 3 with no name gives one entry under the index key.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mIndex != null) {
            mData.put(mContext.getString(R.string.pipeline_index), mIndex);
        }
        if (mViewElementName != null) {
            mData.put(mContext.getString(R.string.pipeline_view_element_name), mViewElementName);
        }
        return mData;
    }
}

/*
 * Records a state that has been left: its name, its entry and exit wall-clock timestamps, and its
 * entry and exit content positions, exported as a string-keyed map by getData. Exit values can be
 * filled in later through their setters. StateHeader nests this map under its previous-state key.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

public class PreviousState implements Serializable {

    private String mName;
    private Long mEntryTimestamp;
    private Integer mEntryContentPosition;
    private Long mExitTimestamp;
    private Integer mExitContentPosition;

    private HashMap<String, Object> mData = new HashMap<>();
    private transient Context mContext;

    public PreviousState() {

    }

    /**
     * All values are boxed, so any of them can be null; a null value is left out of the map rather
     * than stored.
     */
    public PreviousState(String name, Long entryTimestamp, Integer entryContentPosition, Long exitTimestamp, Integer exitContentPosition) {
        mContext = Analytics.getInstance().getContext();
        mName = name;
        mEntryTimestamp = entryTimestamp;
        mEntryContentPosition = entryContentPosition;
        mExitTimestamp = exitTimestamp;
        mExitContentPosition = exitContentPosition;
    }

    public void setExitTimestamp(Long exitTimestamp) {
        this.mExitTimestamp = exitTimestamp;
    }

    public void setExitContentPosition(Integer exitContentPosition) {
        this.mExitContentPosition = exitContentPosition;
    }

    public String getName() {
        return mName;
    }

    /**
     * Re-fetches the context from Analytics because the field is transient, and reuses one map, so
     * repeated calls overwrite the same keys.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();

        if(mName!=null){
            mData.put(mContext.getString(R.string.pipeline_name),mName);
        }
        if(mEntryTimestamp!=null){
            mData.put(mContext.getString(R.string.pipeline_entry_timestamp),mEntryTimestamp);
        }
        if(mEntryContentPosition!=null){
            mData.put(mContext.getString(R.string.pipeline_entry_content_position ),mEntryContentPosition);
        }
        if(mExitTimestamp!=null){
            mData.put(mContext.getString(R.string.pipeline_exit_timestamp ),mExitTimestamp);
        }
        if(mExitContentPosition!=null){
            mData.put(mContext.getString(R.string.pipeline_exit_content_position ),mExitContentPosition);
        }
        return mData;
    }
}

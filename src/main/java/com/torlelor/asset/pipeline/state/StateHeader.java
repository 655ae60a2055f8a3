/*
 * Builds the header of a state message: a name, an entry time, entry and current content
 * positions, and the previous state, exported as a string-keyed map. It is either started fresh
 * from an event, which stamps the entry time with the current clock, or copied field by field from
 * an existing State. It is not Serializable, and its context is taken from Analytics when the
 * object is created.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.constants.Names;
import com.torlelor.asset.pipeline.message.State;

import java.util.HashMap;

public class StateHeader {

    private String mName;
    private Integer mEntryContentPosition;
    private Long mEntryTimestamp;
    private Integer mCurrentContentPosition;
    private PreviousState mPreviousState;

    private HashMap<String, Object> mData = new HashMap<>();
    private Context mContext = Analytics.getInstance().getContext();

    /**
     * Example: if the event's name equals the persistent string resource and persistedName is
     * null, the name becomes that of Names.NAVIGATING; any other event name is kept. Content
     * positions are left null here.
     */
    public StateHeader(Events events, PreviousState previousState, String persistedName) {

        mName = Names.getName(events);

        // A persistent event keeps the given name, falling back to navigating
        if (mName.equals(mContext.getString(R.string.pipeline_persistent))){
            mName = persistedName;

            if(persistedName == null){
                mName = Names.NAVIGATING.getName();
            }
        }

        mEntryTimestamp = System.currentTimeMillis();
        mPreviousState = previousState;
    }

    /**
     * A null state leaves every field null, so getData then returns an empty map.
     */
    public StateHeader(State state) {
        if (state != null) {
            mName = state.getName();
            mEntryTimestamp = state.getEntryTimestamp();
            mEntryContentPosition = state.getEntryContentPosition();
            mCurrentContentPosition = state.getCurrentContentPosition();
            mPreviousState = state.getPreviousState();
        }

    }

    public String getName() {
        return mName;
    }

    public Integer getEntryContentPosition() {
        return mEntryContentPosition;
    }

    public Long getEntryTimestamp() {
        return mEntryTimestamp;
    }

    public Integer getCurrentContentPosition() {
        return mCurrentContentPosition;
    }

    public PreviousState getPreviousState() {
        return mPreviousState;
    }

    public HashMap<String, Object> getData() {

        if (mName != null) {
            mData.put(mContext.getString(R.string.pipeline_name), mName);
        }
        if (mEntryTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_entry_timestamp), mEntryTimestamp);
        }
        if (mEntryContentPosition != null) {
            mData.put(mContext.getString(R.string.pipeline_entry_content_position), mEntryContentPosition);
        }
        if (mCurrentContentPosition != null) {
            mData.put(mContext.getString(R.string.pipeline_current_content_position), mCurrentContentPosition);
        }
        // The previous state is nested as its own map rather than as the object.
        if (mPreviousState != null) {
            mData.put(mContext.getString(R.string.pipeline_previous_state), mPreviousState.getData());
        }

        return mData;
    }

}

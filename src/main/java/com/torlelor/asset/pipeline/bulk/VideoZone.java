package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Object that abstracts a map object containing the video zone details
 */
public class VideoZone implements Serializable {

    private HashMap<String, Object> mDetails = new HashMap<>(); // map containing video zone hits details required
    private HashMap<String, Object> mData = new HashMap<>(); // map with the processed video zone hits' details
    private transient Context mContext;


    /**
     * Instantiates an VideoZone object
     */
    public VideoZone() {
    }


    /**
     * Instantiates an VideoZone object
     * @param {HashMap<String, Object>} details
     */
    public VideoZone(HashMap<String, Object> details) {
        // The map is kept by reference, so later changes to it show up in getData.
        this.mDetails = details;
    }


    /**
     * Returns the current hashmap object with the hit's video zone details
     * @return {HashMap<String, Object>} VideoZone hashmap details
     */
    public HashMap<String, Object> getData() {

        mContext = Analytics.getInstance().getContext();

        // mData is kept across calls, so a details entry added earlier stays even if mDetails is
        // later null or empty.
        if (mDetails != null && !mDetails.isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_details), mDetails);
        }

        return mData;
    }

}

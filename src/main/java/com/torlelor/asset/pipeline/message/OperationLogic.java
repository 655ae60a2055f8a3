/*
 * Stores an event, its data map and the Analytics context in private fields at construction, and
 * offers no methods beyond the constructor.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.constants.Events;

import java.util.HashMap;

public class OperationLogic {

    private Events mEvent;
    private HashMap<String, Object> mData;
    private Context mContext;

    public OperationLogic(Events event, HashMap<String, Object> data) {
        mEvent = event;
        mData = data;
        mContext = Analytics.getInstance().getContext();
    }
}

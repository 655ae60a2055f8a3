/*
 * Holds a connection's type, on-network or off-network status, online flag and an optional
 * SpeedTest, and flattens them into a map keyed by string resources. The plain setters change only
 * this object. The persist methods also write the same value into the persisted visit's connection
 * when Analytics has a persisted state, so the two copies stay in step.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.HashMap;

public class Connection {

    /**
     * Connection.NetworkStatus
     */
    public static final String NETWORK_STATUS_ON_NETWORK        = "OnNet";
    public static final String NETWORK_STATUS_OFF_NETWORK       = "OffNet";

    private String mType;
    private String mNetworkStatus;
    /**
     * Boxed so that null can mean not yet known, and getData then leaves the key out. setIsOnline
     * takes a primitive, so it cannot set the flag back to null.
     */
    private Boolean mOnline;

    private SpeedTest mSpeedTest;

    private HashMap<String, Object> mData = new HashMap<>();

    private Context mContext;

    public Connection() {
    }

    public Connection(String type, String networkStatus, Boolean isOnline, SpeedTest speedTest) {
        this.mType = type;
        this.mNetworkStatus = networkStatus;
        this.mOnline = isOnline;
        this.mSpeedTest = speedTest;
    }

    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mType != null) {
            mData.put(mContext.getString(R.string.pipeline_type), mType);
        }
        if (mNetworkStatus != null) {
            mData.put(mContext.getString(R.string.pipeline_network_status), mNetworkStatus);
        }
        if (mOnline != null) {
            mData.put(mContext.getString(R.string.pipeline_online), mOnline);
        }
        // The speed test is nested as its own map, and only when that map has at least one entry.
        // Its getData runs twice here, and both calls return the same map object.
        if (mSpeedTest != null && !mSpeedTest.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_speed_test), mSpeedTest.getData());
        }

        return mData;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setNetworkStatus(String networkStatus) {
        this.mNetworkStatus = networkStatus;
    }

    public void setIsOnline(boolean isOnline) {
        this.mOnline = isOnline;
    }

    /**
     * The persisted copy is written only when getPersisted is non-null; otherwise only this object
     * changes.
     */
    public void persistType(String type) {
        this.mType = type;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getConnection().setType(type);
        }
    }

    public void persistNetworkStatus(String networkStatus) {
        this.mNetworkStatus = networkStatus;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getConnection().setNetworkStatus(networkStatus);
        }
    }

    public void persistIsOnline(boolean isOnline) {
        this.mOnline = isOnline;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getConnection().setIsOnline(isOnline);
        }
    }
}

/*
 * Wraps an IP address and returns it in a map under a string-resource key, leaving the map empty
 * while the address is null. The map is reused across calls, so an entry once added stays.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.HashMap;

public class Isp {

    private String mIpAddress;

    private HashMap<String, Object> mData = new HashMap<>();

    private Context mContext;

    public Isp() {
    }

    public Isp(String ipAddress) {
        this.mIpAddress = ipAddress;
    }

    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mIpAddress != null) {
            mData.put(mContext.getString(R.string.pipeline_ip_address), mIpAddress);
        }
        return mData;
    }
}

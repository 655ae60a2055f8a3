/*
 * Holds an account id and account number, and getData turns them into a map keyed by string
 * resources, skipping any field that is null.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.HashMap;

public class Account {

    String mId;

    String mAccountNumber;

    private HashMap<String, Object> mData = new HashMap<>();

    private Context mContext;

    public Account() {
    }

    public Account(String id, String accountNumber) {
        mId = id;
        mAccountNumber = accountNumber;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setAccountNumber(String accountNumber) {
        this.mAccountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    /**
     * Each key is looked up through the Context that Analytics returns, so Analytics must hold a
     * Context before this is called. The same map is refilled on every call and entries are never
     * removed, so a field later set to null keeps its earlier entry.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mId != null) {
            mData.put(mContext.getString(R.string.pipeline_id), mId);
        }
        if (mAccountNumber != null) {
            mData.put(mContext.getString(R.string.pipeline_account_number), mAccountNumber);
        }

        return mData;
    }
}

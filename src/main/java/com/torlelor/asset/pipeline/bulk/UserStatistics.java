/*
 * Carries usage counters (days since first and last use, launch counts, and days since the last
 * upgrade) and converts the non-null ones to a map keyed by string resources. Values arrive only
 * through the constructor or the setters; this class stores them and does no counting itself.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.HashMap;

public class UserStatistics {

    /**
     * Each counter is an Integer, so null means absent and its key is left out. Zero is a real
     * value and is sent.
     */
    private Integer mDaysSinceFirstUse;
    private Integer mDaysSinceLastUse;
    private Integer mLaunches;
    private Integer mLaunchesSinceUpgrade;
    private Integer mDaysSinceLastUpgrade;

    private HashMap<String, Object> mData = new HashMap<>();

    private Context mContext;

    public UserStatistics() {
    }

    /**
     * Arguments are assigned in declaration order: first use, last use, launches, launches since
     * upgrade, days since last upgrade. Because all five are Integer, swapping two of them still
     * compiles.
     */
    public UserStatistics(Integer mDaysSinceFirstUse, Integer mDaysSinceLastUse, Integer mLaunches, Integer mLaunchesSinceUpgrade, Integer mDaysSinceLastUpgrade) {
        this.mDaysSinceFirstUse = mDaysSinceFirstUse;
        this.mDaysSinceLastUse = mDaysSinceLastUse;
        this.mLaunches = mLaunches;
        this.mLaunchesSinceUpgrade = mLaunchesSinceUpgrade;
        this.mDaysSinceLastUpgrade = mDaysSinceLastUpgrade;
    }

    /**
     * Needs the Context from Analytics to resolve the keys. The same map is refilled on each call
     * and keys are never removed, so a counter set back to null keeps the value sent earlier. For
     * example, launches set to 5 and later to null still yields 5 under the launches key.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mDaysSinceFirstUse != null) {
            mData.put(mContext.getString(R.string.pipeline_daysSinceFirstUse), mDaysSinceFirstUse);
        }
        if (mDaysSinceLastUse != null) {
            mData.put(mContext.getString(R.string.pipeline_daysSinceLastUse), mDaysSinceLastUse);
        }
        if (mLaunches != null) {
            mData.put(mContext.getString(R.string.pipeline_launches), mLaunches);
        }
        if (mLaunchesSinceUpgrade != null) {
            mData.put(mContext.getString(R.string.pipeline_launchesSinceUpgrade), mLaunchesSinceUpgrade);
        }
        if (mDaysSinceLastUpgrade != null) {
            mData.put(mContext.getString(R.string.pipeline_daysSinceLastUpgrade), mDaysSinceLastUpgrade);
        }
        return mData;
    }

    public Integer getDaysSinceFirstUse() {
        return mDaysSinceFirstUse;
    }

    public void setDaysSinceFirstUse(Integer daysSinceFirstUse) {
        this.mDaysSinceFirstUse = daysSinceFirstUse;
    }

    public Integer getDaysSinceLastUse() {
        return mDaysSinceLastUse;
    }

    public void setDaysSinceLastUse(Integer daysSinceLastUse) {
        this.mDaysSinceLastUse = daysSinceLastUse;
    }

    public Integer getLaunches() {
        return mLaunches;
    }

    public void setLaunches(Integer launches) {
        this.mLaunches = launches;
    }

    public Integer getLaunchesSinceUpgrade() {
        return mLaunchesSinceUpgrade;
    }

    public void setLaunchesSinceUpgrade(Integer launchesSinceUpgrade) {
        this.mLaunchesSinceUpgrade = launchesSinceUpgrade;
    }

    public Integer getDaysSinceLastUpgrade() {
        return mDaysSinceLastUpgrade;
    }

    public void setDaysSinceLastUpgrade(Integer mDaysSinceLastUpgrade) {
        this.mDaysSinceLastUpgrade = mDaysSinceLastUpgrade;
    }
}

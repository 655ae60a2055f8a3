/*
 * Holds the login outcome for a visit: the failed attempt count, the duration in milliseconds and
 * the completion time. LoginLogic sets these through the persist methods. getData copies the
 * non-null values into a reused map keyed by string resources.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.HashMap;

public class Login {

    /**
     * Boxed so that a fresh Login, such as the one LoginLogic.cleanLogin installs, yields an empty
     * map from getData.
     */
    private Integer mFailedAttempts;
    private Long mLoginDurationInMs;
    private Long mLoginCompletedTimestamp;

    private HashMap<String, Object> mData = new HashMap<>();

    private Context mContext;

    public Login() {
    }

    /**
     * The argument order places the duration before the completion timestamp, which differs from
     * the field assignment order; both values are longs in milliseconds.
     */
    public Login(Integer failedAttempts, Long loginDurationInMs, Long loginCompletedTimestamp) {
        this.mFailedAttempts = failedAttempts;
        this.mLoginCompletedTimestamp = loginCompletedTimestamp;
        this.mLoginDurationInMs = loginDurationInMs;
    }

    public Integer getFailedAttempts() {
        return mFailedAttempts;
    }

    public void setFailedAttempts(Integer failedAttempts) {
        this.mFailedAttempts = failedAttempts;
    }

    public Long getLoginDurationInMs() {
        return mLoginDurationInMs;
    }

    public void setLoginDurationInMs(Long loginDurationInMs) {
        this.mLoginDurationInMs = loginDurationInMs;
    }

    public Long getLoginCompletedTimestamp() {
        return mLoginCompletedTimestamp;
    }

    public void setLoginCompletedTimestamp(Long loginCompletedTimestamp) {
        this.mLoginCompletedTimestamp = loginCompletedTimestamp;
    }

    /**
     * Each persist method here only assigns its field, exactly as the matching setter does, and
     * touches no persisted state.
     */
    public void persistFailedAttempts(Integer failedAttempts) {
        this.mFailedAttempts = failedAttempts;
    }

    public void persistLoginDurationInMs(Long loginDurationInMs) {
        this.mLoginDurationInMs = loginDurationInMs;
    }

    public void persistLoginCompletedTimestamp(Long loginCompletedTimestamp) {
        this.mLoginCompletedTimestamp = loginCompletedTimestamp;
    }

    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mFailedAttempts != null) {
            mData.put(mContext.getString(R.string.pipeline_failed_attempts) , mFailedAttempts);
        }
        if (mLoginDurationInMs != null) {
            // The value stored under this key is the duration in milliseconds that LoginLogic
            // computes.
            mData.put(mContext.getString(R.string.pipeline_login_duration_seconds) , mLoginDurationInMs);
        }
        if (mLoginCompletedTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_login_completed_timestamp) , mLoginCompletedTimestamp);
        }
        return mData;
    }
}

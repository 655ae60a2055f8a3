/*
 * Holds the library's runtime configuration, which the constructor seeds once from Android
 * resources as one boolean flag, eight integer limits and six identifying strings. After that the
 * values change only through the per-field setters or through the two generic set overloads keyed
 * by Constants. Packer copies flush size, request timeout and message size when it is constructed,
 * so later changes to those three do not reach an existing Packer. The object is plain mutable
 * state with no locking.
 */
package com.torlelor.asset.pipeline;

import android.content.Context;

import com.torlelor.asset.pipeline.utils.LogUtils;

public class LibrarySettings {

    private static final String LOG_TAG = LibrarySettings.class.getSimpleName();

    /**
     * Starts false, but the constructor always overwrites it from the enabled boolean resource;
     * isAnalyticsEnabled reports it.
     */
    private boolean mEnabled = false;
    /**
     * Packer passes this to Handler.postDelayed, so it is the delay in milliseconds before a
     * partly filled batch is sent anyway.
     */
    private int mRequestTimeout;
    private int mFlushTimeout;
    /**
     * Packer's upper bound on how many packages one batch may hold before it is sent.
     */
    private int mFlushSize;
    /**
     * Packer compares this byte limit against its estimate of a batch's serialized JSON size.
     */
    private int mMessageSize;
    private int mQueueSize;
    private int mRequestConcurrency;
    private int mStorageSize;
    private int mHeartbeat;
    private String mSettingsAppName;
    private String mEndPoint;
    private String mDomain;
    private String mCustomer;
    private String mSettingsAppVersion;
    private String mSettingsEnvironment;
    private String mSettingsLibraryVersion;

    Context mContext;

    public LibrarySettings(Context context) {
        mContext = context;

        mEnabled = context.getResources().getBoolean(R.bool.enabled);
        mRequestTimeout = mContext.getResources().getInteger(R.integer.request_timeout);
        mFlushTimeout = mContext.getResources().getInteger(R.integer.flush_timeout);
        mFlushSize = mContext.getResources().getInteger(R.integer.flush_size);
        mMessageSize = mContext.getResources().getInteger(R.integer.message_size);
        mQueueSize = mContext.getResources().getInteger(R.integer.queueSize);
        mRequestConcurrency = mContext.getResources().getInteger(R.integer.requestConcurrency);
        mStorageSize = mContext.getResources().getInteger(R.integer.storageSize);
        mHeartbeat = mContext.getResources().getInteger(R.integer.heartbeat);

        mSettingsAppName = mContext.getString(R.string.pipeline_settings_app_name);
        mEndPoint = mContext.getString(R.string.pipeline_endpoint);
        mDomain = mContext.getString(R.string.pipeline_domain);
        mCustomer = mContext.getString(R.string.pipeline_customer);
        mSettingsAppVersion = mContext.getString(R.string.pipeline_app_version);
        mSettingsEnvironment = mContext.getString(R.string.pipeline_environment);
        // Unlike the other strings, this one is not read from resources and keeps this initial
        // value until setLibraryVersion is called.
        mSettingsLibraryVersion = "";
    }

    public int getRequestTimeout() {
        return mRequestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.mRequestTimeout = requestTimeout;
    }

    public int getFlushTimeout() {
        return mFlushTimeout;
    }

    public void setFlushTimeout(int flushTimeout) {
        this.mFlushTimeout = flushTimeout;
    }

    public int getFlushSize() {
        return mFlushSize;
    }

    public void setFlushSize(int flushSize) {
        this.mFlushSize = flushSize;
    }

    public int getMessageSize() {
        return mMessageSize;
    }

    public void setMessageSize(int messageSize) {
        this.mMessageSize = messageSize;
    }

    public int getQueueSize() {
        return mQueueSize;
    }

    public void setQueueSize(int mQueueSize) {
        this.mQueueSize = mQueueSize;
    }

    public int getRequestConcurrency() {
        return mRequestConcurrency;
    }

    public void setRequestConcurrency(int requestConcurrency) {
        this.mRequestConcurrency = requestConcurrency;
    }

    public int getStorageSize() {
        return mStorageSize;
    }

    public void setStorageSize(int mStorageSize) {
        this.mStorageSize = mStorageSize;
    }

    public int getHeartbeat() {
        return mHeartbeat;
    }

    public void setHeartbeat(int mHeartbeat) {
        this.mHeartbeat = mHeartbeat;
    }

    public String getAppName() {
        return mSettingsAppName;
    }

    public void setAppName(String mSettingsAppName) {
        this.mSettingsAppName = mSettingsAppName;
    }

    public String getEndPoint() {
        return mEndPoint;
    }

    public void setEndPoint(String mEndPoint) {
        this.mEndPoint = mEndPoint;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public String getCustomer() {
        return mCustomer;
    }

    public void setCustomer(String customer) {
        this.mCustomer = customer;
    }

    /**
     * The matching setter is named setAppVersion, not setSettingsAppVersion.
     */
    public String getSettingsAppVersion() {
        return mSettingsAppVersion;
    }

    public void setAppVersion(String mSettingsAppVersion) {
        this.mSettingsAppVersion = mSettingsAppVersion;
    }

    public String getEnvironment() {
        return mSettingsEnvironment;
    }

    public void setEnvironment(String mSettingsEnvironment) {
        this.mSettingsEnvironment = mSettingsEnvironment;
    }

    public String getLibraryVersion() {
        return mSettingsLibraryVersion;
    }

    public void setLibraryVersion(String mSettingsLibraryVersion) {
        this.mSettingsLibraryVersion = mSettingsLibraryVersion;
    }
    /**
     * Applies an integer by key. STORAGE_SIZE and REQUEST_TIMEOUT reach their setters. ENDPOINT,
     * which is a string setting, falls to the default branch, so it is only logged and no field
     * changes.
     */
    public void set(Constants constants, int value) {
        switch (constants) {
            case STORAGE_SIZE:
                this.setStorageSize(value);
                break;
            case REQUEST_TIMEOUT:
                this.setRequestTimeout(value);
                break;
            default:
                LogUtils.LOGE(LOG_TAG, "Wrong parameter type");
                break;
        }
    }

    /**
     * String counterpart of set. Only ENDPOINT is applied. Passing STORAGE_SIZE or REQUEST_TIMEOUT
     * here is logged as the wrong type and ignored.
     */
    public void set(Constants constants, String value) {
        switch (constants) {
            case ENDPOINT:
                this.setEndPoint(value);
                break;
            default:
                LogUtils.LOGE(LOG_TAG, "Wrong parameter type");
                break;
        }
    }

    public boolean isAnalyticsEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Keys accepted by the generic set overloads. Each carries a name string exposed by getName,
     * but set switches on the constants themselves, not on these names.
     */
    public enum Constants {
        ENDPOINT("endpoint"),
        STORAGE_SIZE("storageSize"),
        REQUEST_TIMEOUT("requestTimeout");

        private String value;

        Constants(String s) {
            this.value = s;
        }

        public String getName() {
            return value;
        }

    }
}

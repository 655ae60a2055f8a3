/*
 * Holds one session's data as component objects, a settings map and string and timestamp fields,
 * and flattens them into a keyed map for sending. Plain setters only assign. Each persist method
 * assigns the same value here and, when Analytics has a persisted object, on that object's Visit
 * too, so the two stay in step. VisitLogic fills the identity fields through the persist methods,
 * and UserStatisticsLogic fills the UserStatistics object. getData reads its keys through the
 * Context held by Analytics, so Analytics must have a context before it is called; it builds into
 * one map that is reused across calls.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Object that abstracts the id and timestamp of a visit (application session). It includes specific data
 * about the current app's user, like the user login, current connection, current settings
 * and app's general information
 */
public class Visit implements Serializable {

    /**
     * Each component starts as an empty instance, so getData can test it without first meeting
     * null; a setter or persist call given null makes getData skip that component.
     */
    private Device mDevice = new Device();
    private Login mLogin = new Login();
    private VideoZone mVideoZone = new VideoZone();
    private Isp mIsp = new Isp();
    private Connection mConnection = new Connection();
    private Account mAccount = new Account();
    private UserStatistics mUserStatistics = new UserStatistics();
    /**
     * Unlike the components, getData adds this map whenever it is non-null, even when it is empty.
     */
    private HashMap<String, Object> mSettings = new HashMap<>(); // all the app's settings
    /**
     * Built up in place by getData and returned directly; the same map is handed out on every
     * call, so a caller's changes to it show up in later calls.
     */
    private HashMap<String, Object> mData = new HashMap<>(); // The hit data in a HashMap
    /**
     * Only set during getData and cleared again before it returns.
     */
    private Context mContext;

    /**
     * VisitLogic sets this through persistAppVersion before it constructs UserStatisticsLogic,
     * which reads it back through getAppVersion to compare with the version saved in
     * SharedPreferences; a different value there resets the launches-since-upgrade count.
     */
    private String mAppVersion; // version on the app and/or app's components
    private String mLibraryVersion; // version on the library or libraries used
    private String mReferrerLink; // referrer link
    private String mAppName; // application name
    private String mEnvironment; // environment
    private String mResolution; // device's resolution
    /**
     * Filled by VisitLogic from a resource template whose x and y characters are replaced with hex
     * digits, and replaced once more by the task it schedules four hours after it is built.
     */
    private String mVisitId; // specific id for this session, is generated using a function
    private String mPreviousVisitId; // previous visit id
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis when VisitLogic is
     * constructed.
     */
    private Long mVisitStartTimestamp; // visit start timestamp


    /**
     * Instantiates a Visit object
     */
    public Visit() {
    }


    public Device getDevice() {
        return mDevice;
    }


    public void setDevice(Device device) {
        mDevice = device;
    }


    public Login getLogin() {
        return mLogin;
    }


    public void setLogin(Login login) {
        mLogin = login;
    }


    public VideoZone getVideoZone() {
        return mVideoZone;
    }


    public void setVideoZone(VideoZone videoZone) {
        mVideoZone = videoZone;
    }


    public Isp getIsp() {
        return mIsp;
    }


    public void setIsp(Isp isp) {
        mIsp = isp;
    }


    public Connection getConnection() {
        return mConnection;
    }


    public void setConnection(Connection connection) {
        mConnection = connection;
    }


    public Account getAccount() {
        return mAccount;
    }


    public void setAccount(Account account) {
        mAccount = account;
    }


    public HashMap<String, Object> getSettings() {
        return mSettings;
    }


    /**
     * Stores the given map reference, not a copy, so later changes to the caller's map are seen
     * here.
     */
    public void setSettings(HashMap<String, Object> mSettings) {
        this.mSettings = mSettings;
    }


    public String getAppVersion() {
        return mAppVersion;
    }


    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }


    public String getLibraryVersion() {
        return mLibraryVersion;
    }


    public void setLibraryVersion(String mLibraryVersion) {
        this.mLibraryVersion = mLibraryVersion;
    }


    public String getReferrerLink() {
        return mReferrerLink;
    }


    public void setReferrerLink(String mReferrerLink) {
        this.mReferrerLink = mReferrerLink;
    }


    public String getAppName() {
        return mAppName;
    }


    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }


    public String getEnvironment() {
        return mEnvironment;
    }


    public void setEnvironment(String mEnvironment) {
        this.mEnvironment = mEnvironment;
    }


    public String getResolution() {
        return mResolution;
    }


    public void setResolution(String resolution) {
        this.mResolution = resolution;
    }


    public String getVisitId() {
        return mVisitId;
    }


    public void setVisitId(String mVisitId) {
        this.mVisitId = mVisitId;
    }


    public String getPreviousVisitId() {
        return mPreviousVisitId;
    }


    public void setPreviousVisitId(String mPreviousVisitId) {
        this.mPreviousVisitId = mPreviousVisitId;
    }


    public Long getVisitStartTimestamp() {
        return mVisitStartTimestamp;
    }


    public void setVisitStartTimestamp(Long mVisitStartTimestamp) {
        this.mVisitStartTimestamp = mVisitStartTimestamp;
    }


    /**
     * Every persist method follows this pattern: assign locally, then mirror the value on the
     * persisted object's Visit only if Analytics currently has one; when it has none, the value
     * lives only in this Visit.
     */
    public void persistDevice(Device device) {

        this.mDevice = device;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setDevice(device);
        }
    }


    public void persistLogin(Login login) {

        this.mLogin = login;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setLogin(login);
        }
    }


    public void persistVideoZone(VideoZone videoZone) {

        this.mVideoZone = videoZone;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setVideoZone(videoZone);
        }
    }


    public void persistIsp(Isp isp) {

        this.mIsp = isp;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setIsp(isp);
        }
    }


    public void persistConnection(Connection connection) {

        this.mConnection = connection;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setConnection(connection);
        }
    }


    public void persistAccount(Account account) {

        this.mAccount = account;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setAccount(account);
        }
    }


    /**
     * Passing the same map to setSettings on the persisted Visit leaves both Visits sharing one
     * map, so a later put through either one is seen by both.
     */
    public void persistSettings(HashMap<String, Object> settings) {

        this.mSettings = settings;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setSettings(settings);
        }
    }


    public void persistAppVersion(String appVersion) {

        this.mAppVersion = appVersion;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setAppVersion(appVersion);
        }
    }


    public void persistLibraryVersion(String libraryVersion) {

        this.mLibraryVersion = libraryVersion;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setLibraryVersion(libraryVersion);
        }
    }


    public void persistReferrerLink(String referrerLink) {

        this.mReferrerLink = referrerLink;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setReferrerLink(referrerLink);
        }
    }


    public void persistAppName(String appName) {

        this.mAppName = appName;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setAppName(appName);
        }
    }


    public void persistEnvironment(String environment) {

        this.mEnvironment = environment;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setEnvironment(environment);
        }
    }


    public void persistResolution(String resolution) {

        this.mResolution = resolution;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setResolution(resolution);
        }
    }


    public void persistVisitId(String visitId) {

        this.mVisitId = visitId;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setVisitId(visitId);
        }
    }


    public void persistPreviousVisitId(String previousVisitId) {

        this.mPreviousVisitId = previousVisitId;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setPreviousVisitId(previousVisitId);
        }
    }


    public void persistVisitStartTimestamp(Long visitStartTimestamp) {

        this.mVisitStartTimestamp = visitStartTimestamp;

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().setVisitStartTimestamp(visitStartTimestamp);
        }
    }


    /**
     * Writes the pair into both settings maps. mSettings must not be null here, so a prior
     * persistSettings(null) or setSettings(null) makes this put throw NullPointerException.
     */
    public void persistSettingsValue(String key, String value) {

        mSettings.put(key, value);

        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getSettings().put(key, value);
        }
    }


    /**
     * UserStatisticsLogic writes its day and launch counts into the object returned here;
     * replacing it through setUserStatistics afterwards drops those counts from getData.
     */
    public UserStatistics getUserStatistics() {
        return mUserStatistics;
    }


    public void setUserStatistics(UserStatistics mUserStatistics) {
        this.mUserStatistics = mUserStatistics;
    }


    /**
     * Returns the current hashmap object with the processed visit data
     * @return {HashMap<String, Object>} Hit hashmap object
     */
    public HashMap<String, Object> getData() {

        // The Context is needed only to turn string resource ids into map keys.
        mContext = Analytics.getInstance().getContext();

        // Each component's getData runs twice, once for the emptiness test and once for the stored
        // value; for VideoZone both calls just put the same details entry again. A component whose
        // map is empty is left out.
        if (mDevice != null && !mDevice.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_device), mDevice.getData());
        }

        if (mLogin != null && !mLogin.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_login), mLogin.getData());
        }

        if (mVideoZone != null && !mVideoZone.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_video_zone), mVideoZone.getData());
        }

        if (mIsp != null && !mIsp.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_isp), mIsp.getData());
        }

        if (mConnection != null && !mConnection.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_connection), mConnection.getData());
        }

        if (mAccount != null && !mAccount.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_account), mAccount.getData());
        }

        // For example, with an empty settings map and only mAppVersion set to "2.1", the map gains
        // the settings key with an empty map and the app version key with "2.1", while components
        // with empty data add nothing.
        if (mSettings != null) {
            mData.put(mContext.getString(R.string.pipeline_settings), mSettings);
        }

        // String fields are tested only for null, so an empty string is still added. Because
        // nothing is removed from mData, a field set back to null keeps the value that an earlier
        // call stored.
        if (mAppVersion != null) {
            mData.put(mContext.getString(R.string.pipeline_app_version), mAppVersion);
        }

        if (mLibraryVersion != null) {
            mData.put(mContext.getString(R.string.pipeline_library_version), mLibraryVersion);
        }

        if (mReferrerLink != null) {
            mData.put(mContext.getString(R.string.pipeline_referrer_link), mReferrerLink);
        }

        if (mAppName != null) {
            mData.put(mContext.getString(R.string.pipeline_app_name), mAppName);
        }

        if (mEnvironment != null) {
            mData.put(mContext.getString(R.string.pipeline_environment), mEnvironment);
        }

        if (mResolution != null) {
            mData.put(mContext.getString(R.string.pipeline_resolution), mResolution);
        }

        if (mVisitId != null) {
            mData.put(mContext.getString(R.string.pipeline_visit_id), mVisitId);
        }

        if (mPreviousVisitId != null) {
            mData.put(mContext.getString(R.string.pipeline_previous_visit_id), mPreviousVisitId);
        }

        if (mVisitStartTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_visit_start_timestamp), mVisitStartTimestamp);
        }

        // user statistics
        if (mUserStatistics != null && !mUserStatistics.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_userStatistics), mUserStatistics.getData());
        }

        // Clearing the field means the Visit holds no Context between calls.
        mContext = null;
        return mData;
    }

}

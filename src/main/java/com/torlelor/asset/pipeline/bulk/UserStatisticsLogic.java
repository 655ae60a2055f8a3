package com.torlelor.asset.pipeline.bulk;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.Date;

/**
 * Class that implements the logic related to persist and update the UserStatistics object into the
 * device to conserve the information between app's sessions
 */
public class UserStatisticsLogic {

    private final static String LOG_TAG = UserStatistics.class.getSimpleName();
    Context mContext; // Context required to persist data into the SharedPreferences
    SharedPreferences mSharedPreferences; // Used to persist data
    SharedPreferences.Editor mEditor; // Used to persist data
    private String mAppVersion; // define the current app's version


    /**
     * Class constructor. Calculates all the required metrics and fields of the UserStatistics object
     */
    public UserStatisticsLogic() {

        // The context and preferences come from the Analytics singleton, so it must hold a context
        // before this class is constructed.
        mContext = Analytics.getInstance().getContext();
        mSharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.pipeline_shared_preferences),
                Context.MODE_PRIVATE);
        // One editor is shared by all methods below. Every put is followed by commit, so each
        // value is stored before the method returns.
        mEditor = mSharedPreferences.edit();

        // The app's version will be taken into account to identify relevant timestamps like "last upgrade date"
        mAppVersion = Analytics.getInstance().getVisit() != null ? Analytics.getInstance().getVisit().getAppVersion() : "";

        // if a persistent object is available, update its values
        if (Analytics.getInstance().getVisit() != null) {

            // get the analytics data
            Analytics.getInstance().getVisit().getUserStatistics().setDaysSinceFirstUse(daysSinceFirstUse());
            Analytics.getInstance().getVisit().getUserStatistics().setDaysSinceLastUpgrade(daysSinceLastUpgrade());
            Analytics.getInstance().getVisit().getUserStatistics().setDaysSinceLastUse(daysSinceLastUse());
            Analytics.getInstance().getVisit().getUserStatistics().setLaunches(launches());
            // This call must stay after daysSinceLastUpgrade. On a new version that call stores
            // the new version and resets the counter to 0, so this call then sees a matching
            // version and stores 1.
            Analytics.getInstance().getVisit().getUserStatistics().setLaunchesSinceUpgrade(launchesSinceUpgrade());

        }
    }


    /* **************************************
    *
    * U S E R   S T A T I S T I C S
    *
    * ************************************** */


    /**
     * Get the first app use timestamp and substracts the current date and time. It also persists the timestamp
     * to conserve the information between app's launches.
     * @return Resulting delta in days
     */
    private int daysSinceFirstUse() {

        Long firstUseDate = mSharedPreferences.getLong(mContext.getString(R.string.pipeline_firstUseDate), 0);
        Integer deltaDays = 0;

        // A stored value of 0 means no first-use date yet. The first launch stores the current
        // time and reports 0 days.
        if (firstUseDate == 0) {
            // first use, save the timestamp in the persistent object
            mEditor.putLong(mContext.getString(R.string.pipeline_firstUseDate), System.currentTimeMillis()).commit();
        }
        else {
            // not the first use, get difference between dates in number of days
            deltaDays = Integer.valueOf((int) ((new Date().getTime() - firstUseDate) / (1000 * 60 * 60 * 24)));
        }

        return deltaDays;
    }


    /**
     * Retrieves the version of the previous app and compares it to the current app's version. If
     * the versions are different, it means there is a new app version, so the function updates the
     * current timestamp and saves it in a persistent object.
     * @return Resulting delta in days
     */
    private int daysSinceLastUpgrade() {

        // "0.0" stands for no stored version yet.
        String currentVersion = mSharedPreferences.getString(mContext.getString(R.string.pipeline_current_version), "0.0");
        String currentVersionDate = new Date().getTime()+"";
        Integer deltaDays = 0;

        // Both the first recorded version and a version change report 0 days. Only a stored
        // version equal to the current one measures elapsed days.
        if (currentVersion.equals("0.0")) {
            // first app's version instance, so lets save it and current date
            mEditor.putString(mContext.getString(R.string.pipeline_current_version), mAppVersion).commit();
            mEditor.putLong(mContext.getString(R.string.pipeline_current_version_date), new Date().getTime()).commit();
        }
        else {
            if (currentVersion.equals(mAppVersion)) {
                // if the app's current version is the same that last version registered
                currentVersionDate = mSharedPreferences.getLong(mContext.getString(R.string.pipeline_current_version_date), 0)+"";
                deltaDays = Integer.valueOf((int) ((new Date().getTime() - Long.valueOf(currentVersionDate)) / (1000 * 60 * 60 * 24)));
            }
            else {
                if (!currentVersion.equals(mAppVersion)) {
                    // there is a new app version, so we have to update current version data and reset the launches
                    mEditor.putString(mContext.getString(R.string.pipeline_current_version), mAppVersion).commit();
                    mEditor.putLong(mContext.getString(R.string.pipeline_current_version_date), new Date().getTime()).commit();
                    // This reset is what lets launchesSinceUpgrade restart its count for the new
                    // version.
                    mEditor.putInt(mContext.getString(R.string.pipeline_launchesSinceUpgrade), 0).commit();
                }
            }
        }

        return deltaDays;
    }


    /**
     * Get the app's previous launch timestamp and substracts the current date and time. It also persists
     * the timestamp to conserve the information between app's launches.
     * @return Resulting delta in days
     */
    private int daysSinceLastUse() {

        // Defaulting to now makes the first launch report 0 days instead of days since the epoch.
        Long lastUse = mSharedPreferences.getLong(mContext.getString(R.string.pipeline_lastUse), new Date().getTime());
        // The new timestamp is written only after the delta is taken, so the next launch measures
        // from this one.
        long now = new Date().getTime();
        Integer deltaDays = 0;

        // get difference between dates in number of days
        deltaDays = Integer.valueOf((int) ((now - lastUse) / (1000 * 60 * 60 * 24)));

        // update the persistent object with the current timestamp as last use's date
        mSharedPreferences.edit().putLong(mContext.getString(R.string.pipeline_lastUse), now).commit();

        return deltaDays;
    }


    /**
     * Update the counter that keeps the number of times the app has been executed
     * @return Number of times the app has been executed
     */
    private int launches() {

        // count the times the app has been launched
        int numberOfLaunches = mSharedPreferences.getInt(mContext.getString(R.string.pipeline_launches), 0);
        // One launch is counted per construction of this class, so the first launch returns 1.
        numberOfLaunches = numberOfLaunches + 1;
        mEditor.putInt(mContext.getString(R.string.pipeline_launches), numberOfLaunches).commit();

        return numberOfLaunches;
    }


    /**
     * Update the counter that keeps the number of times the app has been executed if the app's version
     * is the same as the previous launch appVersion
     * @return Number of times the app has been executed
     */
    private int launchesSinceUpgrade() {

        String actualVersion = mSharedPreferences.getString(mContext.getString(R.string.pipeline_current_version), "0.0");
        int numberOfLaunches = mSharedPreferences.getInt(mContext.getString(R.string.pipeline_launchesSinceUpgrade), 0);
        numberOfLaunches = numberOfLaunches + 1;

        // verify if the app has been upgraded
        if (actualVersion.equals(mAppVersion)) {
            // The incremented count is returned even when it is not stored. With the constructor's
            // call order the versions already match here.
            mEditor.putInt(mContext.getString(R.string.pipeline_launchesSinceUpgrade), numberOfLaunches).commit();
        }

        return numberOfLaunches;
    }

}

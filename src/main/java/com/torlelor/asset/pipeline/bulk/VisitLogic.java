package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Object that abstracts a map object containing all the logic related to the Visit object
 */
public class VisitLogic {

    private final static String LOG_TAG = Visit.class.getSimpleName();
    private static final int VISIT_EXPIRATION_TIME_HOURS = 4; // 4 hours expiration time
    private long mVisitStartTimestamp; // visit start timestamp
    /**
     * This is a single scheduled thread. The expiry task is scheduled once, so the ID is
     * regenerated at most once per instance.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(); // to execute after 4 hours
    private Context mContext = Analytics.getInstance().getContext();
    private long mDate; // current date and time


    /**
     * Instantiates an VisitLogic object
     */
    public VisitLogic(String appName, String appVersion) {


        // initialize the visitId
        initializeVisitID();

        mVisitStartTimestamp = System.currentTimeMillis();

        if (Analytics.getInstance().getVisit() != null) {

            // These values are recorded only when Analytics has a visit.
            Analytics.getInstance().getVisit().persistVisitStartTimestamp(mVisitStartTimestamp);
            Analytics.getInstance().getVisit().persistAppName(appName);
            // The app version must be stored before UserStatisticsLogic is created, because that
            // class reads it from the visit to detect upgrades.
            Analytics.getInstance().getVisit().persistAppVersion(appVersion);
            Analytics.getInstance().getVisit().persistEnvironment(Analytics.getInstance().getSettings().getEnvironment());
            Analytics.getInstance().getVisit().persistLibraryVersion(Analytics.getInstance().getSettings().getLibraryVersion());
            Analytics.getInstance().getVisit().persistAppName(appName);
        }

        // set defaults
        new DeviceLogic();
        new ConnectionLogic();
        // The launch counters advance once per VisitLogic construction, so creating this class
        // again in a session counts extra launches.
        new UserStatisticsLogic();

        // handles visitId expiration
        worker.schedule(mVisitExpiredRunnable, VISIT_EXPIRATION_TIME_HOURS, TimeUnit.HOURS);

    }


    /* **************************************
    *
    * V I S I T
    *
    * ************************************** */


    /**
     * Generates a random (UUID-like) visitId based on the actual date and persists it
     */
    private void initializeVisitID() {

        mDate = System.currentTimeMillis();

        String strVisitId = mContext.getString(R.string.pipeline_visit_id_string);
        String token = "";

        // Each pass replaces only the first remaining x or y, so looping once per character covers
        // every placeholder.
        for (int j = 0; j < strVisitId.length(); j++) {

            Pattern p = Pattern.compile("[xy]");
            Matcher m = p.matcher(strVisitId);

            if (m.find()) {
                token = strVisitId.replaceFirst("[xy]", randomize(m.group(0)));
                strVisitId = token;
            }
        }

        if (Analytics.getInstance().getVisit() != null) {
            Analytics.getInstance().getVisit().persistVisitId(strVisitId);
        }
    }


    /**
     * Randomizes a token (x, y)
     * @param token
     * @return string with the token replaced
     */
    private String randomize(String token) {
        // For y the value is forced into 8..b, for example r = 13 gives 13 & 0x3 | 0x8 = 1 | 8 =
        // 9.
        int r = (int) ((mDate + (int) (java.lang.Math.random() * 16)) % 16) | 0;
        // Dividing the time by 16 moves to the next hex digit, so each placeholder mixes in a
        // different part of the timestamp.
        mDate = (long) Math.floor(mDate / 16);
        return convert(token.equals("x") ? r : r & 0x3 | 0x8);
    }


    /**
     * Converts token to Hex
     * @param token
     * @return String with Hex value
     */
    private String convert(int token) {
        return Integer.toHexString(token);
    }


    /* **************************************
    *
    * V I S I T   L I S T E N E R
    *
    * ************************************** */

    /**
     * Manager for visit expiration after 4 hours. Executes the InitializeVisitID function
     * to regenerate the visitId
     */
    private Runnable mVisitExpiredRunnable = new Runnable() {
        @Override
        public void run() {

            LogUtils.LOGW(LOG_TAG, "visit expired");

            // Only the visit ID is regenerated. The start timestamp and the other visit fields
            // keep their values.
            initializeVisitID();
        }
    };

}

package se.videoplaza.kit.tracker;

import android.util.Log;

import se.videoplaza.kit.model.LinearCreative;

/**
 * Stand-in for the Videoplaza ad SDK's tracker: tracking events and errors of a creative are
 * logged, not sent.
 */
public class Tracker {

    private static final String TAG = "Tracker";

    public void track(LinearCreative creative, String event) {
        Log.d(TAG, "track " + event + ": " + creative);
    }

    public void reportError(LinearCreative creative, String error) {
        Log.d(TAG, "error " + error + ": " + creative);
    }
}

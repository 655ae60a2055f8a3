package com.accenture.avs.sdk.net.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides common JSON operation to re-represent a data in a way that respect
 * proper logic
 */
public class JSONUtils {

    private static final String TAG = JSONUtils.class.getSimpleName();

    public static boolean convertYN(String yn) {
        return "Y".equalsIgnoreCase(yn);
    }

    public static Long castToLong(String object) {
        if ("".equals(object)) return 0L;
        else return Long.valueOf(object);
    }

    /**
     * Verifies that the string can be represented as JSON data
     *
     * @param json the string to test
     * @return boolean true if json representable
     */
    public static boolean isJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            Log.d(TAG, "isJson: ", e);

            try {
                new JSONArray(json);
            } catch (JSONException ex) {
                Log.d(TAG, "isJson: ", ex);

                return false;
            }
        }

        return true;
    }
}

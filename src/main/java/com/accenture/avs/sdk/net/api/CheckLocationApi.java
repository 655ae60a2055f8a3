/*
 * Asks the backend for the inHomeCheck action with no parameters: ConfigManager builds the URL,
 * and HttpManager fetches JSON and passes the result or error to the caller's listener. The single
 * method is static, so no instance is needed.
 */
package com.accenture.avs.sdk.net.api;

import android.util.Log;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;

import org.json.JSONObject;

public class CheckLocationApi {

    private static final String TAG = CheckLocationApi.class.getName();

    //Actions
    public static final String ACTION_IN_HOME_CHECK = "inHomeCheck";

    public static void inHomeCheck(final ResponseListener<JSONObject, AVSResponse> listener) {
        final URL url = ConfigManager.getInstance().createUrl(ACTION_IN_HOME_CHECK, null);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

}

/*
 * Groups unrelated single-call backend requests that share one pattern. Each one gathers optional
 * query values into a string map, has the ConfigManager singleton turn an action name and that map
 * into a URL, logs it, and hands it to the HttpManager singleton with the caller's listener. Most
 * calls expect a JSON object, while the captcha call asks for an image delivered as a Bitmap. Each
 * method builds a fresh map, so calls share no state beyond the two singletons and the constant
 * keys.
 */
package com.accenture.avs.sdk.net.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GenericAPI {
    private final static String TAG = GenericAPI.class.getName();

    // Params
    private final static String PARAM_CONTENT_ID = "contentId";
    private final static String PARAM_TYPE = "type";
    private final static String PARAM_STOP = "stop";
    private final static String PARAM_DELTA = "delta";
    private final static String PARAM_CONTENT_URL = "contentUrl";
    private final static String PARAM_ACCOUNT_DEVICE_MODEL = "accountDeviceModel";
    private final static String PARAM_ACCOUNT_DEVICE_ID = "accountDeviceId";
    private final static String PARAM_TOKEN = "token";
    private final static String PARAM_CP_ID = "cp_id";
    private final static String PARAM_PAYM_METHOD = "paymMethod";
    /**
     * Booleans are sent as these single letters rather than as true/false.
     */
    private static final String YES = "Y";
    private static final String NO = "N";

    /**
     * Uses the URL form without action parameters both for the log line and for the image request,
     * and passes the Bitmap listener to getImage.
     */
    public void captchaGenerator(final ResponseListener<Bitmap, AVSResponse> listener) {
        final URL url = ConfigManager.getInstance().createUrl("CaptchaGenerator", null);
        Log.d(TAG, "URL: " + url.getUrlNoActionParams());
        HttpManager.getInstance().getImage(url.getUrlNoActionParams(), listener , 200, 200, null);
    }

    public void notifyDownload(final int contentId,
                               final String type,
                               final boolean stop,
                               final int delta,
                               final ResponseListener<JSONObject, AVSResponse> listener){

        // All four values are always sent, with no sentinel check. A negative contentId or delta
        // goes out as its decimal text: delta -5 becomes "-5", and stop true becomes "Y".
        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_CONTENT_ID, String.valueOf(contentId));
        params.put(PARAM_TYPE, type);
        params.put(PARAM_STOP, stop ? YES : NO);
        params.put(PARAM_DELTA, String.valueOf(delta));
        final URL url = ConfigManager.getInstance().createUrl("NotifyDownload", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);

    }

    public void getExternalKey(final String contentId,
                               final String contentUrl,
                               final String accountDeviceModel,
                               final String accountDeviceId,
                               final String token,
                               final String cpId,
                               final ResponseListener<JSONObject, AVSResponse> listener){

        // Each argument is stored under its key as given, null included, and the map goes to
        // createUrl without filtering.
        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_CONTENT_ID, contentId);
        params.put(PARAM_CONTENT_URL, contentUrl);
        params.put(PARAM_ACCOUNT_DEVICE_MODEL, accountDeviceModel);
        params.put(PARAM_ACCOUNT_DEVICE_ID, accountDeviceId);
        params.put(PARAM_TOKEN, token);
        params.put(PARAM_CP_ID, cpId);

        final URL url = ConfigManager.getInstance().createUrl("GetExternalKey", params);
        Log.d(TAG, "URL: " + url.getUrlNoActionParams());
        HttpManager.getInstance().getJson(url.getUrl(), listener);

    }

    public void getActiveLanguages(ResponseListener<JSONObject, AVSResponse> listener) {

        final URL url = ConfigManager.getInstance().createUrl("GetActiveLanguages", null);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    /**
     * Despite the method name, this requests the GetAvsReleaseNumber action.
     */
    public void getBEtimestamp(final ResponseListener<JSONObject, AVSResponse> listener) {
        final URL url = ConfigManager.getInstance().createUrl("GetAvsReleaseNumber", null);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }
}

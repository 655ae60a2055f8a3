package com.accenture.avs.sdk.net;

import android.graphics.Bitmap;

import com.accenture.avs.sdk.net.api.HttpAbstractImpl;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * HTTP Manager
 */
public class HttpManager{

    private static final String TAG = HttpManager.class.getName();
    private static HttpManager instance;

    /**
     * The most recently constructed manager, as with ConfigManager.getInstance().
     */
    public static HttpManager getInstance() {
        return instance;
    }

    /**
     * Instantiates a new Http manager.
     *
     * @param configManager     config manager
     * @param retrofitHttpManager retrofitHttpManager
     * @param session           session
     */
    public HttpManager(ConfigManager configManager, RetrofitHttpManager retrofitHttpManager,
                       SessionManager session) {
        // session must be non-null. It is used here only for logging and is not kept.
        Timber.tag(TAG).d("Cookies in HttpManager.init(): %s", session.getCookies());
        // Construction fails with IllegalStateException unless the ConfigManager reports its
        // properties as loaded. In that case no delegate is stored.
        if (!configManager.isPropertiesLoaded()) {
            throw new IllegalStateException("HttpManager is dependent on a ConfigManager that has local properties already loaded.");
        }

        this.retrofitHttpManager = retrofitHttpManager;
        instance = this;
    }

    /**
     * Every request is handed to this delegate; this class adds only the logApiCallEvent hook.
     */
    private HttpAbstractImpl retrofitHttpManager;

    /**
     * Retrieves the String result from the remote server at the end of the supplied url.
     *
     * @param url      a valid URL to a remote resource
     * @param listener the listener responsible for handling the response
     */
    public final void getString(String url, ResponseListener<String, ?> listener) {
        retrofitHttpManager.getString(url, listener);
    }

    /**
     * Retrieves the JSONObject result from the remote server at the end of the supplied url.
     *
     * @param url      a valid URL to a remote resource
     * @param listener the listener responsible for handling the response
     */
    public final void getJson(String url, ResponseListener<JSONObject, ?> listener) {
        retrofitHttpManager.getJson(url, listener);
        // Logging runs after the delegate call. Only getJson, getCREJson and getImage call
        // logApiCallEvent.
        logApiCallEvent(url, "get");
    }

    /**
     * getCREJson
     *
     * @param url      url
     * @param listener listener
     */
    public final void getCREJson(String url, ResponseListener<JSONObject, ?> listener) {
        retrofitHttpManager.getCREJson(url, listener);
        logApiCallEvent(url, "get");
    }

    /**
     * Retrieves an image from a remote server using the supplied URL
     *
     * @param url that we should use to download the image
     */
    public final void getImage(String url, ResponseListener<Bitmap, ?> listener, int maxWidth, int maxHeight, Bitmap.Config decodeConfig) {
        // The delegate takes the listener last, after the size and decode settings, unlike this
        // method's parameter order.
        retrofitHttpManager.getImage(url, maxWidth, maxHeight, decodeConfig, listener);
        logApiCallEvent(url, "get");
    }

    /**
     * Pushes a request to a remote server
     * <p>
     * Method: POST
     *
     * @param url      url endpoint
     * @param data     json map or plain string
     * @param listener listener for getting the response as JSONObject
     */
    public final void post(String url, Object data, ResponseListener<JSONObject, ?> listener) {
        retrofitHttpManager.post(url, data, listener);
    }

    /**
     * Pushes a request to a remote server
     * <p>
     * Method: POST
     *
     * @param url      url endpoint
     * @param jsonMap  json map
     * @param listener listener for getting the response as JSONObject
     */
    public final void postJson(String url, Map<String, String> jsonMap, ResponseListener<JSONObject, ?> listener) {
        retrofitHttpManager.postJson(url, jsonMap, listener);
    }

    private void logApiCallEvent(String url, String method) {

    }
}

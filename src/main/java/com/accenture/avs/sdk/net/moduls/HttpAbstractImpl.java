/*
 * Abstract HTTP layer in which each request method takes a URL and a ResponseListener typed by the
 * raw body it delivers (JSONObject, String or Bitmap). Subclasses choose the transport, and
 * callers only supply the listener that parses the body.
 */
package com.accenture.avs.sdk.net.moduls;

import android.graphics.Bitmap;

import com.accenture.avs.sdk.net.api.listeners.ResponseListener;

import java.util.Map;

import org.json.JSONObject;

public abstract class HttpAbstractImpl {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, and the int product fits before it widens to long.
     */
    protected final long CACHE_SIZE_50_Mb = 50 * 1024 * 1024;

    public abstract void getCREJson(final String url, final ResponseListener<JSONObject, ?> listener);
    public abstract void getJson(final String url, final ResponseListener<JSONObject, ?> listener);
    public abstract void getString(final String url, final ResponseListener<String, ?> listener);
    public abstract void getImage(final String url, long maxWidth, long maxHeight, Bitmap.Config decodeConfig, ResponseListener<Bitmap, ?> listener);
    public abstract void post(final String url, Object o, final ResponseListener<JSONObject, ?> listener);
    public abstract void postJson(final String url, final Map<String, String> params, final ResponseListener<JSONObject, ?> listener);
}

package com.accenture.avs.sdk.net.api;

import android.graphics.Bitmap;

import com.accenture.avs.sdk.net.api.listeners.ResponseListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Class used to define a standard for the http requests.
 *
 * You can implement it to use your favorite http system:
 * just write its wrapper extending this class.
 */
public abstract class HttpAbstractImpl {

    /**
     * 52428800 bytes = 50 × 1024 × 1024.
     */
    @SuppressWarnings("WeakerAccess")

    protected final long CACHE_SIZE_50_Mb = 52428800;


    public abstract void getString(String url, ResponseListener<String, ?> response);
    public abstract void getJson(String url, ResponseListener<JSONObject, ?> response);
    /**
     * LearnActionAPI passes URLs built by ConfigManager.createCreUrl here.
     */
    public abstract void getCREJson(String urlWithAuth, ResponseListener<JSONObject, ?> response);
    public abstract void postJson(String url, Map<String, String> jsonRequest, ResponseListener<JSONObject, ?> response);
    public abstract void getImage(String url, long maxWidth, long maxHeight, Bitmap.Config config, ResponseListener<Bitmap, ?> response);
    public abstract void post(String url, Object o, ResponseListener<JSONObject,?> response);
}

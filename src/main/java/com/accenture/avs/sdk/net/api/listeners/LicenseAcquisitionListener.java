/*
 * Passes the raw string body through unchanged as the parsed result, logging it at debug level
 * first.
 */
package com.accenture.avs.sdk.net.api.listeners;

import android.util.Log;

import com.accenture.avs.sdk.net.ResponseException;

public abstract class LicenseAcquisitionListener extends ResponseListener<String, String> {

    private static final String TAG = LicenseAcquisitionListener.class.getName();

    @Override
    public String parse(String url, String response) throws ResponseException {
        Log.d(TAG, "Response in Parse: " + response);
        return response;
    }
}

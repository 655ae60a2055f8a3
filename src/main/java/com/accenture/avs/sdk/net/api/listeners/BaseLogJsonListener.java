/*
 * Parses a logging-service reply into a LogResponse holding the URL, the raw JSON, its errorCode
 * and its errorMessage.
 */
package com.accenture.avs.sdk.net.api.listeners;

import com.accenture.avs.sdk.analytics.LogResponse;
import com.accenture.avs.sdk.net.ResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLogJsonListener extends ResponseListener<JSONObject, LogResponse> {

    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_MESSAGE = "errorMessage";

    @Override
    public LogResponse parse(String url, JSONObject jsonObject) throws ResponseException {
        try {
            // errorCode is required: if it is absent, getString throws and the failure surfaces as
            // ResponseException. errorMessage defaults to "".
            String errorCode = jsonObject.getString(KEY_ERROR_CODE);
            String errorMessage = jsonObject.optString(KEY_ERROR_MESSAGE);
            return new LogResponse(url, jsonObject, errorCode, errorMessage);
        } catch(JSONException e) {
            throw new ResponseException(e);
        }
    }
}

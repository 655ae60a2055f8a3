/*
 * Builds a TAResponse from a JSON reply, taking three optional arrays from the body and the
 * "method" parameter from the request URL. Nothing in this parse throws ResponseException itself.
 */
package com.accenture.avs.sdk.net.api.listeners;

import com.accenture.avs.sdk.net.ResponseException;
import com.accenture.avs.sdk.net.util.URL;
import com.accenture.avs.sdk.objects.TAResponse;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseTaJsonListener extends ResponseListener<JSONObject, TAResponse> {

    private static final String KEY_RECOMMENDATIONS = "recommendations";
    private static final String KEY_ERRORS = "errors";
    private static final String KEY_EPISODEINFRESULT = "episodeInfoResult";

    @Override
    public TAResponse parse(String url, JSONObject jsonObject) throws ResponseException {

        JSONArray recommendations = null;
        JSONArray errors = null;
        JSONArray episodeInfoResult = null;

        // A null body is tolerated, and all three arrays then stay null. They also stay null when
        // a key is missing or its value is not an array.
        if(jsonObject != null) {
            recommendations = jsonObject.optJSONArray(KEY_RECOMMENDATIONS);
            errors = jsonObject.optJSONArray(KEY_ERRORS);
            episodeInfoResult = jsonObject.optJSONArray(KEY_EPISODEINFRESULT);
        }

        Map<String, String> params = URL.getParametersFromUrl(url);
        // The method name is taken from the request URL's query rather than from the body.
        String method = params.get("method");
        return new TAResponse(url, method, jsonObject, recommendations, errors, episodeInfoResult);
    }
}

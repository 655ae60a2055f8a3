/*
 * Turns a raw GetCDN reply into a CDNResponse, accepting either a JSON envelope or a SMIL document
 * and throwing ResponseException for anything else. JSON is tried first, and its envelope fields
 * are combined with the action and channel parameters taken from the request URL. Parser failures
 * in either format are wrapped in ResponseException, so callers handle a single exception type.
 */
package com.accenture.avs.sdk.net.api.listeners;

import com.accenture.avs.sdk.net.CDNResponse;
import com.accenture.avs.sdk.net.ResponseException;
import com.accenture.avs.sdk.net.util.JSONUtils;
import com.accenture.avs.sdk.net.util.SMILUtils;
import com.accenture.avs.sdk.net.util.URL;
import com.accenture.avs.sdk.objects.CDN_SMIL;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class CDNListener extends ResponseListener<JSONObject, CDNResponse> {

    private static final String TAG = CDNListener.class.getName();

    private static final String KEY_ERROR = "errorDescription";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_RESULT_CODE = "resultCode";
    private static final String KEY_RESULT_OBJECT = "resultObj";
    private static final String KEY_SYSTEM_TIME = "systemTime";
    private static final String RESULT_OK = "OK";

    @Override
    public CDNResponse parse(String url, JSONObject rawData) throws ResponseException {

        // If response contains valid json, process the response as json.
        if (JSONUtils.isJson(rawData.toString())) {
            try {
                // <editor-fold defaultstate="collapsed" desc="Parse JSON">
                String err = rawData.optString(KEY_ERROR);
                String msg = rawData.optString(KEY_MESSAGE);
                String code = rawData.optString(KEY_RESULT_CODE);
                long timestamp = rawData.optLong(KEY_SYSTEM_TIME);

                JSONObject result = null;
                // The result object is parsed only when resultCode is exactly "OK", and any other
                // code leaves it null. A resultObj that is not JSON object text throws
                // JSONException, which is wrapped below.
                if (RESULT_OK.equals(code)) {
                    result = new JSONObject(rawData.optString(KEY_RESULT_OBJECT));
                }

                // For example, a URL ending in ?action=GetCDN&channel=ANDROID gives the action
                // GetCDN and the channel ANDROID.
                Map<String, String> parameters = URL.getParametersFromUrl(url);
                String action = parameters.get("action");
                String channel = parameters.get("channel");
                // </editor-fold>

                return new CDNResponse(url, action, channel, rawData, err, msg, code,
                        result, timestamp);
            } catch (JSONException e) {
                throw new ResponseException(e);
            }
        }

        // If response contains valid xml, process the response as xml.
        if (SMILUtils.isSmil(rawData.toString())) {
            try {
                return new CDNResponse(new CDN_SMIL(rawData.toString()));
            } catch (XmlPullParserException | IOException e) {
                throw new ResponseException(e);
            }
        }

        // Reached only when the body is neither JSON nor SMIL.
        throw new ResponseException("Invalid GetCDN response - not JSON/SMIL");
    }
}

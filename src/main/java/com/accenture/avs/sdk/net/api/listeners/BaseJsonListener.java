/*
 * Parses the service's JSON reply into an AVSResponse. It reads the shared fields once, then picks
 * a constructor by the request's "action" URL parameter. Subclasses supply only onSuccess and
 * onError, and parse runs inside ResponseListener.onDeliver before onSuccess. A JSON or
 * array-index failure is rethrown as ResponseException, so onSuccess is skipped for a malformed
 * body.
 */
package com.accenture.avs.sdk.net.api.listeners;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ResponseException;
import com.accenture.avs.sdk.net.util.URL;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonListener extends ResponseListener<JSONObject, AVSResponse> {

    private static final String TAG = BaseJsonListener.class.getName();
    private static final String KEY_ERROR = "errorDescription";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_RESULT_CODE = "resultCode";
    private static final String KEY_RESULT_OBJECT = "resultObj";
    private static final String KEY_TOTAL_RESULT = "totalResult";
    private static final String KEY_GATEWAY_PANIC = "gatewayPanic";
    private static final String KEY_MOVIRI_PANIC = "moviriPanic";
    private static final String KEY_SYSTEM_TIME = "systemTime";

    @Override
    public AVSResponse parse(String url, JSONObject jsonObject) throws ResponseException {
        try {
            // errorDescription and resultCode are read with getString, so a body lacking either
            // fails the whole parse. The other fields use opt getters and fall back to "", 0 or
            // null.
            String codError = jsonObject.getString(KEY_ERROR);
            String message = jsonObject.optString(KEY_MESSAGE);
            String resultCode = jsonObject.getString(KEY_RESULT_CODE);
            // resultObj is read three ways because its shape depends on the action: an array for
            // GetUserBookmarks, a string token for LoginFB, and an object otherwise. Only the
            // matching form is passed on.
            JSONObject resultObject = jsonObject.optJSONObject(KEY_RESULT_OBJECT);
            JSONArray jsonArray = jsonObject.optJSONArray(KEY_RESULT_OBJECT);
            String loginFbToken = jsonObject.optString(KEY_RESULT_OBJECT);
            int totalResult = jsonObject.optInt(KEY_TOTAL_RESULT);
            String gatewayPanic = jsonObject.optString(KEY_GATEWAY_PANIC);
            String moviriPanic = jsonObject.optString(KEY_MOVIRI_PANIC);
            long systemTime = jsonObject.optLong(KEY_SYSTEM_TIME);

            AVSResponse response = null;
            Map<String, String> params = URL.getParametersFromUrl(url);
            String action = params.get("action");

            String channel = params.get("channel");

            // Action names are compared without regard to case, and a missing action falls through
            // to the default object branch.
            if("GetUserBookmarks".equalsIgnoreCase(action)) {
                response = new AVSResponse(url, action, channel, jsonObject, codError, message, resultCode, jsonArray, systemTime);
            } else if("LoginFB".equalsIgnoreCase(action)) {
                response = new AVSResponse(url, action, channel, jsonObject, codError, message, resultCode, totalResult, gatewayPanic, moviriPanic, systemTime, loginFbToken);
            } else {
                response = new AVSResponse(url, action, channel, jsonObject, codError, message, resultCode, resultObject, totalResult, gatewayPanic, moviriPanic, systemTime);
            }
            return response;
        } catch(JSONException | ArrayIndexOutOfBoundsException e) {
            throw new ResponseException(e);
        }
    }
}

/*
 * Sends user actions to the recommendation engine and removes learned data. Each call puts its
 * arguments into a parameter map and asks ConfigManager to turn an operation name plus that map
 * into a URL. It logs the URL and passes it to HttpManager.getCREJson, which reports the outcome
 * to the given listener. Neither method returns a value, and both share the manager pair given to
 * the constructor.
 */
package com.accenture.avs.sdk.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.TAResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LearnActionAPI {
    private static final String TAG = LearnActionAPI.class.getName();
    /**
     * Sent as the actionId when none is given.
     */
    private static final String EMPTY_STRING = "";
    private static final String PARAM_CLIENTTYPE = "clientType";
    private static final String PARAM_CONTENTSOURCEID = "contentSourceId";
    private static final String PARAM_USERID = "userId";
    private static final String PARAM_SESSIONID = "sessionId";
    private static final String PARAM_SUBSCRIBERID = "subscriberId";
    private static final String PARAM_FEATURE = "filterFeature";
    private static final String PARAM_CONTENTITEMID = "contentItemId";
    private static final String PARAM_ACTIONID = "actionId";
    private static final String PARAM_ACTIONTIME = "actionTime";
    private static final String PARAM_DEVICE = "device";

    private final ConfigManager configManager;
    private final HttpManager httpManager;

    public LearnActionAPI(final ConfigManager configManager, final HttpManager httpManager) {
        this.configManager = configManager;
        this.httpManager = httpManager;
    }

    /**
     * To be used to log user actions to the recommendation engine
     *
     * @param clientType    - Device family or type
     * @param contentSource - content source
     * @param userId - Requesting user identifier
     * @param sessionId - Session identifier, sent only if neither userId nor subscriberId is passed
     * @param subscriberId - identifier of active subscriber
     * @param filterFeature - value of the currently selected filter
     * @param contentItemId - content item Identifier
     * @param actionId - id of the associated action
     * @param actionTime - time in milliseconds
     * @param device - device
     * @param response - listener for the result
     */
    public void learn(final ClientType clientType, final ContentSourceId contentSource,
                      final String userId, final String sessionId, final String subscriberId,
                      final String filterFeature, final String contentItemId,
                      final ActionIdentifier actionId, final Long actionTime, final String device,
                      ResponseListener<JSONObject, TAResponse> response ) {

        Map<String, String> map = new HashMap<>();
        // A null clientType stores the key with a null value, while deleteLearning leaves the key
        // out.
        map.put(PARAM_CLIENTTYPE, clientType == null ? null  : String.valueOf(clientType.getClientTypeId()));
        map.put(PARAM_CONTENTSOURCEID, contentSource == null ? null : String.valueOf(contentSource.getContentSourceId()));
        map.put(PARAM_USERID, userId);
        // sessionId is added only when userId and subscriberId are both null or empty. For
        // example, userId "" and subscriberId null send the sessionId, but userId "u1" drops it
        // whatever its value.
        if ((userId == null || TextUtils.isEmpty(userId)) && (subscriberId == null || TextUtils.isEmpty(subscriberId)))
            map.put(PARAM_SESSIONID, sessionId);
        map.put(PARAM_SUBSCRIBERID, subscriberId);
        map.put(PARAM_FEATURE, filterFeature);
        map.put(PARAM_CONTENTITEMID, contentItemId);
        // Unlike the other fields, a missing actionId becomes an empty string rather than null.
        map.put(PARAM_ACTIONID, actionId == null ? EMPTY_STRING : String.valueOf(actionId.getActionIdentifier()));
        // The time is sent as its decimal text, so 1500L becomes "1500".
        map.put(PARAM_ACTIONTIME, actionTime != null ? String.valueOf(actionTime) : null);
        map.put(PARAM_DEVICE, device);

        // "learnAction" names the operation that createCreUrl combines with the map.
        URL url = configManager.createCreUrl("learnAction", map);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getCREJson(url.getUrl(), response);
    }

    public void deleteLearning(ClientType clientType, String userId, String sessionId,
                               String subscriberId, String device,
                               ResponseListener<JSONObject, TAResponse> response) {
        Map<String, String> map = new HashMap<>();
        // Here a null clientType leaves the key out of the map entirely.
        if (clientType != null) {
            map.put(PARAM_CLIENTTYPE, String.valueOf(clientType.getClientTypeId()));
        }
        map.put(PARAM_USERID, userId);
        // Same rule as in learn: sessionId is included only when neither userId nor subscriberId
        // has a value.
        if ((userId == null || TextUtils.isEmpty(userId)) && (subscriberId == null || TextUtils.isEmpty(subscriberId))) {
            map.put(PARAM_SESSIONID, sessionId);
        }
        map.put(PARAM_SUBSCRIBERID, subscriberId);
        map.put(PARAM_DEVICE, device);

        // Same URL path as learn, with "deleteLearning" as the operation and a smaller set of
        // parameters.
        URL url = configManager.createCreUrl("deleteLearning", map);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getCREJson(url.getUrl(),response);
    }

}

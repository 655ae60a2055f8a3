/*
 * Registers a device for push notifications and sends notifications to users through the backend.
 * Both methods fill a string map, let the ConfigManager singleton build a URL for the named
 * action, log it, and fetch JSON through the HttpManager singleton, which reports to the caller's
 * listener. Unlike the favourites calls, optional values here are always sent, as an empty string
 * when null, and booleans use true/false text.
 */
package com.accenture.avs.sdk.net.api;

import android.util.Log;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NotificationAPI {

    /**
     * This is an instance field, so each NotificationAPI object holds its own copy of the simple
     * class name for log lines.
     */
    private final String TAG = NotificationAPI.class.getSimpleName();

    private static final String PARAM_TYPE = "type";
    private static final String PARAM_REGISTRATION_ID = "registrationId";
    private static final String PARAM_DEVICE_ID = "deviceId";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_SILENT_NOTIFICATION = "silentNotification";
    private static final String PARAM_NOTIFICATION_DUE_DATE = "notificationDueDate";
    private static final String COMMA_DELIMITER = ",";
    private static final String EMPTY_STRING = "";

    /**
     * Updates the device notification information.
     *
     * @param type              String - access type
     * @param registrationId    String - registration id
     * @param deviceId          String - device identifier
     * @param listener          Successful Response or Error.
     */
    public void updateDeviceNotification(final String type,
                                         final String registrationId,
                                         final String deviceId,
                                         final ResponseListener<JSONObject, AVSResponse> listener) {

        // All three values are put as given, including null, with no validation here.
        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_TYPE,                  type);
        params.put(PARAM_REGISTRATION_ID,       registrationId);
        params.put(PARAM_DEVICE_ID,             deviceId);

        final URL url = ConfigManager.getInstance().createUrl("UpdateDeviceNotification", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    /**
     * Sends a notification to the given users.
     *
     * @param username                  List<String> - usernames, sent joined with commas; nullable
     * @param message                   String - notification message
     * @param silentNotification        Boolean - optional - sent as true/false, empty when null
     * @param notificationDueDate       Long - optional - sent empty when null
     * @param listener                  Successful Response or Error.
     */
    public void sendNotification(final List<String> username,
                                 final String message,
                                 final Boolean silentNotification,
                                 final Long notificationDueDate,
                                 final ResponseListener<JSONObject, AVSResponse> listener) {

        // Joins usernames with commas and no spaces: ["u1", "u2"] gives "u1,u2", and one name
        // gives no comma. A null or empty list leaves the builder empty, so the parameter is sent
        // as an empty string. A null element is appended as the text null.
        StringBuilder users = new StringBuilder();
        if(username != null && !username.isEmpty()) {
            for (int i = 0; i < username.size(); i++) {
                users.append(username.get(i));
                // The comma is added only between items, so no delimiter follows the last name.
                if(i < username.size() - 1) {
                    users.append(COMMA_DELIMITER);
                }
            }
        }

        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_USERNAME,                  users.toString());
        params.put(PARAM_MESSAGE,                   message);
        // String.valueOf yields "true" or "false" here, not the Y/N letters used by the other API
        // classes, and null becomes an empty string rather than being omitted.
        params.put(PARAM_SILENT_NOTIFICATION,       silentNotification == null ? EMPTY_STRING : String.valueOf(silentNotification));
        // The due date's long is sent as decimal digits, so 1500 becomes "1500"; its unit is not
        // interpreted here.
        params.put(PARAM_NOTIFICATION_DUE_DATE,     notificationDueDate == null ? EMPTY_STRING : String.valueOf(notificationDueDate));
        final URL url = ConfigManager.getInstance().createUrl("SendNotification", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }
}

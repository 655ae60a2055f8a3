package com.accenture.avs.sdk.net;

import android.util.Log;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;

import java.util.List;

/**
 * Abstract layer used to configure the SDK to consume Push Notification service.
 * This Layer will transmit all type of notifications to the application.
 */
public class PushNotificationManager {
    private final String TAG = PushNotificationManager.class.getSimpleName();

    /**
     * Notification Action : According to this integration, action performed while using this SDK during integration with a Push Provider are as follows:
     * set, remove
     */
    private static final String NOTIFICATION_TYPE_SET = "set";
    private static final String NOTIFICATION_TYPE_REMOVE = "remove";
    private static volatile PushNotificationManager instance;
    private APIManager api;
    private ConfigManager config;
    /**
     * Every callback calls this listener without checking it, so it must be set before any request
     * completes or a notification is received.
     */
    private PushNotificationListener pushNotificationListener;
    /**
     * This holds the push token. Register and unregister both send whatever value it holds when
     * they are called, so set it first.
     */
    private String deviceIdentifier;

    /**
     * This is the root Class for Push Notification, all main functions are called from ere
     * @return instance
     */
    public static PushNotificationManager getInstance() {
        if (instance == null) {
            synchronized (PushNotificationManager.class) {
                if (instance == null) {
                    instance = new PushNotificationManager();
                }
            }
        }

        return instance;
    }

    /**
     * Singleton Class Constructor
     */
    private PushNotificationManager() {
        // The API and config instances are captured once, when the singleton is built.
        api = APIManager.getInstance();
        config = ConfigManager.getInstance();
    }

    /**
     * This method allows for registering a particular device on a TV platform. To Register, the client should provide device id and the integration type.
     */
    public void registerDevice() {
        // Registration and removal use the same API call and differ only in the "set" or "remove"
        // type. The account device id is read from config on each call.
        api.getNotificationAPI().updateDeviceNotification(NOTIFICATION_TYPE_SET, deviceIdentifier, config.getProperty("accountDeviceId"), new BaseJsonListener() {
            @Override
            public void onSuccess(String s, AVSResponse response) {
                // Only an "OK" result code, in any letter case, counts as success. Success is
                // reported to the listener as a null argument, and any other code as an
                // AVSException built from the response.
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, response.toString());
                    Log.d(TAG, "Update Device Notification [register] is OK");
                    pushNotificationListener.onRegisterDevice(null);
                } else {
                    Log.d(TAG, "Update Device Notification [register] is KO");
                    pushNotificationListener.onRegisterDevice(new AVSException(response, "UpdateDeviceNotification"));
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception occured while retrieving updateDeviceNotification");
                Log.e(TAG, "Error: " + httpException.getMessage());
                // HTTP failures reach the listener through the same callback as result-code
                // failures, wrapped with the operation name.
                pushNotificationListener.onRegisterDevice(new AVSException(httpException, "UpdateDeviceNotification"));
            }
        });
    }

    /**
     * This method allows for un-registering a particular device on a TV platform. This function doesn't need an extra parameter,
     * a potential device id is already contained in the client instance.
     */
    public void unregisterDevice() {
        // The same call as registerDevice, but with the "remove" type. Its outcome goes to
        // onUnregisterDevice.
        api.getNotificationAPI().updateDeviceNotification(NOTIFICATION_TYPE_REMOVE, deviceIdentifier, config.getProperty("accountDeviceId"), new BaseJsonListener() {
            @Override
            public void onSuccess(String s, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, response.toString());
                    Log.d(TAG, "Update Device Notification [unregister] is OK");
                    pushNotificationListener.onUnregisterDevice(null);
                } else {
                    Log.d(TAG, "Update Device Notification [unregister] is KO");
                    pushNotificationListener.onUnregisterDevice(new AVSException(response, "UpdateDeviceNotification"));
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception occured while retrieving updateDeviceNotification");
                Log.e(TAG, "Error: " + httpException.getMessage());
                pushNotificationListener.onUnregisterDevice(new AVSException(httpException, "UpdateDeviceNotification"));
            }
        });
    }

    /**
     * This method consumes API “Send Notification”, allows the BE services to send a notification to a channel of listeners (recipients),
     * a specific device or all populated devices.
     * @param recipients
     * @param message
     * @param silent
     * @param timeToLive
     */
    public void sendNotification(List<String> recipients, String message, Boolean silent, Long timeToLive) {
        // Recipients, the silent flag and the time to live are passed through unchanged. The
        // outcome is reported through onSendNotification, null meaning success.
        api.getNotificationAPI().sendNotification(recipients, message, silent, timeToLive, new BaseJsonListener() {
            @Override
            public void onSuccess(String s, AVSResponse response) {
                // As with registration, only an "OK" result code in any letter case counts as
                // success.
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, response.toString());
                    Log.d(TAG, "Send Notification is OK");
                    pushNotificationListener.onSendNotification(null);
                } else {
                    Log.d(TAG, "Send Notification is KO");
                    pushNotificationListener.onSendNotification(new AVSException(response, "SendNotification"));
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception occurred while retrieving Send Notificatoin");
                Log.e(TAG, "Error: " + httpException.getMessage());
                pushNotificationListener.onSendNotification(new AVSException(httpException, "SendNotification"));
            }
        });


    }

    /**
     * Passes a received notification to the listener: a silent one to onSilentNotificationReceived,
     * any other to onNotificationReceived.
     * @param message
     * @param silent
     */
    public void receiveNotification(String message, Boolean silent) {
        // The flag is optional, as in sendNotification: only an explicit true marks the message
        // silent. A null or false flag forwards it as an ordinary notification.
        if (silent == null || !silent) {
            pushNotificationListener.onNotificationReceived(message);
        } else {
            pushNotificationListener.onSilentNotificationReceived(message);
        }
    }

    /**
     * This Method is used to set the push token
     * @param deviceIdentifier
     */
    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    /**
     * This method is used to get the device push token
     * @return device push token
     */
    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    /**
     * Set push notification listener
     * @param pushNotificationListener
     */
    public void setPushNotificationListener(PushNotificationListener pushNotificationListener) {
        this.pushNotificationListener = pushNotificationListener;
    }
}

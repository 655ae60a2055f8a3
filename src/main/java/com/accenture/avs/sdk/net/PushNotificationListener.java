package com.accenture.avs.sdk.net;

import com.accenture.avs.sdk.model.AVSException;

/**
 * Main listener for all events related to push notification.
 */
public interface PushNotificationListener {
    /**
     * Reports the exception raised while registering the device, or null on success
     * @param exception
     */
    void onRegisterDevice(AVSException exception);

    /**
     * This method should return any exceptions from the platform around unregisters or returns nuill
     * @param exception
     */
    void onUnregisterDevice(AVSException exception);

    /**
     * This method should return if there is an exception error when sending a notification or return null
     * @param exception
     */
    void onSendNotification(AVSException exception);

    /**
     * This method will return any received notifications
     * @param message
     */
    void onNotificationReceived(String message);

    /**
     * This method will return any received silent notifications
     * @param message
     */
    void onSilentNotificationReceived(String message);
}

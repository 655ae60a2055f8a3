package com.lorrelor.netpol.api;

import android.content.Context;

/**
 * The class provides methods to allow management of Netpol policy overrides by a service.
 */
public interface NetpolPolicyControl {
    /**
     * Enables or disables operation when the battery is low.
     */
    public void enableLowBatteryOperation(boolean enable);

    /**
     * Allow user to set MSISDN of the device
     */
    public void setDeviceMsisdn(String msisdn);

    /**
     * Allow user to get the MSISDN of the device
     */
    public String getDeviceMsisdn();
    /**
     * Returns the MSISDN to be used for Account services
     */
    public String getAccMsisdn();

    /**
     * Allow user to set Token of the device for Push Notifications
     */
    public void setDeviceToken(String token);

    /**
     * Allow user to get the Push Notification Token of the device
     */
    public String getDeviceToken();

    /**
     * Sets whether transfers are allowed on WiFi
     */
    public void setTransferOnWiFi(boolean flag);

    /**
     * Sets whether transfers are allowed on roaming
     */
    public void setTransferOnRoaming(boolean flag);

    /**
     * Returns whether transfers are allowed on roaming
     */
    public boolean canTransferOnRoaming();

    /**
     * Returns whether transfers are allowed on WiFi
     */
    public boolean canTransferOnWiFi();


    /**
     * Allow user specify if transfer should wait for WiFi or Network mentioned for a time
     * after which the transfer be performed on other available interfaces
     * @param timeout - TimeoutHours
     */
    public void setMaxWaitTimeoutHours(int timeout);

    /**
     * Allow user specify if transfer should wait for WiFi or Network mentioned for a time
     * after which the transfer be performed on other available interfaces
     */
    public int getMaxWaitTimeoutHours();
    /**
     * Sets the free storage space limit
     * @param limit - Storage space limit
     */
    public void setFreeStorageSpaceLimit(int limit);

    /**
     * Returns the free storage space limit
     */
    public int getFreeStorageSpaceLimit();

    /**
     * Enables or disables dynamic pack stacking.
     */
    public void enableDynamicPackStacking(boolean enabled);


    /***
     * Enables or disables the Pack Expiry notification with the given notification threshold.
     */
    public void enablePackExpiryNotification(boolean enabled, float threshold);

    /***
     * Set whether no pack change operation causes a stop transfer operation in-progress
     */
    public void setNoStopOnPackChange(boolean flag);

    /**
     * Sets whether the user is eligible for open time
     */
    public void setUserOpentimeEligibility(boolean flag);
    /**
     * Returns whether the user is eligible for open time
     */
    public boolean getUserOpentimeEligibility();
    /**
     * Returns whether an open time session has started
     */
    public boolean isOpenTimeStarted();
    /**
     * Returns the diagnostic information for the pack specified or all the packs if not packID
     * is specified
     * @param type
     * @param packId
     */
    public String getDiagnosticsStatus(String type, String packId);

    /**
     * Status query keyed by two strings. The overload below takes a transfer ID and returns an int
     * instead.
     */
    public String getStatus(String type, String value);

    /**
     * Status of a single transfer, looked up by its numeric ID.
     */
    public int getStatus(long transferId);
    /**
     * Informs the status of the app instance validity/use
     */
    public boolean isValid();

    /**
     * This interface has no setters for these; the device ID, app name and Context all come from
     * the implementing class.
     */
    public String getDeviceID();
    public String getAppName();
    public Context getContext();
}

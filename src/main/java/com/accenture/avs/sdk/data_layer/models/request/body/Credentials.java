/*
 * Holds login credentials together with device and app details. clone() produces a copy that keeps
 * the device data but clears the username and password, so the copy carries no secrets.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

public class Credentials implements Cloneable {
    public String deviceType;
    public String username;
    public String password;
    public String channel;

    public String accountDeviceId;
    public String accountDeviceIdType;
    public String deviceVendor;
    public String accountDeviceModel;
    public String deviceFirmVersion;
    public String appVersion;
    public String deviceYear;
    public String remember;

    /**
     * Create copy of this credential object without username and password
     * @return new credentials copy
     */
    @Override
    public Credentials clone() {
        // The copy is built field by field rather than through Object.clone, so any field not
        // assigned below stays null in the result.
        Credentials clone = new Credentials();
        clone.username = null;
        clone.password = null;

        clone.channel = channel;
        clone.deviceType = deviceType;
        clone.accountDeviceId = accountDeviceId;
        clone.accountDeviceModel = accountDeviceModel;
        clone.accountDeviceIdType = accountDeviceIdType;
        clone.deviceVendor = deviceVendor;
        clone.deviceFirmVersion = deviceFirmVersion;
        clone.appVersion = appVersion;
        clone.deviceYear = deviceYear;
        clone.remember = remember;

        return clone;
    }
}

/*
 * Request body for the VOD login call, holding the device id, its id type and the device type, all
 * set by the constructor.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

public class LoginVodBody {
    public String accountDeviceId;
    public String accountDeviceIdType;
    public String deviceType;

    public LoginVodBody(String deviceId, String accountDeviceIdType, String deviceType) {
        this.accountDeviceId = deviceId;
        this.accountDeviceIdType = accountDeviceIdType;
        this.deviceType = deviceType;
    }
}

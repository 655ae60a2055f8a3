/*
 * Request body for the create-user call. The device type and device id type start with fixed
 * values, and all other fields stay null until they are filled in.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

/**
 * Request body for create user api call
 */

@SuppressWarnings("unused")
public class CreateUserBody {
    public String deviceType = "ANDROID";
    public String accountDeviceIdType = "DEVICEID";

    public String firstname;
    public String lastname;
    public String username;
    public String password;
    public String pin;
    public String accountDeviceId;
    public String referenceId;
}

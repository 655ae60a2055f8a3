/*
 * Request body for registering a user with credentials and a full name.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

public class RegisterUserBody {
    public String username;
    public String password;
    public String surname;
    public String name;
}

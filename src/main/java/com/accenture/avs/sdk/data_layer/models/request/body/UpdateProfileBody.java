/*
 * Request body carrying a profile's new first name, last name and email.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

public class UpdateProfileBody {
    public String firstName;
    public String lastName;
    public String email;
}

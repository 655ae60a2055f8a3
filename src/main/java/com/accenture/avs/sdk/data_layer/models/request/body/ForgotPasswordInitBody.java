package com.accenture.avs.sdk.data_layer.models.request.body;

/**
 * Body to send when resending password is first time pressed(the start of process)
 */

public final class ForgotPasswordInitBody {
    /**
     * Both fields are null unless the caller sets them.
     */
    public String password;
    public String username;
}

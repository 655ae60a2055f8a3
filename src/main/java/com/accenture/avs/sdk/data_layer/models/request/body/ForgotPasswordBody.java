package com.accenture.avs.sdk.data_layer.models.request.body;

/**
 * Body to send when resending password with pin
 */

public final class ForgotPasswordBody {
    /**
     * There are no defaults, so any field left unset stays null.
     */
    public String password;
    public String pin;
    public String MSISDN;
    public String referenceId;


}

/*
 * Request body that confirms a purchase with a pin and a reference id.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

public class PurchaseValidation {
    public String pin;
    public String referenceId;
}

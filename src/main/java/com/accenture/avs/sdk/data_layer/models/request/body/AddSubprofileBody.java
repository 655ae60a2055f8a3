package com.accenture.avs.sdk.data_layer.models.request.body;

/**
 * Add sub profile body.
 */

@SuppressWarnings("unused")
public class AddSubprofileBody {
    /**
     * Both fields are null unless the caller sets them before sending.
     */
    public String name;
    public String filterLevelLabel;
}

package com.zalnono.vanilla.net.model.locale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "ADV" toggle: the ad server's content source id. It stays null when the key is missing.
 */
public class AdConfig {

    @SerializedName("CMSID")
    @Expose
    private String cmsId;

    public String getCMSID() {
        return cmsId;
    }
}

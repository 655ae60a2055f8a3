package com.accenture.avs.sdk.data_layer.models.page;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An action of a page strip, such as "onTitleClick" with the uri it opens.
 */
public class Action {
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("uri")
    @Expose
    private String uri;

    public String getKey() {
        return key;
    }

    public String getUri() {
        return uri;
    }
}

/*
 * Login body whose single cookie value Gson serializes under the key x-vc-acr, as its annotation
 * sets.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceNetworkLoginBody {

    @SerializedName("x-vc-acr")
    @Expose
    private String cookie;


    public ServiceNetworkLoginBody(String cookie) {
        this.cookie = cookie;
    }
}

package com.accenture.avs.sdk.data_layer.models.request.body;

/**
 * ChildAccountLoginBody class to use as body, when loggin in child account
 */

@SuppressWarnings("WeakerAccess")
public class ChildAccountLoginBody {
    public String deviceIdType;
    public String deviceId;
    /**
     * Because this is a primitive, it defaults to 0 and is never null.
     */
    public long childProfileId;
}

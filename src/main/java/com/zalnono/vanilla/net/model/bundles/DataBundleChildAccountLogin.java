/*
 * Plain data holder that groups a child profile id with a device id and its type.
 */
package com.zalnono.vanilla.net.model.bundles;

public class DataBundleChildAccountLogin {
    public long childProfileId;
    public String deviceId;
    public String deviceIdType;
}

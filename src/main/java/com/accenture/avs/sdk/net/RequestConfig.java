/*
 * Supplies what a request needs: endpoint parts (URL, path, protocol, host, IP), device identity
 * and description fields, a channel, and whether the network is connected.
 */
package com.accenture.avs.sdk.net;

public interface RequestConfig {

    public String getUrl();
    public String getPath();
    public String getIp();
    public String getDeviceId();
    public String getDeviceModel();
    public String getDeviceType();
    public String getDeviceVersion();
    public String getDeviceVendor();
    public String getDeviceYear();
    public String getProtocol();
    public String getHost();
    public boolean isConnectedToNetwork();
    public String getChannel();
		
}

/*
 * Holds the settings for one transfer session. The constructor runs init, whose defaults replace
 * the field initializers: pack use ends up true, header options empty, priority 30 and type
 * DOWNLOAD. setTransferType changes the current policy object in place, so a policy set afterwards
 * discards that change.
 */
package com.lorrelor.netpol.api;

import android.content.Context;
import android.os.Bundle;

/***
 * This class is used by apps to specify additional indicators that are applicable for the stream.
 */
public class NetpolSessionConfiguration {
    private static String logPrefix = "NetpolSessionConfiguration : ";
    private String headerOptions=null;
    private int priority = 30;
    private Bundle params = null;
    private NetpolTransferDef.TransferType transferType;
    private NetpolTransferDef.NetworkTransferPolicy networkTransferPolicy;
    private boolean packUseEnabled = false;

    public NetpolSessionConfiguration(Context context) {
        init(context);
    }

    public NetpolTransferDef.TransferType getTransferType() {
        return transferType;
    }

    public void setTransferType(NetpolTransferDef.TransferType transferType) {
        this.transferType = transferType;
        // Choosing STREAM turns off the network-aware strategy on the current policy object; a
        // policy passed to setNetworkTransferPolicy later is kept as given.
        if (this.transferType == NetpolTransferDef.TransferType.STREAM)
            networkTransferPolicy.setNetworkAwareStrategy(
                    NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy.NWA_NONE
            );
    }

    public NetpolTransferDef.NetworkTransferPolicy getNetworkTransferPolicy() {
        return networkTransferPolicy;
    }

    public void setNetworkTransferPolicy(NetpolTransferDef.NetworkTransferPolicy networkTransferPolicy) {
        this.networkTransferPolicy = networkTransferPolicy;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) throws IllegalArgumentException {
        // The accepted range is 21 to 99 inclusive: 20 throws, while 21 and 99 are stored.
        if (priority <= 20 || priority > 99)
            throw new IllegalArgumentException("INVALID_PRIORITY");
        this.priority= priority;
    }

    public boolean isPackUseEnabled() {
        return packUseEnabled;
    }

    public void enablePackUsage(boolean packUseEnabled) {
        this.packUseEnabled = packUseEnabled;
    }

    public String getHeaderOptions() {
        return headerOptions;
    }

    public void setHeaderOptions(String headerOptions) {
        this.headerOptions = headerOptions;
    }


    public void setParams(Bundle params) {
        // Merges the given entries into the Bundle created by init and keeps keys that the
        // argument lacks; getParams returns that same Bundle.
        this.params.putAll(params);
    }

    public Bundle getParams() {
        return this.params;
    }


    protected void init(Context context) {
        headerOptions="";
        priority = 30;
        params = new Bundle();
        transferType = NetpolTransferDef.TransferType.DOWNLOAD;
        networkTransferPolicy = new NetpolTransferDef.NetworkTransferPolicy();
        packUseEnabled = true;
    }

}

/*
 * Holds the permission flags that decorators in this package set directly through package-private
 * fields. Outside the package they can only be read through the getters. Every flag starts allowed
 * except open-time use, which starts off.
 */
package com.lorrelor.netpol.policy;

public class NetpolServicePolicy {

    boolean downloadAllowed = true;
    boolean networkControlAllowed = true;

    boolean fixedPackUseAllowed = true;
    boolean dynamicPackUseAllowed = true;
    boolean smarTunnelUseAllowed = true;
    boolean opentimeUseAllowed = false;

    public boolean isDownloadAllowed() {
        return downloadAllowed;
    }

    public boolean isNetworkControlAllowed() {
        return networkControlAllowed;
    }

    public boolean isFixedPackUseAllowed() {
        return fixedPackUseAllowed;
    }

    public boolean isDynamicPackUseAllowed() {
        return dynamicPackUseAllowed;
    }

    public boolean isSmarTunnelUseAllowed() {
        return smarTunnelUseAllowed;
    }

    public boolean isOpentimeUseAllowed() { return opentimeUseAllowed; }

    @Override
    public String toString(){
        // A fresh policy prints as D:true;NC:true;FP:true;DP:true;ST:true:OP:false.
        return "D:"+downloadAllowed +";NC:"+networkControlAllowed+";FP:"+fixedPackUseAllowed+";DP:"+dynamicPackUseAllowed+";ST:"+smarTunnelUseAllowed+
                ":OP:" +opentimeUseAllowed;
    }
}

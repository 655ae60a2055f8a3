/*
 * Lazily created singleton that builds a fresh policy on each call and passes it through the
 * decorators in a fixed order: network state, device state, smart traffic, then open time. Each
 * stage is gated by its flag, and the constructor turns all four flags on. Smart traffic runs only
 * when Wi-Fi is absent and the SIM operator matches the home network. Later stages can overwrite
 * flags set by earlier ones. The final policy is logged at warn level.
 */
package com.lorrelor.netpol.policy;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.service.NetpolNotificationManager;
import com.lorrelor.netpol.service.NetpolPerfMon;
import com.lorrelor.netpol.utils.L;

public class NetpolServicePolicyManager {
    private static String logPrefix = "NetpolSPM : ";

    private static NetpolServicePolicyManager instance;

    private NetpolNotificationManager notificationManager = NetpolNotificationManager.getInstance();
    private NetpolPerfMon perfMon = NetpolPerfMon.getInstance();

    private NetpolNetworkStatePolicyDecorator networkStateDecorator = new NetpolNetworkStatePolicyDecorator();
    private NetpolDeviceStatePolicyDecorator deviceStateDecorator = new NetpolDeviceStatePolicyDecorator();
    private NetpolSmarTrafficPolicyDecorator smarTrafficDecorator = new NetpolSmarTrafficPolicyDecorator();

    private NetpolOpenTimeStatePolicyDecorator openTimeDecorator = new NetpolOpenTimeStatePolicyDecorator();

    private boolean networkStatePolicyEnabled;
    private boolean deviceStatePolicyEnabled;
    private boolean smarTrafficPolicyEnabled;

    private boolean openTimePolicyEnabled;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static NetpolServicePolicyManager getInstance(){
        if(instance == null) {
            instance = new NetpolServicePolicyManager();
        }

        return instance;
    }

    public NetpolServicePolicy getPolicy(NetpolAsset asset){
        NetpolServicePolicy cp = new NetpolServicePolicy();

        if (networkStatePolicyEnabled) {
            cp = networkStateDecorator.handlePolicy(cp, asset);
        }

        if (deviceStatePolicyEnabled) {
            cp = deviceStateDecorator.handlePolicy(cp, asset);
        }
        boolean isSimMatchNw = false;
        // The SIM match reads DeviceInfo fields that the network decorator refreshes. If that
        // stage is disabled, the check sees whatever the last refresh left.
        if (smarTrafficPolicyEnabled && (! DeviceInfo.isWifiAvailable()) && networkStateDecorator != null){
            isSimMatchNw = NetpolNetworkStatePolicyDecorator.isSimOperatorMatchingNetwork();
        } else {
            isSimMatchNw = false;
        }
        if (isSimMatchNw) {
            cp = smarTrafficDecorator.handlePolicy(cp, asset);
        }

        // Open time runs last, so its download and pack restrictions override those of earlier
        // stages.
        if (isEnableOpenTimePolicy()){
            cp = openTimeDecorator.handlePolicy(cp, asset);
        }

        L.w(logPrefix + "NetpolServicePolicy : " + cp.toString());

        return cp;
    }

    /**
     * With no asset, the open-time stage leaves the policy unchanged.
     */
    public NetpolServicePolicy getPolicy(){
        return getPolicy(null);
    }

    public void enableNetworkStatePolicy(boolean policyEnabled){
        networkStatePolicyEnabled = policyEnabled;
    }

    public void enableDeviceStatePolicy(boolean policyEnabled){
        deviceStatePolicyEnabled = policyEnabled;
    }

    public void enableSmarTrafficPolicy(boolean policyEnabled){
        smarTrafficPolicyEnabled = policyEnabled;
    }

    public void enableOpenTimePolicy(boolean policyEnabled){
        openTimePolicyEnabled = policyEnabled;
    }


    /**
     * All four stages start enabled. The enable setters can change them afterwards.
     */
    private NetpolServicePolicyManager(){
        enableNetworkStatePolicy(true);
        enableDeviceStatePolicy(true);
        enableSmarTrafficPolicy(true);
        enableOpenTimePolicy(true);
    }

    public boolean isEnableOpenTimePolicy() {
        return openTimePolicyEnabled;
    }
}

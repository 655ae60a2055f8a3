/*
 * Narrows a service policy to fit the current connectivity. It refreshes the shared DeviceInfo
 * network state, then checks four cases in order. With no Wi-Fi and no mobile country code, every
 * flag is cleared. On Wi-Fi, network control and dynamic packs are limited. On a home-operator
 * network, the policy is left as it is. Otherwise roaming and non-home networks are restricted.
 * isSimOperatorMatchingNetwork is also called directly by the policy manager, and it may overwrite
 * the static homeOperator from app configuration.
 */
package com.lorrelor.netpol.policy;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

class NetpolNetworkStatePolicyDecorator extends AbstractNetpolPolicyDecorator {

    /**
     * Default home operator code, compared as one MCC+MNC string. Each match check that finds both
     * configured home MCC and MNC non-empty overwrites it, and the new value stays for later
     * calls.
     */
    private static String homeOperator = "65501";

    @Override
    public NetpolServicePolicy handlePolicy(NetpolServicePolicy cp, NetpolAsset asset){
        boolean networkAvailable = false;

        // DeviceInfo holds static network state, so it is refreshed before any of the reads below.
        DeviceInfo.updateNwInfo(App.getContext());

        // A non-empty mobile country code counts as a network even without Wi-Fi.
        if (DeviceInfo.isWifiAvailable() || isNonEmpty(DeviceInfo.getmMcc())) {
            networkAvailable = true;
        }
        if (!networkAvailable) {
            cp.downloadAllowed = false;
            cp.networkControlAllowed = false;
            cp.fixedPackUseAllowed = false;
            cp.dynamicPackUseAllowed = false;
            cp.smarTunnelUseAllowed = false;
            return cp;
        }
        L.d("NetpolNSDecorator : Network available");
        if (DeviceInfo.isWifiAvailable()){
            cp.networkControlAllowed = false;
            cp.dynamicPackUseAllowed = false;
            // Smart tunnel is turned off on Wi-Fi only when the setting is exactly "0". Any other
            // value, including null, leaves it as it was, and download and fixed-pack use are not
            // touched.
            if ("0".equals(App.getEnable_smartunnel_on_wifi())) {
                cp.smarTunnelUseAllowed = false;
            }
            return cp;
        }
        L.d("NetpolNSDecorator : WLAN Network not available");
        // On the home operator's network, the policy comes back untouched.
        if (isSimOperatorMatchingNetwork()) {
            L.d("NetpolNSDecorator : Service Home Network available");
            return cp;
        }
        L.d("NetpolNSDecorator : Service Home Network not available");
        if (DeviceInfo.mNWRoaming) {
            L.w("NetpolNSDecorator : Device in roaming");
            User user = Utils.getCurrentUser(App.getContext());
            // Download is blocked only for a known user who disallows roaming. With no current
            // user, download keeps its incoming value.
            if (user != null){
                if (!user.isAllowOnRoaming()){
                    cp.downloadAllowed = false;
                }
            }
            cp.networkControlAllowed = false;
            cp.fixedPackUseAllowed = false;
            cp.dynamicPackUseAllowed = false;
            cp.smarTunnelUseAllowed = false;
        } else {
            L.w("NetpolNSDecorator : Device not in roaming, not Home network --> Other home network");
            cp.networkControlAllowed = false;
            cp.dynamicPackUseAllowed = false;
            cp.smarTunnelUseAllowed = false;
        }
        return cp;
    }
    private static boolean isNonEmpty(String s) {
        return ((s != null) && (!s.isEmpty()));
    }

    /**
     * Returns true only when the SIM and network operator strings are both non-empty and equal,
     * and the SIM operator also equals homeOperator. For example, SIM "65501" and network "65501"
     * with no configured home values give true, while network "65502" gives false before
     * homeOperator is consulted.
     */
    static boolean isSimOperatorMatchingNetwork() {
        String mSimOperator = DeviceInfo.mSimOperator;
        String mNWOperator = DeviceInfo.mNWOperator;
        boolean operator_match = false;
        L.d("NetpolNSDecorator : SIM Operator : " + DeviceInfo.mSimOperator);
        L.d("NetpolNSDecorator : NW Operator : " + DeviceInfo.mNWOperator);
        if ((mSimOperator != null
                && !mSimOperator.equals(""))
                && mNWOperator != null
                && !mNWOperator.equals("")) {
            operator_match = mSimOperator.contentEquals(mNWOperator);
        }
        if (operator_match) {
            L.d("NetpolNSDecorator : SIM Operator : " + DeviceInfo.mSimOperator);
        } else {
            return false;
        }
        // Configured home MCC/MNC overrides the default home operator
        if (isNonEmpty(App.getHome_mcc()) && isNonEmpty(App.getHome_mnc())) {
            homeOperator = App.getHome_mcc() + App.getHome_mnc();
        }
        return DeviceInfo.mSimOperator.equals(homeOperator);
    }

}

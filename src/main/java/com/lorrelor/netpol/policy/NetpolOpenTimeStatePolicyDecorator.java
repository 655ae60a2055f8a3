/*
 * For an open-time eligible asset, when the current user has started open time and at least one
 * dynamic open-time pack's validity has begun, switches the policy to open-time only. Downloads
 * and fixed and dynamic pack use are turned off, and open-time use is turned on.
 */
package com.lorrelor.netpol.policy;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.service.NetpolPackManager;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

class NetpolOpenTimeStatePolicyDecorator extends AbstractNetpolPolicyDecorator {

    @Override
    public NetpolServicePolicy handlePolicy(NetpolServicePolicy cp, NetpolAsset asset){
        UserDao uDao = new UserDao(App.getContext());
        User user = Utils.getCurrentUser(uDao);
        // A null asset, as passed by the one-argument handlePolicy, leaves the policy unchanged.
        if (asset != null) {
            L.d("NetpolOpenTimeStatePolicyDecorator", "Asset : "+asset.isOpenTimeEligible());
            if (asset.isOpenTimeEligible()) {
                if (user != null && user.isOpenTimeStarted()) {
                    for (Pack p : NetpolPackManager.getInstance().getPacks(App.getContext(),
                            NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC)) {
                        // Only the validity start is compared with the current time. The
                        // assignments are the same for every matching pack, so one match or
                        // several give the same result.
                        if (p.getValidityStart() <= System.currentTimeMillis()) {
                            L.d("OpentimePolicy pack: " + p.toString());
                            cp.downloadAllowed = false;
                            cp.fixedPackUseAllowed = false;
                            cp.dynamicPackUseAllowed = false;
                            cp.opentimeUseAllowed = true;
                        }
                    }
                }
            }
        }
        return cp;
    }
}

/*
 * Policy decorator that returns the given policy unchanged, whatever the asset.
 */
package com.lorrelor.netpol.policy;

import com.lorrelor.netpol.api.NetpolAsset;

class NetpolDeviceStatePolicyDecorator extends AbstractNetpolPolicyDecorator {

    @Override
    public NetpolServicePolicy handlePolicy(NetpolServicePolicy cp, NetpolAsset asset){
        return cp;
    }
}

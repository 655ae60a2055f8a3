/*
 * Base for the policy decorators: the one-argument handlePolicy passes a null asset to the
 * two-argument form that each subclass implements.
 */
package com.lorrelor.netpol.policy;

import com.lorrelor.netpol.api.NetpolAsset;

public abstract class AbstractNetpolPolicyDecorator implements NetpolPolicyDecoratorInterface {

    @Override
    public NetpolServicePolicy handlePolicy(NetpolServicePolicy cp){
        return handlePolicy(cp,null);
    }

    @Override
    public abstract NetpolServicePolicy handlePolicy(NetpolServicePolicy cp,NetpolAsset asset);
}

/*
 * Contract for decorators that take a service policy, with or without an asset, and return the
 * adjusted policy.
 */
package com.lorrelor.netpol.policy;

import com.lorrelor.netpol.api.NetpolAsset;

public interface NetpolPolicyDecoratorInterface {
    NetpolServicePolicy handlePolicy(NetpolServicePolicy cp, NetpolAsset asset);

    NetpolServicePolicy handlePolicy(NetpolServicePolicy cp);
}

/*
 * A result payload carrying a single bundle price, exposed read-only because the class has no
 * setter.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public final class BundledProduct implements ExcludingStringResultObj {
    private double bundlePrice;

    public double getBundlePrice() {
        return bundlePrice;
    }
}

/*
 * Pairs an ad unit id with a PublisherAdRequest.Builder; only code in this package can create one,
 * because the constructor is package-private.
 */
package com.zalnono.vanilla.interactors.advertisement;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public final class AdDetails {
    public static final String DISABLED = "DISABLED";
    private String unitId;
    private PublisherAdRequest.Builder builder;

    AdDetails(String unitId, PublisherAdRequest.Builder builder) {
        this.unitId = unitId;
        this.builder = builder;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * Returns the stored builder itself rather than a built request, so callers can still add to
     * it before building.
     */
    public PublisherAdRequest.Builder getBuilder() {
        return builder;
    }

}

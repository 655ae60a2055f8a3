package com.bitmovin.player.model.licensing;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): licence data, with the
 * analytics part of it.
 */
public class LicenseData {

    private final AnalyticsLicenseData analytics;

    public LicenseData(AnalyticsLicenseData analytics) {
        this.analytics = analytics;
    }

    public AnalyticsLicenseData getAnalytics() {
        return analytics;
    }
}

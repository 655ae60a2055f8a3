package com.bitmovin.player.model.licensing;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the analytics part of
 * licence data: its key.
 */
public class AnalyticsLicenseData {

    private final String key;

    public AnalyticsLicenseData(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

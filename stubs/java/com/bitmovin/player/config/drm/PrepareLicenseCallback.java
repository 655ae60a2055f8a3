package com.bitmovin.player.config.drm;

import com.bitmovin.player.model.licensing.LicenseData;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): lets the app change a
 * licence request (raw bytes or licence data) before it is sent. Each method passes its argument
 * on unchanged unless overridden.
 */
public interface PrepareLicenseCallback {

    default byte[] prepareLicense(byte[] data) {
        return data;
    }

    default LicenseData prepareLicense(LicenseData licenseData) {
        return licenseData;
    }

    default LicenseData prepareOfflineLicense(LicenseData licenseData) {
        return licenseData;
    }

    default LicenseData prepareReleaseOfflineLicense(LicenseData licenseData) {
        return licenseData;
    }
}

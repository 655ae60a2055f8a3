package com.bitmovin.player.config.drm;

import java.util.Map;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): a Widevine DRM
 * configuration and the callback that may change its licence requests.
 */
public class WidevineConfiguration extends DRMConfiguration {

    /** The Widevine DRM system id. */
    public static final java.util.UUID UUID =
            java.util.UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    private PrepareLicenseCallback prepareLicenseCallback;

    WidevineConfiguration(String licenseUrl, Map<String, String> httpHeaders) {
        super(licenseUrl, httpHeaders);
    }

    public PrepareLicenseCallback getPrepareLicenseCallback() {
        return prepareLicenseCallback;
    }

    public void setPrepareLicenseCallback(PrepareLicenseCallback prepareLicenseCallback) {
        this.prepareLicenseCallback = prepareLicenseCallback;
    }
}

package com.bitmovin.player.config.drm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the DRM system of a source,
 * its licence server and the headers sent to it. Builder makes the configuration of the DRM
 * system that its UUID names; only Widevine is known.
 */
public abstract class DRMConfiguration {

    private final String licenseUrl;
    private final Map<String, String> httpHeaders;

    protected DRMConfiguration(String licenseUrl, Map<String, String> httpHeaders) {
        this.licenseUrl = licenseUrl;
        this.httpHeaders = httpHeaders;
    }

    public static class Builder {

        private UUID uuid;
        private String licenseUrl;
        private final Map<String, String> httpHeaders = new HashMap<>();

        public Builder uuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder licenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        public Builder putHttpHeader(String name, String value) {
            httpHeaders.put(name, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends DRMConfiguration> T build() {
            if (WidevineConfiguration.UUID.equals(uuid)) {
                return (T) new WidevineConfiguration(licenseUrl, httpHeaders);
            }
            throw new IllegalArgumentException("Unknown DRM system " + uuid);
        }
    }
}

package com.bitmovin.player.config.media;

import com.bitmovin.player.config.drm.DRMConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): one source: the manifest
 * (HLS or DASH) or file address and its DRM configurations.
 */
public class SourceItem {

    private final String url;
    private final List<DRMConfiguration> drmConfigurations = new ArrayList<>();
    private String description;

    public SourceItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addDRMConfiguration(DRMConfiguration drmConfiguration) {
        drmConfigurations.add(drmConfiguration);
    }

    public String getDescription() {
        return description;
    }
}

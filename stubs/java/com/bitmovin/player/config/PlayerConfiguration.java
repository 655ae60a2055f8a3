package com.bitmovin.player.config;

import com.bitmovin.player.config.advertising.AdvertisingConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): what a player is set up
 * with: the source, the style, the bitrate limits and the
 * ad schedule.
 */
public class PlayerConfiguration {

    private SourceConfiguration sourceConfiguration = new SourceConfiguration();
    private StyleConfiguration styleConfiguration = new StyleConfiguration();
    private AdvertisingConfiguration advertisingConfiguration = new AdvertisingConfiguration();
    private AdaptationConfiguration adaptationConfiguration = new AdaptationConfiguration();

    public SourceConfiguration getSourceConfiguration() {
        return sourceConfiguration;
    }

    public void setSourceConfiguration(SourceConfiguration sourceConfiguration) {
        this.sourceConfiguration = sourceConfiguration;
    }

    public StyleConfiguration getStyleConfiguration() {
        return styleConfiguration;
    }

    public void setStyleConfiguration(StyleConfiguration styleConfiguration) {
        this.styleConfiguration = styleConfiguration;
    }

    public AdvertisingConfiguration getAdvertisingConfiguration() {
        return advertisingConfiguration;
    }

    public void setAdvertisingConfiguration(AdvertisingConfiguration advertisingConfiguration) {
        this.advertisingConfiguration = advertisingConfiguration;
    }

    public AdaptationConfiguration getAdaptationConfiguration() {
        return adaptationConfiguration;
    }

    public void setAdaptationConfiguration(AdaptationConfiguration adaptationConfiguration) {
        this.adaptationConfiguration = adaptationConfiguration;
    }
}

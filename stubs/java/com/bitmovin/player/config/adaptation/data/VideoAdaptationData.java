package com.bitmovin.player.config.adaptation.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the video quality id that
 * the player suggests.
 */
public class VideoAdaptationData {

    private final String suggested;

    public VideoAdaptationData(String suggested) {
        this.suggested = suggested;
    }

    public String getSuggested() {
        return suggested;
    }
}

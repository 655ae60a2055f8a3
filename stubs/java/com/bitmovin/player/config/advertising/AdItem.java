package com.bitmovin.player.config.advertising;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): one scheduled ad break: its
 * position ("pre", "post" or a time) and the ad sources to try.
 */
public class AdItem {

    private final String position;
    private final AdSource[] sources;

    public AdItem(String position, AdSource[] sources) {
        this.position = position;
        this.sources = sources;
    }

    public String getPosition() {
        return position;
    }

    public AdSource[] getSources() {
        return sources;
    }
}

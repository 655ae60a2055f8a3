package com.bitmovin.player.config.advertising;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): an ad tag and the kind of
 * ad server it is for.
 */
public class AdSource {

    private final AdSourceType type;
    private final String tag;

    public AdSource(AdSourceType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}

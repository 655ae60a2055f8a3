package com.bitmovin.player.config.advertising;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the kind of ad server an
 * ad tag is for.
 */
public enum AdSourceType {
    IMA
}

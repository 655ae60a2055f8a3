package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that an ad reached a quartile.
 */
public class AdQuartileEvent extends PlayerEvent {
}

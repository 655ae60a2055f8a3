package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that an ad changed between linear and non-linear.
 */
public class AdLinearityChangedEvent extends PlayerEvent {
}

package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that ads were scheduled for the source.
 */
public class AdScheduledEvent extends PlayerEvent {
}

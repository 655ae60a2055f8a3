package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that the source is ready to play.
 */
public class ReadyEvent extends PlayerEvent {
}

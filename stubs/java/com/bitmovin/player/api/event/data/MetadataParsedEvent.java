package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that metadata was parsed from the stream.
 */
public class MetadataParsedEvent extends PlayerEvent {
}

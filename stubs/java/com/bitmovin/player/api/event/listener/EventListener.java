package com.bitmovin.player.api.event.listener;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * the common type of the
 * listeners that BitmovinPlayer.addEventListener takes.
 */
public interface EventListener {
}

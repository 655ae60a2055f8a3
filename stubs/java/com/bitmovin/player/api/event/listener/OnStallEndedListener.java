package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.StallEndedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when playback resumed after a stall.
 */
public interface OnStallEndedListener extends EventListener {

    void onStallEnded(StallEndedEvent event);
}

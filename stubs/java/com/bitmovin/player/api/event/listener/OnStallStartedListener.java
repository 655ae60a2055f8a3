package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.StallStartedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when playback stalled.
 */
public interface OnStallStartedListener extends EventListener {

    void onStallStarted(StallStartedEvent event);
}

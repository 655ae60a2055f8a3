package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdBreakStartedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad break has started.
 */
public interface OnAdBreakStartedListener extends EventListener {

    void onAdBreakStarted(AdBreakStartedEvent event);
}

package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdStartedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad has started.
 */
public interface OnAdStartedListener extends EventListener {

    void onAdStarted(AdStartedEvent event);
}

package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdSkippedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad was skipped.
 */
public interface OnAdSkippedListener extends EventListener {

    void onAdSkipped(AdSkippedEvent event);
}

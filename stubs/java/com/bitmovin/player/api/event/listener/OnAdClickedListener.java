package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdClickedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad was clicked.
 */
public interface OnAdClickedListener extends EventListener {

    void onAdClicked(AdClickedEvent event);
}

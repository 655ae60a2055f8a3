package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdErrorEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad could not be played.
 */
public interface OnAdErrorListener extends EventListener {

    void onAdError(AdErrorEvent event);
}

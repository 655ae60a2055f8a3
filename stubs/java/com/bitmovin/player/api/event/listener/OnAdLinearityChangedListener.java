package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdLinearityChangedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad changed between linear and non-linear.
 */
public interface OnAdLinearityChangedListener extends EventListener {

    void onAdLinearityChanged(AdLinearityChangedEvent event);
}

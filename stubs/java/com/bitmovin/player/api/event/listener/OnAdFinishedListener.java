package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdFinishedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad has ended.
 */
public interface OnAdFinishedListener extends EventListener {

    void onAdFinished(AdFinishedEvent event);
}

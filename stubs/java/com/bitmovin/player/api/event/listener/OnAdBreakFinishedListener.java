package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdBreakFinishedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad break has ended.
 */
public interface OnAdBreakFinishedListener extends EventListener {

    void onAdBreakFinished(AdBreakFinishedEvent event);
}

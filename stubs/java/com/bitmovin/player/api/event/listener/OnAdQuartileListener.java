package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdQuartileEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad reached a quartile.
 */
public interface OnAdQuartileListener extends EventListener {

    void onAdQuartile(AdQuartileEvent event);
}

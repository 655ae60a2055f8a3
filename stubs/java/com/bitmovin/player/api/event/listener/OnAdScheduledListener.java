package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdScheduledEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when ads were scheduled for the source.
 */
public interface OnAdScheduledListener extends EventListener {

    void onAdScheduled(AdScheduledEvent event);
}

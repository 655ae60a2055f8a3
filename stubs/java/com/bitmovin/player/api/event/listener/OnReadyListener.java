package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.ReadyEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when the source is ready to play.
 */
public interface OnReadyListener extends EventListener {

    void onReady(ReadyEvent event);
}

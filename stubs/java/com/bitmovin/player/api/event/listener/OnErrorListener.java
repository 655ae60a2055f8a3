package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.ErrorEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when the player failed.
 */
public interface OnErrorListener extends EventListener {

    void onError(ErrorEvent event);
}

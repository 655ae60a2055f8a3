package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.DestroyEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when the player was destroyed.
 */
public interface OnDestroyListener extends EventListener {

    void onDestroy(DestroyEvent event);
}

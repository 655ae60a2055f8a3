package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PausedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when playback was paused.
 */
public interface OnPausedListener extends EventListener {

    void onPaused(PausedEvent event);
}

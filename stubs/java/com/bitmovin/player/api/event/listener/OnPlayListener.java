package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PlayEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when playback was started.
 */
public interface OnPlayListener extends EventListener {

    void onPlay(PlayEvent event);
}

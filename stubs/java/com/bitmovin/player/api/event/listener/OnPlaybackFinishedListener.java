package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when playback reached the end.
 */
public interface OnPlaybackFinishedListener extends EventListener {

    void onPlaybackFinished(PlaybackFinishedEvent event);
}

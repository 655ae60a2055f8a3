package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.VideoSizeChangedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when the video size changed.
 */
public interface OnVideoSizeChangedListener extends EventListener {

    void onVideoSizeChanged(VideoSizeChangedEvent event);
}

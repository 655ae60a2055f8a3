package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SourceLoadedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when a source was loaded.
 */
public interface OnSourceLoadedListener extends EventListener {

    void onSourceLoaded(SourceLoadedEvent event);
}

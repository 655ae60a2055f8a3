package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdManifestLoadedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad manifest was loaded.
 */
public interface OnAdManifestLoadedListener extends EventListener {

    void onAdManifestLoaded(AdManifestLoadedEvent event);
}

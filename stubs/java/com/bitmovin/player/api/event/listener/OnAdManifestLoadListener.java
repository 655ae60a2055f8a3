package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdManifestLoadEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when an ad manifest is being loaded.
 */
public interface OnAdManifestLoadListener extends EventListener {

    void onAdManifestLoad(AdManifestLoadEvent event);
}

package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.MetadataParsedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when metadata was parsed from the stream.
 */
public interface OnMetadataParsedListener extends EventListener {

    void onMetadataParsed(MetadataParsedEvent event);
}

package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.media.SourceItem;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that a source was loaded.
 */
public class SourceLoadedEvent extends PlayerEvent {

    private final SourceItem sourceItem;

    public SourceLoadedEvent(SourceItem sourceItem) {
        this.sourceItem = sourceItem;
    }

    public SourceItem getSourceItem() {
        return sourceItem;
    }
}

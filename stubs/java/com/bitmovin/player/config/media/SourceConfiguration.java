package com.bitmovin.player.config.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the sources a player is set
 * up with; it plays the first.
 */
public class SourceConfiguration {

    private final List<SourceItem> sourceItems = new ArrayList<>();

    public void addSourceItem(SourceItem sourceItem) {
        sourceItems.add(sourceItem);
    }

    public SourceItem getFirstSourceItem() {
        return sourceItems.isEmpty() ? null : sourceItems.get(0);
    }
}

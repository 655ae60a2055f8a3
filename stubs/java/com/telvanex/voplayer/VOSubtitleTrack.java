package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's subtitle track description (not in the tree).
 */
public final class VOSubtitleTrack {
    private final String name;
    private final int subtitleType;

    public VOSubtitleTrack(String name, int subtitleType) {
        this.name = name;
        this.subtitleType = subtitleType;
    }

    public String getName() {
        return name;
    }

    public int getSubtitleType() {
        return subtitleType;
    }
}

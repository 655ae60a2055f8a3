package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that the video size changed.
 */
public class VideoSizeChangedEvent extends PlayerEvent {

    private final int width;
    private final int height;

    public VideoSizeChangedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

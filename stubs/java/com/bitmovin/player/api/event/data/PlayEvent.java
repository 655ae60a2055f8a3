package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that playback was started.
 */
public class PlayEvent extends PlayerEvent {

    private final double time;

    public PlayEvent(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}

package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * what every player event
 * has, the wall-clock time at which it was made.
 */
public abstract class PlayerEvent {

    private final long timestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + timestamp;
    }
}

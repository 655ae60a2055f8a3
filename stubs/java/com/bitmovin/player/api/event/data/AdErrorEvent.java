package com.bitmovin.player.api.event.data;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that an ad could not be played.
 */
public class AdErrorEvent extends PlayerEvent {

    private final int code;
    private final String message;

    public AdErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

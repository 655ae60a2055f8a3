package com.bitmovin.player;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): a DRM system that the
 * player cannot use.
 */
public class UnsupportedDrmException extends Exception {

    public UnsupportedDrmException(String message) {
        super(message);
    }
}

package com.accenture.avs.sdk.util;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.net.NetworkService;

/**
 * Helpers for the stop-content report of the players.
 */
public class StopContentUtils {

    /**
     * The playback type guessed from the connection type alone, when Netpol cannot tell: WiFi,
     * mobile network, none when not connected, undefined otherwise.
     */
    public static PlaybackType getPlaybackType(int connectionType) {
        switch (connectionType) {
            case NetworkService.TYPE_WIFI:
                return PlaybackType.WI_FI;
            case NetworkService.TYPE_MOBILE:
                return PlaybackType.MOBILE_NETWORK;
            case NetworkService.TYPE_NOT_CONNECTED:
                return PlaybackType.NONE;
            default:
                return PlaybackType.UNDEFINED;
        }
    }
}

/*
 * Supplies the bitrate the player prefers, registered through setStreamingBitrateProvider.
 */
package com.accenture.avs.sdk.player;

public interface StreamingBitrateProvider {
    int getPreferredStreamingBitrate();
}

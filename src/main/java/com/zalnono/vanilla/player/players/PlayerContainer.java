/*
 * Contract for a host component that can stop and start playback.
 */
package com.zalnono.vanilla.player.players;

public interface PlayerContainer {
    void stopPlayback();

    void startPlayback();
}

/*
 * Names the media stages: idle, preparing, playing, offline, live and casting, with trailer
 * variants.
 */
package com.zalnono.vanilla.interactors.media;

public enum MediaState {
    IDLE,
    PREPARE_PLAYBACK_TRAILER,
    PREPARE_PLAYBACK,
    SWITCHING_INTO_CAST_DEVICE,
    PREPARE_CAST_TRAILER,
    PREPARE_CAST,
    PLAYBACK_OFFLINE,
    PLAYBACK_TRAILER,
    PLAYBACK,
    LIVE,
    CAST_TRAILER,
    CAST
}

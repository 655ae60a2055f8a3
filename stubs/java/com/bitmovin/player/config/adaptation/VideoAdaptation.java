package com.bitmovin.player.config.adaptation;

import com.bitmovin.player.config.adaptation.data.VideoAdaptationData;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): picks the id of the video
 * quality to play from the one the player suggests.
 */
public interface VideoAdaptation {

    String onVideoAdaptation(VideoAdaptationData data);
}

package com.bitmovin.player.config;

import com.bitmovin.player.config.adaptation.VideoAdaptation;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the bitrate limits
 * (bits per second) and the quality choice of adaptive streaming.
 */
public class AdaptationConfiguration {

    private boolean allowRebuffering;
    private int maxSelectableVideoBitrate = Integer.MAX_VALUE;
    private int startupBitrate;
    private VideoAdaptation videoAdaptation;

    public void setAllowRebuffering(boolean allowRebuffering) {
        this.allowRebuffering = allowRebuffering;
    }

    public int getMaxSelectableVideoBitrate() {
        return maxSelectableVideoBitrate;
    }

    public void setMaxSelectableVideoBitrate(int maxSelectableVideoBitrate) {
        this.maxSelectableVideoBitrate = maxSelectableVideoBitrate;
    }

    public void setStartupBitrate(int startupBitrate) {
        this.startupBitrate = startupBitrate;
    }

    public void setVideoAdaptation(VideoAdaptation videoAdaptation) {
        this.videoAdaptation = videoAdaptation;
    }
}

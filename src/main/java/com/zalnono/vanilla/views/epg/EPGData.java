package com.zalnono.vanilla.views.epg;

import java.util.List;

/**
 * Gives indexed access to channels, each channel's events and the channel count.
 */
public interface EPGData {

    boolean hasData();

    EPGChannel getChannel(int idx);

    List<EPGEvent> getEvents(int channelIdx);

    EPGEvent getEvent(int channelIdx, int eventIdx);

    int getChannelCount();
}

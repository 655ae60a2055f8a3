/*
 * Receives taps on guide events and channels; handling channel taps is optional.
 */
package com.zalnono.vanilla.views.epg;

public interface EPGClickListener {
    void onEventClicked(int channelIdx, int eventIdx, EPGEvent event);

    default void onChannelClicked(int channelIdx, EPGChannel channel) {
        // nothing
    }
}

/*
 * Holds guide data as two parallel lists built from one map, with channel i's events at index i.
 * Channel order follows the map's iteration order, so only a map with a defined order gives a
 * stable order.
 */
package com.zalnono.vanilla.views.epg;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class EPGDataImpl implements EPGData {
    private List<EPGChannel> channels;
    private List<List<EPGEvent>> events;

    public EPGDataImpl(Map<EPGChannel, List<EPGEvent>> events) {
        // keySet and values of the same map iterate in matching order, which keeps the two lists
        // aligned.
        this.channels = Lists.newArrayList(events.keySet());
        this.events = Lists.newArrayList(events.values());
    }

    @Override
    public EPGChannel getChannel(int idx) {
        return channels.get(idx);
    }

    @Override
    public List<EPGEvent> getEvents(int channelIdx) {
        return events.get(channelIdx);
    }

    @Override
    public EPGEvent getEvent(int channelIdx, int eventIdx) {
        return events.get(channelIdx).get(eventIdx);
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public boolean hasData() {
        // Emptiness is judged by channels alone, so a channel with no events still counts as data.
        return !channels.isEmpty();
    }
}

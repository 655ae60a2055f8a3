package com.zalnono.vanilla.views.epg;

/**
 * A programme in the guide, with its start and end in epoch milliseconds.
 */
public class EPGEvent {

    private final long start;
    private final long end;
    private final String title;

    public EPGEvent(long start, long end, String title) {
        this.start = start;
        this.end = end;
        this.title = title;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True while the programme is on air, from its start up to but not including its end.
     */
    public boolean isCurrent() {
        long now = System.currentTimeMillis();
        return now >= start && now < end;
    }
}

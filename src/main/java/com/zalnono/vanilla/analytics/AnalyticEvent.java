package com.zalnono.vanilla.analytics;

import java.util.Map;

/**
 * The key/value data of one screen view or event, as built by TealiumViewBuilder or
 * TealiumEventBuilder and handed to TealiumAnalytics.
 */
public class AnalyticEvent {

    private final Map<String, String> eventData;

    public AnalyticEvent(Map<String, String> eventData) {
        this.eventData = eventData;
    }

    public Map<String, String> getEventData() {
        return eventData;
    }
}

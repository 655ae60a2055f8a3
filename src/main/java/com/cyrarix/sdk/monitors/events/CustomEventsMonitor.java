/*
 * Monitor registered under the id "custom-events", with a setup() hook that does nothing.
 */
package com.cyrarix.sdk.monitors.events;

import com.cyrarix.sdk.Monitor;

public class CustomEventsMonitor extends Monitor {
    @Override
    public String getId() {
        return "custom-events";
    }

    @Override
    protected void setup() {
        // empty
    }
}

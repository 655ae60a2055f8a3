/*
 * Static-only entry point for sending a CustomEventPayload. The private constructor prevents
 * instantiation.
 */
package com.cyrarix.sdk.monitors.events;

import com.cyrarix.sdk.monitors.events.model.CustomEventPayload;

public final class CustomEventsSender {
    private CustomEventsSender() {
    }

    public static void send(CustomEventPayload eventPayload) {
        // empty
    }
}

package com.cyrarix.sdk.monitors.events.model;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the payload that
 * CustomEventsSender.send takes.
 */
public class CustomEventPayload {
}

/*
 * Responder typed by payload T, offering ok with or without a payload and error from a Throwable
 * or message.
 */
package com.cyrarix.sdk.monitors.commands;

@SuppressWarnings("UnusedParameters")
public class Responder<T> {

    public void error(Throwable throwable) {
        // empty
    }

    public void error(String message) {
        // empty
    }

    public void ok(T payload) {
        // empty
    }

    public void ok() {
        // empty
    }
}

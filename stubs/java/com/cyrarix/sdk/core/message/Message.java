package com.cyrarix.sdk.core.message;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: a message of the
 * monitor's connection; RequestRouter routes its Request kind.
 */
public class Message {

    public static class Request extends Message {
    }
}

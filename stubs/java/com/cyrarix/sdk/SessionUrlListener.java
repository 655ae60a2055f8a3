package com.cyrarix.sdk;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the listener
 * that CyraRix.setSessionUrlListener takes. Nothing calls its members.
 */
public interface SessionUrlListener {
}

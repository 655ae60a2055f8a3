package com.cyrarix.sdk;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the base class of
 * the monitors that Builder collects. Each monitor names itself and sets itself up.
 */
public abstract class Monitor {

    public abstract String getId();

    protected abstract void setup();
}

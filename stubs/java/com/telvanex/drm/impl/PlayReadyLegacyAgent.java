package com.telvanex.drm.impl;

/**
 * Stand-in for the vendor player library's first-generation PlayReady agent (not in the tree):
 * the PlayReady stand-in, with the folder its data would live in.
 */
public final class PlayReadyLegacyAgent extends PlayReadyAgent {

    private String dataPath = null;

    public PlayReadyLegacyAgent() {
        super(null, null);
    }

    public String getDataPath() {
        return dataPath;
    }
}

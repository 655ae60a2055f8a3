package com.bitmovin.player.config;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): whether the player shows
 * its own controls.
 */
public class StyleConfiguration {

    private boolean uiEnabled = true;

    public boolean isUiEnabled() {
        return uiEnabled;
    }

    public void setUiEnabled(boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
    }
}

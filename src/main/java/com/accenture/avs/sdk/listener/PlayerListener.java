package com.accenture.avs.sdk.listener;

/**
 * This interface is used for notifying a player about cue points
 */
public interface PlayerListener {
    /**
     * This method us used for notifying a player about a cue point threshold
     * @param value - Cue point value
     */
    public void onCuePointReached(String value);
}

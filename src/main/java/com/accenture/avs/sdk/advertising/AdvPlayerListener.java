package com.accenture.avs.sdk.advertising;

import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;

/**
 * AdvPlayerListener is a callback interface for provide to client all the
 * completion events of play management.
 */
public interface AdvPlayerListener {


    /**
     * onAdvPlaybackCompleted is the callback method invoked when the
     * advertising playback has completed.
     */
    void onAdvPlaybackCompleted(MMConfigurator mMConfigurator, String viewability, int playerPosition);


    /**
     * onAdvStartCompleted is the callback method invoked when the reproduction is started.
     */
    void onAdvStartCompleted(String advType);


    /**
     * onAdvStopCompleted is the callback method invoked when the reproduction is stopped.
     *
     * @param position int with media playback position
     */
    void onAdvStopCompleted(String advType, int position);


    /**
     * onAdvPauseCompleted is the callback method invoked when the reproduction is paused.
     *
     * @param position int with media playback position
     */
    void onAdvPauseCompleted(String advType, int position);
}

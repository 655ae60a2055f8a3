package com.accenture.avs.sdk.listener;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.model.AVSException;

/**
 * Listener for asynchronous player operations
 */
public interface MediaManagerListener {
    /**
     * Invoked when player is initialized
     */
    default void onInitCompleted() {
    }

    /**
     * The player state changed
     *
     * @param playerState current playerState of the player
     */
    default void onStreamStatusChange(String playerState) {
    }

    /**
     * Will be triggered when player is stopped
     *
     * @param seekPosition        seekPosition
     * @param duration            duration
     * @param isPlayerStopped     isPlayerStopped
     * @param isPausedbyAPI       isPausedbyAPI
     * @param playbackType        playbackType
     * @param stopContentTrigger  stopContentTrigger
     */
    default void onStop(int seekPosition, int duration, boolean isPlayerStopped, boolean isPausedbyAPI, PlaybackType playbackType, StopContentTrigger stopContentTrigger) {
    }

    /**
     * Invoked when the player has stopped
     */
    default void onStopCompleted() {
    }

    /**
     * Invoked when Player is paused
     *
     * @param seekPosition seekPosition
     * @param duration     duration
     * @param isPausedAd   isPausedAd
     * @param playbackType playbackType
     * @param stopContentTrigger stopContentTrigger
     */
    default void onPause(int seekPosition, int duration, boolean isPausedAd, PlaybackType playbackType, StopContentTrigger stopContentTrigger) {
    }

    /**
     * On pause completed.
     * Invoked when the player has actually paused its playback
     *
     */
    default void onPauseCompleted() {
    }

    /**
     * On Player started.
     * Invoked after the player has actually started playing
     */
    default void onPlayerStarted() {
    }

    /**
     * On resume completed.
     * Invoked when the player has actually resumed its playback
     */
    default void onResumeCompleted() {
    }

    /**
     * On seek completed.
     * Invoked when the player has actually completed a seek operation
     *
     * @param position position
     */
    default void onSeekToCompleted(int position) {
    }

    /**
     * On forward completed.
     * Invoked when the forward media operation is completed
     */
    default void onForwardCompleted() {
    }

    /**
     * Invoked when the rewind media operation is completed
     */
    default void onRewindCompleted() {
    }

    /**
     * On PT status change.
     *
     * @param ptEnabled PT status
     */
    default void onPTStatusChange(String ptEnabled) {
    }

    /**
     * On start advertisement.
     */
    default void onStartAdvertisement() {
    }

    /**
     * On finish advertisement.
     */
    default void onFinishAdvertisement() {
    }

    /**
     * On skippable advertisement.
     * @param skipOffset skipOffset
     */
    default void onSkippableAdvertisement(int skipOffset) {
    }

    /**
     * On error.
     * Invoked when an error occurs on the player
     *
     * @param e exception
     */
    default void onError(AVSException e) {
    }

    /**
     * On buffering update.
     *
     * @param percent percent
     */
    default void onBufferingUpdate(int percent) {
    }

    /**
     * On waiting.
     *
     * @param waiting waiting
     */
    default void onWaiting(boolean waiting) {
    }
}

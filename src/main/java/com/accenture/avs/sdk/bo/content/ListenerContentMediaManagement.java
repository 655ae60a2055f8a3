package com.accenture.avs.sdk.bo.content;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;

/**
 * This listener is used to get updates from the content media management operations
 */
public interface ListenerContentMediaManagement {

    /**
     * Get triggered when open has been completed
     */
    default void onOpenCompleted() {
        // default empty implementation
    }

    /**
     * Get triggered when play has been completed
     *
     * @param avsResponse avsResponse
     */
    default void onPlayCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    /**
     * Get triggered when playing a scene has been completed
     *
     * @param avsResponse avsResponse
     * @param sceneId     sceneId
     */
    default void onPlaySceneCompleted(final AVSResponse avsResponse, final Integer sceneId) {
        // default empty implementation
    }

    /**
     * Get triggered when playing a scene has been completed
     *
     * @param sceneId sceneId
     */
    default void onPlaySceneCompleted(final Integer sceneId) {
        // default empty implementation
    }

    /**
     * Get triggered when pause has been completed
     *
     * @param avsResponse   avsResponse
     * @param pausePosition pausePosition
     */
    default void onPauseCompleted(final AVSResponse avsResponse, final int pausePosition) {
        // default empty implementation
    }

    /**
     * Get triggered when resume has been completed
     *
     * @param avsResponse avsResponse
     */
    default void onResumeCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    /**
     * Get triggered when stop has been completed
     *
     * @param avsResponse avsResponse
     */
    default void onStopCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    /**
     * Get triggered when stop has been completed
     *
     * @param avsResponse avsResponse
     * @param totalTime   totalTime
     * @param position    position
     */
    default void onStopCompleted(final AVSResponse avsResponse, final Integer totalTime, final int position) {
        // default empty implementation
    }

    /**
     * Get triggered when seeking has been completed
     *
     * @param position position
     */
    default void onSeekToCompleted(final int position) {
        // default empty implementation
    }

    /**
     * Get triggered when playing a chapter has been completed
     *
     * @param avsResponse avsResponse
     * @param chapterId   chapterId
     */
    default void onPlayChapterCompleted(final AVSResponse avsResponse, final Integer chapterId) {
        // default empty implementation
    }

    /**
     * Get triggered when a media management operation fails
     *
     * @param e AVSException
     */
    default void onContentMediaManagementError(final AVSException e) {
        // default empty implementation
    }
}

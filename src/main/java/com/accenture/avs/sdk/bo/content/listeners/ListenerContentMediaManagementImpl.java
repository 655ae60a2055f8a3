package com.accenture.avs.sdk.bo.content.listeners;

import com.accenture.avs.sdk.bo.content.ListenerContentMediaManagement;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;

/**
 * Empty class {@link ListenerContentMediaManagement} implementation
 */
public class ListenerContentMediaManagementImpl implements ListenerContentMediaManagement {

    /**
     * All bodies are empty, matching the interface defaults. This class adds no behaviour over
     * implementing the interface directly.
     */
    @Override
    public void onOpenCompleted() {
        // empty listener implementation
    }

    @Override
    public void onPlayCompleted(final AVSResponse avsResponse) {
        // empty listener implementation
    }

    /**
     * onPlaySceneCompleted has two overloads. Overriding one does not receive calls made to the
     * other.
     */
    @Override
    public void onPlaySceneCompleted(final AVSResponse avsResponse, final Integer sceneId) {
        // empty listener implementation
    }

    @Override
    public void onPlaySceneCompleted(final Integer sceneId) {
        // empty listener implementation
    }

    @Override
    public void onPauseCompleted(final AVSResponse avsResponse, final int pausePosition) {
        // empty listener implementation
    }

    @Override
    public void onResumeCompleted(final AVSResponse avsResponse) {
        // empty listener implementation
    }

    /**
     * onStopCompleted is overloaded as well. The three-argument form needs its own override to be
     * observed.
     */
    @Override
    public void onStopCompleted(final AVSResponse avsResponse) {
        // empty listener implementation
    }

    @Override
    public void onStopCompleted(final AVSResponse avsResponse, final Integer totalTime, final int position) {
        // empty listener implementation
    }

    @Override
    public void onSeekToCompleted(final int position) {
        // empty listener implementation
    }

    @Override
    public void onPlayChapterCompleted(final AVSResponse avsResponse, final Integer chapterId) {
        // empty listener implementation
    }

    @Override
    public void onContentMediaManagementError(final AVSException e) {
        // empty listener implementation
    }
}

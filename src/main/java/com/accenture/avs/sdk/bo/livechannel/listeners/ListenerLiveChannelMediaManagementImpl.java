/*
 * Supplies empty implementations of every ListenerLiveChannelMediaManagement callback (metadata,
 * open, play, stop and error), so a subclass can override only the ones it needs. Every other
 * event is ignored.
 */
package com.accenture.avs.sdk.bo.livechannel.listeners;

import com.accenture.avs.sdk.bo.livechannel.ListenerLiveChannelMediaManagement;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

public class ListenerLiveChannelMediaManagementImpl
implements ListenerLiveChannelMediaManagement {
    @Override
    public void onGetLiveChanelMetadataCompleted(
            final AVSResponse response,
            final List<Program> programs) {
    }

    @Override
    public void onLiveChannelMediaManagementError(final AVSException exception) {
    }

    @Override
    public void onOpenCompleted() {
    }

    @Override
    public void onPlayCompleted(final AVSResponse response) {
    }

    /**
     * The boxed value and the primitive status both go unused here. Because status is an int, it
     * can never arrive as null.
     */
    @Override
    public void onStopCompleted(
            final AVSResponse response,
            final Integer value,
            final int status) {
    }
}

package com.accenture.avs.sdk.bo.livechannel;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

/**
 * GENERIC LIVE CHANNEL CALLBACK INTERFACE
 */
public interface ListenerLiveChannelNewGeneric {

    /**
     * Delivers metadata for a list of programs. The final modifiers do not bind implementations.
     */
    void onGetLiveChanelMetadataCompleted(final AVSResponse response, final List<Program> programsMetadata);

    /**
     * MEDIA MANAGEMENT ERROR
     * callback method for errors on media manangement calls, like play and stop
     *
     * @param ex
     */
    void onLiveChannelMediaManagementError(AVSException ex);
}

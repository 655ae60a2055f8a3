/*
 * Callback contract through which a live-channel request reports its channel list or its error.
 */
package com.zalnono.vanilla.manager.live;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.Channel;

import java.util.List;

public interface ChannelListener {
    void onLiveChannelCompleted(List<Channel> channels);
    void onError(AVSException e);
}

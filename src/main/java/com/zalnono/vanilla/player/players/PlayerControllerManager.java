/*
 * Checks playback rights when the user moves to another live channel and reports the result
 * through a Callback. watchChannel records the target channel and starts the rights check. The
 * shared listener then reports success or error for the channel that was recorded last.
 * callGetLiveChannels separately asks for the live schedule over a short window starting now.
 */
package com.zalnono.vanilla.player.players;

import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.utils.Log;

import java.util.Calendar;

public class PlayerControllerManager {
    public static final String TAG = PlayerControllerManager.class.getName();

    /**
     * The channel most recently passed to the rights check. It stays null until the first real
     * channel switch.
     */
    private Channel channel;
    private final LiveChannelDiscoveryBO liveChannelDiscoveryBO;
    private Callback callback;

    public PlayerControllerManager(LiveChannelDiscoveryBO liveChannelDiscoveryBO, Callback callback) {
        this.callback = callback;
        this.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
    }

    public void watchChannel(Channel channelOld, Channel channelNew) {

        // only check rights when switching to a different channel
        if (!channelOld.getChannelId().equals(channelNew.getChannelId())) {
            channel = channelNew;
            liveChannelDiscoveryBO.checkChannelRights(channel, channelRightsListener);
        }
    }

    private ListenerLiveChannelDiscoveryGeneric channelRightsListener = new ListenerLiveChannelDiscoveryGenericImpl() {
        @Override
        public void onCheckChannelRightsCompleted(AVSResponse response) {
            // No callback is made before a switch has recorded a channel, or when the callback is
            // null.
            if (callback != null && channel != null) {
                callback.onCheckChannelRights(channel);
            }
        }

        @Override
        public void onLiveChannelDiscoveryError(AVSException e) {
            Log.e(TAG, "LiveChannelDiscoveryError:" + e);
            if (callback != null && channel != null) {
                callback.onCheckChannelError(e, channel);
            }
        }
    };

    void callGetLiveChannels(String channelID, ListenerLiveChannelDiscoveryGeneric listenerLiveChannelDiscovery) {
        // Times are in seconds since the epoch, and the window is 1000 seconds long; for example,
        // a start of 5000 gives an end of 6000.
        Long startTime = Calendar.getInstance().getTimeInMillis() / 1000;
        Long endTime = (startTime + 1000);
        liveChannelDiscoveryBO.getLiveChannels(channelID, startTime, endTime, false, listenerLiveChannelDiscovery);
    }

    public interface Callback {
        void onCheckChannelRights(Channel channel);

        void onCheckChannelError(AVSException e, Channel channel);
    }

}

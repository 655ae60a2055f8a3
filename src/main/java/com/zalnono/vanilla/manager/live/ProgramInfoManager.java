/*
 * Wraps a LiveChannelDiscoveryBO to fetch live channels and program extra info asynchronously. It
 * also offers two synchronous helpers: one matches a program to its channel and the other
 * classifies a program as past, now or future. Both fetches report through one shared private
 * listener, which forwards results to the ChannelListener or ProgramExtraInfoListener given to the
 * three-argument constructor.
 */
package com.zalnono.vanilla.manager.live;

import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.ui.on_now.OnNowTimeMode;
import com.zalnono.vanilla.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Contains everything needed to get program details.
 * Use when only need to get the channel object.
 */
public class ProgramInfoManager {

    private LiveChannelDiscoveryBO liveChannelDiscoveryBO;
    /**
     * Receives getLiveChannels results and, when set, every discovery error; only the
     * three-argument constructor assigns it.
     */
    private ChannelListener channelListener;
    private ProgramExtraInfoListener programExtraInfoListener;

    public ProgramInfoManager(LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
        this.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
    }

    public ProgramInfoManager(LiveChannelDiscoveryBO liveChannelDiscoveryBO, ChannelListener channelListener, ProgramExtraInfoListener programExtraInfoListener) {
        this.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
        this.channelListener = channelListener;
        this.programExtraInfoListener = programExtraInfoListener;
    }

    /**
     * Linear scan that returns the first channel whose id, turned into a string, equals the
     * program's channel id, so channel id 7 matches program channel id "7". Returns null when
     * channels is null or nothing matches.
     */
    public Channel getProgramsChannel(Program program, List<Channel> channels) {
        if (channels != null) {
            for (Channel channel : channels) {
                if (String.valueOf(channel.getChannelId()).equals(program.getChannelId())) {
                    return channel;
                }
            }
        }
        return null;
    }

    public void getLiveChannels(String aglPath) {
        liveChannelDiscoveryBO.getLiveChannels(aglPath, null, null, false, listenerLiveChannelDiscoveryGeneric);
    }

    public void getProgramDetails(Program program, Channel channel) {
        List<Channel> channels = new ArrayList<>();
        channels.add(channel);

        liveChannelDiscoveryBO.getProgramExtraInfo(program, listenerLiveChannelDiscoveryGeneric);

    }

    public OnNowTimeMode getProgramTimeMode(Program program) {
        // Uses the getStarttime value and falls back to getStartTime only when it is zero; the
        // same rule picks the end time. Times are compared in seconds, since the current time is
        // milliseconds divided by 1000.
        long startTime = program.getStarttime() == 0 ? program.getStartTime() : program.getStarttime();
        long endTime = program.getEndtime() == 0 ? program.getEndTime() : program.getEndtime();

        boolean isCurrentProgram = TimeUtils.isCurrentTimeInSecondsInRange(startTime, endTime);
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;


        // If the range helper rejects the current time, the later branches compare it with the
        // bounds directly: start 100, end 200, now 50 gives FUTURE, now 250 gives PAST, and any
        // time between the bounds inclusive falls through to NOW.
        if (isCurrentProgram) {
            return OnNowTimeMode.NOW;
        } else if (currentTime < startTime) {
            return OnNowTimeMode.FUTURE;
        } else if (currentTime > endTime){
            return OnNowTimeMode.PAST;
        } else {
            return  OnNowTimeMode.NOW;
        }
    }

    /////////////////////////////////
    /////////////////////////////////
    ///LiveChannelDiscoveryBO/////
    /////////////////////////////////
    /////////////////////////////////


    private ListenerLiveChannelDiscoveryGeneric listenerLiveChannelDiscoveryGeneric = new ListenerLiveChannelDiscoveryGenericImpl() {

        @Override
        public void onGetLiveChannelsCompleted(AVSResponse response, List<Channel> listChannels) {
            channelListener.onLiveChannelCompleted(listChannels);
        }


        @Override
        public void onGetProgramExtraInfoCompleted(AVSResponse response, Program extraInfoProgram) {
            programExtraInfoListener.onProgramExtraInfoCompleted(extraInfoProgram);
        }

        // When both listeners are set the error goes only to channelListener, even for an
        // extra-info request; programExtraInfoListener is reached only when channelListener is
        // null.
        @Override
        public void onLiveChannelDiscoveryError(AVSException error) {
            if (channelListener != null)  {
                channelListener.onError(error);
            } else if (programExtraInfoListener != null) {
                programExtraInfoListener.onError(error);
            }
        }
    };


}

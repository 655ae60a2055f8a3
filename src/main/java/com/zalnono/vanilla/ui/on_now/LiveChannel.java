/*
 * Wraps a Channel with a favourite flag for the on-now screen, and every constructor starts both
 * flags false. channelLogoURL and isClicked are deprecated, and only the deprecated constructor
 * and setter can make isClicked true.
 */
package com.zalnono.vanilla.ui.on_now;

import com.accenture.avs.sdk.objects.Channel;

public class LiveChannel {
    @Deprecated
    private String channelLogoURL;
    private Channel channel;

    @Deprecated
    private boolean isClicked;
    /**
     * Starts false in every constructor; only setIsFavourite changes it.
     */
    private boolean isFavourite;

    /**
     * Leaves channel null until setChannel is called.
     */
    public LiveChannel() {
        this.isClicked = false;
        this.isFavourite = false;
    }

    public LiveChannel(Channel channel) {
        this.channel = channel;
        this.isClicked = false;
        this.isFavourite = false;
    }

    @Deprecated
    public LiveChannel(boolean isClicked, Channel channel) {
        this.channel = channel;
        this.isClicked = isClicked;
        this.isFavourite = false;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Deprecated
    public String getChannelLogoURL() {
        return channelLogoURL;
    }

    @Deprecated
    public void setChannelLogoURL(String channelLogoURL) {
        this.channelLogoURL = channelLogoURL;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    @Deprecated
    public boolean isClicked() {
        return isClicked;
    }

    @Deprecated
    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }
}

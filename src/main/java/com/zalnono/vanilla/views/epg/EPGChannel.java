package com.zalnono.vanilla.views.epg;

/**
 * A row of the guide: a channel's logo URL, name and id.
 */
public class EPGChannel {

    private final String imageURL;
    private final String name;
    private final String channelID;

    public EPGChannel(String imageURL, String name, String channelID) {
        this.imageURL = imageURL;
        this.name = name;
        this.channelID = channelID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public String getChannelID() {
        return channelID;
    }
}

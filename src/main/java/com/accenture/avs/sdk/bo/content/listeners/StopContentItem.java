/*
 * A plain mutable holder for the data of a stopped playback: content and user ids, position,
 * product, country, content descriptors, stop trigger and playback type, with no behaviour of its
 * own.
 */
package com.accenture.avs.sdk.bo.content.listeners;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;

public final class StopContentItem {
    public int contentId;
    public long position;
    public String userId;
    public String productId;
    public String productName;
    public int deltaThreshold;
    public String countryCode;
    public String contentType;
    public String contentSection;
    public String contentTitle;

    public StopContentTrigger stopContentTrigger;
    public PlaybackType playbackType;
}

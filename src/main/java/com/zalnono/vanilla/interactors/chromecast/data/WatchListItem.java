/*
 * Holds one queued episode for the cast watch list. MediaInfoProviderImpl fills it through setters
 * and Gson serializes its fields, so the field names are the JSON keys sent to the receiver.
 */
package com.zalnono.vanilla.interactors.chromecast.data;

import com.google.android.gms.cast.MediaMetadata;

/**
 * WatchListItem is Model class for cast playback.
 * WatchListItem can contain metadata information for next video playback.
 */
final class WatchListItem {

    private String title;
    /**
     * Defaults to the movie type, which the provider also sets explicitly.
     */
    private int metadataType = MediaMetadata.MEDIA_TYPE_MOVIE;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    /**
     * Stored as a double although it is set from a long millisecond value, so it serializes as a
     * decimal number, for example 5400000.0.
     */
    private double duration;
    private int index;
    private int avsContentId;
    private String contentType;
    private String cp_id;
    private String adTagUrl;
    private String adType;
    private SubtitlesInfo tracksInfo;

    WatchListItem() {}


    public void setIndex(int index) {
        this.index = index;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMetadataType(int metadataType) {
        this.metadataType = metadataType;
    }

    public void setImage(String url, int width, int height) {
        this.imageUrl = url;
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void setCpId(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setAvsContentId(int avsContentId) {
        this.avsContentId = avsContentId;
    }

    /**
     * The ad URL is stored in the adTagUrl field, so it appears under that key.
     */
    public void setAdUrl(String adUrl) {
        this.adTagUrl = adUrl;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * A null argument is replaced by an English default with no subtitles, so tracksInfo is never
     * null once this has been called.
     */
    public void setTracksInfo(SubtitlesInfo tracksInfo) {
        if (tracksInfo == null) {
            this.tracksInfo = new SubtitlesInfo("en");
        } else {
            this.tracksInfo = tracksInfo;
        }
    }
}

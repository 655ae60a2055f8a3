package com.zalnono.vanilla.interactors.chromecast.data;

import java.util.ArrayList;
import java.util.List;

/**
 * SubtitlesInfo is Model class with subtitles information associated
 * with every media item for cast
 * <pre>
 * trackContentType: type of the subtitles file
 * trackContentId : url of the subtitles file
 * language: language of the subtitles
 * </pre>
 */
public final class SubtitlesInfo {

    private final List<Subtitle> subtitles;
    private final String defaultTextLanguage;

    public SubtitlesInfo(String defaultLanguage) {
        subtitles = new ArrayList<>();
        this.defaultTextLanguage = defaultLanguage;
    }

    public SubtitlesInfo add(String contentType, String id, String language) {
        Subtitle subtitle = new Subtitle();
        subtitle.trackContentType = contentType;
        subtitle.trackContentId = id;
        subtitle.language = language;
        subtitles.add(subtitle);
        return this;
    }

    /**
     * Info about subtitle
     */
    private static final class Subtitle {

        String trackContentType;
        String trackContentId;
        String language;
    }
}

package se.videoplaza.kit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Videoplaza ad SDK's linear (video) creative: its media files and click-through
 * address.
 */
public class LinearCreative {

    private final List<Object> mediaFiles = new ArrayList<>();
    private String clickThroughUri;

    public List<Object> getMediaFiles() {
        return mediaFiles;
    }

    public String getClickThroughUri() {
        return clickThroughUri;
    }
}

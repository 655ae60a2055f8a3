package se.videoplaza.kit.model;

/**
 * Stand-in for the Videoplaza ad SDK's media file of a creative.
 */
public class MediaFile {

    private final String uri;

    public MediaFile(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}

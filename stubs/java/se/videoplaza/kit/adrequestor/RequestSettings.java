package se.videoplaza.kit.adrequestor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Videoplaza ad SDK's request settings: insertion point types ("p" preroll,
 * "m" midroll), playback positions in seconds and the player size.
 */
public class RequestSettings {

    private final List<String> insertionPointTypes = new ArrayList<>();
    private final List<Double> playbackPositions = new ArrayList<>();
    private int width;
    private int height;

    public void addInsertionPointType(String type) {
        insertionPointTypes.add(type);
    }

    public List<String> getInsertionPointTypes() {
        return insertionPointTypes;
    }

    public void addPlaybackPosition(double position) {
        playbackPositions.add(position);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

package se.videoplaza.kit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Videoplaza ad SDK's ad: a list of creatives.
 */
public class Ad {

    private final List<Object> creatives = new ArrayList<>();

    public List<Object> getCreatives() {
        return creatives;
    }
}

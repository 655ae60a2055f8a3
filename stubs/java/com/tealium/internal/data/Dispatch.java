package com.tealium.internal.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tealium's dispatch: one tracked view or event with its data.
 */
public class Dispatch {

    private final String type;
    private final String name;
    private final Map<String, Object> data;

    public Dispatch(String type, String name, Map<String, ?> data) {
        this.type = type;
        this.name = name;
        this.data = data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data);
    }

    @Override
    public String toString() {
        return type + " \"" + name + "\" " + data;
    }
}

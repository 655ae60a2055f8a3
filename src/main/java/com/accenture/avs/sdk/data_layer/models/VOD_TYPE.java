/*
 * Content-kind enum with a case-sensitive lookup from a name string that never returns null.
 */
package com.accenture.avs.sdk.data_layer.models;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum VOD_TYPE {
    SVOD, TVOD, VOD, AVOD, SEASON,
    TRAILER, LIVE, UNKNOWN;

    private static Map<String, VOD_TYPE> REF_TABLE;

    static {
        Map<String, VOD_TYPE> refTable = new ConcurrentHashMap<>();
        for (VOD_TYPE t : values()) {
            refTable.put(t.name(), t);
        }

        REF_TABLE = Collections.unmodifiableMap(refTable);
    }

    /**
     * Null input and any string that is not an exact constant name, such as "svod", both yield
     * UNKNOWN.
     */
    public static VOD_TYPE get(String type) {
        if (type == null) {
            return UNKNOWN;
        }
        VOD_TYPE vodType = REF_TABLE.get(type);
        return vodType != null ? vodType : UNKNOWN;
    }

}

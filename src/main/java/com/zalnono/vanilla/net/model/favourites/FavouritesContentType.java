/*
 * Maps a content-type string to an enum constant by its exact, case-sensitive name, falling back
 * to UNKNOWN for null or unrecognised text.
 */
package com.zalnono.vanilla.net.model.favourites;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum FavouritesContentType {
    UNKNOWN,
    VOD,
    CHANNEL,
    VODSERIES,
    VODSEASON,
    COLLECTION,
    CATEGORY;

    private static Map<String, FavouritesContentType> REF_TABLE;

    public static FavouritesContentType get(String contentType) {
        // Needed because a ConcurrentHashMap lookup with a null key throws NullPointerException.
        if (contentType == null) {
            return UNKNOWN;
        }

        FavouritesContentType ret = REF_TABLE.get(contentType);

        return ret == null ? UNKNOWN : ret;
    }

    static {
        // Runs once when the class loads, after every constant exists; for example, "VOD" finds
        // VOD but "vod" gives UNKNOWN.
        Map<String, FavouritesContentType> refTable = new ConcurrentHashMap<String, FavouritesContentType>();

        for (FavouritesContentType type : FavouritesContentType.values()) {
            refTable.put(type.name(), type);
        }

        REF_TABLE = Collections.unmodifiableMap(refTable);
    }
}

/*
 * Lists content subtypes and turns text into them through a lookup table built once from each
 * constant's name. get never returns null: a null argument, or any string that does not match a
 * name exactly, yields UNKNOWN. A case difference also counts as no match, so "movie" gives
 * UNKNOWN.
 */
package com.zalnono.vanilla.net.model.content.details;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ObjectSubType {
    UNKNOWN,
    CATEGORY_LEAF,
    COLLECTION_NODE,
    COLLECTION_LEAF,
    SERIES,
    SEASON,
    TRAILER,
    COLLECTION,
    COLLECTION_OF_COLLECTIONS,
    EPISODIC_SHOW,
    MOVIE,
    EPISODE,
    CLIP,
    TEASER,
    LAUNCHER,
    CATCH_UP,
    VIDEO,
    MUSIC
    ;

    /**
     * Filled by the static block once all constants exist, then wrapped unmodifiable so later code
     * cannot change the mapping.
     */
    private static Map<String, ObjectSubType> REF_TABLE;

    static {
        Map<String, ObjectSubType> map = new ConcurrentHashMap<>();

        ObjectSubType[] objectSubTypes = ObjectSubType.values();
        for (ObjectSubType objectSubType : objectSubTypes) {
            map.put(objectSubType.name(), objectSubType);
        }

        REF_TABLE = Collections.unmodifiableMap(map);
    }

    public static ObjectSubType get(String subType) {
        // Checked first because ConcurrentHashMap throws on a null key instead of returning null.
        if (subType == null) {
            return UNKNOWN;
        }

        ObjectSubType r = REF_TABLE.get(subType);
        if (r == null) {
            return UNKNOWN;
        }
        return r;
    }
}

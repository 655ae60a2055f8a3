/*
 * Maps type strings to ObjectType constants through a table built once from the constant names;
 * get matches names exactly, including case, and returns UNKNOWN for any unmatched string.
 */
package com.zalnono.vanilla.ui.composer;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ObjectType {
    VIDEO, GROUP_OF_BUNDLES, LAUNCHER, UNKNOWN;
    private static Map<String, ObjectType> REF_TABLE;

    static {
        final Map<String, ObjectType> refTable = new ConcurrentHashMap<>();
        for (ObjectType entry : values()) {
            refTable.put(entry.name(), entry);
        }
        REF_TABLE = Collections.unmodifiableMap(refTable);
    }

    public static ObjectType get(@NonNull String type) {
        // ConcurrentHashMap rejects null keys, so type must not be null here.
        ObjectType objectType = REF_TABLE.get(type);
        return objectType != null ? objectType : UNKNOWN;
    }
}

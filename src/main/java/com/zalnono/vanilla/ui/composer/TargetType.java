/*
 * Turns a type string into a TargetType by an exact, case-sensitive name lookup in a table built
 * once when the enum loads; both null and unmatched strings yield UNKNOWN.
 */
package com.zalnono.vanilla.ui.composer;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum TargetType {
    PAGE, FREE_TEXT, UNKNOWN;
    private static Map<String, TargetType> REF_TABLE;

    static {
        final Map<String, TargetType> refTable = new ConcurrentHashMap<>();
        for (TargetType entry : values()) {
            refTable.put(entry.name(), entry);
        }
        REF_TABLE = Collections.unmodifiableMap(refTable);
    }

    public static TargetType get(@Nullable String type) {
        // Checked first because the ConcurrentHashMap table throws on null keys.
        if (type == null) {
            return UNKNOWN;
        }
        TargetType targetType = REF_TABLE.get(type);
        return targetType != null ? targetType : UNKNOWN;
    }
}

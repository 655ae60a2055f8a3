/*
 * Three constants declared as PAST, NOW, FUTURE, so ordinal and compareTo follow that order.
 */
package com.zalnono.vanilla.ui.on_now;

public enum OnNowTimeMode {
    PAST,
    NOW,
    FUTURE
}

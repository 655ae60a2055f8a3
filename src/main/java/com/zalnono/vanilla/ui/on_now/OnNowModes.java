/*
 * Two-value enum whose constants are declared in the order ALL, FAVOURITES.
 */
package com.zalnono.vanilla.ui.on_now;

public enum OnNowModes {
    ALL,
    FAVOURITES
}

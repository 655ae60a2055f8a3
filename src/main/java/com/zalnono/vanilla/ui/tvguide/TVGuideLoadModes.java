/*
 * Declares three load-mode constants with no fields or behaviour.
 */
package com.zalnono.vanilla.ui.tvguide;

public enum TVGuideLoadModes {
    FROM_SWITCH,
    FROM_DAY,
    PROGRESS_LOAD
}

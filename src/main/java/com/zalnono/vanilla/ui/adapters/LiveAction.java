/*
 * Six named actions: select, login, watch, two share targets, reminder.
 */
package com.zalnono.vanilla.ui.adapters;

public enum LiveAction {
    SELECT,
    LOGIN,
    WATCH,
    SHARE_TWITTER,
    SHARE_FACEBOOK,
    SET_REMINDER
}

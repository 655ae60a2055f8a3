/*
 * Groups integer request codes into activity, fragment and dialog sets, so that a returned result
 * can be matched to the request that started it.
 */
package com.zalnono.vanilla.utils;

/**
 * Class containing all request codes.
 */
public final class REQUEST_CODE {

    /**
     * Default request code
     */
    public final static int DEFAULT = 0;

    /**
     * Request codes for activities.
     */
    public final static class ACTIVITY {
        public final static int ON_NOW_REMINDER = 2;
        public final static int PLAYER = 5;
        public final static int LOGIN = 6;
        public final static int CHILD_ACCOUNT = 7;
        public final static int CONTENT_DATA_CHANGED = 8;
        public final static int PERMISSION_STORAGE = 9;
        public final static int PERMISSION_READ_PHONE_STATE = 10;
        public final static int PERMISSION_ACCESS_LOCATION = 11;
        public final static int PERMISSION_IGNORE_BATTERY = 12;
        public final static int PERMISSION_RECEIVE_SMS = 13;
        public final static int PERMISSION_ALL = 15;
        public final static int LOGIN_FROM_LIVE = 15;
        public final static int DEVICE_REGISTER = 17;
    }

    /**
     * Request codes for fragments.
     */
    public final static class FRAGMENT {
        /**
         * Fragment codes are kept apart from the activity and dialog sets.
         */
        public final static int ON_NOW_SEND_DATA_TO_DETAIL = 1;
        public final static int FILTER = 273;
    }

    /**
     * Request codes for dialogs.
     */
    public final static class DIALOG {
        /**
         * Dialog codes reuse numbers that also appear in ACTIVITY, such as 6, 7 and 8, so a code
         * is only distinct inside its own group.
         */
        public final static int SETTINGS_QUALITY = 3;
        public final static int SETTINGS_LANGUAGE = 4;
        public final static int SETTINGS_SUBTITLES = 6;
        public final static int SETTINGS_ENVIRONMENT = 7;
        public final static int SETTINGS_COUNTRY = 8;
    }
}

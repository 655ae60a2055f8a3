/*
 * Shared key strings for Bundle and Intent extras. They are grouped in nested classes by the type
 * of value each key carries, which tells callers which put and get methods to pair. Every value
 * equals its constant's name, and all the names are distinct, so no two keys collide across
 * groups. The grouping is only a convention: nothing stops a mismatched getter. A Bundle read
 * under the wrong type returns the default or null instead of throwing.
 */
package com.zalnono.vanilla.utils;

public final class BUNDLE {

    /**
     * These keys are used with putString and getString, or putExtra and getStringExtra.
     */
    public static final class STRING {

        public static final String PROGRAM_START_TIME = "PROGRAM_START_TIME";
        public static final String PROGRAM_END_TIME = "PROGRAM_END_TIME";
        public static final String KEY_TITLE = "KEY_TITLE";
        public static final String PIN = "PIN";
        public static final String PARENTAL_LOGO_TEXT = "PARENTAL_LOGO_TEXT";

        public static final String SETTINGS_OPTION_TITLE = "SETTINGS_OPTION_TITLE";

        public static final String PACKAGE_REQUIRED = "PACKAGE_REQUIRED";
        public static final String PACKAGE_NAME = "PACKAGE_NAME";
        public static final String PACKAGE_DESCRIPTION = "PACKAGE_DESCRIPTION";
    }

    /**
     * Use this key with putStringArray and getStringArray.
     */
    public static final class STRING_ARRAY {

        public static final String SETTINGS_OPTION_LIST = "SETTINGS_OPTION_LIST";
    }

    /**
     * getInt needs a default value, and that default is also what comes back when the key is
     * absent.
     */
    public static final class INT {

        public static final String SETTINGS_OPTION_ID_FROM_PREF = "SETTINGS_OPTION_ID_FROM_PREF";
        public static final String SELECTED_PROGRAM_POSITION_FROM_HOME = "SELECTED_PROGRAM_POSITION_FROM_HOME";
        public static final String ON_NOW_SELECTED_PROGRAM_POSITION = "ON_NOW_SELECTED_PROGRAM_POSITION";
        public static final String CHANNEL_ID_FROM_PLAYER = "CHANNEL_ID_FROM_PLAYER";
        public static final String CHANNEL_ID_FROM_SEARCH = "CHANNEL_ID_FROM_SEARCH";
        public static final String ON_NOW_SELECTED_DATE = "ON_NOW_SELECTED_DATE";
    }

    public static final class BOOLEAN {

        public static final String SETTINGS_TERMS_AND_CONDITIONS = "SETTINGS_TERMS_AND_CONDITIONS";
        public static final String REQUIRES_PARENT_PACKAGE = "REQUIRES_PARENT_PACKAGE";
        public static final String ON_NOW_MODE = "ON_NOW_MODE";
    }

    /**
     * Values stored under this key must implement Serializable and are read back with
     * getSerializable and a cast.
     */
    public static final class SERIALIZABLE {

        public static final String ON_NOW_TIME_MODE = "ON_NOW_TIME_MODE";
    }

    /**
     * Values under these keys go through putParcelable or putParcelableArrayList, so the stored
     * classes must implement Parcelable.
     */
    public static final class PARCELABLE {

        public static final String CHANNEL = "CHANNEL";
        public static final String CATEGORY_LIST = "CATEGORY_LIST";
        public static final String MENU_RESPONSE = "MENU_RESPONSE";
        public static final String PROGRAM = "PROGRAM";
    }
}

package com.zalnono.vanilla.utils;

/**
 * This static class stores all intent keys which are used to share data between activities
 */
public final class INTENT {


    /**
     * Static class to manage all int key used in shared intent data between activities
     */
    public static final class INT {
        /**
         * Values equal their names, which keeps the keys unique. Read each with getIntExtra; a
         * getter of another type returns the default.
         */
        public static final String ON_NOW_SELECTED_PROGRAM_POSITION = "ON_NOW_SELECTED_PROGRAM_POSITION";
        public static final String ON_NOW_SELECTED_DATE = "ON_NOW_SELECTED_DATE";
        public static final String SELECTED_SETTINGS_OPTION = "SELECTED_SETTINGS_OPTION";

    }

    /**
     * Static class to manage all boolean key used in shared intent data between activities
     */
    public static final class BOOLEAN {
        /**
         * Read with getBooleanExtra. An absent key gives the default the caller passes.
         */
        public static final String ON_NOW_MODE= "ON_NOW_MODE";
        public static final String REFRESH_PARENT= "REFRESH_PARENT";

    }
}

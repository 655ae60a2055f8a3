package com.zalnono.vanilla.utils;

/**
 * Class containing the result codes that can be used to identify the result of an operation.
 */
public final class RESULT_CODE {

    /**
     * Used to identify the result of an operation in an Activity.
     */
    public final static class ACTIVITY {
        /**
         * These are positive, so they never collide with Activity.RESULT_OK (-1) or
         * RESULT_CANCELED (0).
         */
        public final static int RESULT_BUY_OK = 6;
        public final static int RESULT_FAVOURITE_OK = 7;
    }
}

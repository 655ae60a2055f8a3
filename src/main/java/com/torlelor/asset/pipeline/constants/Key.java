/*
 * Gathers string keys as public constants so each key is spelled in one place; the class holds no
 * state and no behavior.
 */
package com.torlelor.asset.pipeline.constants;

public class Key {

    public static final String DOWNLOAD = "download";
    public static final String ACCOUNT = "account";
    public static final String CONTEXT = "context";
    public static final String IDENTIFIERS = "identifiers";
    public static final String SEARCH = "search";

    public static final String CURRENT_PAGE = "currentPage";
    public static final String PAGE_LOAD_TIME = "pageLoadTime";
    public static final String INITIATED_BY = "initiatedBy";
    public static final String APPLIED_FILTERS = "appliedFilters";
    /**
     * The value is plural, appliedSorts, although the constant name is singular; code that matches
     * keys by value must use the plural form.
     */
    public static final String APPLIED_SORT = "appliedSorts";

    public static final String BITRATE = "bitRate";
    public static final String STREAM = "stream";
    public static final String AD = "ad";
    public static final String MODAL = "modal";

    public static final String TRICK_PLAY_START = "trickPlayStart";
    public static final String TRICK_PLAY_STOP = "trickPlayStop";

    public static final String CATEGORY = "category";
    public static final String OPERATION = "operation";
    public static final String API = "api";
    public static final String ERROR = "error";
    /**
     * This key is distinct from BITRATE: its value is currentBitRate.
     */
    public static final String CURRENT_BITRATE = "currentBitRate";
}

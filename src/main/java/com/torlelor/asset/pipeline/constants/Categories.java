/*
 * Assigns each event to a category and exposes the lowercase string that stands for each category.
 * getCategory switches over Events and returns the string of NAVIGATION, APPLICATION, PLAYBACK or
 * DOWNLOAD. It never returns UNKNOWN, USER or REMOTE, and any event it does not list yields an
 * empty string.
 */
package com.torlelor.asset.pipeline.constants;

public enum Categories {

    UNKNOWN("unknown"),
    USER("user"),
    APPLICATION("application"),
    PLAYBACK("playback"),
    NAVIGATION("navigation"),
    REMOTE("remote"),
    DOWNLOAD("download");

    private String value;

    Categories(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }

    /**
     * Cases fall through in groups, so a new event takes the return of the group it is placed in;
     * for example TOGGLE falls through to the NAVIGATION return and yields navigation. A null
     * event throws NullPointerException from the switch.
     */
    public static String getCategory(Events event) {
        switch (event) {
            case START_SESSION:
            case PAGE_VIEW:
            case MODAL_VIEW:
            case LOGIN_START:
            case LOGOUT:
            case TUNE:
            case CLOSE:
            case SELECT:
            case DESELECT:
            case PURCHASE:
            case TOGGLE:
            case SEARCH:
            case RECORD:
            case CANCEL:
            case DELETE:
            case EDIT:
                return NAVIGATION.getName();
            case LOGIN_STOP:
            case API_CALL:
            case ERROR:
                return APPLICATION.getName();
            case VIDEO_START:
            case HEART_BEAT:
            case BUFFERING_START:
            case BUFFERING_STOP:
            case PAUSE:
            case UNPAUSE:
            case ATTEMPT_RESTART:
            case TRICK_PLAY_START:
            case TRICK_PLAY_STOP:
            case VIDEO_FAILED:
            case VIDEO_STOP:
            case AD_BREAK_START:
            case AD_BREAK_STOP:
            case AD_START:
            case AD_STOP:
            case BIT_RATE_UPSHIFT:
            case BIT_RATE_DOWNSHIFT:
                return PLAYBACK.getName();
            case DOWNLOAD_START:
            case DOWNLOAD_STOP:
            case DOWNLOAD_PAUSED:
            case DOWNLOAD_RESUMED:
            case DOWNLOAD_FAILED:
                return DOWNLOAD.getName();
            default:
                return "";
        }
    }
}

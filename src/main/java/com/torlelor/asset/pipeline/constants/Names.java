/*
 * Maps events to a state name string. Each constant carries a lowercase string, which the instance
 * getName returns, while the static getName(Events) picks the constant for a given event.
 */
package com.torlelor.asset.pipeline.constants;

public enum Names {

    NAVIGATING("navigating"),
    AUTHENTICATING("authenticating"),
    PLAYING("playing"),
    BUFFERING("buffering"),
    PAUSED("paused"),
    SCRUBBING("scrubbing"),
    RESTARTING("restarting"),
    CLOSING("closing"),
    FAILED("failed"),
    INITIATING("initiating"),
    PERSISTENT("persistent");

    private String value;

    Names(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }

    /**
     * Several events share a name: VIDEO_START, UNPAUSE, BUFFERING_STOP and TRICK_PLAY_STOP all
     * yield playing, and LOGIN_STOP yields navigating just as PAGE_VIEW does.
     */
    public static String getName(Events event) {
        switch (event) {
            case LOGIN_START:
                return AUTHENTICATING.getName();
            case LOGIN_STOP:
            case PAGE_VIEW:
                return NAVIGATING.getName();
            case TUNE:
                return INITIATING.getName();
            case VIDEO_START:
            case UNPAUSE:
            case BUFFERING_STOP:
            case TRICK_PLAY_STOP:
                return PLAYING.getName();
            case BUFFERING_START:
                return BUFFERING.getName();
            case VIDEO_STOP:
                return CLOSING.getName();
            case TRICK_PLAY_START:
                return SCRUBBING.getName();
            case VIDEO_FAILED:
                return FAILED.getName();
            case ATTEMPT_RESTART:
                return RESTARTING.getName();
            case PAUSE:
                return PAUSED.getName();
            // Any event not listed, such as HEART_BEAT, falls back to persistent rather than to an
            // empty string.
            default:
                return PERSISTENT.getName();
        }
    }
}

package com.torlelor.asset.pipeline.constants;

/**
 * Events the pipeline tracks. getName returns the event's name as sent in each message, the
 * constant in lowercase, for example PAGE_VIEW gives "page_view". Categories and Names map each
 * event to its category and state name.
 */
public enum Events {

    START_SESSION("start_session"),
    PAGE_VIEW("page_view"),
    MODAL_VIEW("modal_view"),
    LOGIN_START("login_start"),
    LOGOUT("logout"),
    TUNE("tune"),
    CLOSE("close"),
    SELECT("select"),
    DESELECT("deselect"),
    PURCHASE("purchase"),
    TOGGLE("toggle"),
    SEARCH("search"),
    RECORD("record"),
    CANCEL("cancel"),
    DELETE("delete"),
    EDIT("edit"),
    LOGIN_STOP("login_stop"),
    API_CALL("api_call"),
    ERROR("error"),
    VIDEO_START("video_start"),
    HEART_BEAT("heart_beat"),
    BUFFERING_START("buffering_start"),
    BUFFERING_STOP("buffering_stop"),
    PAUSE("pause"),
    UNPAUSE("unpause"),
    ATTEMPT_RESTART("attempt_restart"),
    TRICK_PLAY_START("trick_play_start"),
    TRICK_PLAY_STOP("trick_play_stop"),
    VIDEO_FAILED("video_failed"),
    VIDEO_STOP("video_stop"),
    AD_BREAK_START("ad_break_start"),
    AD_BREAK_STOP("ad_break_stop"),
    AD_START("ad_start"),
    AD_STOP("ad_stop"),
    BIT_RATE_UPSHIFT("bit_rate_upshift"),
    BIT_RATE_DOWNSHIFT("bit_rate_downshift"),
    DOWNLOAD_START("download_start"),
    DOWNLOAD_STOP("download_stop"),
    DOWNLOAD_PAUSED("download_paused"),
    DOWNLOAD_RESUMED("download_resumed"),
    DOWNLOAD_FAILED("download_failed");

    private String value;

    Events(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }
}

package com.accenture.avs.sdk.netpol;

/**
 * Types of NetpolEvent. Each factory in NetpolEvent picks exactly one of these.
 */
public enum NetpolEventType {
    /**
     * This is only the initial value of a NetpolEvent before its factory assigns a type. Every
     * factory replaces it.
     */
    NONE,
    /**
     * DRM is initialized and it is possible to download contents
     */
    READY,

    /**
     * The app has not enough runtime permissions
     */
    PERMISSION_ERROR,

    /**
     * Something went wrong during download
     */
    ERROR_DOWNLOAD,

    /**
     * Something went wrong during streaming
     */
    ERROR_STREAMING,

    /**
     * The download is started
     */
    START_DOWNLOAD,

    /**
     * The streaming is started
     */
    START_STREAMING,

    /**
     * The download is ended normally
     */
    STOP_DOWNLOAD,


    /**
     * The streaming is ended normally
     */
    STOP_STREAMING,

    /**
     * Notification to abort the download and current playback sessions need to be interrupted
     */
    STOP_SESSION,

    /**
     * Notification that the provisioned pack (duration) for this streaming session ends
     */
    PACK_DEPLETED,

    /**
     * Notification sent when open time pack is activated
     */
    OPEN_TIME_START,

    /**
     * Notification sent when user-initiated streaming session is over
     */
    OPEN_TIME_STOP,

    /**
     * The DRM framework fired an unexpected error
     */
    UNEXPECTED_ERROR

}

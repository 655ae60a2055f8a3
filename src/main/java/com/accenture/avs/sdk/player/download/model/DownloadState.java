package com.accenture.avs.sdk.player.download.model;

/**
 * The states a download can be in.
 */
public enum DownloadState {
    /**
     * NOT_PRESENT is the default downloadState of a DownloadEvent when no item supplies a state.
     */
    NOT_PRESENT,
    INITIALIZED,
    ENQUEUED,
    PREPARING,
    PREPARED,
    READY_TO_START,
    STARTED,
    PAUSED,
    PAUSED_BY_ERROR,
    PAUSED_BY_NETPOL,
    COMPLETED
}

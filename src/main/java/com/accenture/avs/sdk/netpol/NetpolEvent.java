/*
 * Describes one DRM network-policy event for listeners. Static factories are the only way to build
 * one: each sets the event type and only the fields that type needs, leaving the rest at their
 * field defaults. Only the playback-restart and prime-time-streaming flags can change after
 * creation, and the latter only on OPEN_TIME_STOP events.
 */
package com.accenture.avs.sdk.netpol;

import com.accenture.avs.sdk.model.AVSException;
import com.google.gson.Gson;

public class NetpolEvent {

    /**
     * Every factory overwrites this, so NONE is never seen on an event built through them.
     */
    private NetpolEventType eventType = NetpolEventType.NONE;
    private String permission = "";
    /**
     * Stays -1 for events with no content, such as ready, permissionError, unexpectedError and
     * both open-time events.
     */
    private int contentId = -1;
    private String reason = "";
    private boolean isData;
    private boolean isPrimeTime;
    /**
     * No factory sets this, so it changes only through setPrimeTimeStreaming.
     */
    private boolean isPrimeTimeStreaming;
    private boolean isPlaybackRestart;
    private boolean isPackDepleted;
    private boolean isConnectionIssue;
    private AVSException error = null;
    private boolean isDownload =false;

    /**
     * Private so that callers must go through the factories, which keep the type and its fields
     * consistent.
     */
    private NetpolEvent() {
    }

    public static NetpolEvent ready() {
        NetpolEvent event = new NetpolEvent();
        event.eventType = NetpolEventType.READY;
        return event;
    }

    public static NetpolEvent permissionError(String permission) {
        NetpolEvent event = new NetpolEvent();
        event.eventType = NetpolEventType.PERMISSION_ERROR;
        event.permission = permission;
        return event;
    }

    public static NetpolEvent error(int contentId, boolean isDownload, AVSException error, String reason) {
        NetpolEvent event = new NetpolEvent();
        // The flag picks the type, for example isDownload true gives ERROR_DOWNLOAD and false
        // gives ERROR_STREAMING, and it is also stored for isDownload().
        event.eventType = isDownload ? NetpolEventType.ERROR_DOWNLOAD : NetpolEventType.ERROR_STREAMING;
        event.contentId = contentId;
        event.isDownload = isDownload;
        event.error = error;
        event.reason = reason;
        return event;
    }

    public static NetpolEvent unexpectedError(Throwable e) {
        NetpolEvent event = new NetpolEvent();
        event.eventType = NetpolEventType.UNEXPECTED_ERROR;
        // The code is built from the exception's simple class name, so an IllegalStateException
        // yields "EX_TS_IllegalStateException".
        final String code = String.format("EX_TS_%s", e.getClass().getSimpleName());
        event.error = new AVSException(code, e);
        return event;
    }

    public static NetpolEvent start(int contentId, boolean isDownload) {
        NetpolEvent event = new NetpolEvent();
        event.contentId = contentId;
        event.eventType = isDownload ? NetpolEventType.START_DOWNLOAD : NetpolEventType.START_STREAMING;
        event.isDownload = isDownload;
        return event;
    }

    public static NetpolEvent stop(int contentId, boolean isDownload, String reason, boolean isConnectionIssue, boolean isPackDepleted) {
        NetpolEvent event = new NetpolEvent();
        event.contentId = contentId;
        event.eventType = isDownload ? NetpolEventType.STOP_DOWNLOAD : NetpolEventType.STOP_STREAMING;
        event.reason = reason;
        event.isConnectionIssue = isConnectionIssue;
        // This flag on a stop event is separate from the PACK_DEPLETED event type built by
        // packDepleted.
        event.isPackDepleted = isPackDepleted;
        event.isDownload=isDownload;
        return event;
    }

    public static NetpolEvent packDepleted(int contentId, boolean isDownload, boolean isData, boolean isPrimeTime) {
        NetpolEvent event = new NetpolEvent();
        event.contentId = contentId;
        // The type is the same for downloads and streaming, so listeners must read isDownload() to
        // tell them apart.
        event.eventType = NetpolEventType.PACK_DEPLETED;
        event.isDownload = isDownload;
        event.isData = isData;
        event.isPrimeTime = isPrimeTime;
        return event;
    }

    public static NetpolEvent stopSession(int contentId) {
        NetpolEvent event = new NetpolEvent();
        event.contentId = contentId;
        event.eventType = NetpolEventType.STOP_SESSION;
        return event;
    }

    public static NetpolEvent openTimeStart() {
        NetpolEvent event = new NetpolEvent();
        event.eventType = NetpolEventType.OPEN_TIME_START;
        return event;
    }

    public static NetpolEvent openTimeEnd() {
        NetpolEvent event = new NetpolEvent();
        // This is the only factory whose events accept setPrimeTimeStreaming.
        event.eventType = NetpolEventType.OPEN_TIME_STOP;
        return event;
    }


    public NetpolEventType getEventType() {
        return eventType;
    }

    public String getPermission() {
        return permission;
    }

    public int getContentId() {
        return contentId;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Unlike the prime-time flag, this can be set on any event type.
     */
    public void setPlaybackRestart(boolean playbackRestart) {
        isPlaybackRestart = playbackRestart;
    }

    public boolean isPlaybackRestart() {
        return isPlaybackRestart;
    }

    public AVSException getError() {
        return error;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isData() {
        return isData;
    }

    public boolean isPrimeTime() {
        return isPrimeTime;
    }

    public boolean isPrimeTimeStreaming() {
        return isPrimeTimeStreaming;
    }

    public void setPrimeTimeStreaming(boolean primeTimeStreaming) {
        // On any other event type the call is silently ignored and the flag stays false.
        if (NetpolEventType.OPEN_TIME_STOP.equals(this.eventType)) {
            isPrimeTimeStreaming = primeTimeStreaming;
        }
    }

    public boolean isConnectionIssue() {
        return isConnectionIssue;
    }

    public boolean isPackDepleted() {
        return isPackDepleted;
    }

    @Override
    public String toString() {
        // A new Gson instance is used on each call, and by Gson's default, fields that are null,
        // such as error on most events, are left out of the JSON.
        return new Gson().toJson(this);
    }
}

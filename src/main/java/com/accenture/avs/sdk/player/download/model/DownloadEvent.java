/*
 * Builds the event objects that describe download and manager changes; the private constructor
 * means events come only from the static factories, each of which starts from the default field
 * values and overrides only what its event type needs. Item-based factories copy the item's
 * current state at creation time, so later changes to the item are not reflected in the event's
 * downloadState.
 */
package com.accenture.avs.sdk.player.download.model;

import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.OrcaDownloadManager;

/**
 * Encapsulates a download event. The object field carries event-specific data, which can be null,
 * such as the download item record or the flag telling whether the manager was stopped by the user.
 */
public class DownloadEvent {

    /**
     * Defaults that stay in place whenever a factory does not set the field, for example
     * downloadError on every non-error event.
     */
    public DownloadEventType eventType = DownloadEventType.NONE;
    public Object object = null;
    public DownloadState downloadState = DownloadState.NOT_PRESENT;
    public DownloadError downloadError = DownloadError.NO_ERROR;

    private DownloadEvent() {
    }

    /**
     * The item must not be null, because getState is called on it.
     */
    public static DownloadEvent state(DownloadItemRecord item) {
        final DownloadEvent event = new DownloadEvent();
        event.eventType = DownloadEventType.DOWNLOAD_STATUS;
        event.object = item;
        event.downloadState = item.getState();
        return event;
    }

    /**
     * Only the type and item are set; downloadState stays NOT_PRESENT.
     */
    public static DownloadEvent checkPrimeTimeAndStart(DownloadItemRecord item) {
        final DownloadEvent event = new DownloadEvent();
        event.eventType = DownloadEventType.CHECK_PRIMETIME_AND_START;
        event.object = item;
        return event;
    }

    public static DownloadEvent event(
            DownloadEventType eventType, Object object, DownloadState downloadState) {
        final DownloadEvent event = new DownloadEvent();
        event.eventType = eventType;
        event.object = object;
        event.downloadState = downloadState;
        return event;
    }

    public static DownloadEvent error(DownloadItemRecord item, DownloadError downloadError) {
        final DownloadEvent event = new DownloadEvent();
        event.eventType = DownloadEventType.DOWNLOAD_ERROR;
        event.object = item;
        event.downloadState = item.getState();
        event.downloadError = downloadError;
        return event;
    }

    /**
     * Used when no item is known, so object stays null and downloadState stays NOT_PRESENT.
     */
    public static DownloadEvent unexpectedError(DownloadError downloadError) {
        final DownloadEvent event = new DownloadEvent();
        event.eventType = DownloadEventType.DOWNLOAD_ERROR;
        event.downloadError = downloadError;
        return event;
    }

    public static DownloadEvent managerEvent(DownloadEventType eventType, DownloadItemRecord item) {
        final DownloadEvent event = new DownloadEvent();
        event.eventType = eventType;
        event.object = item;
        // A null item is accepted here; downloadState then keeps NOT_PRESENT.
        if (null != item) event.downloadState = item.getState();
        return event;
    }

    public static DownloadEvent managerState(OrcaDownloadManager.ManagerState state) {
        final DownloadEvent event = new DownloadEvent();
        switch (state) {
            case ACTIVE:
                event.eventType = DownloadEventType.DOWNLOAD_MANAGER_ACTIVE;
                break;
            case STOPPED:
                event.eventType = DownloadEventType.DOWNLOAD_MANAGER_STOPPED;
                // Both stop cases share one event type, so the Boolean in object tells them apart:
                // false here, true for STOPPED_BY_USER.
                event.object = false;
                break;
            case STOPPED_BY_USER:
                event.eventType = DownloadEventType.DOWNLOAD_MANAGER_STOPPED;
                event.object = true;
                break;
            // Any other manager state leaves eventType as NONE.
            default:
                break;
        }
        return event;
    }
}

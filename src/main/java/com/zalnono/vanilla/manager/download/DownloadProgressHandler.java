package com.zalnono.vanilla.manager.download;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.model.DownloadEvent;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * The one subscriber of the download manager's events. It keeps DownloadController's status and
 * last event type, carries out the steps the manager asks of the app (backend init, prime-time
 * check, progress reports, MSISDN, resume) and hands each event on to the listeners registered
 * under a tag, on the thread the event came on.
 */
public class DownloadProgressHandler {

    private final DownloadController downloadController;
    private final LoggingManager loggingManager;
    private final NetworkService networkService;
    private final PreferencesManager preferencesManager;
    private final EventUseCase eventUseCase;

    private final Map<String, GenericProgressListener> listeners = new ConcurrentHashMap<>();

    public DownloadProgressHandler(AvsAppApi avsAppApi, DownloadController downloadController,
                                   LoggingManager loggingManager, NetworkService networkService,
                                   PreferencesManager preferencesManager, EventUseCase eventUseCase) {
        this.downloadController = downloadController;
        this.loggingManager = loggingManager;
        this.networkService = networkService;
        this.preferencesManager = preferencesManager;
        this.eventUseCase = eventUseCase;

        downloadController.getDownloadEvents().subscribe(this::onDownloadEvent, Timber::e);
    }

    /**
     * A listener added under a tag already in use replaces the earlier one.
     */
    public void addListener(String tag, GenericProgressListener listener) {
        listeners.put(tag, listener);
    }

    public void removeListener(String tag) {
        listeners.remove(tag);
    }

    private void onDownloadEvent(DownloadEvent event) {
        downloadController.setLastEventType(event.eventType);
        DownloadItemRecord item = event.object instanceof DownloadItemRecord ? (DownloadItemRecord) event.object : null;
        String id = item != null ? String.valueOf(item.getContentId()) : null;

        switch (event.eventType) {
            case DOWNLOAD_MANAGER_ACTIVE:
                setStatus(DownloadController.STATUS.ACTIVE);
                for (GenericProgressListener listener : listeners.values()) listener.onDCActive();
                break;
            case DOWNLOAD_MANAGER_STOPPED:
                // The event's object tells whether the user stopped the manager.
                boolean byUser = Boolean.TRUE.equals(event.object);
                setStatus(byUser ? DownloadController.STATUS.STOPPED_BY_USER : DownloadController.STATUS.STOPPED);
                for (GenericProgressListener listener : listeners.values()) listener.onDCStop(byUser);
                break;
            case DOWNLOAD_INIT:
                downloadController.initDownload(item.getContentId(), item.getCpId(),
                        errorCode -> onBackendError(item.getContentId(), errorCode));
                break;
            case CHECK_PRIMETIME_AND_START: {
                IContent content = Util.getStoredContent(item.getContentId(), preferencesManager);
                if (content != null) {
                    downloadController.checkPrimeTimeAndStartDownload(content);
                }
                break;
            }
            case NOTIFY_DOWNLOAD_START:
                if (item == null) break;
                downloadController.notifyDownload(item, false, errorCode -> onBackendError(item.getContentId(), errorCode));
                // Push downloads report their first start only.
                if (item.getDownloadedDuration() == 0) {
                    IContent content = Util.getStoredContent(item.getContentId(), preferencesManager);
                    if (content != null && content.isPushDownloadable()) {
                        eventUseCase.sendPushDownloadStart(content);
                    }
                }
                break;
            case NOTIFY_DOWNLOAD_STOP:
                // The backend takes a stop as the final report ("Y") of this download session.
                if (item != null) {
                    downloadController.notifyDownload(item, true, errorCode -> onBackendError(item.getContentId(), errorCode));
                }
                break;
            case GET_MSISDN:
                downloadController.getMSISDN();
                break;
            case DOWNLOAD_MANAGER_RESUME:
                downloadController.resume(Boolean.TRUE.equals(event.object));
                break;
            case DOWNLOAD_STATUS:
                // A completion is counted first, so the listeners show the new count.
                if (DownloadState.COMPLETED.equals(event.downloadState)) {
                    onDownloadCompleted(item);
                }
                for (GenericProgressListener listener : listeners.values()) listener.onDownloadStatus(event.downloadState, id);
                break;
            case DOWNLOAD_LATER_TIMER_EXPIRED:
                for (GenericProgressListener listener : listeners.values()) listener.onDownloadStatus(event.downloadState, id);
                break;
            case DOWNLOAD_PROGRESS:
                for (GenericProgressListener listener : listeners.values()) listener.onDownloadProgress(id, item.getProgress());
                break;
            case DOWNLOAD_IDS:
                for (GenericProgressListener listener : listeners.values()) listener.onDownloadIds((String[]) event.object);
                break;
            case DOWNLOAD_REMOVED_FROM_LOCAL_STORAGE:
            case DOWNLOAD_REMOVED_FROM_LOCAL_STORAGE_AND_QUEUE:
                for (GenericProgressListener listener : listeners.values()) listener.onDownloadRemoved(id);
                break;
            case PATH_MANIFEST:
                // The downloaded files are played through the local server's address.
                for (GenericProgressListener listener : listeners.values()) listener.onPathManifest(id, item.getLocalServerUrl());
                break;
            case DOWNLOAD_ERROR:
                if (item != null) {
                    logDownload(item, event.downloadState.name(), event.downloadError.getErrorInfo());
                }
                // A full disk has its own callback and is not reported as an error too.
                if (DownloadError.NOT_ENOUGH_SPACE.equals(event.downloadError)) {
                    for (GenericProgressListener listener : listeners.values()) listener.onNotEnoughSpace();
                } else {
                    for (GenericProgressListener listener : listeners.values()) listener.onError(event.downloadError, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * After shutdown the controller keeps its SHUTDOWN status whatever the manager reports.
     */
    private void setStatus(DownloadController.STATUS status) {
        if (!DownloadController.STATUS.SHUTDOWN.equals(downloadController.getDCStatus())) {
            downloadController.setDCStatus(status);
        }
    }

    /**
     * The backend refused the download (init or progress report): the download is paused with the
     * backend's code, and a push download the backend no longer allows is deleted. Without a
     * connection nothing is done, as the manager pauses for the lost network itself.
     */
    private void onBackendError(int contentId, String errorCode) {
        if (!networkService.isConnected()) {
            return;
        }
        DownloadError error = DownloadError.API_ERROR;
        error.setErrorInfo(errorCode);
        downloadController.pauseDownloadByError(contentId, error, null);
        if (downloadController.shouldDeleteDownload(contentId, errorCode)) {
            downloadController.deleteIfPushDownload(contentId, true, Timber::e);
        }
    }

    /**
     * A completed push download is reported and counted for the downloads badge of the menu.
     */
    private void onDownloadCompleted(DownloadItemRecord item) {
        logDownload(item, DownloadState.COMPLETED.name(), null);
        IContent content = Util.getStoredContent(item.getContentId(), preferencesManager);
        if (content != null && content.isPushDownloadable()) {
            eventUseCase.sendPushDownloadCompleted(content);
            preferencesManager.savePushDownloadsNotificationValue(preferencesManager.getPushDownloadsNotificationValue() + 1);
        }
    }

    private void logDownload(DownloadItemRecord item, String status, String reason) {
        HashMap<Object, String> data = new HashMap<>();
        IContent content = Util.getStoredContent(item.getContentId(), preferencesManager);
        if (content != null) {
            data.put(LoggingEventFields.CONTENTTYPE, content.getContentType());
            data.put(LoggingEventFields.CONTENTSUBTYPE, content.getContentSubType());
            data.put(LoggingEventFields.CONTENTTITLE, content.getContentTitle());
        }
        data.put(LoggingEventFields.CONTENTID, String.valueOf(item.getContentId()));
        data.put(LoggingEventFields.EVENTTYPE, LoggingEventType.DOWNLOADCONTENT.name());
        data.put(LoggingEventFields.DOWNLOADSTATUS, status);
        if (reason != null) {
            data.put(LoggingEventFields.DOWNLOADREASON, reason);
        }
        loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, data);
    }
}

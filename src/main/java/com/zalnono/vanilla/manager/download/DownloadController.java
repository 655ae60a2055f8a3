/*
 * Coordinates offline video downloads between the backend calls and the SDK download manager. A
 * new download first posts an init request, then asks for a CDN source, and either starts
 * DownloadService with that URL or resumes an existing item. Failures are sent as analytics error
 * events and may lead to a backend delete; deletes and stop reports that cannot be sent are queued
 * in SyncManager and replayed by a sync before each background resume. A status field tracks the
 * controller's lifecycle, and after shutdown the user profile comes from a copy taken at that
 * moment. Progress reports run on one repeating timer subscription, and network callbacks are
 * delivered on the UI scheduler.
 */
package com.zalnono.vanilla.manager.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.session.SessionEvent;
import com.accenture.avs.sdk.bo.session.SessionStatus;
import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.cdn.CdnResponse;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.accenture.avs.sdk.player.download.model.DownloadEvent;
import com.accenture.avs.sdk.player.download.model.DownloadEventType;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.net.model.content.download.CdnParams;
import com.zalnono.vanilla.net.model.content.download.DownloadDelete;
import com.zalnono.vanilla.net.model.content.download.DownloadInit;
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;
import com.zalnono.vanilla.net.sync.SyncManager;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

public class DownloadController {

    /**
     * Event-source label attached to error events raised by the init request, whether the backend
     * refused it or the call failed.
     */
    private static final String DOWNLOAD_INIT = "DOWNLOAD/INIT";

    /**
     * Lifecycle of the controller itself, kept apart from the download manager's own active and
     * stopped flags; within this class only the default, INITIALIZED, STOPPED_BY_USER and SHUTDOWN
     * are assigned, while ACTIVE and STOPPED are only compared against.
     */
    public enum STATUS {
        INDETERMINATE,  // Default state
        INITIALIZED,
        ACTIVE,
        STOPPED,
        STOPPED_BY_USER,
        SHUTDOWN
    }

    /**
     * Read by the isActive, isStopped and isStoppedByUser queries and by getUserProfile, which
     * switches to the saved profile copy once this becomes SHUTDOWN.
     */
    private STATUS mDCStatus = STATUS.INDETERMINATE;

    private final SchedulerProvider schedulerProvider;
    private final ContentService contentService;
    private final PreferencesManager preferences;
    private final ConfigManager configManager;
    private final UserBO userBO;
    private final SessionBO sessionBO;
    private final Context appContext;
    private final DownloadManager downloadManager;
    private final EventUseCase eventUseCase;
    private final ContentUseCase contentUseCase;
    private final LocaleUseCase localeUseCase;
    private final RequestFactory requestFactory;

    /**
     * Queue of backend requests that could not be sent; assigned only in the constructor and
     * drained by resumeAfterSync.
     */
    private SyncManager syncManager;
    /**
     * Session listener registered in the constructor and released in shutdown.
     */
    private Subscription sessionSubscription;
    /**
     * Snapshot of the profile taken in shutdown, so that later init or delete requests can still
     * fill in the user id.
     */
    private Profile userProfileCopy;
    /**
     * Repeating notify-download timer; it is non-null only while periodic reports are running,
     * which lets notifyDownload keep at most one timer alive.
     */
    private Subscription ndSubscription;
    /**
     * Stored and handed back to callers; nothing in this class reads it.
     */
    private DownloadEventType lastEventType;

    public DownloadController(Context appContext, DownloadManager downloadManager, SchedulerProvider schedulerProvider,
                              ContentService contentService, PreferencesManager preferences, ConfigManager configManager,
                              UserBO userBO, SessionBO sessionBO, EventUseCase eventUseCase, ContentUseCase contentUseCase,
                              LocaleUseCase localeUseCase, RequestFactory requestFactory) {
        this.schedulerProvider = schedulerProvider;
        this.contentService = contentService;
        this.preferences = preferences;
        this.configManager = configManager;
        this.userBO = userBO;
        this.sessionBO = sessionBO;
        this.downloadManager = downloadManager;
        this.appContext = appContext;
        this.eventUseCase = eventUseCase;
        this.contentUseCase = contentUseCase;
        this.localeUseCase = localeUseCase;
        this.requestFactory = requestFactory;

        // Built here rather than injected, sharing the same services, so that init and resume can
        // replay stored requests.
        syncManager = new SyncManager(contentService, schedulerProvider, preferences, userBO, requestFactory);
        // Only LOGGED_OUT events cause any action; the subscription stays in place until shutdown
        // unsubscribes it.
        sessionSubscription = sessionBO.subscribe((sessionEvent, sessionStatus) -> onSessionEvent(sessionEvent, sessionStatus));
        // The field already starts at INDETERMINATE, so this call returns early in setDCStatus
        // without logging.
        setDCStatus(STATUS.INDETERMINATE);
    }

    /**
     * Looks up the MSISDN before the download manager is initialised; success and session error
     * both continue to internalInit, so initialisation goes ahead even when the lookup fails.
     */
    public void init() {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        userBO.getMSISDN(baseRequest, new ListenerUserSession() {
            @Override
            public void onGetMsisdnCompleted(String output) {
                Timber.d("Netpol-download. DC.init().onGetMsisdnCompleted: %s", output);
                internalInit();
            }

            @Override
            public void onSessionError(AVSException avsException) {
                Timber.e(avsException, "Netpol-download. DC.init().onSessionError");
                internalInit();
            }
        });
    }

    /**
     * Order matters: the manager is initialised before the status changes, and queued requests are
     * synced before downloads are resumed in background mode.
     */
    private void internalInit() {
        downloadManager.init();
        setDCStatus(STATUS.INITIALIZED);
        resumeAfterSync(false);
    }

    /**
     * Makes the same lookup as init, but only tells the download manager that the request has
     * finished, whether it succeeded or failed.
     */
    void getMSISDN() {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        userBO.getMSISDN(baseRequest, new ListenerUserSession() {
            @Override
            public void onGetMsisdnCompleted(String output) {
                Timber.d("Netpol-download. DC.getMSISDN().onGetMsisdnCompleted: %s", output);
                downloadManager.onDeviceMsisdn();
            }

            @Override
            public void onSessionError(AVSException avsException) {
                Timber.e(avsException, "Netpol-download. DC.getMSISDN().onSessionError");
                downloadManager.onDeviceMsisdn();
            }
        });
    }

    Observable<DownloadEvent> getDownloadEvents() {
        return downloadManager.getDownloadEvents();
    }

    public boolean isActive() {
        return mDCStatus == STATUS.ACTIVE;
    }

    public boolean isStopped() {
        return mDCStatus == STATUS.STOPPED;
    }

    public boolean isStoppedByUser() {
        return mDCStatus == STATUS.STOPPED_BY_USER;
    }

    public STATUS getDCStatus() {
        return mDCStatus;
    }

    /**
     * Repeated values are ignored, so only real transitions are logged.
     */
    public void setDCStatus(STATUS status) {
        if (mDCStatus == status) {
            return;
        }

        mDCStatus = status;
        Timber.d("Netpol-download. DC.setDCStatus(): DC state=%s", status);
    }

    public void setLastEventType(DownloadEventType lastEventType) {
        this.lastEventType = lastEventType;
    }

    public DownloadEventType getLastEventType() {
        return lastEventType;
    }

    /**
     * Adds the amount already downloaded for this content, as reported by the download manager, to
     * the error event.
     */
    public void sendErrorEvent(IContent content, String eventSource, String errorCode, String errorDetail) {
        int duration = downloadManager.getDownloadedDuration(content.getContentId());
        eventUseCase.downloadError(content, duration, eventSource, errorCode, errorDetail);
    }

    /**
     * For thrown errors the exception's simple class name becomes the error code and its message
     * the detail; an IOException, for example, is reported with the code "IOException".
     */
    private void sendErrorEvent(IContent content, String eventSource, Throwable error) {
        int duration = downloadManager.getDownloadedDuration(content.getContentId());
        String errorCode = error.getClass().getSimpleName();
        String errorDetail = error.getMessage();
        eventUseCase.downloadError(content, duration, eventSource, errorCode, errorDetail);
    }

    /**
     * Starts a new download. After a successful init it requests a CDN with retry false, so the
     * is_first flag passed to enqueue, resume || !retry, is true. A refused init reports the
     * backend's error description to onError, and a thrown error reports the exception's class
     * name.
     */
    public void initDownload(IContent content, MediaInfo mediaInfo, boolean push, boolean resume, Action1<String> onError) {
        initDownload(content,
                response -> {
                    if (response.isSuccessful()) {
                        getCdnToEnqueueDownload(content, mediaInfo, push, resume, false, onError);
                    } else {
                        String errorCode = response.getErrorDescription();
                        sendErrorEvent(content, DOWNLOAD_INIT, errorCode, response.getMessage());
                        onError.call(errorCode);
                    }
                }, throwable -> {
                    sendErrorEvent(content, DOWNLOAD_INIT, throwable);
                    onError.call(throwable.getClass().getSimpleName());
                });
    }

    /**
     * Resume path for a stored content id: after init it requests a CDN for resume with
     * deleteIfFailed true, so a failed lookup also asks the backend to delete the download.
     */
    void initDownload(int contentId, int cpId, Action1<String> onError) {
        IContent content = Util.getStoredContent(contentId, preferences);
        initDownload(content,
                response -> {
                    if (response.isSuccessful()) {
                        getCdnToResumeDownload(contentId, cpId, true, false, onError);
                    } else {
                        String errorCode = response.getErrorDescription();
                        sendErrorEvent(content, DOWNLOAD_INIT, errorCode, response.getMessage());
                        onError.call(errorCode);
                    }
                }, throwable -> {
                    sendErrorEvent(content, DOWNLOAD_INIT, throwable);
                    Timber.e(throwable);
                    onError.call(throwable.getClass().getSimpleName());
                });
    }

    /**
     * Posts the init body to the backend path, adding "pd"=1 only for push-downloadable content;
     * the work runs on the io scheduler and the callbacks on the UI scheduler.
     */
    private void initDownload(IContent content, Action1<SimpleResponse> onSuccess, Action1<Throwable> onError) {
        String dlUrl = requestFactory.getAglPath();
        DownloadInit data = createDlInitData(content);

        HashMap<String, String> extraParams = new HashMap<>();
        if (content.isPushDownloadable()) {
            extraParams.put("pd", "1");
        }

        Timber.d("Netpol-download. DC.initDownload(), id=%d", content.getContentId());
        contentService.initDownload(dlUrl, data, extraParams)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(onSuccess, onError);
    }

    /**
     * When there is no current profile, the NullPointerException is caught and logged, uid stays
     * unset, and the request is still built and sent.
     */
    private DownloadInit createDlInitData(IContent content) {
        DownloadInit data = new DownloadInit();

        try {
            data.uid = getUserProfile().getUsername();
        } catch (NullPointerException e) {
            Timber.e(e, "Netpol-download. Invalid profile data: %s", getUserProfile());
        }

        data.assetId = String.valueOf(content.getContentId());
        String objectSubType = content.getContentSubType();

        // The group-of-bundles id is only included when the sub-type parses as an episode.
        if (ObjectSubType.EPISODE == ObjectSubType.get(objectSubType)) {
            data.gobId = content.getGroupOfBundlesId();
        }

        data.contentSubType = objectSubType;
        data.contentType = content.getContentType();
        // Today's date in the default locale and calendar, written as two-digit month, two-digit
        // day and four-digit year separated by slashes.
        data.date = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                .format(Calendar.getInstance(Locale.getDefault()).getTime());

        return data;
    }

    /**
     * Requests a CDN for the media's cpId; note that the resume argument is what reaches getCdn as
     * its retry flag. On success the stream is enqueued with is_first set to resume || !retry: a
     * first attempt with both false gives true, and the re-request after "ACN_3262", with resume
     * false and retry true, gives false.
     */
    public void getCdnToEnqueueDownload(IContent content, MediaInfo mediaInfo, boolean push, boolean resume,
                                 boolean retry, Action1<String> onError) {
        Integer cdn = mediaInfo.getCpId();
        getCdn(content, cdn, resume,
                response -> {
                    if (response.isSuccessful()) {
                        enqueueDownload(response.getSrc(), content, mediaInfo, push, resume || !retry);
                    } else {
                        String errorCode = response.getErrorDescription();
                        sendErrorEvent(content, "GetCDN", errorCode, response.getMessage());
                        // True only for "ACN_3262", so the re-request under "ACN_3261" goes out
                        // with retry false and the one under "ACN_3262" with retry true.
                        boolean trialsExceeded = "ACN_3262".equals(errorCode);
                        switch(errorCode) {
                            // This code is only reported to the caller; unlike the default branch,
                            // no backend delete follows.
                            case "ACN_3180":
                                onError.call(errorCode);
                                break;
                            // While the manager is active the item is enqueued at the first
                            // variant's video URL instead of a CDN source; otherwise the CDN is
                            // requested again with resume false.
                            case "ACN_3261":
                                // Enqueue with fake url
                                if (downloadManager.isActive()) {
                                    enqueueDownload(getFakeUrl(mediaInfo), content, mediaInfo, push, resume || !retry);
                                } else {
                                    Timber.d("Netpol-download. DC.getCDN(): re-enqueue id=%d", content.getContentId());
                                    getCdnToEnqueueDownload(content, mediaInfo, push, false, trialsExceeded, onError);
                                }
                                break;
                            // Requests the CDN again with resume false and retry true.
                            case "ACN_3262":
                                getCdnToEnqueueDownload(content, mediaInfo, push, false, trialsExceeded, onError);
                                break;
                            // Any other code is reported and then the backend copy is deleted;
                            // local files are kept because removeLocal is false.
                            default:
                                onError.call(errorCode);
                                deleteDownload(content, false, onError);
                        }
                    }
                },
                throwable -> {
                    sendErrorEvent(content, "GetCDN", throwable);
                    Timber.e(throwable);
                    onError.call(throwable.getClass().getSimpleName());
                    deleteDownload(content, false, onError);
                });
    }

    /**
     * Looks the stored content up again and passes retry straight to getCdn. On success the item
     * resumes from the returned source; "ACN_3263" repeats the request with retry true, and any
     * other code goes to onError and triggers a delete only when deleteIfFailed is set.
     */
    public void getCdnToResumeDownload(Integer contentId, Integer cdn, boolean deleteIfFailed, boolean retry, Action1<String> onError) {
        Timber.d("Netpol-download. DC.getCdnForResume id=%d", contentId);
        IContent content = Util.getStoredContent(contentId, preferences);

        getCdn(content, cdn, retry,
                response -> {
                    // Read before the success check, although only the failure branch uses it.
                    String errorCode = response.getErrorDescription();
                    if (response.isSuccessful()) {
                        resumeDownload(contentId, response.getSrc(), retry);
                    } else {
                        sendErrorEvent(content, "GetCDN(resume)", errorCode, response.getMessage());
                        if ("ACN_3263".equals(errorCode)) {
                            getCdnToResumeDownload(contentId, cdn, deleteIfFailed, true, onError);
                        } else {
                            onError.call(errorCode);
                            if (deleteIfFailed) {
                                deleteDownload(content, false, onError);
                            }
                        }
                    }
                },
                throwable -> {
                    sendErrorEvent(content, "GetCDN(resume)", throwable);
                    Timber.e(throwable);
                    onError.call(throwable.getClass().getSimpleName());
                    if (deleteIfFailed) {
                        deleteDownload(content, false, onError);
                    }
                });
    }

    /**
     * Returns the first variant's video URL when that variant is a PlatformVariant; with an empty
     * variant list the Optional is absent and an empty string is returned.
     */
    private String getFakeUrl(MediaInfo mediaInfo) {
        String fakeUrl = "";
        Optional<?> firstVariant = FluentIterable.from(mediaInfo.getVariantsList())
                .first();
        if (firstVariant.isPresent() && firstVariant.get() instanceof PlatformVariant) {
            fakeUrl = ((IVariant) firstVariant.get()).getVideoUrl();
        }
        return fakeUrl;
    }

    /**
     * The query map comes from CdnParams built with the content, cdn, a fixed true flag and retry,
     * and a channel of "ANDROID" is added to it before the call.
     */
    private void getCdn(IContent content, Integer cdn, boolean retry, Action1<CdnResponse> onSuccess, Action1<Throwable> onError) {
        String cdnUrl = requestFactory.getAglPath();
        CdnParams params = new CdnParams(content, cdn, true, retry);
        Map<String, Object> map = params.getParamMap();
        map.put("channel", "ANDROID");
        contentService.getCdn(cdnUrl, map)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(onSuccess, onError);
    }

    /**
     * The enqueue itself happens in DownloadService, reached by startService; the extras carry the
     * stream URL, content, media info, the push flag under "later", the first-time flag under
     * "is_first" and the current MSISDN.
     */
    private void enqueueDownload(String streamUrl, IContent content, MediaInfo mediaInfo, boolean push, boolean resume) {
        Timber.d("Netpol-download. DC.enqueueDownload() id=%d", content.getContentId());
        Intent intentSrv = new Intent(appContext, DownloadService.class);
        intentSrv.putExtra("enqueue_download", true);
        intentSrv.putExtra("content_url", streamUrl);
        intentSrv.putExtra("content", content);
        intentSrv.putExtra("media_info", mediaInfo);
        intentSrv.putExtra("later", push);
        intentSrv.putExtra("is_first", resume);
        intentSrv.putExtra("msisdn", userBO.getMsisdn());
        appContext.startService(intentSrv);
    }

    /**
     * Skipped while content is geo-blocked for the device's locale; otherwise the manager is told
     * to start the item at once.
     */
    public void startDownloadNow(Integer contentId) {
        Timber.d("DC.startDownloadNow id=%s", contentId);
        if (localeUseCase.isContentGeoBlocked()) {
            Timber.d("Push-Downloads -- Do nothing. Device in roaming");
            return;
        }

        downloadManager.startDownloadNow(contentId, true);
    }

    /**
     * Resumes only when src is non-empty and matches Android's WEB_URL pattern; any other source
     * is dropped, and no error is reported.
     */
    private void resumeDownload(Integer id, String src, boolean resume) {
        Log.d("Netpol-download", "DC.resumeDownload id=" + id);
        if (!TextUtils.isEmpty(src) && Patterns.WEB_URL.matcher(src).matches()) {
            downloadManager.resumeDownload(id, src, resume);
        }
    }

    public void removeDownloadById(int id) {
        Timber.d("Netpol-download. DC.removeDownloadById() id=%d", id);
        downloadManager.removeDownload(id);
    }

    public boolean isApdActive(int id) {
        return downloadManager.isApdActive(id);
    }

    public boolean isNetpolAvailable() {
        return downloadManager.isNetpolAvailable();
    }

    public boolean isNetpolReady() {
        return downloadManager.isNetpolReady();
    }

    public boolean isLowBattery() {
        return downloadManager.isLowBattery();
    }

    /**
     * Deletes only push downloads, where a push-download group id of 0 means a normal download.
     * Any exception while reading that id, including the one thrown for content that is not
     * stored, is logged and the method returns without deleting.
     */
    public void deleteIfPushDownload(Integer contentId, boolean removeRecord, Action1<String> onError) {
        Timber.d("DIPD init: " + contentId);
        IContent content = Util.getStoredContent(contentId, preferences);

        try {
            if (content.getPushDownloadGroupId() == 0) {
                Timber.d("DIPD: " + content.getContentId() + " is NOT a push download");
                return;
            }
        } catch (Exception ex) {
            Timber.d("DIPD: Exception: " + ex.getMessage());
            return;
        }

        Timber.d("DIPD: " + content.getContentId() + " is a a push download");
        deleteDownload(content, removeRecord, onError);
    }

    /**
     * True only for the three listed codes; because equals is called on errorCode, a null code
     * throws a NullPointerException.
     */
    public boolean shouldDeleteDownload(Integer contentId, String errorCode) {
        boolean deleteDownload =
                errorCode.equals("ACN_3056") ||
                        errorCode.equals("ACN_3263") ||
                        errorCode.equals("ACN_3034");

        Timber.d("DIPD: shouldDeleteDownload " + contentId + " on error code " + errorCode + "? " + deleteDownload);

        return deleteDownload;
    }

    /**
     * Offline, a "download_remove" request is queued for sync and, if asked, the local copy is
     * removed straight away. Online, the delete is sent with the user's name, and a missing
     * profile ends the method without queueing anything. Success removes the local copy only when
     * removeLocal is set, "ACN_2017" removes it in every case, "ACN_3263" is only logged, and
     * other codes go to onError.
     */
    public void deleteDownload(IContent content, boolean removeLocal, Action1<String> onError) {
        Timber.d("DIPD: deleteDownload: " + content.getContentId());

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            storeRequest(content, "download_remove", null);
            if (removeLocal) {
                removeDownloadById(content.getContentId());
            }
            return;
        }

        Timber.d("Netpol-download. DC.deleteDownload() id=%d", content.getContentId());
        String dlUrl = requestFactory.getAglPath();
        DownloadDelete deleteData = new DownloadDelete();
        try {
            deleteData.uid = getUserProfile().getUsername();
        } catch (NumberFormatException | NullPointerException e) {
            Timber.e(e, "Netpol-download. Invalid profile data: %s", getUserProfile());
            return;
        }
        // Captured as a final local so the response lambda can use it.
        final int id = content.getContentId();
        deleteData.assetId = String.valueOf(id);

        contentService.deleteDownload(dlUrl, deleteData)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    Timber.d("Netpol-download. DC.deleteDownload() id=%d, success=%s", content.getContentId(), response.isSuccessful());
                    if (response.isSuccessful()) {
                        if (removeLocal) {
                            removeDownloadById(id);
                        }
                    } else {
                        String errorCode = response.getErrorDescription();
                        sendErrorEvent(content, "DOWNLOAD/DELETE", response.getErrorDescription(), response.getMessage());
                        switch (errorCode) {
                            case "ACN_2017":
                                removeDownloadById(id);
                                break;
                            case "ACN_3263":
                                Timber.e("Netpol-download. DC.deleteDownload(): error %s, no action performed", errorCode);
                                break;
                            default:
                                onError.call(response.getErrorDescription());
                        }
                    }
                }, throwable -> {
                    sendErrorEvent(content, "DOWNLOAD/DELETE", throwable);
                    Timber.e(throwable);
                    storeRequest(content, "download_remove", null);
                    onError.call(throwable.getClass().getSimpleName());
                });
    }

    /**
     * After shutdown the profile snapshot replaces the live profile, so late init or delete calls
     * still get a username.
     */
    private Profile getUserProfile() {
        if (STATUS.SHUTDOWN.equals(mDCStatus)) {
            return userProfileCopy;
        } else {
            return userBO.getCurrentUserProfile();
        }
    }

    /**
     * Any running timer is cancelled first, so each call replaces the previous schedule. A
     * completed item gets one report marked "Y"; otherwise a timer starts whose first tick comes
     * at once and which then repeats every getNDInterval seconds, each tick sending "N".
     */
    public void notifyDownload(DownloadItemRecord record, boolean completed, Action1<String> onError) {
        notifyDownloadUnsubscribe();
        int id = record.getContentId();
        IContent content = Util.getStoredContent(id, preferences);
        if (content == null) {
            Timber.w("NotifyDownload. Content not found: " + id);
            return;
        }

        if (completed) {
            sendNotifyDownload(record, true, onError, content.isPushDownloadable());
            return;
        }

        int interval = getNDInterval();

        // Null at this point because of the unsubscribe at the top of the method.
        if (ndSubscription == null) {
            ndSubscription = Observable.interval(0, interval, TimeUnit.SECONDS)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            aLong -> sendNotifyDownload(record, false, onError, content.isPushDownloadable()),
                            Timber::e
                    );
        }
    }

    public void notifyDownloadUnsubscribe() {
        if (ndSubscription != null) {
            ndSubscription.unsubscribe();
            ndSubscription = null;
        }
    }

    /**
     * Reads the remote property "appNotifyDownloadTimer" in seconds; "45" gives 45, while a
     * missing or non-numeric value is logged and falls back to 30.
     */
    private int getNDInterval() {
        int interval;
        String intervalStr = configManager.getRemoteProperty("appNotifyDownloadTimer");

        try {
            interval = Integer.parseInt(intervalStr);
        } catch (NullPointerException | NumberFormatException e) {
            Timber.e(e);
            interval = 30;
        }

        return interval;
    }

    /**
     * The reported progress is the record's progress multiplied by 100, so 7 is sent as "700"; the
     * push flag goes out as 1 or null.
     */
    private void sendNotifyDownload(DownloadItemRecord record, boolean completed, Action1<String> onError, boolean isPushDownload) {
        String nDone = completed ? "Y" : "N";
        int id = record.getContentId();
        int progress = record.getProgress() * 100;

        IContent content = Util.getStoredContent(id, preferences);
        if (content == null) {
            Timber.w("NotifyDownload. Content not found: " + id);
            return;
        }
        contentService.notifyDownload(String.valueOf(id), "VOD", String.valueOf(progress), nDone, isPushDownload ? 1 : null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(simpleResponse -> {
                    // A refused report is sent as an error event and its code is forwarded to
                    // onError.
                    if (!simpleResponse.isSuccessful()) {
                        String errorCode = simpleResponse.getErrorDescription();
                        sendErrorEvent(content, "NotifyDownload", errorCode, simpleResponse.getMessage());
                        onError.call(errorCode);
                    }
                }, throwable -> {
                    sendErrorEvent(content, "NotifyDownload", throwable);
                    Timber.e(throwable);
                    // Only a failed final report is queued for sync as "download_stop"; failed
                    // periodic reports are only sent as error events.
                    if (completed) {
                        storeRequest(id, "download_stop");
                    }
                });
    }

    /**
     * For "download_stop" the extras carry "delta", the manager's current progress for the id.
     * Returns false when the content is not stored, and otherwise the result of adding the entry
     * to the sync queue.
     */
    private boolean storeRequest(int id, String action) {
        IContent content = Util.getStoredContent(id, preferences);
        Map<String, String> extra = new HashMap<>();
        if ("download_stop".equals(action)) {
            int progress = getDownloadProgress(id);
            extra.put("delta", String.valueOf(progress));
        }
        if (content != null) {
            return storeRequest(content, action, extra);
        }
        return false;
    }

    private boolean storeRequest(IContent content, String action, Map<String, String> extra) {
        Timber.d("Netpol-download. SyncManager.storeRequest() id=%d, action=%s", content.getContentId(), action);
        return syncManager.addEntry(content, action, extra);
    }

    /**
     * Returns NOT_PRESENT when there is no stored video data, or when a user is logged in whose
     * MSISDN differs from the one stored; while logged out, any stored item counts. The identifier
     * must be numeric, because it is parsed with parseInt.
     */
    public DownloadState downloadStatusById(String identifier) {
        Log.d(null, "DownloadController downloadStatusById identifier[" + identifier + "]");
        VideoContainer videoContainer = Util.getStoredVideoData(identifier, preferences);
        // The -1 is never compared, because a null container returns NOT_PRESENT first.
        long msisdn = videoContainer != null ? videoContainer.getMsisdn() : -1;
        boolean sameUser = !userBO.isLoggedIn() || userBO.getMsisdn() == msisdn;
        if (videoContainer == null || !sameUser) {
            return DownloadState.NOT_PRESENT;
        }
        int id = Integer.parseInt(identifier);
        return downloadManager.getDownloadStatus(id);
    }

    public Integer getActiveDownloadId() {
        return downloadManager.getActiveDownloadId();
    }

    public int getDownloadProgress(int contentId) {
        return downloadManager.getDownloadProgress(contentId);
    }

    /**
     * Hands the lookup of the local manifest URL for the id to the download manager.
     */
    public void pathForContentById(Integer identifier) {
        Log.d(null, "DownloadController pathForContentById identifier[" + identifier + "]");
        downloadManager.getLocalManifestUrl(identifier);
    }

    /**
     * Only logs the request.
     */
    public void pathForTSById(String identifier) {
        Log.d(null, "DownloadController pathForTSById identifier[" + identifier + "]");
    }

    /**
     * Only logs the request.
     */
    public void pathForStrById(String identifier) {
        Log.d(null, "DownloadController pathForStrById identifier[" + identifier + "]");
    }

    /**
     * Parses the identifier as an int before asking the manager; a non-numeric identifier throws
     * NumberFormatException.
     */
    public float getDownloadedSize(String identifier) {
        Log.d(null, "DownloadController sizeOfDownloadedContentById identifier[" + identifier + "]");
        return downloadManager.getDownloadedSize(Integer.parseInt(identifier));
    }

    /**
     * Turns the manager's stored error-state name into a localised message. No stored error, or a
     * name that ErrorState.valueOf does not know, yields an empty string.
     */
    public String getDownloadErrorMsg(String identifier) {
        String error = downloadManager.getDownloadErrorById(Integer.parseInt(identifier));
        if (error.isEmpty()) {
            return "";
        }

        String errorMsg = "";
        try {
            DownloadItemRecord.ErrorState errorState = DownloadItemRecord.ErrorState.valueOf(error);
            switch(errorState) {
                case SYSTEM_ERROR:
                    errorMsg = appContext.getString(R.string.download_system_error);
                    break;
                case STORAGE_ERROR:
                    errorMsg = appContext.getString(R.string.download_storage_error);
                    break;
                case CONTENT_ERROR:
                    errorMsg = appContext.getString(R.string.download_content_error);
                    break;
                case NETWORK_ERROR:
                    errorMsg = appContext.getString(R.string.download_network_error);
                    break;
            }
        } catch (IllegalArgumentException ex) {
        }

        return errorMsg;
    }

    /**
     * Acts only while the manager is active: the controller is marked STOPPED_BY_USER before the
     * manager pauses.
     */
    public void pauseDownloads() {
        Log.d(null, "DownloadController pauseDownloads mDCStatus[" + mDCStatus + "]");
        if (downloadManager.isActive()) {
            setDCStatus(STATUS.STOPPED_BY_USER);
            downloadManager.pauseDownloads();
        }
    }

    /**
     * Items the manager does not know, with status NOT_PRESENT, are skipped.
     */
    public void pauseDownloadByError(int contentId, DownloadError stopBy, AVSException e) {
        DownloadState status = downloadManager.getDownloadStatus(contentId);
        if (!DownloadState.NOT_PRESENT.equals(status)) {
            downloadManager.pauseDownloadsByError(contentId, stopBy, e);
        }
    }

    /**
     * Only logs the call.
     */
    public void flushQueue() {
        Log.d(null, "DownloadController flushQueue");
    }

    /**
     * Delegates to the manager; nothing is returned to the caller.
     */
    public void getDownloadIds() {
        Timber.d("DownloadController getDownloadIds");
        downloadManager.getDownloadIds();
    }

    /**
     * Only logs the requested limit.
     */
    public void setMaxSimultaneousDownloads(int maxSimultaneousDownloads) {
        Log.d(null, "DownloadController setMaxSimultaneousDownloads[" + maxSimultaneousDownloads + "]");
    }

    /**
     * A second call returns at once. SHUTDOWN is set and the profile copied first, so later
     * getUserProfile calls use the copy. Then the session and timer subscriptions end, the active
     * id is taken (or, if below zero, the waiting id), the manager shuts down, and a
     * "download_stop" is queued for any positive id.
     */
    public void shutdown() {
        if (STATUS.SHUTDOWN.equals(mDCStatus)) {
            return;
        }

        Timber.d("Netpol-download. DC.shutdown() mDCStatus=%s", mDCStatus);
        setDCStatus(STATUS.SHUTDOWN);
        userProfileCopy = userBO.getCurrentUserProfile();
        sessionBO.unsubscribe(sessionSubscription);
        notifyDownloadUnsubscribe();

        int id = downloadManager.getActiveDownloadId();
        if (id < 0) {
            id = downloadManager.getWaitingDownloadId();
        }
        downloadManager.shutdown(appContext);
        if (id > 0) {
            storeRequest(id, "download_stop");
        }
    }

    /**
     * A foreground request resumes straight away and forces the manager on; a background request
     * first syncs queued requests.
     */
    public void resume(boolean isForegroundRequest) {
        Timber.d("Netpol-download. DC.resume() status=%s", mDCStatus);

        if (isForegroundRequest) {
            internalResume(true);
        } else {
            resumeAfterSync(false);
        }
    }

    /**
     * The sync result does not block resuming: internalResume runs after both success and failure,
     * keeping the same foreground flag.
     */
    private void resumeAfterSync(boolean isForeground) {
        syncManager.sync(
                num -> {
                    Timber.d("Netpol-download. %d requests synchronised", num);
                    internalResume(isForeground);
                },
                e -> {
                    Timber.e(e, "Netpol-download. Synchronisation failed: %s", e.getMessage());
                    internalResume(isForeground);
                });
    }

    /**
     * Nothing happens while content is geo-blocked. A foreground resume always goes through; a
     * background one only when the manager is neither active nor paused by the user.
     */
    private void internalResume(boolean isForeground) {
        Timber.d("Netpol-download. DC.internalResume() status=%s", mDCStatus);

        if (localeUseCase.isContentGeoBlocked()) {
            Timber.d("Push-Downloads -- Do nothing. Device in roaming");
            return;
        }

        if (isForeground || (!downloadManager.isActive() && !downloadManager.isStoppedByUser())) {
            downloadManager.resume(isForeground);
        }
    }

    public long getTotalSpaceInBytes() {
        return downloadManager.getTotalSpaceInBytes();
    }

    public long getFreeSpaceInBytes() {
        return downloadManager.getFreeSpaceInBytes();
    }

    public long getUsedSpaceInBytes() {
        return downloadManager.getUsedSpaceInBytes();
    }

    public boolean checkFreeSpace(long requiredSize) {
        return downloadManager.checkFreeSpace(requiredSize);
    }

    // Session-related -----------------------------------------------------------------------------------------------------

    private void onSessionEvent(SessionEvent event, SessionStatus status) {
        // Only a logout reacts, by pausing downloads in the manager; other session events are
        // ignored.
        switch (event.getName()) {
            case LOGGED_OUT:
                downloadManager.pauseDownloadsOnLogout();
                break;
            default:
                break;
        }
    }

    /**
     * Playable only when stored data exists and, while online and logged in, its MSISDN matches
     * the current user's; offline or logged out, that check is skipped. It then asks for the local
     * manifest and returns true.
     */
    public boolean play(Integer contentId) {
        VideoContainer data = Util.getStoredVideoData(String.valueOf(contentId), preferences);

        if (data == null) {
            return false;
        }

        long msisdn = data.getMsisdn();
        boolean sameMsisdn = !NetworkUtil.isNetworkAvailable(appContext)
                || !userBO.isLoggedIn()
                || msisdn == userBO.getMsisdn();

        if (!sameMsisdn) {
            return false;
        }

        pathForContentById(contentId);
        return true;
    }

    /**
     * Does nothing.
     */
    public void debugDeleteDownloads() {
    }

    /**
     * Asks whether the content is eligible for prime time, taking its push flag into account.
     * doOnError only logs; the subscriber's error handler still starts the session, with
     * eligibility false.
     */
    public void checkPrimeTimeAndStartDownload(IContent content) {
        contentUseCase.checkPrimeTimeEligibleWithPushDownload(content.getContentId(), content.isPushDownloadable())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnError(throwable -> {
                    Timber.e("GetAggregatedContentDetailsFailed request failed!", throwable);
                })
                .subscribe(primeTimeEligible -> {
                    downloadManager.startDownloadSession(content, primeTimeEligible);
                }, throwable -> {
                    Timber.e("checkPrimeTime API failed!", throwable);
                    downloadManager.startDownloadSession(content, false);
                });
    }

}

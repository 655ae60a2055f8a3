/*
 * Runs a download queue with a single active downloader slot. It takes enqueue, pause, resume and
 * remove requests and reacts to connectivity, battery, device-shutdown and, when settings enable
 * it, Netpol events. Every result is published as a DownloadEvent on one PublishSubject. Starting
 * an item takes several hops: initDownload only emits DOWNLOAD_INIT, and the downloader itself is
 * built later in initDownloader, reached through resumeDownload or startDownloadSession.
 * initDownloader asks a DRM pool for rights, DRMInfoHandler then calls asyncPrepare, and the
 * wrapper's onPrepared, onInfo and onError callbacks start, finish or fail the transfer and pick
 * the next queued item. mState, partly persisted as the settings' stopped-by-user flag, decides
 * what each callback may do.
 */
package com.accenture.avs.sdk.player.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;

import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.ConnectivityUpdate;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolEvent;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.player.download.drm.DrmManager;
import com.accenture.avs.sdk.player.download.model.DownloadEvent;
import com.accenture.avs.sdk.player.download.model.DownloadEventType;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.accenture.avs.sdk.player.download.utils.DLTimer;
import com.telvanex.vodownloader.NanoHTTPD;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * OrcaVO implementation of {@link DownloadManager}.
 */
public class OrcaDownloadManager implements DownloadManager, DownloaderWrapper.OnErrorListener,
        DownloaderWrapper.OnInfoListener, DownloaderWrapper.OnPreparedListener {

    final private static String TAG = "DownloadManager";

    /**
     * Lifecycle of the manager. It is INDETERMINATE from construction until internalInit, passes
     * through INITIALIZED only on the way to STOPPED or STOPPED_BY_USER, is set to ACTIVE whenever
     * a download is started or resumed, and becomes SHUTDOWN after shutdown(). isInitiated is
     * false in INDETERMINATE and SHUTDOWN, which makes connectivity updates and initialisation
     * behave as before init.
     */
    public enum ManagerState {
        INDETERMINATE ,
        INITIALIZED   ,
        ACTIVE        ,
        STOPPED       ,
        STOPPED_BY_USER,
        SHUTDOWN
    }

    /**
     * Single output channel for state, progress, error and request events. Outside callers reach
     * it only through getDownloadEvents.
     */
    private final PublishSubject<DownloadEvent> downloadEvents = PublishSubject.create();

    private final Context context;
    /**
     * Source of account, login, Netpol switch, storage, DRM URL and preference values. setState
     * also persists the stopped-by-user flag here.
     */
    private final IMediaSettingsProvider settingsProvider;

    /**
     * Queue of DownloadItemRecord entries. Records read from it are changed in place here and then
     * written back with update.
     */
    private final DownloadQueue downloadQueue;
    private final NetpolUseCase netpolUseCase;
    private final NetworkService networkService;
    private final BatteryService batteryService;

    /**
     * Holds only the Netpol event subscription. It is cleared before resubscribing in init and
     * again on shutdown.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The downloader the manager currently owns, or null. Release paths in this class set it to
     * null right after releaseDownloader, and getActiveDownloadId reports its id only while it is
     * working.
     */
    private DownloaderWrapper activeDownloader;

    /**
     * Listens for ACTION_SHUTDOWN. internalInit registers it and shutdown unregisters and nulls
     * it.
     */
    private BroadcastReceiver systemReceiver;
    /**
     * Replaced on each internalInit call, and the previous one is unsubscribed first.
     */
    private Subscription batterySubscription;
    /**
     * Replaced on each internalInit call, and the previous one is unsubscribed first, so there is
     * never more than one connectivity listener.
     */
    private Subscription connectivitySubscription;

    /**
     * Non-null only while a download-later countdown runs. enqueueDownload starts one only when
     * this is null, and removeDownload or the timer's own finish clear it.
     */
    private DLTimer downloadLaterTimer;

    /**
     * Non-null while the local file server exists. isLocalServerRunning tests only this reference.
     */
    private NanoHTTPD nanoHTTPDServerRef;

    /**
     * DRM task pool from the latest submitDrmTask call. releaseDownloader shuts it down and nulls
     * it, whatever wrapper it belongs to.
     */
    private DrmManager.DRMActionPooler poolerExecutor;

    /*
     * DownloadInfo: event types
     */
    public static final int DOWNLOADER_INFO_UNKNOWN   = 100;
    /**
     * Info codes arrive as the what argument of onInfo. Only PROGRESS, COMPLETED, STATE, DELETED
     * and STOP produce an event type, while the network and speed codes are explicit no-ops.
     */
    public static final int DOWNLOADER_INFO_NETWORK_DOWN = 101;
    public static final int DOWNLOADER_INFO_NETWORK_BACK = 102;
    public static final int DOWNLOADER_INFO_DOWNLOAD_PROGRESS  = 103;
    public static final int DOWNLOADER_INFO_DOWNLOAD_COMPLETED = 104;
    public static final int DOWNLOADER_INFO_LOWSPACE = 105;
    public static final int DOWNLOADER_INFO_DOWNLOAD_SPEED = 106;
    public static final int DOWNLOADER_INFO_DOWNLOAD_STATE = 121;
    public static final int DOWNLOADER_INFO_DOWNLOAD_DELETED = 122;
    public static final int DOWNLOADER_INFO_DOWNLOAD_STOP = 125;

    /**
     * Passed as extra for errors the manager raises itself, from connection loss and
     * pauseDownloadsByError. onError then sets STOPPED without trying the next item, and together
     * with what == 201 it sets the VUDRM_ERROR flag.
     */
    private static final int EXTERNAL = 6648963; // code for external error reason

    /**
     * Current lifecycle state. It is assigned only in setState, so the settings flag and the state
     * event stay in step.
     */
    private ManagerState mState;

    /**
     * Stores collaborators only. Nothing is subscribed or registered until init is called.
     */
    public OrcaDownloadManager(Context context,
                               IMediaSettingsProvider settingsProvider,
                               DownloadQueue downloadQueue,
                               NetpolUseCase netpolUseCase,
                               NetworkService networkService,
                               BatteryService batteryService) {
        // Keeps the application context, so the registered receiver and the downloaders created
        // later do not hold the caller's context.
        this.context = context.getApplicationContext();
        this.settingsProvider = settingsProvider;
        this.downloadQueue = downloadQueue;
        this.netpolUseCase = netpolUseCase;
        this.networkService = networkService;
        this.batteryService = batteryService;
        // mState starts as null, so this call always changes it and emits an INDETERMINATE state
        // event. No subscriber can exist yet, and a PublishSubject replays nothing, so that event
        // is never seen.
        setState(ManagerState.INDETERMINATE);
    }

    /**
     * Receives the filtered Netpol events on the main thread, because init uses observeOn. READY
     * completes initialisation, and START opens a download only for a logged-in user.
     * STOP_DOWNLOAD pauses without the immediate flag, while STOP_SESSION passes
     * immediateStop=true. Both error types become error events. OPEN_TIME_START and OPEN_TIME_STOP
     * pass the filter but reach the default branch and do nothing.
     */
    private void onNetpolEvent(NetpolEvent event) {
        Timber.d("Netpol-download. DM.onNetpolEvent(): %s", event.getEventType());
        switch (event.getEventType()) {
            case READY:
                internalInit();
                break;

            case START_DOWNLOAD:
                if (!settingsProvider.isLoggedIn()) {
                    Timber.d("Netpol-download. DM.onNetpolEvent(): %s skipped (not logged in)", event.getEventType());
                    return;
                }
                onNetpolStart(event.getContentId());
                break;

            case STOP_DOWNLOAD:
                onNetpolStop(event.getContentId(), false, event.getReason());
                break;

            case STOP_SESSION:
                onNetpolStop(event.getContentId(), true, event.getReason());
                break;

            case ERROR_DOWNLOAD:
                // Both error branches call event.getError() without a check, so these event types
                // must carry an AVSException.
                onNetpolError(event.getContentId(), event.getError(), event.getError().getErrorDescription());
                break;

            case UNEXPECTED_ERROR:
                onUnexpectedNetpolError(event.getError().getErrorDescription());
                break;
            default:
                break;
        }
    }

    // make sure no other events beside defined are passed for handling
    @SuppressWarnings("RedundantIfStatement")
    private boolean filterNetpolEvent(NetpolEvent event) {
        // Event types outside this list never reach onNetpolEvent.
        switch (event.getEventType()) {
            case OPEN_TIME_START:
            case OPEN_TIME_STOP:
            case UNEXPECTED_ERROR:
            case ERROR_DOWNLOAD:
            case START_DOWNLOAD:
            case STOP_DOWNLOAD:
            case STOP_SESSION:
            case READY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles a Netpol START for one item, and ignores COMPLETED and PAUSED_BY_ERROR items. The
     * first-session flag is cleared and saved before the skip checks, so any later acquireRights
     * for this record sends RENEW_RIGHTS instead of personalisation. On low battery the Netpol
     * session is paused first and onLowBattery then parks the item. Otherwise initDownload emits
     * DOWNLOAD_INIT.
     */
    private void onNetpolStart(int contentId) {
        DownloadItemRecord downloadInfo = downloadQueue.getItemById(contentId);
        if (downloadInfo == null) {
            Timber.d("Netpol-download. DM.onNetpolStart(): skip (downloadInfo is null)");
            return;
        }

        if (!DownloadState.COMPLETED.equals(downloadInfo.getState()) &&
                !DownloadState.PAUSED_BY_ERROR.equals(downloadInfo.getState())) {
            // special handling for first session
            if (downloadInfo.isFirst()) {
                downloadInfo.setFirst(false);
                downloadQueue.update(downloadInfo);
            }
            // prevent duplicate resume initialization
            // in case download session is reopened after network error
            if (downloadInfo.isNetworkError() && isActive()) {
                Timber.d("Netpol-download. DM.onNetpolStart(): skip (already resumed %s)", downloadInfo.getContentId());
                return;
            }
            // A START repeated while this id's downloader is being set up would init it again,
            // and a late reply to that init restarts a download an error has meanwhile paused.
            if (getActiveDownloadId() == contentId && downloadQueue.isActive(contentId)) {
                Timber.d("Netpol-download. DM.onNetpolStart(): skip (downloader already set up for %s)", contentId);
                return;
            }
            Timber.d("Netpol-download. DM.onNetpolStart(): %d", contentId);
            if (batteryService.isLowBattery()) {
                netpolUseCase.pauseSession(contentId, true);
                onLowBattery(downloadInfo);
                return;
            }
            initDownload(contentId);
        } else {
            Timber.d("Netpol-download. DM.onNetpolStart(): skip (download status is %s)", downloadInfo.getState());
        }
    }

    /**
     * Acts only when contentId equals the working downloader's id, because getActiveDownloadId is
     * -1 otherwise. STOP_SESSION arrives here with immediateStop true and STOP_DOWNLOAD with
     * false.
     */
    private void onNetpolStop(int contentId, boolean immediateStop, String reason) {
        if (getActiveDownloadId() != contentId) {
            return;
        }
        // this is Netpol-initiated stop:
        // pause the active downloader and send the stop event
        Timber.d("Netpol-download: stop id=%d, progress: %d", contentId, getDownloadedDuration(contentId));
        activeDownloader.pause(immediateStop);
        releaseDownloader(activeDownloader);
        activeDownloader = null;
        DownloadItemRecord downloadItem = downloadQueue.getItemById(contentId);
        downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NOTIFY_DOWNLOAD_STOP, downloadItem));
    }

    /**
     * Chooses how to park the item. While Netpol is enabled but not ready, pauseByNetpolNotReady
     * puts the item back to ENQUEUED with NETPOL_ERROR. Otherwise pauseDownloadsByError marks it
     * PAUSED_BY_ERROR and tries the next item.
     */
    private void onNetpolError(int contentId, AVSException exception, String errorInfo) {
        DownloadError downloadError = DownloadError.NETPOL_ERROR;
        downloadError.setErrorInfo(errorInfo);
        boolean netpolNotReady = settingsProvider.isNetpolEnabled() && !netpolUseCase.isReady();
        if (netpolNotReady) {
            pauseByNetpolNotReady(contentId, downloadError);
            return;
        }
        pauseDownloadsByError(contentId, downloadError, exception);
    }

    /**
     * Unexpected Netpol errors only produce an unexpectedError event. No download or manager state
     * is changed.
     */
    private void onUnexpectedNetpolError(String errorDescription) {
        DownloadError downloadError = DownloadError.UNKNOWN_ERROR;
        downloadError.setErrorInfo(errorDescription);
        downloadEvents.onNext(DownloadEvent.unexpectedError(downloadError));
    }

    /**
     * Initializes DownloadManager.
     */
    @Override
    public void init() {
        // The account MSISDN is handed to the queue on every init call, even when the manager is
        // already initialised.
        downloadQueue.setAccountMsisdn(settingsProvider.getMsisdn());
        Timber.d("Netpol-download. DM.init() mState=%s", mState);
        // With Netpol on, initialisation is deferred until the READY event calls internalInit. The
        // subscription is made only while not initiated, so calling init on a running manager
        // keeps the existing subscription and only runs initNetpol again.
        if (settingsProvider.isNetpolEnabled()) {
            if (!isInitiated()) {
                // Clearing before adding keeps at most one Netpol subscription, for example when
                // init runs twice before READY arrives.
                if (compositeSubscription.hasSubscriptions()) {
                    Timber.d("Netpol-download. Unsubscribe from Netpol events");
                    compositeSubscription.clear();
                }
                Timber.d("Netpol-download. Subscribe to Netpol events");
                compositeSubscription.add(
                        netpolUseCase.getNetpolEvents()
                                .filter(this::filterNetpolEvent)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onNetpolEvent)
                );
            }
            netpolUseCase.initNetpol();
            return;
        }
        // Without Netpol there is nothing to wait for, so initialisation completes synchronously.
        internalInit();
    }

    /**
     * The receiver registration and the INITIALIZED then STOPPED or STOPPED_BY_USER transition
     * happen only before the first init or after shutdown. The persisted stopped-by-user flag is
     * read after INITIALIZED, which setState leaves untouched, so a user pause survives a restart.
     */
    private void internalInit() {
        if (!isInitiated()) {
            initSystemReceiver();
            setState(ManagerState.INITIALIZED);
            Timber.d("Netpol-download. DM.init() stoppedByUser=%s", settingsProvider.isStoppedByUser());
            if (settingsProvider.isStoppedByUser()) {
                setState(ManagerState.STOPPED_BY_USER);
            } else {
                setState(ManagerState.STOPPED);
            }
        }
        // These run on every call, for example on each Netpol READY, and replace the previous
        // subscriptions.
        initBatteryReceiver();
        initConnectivityReceiver();
    }

    /**
     * Unsubscribes any earlier connectivity stream before subscribing again, so repeated
     * internalInit calls leave one listener. Updates are observed on the main thread, where
     * resumeByConnection creates its Handler.
     */
    private void initConnectivityReceiver() {
        if (connectivitySubscription != null) {
            if (!connectivitySubscription.isUnsubscribed()) {
                connectivitySubscription.unsubscribe();
            }
        }
        connectivitySubscription =
                networkService.getConnectivityUpdates()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onConnectivityChanged);
    }

    /**
     * Uses the same replace-then-subscribe pattern as the connectivity stream. onBatteryUpdate
     * runs on the main thread.
     */
    private void initBatteryReceiver() {
        if (batterySubscription != null) {
            if (!batterySubscription.isUnsubscribed()) {
                Timber.d("Battery Receiver. Reset subscription");
                batterySubscription.unsubscribe();
            }
        }
        Timber.d("Battery Receiver. Subscribe");
        batterySubscription = batteryService.getBatteryUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBatteryUpdate);
    }

    /**
     * Creates and registers a new receiver on each call. internalInit calls it only while not
     * initiated, and shutdown unregisters it, so registrations do not pile up across init and
     * shutdown cycles.
     */
    private void initSystemReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        systemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only ACTION_SHUTDOWN, and the broadcast's context is the one
                // shutdown uses to unregister this receiver.
                switch (intent.getAction()) {
                    case Intent.ACTION_SHUTDOWN:
                        Timber.d("Netpol-download. ACTION_SHUTDOWN");
                        shutdown(context);
                        break;
                }
            }
        };
        Timber.d("Netpol-download. Register systemReceiver");
        context.registerReceiver(systemReceiver, intentFilter);
    }

    @Override
    public Observable<DownloadEvent> getDownloadEvents() {
        // Buffers events for slow consumers. If the stream errors, onErrorReturn logs it and
        // replaces it with one unexpectedError event, then completes that subscriber's stream. The
        // error info is "EX_VO_" plus the exception's simple class name, for example
        // EX_VO_NullPointerException.
        return downloadEvents.onBackpressureBuffer().onErrorReturn(throwable -> {
            Timber.e(throwable, "Netpol. DownloadEvents: unexpected error");
            DownloadError downloadError = DownloadError.UNKNOWN_ERROR;
            downloadError.setErrorInfo(String.format("EX_VO_%s", throwable.getClass().getSimpleName()));
            return DownloadEvent.unexpectedError(downloadError);
        });
    }

    /**
     * Synchronized with shutdown. It adds or refreshes the record and emits INITIALIZED, then
     * ENQUEUED. A start is attempted only when nothing else runs: push items, the already active
     * id, an existing waiting item, an ACTIVE manager or any working downloader all end the call
     * after queuing.
     */
    @Override
    public synchronized void enqueueDownload(NewDownloadInfo downloadInfo) {

        int contentId = downloadInfo.contentId;
        final boolean willBeDownloadedLater = downloadInfo.later;

        Timber.d("Push-Downloads -- enqueueDownload : %s", downloadInfo);
        DownloadItemRecord item = downloadQueue.getItemById(contentId);
        // A record already in the queue for this id is reused and refreshed from downloadInfo
        // instead of a new one being built.
        if (item == null) {
            item = new DownloadItemRecord(contentId,
                    settingsProvider.getMsisdn(),
                    settingsProvider.getChildAccountId());
        }

        // pre-fill the item details from the download info
        item.setupFrom(downloadInfo);

        // set DOWNLOAD_LATER status to false when enqueued for downloading
        item.setDownloadLater(false);

        // set INITIALIZED state before adding it to the queue
        item.setState(DownloadState.INITIALIZED);
        downloadEvents.onNext(DownloadEvent.state(item));

        // Only one countdown is kept. A later 'download later' request while a countdown runs
        // relies on that running timer.
        if (willBeDownloadedLater && downloadLaterTimer == null) {
            startDLTimer();
        }

        downloadQueue.addToTail(item);
        Timber.d("Netpol-download. Download is enqueued: %d", item.getContentId());

        // set ENQUEUED state once the item is in the queue
        item.setState(DownloadState.ENQUEUED);
        downloadEvents.onNext(DownloadEvent.state(item));

        if (item.isPushDownloadable()) {
            // push downloads are not started here
            return;
        }
        if (getActiveDownloadId() == contentId) {
            // don't process an already active download
            return;
        }

        // getActiveDownloadId() > 0 catches a working downloader even when mState is not ACTIVE.
        if (downloadQueue.getWaitingItem() != null || isActive() || getActiveDownloadId() > 0) {
            // nothing to do here, we're already downloading
            return;
        }

        // The item is already ENQUEUED here, so onLowBattery only emits LOW_BATTERY_ERROR and sets
        // STOPPED unless the user paused.
        if (batteryService.isLowBattery()) {
            onLowBattery(item);
            return;
        }

        // With Netpol, the start is handed to the event consumer as PREPARING plus
        // checkPrimeTimeAndStart. Without Netpol, initDownload emits DOWNLOAD_INIT.
        if (settingsProvider.isNetpolEnabled()) {
            setState(ManagerState.ACTIVE);
            item.setState(DownloadState.PREPARING);
            downloadEvents.onNext(DownloadEvent.state(item));
            downloadEvents.onNext(DownloadEvent.checkPrimeTimeAndStart(item));
        } else {
            initDownload(item.getContentId());
        }
    }

    /**
     * If Netpol has already answered START for this id, the downloader is built at once from the
     * queue record. Otherwise a session is requested, and the later START event reaches
     * onNetpolStart, which goes through initDownload.
     */
    @Override
    public void startDownloadSession(IContent content, boolean limitExceeded) {
        if (content == null) {
            Timber.e("startDownloadSession: content is null");
            return;
        }

        int contentId = content.getContentId();
        if (netpolUseCase.isStartReceived(contentId)) {
            // Netpol already responded with START, init the session
            DownloadItemRecord item = downloadQueue.getItemById(contentId);
            initDownloader(item);
        } else {
            // request the session and wait for START event
            netpolUseCase.startDownloadSession(content, limitExceeded);
        }
    }

    /**
     * Does not build a downloader: it validates the record and emits DOWNLOAD_INIT. Unknown ids
     * and items already STARTED are ignored. A network-error flag is cleared through
     * resetDownloadErrorState before the event is sent.
     */
    private void initDownload(int contentId) {
        DownloadItemRecord item = downloadQueue.getItemById(contentId);
        if (item == null) {
            return;
        }
        if (DownloadState.STARTED.equals(item.getState())) {
            Timber.d("Netpol-download: duplicate init ignored, id=%d, state=%s", item.getContentId(), item.getState());
            return;
        }
        if (item.isNetworkError()) {
            item.resetDownloadErrorState();
        }
        Timber.d("Netpol-download: DM.initDownload, id=%d, state=%s", item.getContentId(), item.getState());
        downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.DOWNLOAD_INIT, item));
    }

    /**
     * Pre-empts the current download. The running or waiting item is paused and, with Netpol, its
     * session is paused immediately. The requested id then goes through initDownload unless the
     * battery is low.
     */
    @Override
    public void startDownloadNow(int contentId, boolean limitExceeded) {
        int pausedSessionId = pauseCurrentDownload(false);
        // pause session for current active download
        if (pausedSessionId > 0) {
            if (settingsProvider.isNetpolEnabled()) {
                netpolUseCase.pauseSession(pausedSessionId, true);
            }
        }
        if (batteryService.isLowBattery()) {
            DownloadItemRecord item = downloadQueue.getItemById(contentId);
            onLowBattery(item);
            return;
        }
        initDownload(contentId);
    }

    /**
     * Removal order matters. The active downloader for this id is stopped and released first. With
     * Netpol, a failed session cancel aborts the removal and leaves the record and its files in
     * place. Otherwise a separate wrapper updates the record and deletes the data, the record
     * leaves the queue, DOWNLOAD_DELETED is reported (which may start the next item), and DRM
     * rights are deleted last.
     */
    @Override
    public void removeDownload(int contentId) {
        Timber.d("Netpol-download: DM.removeDownload() id=%d", contentId);
        DownloadItemRecord record = downloadQueue.getItemById(contentId);

        if (getActiveDownloadId() == contentId) {
            if (activeDownloader.isWorking()) {
                Timber.d("Netpol-download: stopping active download");
                activeDownloader.stop();
            }
            releaseDownloader(activeDownloader);
            activeDownloader = null;
        }

        if (settingsProvider.isNetpolEnabled() && !netpolUseCase.onCancel(contentId)) {
            Timber.e("Netpol-download: failed to cancel session, id=%d", contentId);
            return;
        }

        if (record != null) {
            // This wrapper is never stored in activeDownloader. It serves the update and deletion,
            // and the DRM handler releases it when DELETE_RIGHTS_DONE arrives.
            DownloaderWrapper wrapper = createDownloader(contentId);
            wrapper.setUri(record.getManifestUrl());

            Timber.d("Netpol-download. delete-downloader created: id=%s, uri=%s", record.getContentId(), record.getManifestUrl());
            DownloadState state = record.getState();
            // States other than COMPLETED, PAUSED and PAUSED_BY_ERROR count as in progress, so
            // they are set to PAUSED. The stop notice is sent only if updateQueueItem returns
            // true.
            if (!DownloadState.COMPLETED.equals(state) && !DownloadState.PAUSED.equals(state)
                    && !DownloadState.PAUSED_BY_ERROR.equals(state)) {
                wrapper.setState(DownloadState.PAUSED);
                if (wrapper.updateQueueItem()) {
                    downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NOTIFY_DOWNLOAD_STOP, record));
                }
            }

            // A failed deletion is logged and removal continues, so the record can leave the queue
            // while its files remain.
            try {
                wrapper.setUri(record.getManifestUrl());
                wrapper.deleteData();
            } catch (Exception e) {
                Timber.e(e, "Netpol-download: failed to delete download! id=%d", wrapper.getContentId());
            }

            downloadQueue.removeItemById(contentId);

            // The download-later countdown is cancelled on any removal, not only on removal of a
            // pending item.
            if (downloadLaterTimer != null) {
                downloadLaterTimer.cancel();
                downloadLaterTimer = null;
            }
            // Reported after removeItemById, so onInfo finds no record and sends a fresh one
            // carrying only the id.
            onInfo(wrapper, DOWNLOADER_INFO_DOWNLOAD_DELETED, 0);

            // now we can remove rights for the deleted download
            removeRights(wrapper, record);
        }
    }

    /**
     * User pause sets STOPPED_BY_USER, which persists the stopped-by-user flag. Connectivity
     * handling and unforced resumes stay off until a forced resume or another state change clears
     * it.
     */
    @Override
    public void pauseDownloads() {
        int contentId = pauseCurrentDownload(false);
        if (contentId > 0 && settingsProvider.isNetpolEnabled()) {
            netpolUseCase.pauseSession(contentId, true);
        }
        setState(ManagerState.STOPPED_BY_USER);
    }

    /**
     * Logout pause tells Netpol about the logout and sets STOPPED. Unlike pauseDownloads, this
     * clears the stopped-by-user flag.
     */
    @Override
    public void pauseDownloadsOnLogout() {
        pauseCurrentDownload(false);
        if (settingsProvider.isNetpolEnabled()) {
            netpolUseCase.onLogout();
        }
        setState(ManagerState.STOPPED);
    }

    /**
     * Pauses whichever item is current and returns its id, or -1 when nothing was paused. With a
     * downloader, the id comes from getActiveDownloadId, which is also -1 if that downloader is
     * not working, so callers then skip the Netpol pause. Without one, the queue's waiting item is
     * marked PAUSED. During shutdown the downloader is shut down instead of paused, and no events
     * are emitted.
     */
    private int pauseCurrentDownload(boolean isShutdown) {
        int contentId = -1;
        DownloadItemRecord item;
        if (activeDownloader != null) {
            contentId = getActiveDownloadId();
            Timber.d("Netpol-download: pause active id=%d, progress: %d", contentId, getDownloadedDuration(contentId));
            if (isShutdown) {
                activeDownloader.shutdown();
            } else {
                activeDownloader.pause(true);
            }
            releaseDownloader(activeDownloader);
            activeDownloader = null;
        } else if (downloadQueue.getWaitingItem() != null) {
            item = downloadQueue.getWaitingItem();
            contentId = item.getContentId();

            Timber.d("Netpol-download: pause waiting id=%d, progress: %d", contentId, getDownloadedDuration(contentId));

            item.setState(DownloadState.PAUSED);
            downloadQueue.update(item);

            if (!isShutdown) {
                downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NOTIFY_DOWNLOAD_STOP, item));
                downloadEvents.onNext(DownloadEvent.state(item));
            }
        }
        return contentId;
    }

    /**
     * contentId <= 0 means no specific item, so the waiting item is used. In either case, the next
     * queued item is the fallback when no record was found. The chosen item is left ENQUEUED with
     * the given error.
     */
    private void pauseByNetpolNotReady(int contentId, DownloadError downloadError) {
        DownloadItemRecord item;
        if (contentId <= 0) {
            item = downloadQueue.getWaitingItem();
        } else {
            item = downloadQueue.getItemById(contentId);
        }
        if (item == null) {
            item = downloadQueue.getNextItem();
        }

        if (item != null) {
            if (!DownloadState.ENQUEUED.equals(item.getState())) {
                item.setState(DownloadState.ENQUEUED);
            }
            item.setDownloadError(downloadError);
            downloadQueue.update(item);

            downloadEvents.onNext(DownloadEvent.state(item));
            downloadEvents.onNext(DownloadEvent.error(item, downloadError));
        }

        // STOPPED is never written over STOPPED_BY_USER here, so a user pause is kept. The other
        // pause paths use the same check.
        if (!isStoppedByUser()) {
            setState(ManagerState.STOPPED);
        }
    }

    /**
     * On network loss or switch, a working downloader is stopped, moved back to PREPARING with
     * NO_NETWORK and routed through onError with extra EXTERNAL. onError emits the error and sets
     * STOPPED without starting another item. Without a downloader, the waiting or next item is set
     * to PREPARING and reported, and NOTIFY_DOWNLOAD_STOP is sent only when Netpol is off.
     */
    private void pauseByConnectionBreak() {
        DownloadError downloadError = DownloadError.NO_NETWORK;
        DownloadItemRecord item;

        if (activeDownloader != null) {
            if (activeDownloader.isWorking()) {
                activeDownloader.stop();
            }
            activeDownloader.setState(DownloadState.PREPARING);
            activeDownloader.updateQueueItem(downloadError);

            onError(activeDownloader, downloadError.errorCode(), EXTERNAL);
            // Released only after onError, because onError still reads the wrapper and
            // getActiveDownloadId.
            releaseDownloader(activeDownloader);
            activeDownloader = null;

        } else {
            item = downloadQueue.getWaitingItem();
            if (item == null) {
                item = downloadQueue.getNextItem();
            }
            if (item != null) {
                item.setState(DownloadState.PREPARING);
                downloadQueue.update(item);

                if (!settingsProvider.isNetpolEnabled()) {
                    downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NOTIFY_DOWNLOAD_STOP, item));
                }
                downloadEvents.onNext(DownloadEvent.state(item));
                downloadEvents.onNext(DownloadEvent.error(item, downloadError));
            }
        }

        if (!isStoppedByUser()) {
            setState(ManagerState.STOPPED);
        }
    }

    private void pauseByLowBattery() {
        DownloadItemRecord item;
        if (activeDownloader != null) {
            // The id is read before release because getActiveDownloadId depends on
            // activeDownloader. The record is then looked up by that id.
            final int id = getActiveDownloadId();
            if (activeDownloader.isWorking()) {
                activeDownloader.stop();
            }

            releaseDownloader(activeDownloader);
            activeDownloader = null;
            item = downloadQueue.getItemById(id);
        } else {
            item = downloadQueue.getWaitingItem();
        }

        onLowBattery(item);
    }

    /**
     * Parks an item because of low battery. An item not yet ENQUEUED is set to ENQUEUED with
     * LOW_BATTERY_ERROR and saved, its Netpol session is paused unless already paused, and a state
     * event is sent. The error event goes out for any non-null item, so an already ENQUEUED item
     * still reports it. A null item only affects the manager state.
     */
    private void onLowBattery(DownloadItemRecord item) {
        if (item != null) {
            final int contentId = item.getContentId();
            if (!DownloadState.ENQUEUED.equals(item.getState())) {
                item.setState(DownloadState.ENQUEUED);
                item.setDownloadError(DownloadError.LOW_BATTERY_ERROR);
                downloadQueue.update(item);
                if (settingsProvider.isNetpolEnabled() && !netpolUseCase.isSessionPaused(contentId)) {
                    netpolUseCase.pauseSession(contentId, true);
                }
                downloadEvents.onNext(DownloadEvent.state(item));
            }
            downloadEvents.onNext(DownloadEvent.error(item, DownloadError.LOW_BATTERY_ERROR));
        }
        if (!isStoppedByUser()) {
            setState(ManagerState.STOPPED);
        }
    }

    /**
     * Error path for the current download. A working downloader is stopped and its own onError is
     * fired with extra EXTERNAL, while one that is not working is just released. contentId and
     * exception are used only when no downloader exists, marking that record PAUSED_BY_ERROR. In
     * both cases the next queued item is tried, with STOPPED as the fallback.
     */
    @Override
    public void pauseDownloadsByError(int contentId, DownloadError downloadError, AVSException exception) {
        Timber.d("Netpol-download. DM.pauseDownloadsByError(): %s", downloadError);
        DownloadItemRecord item;

        if (activeDownloader != null) {
            if (activeDownloader.isWorking()) {
                Timber.d("Netpol-download: stopping active download");
                activeDownloader.stop();
                activeDownloader.onError(activeDownloader, downloadError.errorCode(), EXTERNAL);
            }
            releaseDownloader(activeDownloader);
            activeDownloader = null;

        } else {
            item = downloadQueue.getItemById(contentId);
            if (item != null) {
                item.setAvsError(exception);
                item.setState(DownloadState.PAUSED_BY_ERROR);
                downloadQueue.update(item);

                if (!settingsProvider.isNetpolEnabled()) {
                    downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NOTIFY_DOWNLOAD_STOP, item));
                }
                downloadEvents.onNext(DownloadEvent.state(item));
                downloadEvents.onNext(DownloadEvent.error(item, downloadError));
            }
        }

        if (!initNextDownload() && !isStoppedByUser()) {
            setState(ManagerState.STOPPED);
        }
    }

    /**
     * Ignored before initialisation, after shutdown (isInitiated is false then) and while Netpol
     * is enabled but not ready. Every other update first emits CONNECTION_UPDATE. The
     * type-specific handling below is skipped entirely while the user has paused downloads.
     */
    private void onConnectivityChanged(ConnectivityUpdate update) {
        int networkType = update.getConnectionType();
        Timber.d("Netpol-download. DM.onConnectivityChanged() networkType=%s", networkType);
        if (!isInitiated()) {
            // wait until we are initialized before processing network updates
            return;
        }
        boolean netpolNotReady = settingsProvider.isNetpolEnabled() && !netpolUseCase.isReady();
        if (netpolNotReady) return;

        downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.CONNECTION_UPDATE, null));

        // On mobile, a network switch breaks the current download and GET_MSISDN is then
        // requested. On Wi-Fi, a switch also breaks it and a delayed resume check follows. -1
        // means no connection. Any other type gets only the CONNECTION_UPDATE event.
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                if (!isStoppedByUser()) {
                    if (update.isNetworkSwitched()) {
                        pauseByConnectionBreak();
                    }
                    downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.GET_MSISDN, null));
                }
                break;

            case ConnectivityManager.TYPE_WIFI:
                if (!isStoppedByUser()) {
                    if (update.isNetworkSwitched()) {
                        pauseByConnectionBreak();
                    }
                    resumeByConnection();
                }
                break;

            case -1: // no connection
                if (!isStoppedByUser()) {
                    pauseByConnectionBreak();
                }
                break;
        }
    }

    /**
     * Only low-battery updates act. A recovered battery does not resume anything here.
     */
    private void onBatteryUpdate(BatteryUpdate update) {
        Timber.d("Battery Receiver. Battery is low: %s", update.isBatteryLow());
        if (update.isBatteryLow()) {
            pauseByLowBattery();
        }
    }

    /**
     * Posts a check one second later on the calling thread's Looper, which the no-argument Handler
     * constructor needs; from onConnectivityChanged that is the main thread. If isResumePossible
     * still holds then, it emits DOWNLOAD_MANAGER_RESUME instead of calling resume itself.
     */
    private void resumeByConnection() {
        final long DELAY = 1000;
        new Handler().postDelayed(() -> {
            Timber.d("Netpol-download. Resume by connection");
            if (isResumePossible(false)) {
                downloadEvents.onNext(DownloadEvent.event(DownloadEventType.DOWNLOAD_MANAGER_RESUME, false, null));
            }
        }, DELAY);
    }

    /**
     * Picks the waiting item (unforced only), then the next item, then the retry item (forced
     * only). startFromError=true passes the auto-resume and stopped-by-user checks. Low battery
     * parks the chosen item even when it is null, which then only sets STOPPED.
     */
    @Override
    public void resume(boolean startFromError) {
        Timber.d("Netpol-download. DM.resume(): force=%s", startFromError);
        if (!isResumePossible(startFromError)) return;

        boolean hasActiveDownloads = activeDownloader != null && activeDownloader.isActive();
        DownloadItemRecord item = null;
        if (!startFromError) item = downloadQueue.getWaitingItem();

        if (item == null) item = downloadQueue.getNextItem();
        if (item == null && startFromError) {
            item = downloadQueue.getNextItemToRetry();
        }
        if (batteryService.isLowBattery()) {
            onLowBattery(item);
            return;
        }

        // An unforced resume does nothing while the manager is already ACTIVE, even if no
        // downloader exists.
        if (!hasActiveDownloads && item != null) {
            if (startFromError || !isActive()) {
                setState(ManagerState.ACTIVE);
                Timber.d("Netpol-download. DM.resume(): id=%d", item.getContentId());
                initDownload(item.getContentId());
            }
        } else if (hasActiveDownloads) {
            Timber.d("Netpol-download. DM.resume(): skip (id=%s is still active)",
                    activeDownloader.getContentId());
        } else if (item == null) {
            // NO_ITEMS_TO_RESUME is sent only when the queue holds records that none of the
            // lookups returned.
            if (!downloadQueue.getItems().isEmpty()) {
                downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NO_ITEMS_TO_RESUME, item));
            }
            Timber.d("Netpol-download. DM.resume(): no items to resume");
        } else {
            Timber.d("Netpol-download. DM.resume(): no items found. Current user: %s, queue head id=%s created by %s",
                    settingsProvider.getMsisdn(), item.getContentId(), item.getMsisdn());
        }
    }

    /**
     * True only when all of these hold: no working downloader under an ACTIVE manager, the device
     * is connected, the user is logged in with download permissions, a license acquisition URL is
     * set, and resuming is wanted (forced, or auto-resume on and not user-stopped). The connection
     * must also be Wi-Fi, or mobile with 3G downloads allowed. Example: all else met on mobile
     * with 3G not allowed gives false, and the same on Wi-Fi gives true.
     */
    private boolean isResumePossible(boolean startFromError) {
        boolean hasAcquisitionUrl;
        boolean download_rights_granted;

        boolean hasActiveProcess = activeDownloader != null && activeDownloader.isWorking() && isActive();
        hasAcquisitionUrl = settingsProvider.getLicenseAcquisitionUrl() != null;
        download_rights_granted = settingsProvider.downloadPermissionsGranted();

        boolean resume = false;
        Timber.d("Netpol-download. ODM.isResumePossible(%s)", startFromError);

        if (!hasActiveProcess && networkService.isConnected() && settingsProvider.isLoggedIn() && download_rights_granted) {
            boolean shouldResume = startFromError || (settingsProvider.isAutoResume() && !isStoppedByUser());
            Timber.d("Netpol-download. should resume: %s", shouldResume);

            int networkType = networkService.getCurrentConnectionType();
            switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE:
                    Timber.d("Netpol-download. 3G allowed: %s", settingsProvider.isDownload3gAllowed());
                    if (hasAcquisitionUrl && shouldResume && settingsProvider.isDownload3gAllowed()) {
                        resume = true;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    if (hasAcquisitionUrl && shouldResume) {
                        resume = true;
                    }
                    break;
            }
        }

        Timber.d("Netpol-download. Resume possible: %s", resume);
        return resume;
    }

    /**
     * Netpol gets the device MSISDN, and the same delayed resume check as for Wi-Fi is scheduled.
     */
    @Override
    public void onDeviceMsisdn() {
        if (settingsProvider.isNetpolEnabled()) {
            netpolUseCase.updateDeviceMsisdn();
        }
        resumeByConnection();
    }

    /**
     * Stores the manifest URL and the first-session flag, sets ACTIVE, then moves towards a
     * downloader. For non-push items with Netpol, an open session leads to initDownloader unless
     * the queue already has this id active. Without a session, the item returns to PREPARING with
     * no error and a checkPrimeTimeAndStart event asks for one. Push items and the non-Netpol case
     * build the downloader directly.
     */
    @Override
    public void resumeDownload(int id, String manifestUrl, boolean firstTry) {
        Timber.d("Netpol-download. DM.resumeDownload id=%d, url=%s", id, manifestUrl);
        DownloadItemRecord item = downloadQueue.getItemById(id);
        if (item == null) {
            return;
        }

        item.setManifestUrl(manifestUrl);

        // firstTry makes acquireRights personalise. Otherwise the flag is cleared only for states
        // declared after ENQUEUED in DownloadState, because declaration order is what the ordinal
        // comparison tests.
        if (firstTry) {
            item.setFirst(true);
        } else if (item.getState().ordinal() > DownloadState.ENQUEUED.ordinal()) {
            // not applied to already enqueued downloads
            item.setFirst(false);
        }
        downloadQueue.update(item);

        if (!isActive()) {
            setState(ManagerState.ACTIVE);
        }

        boolean isPush = item.isPushDownloadable();

        if (settingsProvider.isNetpolEnabled() && !isPush) {
            if (netpolUseCase.isSessionActive(id)) {
                // Session is already open -> initialize downloader.
                if (downloadQueue.isActive(id)) {
                    // prevent duplicate downloader initialization
                    Timber.d("Netpol-download. Item %s. Resume skipped: session and downloader already active.", id);
                    return;
                }
                initDownloader(item);
            } else {
                // Session is not active -> we need to open a new
                item.setState(DownloadState.PREPARING);
                item.setDownloadError(DownloadError.NO_ERROR);
                downloadQueue.update(item);
                downloadEvents.onNext(DownloadEvent.state(item));
                downloadEvents.onNext(DownloadEvent.checkPrimeTimeAndStart(item));
            }
        } else {
            initDownloader(item);
        }
    }

    /**
     * Synchronized and idempotent: SHUTDOWN is set first, so a repeated call returns immediately.
     * Receivers go first, then the current download is shut down without events, Netpol and the
     * local server are stopped, the queue is saved and the Netpol subscription is cleared. The
     * connectivity subscription stays, but onConnectivityChanged ignores it because isInitiated is
     * false in SHUTDOWN.
     */
    @Override
    public synchronized void shutdown(Context context) {
        Timber.d("Netpol-download. DM.shutdown() mState=%s", mState);
        if (ManagerState.SHUTDOWN.equals(mState)) return;
        setState(ManagerState.SHUTDOWN);

        // unsubscribe from receivers first
        if (batterySubscription != null) {
            Timber.d("Battery Receiver. Unsubscribe");
            batterySubscription.unsubscribe();
        }
        batterySubscription = null;
        if (systemReceiver != null) {
            context.unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }
        pauseCurrentDownload(true);
        if (settingsProvider.isNetpolEnabled()) {
            netpolUseCase.onShutdown();
        }
        if (isLocalServerRunning()) {
            stopLocalServer();
        }
        downloadQueue.saveQueueOnShutdown();

        Timber.d("Netpol-download. Unsubscribe from Netpol events");
        compositeSubscription.clear();
    }

    /**
     * -1 is the no-download value that callers test with > 0. A downloader that exists but is not
     * working also reports -1.
     */
    @Override
    public Integer getActiveDownloadId() {
        if (activeDownloader != null && activeDownloader.isWorking()) {
            return activeDownloader.getContentId();
        }
        return -1;
    }

    @Override
    public Integer getWaitingDownloadId() {
        DownloadItemRecord item = downloadQueue.getWaitingItem();
        if (item != null) {
            return item.getContentId();
        }
        return -1;
    }

    /**
     * NOT_PRESENT stands for ids missing from the queue.
     */
    @Override
    public DownloadState getDownloadStatus(int id) {
        DownloadItemRecord item = downloadQueue.getItemById(id);
        if (item == null) {
            return DownloadState.NOT_PRESENT;
        }
        return item.getState();
    }

    /**
     * Estimates the megabytes on disk from duration progress. Example: 300 of 1200 duration units
     * with an 800 MB estimate gives 0.25 × 800 = 200. Zero progress over a zero duration gives
     * NaN, which is mapped to 0.
     */
    @Override
    public float getDownloadedSize(int id) {
        DownloadItemRecord item = downloadQueue.getItemById(id);
        if (item == null) {
            return 0f;
        }
        float progress = ((float)item.getDownloadedDuration())/((float)item.getDuration());
        if (Float.isNaN(progress)) {
            progress = 0f;
        }
        return progress * item.getEstimatedSizeInMB();
    }

    /**
     * Unknown ids give an empty string. Otherwise the result is the text of the record's error
     * state.
     */
    @Override
    public String getDownloadErrorById(int contentId) {
        DownloadItemRecord item = downloadQueue.getItemById(contentId);
        if (item == null) {
            return "";
        }
        return item.getErrorState().toString();
    }

    @Override
    public int getEstimatedSize(int id) {
        DownloadItemRecord item = downloadQueue.getItemById(id);
        if (item == null) {
            return 0;
        }
        return item.getEstimatedSizeInMB();
    }


    /**
     * Nothing is returned; the result is a PATH_MANIFEST event. For an id not in the queue, a new
     * record with only the id and account is sent.
     */
    @Override
    public void getLocalManifestUrl(int id) {
        DownloadItemRecord item = downloadQueue.getItemById(id);
        if (item == null) {
            item = new DownloadItemRecord(id, settingsProvider.getMsisdn(), settingsProvider.getChildAccountId());
        }

        downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.PATH_MANIFEST, item));
    }

    /**
     * The argument is not used, so every id maps to the same download root.
     */
    @Override
    public String getLocalPath(int i) {
        return settingsProvider.getDownloadRoot();
    }

    @Override
    public boolean isApdActive(int contentId) {
        // Always false when Netpol is disabled.
        if (!settingsProvider.isNetpolEnabled()) {
            return false;
        }
        return netpolUseCase.isApdActive(contentId);
    }

    @Override
    public boolean isNetpolAvailable() {
        return settingsProvider.isNetpolEnabled();
    }

    @Override
    public int getDownloadedDuration(int id) {
        DownloadItemRecord item = downloadQueue.getItemById(id);
        if (item == null) {
            return 0;
        }
        return item.getDownloadedDuration();
    }

    /*
     *     An item that is past its first session but has no progress yet
     *     reports progress = 1
     */
    @Override
    public int getDownloadProgress(int id) {
        DownloadItemRecord item = downloadQueue.getItemById(id);
        if (item == null) {
            return 0;
        }
        if (!item.isFirst() && item.getProgress() == 0) {
            return 1;
        }
        return item.getProgress();
    }

    @Override
    public void getDownloadedItemsCount() {
        // The count is delivered as a NUMBER_OF_DOWNLOADS event tagged COMPLETED.
        // getQueuedItemsCount does the same for ENQUEUED.
        Integer number = downloadQueue.getItemsByState(DownloadState.COMPLETED, false).size();
        downloadEvents.onNext(DownloadEvent.event(DownloadEventType.NUMBER_OF_DOWNLOADS, number, DownloadState.COMPLETED));
    }

    @Override
    public void getQueuedItemsCount() {
        Integer number = downloadQueue.getItemsByState(DownloadState.ENQUEUED, false).size();
        downloadEvents.onNext(DownloadEvent.event(DownloadEventType.NUMBER_OF_DOWNLOADS, number, DownloadState.ENQUEUED));
    }

    @Override
    public void getDownloadIds() {
        // Emits the queue's ids as strings, in queue order, through a DOWNLOAD_IDS event. An empty
        // queue yields an empty array.
        List<DownloadItemRecord> records = downloadQueue.getItems();
        String[] ids = new String[records.size()];
        if (!records.isEmpty()) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = String.valueOf(records.get(i).getContentId());
            }
        } else {
            ids = new String[0];
        }
        downloadEvents.onNext(DownloadEvent.event(DownloadEventType.DOWNLOAD_IDS, ids, null));
    }

    /**
     * Serves locally stored files from the download root on a local port.
     *
     * Stopped by DM.shutdown()
     *
     * @return true if successful
     */
    @Override
    public boolean startLocalServer() {
        // Creates the server only once; while the reference is set, later calls return true
        // without touching it. Port 8889 must match the port createDownloader gives every wrapper.
        // If construction fails, the reference stays null, so the next call tries again.
        if (nanoHTTPDServerRef == null) {
            try {
                nanoHTTPDServerRef = new NanoHTTPD(8889,
                        new File(settingsProvider.getDownloadRoot()));
                Timber.d("NANO port: %s", 8889);
                Timber.d("NANO root: %s", settingsProvider.getDownloadRoot());
                return true;
            } catch (Exception e) {
                Timber.e(e, "NANO. start error: %s", e.getMessage());
                return false;
            }
        }
        return true;
    }

    @Override
    public void stopLocalServer() {
        if (nanoHTTPDServerRef != null) {
            try {
                nanoHTTPDServerRef.stop();
            } catch (Exception e) {
                Timber.e(e, "NANO. stop error: %s", e.getMessage());
            }
        }
        // Cleared even when stop throws, so isLocalServerRunning then reports false and
        // startLocalServer builds a new instance.
        nanoHTTPDServerRef = null;
    }

    private boolean isLocalServerRunning() {
        return (nanoHTTPDServerRef != null);
    }

    @Override
    public long getTotalSpaceInBytes() {

        // Returns 0 when no settings provider was supplied. The free and used space getters do the
        // same.
        return settingsProvider != null? settingsProvider.getTotalSpaceInBytes() : 0;
    }

    @Override
    public long getFreeSpaceInBytes() {

        return settingsProvider != null? settingsProvider.getFreeSpaceInBytes() : 0;
    }

    @Override
    public long getUsedSpaceInBytes(){

        return settingsProvider != null? settingsProvider.getUsedSpaceInBytes() : 0;
    }

    /**
     * Requires a 1 GiB (1,073,741,824 bytes) margin on top of the needed bytes. Example: 3 GiB
     * free and 1.5 GiB needed leaves 0.5 GiB > 0, so true. 2 GiB free and 1 GiB needed leaves
     * exactly 0, so false.
     */
    @Override
    public boolean checkFreeSpace(long neededSpace) {
        long freeSpace = getFreeSpaceInBytes();
        long reserve = 1024 * 1024 * 1024;
        return freeSpace - neededSpace - reserve > 0;
    }

    /*
     ************
     ************ PRIVATE METHODS
     ************
     */

    private void startDownload() {
        // Called only from onPrepared once the wrapper is READY_TO_START. It starts the
        // downloader, then tells Netpol this id has started.
        Timber.d("Netpol-download. DM.startDownload id=%s", getActiveDownloadId());
        activeDownloader.start();
        if (settingsProvider.isNetpolEnabled()) {
            final int contentId = activeDownloader.getContentId();
            netpolUseCase.onStart(contentId);
        }
    }

    /**
     * Builds and installs the active downloader for a record: URI (possibly through the Netpol
     * proxy), manager ACTIVE, error cleared, wrapper PREPARING with a state event, then rights
     * acquisition. activeDownloader is assigned before acquireRights, so the DRM callbacks and
     * release paths see it. Preparation continues in DRMInfoHandler once rights are done.
     */
    private void initDownloader(DownloadItemRecord item) {

        Timber.d("Netpol-download. DM.initDownloader id=%s", item.getContentId());
        Timber.d("Netpol-download. DM.initDownloader info=%s", item.toJson().toString());

        DownloaderWrapper wrapper = createDownloader(item.getContentId());
        wrapper.setUri(getManifestUri(item));
        Timber.d("Netpol-download. new downloader created: id=%s, uri=%s", item.getContentId(), item.getManifestUrl());
        setState(ManagerState.ACTIVE);
        item.setDownloadError(DownloadError.NO_ERROR);
        wrapper.setState(DownloadState.PREPARING);

        wrapper.onInfo(wrapper, DOWNLOADER_INFO_DOWNLOAD_STATE, 0);
        activeDownloader = wrapper;
        acquireRights(wrapper, item);
    }

    /**
     * With Netpol, the proxy URL and the record's proxy path are joined with no separator ("A/" +
     * "b" gives "A/b"), so the proxy URL has to carry any slash. The result is used only if it
     * matches Patterns.WEB_URL. An empty proxy URL or a non-matching result falls back to the
     * record's own manifest URL.
     */
    private String getManifestUri(DownloadItemRecord item) {
        if (settingsProvider.isNetpolEnabled()) {
            String proxyUrl = netpolUseCase.getProxyUrl(item.getContentId());
            if (!TextUtils.isEmpty(proxyUrl)) {
                String uri = String.format("%s%s", proxyUrl, item.getPathForProxy());
                if (Patterns.WEB_URL.matcher(uri).matches()) {
                    Timber.d("Netpol-download. DM.getManifestUri: %s", uri);
                    return uri;
                }
            } else {
                Timber.e("Netpol-download. DM.getManifestUri: empty proxyUrl: %s", proxyUrl);
            }
        }
        return item.getManifestUrl();
    }

    /**
     * Starts the next queued item only when online and not on low battery. It returns true after
     * emitting DOWNLOAD_INIT for that item and false otherwise, and callers use false to decide on
     * STOPPED. The no-item branch only logs the queue head's state.
     */
    private boolean initNextDownload() {
        if (!networkService.isConnected()) {
            return false;
        }
        if (batteryService.isLowBattery()) {
            return false;
        }
        DownloadItemRecord nextItem = downloadQueue.getNextItem();
        if (nextItem != null) {
            Timber.d("Netpol-download. Next download found. Status: %s", nextItem.getState());
            initDownload(nextItem.getContentId());
            return true;
        } else {
            List<DownloadItemRecord> items = downloadQueue.getItems();
            DownloadState queueHeadState =
                    !items.isEmpty() &&
                    items.get(0).getMsisdn() == settingsProvider.getMsisdn()?
                    items.get(0).getState() : DownloadState.NOT_PRESENT;
            Timber.d("Netpol-download. Next download not found. Queue head status: %s", queueHeadState);
        }
        return false;
    }

    /**
     * Every downloader, whether it becomes active or only serves a deletion, reports back to this
     * manager through all three listeners. All of them share the queue, the download root, the
     * local server port and the preferred bitrate.
     */
    private DownloaderWrapper createDownloader(int id) {
        DownloaderWrapper wrapper = new DownloaderWrapper(context, id);
        wrapper.initListeners();
        wrapper.setDownloadQueue(downloadQueue);
        wrapper.setDownloadRootPath(settingsProvider.getDownloadRoot());
        wrapper.setLocalServerPort(8889);
        wrapper.setPreferredBitrate(settingsProvider.getPreferredBitrate());
        wrapper.setWrapperOnErrorListener(this);
        wrapper.setWrapperOnInfoListener(this);
        wrapper.setWrapperOnPreparedListener(this);
        return wrapper;
    }

    /**
     * Stops a working wrapper, then tears down the single DRM pool, whichever wrapper it was
     * created for. Resources are released, the executor is shut down, and up to 10 s are waited,
     * with shutdownNow on timeout or interrupt. The calling thread can block for those 10 s.
     * Returns false only for a null wrapper, and callers null activeDownloader themselves.
     */
    private boolean releaseDownloader(DownloaderWrapper wrapper) {
        if (wrapper != null) {
            if (wrapper.isWorking()) {
                wrapper.stop();
            }
            Timber.d("Netpol-download. Releasing %smessage pool: id=%d", (getActiveDownloadId() == wrapper.getContentId()) ? "active " : "", wrapper.getContentId());
            if(poolerExecutor != null){
                poolerExecutor.releaseDrmResources();
                poolerExecutor.shutdown();
                try {
                    if (!poolerExecutor.awaitTermination(10, TimeUnit.SECONDS)) {
                        poolerExecutor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    poolerExecutor.shutdownNow();
                }
            }
            poolerExecutor = null;
            return true;
        }
        return false;
    }

    private void startDLTimer() {
        // The finish callback clears the field first, so a new enqueue may start another
        // countdown. Pending items are read and their DOWNLOAD_LATER_TIMER_EXPIRED events built
        // before updatePendingItems, so each event carries the pre-update state. The first of
        // those items is then started if no downloader exists, unless the battery is low.
        downloadLaterTimer = new DLTimer() {
            @Override
            public void onFinish() {
                Timber.d("Netpol-download. DLTimer finished");
                downloadLaterTimer = null;
                List<DownloadItemRecord> items = downloadQueue.getPendingItems();
                for (DownloadItemRecord item : items) {
                    downloadEvents.onNext(DownloadEvent.event(DownloadEventType.DOWNLOAD_LATER_TIMER_EXPIRED, item, item.getState()));
                }
                downloadQueue.updatePendingItems();
                // init download in case it is not active (e.g. network issues)
                if (activeDownloader == null && !items.isEmpty()) {
                    DownloadItemRecord item = items.get(0);
                    Timber.d("Netpol-download. Start from DLTimer: %d", item.getContentId());
                    if (batteryService.isLowBattery()) {
                        onLowBattery(item);
                        return;
                    }
                    initDownload(item.getContentId());
                }
            }
        };
        downloadLaterTimer.start();
    }

    public ManagerState getState() {
        return mState;
    }

    /**
     * No-op when the state does not change, so no duplicate event is emitted and the flag is not
     * rewritten. STOPPED_BY_USER sets the persisted flag and ACTIVE and STOPPED clear it.
     * INDETERMINATE, INITIALIZED and SHUTDOWN leave the flag alone, which lets internalInit
     * restore it. Every real change emits a managerState event.
     */
    public void setState(ManagerState state) {
        if (this.mState == state){
            return; // no need to set the state, it is already set
        }
        this.mState = state;
        switch (mState) {
            case STOPPED_BY_USER:
                settingsProvider.setStoppedByUser(true);
                break;
            case ACTIVE:
            case STOPPED:
                settingsProvider.setStoppedByUser(false);
                break;
        }
        Timber.d("Netpol-download. DM.setState(): DM state=%s, stoppedByUser=%s", mState, settingsProvider.isStoppedByUser());
        downloadEvents.onNext(DownloadEvent.managerState(mState));
    }

    @Override
    public boolean isInitiated() {
        // mState is never null after the constructor, so this is true for INITIALIZED, ACTIVE,
        // STOPPED and STOPPED_BY_USER.
        return !ManagerState.INDETERMINATE.equals(mState) && !ManagerState.SHUTDOWN.equals(mState);
    }

    @Override
    public boolean isActive() {
        return ManagerState.ACTIVE.equals(mState);
    }

    @Override
    public boolean isStopped() {
        return ManagerState.STOPPED.equals(mState);
    }

    @Override
    public boolean isStoppedByUser() {
        return ManagerState.STOPPED_BY_USER.equals(mState);
    }

    @Override
    public boolean isNetpolReady() {
        // Reports ready when Netpol is disabled, so callers need no separate check.
        if (!settingsProvider.isNetpolEnabled()) {
            return true;
        }
        return netpolUseCase != null && netpolUseCase.isReady();
    }

    @Override
    public boolean isLowBattery() {
        return batteryService.isLowBattery();
    }


    /*
     ************
     ************ EVENT HANDLING
     ************
     */

    @Override
    public void onPrepared(final DownloaderWrapper wrapper) {
        // Prepared callback of a wrapper; DRMInfoHandler requests preparation once rights are
        // done. A failed space check is reported through the wrapper's onError with code 202. If
        // the downloaded duration already equals the total, completion is reported instead of
        // starting. Otherwise READY_TO_START is reported, NOTIFY_DOWNLOAD_START is sent and
        // startDownload runs.
        Timber.d("Netpol-download. DM: onPrepared. id=" + wrapper.getContentId());
        int avsError = checkIfDownloadAvailable(wrapper);
        if (avsError > 0) {
            // we have errors
            wrapper.onError(wrapper, avsError, 0);
            return;
        }

        if (wrapper.getDownloadedDuration() == wrapper.getDuration()) {
            Timber.d("Netpol-download. DM: already downloaded. id=%d", wrapper.getContentId());
            wrapper.onInfo(wrapper, DOWNLOADER_INFO_DOWNLOAD_COMPLETED, 0);
            return;
        }

        wrapper.setState(DownloadState.READY_TO_START);
        wrapper.onInfo(wrapper, DOWNLOADER_INFO_DOWNLOAD_STATE, 0);
        Timber.d("Netpol-download. DM: starting current download. id=%d", getActiveDownloadId());
        DownloadItemRecord downloadInfo = downloadQueue.getItemById(getActiveDownloadId());
        downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NOTIFY_DOWNLOAD_START, downloadInfo));
        startDownload();
    }

    /**
     * Turns wrapper info codes into events and drives queue progress. The record is looked up by
     * the wrapper's id, and a null wrapper gives id 0 with a placeholder record. Always returns
     * false.
     */
    @Override
    public boolean onInfo(DownloaderWrapper wrapper, int what, int extra) {
        DownloadEventType event = null;
        int contentId = (wrapper != null) ? wrapper.getContentId() : 0;
        DownloadItemRecord downloadInfo = (contentId > 0) ? downloadQueue.getItemById(contentId) : new DownloadItemRecord(contentId, settingsProvider.getMsisdn(), settingsProvider.getChildAccountId());
        switch (what) {
            case DOWNLOADER_INFO_NETWORK_BACK:
                // no event for this info
                break;

            case DOWNLOADER_INFO_NETWORK_DOWN:
                // no event for this info
                break;

            case DOWNLOADER_INFO_DOWNLOAD_SPEED:
                // currently not used
                break;

            case DOWNLOADER_INFO_DOWNLOAD_PROGRESS:
                event = DownloadEventType.DOWNLOAD_PROGRESS;

                // Each progress tick also sends a Netpol transfer report.
                if (settingsProvider.isNetpolEnabled()) {
                    netpolUseCase.sendTransferReport(contentId, false);
                }
                break;

            // Runs after the record has left the queue, so a fresh record is sent. The next item
            // is considered only when no downloader works and the queue has no current item. When
            // user-stopped, STOPPED (which clears the flag) is set only if nothing is left to
            // download. Otherwise the next item is started, or STOPPED is set.
            case DOWNLOADER_INFO_DOWNLOAD_DELETED:
                event = DownloadEventType.DOWNLOAD_REMOVED_FROM_LOCAL_STORAGE_AND_QUEUE;
                downloadInfo = new DownloadItemRecord(contentId, settingsProvider.getMsisdn(), settingsProvider.getChildAccountId());

                if (getActiveDownloadId() <= 0 && downloadQueue.getCurrentItem() == null) {
                    if (isStoppedByUser()) {
                        if (downloadQueue.getNextItem() == null) {
                            setState(ManagerState.STOPPED);
                        }
                    } else {
                        if (!initNextDownload()) {
                            setState(ManagerState.STOPPED);
                        }
                    }
                }
                break;

            // Completion is reported to Netpol with the progress value, and the finished
            // downloader is released. The next item is then started, or STOPPED is set. As
            // DOWNLOAD_STATUS, it reaches observers as a state event for the record.
            case DOWNLOADER_INFO_DOWNLOAD_COMPLETED:
                event = DownloadEventType.DOWNLOAD_STATUS;

                if (settingsProvider.isNetpolEnabled()) {
                    netpolUseCase.onComplete(contentId, getDownloadProgress(contentId));
                }

                releaseDownloader(wrapper);
                activeDownloader = null;

                if (!initNextDownload()) {
                    setState(ManagerState.STOPPED);
                }
                break;

            case DOWNLOADER_INFO_DOWNLOAD_STATE:
                event = DownloadEventType.DOWNLOAD_STATUS;
                break;

            case DOWNLOADER_INFO_DOWNLOAD_STOP:
                event = DownloadEventType.NOTIFY_DOWNLOAD_STOP;
                break;
        }

        if (event != null && !DownloadEventType.DOWNLOAD_PROGRESS.equals(event)) {
            Timber.d("Netpol-download. DM.onInfo(). event=%s, id=%d", event, contentId);
        }

        if (downloadInfo != null) {
            // DOWNLOAD_STATUS becomes a plain state event for the record. Every other type is sent
            // as a manager event.
            if (DownloadEventType.DOWNLOAD_STATUS.equals(event)) {
                downloadEvents.onNext(DownloadEvent.state(downloadInfo));
            } else {
                downloadEvents.onNext(DownloadEvent.managerEvent(event, downloadInfo));
            }
        }

        return false;
    }

    /**
     * Receives error codes from wrappers and, with extra EXTERNAL, from the manager's own pause
     * paths. It maps the code to a DownloadError and emits the current state. It then reports the
     * stop, informs Netpol or releases the downloader, emits the error, and either stops or moves
     * to the next item.
     */
    @Override
    public boolean onError(DownloaderWrapper wrapper, int what, int extra) {

        Timber.d("Netpol-download: onError %d, %d", what, extra);
        DownloadError downloadError = DownloadError.getErrorByCode(what);
        downloadError.setErrorInfo(what, extra);

        int contentId = wrapper.getContentId();
        DownloadItemRecord item = downloadQueue.getItemById(contentId);

        // notify the current download state
        onInfo(wrapper, DOWNLOADER_INFO_DOWNLOAD_STATE, 0);

        // check sub-state
        final boolean VUDRM_ERROR = (what == 201) && (extra == EXTERNAL);
        // PAUSED_READY is false only for a wrapper still ENQUEUED. NETPOL_READY is false only for
        // the 201 with EXTERNAL case while Netpol is on. The stop notice is sent when both are
        // true.
        final boolean PAUSED_READY = !DownloadState.ENQUEUED.equals(wrapper.getState());
        final boolean NETPOL_READY = !settingsProvider.isNetpolEnabled() || !VUDRM_ERROR;

        if (PAUSED_READY && NETPOL_READY) {
            downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.NOTIFY_DOWNLOAD_STOP, item));
        }

        if (settingsProvider.isNetpolEnabled()) {
            // Codes 201 and DOWNLOADER_ERROR_NETPOL are not reported back to Netpol. Inside this
            // branch what is never 201, so VUDRM_ERROR is false and the session pause is
            // immediate.
            if (what != 201 && what != DownloaderWrapper.DOWNLOADER_ERROR_NETPOL) {
                netpolUseCase.pauseSession(contentId, !VUDRM_ERROR);
                netpolUseCase.onError(contentId, getDownloadProgress(contentId), what);
            }
        } else {
            // Without Netpol the failed downloader is released here. With Netpol, this method
            // leaves activeDownloader in place.
            if (getActiveDownloadId() == wrapper.getContentId()) {
                releaseDownloader(activeDownloader);
                activeDownloader = null;
            }
        }

        // When no record exists, neither the error event nor the state change happens.
        if (item != null) {
            Timber.d("Netpol-download. DOWNLOAD_ERROR id=%d", item.getContentId());
            downloadEvents.onNext(DownloadEvent.error(item, downloadError));

            // notify and get next download if any
            if (extra == EXTERNAL || !initNextDownload()) {
                // The short-circuit matters: for extra EXTERNAL, initNextDownload is never called,
                // so a manager-raised error ends in STOPPED. Otherwise STOPPED is set only when no
                // next item could start. This setState also runs after a user pause, and clears
                // the stopped-by-user flag.
                setState(ManagerState.STOPPED);
            }
        }

        return false;
    }

    /**
     * Bytes still to come for a download in STARTED state, which checkIfDownloadAvailable adds to
     * a new download's need. Example: progress 40 with a 500 MB estimate gives round(0.6 × 500) =
     * 300 MB, which is 314,572,800 bytes.
     */
    private long getReservedSpace() {
        long bytes = 0;
        if (activeDownloader != null && DownloadState.STARTED.equals(activeDownloader.getState())) {
            DownloadItemRecord item = downloadQueue.getItemById(activeDownloader.getContentId());
            bytes = Math.round((1f - item.getProgress() / 100f) * item.getEstimatedSizeInMB()) * 1024L * 1024L;
        }
        return bytes;
    }

    /**
     * Returns 202 when the wrapper's estimate plus the reserved space fails checkFreeSpace with
     * its 1 GiB margin, and 0 otherwise. Example: a 200 MB estimate counts as 209,715,200 bytes
     * before the reserve is added.
     */
    private int checkIfDownloadAvailable(DownloaderWrapper wrapper){

        long estimatedFileSizeInBytes = wrapper.getEstimatedSizeInMB()*1024L*1024L;
        estimatedFileSizeInBytes += getReservedSpace();
        int avsError = ((!checkFreeSpace(estimatedFileSizeInBytes))? 202 : 0);
        return avsError;
    }

    /*
     ************
     ************ RIGHTS
     ************
     */

    /**
     * DRM Message Handler
     */
    private class DRMInfoHandler extends Handler {
        /**
         * The wrapper whose DRM task is in flight. submitDrmTask sets it, and ACQUIRE_RIGHTS_DONE
         * or DISPLAY_ERROR clear it, so later notifications for that task find null and do
         * nothing.
         */
        DownloaderWrapper downloader;

        /**
         * Runs on the Looper of the thread that first called submitDrmTask, where the no-argument
         * Handler constructor created it. ACQUIRE_RIGHTS_DONE triggers asyncPrepare. DISPLAY_ERROR
         * calls the wrapper's onError with DOWNLOADER_ERROR_LICENSE and the DRM error code as
         * extra. DELETE_RIGHTS_DONE calls releaseDownloader, which also shuts the DRM pool down.
         * The personalisation notices only log.
         */
        @Override
        public void handleMessage(Message msg) {

            DrmManager.NotificationParams drmParams = (DrmManager.NotificationParams) msg.obj;
            switch (drmParams.notificationType) {
                case ACQUIRE_RIGHTS_DONE:
                    if (downloader != null) {
                        Timber.d("Netpol-download. DRMHandler: %s. id=%s", drmParams.text, downloader.getContentId());
                        // prepare downloader after rights are received
                        downloader.asyncPrepare();
                        downloader = null;
                    }
                    break;
                case PERSO_DONE:
                    if (downloader != null) {
                        Timber.d("Netpol-download. DRMHandler: perso done. id=" + downloader.getContentId());
                    }
                    break;
                case DELETE_RIGHTS_DONE:
                    if (downloader != null) {
                        Timber.d("Netpol-download. DRMHandler: rights removed. id=" + downloader.getContentId());
                        releaseDownloader(downloader);
                    }
                    break;
                case DISPLAY_ERROR:
                    if (downloader != null) {
                        Timber.d("Netpol-download. DRMHandler: rights error. id=%d, error=%s",
                                downloader.getContentId(), drmParams.text);
                        downloader.onError(downloader, DownloaderWrapper.DOWNLOADER_ERROR_LICENSE, drmParams.errorCode);
                        downloader = null;
                    }
                    break;
                case DELETE_PERSO_DONE:
                    if (downloader != null) {
                        Timber.d("Netpol-download. DRMHandler: perso removed. id=" + downloader.getContentId());
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Created lazily once and reused for every DRM task; only its downloader field changes.
     */
    private DRMInfoHandler mDRMInfoHandler;

    /**
     * Does nothing when no DRM agent type is set. Otherwise it points the shared handler at this
     * wrapper, creates a new pool bound to it (replacing the poolerExecutor reference) and submits
     * the action.
     */
    private void submitDrmTask(DownloaderWrapper wrapper, DrmManager.ActionParams params){

        if (params.drmAgentType != null) {
            if (mDRMInfoHandler == null) {
                mDRMInfoHandler = new DRMInfoHandler();
            }
            mDRMInfoHandler.downloader = wrapper;
            Timber.d("Netpol-download. Creating message pool: id=%d", wrapper.getContentId());
            // Create message pool
            poolerExecutor = new DrmManager.DRMActionPooler(context, wrapper, mDRMInfoHandler);
            poolerExecutor.submitDrmTask(params);
        }
    }

    /**
     * First sessions ask for personalisation plus rights, only if not already done, and later
     * sessions renew rights. DOWNLOAD_LICENSE is emitted before submission. Cookies are joined
     * with ';', for example ["a=1", "b=2"] becomes "a=1;b=2". The agent type string is fixed.
     */
    private void acquireRights(DownloaderWrapper wrapper, DownloadItemRecord item) {

        final DrmManager.ActionParams apd = new DrmManager.ActionParams();
        apd.actionType = item.isFirst() ? DrmManager.ActionType.PERSO_AND_ACQUIRE_RIGHT_IF_NOT_ALREADY_DONE : DrmManager.ActionType.RENEW_RIGHTS;
        downloadEvents.onNext(DownloadEvent.managerEvent(DownloadEventType.DOWNLOAD_LICENSE, item));
        if (item.isFirst()) {
            Timber.d("Netpol-download. Acquire rights: %d", item.getContentId());
        } else {
            Timber.d("Netpol-download. Renew rights: %d", item.getContentId());
        }
        apd.contentUrl = item.getManifestUrl();
        apd.drmAgentType = "DrmAgentTypePlayready";
        apd.licenseAcquisitionUrl = settingsProvider.getLicenseAcquisitionUrl();
        apd.licenseAcquisitionCookie = TextUtils.join(";", settingsProvider.getCookieArray());
        apd.licenseAcquisitionCustomData = settingsProvider.getLicenseAcquisitionCustomData(item.getContentId(), item.getCpId());
        apd.persoUrl = settingsProvider.getPersonalizationUrl();
        apd.persoAppVersion = settingsProvider.getPersonalizationAppVersion();
        submitDrmTask(wrapper, apd);
    }

    /**
     * Builds the same parameters as acquireRights but with DELETE_RIGHTS and the content id set.
     * The wrapper passed in receives DELETE_RIGHTS_DONE and is released there.
     */
    private void removeRights(DownloaderWrapper wrapper, DownloadItemRecord item) {
        final DrmManager.ActionParams apd = new DrmManager.ActionParams();
        apd.actionType = DrmManager.ActionType.DELETE_RIGHTS;
        apd.contentId = wrapper.getContentId();
        apd.contentUrl = item.getManifestUrl();
        apd.drmAgentType = "DrmAgentTypePlayready";
        apd.licenseAcquisitionUrl = settingsProvider.getLicenseAcquisitionUrl();
        apd.licenseAcquisitionCookie = TextUtils.join(";", settingsProvider.getCookieArray());
        apd.licenseAcquisitionCustomData = settingsProvider.getLicenseAcquisitionCustomData(item.getContentId(), item.getCpId());
        apd.persoUrl = settingsProvider.getPersonalizationUrl();
        apd.persoAppVersion = settingsProvider.getPersonalizationAppVersion();
        submitDrmTask(wrapper, apd);
    }

    @SuppressWarnings("unused")
    private void removePersoAndRights(DownloaderWrapper wrapper, DownloadItemRecord item){
    }
}

/*
 * Schedules automatic background downloads of a server-chosen collection when a user logs in or
 * switches sub-account, and cancels in-flight scheduling on logout. After a 15 second timer it
 * checks location, permission, the user setting and remote config, then fetches the account's
 * device list and goes on only if this device's id appears in it. Scheduling computes timing and a
 * battery limit, loads the collection, skips it when its list hash equals the stored one, fetches
 * rights-bearing details per item and queues each valid, entitled item. On completion it stores
 * the hash and, if the changed collection was non-empty, enqueues a unique delayed WorkManager job
 * that resumes downloads. The fields collectionHash and collectionSize carry state between these
 * steps, and scheduleSubscription doubles as the guard against overlapping runs.
 */
package com.zalnono.vanilla.interactors.push_downloads;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.session.SessionEvent;
import com.accenture.avs.sdk.bo.session.SessionEventListener;
import com.accenture.avs.sdk.bo.session.SessionStatus;
import com.accenture.avs.sdk.bo.user.ListenerUserDevice;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.util.ConverterUtil;
import com.accenture.avs.sdk.objects.Device;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.model.content.details.ContentSource;
import com.zalnono.vanilla.net.model.locale.PushDownloadsConfig;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class PushDownloadsUseCaseImpl implements PushDownloadsUseCase, SessionEventListener {

    /**
     * Seconds to wait after a login or sub-account event before the eligibility checks run.
     */
    private static final int DELAY_UNBLOCKING_IO_THREAD_TO_LOAD_PAGE_CONTENT = 15;
    /**
     * Unique work name, so at most one pending start job exists under this name.
     */
    private static final String PUSH_DOWNLOADS_WORK_START = "PUSH_DOWNLOADS_WORK_NAME";

    private final FeatureTogglesUseCase featureTogglesUseCase;
    private final ContentUseCase contentUseCase;
    private final PreferencesManager preferencesManager;
    private final SearchService searchService;
    private final DownloadQueue downloadQueue;
    private final EventUseCase eventUseCase;
    private final RequestFactory requestFactory;
    private final DownloadController downloadController;
    private final UserBO userBO;
    private final AvsAppApi application;
    private final String deviceId;
    private final LocaleUseCase localeUseCase;
    /**
     * Non-null while a scheduling pipeline runs; a second run is refused until this is cleared.
     */
    private Subscription scheduleSubscription;

    /**
     * List hash of the latest loaded collection, written on the IO thread and read on completion,
     * when queueing items and on init errors.
     */
    private int collectionHash;
    /**
     * Size of the latest loaded collection, forced to 0 when the collection is unchanged so
     * completion enqueues no work.
     */
    private int collectionSize;


    public PushDownloadsUseCaseImpl(AvsAppApi application, ContentUseCase contentUseCase, FeatureTogglesUseCase featureTogglesUseCase,
                                    PreferencesManager preferencesManager, SessionBO sessionBO, RequestFactory requestFactory,
                                    SearchService searchService, DownloadController downloadController,
                                    DownloadProgressHandler downloadProgressHandler, DownloadQueue downloadQueue,
                                    LocaleUseCase localeUseCase, UserBO userBO, EventUseCase eventUseCase, String deviceId) {

        this.application = application;
        this.contentUseCase = contentUseCase;
        this.featureTogglesUseCase = featureTogglesUseCase;
        this.preferencesManager = preferencesManager;
        this.requestFactory = requestFactory;
        this.searchService = searchService;
        this.downloadController = downloadController;
        this.downloadQueue = downloadQueue;
        this.localeUseCase = localeUseCase;
        this.userBO = userBO;
        this.eventUseCase = eventUseCase;
        this.deviceId = deviceId;

        // Registering in the constructor means session events reach this object from construction
        // on.
        sessionBO.subscribe(this);
    }

    @Override
    public void onSessionEvent(final SessionEvent event, final SessionStatus status) {

        final SessionEvent.Name eventName = event.name;

        Timber.d("Push-Downloads -- onSessionEvent : %s, (loggedIn : %s)", eventName, status.isLoggedIn);

        switch (eventName) {

            // Both events take the same path: purge expired items, then cancel any running
            // schedule so the in-progress guard lets a fresh run start for the new user.
            case LOGGED_IN:
            case SUBACCOUNT_CHANGE: {
                deleteExpiredDownloads();
                unsubscribeScheduleSubscription();

                // Wait a while so that the IO thread is not immediately blocked.
                processLoadedPushDownloadsConfiguration();
                break;
            }

            // Logout only stops the scheduling pipeline; downloads already queued and any enqueued
            // start job are left alone.
            case LOGGED_OUT: {
                unsubscribeScheduleSubscription();
                break;
            }

            default:
                break;
        }
    }


    private void processLoadedPushDownloadsConfiguration() {

        // The timer emits once after 15 seconds and the follow-up work runs on the computation
        // scheduler, off the thread that delivered the session event.
        Observable.timer(DELAY_UNBLOCKING_IO_THREAD_TO_LOAD_PAGE_CONTENT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(ignore -> processLoadedPushDownloadsConfigurationAsync());
    }


    private void processLoadedPushDownloadsConfigurationAsync() {

        Timber.d("Push-Downloads -- processLoadedPushDownloadsConfigurationAsync");

        // The checks run in order: geo-blocking, download permission, the user's own toggle, then
        // remote config; the first that fails ends the attempt with only a log line.
        if (localeUseCase.isContentGeoBlockedForLatestLocation()) {
            Timber.d("Push-Downloads -- Do nothing. Device in roaming");
            return;
        }

        if (!preferencesManager.isDownloadPermissionGranted()) {
            Timber.d("Push-Downloads -- Do nothing. Permission not granted by user.");
            return;
        }

        // The task will not start if disabled by user.
        if (isPushDownloadsDisabledByUser()) {
            Timber.d("Push-Downloads -- Do nothing. Disabled by user.");
            return;
        }

        final PushDownloadsConfig pushDownloadsConfig = featureTogglesUseCase.getPushDownloadsConfig();

        if (pushDownloadsConfig.isDisabled()) {
            Timber.d("Push-Downloads -- Do nothing. The feature disabled in config.");
            return;
        }

        // Only schedule when this device is registered to the account.
        verifyDeviceRegistration(getOnDeviceRegisteredListener(pushDownloadsConfig));
    }


    private void verifyDeviceRegistration(final ListenerUserDevice removeListener) {
        userBO.getAccountDeviceList(null, removeListener);
    }


    @Nonnull
    private ListenerUserDevice getOnDeviceRegisteredListener(final PushDownloadsConfig pushDownloadsConfig) {

        return new ListenerUserDevice() {

            @Override
            public void onGetAccountDeviceListCompleted(final AVSResponse avsResponse, final List<Device> listDevices, final String maxAssociationsNumber, final String maxAllowedDevices) {

                try {
                    // Device ids are compared case-insensitively; a null device list makes Guava's
                    // tryFind throw, and that exception is only logged, so nothing is scheduled.
                    final Optional<Device> registeredDevice = Iterables.tryFind(listDevices, input -> deviceId.equalsIgnoreCase(input.getDeviceUUID()));

                    if (registeredDevice.isPresent()) {
                        scheduleBackgroundDownloadAsync(pushDownloadsConfig);
                    }
                } catch (Exception exception) {
                    Timber.e(exception);
                }
            }
        };
    }


    private void scheduleBackgroundDownloadAsync(final PushDownloadsConfig pushDownloadsConfig) {

        // A scheduling task is already in progress.
        if (scheduleSubscription != null) {
            Timber.d("Push-Downloads -- Do nothing. We have task in progress.");
            return;
        }

        final String aglPath = requestFactory.getAglPath();

        Timber.d("Push-Downloads -- scheduleBackgroundDownloadAsync : %s", pushDownloadsConfig.getExtCollectionId());

        // Built before the request so that the current profile's age filter shapes which
        // collection items the server returns.
        final HashMap<String, String> ageRestrictionQueryParams = getAgeRestrictionQueryParams();

        final PushDownloadsInfo pushDownloadsInfo = new PushDownloadsInfo();

        // Both helpers mutate the info object in place; a parse failure inside either only logs
        // and leaves the affected fields at 0.
        calculatePushDownloadsTimeFor(pushDownloadsConfig, pushDownloadsInfo);
        setBatteryLimitFor(pushDownloadsConfig, pushDownloadsInfo);

        Timber.d("Push-Downloads -- Info : %s", pushDownloadsInfo);

        // Pipeline: load the collection on IO, expand it into items, fetch each item's details
        // with rights, then queue each result on the computation scheduler; the completion action
        // receives the delay computed above.
        scheduleSubscription = searchService.getPushDownloadContent(aglPath, ageRestrictionQueryParams)
                .subscribeOn(Schedulers.io())
                .flatMap(res -> iterateExtCollection(res, pushDownloadsConfig))
                .flatMap(getContentDetailsWithRights())
                .observeOn(Schedulers.computation())
                .subscribe(onHandleNextCollectionItem(pushDownloadsInfo), onError(), onCompleteScheduling(pushDownloadsInfo.delayBeforeStartMillis));
    }


    private static void setBatteryLimitFor(final PushDownloadsConfig pushDownloadsConfig, final PushDownloadsInfo pushDownloadsInfo) {
        try {
            // An unparsable limit keeps the default of 0.
            pushDownloadsInfo.batteryLimit = Integer.parseInt(pushDownloadsConfig.getBatteryLimit());
        } catch (NumberFormatException nfe) {
            Timber.e(nfe);
        }
    }


    private Action1<MediaInfo> onHandleNextCollectionItem(final PushDownloadsInfo pushDownloadsInfo) {

        return mediaInfo -> addItemToDownloadQueue(mediaInfo, pushDownloadsInfo);
    }


    private Action1<Throwable> onError() {

        // Clearing the guard lets a later login schedule again; the collection hash is not saved
        // on this path.
        return throwable -> {

            unsubscribeScheduleSubscription();
            Timber.e(throwable);
        };
    }


    private Action0 onCompleteScheduling(final long delayBeforeStart) {

        return () -> {

            // The hash is saved even when the collection was unchanged, and the start job is only
            // enqueued when the changed collection had at least one item.
            unsubscribeScheduleSubscription();

            // Save latest group version.
            preferencesManager.savePushDownloadsExtCollectionHash(collectionHash);

            if (collectionSize > 0) {
                createDownloadStartWorkRequest(delayBeforeStart);
            }

        };
    }


    /**
     * Example: offset "600" gives 600,000 ms; with a random fraction of 0.25 the offset is 150,000
     * ms. Start 03:00, now 01:00 gives a delay of 2 h plus 150 s. If the offset string fails to
     * parse, every time field stays 0, so the start job is later enqueued with no delay.
     */
    private static void calculatePushDownloadsTimeFor(final @Nonnull PushDownloadsConfig pushDownloadsConfig, final PushDownloadsInfo pushDownloadsInfo) {

        final String startTime = pushDownloadsConfig.getStartTime();
        // Example: 86,400 seconds becomes 86,400,000 ms of lifetime.
        final long expiryMillis = pushDownloadsConfig.getExpirySeconds() * TimeUnit.SECONDS.toMillis(1);
        final String randomOffsetStr = pushDownloadsConfig.getOffset();

        try {
            final long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            final long randomOffsetMillis = Long.parseLong(randomOffsetStr) * TimeUnit.SECONDS.toMillis(1);

            // The code treats this value as a timestamp directly comparable with the current epoch
            // time, not as an offset from midnight.
            final long startTimeOfDay = ConverterUtil.getTimeOfDayInMillis(startTime);
            pushDownloadsInfo.startTimeMillis = startTimeOfDay;

            // Uniformly distributed random offset between 0 and the configured limit, in ms.
            final Random rand = new Random();
            // Dividing the absolute random long by Long.MAX_VALUE gives a fraction from 0 to 1,
            // which scales the configured maximum offset.
            final long randomLong = Math.abs(rand.nextLong());
            final double randomFraction = randomLong / (double) (Long.MAX_VALUE);

            final long offset = (long) (randomOffsetMillis * randomFraction);

            // The delay is relative to now and may be negative before the tomorrow shift; with
            // start 03:00, now 05:00 and zero offset it is minus 2 h.
            pushDownloadsInfo.delayBeforeStartMillis = startTimeOfDay + offset - currentTimeMillis;

            // Set the day of tomorrow if today's start time is already gone.
            if (startTimeOfDay < currentTimeMillis) {

                Timber.d("Push-Downloads -- Must start tomorrow.");
                pushDownloadsInfo.shiftForTomorrow();
            }

            pushDownloadsInfo.elapsedTimestampMillis = SystemClock.elapsedRealtime(); // Captures the amount of time in milliseconds that has elapsed since the boot of the system.
            // Kept as a duration; paired with the boot-relative timestamp it marks when the item
            // lapses.
            pushDownloadsInfo.expiryElapsedMillis = expiryMillis;   //The lifetime in milliseconds of this download.
        } catch (NumberFormatException nfe) {
            Timber.e(nfe);
        }
    }


    private void createDownloadStartWorkRequest(final long delay) {

        final Context context = application.getContext();

        // Integer division, so 5,400,000 ms logs as 90 and anything under a minute logs as 0.
        Timber.d("Push-Downloads -- Enqueue Worker delayed %s minutes", (delay / (60 * 1000)));

        // An empty constraint set, so WorkManager runs the job once the initial delay has passed.
        final Constraints constraints = new Constraints.Builder().build();

        final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(StartDownloadWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build();

        // A previously enqueued start work with the same name is replaced.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(PUSH_DOWNLOADS_WORK_START, ExistingWorkPolicy.REPLACE, workRequest);
    }


    /**
     * Returns an empty map when there is no current profile or its filter value is outside 1 to 6.
     */
    private HashMap<String, String> getAgeRestrictionQueryParams() {

        final HashMap<String, String> params = new HashMap<>();

        final Profile profile = userBO.getCurrentUserProfile();

        if (profile != null) {

            final int filterValue = profile.getFilterValue();
            Timber.d("Push-Downloads -- Age filter value : %s", filterValue);

            // Value 0 = no filter
            if (filterValue > 0 && filterValue < 7) {
                params.put("dFilter_nokids_content", "Y");
            }
        }

        return params;
    }


    /**
     * Emits the collection's items, or nothing when the collection matches the stored hash, or an
     * error when the response failed; it also updates the shared hash and size fields as a side
     * effect.
     */
    private Observable<TrayContent> iterateExtCollection(final TrayResponse trayResponse, final PushDownloadsConfig pushDownloadsConfig) {

        if (!trayResponse.isSuccessful()) {
            return Observable.error(new Exception("Could not load collection"));
        }

        List<TrayContent> collectionList = trayResponse.getContainers();

        // -1 means no cap; example: max 3 with 10 items keeps the first 3, and max 12 with 10
        // items keeps all of them.
        if (pushDownloadsConfig.getMaxItems() != -1 && pushDownloadsConfig.getMaxItems() < collectionList.size()) {
            collectionList = collectionList.subList(0, pushDownloadsConfig.getMaxItems());
        }

        // Get collection hash.
        collectionHash = collectionList.hashCode();
        collectionSize = collectionList.size();

        final int previousHash = preferencesManager.getPushDownloadsExtCollectionHash();

        Timber.d("Push-Downloads -- The collection is loaded. Size : %s", collectionSize);
        Timber.d("Push-Downloads -- The collection hash (old:%s, new:%s)", previousHash, collectionHash);

        if (collectionHash == previousHash) {
            // Same collection as last time: nothing to schedule.
            collectionSize = 0;
            return Observable.empty();
        }

        // Stored before any item is queued, keyed by the new hash, so group info exists while
        // downloads are being set up.
        preferencesManager.savePushDownloadsGroupSize(collectionHash, collectionSize);

        // delay shifts every emission by the same 5 seconds rather than spacing the items apart.
        return Observable.from(collectionList)
                .delay(5, TimeUnit.SECONDS);
    }


    // Load missing details before schedule.
    private Func1<TrayContent, Observable<MediaInfo>> getContentDetailsWithRights() {

        return content -> {

            final int contentId = content.getContentId();
            final String contentTitle = content.getContentTitle();

            Timber.d("Push-Downloads -- Getting content details, id: %s, \"%s\"", contentId, contentTitle);
            // Inside flatMap, so detail requests for several items can be in flight at once and
            // results may arrive in any order.
            return contentUseCase.getContentDetailWithRightsProductAndPrices(contentId, true).toObservable();
        };
    }


    private void addItemToDownloadQueue(final MediaInfo mediaInfo, PushDownloadsInfo pushDownloadsInfo) {

        IContent playlistItem;

        try {
            // Returns a new ContentSource if the content list is empty.
            playlistItem = Iterables.getFirst(mediaInfo.getContentList(), new ContentSource());

            // An invalid entry, including the empty placeholder, is skipped without touching the
            // shared state.
            if (!playlistItem.isValid()) {
                Timber.w("Push-Downloads -- Download error. Content does not has type.");
                return;
            }
        } catch (Exception exception) {
            Timber.e(exception);
            return;
        }

        // A negative CpId means the user has no rights to this content.
        if (mediaInfo.getCpId() < 0) {
            Timber.w("Push-Downloads -- User doesn't have rights to this content : %s", playlistItem.getContentTitle());
            return;
        }

        // The same timing values go on every item of this run, so items of one collection share
        // start, expiry and battery limit.
        final long startTimeMillis = pushDownloadsInfo.startTimeMillis;
        final long elapsedTimestampMillis = pushDownloadsInfo.elapsedTimestampMillis;
        final long expiryElapsedMillis = pushDownloadsInfo.expiryElapsedMillis;
        final int batteryLimit = pushDownloadsInfo.batteryLimit;

        // Tags the item with the current collection hash, linking it to the group info saved for
        // that hash.
        playlistItem.setupPushDownloads(collectionHash, startTimeMillis, elapsedTimestampMillis, expiryElapsedMillis, batteryLimit);

        final int contentId = playlistItem.getContentId();
        final String contentTitle = playlistItem.getContentTitle();

        Timber.d("Push-Downloads -- Init download. id: %s, \"%s\"", contentId, contentTitle);

        // The callback runs only when initialisation reports an error message.
        downloadController.initDownload(playlistItem, mediaInfo, false, true, onInitDownloadError(playlistItem, contentTitle));
    }


    private Action1<String> onInitDownloadError(final IContent playlistItem, final String contentTitle) {

        return errorMessage -> {

            // Any single failed item removes the stored group info for the whole current
            // collection hash.
            preferencesManager.removePushDownloadsGroupInfo(collectionHash);

            final int contentId = playlistItem.getContentId();

            Timber.e("Push-Downloads" + " -- " + "DIPD" + " onInitDownloadError" + " / Download error: %s, contentId:%s, title: \"%s\"",
                    errorMessage, contentId, contentTitle);

            // Delete the failed download from the queue when the controller says so.
            if (downloadController.shouldDeleteDownload(playlistItem.getContentId(), errorMessage)) {

                Timber.e("DIPD: We already know it's a PD, no need to check: %s contentId: %s - \"%s\"", errorMessage, contentId, contentTitle);

                // The failed item is removed from the queue; a failure to remove is only logged.
                downloadController.deleteDownload(playlistItem, true, errorMessageRemove ->
                        Timber.e("DIPD: Failed to delete download from the queue: error: %s contentId: %s - \"%s\"", errorMessageRemove, contentId, contentTitle));
            }

            // Error reporting is wrapped so that a failure while sending the event cannot escape
            // the callback.
            try {

                final String msisdn = String.valueOf(userBO.getMsisdn());
                eventUseCase.sendPushDownloadError(msisdn, playlistItem, "DOWNLOAD/INIT", errorMessage);
            } catch (Exception exception) {
                Timber.e(exception);
            }
        };
    }


    private void unsubscribeScheduleSubscription() {

        Timber.d("Push-Downloads -- unsubscribeScheduleSubscription");

        // The field is nulled only when the subscription was still active.
        if (scheduleSubscription != null && !scheduleSubscription.isUnsubscribed()) {
            scheduleSubscription.unsubscribe();
            scheduleSubscription = null;
        }
    }


    private boolean isPushDownloadsDisabledByUser() {
        final boolean isPushDownloadEnabled = preferencesManager.isPushDownloadsEnabled();
        return !isPushDownloadEnabled;
    }


    // Deletes previously downloaded and expired items.
    private void deleteExpiredDownloads() {

        // Expired ids come from the download queue; each is resolved to its stored content before
        // deletion.
        final List<Integer> expiredPushDownloadIdList = downloadQueue.getExpiredPushDownloadIds();

        if (expiredPushDownloadIdList.size() == 0) {
            Timber.w("Push-Downloads -- Nothing was found expired");
        }

        for (final int pushDownloadId : expiredPushDownloadIdList) {

            // Look up the stored item to delete it.
            final IContent playlistItem = Util.getStoredContent(pushDownloadId, preferencesManager);

            if (playlistItem == null) {
                Timber.w("Push-Downloads -- Failed to delete item! Item not found : %s", pushDownloadId);
                continue;
            }

            // Each deletion is posted 500 ms later on a Handler tied to the calling thread's
            // Looper, rather than run inline.
            new Handler().postDelayed(() -> removeExpiredContents(playlistItem), 500);
        }
    }


    private void removeExpiredContents(final IContent playlistItem) {

        final int contentId = playlistItem.getContentId();

        // The callback's error is null on success, and only then is the entry also dropped from
        // the controller's queue by content id.
        downloadController.deleteDownload(playlistItem, true, error -> {

            Timber.e("Push-Downloads -- Failed to delete item! %s", error);

            if (error == null) {
                // Remove from queue if successful delete.
                downloadController.removeDownloadById(contentId);
            }
        });
    }
}

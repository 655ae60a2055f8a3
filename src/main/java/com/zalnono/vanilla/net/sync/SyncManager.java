/*
 * Keeps a per-user queue of download notifications still to be sent to the server, stored as JSON
 * through the preferences manager and reloaded in the constructor. addEntry rejects duplicates and
 * saves at once. sync sends the current user's entries one at a time, and each next request starts
 * only from the callback of the previous one.
 */
package com.zalnono.vanilla.net.sync;

import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.content.download.DownloadDelete;
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rx.Single;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Manage synchronisation of the requests that were not performed.
 */
public class SyncManager {

    /**
     * These are keys in an entry's params that createRequest reads for the stop notification.
     */
    public static final String PARAM_DELTA = "delta";
    public static final String PARAM_PD = "pd";
    /**
     * These action ids are stored in RequestData; createRequest builds requests only for
     * DOWNLOAD_STOP and DOWNLOAD_DELETE.
     */
    public static final String DOWNLOAD_CDN_FOR_RESUME = "download_cdn_for_resume";
    public static final String DOWNLOAD_DELETE = "download_remove";
    public static final String DOWNLOAD_INIT = "download_init";
    public static final String DOWNLOAD_START = "download_start";
    public static final String DOWNLOAD_STOP = "download_stop";
    private final ContentService contentService;
    private final SchedulerProvider schedulerProvider;
    private final Gson gson = new Gson();
    private final PreferencesManager preferences;
    /**
     * Gives Gson the full generic type, because erasure would otherwise lose the RequestData
     * element type.
     */
    private final Type token = new TypeToken<List<RequestData>>() {
    }.getType();
    /**
     * Entries stay in insertion order, and that order decides which of a user's entries is sent
     * first.
     */
    private final List<RequestData> syncQueue = new Vector<>();
    private final RequestFactory requestFactory;
    private final UserBO userBO;

    /**
     * Counts the requests completed in the current sync run; sync resets it and it is passed to
     * onSuccess.
     */
    private int count = 0;

    public SyncManager(ContentService contentService, SchedulerProvider schedulerProvider, PreferencesManager preferences, UserBO userBO, RequestFactory requestFactory) {
        this.contentService = contentService;
        this.schedulerProvider = schedulerProvider;
        this.preferences = preferences;
        this.userBO = userBO;
        this.requestFactory = requestFactory;

        initQueue();
    }


    private void initQueue() {
        String items = preferences.getSyncQueue();
        if (!TextUtils.isEmpty(items)) {
            // Stored JSON that cannot be parsed is logged, and the queue starts empty.
            try {
                List<RequestData> jsonItems = gson.fromJson(items, token);
                syncQueue.addAll(jsonItems);
            } catch (Exception e) {
                Timber.e(e);
            }

        }


    }

    /**
     * Insert the event data (download operation information) into the queue for this user.
     *
     * @param content  the IContent object
     * @param actionId {@link #DOWNLOAD_DELETE} etc...
     */
    public boolean addEntry(IContent content, String actionId, Map<String, String> params) {
        String contentId = String.valueOf(content.getContentId());

        // With no user resolved there is no uid to tag the entry, so nothing is queued.
        final String currentUid = getCurrentUid();
        if (currentUid == null) {
            Timber.w("Attempt to add Downloading Event into Queue for unknown user!");
            return false;
        }

        // An entry with the same uid, content id and action id is already waiting, so this one is
        // rejected; different actions on the same content are kept.
        for (RequestData data : syncQueue) {
            if (data.getUid().equals(currentUid)
                    && data.getContentId().equals(contentId)
                    && data.getActionId().equals(actionId)) {
                return false;
            }
        }

        final RequestData requestData = new RequestData(currentUid, contentId, actionId, params);
        syncQueue.add(requestData);
        saveQueue();
        return true;
    }

    private synchronized void saveQueue() {
        String items = gson.toJson(syncQueue, token);
        preferences.saveSyncQueue(items);
    }


    public void sync(Action1<Integer> onSuccess, Action1<Throwable> onError) {
        // If the queue holds entries only for other users, peek returns null and onSuccess still
        // receives 0.
        this.count = 0;

        if (syncQueue.isEmpty()) {
            onSuccess.call(0);
        } else {
            executeRequest(onSuccess, onError);
        }
    }

    public int getCount() {
        // Counts the entries of all users, unlike the count field, which tracks one run.
        return syncQueue.size();
    }

    /**
     * Perform the next queued request of the current user, then continue with the rest.
     */
    private void executeRequest(Action1<Integer> onSuccess, Action1<Throwable> onError) {
        final RequestData data = peek();
        if (data == null) {
            onSuccess.call(count);
            return;
        }

        // An action that createRequest does not handle ends the run here and leaves that entry
        // queued, so peek returns it first again next time.
        final Single<SimpleResponse> request = createRequest(data);
        if (request == null) {
            onSuccess.call(count);
            return;
        }

        // The request runs on the io scheduler and its callback on the ui scheduler, where the
        // next request is chained recursively.
        request.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    Timber.d("Netpol download. Request sync: %s", data.getActionId());

                    // An unsuccessful response is passed to onError, yet the entry is still
                    // removed and counted, and the run continues.
                    if (!response.isSuccessful()) {
                        onError.call(response.getError());
                    }

                    syncQueue.remove(data);
                    saveQueue();
                    count++;
                    executeRequest(onSuccess, onError);
                }, throwable -> {
                    // A thrown error stops the run, leaves the entry queued and does not call
                    // onSuccess.
                    onError.call(throwable);
                });
    }

    private Single<SimpleResponse> createRequest(RequestData data) {
        final String actionId = data.getActionId();
        Single<SimpleResponse> request = null;
        switch (actionId) {
            case DOWNLOAD_STOP: {
                String delta = data.getParams().get(PARAM_DELTA);
                // An empty or "0" delta is sent as "1"; for example, "0" becomes "1" while "5" is
                // sent unchanged.
                if (TextUtils.isEmpty(delta) || "0".equals(delta)) {
                    delta = "1";
                }

                Integer pd = null;
                // Any non-empty pd value is sent as 1; otherwise pd is passed as null.
                if (!TextUtils.isEmpty(data.getParams().get(PARAM_PD))) {
                    pd = 1;
                }

                request = contentService.notifyDownload(data.getContentId(), "VOD", delta, "Y", pd);

                break;
            }
            case DOWNLOAD_DELETE: {
                //remove from NetPol
                String aglPath = requestFactory.buildSimpleRequest().getAglPath();
                DownloadDelete downloadDelete = new DownloadDelete();
                downloadDelete.uid = data.getUid();
                downloadDelete.assetId = data.getContentId();

                request = contentService.deleteDownload(aglPath, downloadDelete);
                break;
            }
            default:
                //unknown event type
                break;
        }

        return request;
    }

    private RequestData peek() {
        for (RequestData data : syncQueue) {
            final String uid = data.getUid();
            final String currentUid = getCurrentUid();

            // Entries of other users are skipped but stay queued, so each user syncs only their
            // own requests.
            if (uid == null || !uid.equals(currentUid)) {
                continue;
            }

            return data;
        }
        return null;
    }

    private String getCurrentUid() {
        final Profile current = userBO.getCurrentUserProfile();
        // A null profile throws NullPointerException here, which is caught so the method returns
        // null.
        try {
            return current.getUsername();
        } catch (NumberFormatException | NullPointerException e) {
            Timber.e(e, "Invalid profile data: %s", current);
        }
        return null;
    }
}

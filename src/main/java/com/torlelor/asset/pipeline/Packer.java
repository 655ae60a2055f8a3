/*
 * Batches message packages into groups limited by count and by size, and posts each group,
 * combined with its bulk's data, to the server. Packages that overflow a batch or fail to send are
 * kept in a persisted AnalyticsQueue. The constructor restores the queue and the bulk map from
 * LocalStorage and registers a fresh current Bulk. New packages enter through addMessageQueue,
 * which saves the queue and then drains it through fetchMessageQueue into mMessagesList by way of
 * addMessagePackage. A batch is posted when the next package would exceed mFlushSize or
 * mMessageSize, or when the timeout runnable fires. isRequestAvailable keeps at most one request
 * in flight. httpOkResponse clears the batch and resumes draining, and httpError moves the batch
 * back into the queue.
 */
package com.torlelor.asset.pipeline;

import android.content.Context;
import android.os.Handler;

import com.torlelor.asset.pipeline.bulk.Bulk;
import com.torlelor.asset.pipeline.message.Package;
import com.torlelor.asset.pipeline.network.NetworkMonitor;
import com.torlelor.asset.pipeline.network.Request;
import com.torlelor.asset.pipeline.network.ResponseCallback;
import com.torlelor.asset.pipeline.utils.DataHandle;
import com.torlelor.asset.pipeline.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packer class is used to collect Message objects to a bulk that will be sent to the server
 */
public class Packer implements ResponseCallback {


    private static final String LOG_TAG = Packer.class.getSimpleName();
    /**
     * Fixed slack added to the size estimate in addMessagePackage, on top of the two serialized
     * parts.
     */
    private static final int BRACKETS_AND_SPACES = 127;
    /**
     * Used both as the empty-size comparison and as the index of the first batched package.
     */
    private static final int ANY_ELEMENT = 0;

    private Context mContext;
    private Gson mGson;
    private Bulk mBulk;
    /**
     * Maps a bulk id to its Bulk. It is persisted so that queued packages can still find their
     * bulk's data after a restart.
     */
    private HashMap<String, Object> mBulksMap;
    private LocalStorage localStorage =  new LocalStorage();
    private AnalyticsQueue mAnalyticsQueue;
    private DataHandle dataHandle = new DataHandle();
    /**
     * Request body map that is reused for every send. Each send overwrites the messages entry and
     * the keys the chosen bulk's data provides.
     */
    private HashMap<String, Object> mMessagesPackage = new HashMap<>();

    private int mFlushSize;
    private int mRequestTimeout;
    private int mMessageSize;
    /**
     * True while no request is outstanding. sendMessages sets it false just before posting, and
     * both response callbacks set it true again.
     */
    private boolean isRequestAvailable;

    /**
     * Because this is a synchronizedList, any iteration must hold its lock, as
     * addFailedPackagesToQueue does.
     */
    private final List<Package> mMessagesList = Collections.synchronizedList(new ArrayList<Package>());
    /**
     * Numbering restarts at 0 for each Packer. A number is assigned only when a package actually
     * joins a batch.
     */
    private int mSequenceNumber = 0;
    private String mDomain;
    private String mCustomer;
    private String mAppVersion;
    private String mAppName;

    /**
     * A Handler built with no looper argument binds to the constructing thread's Looper, so the
     * timeout send runs on that thread.
     */
    private Handler mTimeoutHandler = new Handler();
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            sendMessages();
        }
    };

    Packer(String domain, String customer, String appVersion, String appName) {
        mDomain = domain;
        mCustomer = customer;
        mAppVersion = appVersion;
        mAppName = appName;

        mBulk = new Bulk(domain, customer, appVersion, appName);

        // Loading replaces mBulksMap, so the new bulk can only be added to the map after this
        // call.
        loadLocalStorage();
        mBulksMap.put(mBulk.getBulkId(), mBulk);
        localStorage.saveBulkMapData(mBulksMap);

        mGson = new Gson();
        isRequestAvailable = true;

        mContext = Analytics.getInstance().getContext();
        mFlushSize = Analytics.getInstance().getSettings().getFlushSize();
        mRequestTimeout = Analytics.getInstance().getSettings().getRequestTimeout();
        mMessageSize = Analytics.getInstance().getSettings().getMessageSize();
    }

    private void loadLocalStorage() {
        mAnalyticsQueue = localStorage.loadQueueData();
        mBulksMap = localStorage.loadBulkMapData();
    }

    /**
     * Drains the queue while the old bulk is still current, so packages carrying its id are
     * batched before mBulk changes. The new bulk is then registered and the map saved.
     */
    public void newBulk() {
        if (NetworkMonitor.getInstance().isConnected()) {
            fetchMessageQueue();
        }

        mBulk = new Bulk(mDomain, mCustomer, mAppVersion, mAppName);
        mBulksMap.put(mBulk.getBulkId(), mBulk);
        localStorage.saveBulkMapData(mBulksMap);
    }

    public Bulk getBulk() {
        return mBulk;
    }

    private void addMessagePackage(Package messagePackage) {
        synchronized (mMessagesList) {
            // The first package of an empty batch arms the timer. removeCallbacks first ensures
            // that only one timeout is pending at a time.
            if (mMessagesList.size() == ANY_ELEMENT) {
                mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
                mTimeoutHandler.postDelayed(mTimeoutRunnable, mRequestTimeout);
            }

            // Estimates the batch's size in bytes if this package were added. Example: a batch of
            // 3000 bytes plus a 400-byte package plus 127 gives 3527. With mMessageSize 4000 the
            // package joins the batch; with 3500 the batch is sent instead. Count is checked too:
            // with mFlushSize 10, a batch that already holds 10 packages is sent.
            int oldSize = mGson.toJson(dataHandle.getListData(mMessagesList))
                    .getBytes().length
                    + mGson.toJson(messagePackage.getPackageData()).getBytes().length + BRACKETS_AND_SPACES;
            if (mFlushSize > mMessagesList.size() && mMessageSize > oldSize) {
                messagePackage.getMessage().setSequenceNumber(mSequenceNumber);
                mSequenceNumber++;
                mMessagesList.add(messagePackage);
            } else {
                // If a request is already in flight, sendMessages does nothing, and the package
                // goes back to the queue. The fetchMessageQueue inside addMessageQueue then stops
                // at once because isRequestAvailable is false, so the package waits for the next
                // response.
                sendMessages();
                addMessageQueue(messagePackage);
            }
        }
    }

    private synchronized void fetchMessageQueue() {
        // Stops when the queue is empty, when a request is in flight or when the network is down.
        // Once sendMessages starts a post, it clears isRequestAvailable, which ends this loop.
        while (mAnalyticsQueue.getQueue().size() > ANY_ELEMENT && isRequestAvailable && NetworkMonitor.getInstance().isConnected()) {
            Package messagePackage = mAnalyticsQueue.getQueue().peek();
            if (messagePackage != null) {
                // When the head belongs to another bulk than the current one and the batch is not
                // empty, the batch is sent first. If the batch is empty, the head is added
                // whatever its bulk.
                if (!mBulk.getBulkId().equals(messagePackage.getBulkId()) && mMessagesList.size() > ANY_ELEMENT) {
                    sendMessages();
                    mMessagesPackage.putAll(mBulk.getData());
                } else {
                    addMessagePackage(mAnalyticsQueue.getNextMessage());
                }
            }
        }
        // Saved after draining so that the file reflects the packages taken out of the queue.
        localStorage.saveQueueData(mAnalyticsQueue);
    }

    private void sendMessages() {
        if (isRequestAvailable && mBulksMap.size() > ANY_ELEMENT && mMessagesList.size() > ANY_ELEMENT) {
            // The bulk is chosen by the id of the first batched package, falling back to the
            // current mBulk when that id is not in the map.
            Bulk bulk = (Bulk) (mBulksMap.get(mMessagesList.get(ANY_ELEMENT).getBulkId()) != null ? mBulksMap.get(mMessagesList.get(ANY_ELEMENT).getBulkId()) : mBulk);
            mMessagesPackage.put(mContext.getString(R.string.pipeline_messages), dataHandle.getListData(mMessagesList));
            // The current visit data from Analytics is written into the bulk's data, so it travels
            // with every send.
            bulk.getData().put(mContext.getString(R.string.pipeline_visit), Analytics.getInstance().getVisit().getData());
            mMessagesPackage.putAll(bulk.getData());

            String postData = mGson.toJson(mMessagesPackage);
            JSONObject postObject = null;
            try {
                JSONObject jsonObject = new JSONObject(postData);
                postObject = new JSONObject();

                // The serialized body is wrapped under an "event" key next to a fixed "sourcetype"
                // value.
                postObject.put("event", jsonObject);
                postObject.put("sourcetype", "http:appdatacollect");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared before the post so that calls arriving meanwhile cannot start a second
            // request.
            isRequestAvailable = false;
            new Request().post(postObject.toString(), this);
        }
    }

    /**
     * The queue is persisted before draining, so the package survives even if nothing can be sent
     * right now.
     */
    synchronized void addMessageQueue(Package message) {
        mAnalyticsQueue.addMessage(message);
        localStorage.saveQueueData(mAnalyticsQueue);
        fetchMessageQueue();
    }

    @Override
    public void httpOkResponse() {
        mMessagesList.clear();
        isRequestAvailable = true;

        fetchMessageQueue();

        // Once the queue and the batch are both empty, older bulks are no longer referenced and
        // only the current one is kept.
        if (mAnalyticsQueue.getQueue().isEmpty() && mMessagesList.isEmpty()) {
            mBulksMap.clear();
            mBulksMap.put(mBulk.getBulkId(), mBulk);
            localStorage.saveBulkMapData(mBulksMap);
        }
    }

    @Override
    public void httpError(int responseCode) {
        LogUtils.LOGD(LOG_TAG, "Server response error, responseCode: " + responseCode);
        try {
            addFailedPackagesToQueue();
        } catch (ConcurrentModificationException e) {
            LogUtils.LOGD(LOG_TAG, "ConcurrentModificationException: " + e.getMessage());
        }
        isRequestAvailable = true;
    }

    private synchronized void addFailedPackagesToQueue(){
        // Iterating holds the list's lock, and the list is cleared only after every package has
        // been copied into the queue.
        synchronized (mMessagesList) {
            for (com.torlelor.asset.pipeline.message.Package pack : mMessagesList) {
                addMessageQueue(pack);
            }
            mMessagesList.clear();
        }
    }
}

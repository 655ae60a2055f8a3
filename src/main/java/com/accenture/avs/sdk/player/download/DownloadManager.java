package com.accenture.avs.sdk.player.download;

import android.content.Context;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.player.download.model.DownloadEvent;
import com.accenture.avs.sdk.player.download.model.DownloadState;

import rx.Observable;

/**
 * Generic set of methods of a download engine.
 */
public interface DownloadManager {
    /**
     * Fixed port shared by every implementation. A change must not clash with other listeners on
     * the device.
     */
    int LOCAL_SERVER_PORT = 8889;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB). This fits in an int, but doubling it would
     * overflow int arithmetic.
     */
    int FREESPACE_THRESHOLD = 1024 * 1024 * 1024;

    // Init download engine
    void init();

    //region Download methods

    // Start download session for the content
    void startDownloadSession(IContent content, boolean downloadLater);
    // Start download process with current download item
    void enqueueDownload(NewDownloadInfo newDownload);
    // Resume(start) paused download engine
    void resume(boolean checkFirst);
    // Start download process for provided download id
    void startDownloadNow(int dId, boolean ignoreLowBattery);
    // Pause provided download process
    void pauseDownloads();
    //pause download process by error
    void pauseDownloadsByError (int dId, DownloadError downloadError, AVSException error);
    // Resume current download process using new url
    void resumeDownload(int downloadId, String downloadLink, boolean download);
    // Pause download process for current profile
    void pauseDownloadsOnLogout();

    // Gets current download status
    DownloadState getDownloadStatus(int dId);
    // Get download error associated with provided download
    String getDownloadErrorById(int dId);
    // Gets total downloaded size
    float getDownloadedSize(int dId);
    /**
     * Progress, size and duration are per download id.
     */
    int getDownloadProgress(int dId);
    int getEstimatedSize(int dId);
    int getDownloadedDuration(int dId);

    boolean isApdActive(int dId);
    Integer getActiveDownloadId();
    Integer getWaitingDownloadId();

    void removeDownload(int downloadId);

    // Get path to downloaded file
    String getLocalPath(int downloadId);

    // Get URL for local streaming
    void getLocalManifestUrl(int downloadId);

    // Get IDs for all downloads
    void getDownloadIds();

    // Get number of items under download
    void getQueuedItemsCount();

    // Get count for all finished downloads
    void getDownloadedItemsCount();

    //endregion

    //region Local server
    // Start internal web server
    boolean startLocalServer();
    // Stop internal web server
    void stopLocalServer();
    //endregion

    // Actions on application exit
    void shutdown(Context context);

    // Validates storage state
    boolean checkFreeSpace(long freeSpace);
    // Returns application's total used space in bytes
    long getUsedSpaceInBytes();
    // Returns application's total free space in bytes
    long getFreeSpaceInBytes();
    // Returns application's total space in bytes
    long getTotalSpaceInBytes();
    // Returns true if download engine active
    boolean isActive();
    // Returns true if download engine was stopped
    boolean isStopped();
    //Returns true if download engine was stopped by user
    boolean isStoppedByUser();
    // Returns if user msisdn exists and send it into engine
    void onDeviceMsisdn();
    //returns download engine status
    boolean isInitiated();
    // Netpol availability check
    boolean isNetpolReady();
    // Netpol availability check
    boolean isNetpolAvailable();
    // Check for low battery state
    boolean isLowBattery();

    /**
     * RxJava 1 stream (rx package) of download events.
     */
    Observable<DownloadEvent> getDownloadEvents();
}

package com.zalnono.vanilla.manager.download;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.model.DownloadState;

/**
 * Callbacks about the progress of download operations.
 * All methods have empty default implementations.
 */
public interface GenericProgressListener {

    /**
     * Notify that the download cache manager can start functioning.
     */
    default void onDCActive() {
    }
    /**
     * Notify that the download cache manager has been stopped.
     *
     * @param forced whether the stop was forced
     */
    default void onDCStop(boolean forced) {
    }

    /**
     * Notify the ids of downloaded items.
     *
     * @param downloadedIds is a String array containing the downloaded ids.
     */
    default void onDownloadIds(String[] downloadedIds) {
    }
    /**
     * Notify the progress of download operations.
     *
     * @param downloadId string id of downloading asset
     * @param downloadPersentage percentage of the progress
     */
    default void onDownloadProgress(String downloadId, int downloadPersentage) {
    }

    /**
     * Notify a change of the download state.
     *
     * @param downloadState is the state of the download
     * @param downloadId string id of the downloaded asset
     */
    default void onDownloadStatus(DownloadState downloadState, String downloadId) {
    }

    /**
     * Notify that a download with downloadId has been removed.
     *
     * @param downloadId is a string containing the id of the removed download
     */
    default void onDownloadRemoved(String downloadId) {
    }

    /**
     * Notify that a download with downloadId is completed
     * and the path to download content is ready.
     *
     * @param downloadId is the string of the downloaded content
     * @param downloadPath is the path where the downloaded content is stored
     */
    default void onPathManifest(String downloadId, String downloadPath) {
    }

    /**Notify that an error occurred during download
     *
     * @param error download error
     * @param exception Occurred on the error
     */
    default void onError(DownloadError error, AVSException exception){}

    /**
     * Notify that there is not enough space on the disk to start the downloads in the queue
     */
    default void onNotEnoughSpace(){}
}

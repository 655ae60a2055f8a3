/*
 * Holds the state of one video download: its manifest URL, content and provider ids, total and
 * downloaded duration, bitrate, size estimate, subtitles, push-download scheduling values and the
 * total time spent downloading. setState drives the timing: STARTED opens an interval stamped in
 * downloadResumedAt, and PAUSED, PAUSED_BY_ERROR or COMPLETED closes it and adds the elapsed
 * milliseconds to timeSpent. The class is Serializable, and DownloadItemRecord extends it with
 * account and error data.
 */
package com.accenture.avs.sdk.player.download;

import com.accenture.avs.sdk.player.download.model.DownloadState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Contains all information about currently downloading item
 */
public class DownloadVideoItem implements Serializable {
    /**
     * A fixed value keeps the Java serialization stream identifier stable when the class changes.
     */
    private static final long serialVersionUID = -5350625550763023994L;

    protected String manifestUrl = "";
    protected int contentId = 0;
    protected int cpId = 0;
    protected int duration = 0;
    protected int downloadedDuration = 0;
    protected int bitrate = 0;
    protected int estimatedSizeInMB = 0;
    protected DownloadState state = DownloadState.NOT_PRESENT;
    protected List<String> subtitles = new ArrayList<>();
    protected String localServerUrl = "";
    protected boolean isFirst = false;
    protected boolean downloadLater = false;
    protected long timeSpent = 0;
    /**
     * Null whenever no download interval is open; it is set only by resumeDownload and cleared by
     * stopDownload.
     */
    protected Date downloadResumedAt = null;

    // Push-download scheduling metadata
    protected boolean pushDownloadable;
    protected long pushDownloadStartTime;
    protected long pushDownloadElapsedTimestamp;
    protected long pushDownloadExpiryElapsed;
    protected int pushDownloadBatteryLimit;

    @SuppressWarnings({"WeakerAccess"})
    public DownloadVideoItem() {}

    /**
     * A new item for a content id starts as NOT_PRESENT and is flagged as first.
     */
    public DownloadVideoItem(int contentId) {
        this();
        this.contentId = contentId;
        this.state = DownloadState.NOT_PRESENT;
        this.isFirst = true;
    }

    public DownloadVideoItem(int contentId, DownloadState state) {
        this();
        this.contentId = contentId;
        this.state = state;
    }

    public String getManifestUrl() {
        return manifestUrl;
    }

    public String getPathForProxy(){
        try {
            return getManifestUrl().split("://")[1];
        } catch (Exception ex) {
            Timber.e(ex, "Netpol. getPathForProxy() failed. Invalid url:%s", this.manifestUrl);
            return "";
        }
    }

    public void setManifestUrl(String manifestUrl) {
        this.manifestUrl = manifestUrl;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDownloadedDuration() {
        return downloadedDuration;
    }

    public void setDownloadedDuration(int downloadedDuration) {
        this.downloadedDuration = downloadedDuration;
    }

    /**
     * Returns progress based on downloaded duration in percents
     * @return int
     */
    public int getProgress() {
        // Rounds the downloaded share of the duration: 45 of 90 gives 50. With a duration of 0,
        // the float division yields NaN (rounded to 0) or infinity (rounded to Integer.MAX_VALUE).
        return Math.round((float)getDownloadedDuration() / (float)getDuration() * 100);
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getEstimatedSizeInMB() {
        return estimatedSizeInMB;
    }

    public void setEstimatedSizeInMB(int estimatedSizeInMB) { this.estimatedSizeInMB = estimatedSizeInMB; }

    public DownloadState getState() {
        return state;
    }

    /**
     * Timing is updated before the new state is stored. States other than those listed, such as
     * ENQUEUED, leave a running interval open.
     */
    public void setState(DownloadState state) {
        if (state == DownloadState.STARTED) {
            resumeDownload();
        } else if (state == DownloadState.PAUSED
                || state == DownloadState.PAUSED_BY_ERROR
                || state == DownloadState.COMPLETED) {
            stopDownload();
        }
        this.state = state;
    }

    public List<String> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<String> subtitles) {
        this.subtitles = subtitles;
    }

    public String getLocalServerUrl() {
        return localServerUrl;
    }

    public void setLocalServerUrl(String localServerUrl) {
        this.localServerUrl = localServerUrl;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isDownloadLater() {
        return downloadLater;
    }

    public void setDownloadLater(boolean downloadLater) {
        this.downloadLater = downloadLater;
    }

    private void resumeDownload() {
        // A repeated STARTED keeps the earliest start, so a single interval is never counted
        // twice.
        if (downloadResumedAt == null) {
            downloadResumedAt = new Date();
        }
    }

    private void stopDownload () {
        if (downloadResumedAt == null) {
            return;
        }

        Date pauseTime = new Date();
        // Uses wall-clock dates: an interval from 10:00:00 to 10:00:30 adds 30000 ms to timeSpent.
        timeSpent += pauseTime.getTime() - downloadResumedAt.getTime();
        downloadResumedAt = null;
    }

    public long getTimeSpent() {
        return timeSpent;
    }

    /**
     * An item counts as prepared only once duration, bitrate and size estimate are all positive.
     */
    public boolean isPrepared() {
        return duration > 0 && bitrate > 0 && estimatedSizeInMB > 0;
    }

    public boolean isPushDownloadable() {
        return pushDownloadable;
    }

}

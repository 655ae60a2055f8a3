/*
 * Holds one video download together with the owner's msisdn and child account id and the last
 * error reported for it, and converts the record to and from a flat JSONObject. A record is built
 * empty, from a content id plus account ids, by copying a DownloadVideoItem, or from JSON written
 * by toJson; setupFrom then overlays request fields from a NewDownloadInfo. setDownloadError and
 * setAvsError fill the error fields and a user-facing message, and the is*Error methods and
 * getErrorState classify them. The overridden setState and setDownloadedDuration clear the error
 * fields when a download completes or makes progress, and setState ignores every change once the
 * state is COMPLETED.
 */
package com.accenture.avs.sdk.player.download;

import android.os.SystemClock;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.player.download.model.DownloadState;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * This class represents all data used for single video download/downloaded.<br>
 *     Will be used as entry in list of local downloads
 */
public class DownloadItemRecord extends DownloadVideoItem {
    private long msisdn = 0L;
    private long childAccountId = 0L;
    /**
     * An empty string means no AVS error; isAvsError, isSystemError and isErrorState all test for
     * emptiness rather than null.
     */
    private String lastAvsErrorCode = "";
    private DownloadError lastDownloadErrorCode = DownloadError.NO_ERROR;
    private String lastErrorMessage = "";
    /**
     * Once set, setDownloadError still updates lastDownloadErrorCode but no longer rewrites
     * lastErrorMessage, until resetDownloadErrorState clears this flag.
     */
    private boolean isFatalError = false;
    /**
     * Set to true by setState on INITIALIZED or ENQUEUED; no other method here sets it back to
     * false, so it stays true through later states.
     */
    private boolean isInitialized = false;

    public DownloadItemRecord() { }

    DownloadItemRecord(int contentId, long msisdn, long childAccountId) {
        super(contentId);
        this.msisdn = msisdn;
        this.childAccountId = childAccountId;
    }

    /**
     * Copies the inherited download fields only, so msisdn, childAccountId and every error field
     * keep their defaults; the subtitles list and the resume Date are shared with the source item,
     * not duplicated.
     */
    DownloadItemRecord(DownloadVideoItem item) {
        this.manifestUrl = item.manifestUrl;
        this.contentId = item.contentId;
        this.cpId = item.cpId;
        this.duration = item.duration;
        this.downloadedDuration = item.downloadedDuration;
        this.bitrate = item.bitrate;
        this.estimatedSizeInMB = item.estimatedSizeInMB;
        this.state = item.state;
        this.subtitles = item.subtitles;
        this.localServerUrl = item.localServerUrl;
        this.isFirst = item.isFirst;
        this.downloadLater = item.downloadLater;
        this.timeSpent = item.timeSpent;
        this.downloadResumedAt = item.downloadResumedAt;
        this.pushDownloadable = item.pushDownloadable;
        this.pushDownloadStartTime = item.pushDownloadStartTime;
        this.pushDownloadElapsedTimestamp = item.pushDownloadElapsedTimestamp;
        this.pushDownloadExpiryElapsed = item.pushDownloadExpiryElapsed;
        this.pushDownloadBatteryLimit = item.pushDownloadBatteryLimit;
    }

    /**
     * Every key is read in order inside one try block. A missing or mistyped key throws
     * JSONException, which is swallowed. Fields read before that key keep their parsed values and
     * the rest keep their defaults: for example, JSON without "cpId" still sets msisdn,
     * manifestUrl and contentId, but leaves duration, state and the error fields at their
     * defaults.
     */
    DownloadItemRecord(JSONObject json) {
        try
        {
            this.msisdn = json.getLong("msisdn");
            this.childAccountId = json.getLong("childAccountId");
            this.manifestUrl = json.getString("manifestUrl");
            this.contentId = json.getInt("contentId");
            this.cpId = json.getInt("cpId");
            this.duration = json.getInt("duration");
            this.downloadedDuration = json.getInt("downloadedDuration");
            this.bitrate = json.getInt("bitrate");
            this.estimatedSizeInMB = json.getInt("estimatedSizeInMB");
            // A state name that DownloadState does not recognise falls back to NOT_PRESENT, so
            // parsing continues with the later keys.
            try { this.state = DownloadState.valueOf(json.getString("state")); }
            catch (IllegalArgumentException iae) { this.state = DownloadState.NOT_PRESENT; }
            JSONArray subtitlesJson = json.getJSONArray("subtitles");

            // The parsed list replaces the default list rather than appending to it.
            this.subtitles = new ArrayList<>();
            if (subtitlesJson != null) {
                for (int i=0;i<subtitlesJson.length();i++){
                    this.subtitles.add(subtitlesJson.getString(i));
                }
            }

            this.localServerUrl = json.getString("localServerUrl");
            this.isFirst = json.getBoolean("isFirst");
            this.downloadLater = json.getBoolean("downloadLater");
            this.timeSpent = json.getLong("timeSpent");
            // Read back as epoch milliseconds; the 0 that toJson writes for a null date becomes a
            // Date at epoch 0 here, not null.
            this.downloadResumedAt = new Date(json.getLong("downloadResumedAt"));
            this.lastAvsErrorCode = json.getString("lastAvsErrorCode");
            // An unrecognised error name falls back to NO_ERROR, so parsing continues.
            try { this.lastDownloadErrorCode = DownloadError.valueOf(json.getString("lastDownloadErrorCode")); }
            catch (IllegalArgumentException iae) { this.lastDownloadErrorCode = DownloadError.NO_ERROR; }
            this.lastErrorMessage = json.getString("lastErrorMessage");
            this.isFatalError = json.getBoolean("isFatalError");
            this.isInitialized = json.getBoolean("isInitialized");
            this.pushDownloadable = json.getBoolean("pushDownloadable");
            this.pushDownloadStartTime = json.getLong("pushDownloadStartTime");
            this.pushDownloadElapsedTimestamp = json.getLong("pushDownloadElapsedTimestamp");
            this.pushDownloadExpiryElapsed = json.getLong("pushDownloadExpiryElapsed");
            this.pushDownloadBatteryLimit = json.getInt("pushDownloadBatteryLimit");
        }
        catch ( JSONException je)
        {
            // keys in JSONObject not found
        }
    }

    /**
     * Overwrites only the fields that come from the download request; contentId, state, progress,
     * timing and error fields are left as they were.
     */
    void setupFrom(NewDownloadInfo newDownload) {
        isFirst = newDownload.isFirst;
        cpId = newDownload.cpId;
        manifestUrl = newDownload.contentUrl;
        downloadLater = newDownload.later;
        pushDownloadable = newDownload.pushDownloadable;
        pushDownloadStartTime = newDownload.pushDownloadStartTime;
        pushDownloadElapsedTimestamp = newDownload.pushDownloadElapsedTimestamp;
        pushDownloadExpiryElapsed = newDownload.pushDownloadExpiryElapsed;
        pushDownloadBatteryLimit = newDownload.pushDownloadBatteryLimit;
    }

    /**
     * Writes exactly the keys the JSON constructor reads, so a record can be stored and restored;
     * it returns null instead of a partial object if any put fails.
     */
    public JSONObject toJson()
    {
        JSONObject result = new JSONObject();
        try {
            result.put("msisdn", this.msisdn);
            result.put("childAccountId", this.childAccountId);
            result.put("manifestUrl", this.manifestUrl);
            result.put("contentId", this.contentId);
            result.put("cpId", this.cpId);
            result.put("duration", this.duration);
            result.put("downloadedDuration", this.downloadedDuration);
            result.put("bitrate", this.bitrate);
            result.put("estimatedSizeInMB", this.estimatedSizeInMB);
            // A null state is written as NOT_PRESENT so the JSON constructor can always parse it
            // back.
            result.put("state", state == null ? DownloadState.NOT_PRESENT.toString() : state.toString());

            JSONArray subtitles = new JSONArray();
            if (this.subtitles != null) {
                for (String sub : this.subtitles) {
                    subtitles.put(sub);
                }
            }
            result.put("subtitles", subtitles);

            result.put("localServerUrl", this.localServerUrl);
            result.put("isFirst", this.isFirst);
            result.put("downloadLater", this.downloadLater);
            result.put("timeSpent", this.timeSpent);
            result.put("downloadResumedAt", this.downloadResumedAt == null ? 0 : this.downloadResumedAt.getTime());
            result.put("lastAvsErrorCode", this.lastAvsErrorCode);
            result.put("lastDownloadErrorCode", this.lastDownloadErrorCode.toString());
            result.put("lastErrorMessage", this.lastErrorMessage);
            result.put("isFatalError", this.isFatalError);
            result.put("isInitialized", this.isInitialized);
            result.put("pushDownloadable", this.pushDownloadable);
            result.put("pushDownloadStartTime", this.pushDownloadStartTime);
            result.put("pushDownloadElapsedTimestamp", this.pushDownloadElapsedTimestamp);
            result.put("pushDownloadExpiryElapsed", this.pushDownloadExpiryElapsed);
            result.put("pushDownloadBatteryLimit", this.pushDownloadBatteryLimit);

        } catch (JSONException je) {
            result = null;
            // Something went wrong!
        }
        return result;
    }

    //region Download error states

    /**
     * All error related fields in use to report something went wrong with the item
     */

    public void setDownloadError(DownloadError error) {
        // NO_ERROR is not logged and first clears every error field, including isFatalError. It
        // then reaches the default branch below, which builds an empty message from the now-empty
        // AVS code.
        if (!DownloadError.NO_ERROR.equals(error)) {
            Timber.d("Netpol download: DIR.setDownloadError(): %s", error);
        } else {
            resetDownloadErrorState();
        }
        lastDownloadErrorCode = error;

        // This keeps the first fatal message. For example, DOWNLOAD_LICENSE_FAILED followed by
        // NO_NETWORK leaves "Content access error" as the message while the code becomes
        // NO_NETWORK.
        if (isFatalError) return;

        switch (error){
            // System errors
            case API_ERROR:
            case INIT_ERROR:
            case CDN_ERROR:
                lastErrorMessage = "System not available. Please retry later.";
                break;

            case NETPOL_ERROR:
                lastErrorMessage = "Download service not available. Please restart app and retry.";
                break;

            // Content errors
            case DOWNLOAD_LICENSE_FAILED:
                lastErrorMessage = "Content access error";
                isFatalError = true;
                break;

            case MALFORMED_CONTENT_URL:
            case BITRATE_IS_NOT_FOUND:
            case DURATION_UNAVAILABLE:
            case DURATION_ERROR_LIVE_STREAM:
                lastErrorMessage = "Content error";
                isFatalError = true;
                break;

            // Network error
            case NO_NETWORK:
                lastErrorMessage = "Network error";
                break;

            // Storage error
            case NOT_ENOUGH_SPACE:
                lastErrorMessage = "Not enough space in device memory";
                break;

            // Any other error reuses the AVS code as text with underscores turned into spaces, so
            // "ACN_2015" becomes "ACN 2015"; an empty code gives an empty message.
            default:
                lastErrorMessage = lastAvsErrorCode.replace("_", " ");
        }
    }

    /**
     * A null argument changes nothing. Otherwise the code and message are replaced even when
     * isFatalError is set; lastDownloadErrorCode and isFatalError are left untouched.
     */
    public void setAvsError(AVSException avsError)
    {
        if (avsError != null) {
            lastAvsErrorCode = avsError.getErrorDescription();
            switch (lastAvsErrorCode){
                case "ACN_2015":
                    lastErrorMessage = "Content download limit has been reached.";
                    break;

                case "ACN_2016":
                    lastErrorMessage = "Your maximum assets download has been reached.";
                    break;

                case "ACN_2030":
                    lastErrorMessage = "You have reached the maximum number of downloads for your profile.";
                    break;

                default:
                    lastErrorMessage = "Download issue. Please retry later.";
            }
        }
    }

    public String getErrorMessage() { return lastErrorMessage; }
    public String getAvsErrorCode() { return lastAvsErrorCode; }
    public boolean isAvsError() { return !lastAvsErrorCode.isEmpty(); }

    /**
     * Any non-empty AVS code counts as a system error before lastDownloadErrorCode is examined.
     */
    public boolean isSystemError() {
        if (!lastAvsErrorCode.isEmpty()) return true;

        switch (lastDownloadErrorCode) {
            case API_ERROR:
            case INIT_ERROR:
            case CDN_ERROR:
            case NETPOL_ERROR:
                return true;

            default:
                return false;
        }
    }
    public boolean isNetworkError() { return lastDownloadErrorCode == DownloadError.NO_NETWORK; }
    public boolean isContentError() {
        switch (lastDownloadErrorCode) {
            case MALFORMED_CONTENT_URL:
            case BITRATE_IS_NOT_FOUND:
            case DURATION_UNAVAILABLE:
            case DURATION_ERROR_LIVE_STREAM:
            case DOWNLOAD_LICENSE_FAILED:
                return true;

            default:
                return false;
        }
    }
    public boolean isStorageError() { return lastDownloadErrorCode == DownloadError.NOT_ENOUGH_SPACE; }
    public boolean isErrorState() { return lastDownloadErrorCode != DownloadError.NO_ERROR || !lastAvsErrorCode.isEmpty(); }
    /**
     * The check order sets the priority. An AVS code plus MALFORMED_CONTENT_URL reports
     * SYSTEM_ERROR. An error code that falls in none of these groups reports NO_ERROR even though
     * isErrorState returns true.
     */
    public ErrorState getErrorState() {
        if (isSystemError()) {
            return ErrorState.SYSTEM_ERROR;

        } else if (isNetworkError()) {
            return ErrorState.NETWORK_ERROR;

        } else if (isStorageError()) {
            return ErrorState.STORAGE_ERROR;

        } else if (isContentError()) {
            return ErrorState.CONTENT_ERROR;

        } else {
            return ErrorState.NO_ERROR;
        }
    }

    /**
     * Clearing isFatalError here is what lets setDownloadError write messages again.
     */
    public void resetDownloadErrorState() {
        lastAvsErrorCode = "";
        lastDownloadErrorCode = DownloadError.NO_ERROR;
        lastErrorMessage = "";
        isFatalError = false;
    }

    public enum ErrorState
    {
        NO_ERROR, SYSTEM_ERROR, STORAGE_ERROR, CONTENT_ERROR, NETWORK_ERROR
    }

    //endregion

    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void setState(DownloadState state) {
        // Returning before the super call also leaves the inherited download timing untouched.
        if (this.state == DownloadState.COMPLETED) return; // a completed download keeps its state
        super.setState(state);
        if (state == DownloadState.COMPLETED)
        {
            // Stores the completion moment as elapsedRealtime (time since boot), overwriting any
            // value previously copied from the push-download request.
            this.pushDownloadElapsedTimestamp = SystemClock.elapsedRealtime();
            resetDownloadErrorState();
        }
        if (state == DownloadState.INITIALIZED || state == DownloadState.ENQUEUED) {
            isInitialized = true;
        }
    }

    @Override
    public void setDownloadedDuration(int downloadedDuration) {
        // The check runs before the super call stores the value, so it compares against the old
        // progress: 30 to 45 clears the errors, 45 to 45 or 0 keeps them.
        if (downloadedDuration > 0 && downloadedDuration > this.downloadedDuration) {
            // Validates progress by download progress. Resets the error status in case if download is progressing
            resetDownloadErrorState();
        }
        super.setDownloadedDuration(downloadedDuration);
    }

    public long getMsisdn()
    {
        return msisdn;
    }
    void setMsisdn(long msisdn)
    {
        this.msisdn = msisdn;
    }

    public long getChildAccountId()
    {
        return childAccountId;
    }
    void setChildAccountId(long childAccountId)
    {
        this.childAccountId = childAccountId;
    }

}

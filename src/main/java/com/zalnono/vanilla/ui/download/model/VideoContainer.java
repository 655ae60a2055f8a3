/*
 * Holds the state of one downloadable video: metadata, URLs, raw JSON strings, download progress
 * and status, license state, bookmark and push-download settings. Most members are plain
 * accessors. getStatus reports ENQUEUED while no status is set, and isLocallyVisible combines
 * progress, status, expiry and license flags into one test. newTrayContent builds a TrayContent
 * from videoData plus season and episode numbers parsed from the content JSON.
 */
package com.zalnono.vanilla.ui.download.model;

import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.utils.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoContainer implements Serializable {
	private static final long serialVersionUID = 1L;
	private VideoData videoData;
	private String url;
	private String subtitleUrl;
	private String acquireRightsFileName;
	private String pathForTs;
	private int downloadPercentage;
	private DownloadState status;
	private boolean later;
	private String contentTypeToken;
	private boolean isExpired;
	private Number sizeOfDownloadedContent;
	private String content;
	private String mediaContents;
	private String mediaVariants;
	private String mediaRights;
	private String mediaInfo;
	private String seriesId;
	private boolean isAlreadyPlay = false;
	private long msisdn;
	protected boolean pushDownloadable;
	protected int pushDownloadGroupId;
	private long duration;
	private int bookmark;
	/**
	 * Transient, so serialization skips it; after deserialization it holds null rather than the
	 * empty-string initializer, because Java does not rerun field initializers of a Serializable
	 * class.
	 */
	private transient String lastErrorMessage = "";

	/**
	 * Only changes what isDownloadTemporarilyDisabled returns; the flag is not transient, so it
	 * survives serialization.
	 */
	public void disableDownloadButton() {
		tmpBlockDownloadButton = true;
	}
	public void enableDownloadButton() {
		tmpBlockDownloadButton = false;
	}
	public boolean isDownloadTemporarilyDisabled() {
		return tmpBlockDownloadButton;
	}

	private boolean tmpBlockDownloadButton = false;

	private boolean licenseDownloaded = false;
	private boolean licenseDownloadFailed = false;
	private Long licenseEndTime;

	public VideoContainer() {
		super();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentTypeToken() {
		return contentTypeToken;
	}

	public void setContentTypeToken(String contentTypeToken) {
		this.contentTypeToken = contentTypeToken;
	}

	public String getMediaInfo() {
		return mediaInfo;
	}

	public void setMediaInfo(String mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public String getMediaContents() {
		return mediaContents;
	}

	public void setMediaContents(String mediaContents) {
		this.mediaContents = mediaContents;
	}

	public String getMediaVariants() {
		return mediaVariants;
	}

	public void setMediaVariants(String mediaVariants) {
		this.mediaVariants = mediaVariants;
	}

	public String getMediaRights() {
		return mediaRights;
	}

	public void setMediaRights(String mediaRights) {
		this.mediaRights = mediaRights;
	}

	public VideoData getVideoData() {
		return videoData;
	}

	public void setVideoData(VideoData videoData) {
		this.videoData = videoData;
	}

	public int getDownloadPercentage() {
		return downloadPercentage;
	}

	public void setDownloadPercentage(int downloadPercentage) {
		this.downloadPercentage = downloadPercentage;
	}

	public boolean isLicenseDownloaded() {
		return licenseDownloaded;
	}

	public void setLicenseDownloaded(boolean licenseDownloaded) {
		this.licenseDownloaded = licenseDownloaded;
	}

	public boolean isLater() {
		return later;
	}

	public void setLater(boolean later) {
		this.later = later;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getSubtitleUrl() {
		return subtitleUrl;
	}

	public void setSubtitleUrl(String subtitleUrl) {
		this.subtitleUrl = subtitleUrl;
	}

	/**
	 * A container whose status was never set reports ENQUEUED here, while isLocallyVisible reads
	 * the raw field and treats the same unset status as not completed.
	 */
	public DownloadState getStatus() {
		return status == null ? DownloadState.ENQUEUED : status;
	}

	/**
	 * status must not be null: status.name() is evaluated for the log call before the assignment,
	 * so null throws NullPointerException and leaves the old status in place.
	 */
	public void setStatus(DownloadState status) {
		Log.d("TEST_TVC_SET_STATUS", status.name());
		this.status = status;
	}

	public Long getLicenseEndTime() {
		return licenseEndTime;
	}

	public void setLicenseEndTime(Long licenseEndTime) {
		this.licenseEndTime = licenseEndTime;
	}

	public void setBoolPlay() {
		this.isAlreadyPlay = true;
	}

	public boolean getBoolPlay() {
		return isAlreadyPlay;
	}
	
	public void setBoolPlay(boolean isAlreadyPlay) {
		this.isAlreadyPlay = isAlreadyPlay;
	}

	/**
	 * Accepts any Number but returns a Float, so large integer sizes are rounded; for example
	 * 16,777,217 comes back as 16,777,216. An unset size stays null.
	 */
	public Float getSizeOfDownloadedContent() {
		return sizeOfDownloadedContent == null ? null : sizeOfDownloadedContent.floatValue();
	}

	public void setSizeOfDownloadedContent(Number sizeOfDownloadedContent) {
		this.sizeOfDownloadedContent = sizeOfDownloadedContent;
	}

	public String getAcquireRightsFileName() {
		return acquireRightsFileName;
	}

	public void setAcquireRightsFileName(String acquireRightsFileName) {
		this.acquireRightsFileName = acquireRightsFileName;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public void setExpired(boolean expired) {
		isExpired = expired;
	}

	/**
	 * True only when all four hold together: downloadPercentage is exactly 100, status is
	 * COMPLETED, the content is not expired, and the license was downloaded. For example, 100% and
	 * COMPLETED with licenseDownloaded false gives false.
	 */
	public boolean isLocallyVisible() {
		return downloadPercentage == 100 && status != null && status.equals(DownloadState.COMPLETED) && !isExpired && licenseDownloaded;
	}

	public String getPathForTs() {
		return pathForTs;
	}

	public void setPathForTs(String pathForTs) {
		this.pathForTs = pathForTs;
	}

	public boolean isLicenseDownloadFailed() {
		return licenseDownloadFailed;
	}

	public void setLicenseDownloadFailed(boolean licenseDownloadFailed) {
		this.licenseDownloadFailed = licenseDownloadFailed;
	}

	public int getBookmark() {
		return bookmark;
	}

	/**
	 * Any positive bookmark counts; 0 or a negative value does not.
	 */
	public boolean isContinueWatching() {
		return bookmark > 0;
	}

	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public long getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(long msisdn) {
		this.msisdn = msisdn;
	}

	public void setPushDownloadable(boolean pushDownloadable) {
		this.pushDownloadable = pushDownloadable;
	}

	public boolean isPushDownloadable() {
		return pushDownloadable;
	}

	public void setPushDownloadGroupId(int pushDownloadGroupId) {
		this.pushDownloadGroupId = pushDownloadGroupId;
	}

	public int getPushDownloadGroupId() {
		return pushDownloadGroupId;
	}

	public void setLastErrorMessage(String lastError) {
		this.lastErrorMessage = lastError;
	}
	public String getLastErrorMessage() {
		return lastErrorMessage;
	}
	/**
	 * videoData and content must be non-null, since both are dereferenced without checks. An empty
	 * content string skips parsing and yields season 0 and episode 0.
	 */
	public TrayContent newTrayContent() {
		// This local shadows the String seriesId field, so the tray uses the Integer series id
		// from videoData, which is mapped to 0 below when null.
		Integer seriesId = videoData.getSeriesId();
		int season = 0, episodeNumber = 0;
		JSONObject metadata = new JSONObject();
		if (!content.isEmpty()) {
			// Any JSONException is swallowed, whether from malformed JSON, a missing metadata
			// object, or a missing or non-integer key. Values read before the failure are kept, so
			// metadata with season 2 but no episodeNumber gives season 2, episode 0.
			try {
				metadata = new JSONObject(content).getJSONObject("metadata");
				season = metadata.getInt("season");
				episodeNumber = metadata.getInt("episodeNumber");
			} catch (JSONException e) {
			}
		}
		return TrayContent.newInstance(
				videoData.getContentId(),
				videoData.getContentType(),
				videoData.getContentSubType(),
				videoData.getContentTitle(),
				seriesId == null ? 0 : seriesId,
				season,
				episodeNumber,
				duration, bookmark,
				licenseEndTime, true);
	}

	/**
	 * Reports only the two push-download fields, not the video's identity or download status.
	 */
	@Override
	public String toString() {
		return "VideoContainer{" +
			"pushDownloadable=" + pushDownloadable +
			", pushDownloadGroupId=" + pushDownloadGroupId +
			'}';
	}
}

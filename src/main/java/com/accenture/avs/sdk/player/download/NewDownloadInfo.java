/*
 * Plain mutable holder for a new download request: the numeric ids, the content URL, three flags
 * and four push-download numbers. It has no behaviour beyond storing these fields and printing
 * them.
 */
package com.accenture.avs.sdk.player.download;

public final class NewDownloadInfo {

	public int contentId;
	public int cpId;
	public String contentUrl;
	public boolean later;
	public boolean isFirst;
	public boolean pushDownloadable;
	public long pushDownloadStartTime;
	public long pushDownloadElapsedTimestamp;
	public long pushDownloadExpiryElapsed;
	public int pushDownloadBatteryLimit;

	/**
	 * Lists every field by name, quoting the URL, for log output.
	 */
	@Override
	public String toString() {
		return "NewDownloadInfo{" +
				"contentId=" + contentId +
				", cpId=" + cpId +
				", contentUrl='" + contentUrl + '\'' +
				", later=" + later +
				", isFirst=" + isFirst +
				", pushDownloadable=" + pushDownloadable +
				", pushDownloadStartTime=" + pushDownloadStartTime +
				", pushDownloadElapsedTimestamp=" + pushDownloadElapsedTimestamp +
				", pushDownloadExpiryElapsed=" + pushDownloadExpiryElapsed +
				", pushDownloadBatteryLimit=" + pushDownloadBatteryLimit +
				'}';
	}
}

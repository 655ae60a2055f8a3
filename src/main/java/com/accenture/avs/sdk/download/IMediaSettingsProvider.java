/*
 * Declares the settings the media and download layers read: storage space figures, data and 3G
 * permissions, device and subscriber identifiers, bitrates, the download root, license acquisition
 * and personalization endpoints, login and netpol state, and whether downloads auto-resume.
 */
package com.accenture.avs.sdk.download;

/**
 * Interface to handle settings / configuration requests from the media system
 * and download system.
 *
 */
public interface IMediaSettingsProvider {
	long getTotalSpaceInBytes();
	long getUsedSpaceInBytes();
	long getFreeSpaceInBytes();
	boolean isAssetDataEnabled();
	boolean isDownload3gAllowed();
	String getDeviceUniqueId();
	String getDeviceMsisdn();
	long getMsisdn();
	int getPreferredBitrate();
	int getPreferredStreamingBitrate();
	int getBitrateFromToggleConfig();
	String[] getCookieArray();
	String getDownloadRoot();
	String getLicenseAcquisitionUrl();
	String getLicenseAcquisitionType();	
	String getLicenseAcquisitionCustomData(int id, int streamingType);
	String getPersonalizationAppVersion();
	String getPersonalizationUrl();
	long getChildAccountId();
	boolean isNetpolEnabled();
	boolean isLoggedIn();
	boolean downloadPermissionsGranted();
	boolean isAutoResume();
	/**
	 * Read/write pair: whatever setStoppedByUser stores is what isStoppedByUser is expected to
	 * report back.
	 */
	boolean isStoppedByUser();
    void setStoppedByUser(boolean stoppedByUser);
	
	
}

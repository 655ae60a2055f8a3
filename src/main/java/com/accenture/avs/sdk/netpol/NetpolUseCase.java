package com.accenture.avs.sdk.netpol;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.objects.IContent;

import rx.Observable;
import rx.Single;

public interface NetpolUseCase {

    /**
     * Fixed result strings for pack provisioning. Callers compare them by value, so changing the
     * text changes what matches.
     */
    String PACK_SUCCESS = "SuccessfullyProvisioned";
    String PACK_ERROR = "ProvisionFailed";

    /**
     * Init Netpol
     */
    void initNetpol();

    /**
     * Get current Netpol status
     *
     * @return the status
     */
    String getNetpolStatus();

    /**
     * Check if Netpol is initialized and ready
     *
     * @return boolean
     */
    boolean isReady();

    /**
     * Get next event
     *
     * @return NetpolEvent object
     */
    Observable<NetpolEvent> getNetpolEvents();

    /**
     * Get next pack event
     *
     * @return PackEvent object
     */
    Observable<PackEvent> getPackEvents();

    /**
     * Logout and reset Netpol credentials
     */
    void onLogout();

    /**
     * Shutdown Netpol instance
     */
    void onShutdown();


    /**
     * Get the valid DRM protocol config file
     *
     * @param contentId the id of the asset
     * @return the string representation of SP params
     */
    String getSpConfig(int contentId);

    /**
     * Get the DRM playback type
     *
     * @param contentId the id of the asset
     * @return PlaybackType the DRM playback type
     */
    PlaybackType getPlaybackType(int contentId);

    /**
     * Get Authinfo for current asset
     *
     * @param contentId the id of the asset
     * @return String the authinfo
     */
    String[] getAuthInfo(int contentId);

    /**
     * Get the DRM proxy URL
     *
     * @param contentId the id of the asset
     * @return String the proxy URL
     */
    String getProxyUrl(int contentId);

    /**
     * Get contents available data balance
     */
    void getDataBalance(int contentId);

    /**
     * Create Time Pack
     *
     * @param serial      String the device serial number
     * @param duration Long the amount of minutes requested
     * @param action Integer the spId mapping
     */
    void createTimePack(String serial, long duration, int action);

    /**
     * Get contents available time balance
     */
    void getTimeBalance();

    /**
     * Create Data Pack
     *
     * @param serial     String the device serial number
     * @param bytesLength Long the amount of bytes requested
     */
    Single<String> createDataPack(String serial, long bytesLength);

    /**
     * Variant of createDataPack that also receives the content item and a retry flag. Like the
     * shorter overload, it returns its result as a Single.
     */
    Single<String> createDataPack(String serial, IContent item, long bytesLength, boolean isRetry);

    /**
     * Update the device msisdn value to netpol DRM library
     */
    void updateDeviceMsisdn();

    /**
     * Pause or resume the session of an asset
     *
     * @param contentId the id of the current asset
     * @param isPaused  whether the session is paused
     */
    void pauseSession(int contentId, boolean isPaused);

    /**
     * Check if a session is no more active and needs to be paused
     */
    boolean isSessionActive(int contentId);

    /**
     * Check if last playback session has been paused
     */
    boolean isSessionPaused(int contentId);

    /**
     * Covers all sessions, whereas pauseSession acts on one content id.
     */
    void pauseAllSessions();

    /**
     * Check if pack of download is consumed
     */
    boolean isPackConsumed(int contentId);

    /**
     * Check if the download and playback sessions ids are valid
     */
    boolean isSessionIdValid(int contentId);

    boolean isSPConfigValid(int contentId);

    /**
     * Whether a data pack is active for this content (asset plus data).
     */
    boolean isApdActive(int contentId);

    boolean isOpenTimeStarted();

    void onPackPurchased(int contentId);

    /**
     * Streaming counterpart of onError, with the same session id and DRM error code arguments.
     */
    void onStreamingError(int contentId, int sessionId, int drmErrorCode);

    void onError(int contentId, int sessionId, int drmErrorCode);

    /**
     * Cancellation by content id. onStreamingCancel takes the whole IContent item instead.
     */
    boolean onCancel(int contentId);

    void onStreamingComplete(int contentId, int sessionId);

    void onComplete(int contentId, int sessionId);

    boolean isStartReceived(int contentId);

    void onStreamingStart(int contentId);

    /**
     * isAuto is passed through unchanged. startDownloadSession takes the same pair of arguments.
     */
    void startStreamingSession(IContent item, boolean isAuto);

    void startDownloadSession(IContent item, boolean isAuto);

    void onStart(int contentId);

    boolean onStreamingCancel(IContent item);

    void sendTransferReport(int contentId, boolean success);

    /**
     * Unlike sendTransferReport, the streaming report also needs a transferId.
     */
    void sendStreamingTransferReport(int contentId, boolean success, int transferId);

}

/*
 * Drives one VOPlayer instance for streaming or offline playback and reports progress to a
 * MediaManagerListener. Callers set the settings provider and content, call init, then play. play
 * builds the player and then takes one of two paths: it prepares the CDN manifest directly, or,
 * when Netpol applies, it waits for a START_STREAMING event and plays through a proxy manifest
 * URL. The player's info, buffering, prepared, completion and error callbacks come back into this
 * same object and update shared fields. Those callbacks drive a Netpol timer, a buffering timer
 * and a delta threshold timer that counts watched time. Pause, stop, retry and completion pass the
 * saved position and the watched delta to the listener through onPause or onStop.
 */
package com.accenture.avs.sdk.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;
import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolEvent;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.player.download.utils.HttpsUtil;
import com.accenture.avs.sdk.util.StopContentUtils;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.PipelineContext;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOMissingPermissionException;
import com.telvanex.voplayer.VOPlayer;
import com.telvanex.voplayer.VOSurfaceView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Implements all eight VOPlayer listener interfaces itself, so initPlayer can register this one
 * object for every player callback.
 */
public class AVSPlayerImpl implements AVSPlayerApiDoc,
        VOPlayer.OnInfoListener, VOPlayer.OnPreparedListener,
        VOPlayer.OnSeekCompleteListener, VOPlayer.OnCompletionListener, VOPlayer.OnVideoSizeChangedListener,
        VOPlayer.OnBufferingUpdateListener, VOPlayer.OnDownloadUpdateListener, VOPlayer.OnErrorListener {

    /**
     * Status text that checkProxyData puts into a Netpol error event when a consumed pack has an
     * invalid SP config; SESSION_ID_MISSING is used when the config passes but the session id does
     * not.
     */
    public static final String PROXY_URL_INVALID = "PROXY_URL_INVALID";
    public static final String SESSION_ID_MISSING = "SESSION_ID_MISSING";

    static {
        // Runs once when the class loads, so it comes before any instance or player is created.
        HttpsUtil.enableTLSForPreLollipop();
    }

    private final static String TAG = AVSPlayerImpl.class.getName() + "(orca)";

    /**
     * Milliseconds of playback after the first-frame mark before onInfo reports a push-downloaded
     * item as watched.
     */
    private static final int _5_SECONDS = 5_000;
    /**
     * Typical bitrates are multiplied by 1000 in setupBitrate, so Wi-Fi yields 2,048,000 and
     * mobile or no network yields 256,000.
     */
    private static final int TYPICAL_HTTP_STREAMING_BITRATE_3G = 256;
    private static final int TYPICAL_HTTP_STREAMING_BITRATE_WIFI = 2048;

    /**
     * Used for player creation, connectivity lookups and the subtitles file path.
     */
    private final Context context;
    /**
     * Receives the profiling event that is logged before each license acquisition setup.
     */
    private final LoggingManager loggingManager;
    /**
     * Reused map for profiling logs; it is cleared before each license acquisition entry, so keys
     * never carry over between events.
     */
    private final HashMap<Object, String> additionalAnalyticsInfo = new HashMap<>();
    /**
     * Player position saved when the 8000/8003 info pair arrives; -1 means not armed, and onInfo
     * sets it back to -1 once the watched check fires.
     */
    private int firstFramePosition = -1;
    private final EventUseCase eventUseCase;
    /**
     * Created once in the constructor and reset in every initPlayer; it starts when buffering
     * reaches 0 percent and stops at 100 percent, pause, stop, retry and completion.
     */
    private BufferingTimer bufferingTimer;
    /**
     * Supplies Netpol events, proxy URLs and session state; PrimeTime status is read from it even
     * when Netpol is off, in stopContent and in error reports.
     */
    private NetpolUseCase netpolUseCase;
    /**
     * Read only by getPlaybackType when Netpol does not apply, to map the current connection type.
     */
    private NetworkService networkService;

    /**
     * CDN manifest URL from the latest play call; a later START_STREAMING event rebuilds it
     * against the proxy through getProxyManifestUrl.
     */
    private String manifestUrl;
    /**
     * Many paths call this listener without a null check, so init must run before play and before
     * player callbacks arrive.
     */
    private MediaManagerListener mediaManagerListener;
    /**
     * Set from the configurator in play, and set back to false after each stop or pause report.
     */
    private boolean isOffline;
    /**
     * Combined with the provider's Netpol flag in useNetpol; set only by init.
     */
    private boolean isStreamingPlayback;
    /**
     * Taken from the configurator in each play; it gates open-time events in filterNetpolEvent and
     * the PrimeTime flag sent with reports.
     */
    private boolean isPrimeTimeEligible;
    private boolean contentHasSubtitles;
    /**
     * When true, onInfo sends a push-download watched event after five seconds of playback past
     * the first-frame mark.
     */
    private boolean pushDownloadedContent;

    // use or not the threshold timer
    private boolean mUseThreshold = true;

    // stream type
    private enum StreamType {
        LOCAL_FILE, HTTPSTR_UNKNOWN, HTTPSTR_VOD, HTTPSTR_LIVE, HTTPSTR_EVENT, HTTP_PGDL, UNKNOWN
    }

    // TYPE OF CONTENT
    private StreamType mMediaType = StreamType.UNKNOWN;

    // the player
    private VOPlayer mMediaPlayer;

    // the surfaceview
    private VOSurfaceView mSurfaceView;

    // stream duration
    private long mDuration = 0L;
    // allow seek inside the stream
    private boolean mCanSeek = false;
    // loop playback
    private boolean mLoopingPlayback = false;
    // playback position
    private int mPlaybackPosition = 0;
    // The current stream index
    private int mCurrentStream = 0;
    // was the playback on when it was paused
    private boolean mWasPlaying = false;
    // enable or disable buffering indicator in the UI
    private boolean mbBufferingIndicationEnabled = true;

    // display mode (Original/Fit width etc)
    private int mCurrentDisplayMode = 0;
    // Jump allowed range
    private int mJumpAllowedRangeStartTime = -1;
    private int mJumpAllowedRangeEndTime = -1;
    /**
     * Passed as the player-info debug option in internalPlay.
     */
    private boolean mbShowPlayerInfo = false;

    // Boolean check for subtitles if they shall be on or off
    private boolean subtitlesVisible;

    /**
     * Ad request URL for the current play; prepareAdvertisement clears it at every play, and
     * setupAdvertisement skips when it is null.
     */
    private String adUrl;
    /**
     * Stream duration read when an ad starts (info 11000/11001), returned by getAdDuration.
     */
    private long adDuration = 0L;
    //Applications Data Provider
    private IMediaSettingsProvider mSettingsProvider;

    // the delta threshold
    private int mDeltaThreshold = 0;
    // the proxy url
    private String mProxyUrl = null;
    // the proxy port
    private int mProxyPort = 0;
    // the proxy type
    private int mProxyType = 0;

    // HLS bitrates
    private int mMinHLSBitrate = -1;
    /**
     * -1 leaves the player's maximum unset; any other value is multiplied by 1000 before it is
     * passed on, and a streaming bitrate provider overrides it.
     */
    private int mMaxHLSBitrate = -1;
    /**
     * Overwritten by computeHLSTypicalBitrate on every setupBitrate, so its initial -1 is never
     * sent to the player.
     */
    private int mTypicalHLSBitrate = -1;

    // The current alternate Bitrate 0 for no selection
    private int mCurrentAlternateBitrate = 0;

    // if there is some HLS alterante bitrate
    private boolean mSettingHLSMinLimit = false;
    private int mHlsMaxBitrateLimit = 4000;
    private int mHlsMinBitrateLimit = 0;

    // vmx configuration
    private String mVmxBootAddress = null;
    private String mVmxCompanyName = null;

    // drm configuration
    private String mDrmPersonalizationUrl = null;
    private String mDrmPersonalizationAppVersion = null;
    private String mDrmPersonalizationCustomData = null;
    private String mDrmLicenseAcquisitionUrl = null;
    private String mDrmLicenseAcquisitionUrlParameters = null;
    private String mDrmLicenseAcquisitionCustomData = null;
    private String mDrmLicenseAcquisitionCookie = null;

    // video experience effect value
    private int mVideoExperienceEffectValue = 50;
    // video experience effect mode
    private int mVideoExperienceEffectMode = 0;

    // Content to play
    private IContent mContent;

    /**
     * A new handler is created in each internalPlay; internalStart posts to it when an effect mode
     * is set.
     */
    private VideoExpHandler mVideoExpHandler;

    /**
     * When set, its preferred bitrate replaces the maximum derived from mMaxHLSBitrate, because
     * setupBitrate applies it second.
     */
    private StreamingBitrateProvider streamingBitrateProvider;

    /**
     * Null means no Netpol playback has started. The first START_STREAMING creates it, and stop
     * and retry set it back to null, so a START that finds a timer present is handled as a
     * restart.
     */
    private NetpolTimer netpolTimer;
    /**
     * Created lazily at the first 100 percent buffering update and dropped in stopContent, so the
     * next full buffer creates a fresh timer.
     */
    private DeltaThresholdTimer mThresholdTimer;

    /**
     * Holds the Netpol events subscription. init subscribes only while it is empty and
     * internalStop clears it, so the next init subscribes again.
     */
    private final CompositeSubscription compositeSubscription;

    /**
     * Re-emits filtered Netpol events and local proxy errors to getNetpolStreamingEvents
     * subscribers; a PublishSubject delivers only events sent after a subscriber attaches.
     */
    private final PublishSubject<NetpolEvent> netpolEventsForwarder = PublishSubject.create();

    /**
     * Only stores collaborators and creates the buffering timer; the player itself is built later,
     * when play calls initPlayer.
     */
    public AVSPlayerImpl(Context context,
                         LoggingManager loggingManager,
                         EventUseCase eventUseCase,
                         NetpolUseCase netpolUseCase,
                         NetworkService networkService) {
        this.context = context;
        this.loggingManager = loggingManager;
        this.eventUseCase = eventUseCase;
        this.netpolUseCase = netpolUseCase;
        this.networkService = networkService;
        this.bufferingTimer = new BufferingTimer(eventUseCase);
        this.compositeSubscription = new CompositeSubscription();
    }

    /**
     * Returns true only when the player library yields a non-empty unique identifier; an empty id,
     * a missing permission or any VOException is logged and ends in false.
     */
    public static boolean checkDeviceId(Context context) {

        try {
            String deviceId = VOPlayer.getUniqueIdentifier(context);
            if (TextUtils.isEmpty(deviceId)) {
                Log.d(TAG, "DeviceId is empty");
            } else {
                Log.d(TAG, "DeviceId: " + deviceId);
                return true;
            }
        } catch (VOMissingPermissionException e) {
            Log.e(TAG, "Missing permissions: " + e.getPermissions());
            e.printStackTrace();
        } catch (VOException e) {
            Log.d(TAG, "DeviceId is not available: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Observable<NetpolEvent> getNetpolStreamingEvents() {
        return netpolEventsForwarder
                .onBackpressureBuffer()
                .onErrorReturn(throwable -> {
                    Timber.e(throwable, "Netpol-streaming. NetpolEvents: unexpected error");
                    return NetpolEvent.unexpectedError(throwable);
                });
    }

    /**
     * Handles each event that passed filterNetpolEvent on the main thread: it first refreshes the
     * PrimeTime status text, then acts on the event type. Every handled type is forwarded to
     * subscribers; stop, error and pack depletion also pause playback, and only pack depletion
     * also pauses the Netpol session.
     */
    private void onNetpolEvent(NetpolEvent event) {
        Timber.d("Netpol-streaming. onNetpolEvent: %s", event.getEventType());

        // The status is empty when the content is not eligible; otherwise it shows active or
        // inactive according to whether open time has started.
        if (!isPrimeTimeEligible) {
            mediaManagerListener.onPTStatusChange("");
        } else if (netpolUseCase.isOpenTimeStarted()) {
            mediaManagerListener.onPTStatusChange("NetPol: PrimeTime active");
        } else {
            mediaManagerListener.onPTStatusChange("NetPol: PrimeTime inactive");
        }

        int contentId = event.getContentId();

        switch (event.getEventType()) {
            case ERROR_STREAMING:
                // The pause and its onPause report happen before forwarding here, whereas STOP and
                // PACK_DEPLETED forward the event first and pause after.
                pause(false, StopContentTrigger.NETPOL_STOP);
                mediaManagerListener.onStreamStatusChange("paused by NetPol error");
                netpolEventsForwarder.onNext(event);
                break;

            case START_STREAMING:
                Timber.d("Netpol-streaming. START: %s", event.getContentId());
                // Switches to proxy mode and records the proxy URL for this content before
                // deciding between first start and restart.
                mProxyType = 1;
                mProxyUrl = netpolUseCase.getProxyUrl(contentId);
                // First START for this playback: the event is marked as no restart, the timer is
                // created, and the player is prepared from the proxy URL unless checkProxyData
                // rejects a consumed pack.
                if (netpolTimer == null) {
                    Timber.d("Netpol-streaming. Playback start");
                    event.setPlaybackRestart(false);
                    netpolTimer = new NetpolTimer(netpolUseCase);
                    if (!checkProxyData()) {
                        mediaManagerListener.onStreamStatusChange("failed to start");
                    } else {
                        if (internalPlay(getProxyManifestUrl())) {
                            mediaManagerListener.onStreamStatusChange("preparing...");
                        }
                    }
                } else {
                    // A timer already exists, so this is a refresh: the player and the timer are
                    // reset rather than building a new timer.
                    Timber.d("Netpol-streaming. Playback restart");
                    event.setPlaybackRestart(true);
                    mMediaPlayer.reset();
                    netpolTimer.reset();
                    mediaManagerListener.onStreamStatusChange("refreshing stream...");
                }
                netpolEventsForwarder.onNext(event);
                break;

            case STOP_STREAMING:
                if (event.getError() != null) {
                    Timber.d("Netpol-streaming. STOP: %s, reason=%s", event.getContentId(),
                            event.getError().getErrorDescription());
                } else {
                    Timber.d("Netpol-streaming. STOP: %s", event.getContentId());
                }
                netpolEventsForwarder.onNext(event);
                pause(false, StopContentTrigger.NETPOL_STOP);
                mediaManagerListener.onStreamStatusChange("paused by NetPol");
                break;

            case PACK_DEPLETED:
                Timber.d("Netpol-streaming. DEPLETED: %s, isData=%s", event.getContentId(),
                        event.isData());
                netpolEventsForwarder.onNext(event);
                // pause(true) also pauses the Netpol session, so a later resume goes through
                // startStreamingSession in netpolResume.
                pause(true, StopContentTrigger.NETPOL_STOP);
                mediaManagerListener.onStreamStatusChange("paused by NetPol: pack depleted");
                break;

            case OPEN_TIME_START:
                Timber.d("Netpol-streaming. OPEN_TIME_START");
                netpolEventsForwarder.onNext(event);
                mediaManagerListener.onPTStatusChange("NetPol: PrimeTime started");
                break;

            case OPEN_TIME_STOP:
                Timber.d("Netpol-streaming. OPEN_TIME_STOP");
                // Eligibility is always true at this point, because filterNetpolEvent drops
                // open-time events for ineligible content.
                event.setPrimeTimeStreaming(isPrimeTimeEligible);
                netpolEventsForwarder.onNext(event);
                mediaManagerListener.onPTStatusChange("NetPol: PrimeTime ended");
                break;
        }
    }

    /**
     * Decides which events reach onNetpolEvent. Stream events must match the current content id,
     * pack depletion must also not be for a download, and open-time events need PrimeTime
     * eligibility; any other type returns false.
     */
    private boolean filterNetpolEvent(NetpolEvent event) {
        switch (event.getEventType()) {
            case START_STREAMING:
            case STOP_STREAMING:
            case ERROR_STREAMING:
                if (!isValidContentId(event)) {
                    Timber.d("Netpol-streaming. Skip %s: contentId is invalid!",
                            event.getEventType());
                    return false;
                }
                return true;

            case PACK_DEPLETED:
                if (!isValidContentId(event)) {
                    Timber.d("Netpol-streaming. Skip %s: contentId is invalid!",
                            event.getEventType());
                    return false;
                }
                if (event.isDownload()) {
                    Timber.d("Netpol-streaming. Skip %s: event is for download!",
                            event.getEventType());
                    return false;
                }
                return true;

            case OPEN_TIME_START:
            case OPEN_TIME_STOP:
                if (!isPrimeTimeEligible) {
                    Timber.d("Netpol-streaming. Skip %s: content is not Prime Time eligible!",
                            event.getEventType());
                    return false;
                }
                return true;
        }

        return false;
    }

    /**
     * Missing content or a negative id rejects every event. Otherwise the ids must be equal: with
     * current content 42, an event for 42 passes and one for 43 is skipped.
     */
    private boolean isValidContentId(NetpolEvent event) {
        int contentId = mContent != null ? mContent.getContentId() : -1;
        if (contentId < 0) {
            return false;
        }
        return contentId == event.getContentId();
    }

    @Override
    public Single<Boolean> deletePersonalization() {

        return Single.create((SingleSubscriber<? super Boolean> singleSubscriber) ->
        {
            try {

                VOPlayer player = new VOPlayer(context);

                VOPlayreadyAgent playreadyAgent = player.getAgentPlayready();
                playreadyAgent.deletePersonalization();

                player.release();

                singleSubscriber.onSuccess(true);

            } catch (Exception e) {

                singleSubscriber.onError(e);
            }
        });
    }

    @Override
    public void setContent(IContent content) {
        this.mContent = content;
    }

    @Override
    public void init(MediaManagerListener mediaManagerListener, boolean isStreamingPlayback) {
        this.mediaManagerListener = mediaManagerListener;
        this.isStreamingPlayback = isStreamingPlayback;

        if (useNetpol() && !compositeSubscription.hasSubscriptions()) {
            Timber.d("Netpol-streaming. Subcribe to NetpolEvents");
            compositeSubscription.add(
                    netpolUseCase.getNetpolEvents()
                            .filter(event -> filterNetpolEvent(event))
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(event -> onNetpolEvent(event))
                );
        }
        mediaManagerListener.onInitCompleted();
    }

    @Override
    public void play(String manifestUrl,
                     String playbackType,
                     long startTime,
                     MMConfigurator mmConfigurator) {

        // An empty or null URL reports an IllegalArgumentException to the listener and leaves all
        // playback state unchanged.
        if (TextUtils.isEmpty(manifestUrl)) {
            Log.e(TAG, "play() -> manifestUrl is null");
            if (mediaManagerListener != null) {
                mediaManagerListener.onError(new AVSException(new IllegalArgumentException("Manifest file is empty")));
            }
            return;
        }

        Timber.d("Netpol-streaming. play(), cdn URL: %s", manifestUrl);
        this.manifestUrl = manifestUrl;
        // The start time is narrowed to int milliseconds; internalStart seeks there once
        // onPrepared fires.
        this.mPlaybackPosition = (int) startTime;

        isOffline = mmConfigurator.isOffline();
        // for an offline content we by-pass the threshold mechanism
        mUseThreshold = !isOffline;

        isPrimeTimeEligible = mmConfigurator.isPrimeTimeEligible();
        contentHasSubtitles = mmConfigurator.isContentHasSubtitles();
        pushDownloadedContent = mmConfigurator.isPushDownload();

        // initPlayer has already reported any creation error to the listener, so play just stops
        // here.
        boolean playerSetupReady = initPlayer(mmConfigurator);
        if (!playerSetupReady) {
            return;
        }
        Log.d(TAG, "play() with url: " + manifestUrl);

        prepareAdvertisement(mmConfigurator);

        // The comparison ignores case, so "live" and "LIVE" both bypass Netpol.
        boolean isLiveStreaming = "LIVE".equalsIgnoreCase(playbackType);

        if (useNetpol() && !isLiveStreaming) {
            if (!netpolUseCase.isStartReceived(mContent.getContentId())) {
                Timber.d("Netpol-streaming. Start session: %s", mContent.getContentId());
                netpolUseCase.startStreamingSession(mContent, isPrimeTimeEligible);
                mediaManagerListener.onWaiting(false);
            } else {
                Timber.d("Netpol-streaming. Resume playback with proxy");
                if (!checkProxyData()) {
                    mediaManagerListener.onStreamStatusChange("failed to start");
                } else {
                    if (internalPlay(getProxyManifestUrl())) {
                        mediaManagerListener.onStreamStatusChange("preparing...");
                    }
                }
            }
        } else {
            if (internalPlay(manifestUrl)) {
                mediaManagerListener.onStreamStatusChange("preparing...");
            }
        }
    }

    /**
     * Clears adUrl first so an ad from an earlier play never carries over. Offline playback or an
     * empty configured URL leaves it null. The local variable shadows the field, and only the
     * final assignment stores it.
     */
    private void prepareAdvertisement(MMConfigurator mmConfigurator) {

        adUrl=null;

        if (mmConfigurator.isOffline()) {
            return;
        }

        String adUrl = mmConfigurator.getAdUrl();
        if (TextUtils.isEmpty(adUrl)) {
            return;
        }
        this.adUrl=adUrl;
    }

    /**
     * True only when the settings provider enables Netpol and init marked the playback as
     * streaming; the provider must be set before this is called.
     */
    private boolean useNetpol() {
        return mSettingsProvider.isNetpolEnabled() && isStreamingPlayback;
    }

    /**
     * Chooses the DRM agent setup from the provider's license acquisition type. An empty type
     * falls back to the first case, and an unknown type configures no agent at all.
     */
    private void setupDrm() {
        String licenseAcquisitionType = mSettingsProvider.getLicenseAcquisitionType();
        if (TextUtils.isEmpty(licenseAcquisitionType)) {
            licenseAcquisitionType = "Playready";
        }

        switch (licenseAcquisitionType) {
            case "Playready":
                setupDrmPlayReady();
                break;
            case "Widevine":
                setupDrmWidevine();
                break;
            case "Verimatrix":
                setupDrmVerimatrix();
                break;
        }
    }

    /**
     * Applies boot address and company name only when both are set and the player exposes this
     * agent.
     */
    private void setupDrmVerimatrix(){
        if ((mVmxBootAddress != null) && (mVmxCompanyName != null)) {
            if (mMediaPlayer.getAgentVerimatrix() != null) {
                    Log.v(TAG, "set verimatrix parameters:" + mVmxBootAddress + ", " +  mVmxCompanyName);
                    if (mVmxBootAddress != null) {
                        mMediaPlayer.getAgentVerimatrix().setBootAddress(mVmxBootAddress);
                    }

                    if (mVmxCompanyName != null) {
                        mMediaPlayer.getAgentVerimatrix().setCompanyName(mVmxCompanyName);
                    }
            }
        }
    }

    /**
     * Pushes personalization and license acquisition settings from the provider to the agent and
     * logs a profiling event. If the device is not personalized yet, personalization runs on the
     * AsyncTask pool so internalPlay is not blocked. Any failure, either here or in the background
     * task, is only logged, and playback setup continues.
     */
    private void setupDrmPlayReady() {
        try {
            final VOPlayreadyAgent agent = mMediaPlayer.getAgentPlayready();
            String url = mSettingsProvider.getPersonalizationUrl();
            String appVersion = mSettingsProvider.getPersonalizationAppVersion();


            String[] cookies = mSettingsProvider.getCookieArray();

            String drmLicenseAcquisitionUrl = mSettingsProvider.getLicenseAcquisitionUrl();

            agent.setPersonalizationURL(url);
            agent.setPersonalizationAppVersion(appVersion);
            agent.setLicenseAcquisitionURL(drmLicenseAcquisitionUrl);
            agent.setLicenseAcquisitionCookies(cookies);

            logLicenseAcquisitionEvent();

            if (!agent.verifyPersonalization()) {

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            agent.performPersonalization();
                        } catch (VOException ex) {
                            Log.e(TAG, "exception during DRM parameters set" + ex.getStatus().toString());
                        }
                    }
                });
            }

        } catch (VOMissingPermissionException e) {

            Log.e(TAG, "Missing permissions: " + e.getPermissions());
        } catch (VOException ex) {

            Log.e(TAG, "exception during DRM parameters set" + ex.getStatus().toString());
        }
    }

    private void logLicenseAcquisitionEvent() {

        additionalAnalyticsInfo.clear();

        additionalAnalyticsInfo.put(LoggingEventFields.EVENTTYPE, LoggingEventType.LICENSEACQUISITION.name());
        loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, additionalAnalyticsInfo);
    }

    /**
     * Reads the class's own DRM fields rather than the settings provider and requests persistent
     * licenses; a cookie is sent only when one is set, wrapped in a one-element array.
     */
    private void setupDrmWidevine() {

        mMediaPlayer.getAgentWidevine().setLicenseAcquisitionURL(mDrmLicenseAcquisitionUrl);
        mMediaPlayer.getAgentWidevine().setLicenseAcquisitionURLParameters(mDrmLicenseAcquisitionUrlParameters);
        mMediaPlayer.getAgentWidevine().setLicenseAcquisitionType(VOWidevineAgent.EDrmLicenseAcquisitionType.PERSISTENT);

        String cookieToSet = mDrmLicenseAcquisitionCookie;
        if (cookieToSet != null) {
            String[] cookies = {cookieToSet};
            mMediaPlayer.getAgentWidevine().setLicenseAcquisitionCookies(cookies);
        }
    }

    /**
     * The order of steps matters. The maximum from mMaxHLSBitrate is applied first, and a
     * provider's preferred bitrate then replaces it without the 1000 factor: a max of 3000 sets
     * 3,000,000, then a provider returning 1,500,000 overrides it. The typical bitrate is
     * recomputed from connectivity on every call.
     */
    private void setupBitrate() {

        if (-1 != mMaxHLSBitrate) {
            // we prepare the HLS stream at the maximum or custom bitrate set by app
            mMediaPlayer.setHttpStreamingMaximumBitrate(mMaxHLSBitrate * 1000);
        }

        if (streamingBitrateProvider != null) {
            mMediaPlayer.setHttpStreamingMaximumBitrate(streamingBitrateProvider.getPreferredStreamingBitrate());
        }

        if (-1 != mMinHLSBitrate) {
            mMediaPlayer.setHttpStreamingMinimumBitrate(mMinHLSBitrate * 1000);
        }

        computeHLSTypicalBitrate();
        mMediaPlayer.setHttpStreamingTypicalBitrate(mTypicalHLSBitrate * 1000);
    }

    @Override
    public Integer getCurrentBitrate() {

        if (mMediaPlayer != null) {
            return mMediaPlayer.getHttpStreamingCurrentBitrate();
        }

        return 0;
    }

    /**
     * Requests the VMAP ad only when adUrl is set and either Netpol does not apply or no proxy URL
     * exists for the content, so proxied Netpol playback gets no ad request. Any exception, such
     * as one from missing content, is logged and setup continues.
     */
    private void setupAdvertisement() {

        //do we have an ad url?
        if (adUrl == null) {
            return;
        }

        try {

            boolean isVimondContent = !useNetpol();
            int contentId = mContent.getContentId();
            boolean streamingByProxyAvailable = TextUtils.isEmpty(netpolUseCase.getProxyUrl(contentId));
            if (isVimondContent || streamingByProxyAvailable) {
                Timber.d("preparePlayerForPlayback - set Advertisement url " + adUrl);
                mMediaPlayer.adSetRequest(adUrl, VOPlayer.AdRequestType.AD_REQUEST_VMAP_URI);
            }

        } catch (Exception e) {

            Timber.e(e);
        }
    }

    /**
     * Checks availability rather than an active connection. Wi-Fi wins when both networks are
     * available, and mobile or no network both fall back to the 3G value, so the result is either
     * 2048 or 256.
     */
    private void computeHLSTypicalBitrate() {
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiNetwork != null && wifiNetwork.isAvailable()) {

            wifiConnected = true;
        }

        if (mobileNetwork != null && mobileNetwork.isAvailable()) {

            mobileConnected = true;
        }
        if (wifiConnected) {

            mTypicalHLSBitrate = TYPICAL_HTTP_STREAMING_BITRATE_WIFI;
        } else if (mobileConnected) {

            mTypicalHLSBitrate = TYPICAL_HTTP_STREAMING_BITRATE_3G;
        } else {

            mTypicalHLSBitrate = TYPICAL_HTTP_STREAMING_BITRATE_3G;
        }
    }

    private void setPlayerCustomModes() {

    }

    /**
     * Sets booster mode 2 for night mode and -1 otherwise, only when a player exists and support
     * is declared; onPrepared calls it with night mode off.
     */
    private void activateAudioBooster(boolean isNightMode, final boolean audioBoosterSupported) {
        if (mMediaPlayer != null) {
            if (audioBoosterSupported) {
                int audioBoosterMode;
                audioBoosterMode = isNightMode ? 2 : -1;
                mMediaPlayer.setAudioBoosterMode(audioBoosterMode);
            }
        }
    }

    // update mode pour le Video experience effect
    private boolean setVideoExperienceConfig(int mode, int value) throws UnsupportedOperationException {

        // Mode and value are stored only after the player accepts them, so VideoExpHandler replays
        // the last accepted config. A missing player or an unsupported call returns false and
        // keeps the old values.
        if (mMediaPlayer != null) {

            try {

                Log.v(TAG, "setVideoExperienceConfig: + " + mode + ", value=" + value);
                mMediaPlayer.setVideoExperienceConfig(mode, value);
                mVideoExperienceEffectValue = value;
                mVideoExperienceEffectMode = mode;
                return true;

            } catch (UnsupportedOperationException e) {

                Log.w(TAG, "setVideoExperienceConfig - setVideoExperienceConfig not supported");
                return false;
            }
        }

        return false;
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            pauseThresholdTimer();
            bufferingTimer.stopBuffering();
            internalPause();
            Timber.d("Netpol-streaming. Stopped at: %s", mPlaybackPosition);
            mediaManagerListener.onStreamStatusChange("stopped");
        }
        PlaybackType playbackType = getPlaybackType();
        if (useNetpol()) {
            if (netpolTimer != null) {
                netpolTimer.cancelStreaming();
                netpolTimer = null;
            }
            netpolUseCase.onStreamingCancel(mContent);
        }
        bufferingTimer.stopBuffering();
        internalStop();
        stopContent(false, playbackType, StopContentTrigger.USER_STOP);
    }

    @Override
    public void pause(boolean pauseSession, StopContentTrigger reason) {

        AVAEvent.AVAEventBuilder pausedPlayerBuilder = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext("videoPaused"));
        AVALoggingManager.getInstance().logData(Events.PAUSE, pausedPlayerBuilder.build());

        pauseThresholdTimer();
        bufferingTimer.stopBuffering();
        internalPause();

        PlaybackType type = getPlaybackType();
        if (useNetpol()) {
            if (pauseSession) {
                Timber.d("Netpol-streaming. Pause session: %s", mContent.getContentId());
                netpolUseCase.pauseSession(mContent.getContentId(), true);
                mediaManagerListener.onStreamStatusChange("paused");
            }
            stopContentOnPause(type, reason);
            if (netpolTimer != null) {
                Timber.d("Netpol-streaming. Pause timer (playback paused)");
                netpolTimer.pauseStreaming();
            }
        } else {
            mediaManagerListener.onStreamStatusChange("paused");
            stopContentOnPause(type, reason);
        }

        if (mediaManagerListener != null) {
            mediaManagerListener.onPauseCompleted();
        }
    }

    @Override
    public void seekTo(long position) {

        Log.d(TAG, "seekTo: " + position);

        AVALoggingManager alog = AVALoggingManager.getInstance();

        AVAEvent.AVAEventBuilder playerBuilder = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext("seekToStart"));
        alog.logData(Events.TRICK_PLAY_START, playerBuilder.build());

        pauseThresholdTimer();
        internalSeekTo((int) position);

        AVAEvent.AVAEventBuilder playerBuilderStop = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext("seekToStop")).scrubEndPosition(position);
        alog.logData(Events.TRICK_PLAY_STOP, playerBuilderStop.build());
    }

    @Override
    public void trackSeekBarTouch(boolean isSeeking) {

        Log.d("STOP_CONTENT", "trackSeek: isSeeking=" + isSeeking);
        if (isSeeking) {
            pauseThresholdTimer();
        } else {
            resumeThresholdTimer();
        }
    }

    @Override
    public void forward(int position) {

        Log.d(TAG, "forward: " + position);
        pauseThresholdTimer();
        internalSeekTo(position);

        if (mediaManagerListener != null) {
            mediaManagerListener.onForwardCompleted();
        }
    }

    @Override
    public void rewind(int position) {
        Log.d(TAG, "rewind: " + position);
        pauseThresholdTimer();
        internalSeekTo(position);

        if (mediaManagerListener != null) {
            mediaManagerListener.onRewindCompleted();
        }
    }

    @Override
    public long getCurrentPosition() {

        return mMediaPlayer != null && mMediaPlayer.isPlaying() && mMediaPlayer.getCurrentPosition() > 0
                ? mMediaPlayer.getCurrentPosition()
                : mPlaybackPosition;
    }

    @Override
    public void resume() {
        if (mMediaPlayer == null) {
            Timber.e("Player-resume skipped: player is null!");
            return;
        }

        if (useNetpol()) {
            netpolResume();
            return;
        }

        if (mMediaPlayer.isPlaying()) {
            mediaManagerListener.onStreamStatusChange("playing... (resume skipped)");
            if (mContent != null) {
                Timber.d("Player-resume skipped: %s is playing", mContent.getContentId());
            }
            return;
        }
        internalResume();
        resumeThresholdTimer();
        resumeCompleted();
    }

    /**
     * Has three cases. An already playing player only updates the status. A paused Netpol session
     * is restarted with startStreamingSession, and the player waits for a new START event.
     * Otherwise the session is marked as streaming if inactive and the player restarts at once.
     * Every branch ends in resumeCompleted.
     */
    private void netpolResume() {
        int contentId = mContent.getContentId();
        if (mMediaPlayer.isPlaying()) {
            mediaManagerListener.onStreamStatusChange("playing... (resume skipped)");
            Timber.d("Netpol-streaming. Player-resume skipped: %s is playing", contentId);
        } else if (netpolUseCase.isSessionPaused(contentId)) {
            Timber.d("Netpol-streaming. Resume session: %s", contentId);
            netpolUseCase.startStreamingSession(mContent, isPrimeTimeEligible);
            mediaManagerListener.onWaiting(false);
            mediaManagerListener.onStreamStatusChange("waiting...");
        } else {
            boolean isSessionActive = netpolUseCase.isSessionActive(contentId);
            if (!isSessionActive) {
                netpolUseCase.onStreamingStart(contentId);
                mediaManagerListener.onWaiting(true);
            } else {
                Timber.d("Netpol-streaming. Resume: session %s, iSessionActive=%s",
                        contentId, isSessionActive);
            }
            internalResume();
            resumeThresholdTimer();
        }
        resumeCompleted();
    }

    /**
     * Logs the unpause analytics event and tells the listener, if one is set, that resume
     * finished.
     */
    private void resumeCompleted() {
        // Analytics
        AVAEvent.AVAEventBuilder unpausedPlayerBuilder = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext("unpause"));
        AVALoggingManager.getInstance().logData(Events.UNPAUSE, unpausedPlayerBuilder.build());

        if (mediaManagerListener != null) {
            mediaManagerListener.onResumeCompleted();
        }
    }

    @Override
    public void resumeAfterPurchase() {
        if (useNetpol()) {
            netpolUseCase.onPackPurchased(mContent.getContentId());
        }
        resume();
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public void retry() {
        mediaManagerListener.onStreamStatusChange("restarting stream...");
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            pauseThresholdTimer();
            bufferingTimer.stopBuffering();
            internalPause();
            Timber.d("Netpol-streaming. Paused for retry");
        }
        PlaybackType playbackType = getPlaybackType();
        if (useNetpol()) {
            if (netpolTimer != null) {
                netpolTimer.cancelStreaming();
                netpolTimer = null;
            }
            netpolUseCase.onStreamingCancel(mContent);
        }
        stopContent(false, playbackType, StopContentTrigger.USER_STOP);
        mMediaPlayer.reset();
    }

    private void setupAuthentication() {

    }

    private void setupGoogleCast() {

    }

    private void setupAudioTrack() {

    }

    private void setupSubtitles() {

    }

    private void setupLiveSeeking() {

    }

    @Override
    public long getDuration() {

        return mDuration;
    }

    @Override
    public long getAdDuration() {

        return adDuration;
    }

    @Override
    public boolean isPlaying() {

        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void setDataProvider(IMediaSettingsProvider dataProvider) {

        this.mSettingsProvider = dataProvider;
    }

    @Override
    public void setStreamingBitrateProvider(StreamingBitrateProvider streamingBitrateProvider) {

        this.streamingBitrateProvider = streamingBitrateProvider;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public int getDeltaThreshold() {
        return mDeltaThreshold;
    }

    @Override
    public void onBufferingUpdate(VOPlayer player, int bufferPercentage) {

        Log.d(TAG, "bufferPercentage: " + bufferPercentage);
        if (mediaManagerListener != null) {
            mediaManagerListener.onBufferingUpdate(bufferPercentage);
        }

        if (bufferPercentage < 100) {
            pauseThresholdTimer();
            if (bufferPercentage == 0) {
                if (netpolTimer != null) {
                    Timber.d("Netpol-streaming. Pause timer (buffering started)");
                    netpolTimer.pauseStreaming();
                }
                bufferingTimer.startBuffering();
                mediaManagerListener.onStreamStatusChange("buffering...");
            }
        }
        if (bufferPercentage == 100) {
            if (netpolTimer != null) {
                if (!netpolTimer.isStarted()) {
                    Timber.d("Netpol-streaming. Start timer (1st buffering complete)");
                    netpolTimer.startStreaming(mContent.getContentId());
                } else {
                    Timber.d("Netpol-streaming. Resume timer (buffering complete)");
                    netpolTimer.resumeStreaming();
                }
                // Marks the Netpol session as streaming again if it went inactive, for example
                // after a pause or restart.
                if (!netpolUseCase.isSessionActive(mContent.getContentId())) {
                    netpolUseCase.onStreamingStart(mContent.getContentId());
                }
            }
            bufferingTimer.stopBuffering();
            if (mThresholdTimer == null) {
                startThresholdTimer();
            } else {
                resumeThresholdTimer();
            }
            mediaManagerListener.onStreamStatusChange("playing...");
        }
    }

    @Override
    public void onCompletion(VOPlayer voPlayer) {

        Timber.tag(TAG).d("Info: Completed");

        pauseThresholdTimer();
        PlaybackType playbackType = getPlaybackType();
        mPlaybackPosition = mMediaPlayer.getDuration();
        if (useNetpol()) {
            netpolTimer.stopStreaming();
        }
        bufferingTimer.stopBuffering();
        internalStop();
        stopContent(true, playbackType, StopContentTrigger.COMPLETION);
    }

    @Override
    public void onDownloadUpdate(VOPlayer player, int percent) {

        Log.d(TAG, "Download percent: " + percent);
    }

    @Override
    public boolean onError(VOPlayer voPlayer, int i, int error) {
        String errorString = "";
        int errorGroup = error / 1000;
        switch (errorGroup) {
            case 13:
                getMediaSecurityError(error);
                errorString = getMediaSecurityError(error);
                break;
            case 8:
                errorString = getSecurityError(error);
                break;
            case 4:
                errorString = getNetworkError(error);
                break;
            case 3:
                errorString = getDrmError(error);
                break;
            default:
                switch (error) {
                    case 1009:
                        errorString = "MEDIA_ERROR_NO_ATERNATE_SUPPORTED";
                        break;
                    case 1:
                        errorString = "MEDIA_ERROR_UNKNOWN";
                        break;
                    default:
                        errorString = "Error: 0x" + Integer.toHexString(i) + ", 0x" + Integer.toHexString(error);
                }
                break;
        }

        mediaManagerListener.onStreamStatusChange("paused by error");
        Log.w(TAG, "onError player: " + errorString);
        mediaManagerListener.onError(new AVSException(errorString));

        boolean pt = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted();
        eventUseCase.sendPlaybackError(ContentBO.getInstance(), mDeltaThreshold, "Playback", String.valueOf(i), errorString, pt);

        return true;
    }

    /**
     * Codes outside the two listed values give null text, which is still sent with the Security
     * category and returned.
     */
    private String getMediaSecurityError(int errorCode) {
        String errorString = null;
        switch (errorCode) {
            case 13001:
                errorString = "MEDIA_ERROR_SECURITY_RECORDING";
                break;
            case 13002:
                errorString = "MEDIA_ERROR_SECURITY_CASTING";
                break;
        }

        boolean pt = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted();
        eventUseCase.sendPlaybackError(ContentBO.getInstance(), mDeltaThreshold, "Security", String.valueOf(errorCode), errorString, pt);

        return errorString;
    }

    /**
     * Codes in the 4000 range that are not listed, such as 4003, yield null and are reported with
     * a null description.
     */
    private String getNetworkError(int errorCode) {
        String errorString = null;
        switch (errorCode) {
            case 4001:
                errorString = "MEDIA_INFO_NETWORK_DOWN";
                break;
            case 4002:
                errorString = "MEDIA_INFO_NETWORK_NO_FILE";
                break;
            case 4004:
                errorString = "MEDIA_ERROR_NETWORK_BAD_URL";
                break;
            case 4005:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_UNAUTHORIZED";
                break;
            case 4006:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_FORBIDDEN";
                break;
            case 4007:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_REQUEST_TIMEOUT";
                break;
            case 4008:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_CONFLICT";
                break;
            case 4009:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_GONE";
                break;
            case 4010:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_INTERNAL_SERVER_ERROR";
                break;
            case 4011:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_NOT_IMPLEMENTED";
                break;
            case 4012:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_BAD_GATEWAY";
                break;
            case 4013:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_SERVICE_UNAVAILABLE";
                break;
            case 4014:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_GATEWAY_TIMEOUT";
                break;
            case 4015:
                errorString = "MEDIA_ERROR_NETWORK_HTTP_VERSION_NOT_SUPPORTED";
                break;
        }

        boolean pt = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted();
        eventUseCase.sendPlaybackError(ContentBO.getInstance(), mDeltaThreshold, "Network", String.valueOf(errorCode), errorString, pt);

        return errorString;
    }

    /**
     * Only 8001, 8002 and 8006 have text; other codes in the 8000 range send and return null.
     */
    private String getSecurityError(int errorCode) {
        String errorString = null;
        switch (errorCode) {
            case 8001:
                errorString = "MEDIA_INFO_GENERIC_HACKING_DETECTED";
                break;
            case 8002:
                errorString = "MEDIA_ERROR_ILLEGAL_STATE";
                break;
            case 8006:
                errorString = "MEDIA_ERROR_MISSING_LICENSE_TIMEOUT";
                break;
        }

        boolean pt = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted();
        eventUseCase.sendPlaybackError(ContentBO.getInstance(), mDeltaThreshold, "Security", String.valueOf(errorCode), errorString, pt);

        return errorString;
    }

    /**
     * Only 3101 to 3109 have text; other codes in the 3000 range send and return null.
     */
    private String getDrmError(int errorCode) {
        String errorString = null;
        switch (errorCode) {
            case 3101:
                errorString = "MEDIA_ERROR_DRM_NOT_SUPPORTED";
                break;
            case 3102:
                errorString = "MEDIA_ERROR_DRM_FAIL";
                break;
            case 3103:
                errorString = "MEDIA_ERROR_DRM_BAD_ARGUMENTS";
                break;
            case 3104:
                errorString = "MEDIA_ERROR_DRM_MISSING_PERMISSION";
                break;
            case 3105:
                errorString = "MEDIA_ERROR_DRM_NETWORK_COMMUNICATION_FAILURE";
                break;
            case 3106:
                errorString = "MEDIA_ERROR_DRM_TRUSTED_TIME_NOT_SET";
                break;
            case 3107:
                errorString = "MEDIA_ERROR_DRM_INIT_PARAMS_NOT_SET";
                break;
            case 3108:
                errorString = "MEDIA_ERROR_DRM_NOT_AUTHORIZED";
                break;
            case 3109:
                errorString = "MEDIA_ERROR_DRM_SERVER_NOT_REACHABLE";
                break;
        }

        boolean pt = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted();
        eventUseCase.sendPlaybackError(ContentBO.getInstance(), mDeltaThreshold, "DRM", String.valueOf(errorCode), errorString, pt);

        return errorString;
    }

    @Override
    public boolean onInfo(VOPlayer player, int info, int data) {

        int streamDuration = mMediaPlayer.getDuration();
        int contentId = mContent != null ? mContent.getContentId() : 0;
        Timber.tag(TAG).d("Info: %s, %s, duration:%s", info, data, streamDuration);

        switch (info) {
            case 1000:
                switch (data) {
                    case 1001:
                        int position = mMediaPlayer.getCurrentPosition();
                        Timber.tag(TAG).d("Info: position:%s", position);
                        // report a pushed download as watched after 5 seconds of playback
                        if ((firstFramePosition >= 0) && (position - firstFramePosition >= _5_SECONDS)) {
                            // Disarming first means later calls can't send the event again. For
                            // example, armed at 12,000 ms, the call at 17,000 ms passes (5,000 is
                            // at least 5,000) and sends exactly once.
                            firstFramePosition = -1;
                            if (pushDownloadedContent) {
                                eventUseCase.sendPushDownloadWatched(mContent);
                            }
                        }
                        break;
                    case 1013:
                        mDuration = streamDuration;
                        break;
                }
                break;

            // chunk downloaded
            case 1100:
                // Skips when Netpol applies but its session is inactive, or when no Netpol timer
                // exists yet.
                if ((useNetpol() && !netpolUseCase.isSessionActive(contentId))
                        || (netpolTimer == null)) {
                    break;
                }
                Timber.d("Netpol-streaming. Chunk downloaded");
                if (netpolTimer.isStarted()) {
                    netpolTimer.resumeStreaming();
                } else {
                    netpolTimer.startStreaming(contentId);
                }
                break;

            case 8000:
                if (data == 8003) {
                    // Arms the five-second push-download check at the current player position.
                    firstFramePosition = mMediaPlayer.getCurrentPosition();
                }
                break;

            // advertisement status
            case 11000:
                switch (data) {
                    case 11001:
                        // The duration read on entry is stored as the ad duration, and the
                        // threshold timer pauses so ad time is not counted as watched content
                        // time.
                        adDuration = streamDuration;
                        mediaManagerListener.onStartAdvertisement();
                        mMediaPlayer.signalFullScreen(true);
                        pauseThresholdTimer();
                        break;

                    case 11002:
                        // After the ad, the duration read on entry becomes the content duration
                        // again and watched-time counting resumes.
                        mDuration = streamDuration;
                        resumeThresholdTimer();
                        mediaManagerListener.onFinishAdvertisement();
                        break;
                }
                break;

            case 11003:
                mediaManagerListener.onSkippableAdvertisement(data);
                break;
        }

        return true;
    }

    @Override
    public void skipAdvertisement() {

        if (mMediaPlayer != null) {

            mMediaPlayer.skipMedia();
        }
    }

    @Override
    public void clickThroughAdvertisement() {

        if (mMediaPlayer != null) {

            mMediaPlayer.vastClickThrough();
        }
    }

    @Override
    public void onPrepared(VOPlayer player) {
        mDuration = mMediaPlayer.getDuration();
        Log.d(TAG, "onPrepared - streamDuration: " + mDuration);

        if (mSurfaceView != null) {
            mSurfaceView.setBackgroundColor(0);
        }

        mMediaPlayer.changeDisplayMode(mCurrentDisplayMode);

        mMediaPlayer.setLooping(false);

        if (contentHasSubtitles) {
            try {
                subtitlesVisible = true;
                mMediaPlayer.setSubtitleVisibility(subtitlesVisible);
                // The path is the external files directory plus subtitles.vtt; an IOException is
                // logged and subtitles stay marked visible.
                File file = new File(context.getExternalFilesDir(null)
                        + File.separator + "subtitles.vtt");
                mMediaPlayer.openSubtitleFile(file.getAbsolutePath());
            } catch (IOException e) {
                Timber.e(e);
            }
        } else {
            subtitlesVisible = false;
        }

        internalStart();
        // notify
        if (mediaManagerListener != null) {

            mediaManagerListener.onPlayerStarted();
            mediaManagerListener.onStreamStatusChange("playing...");
        }

        try {

            activateAudioBooster(false, true);

        } catch (UnsupportedOperationException e) {

            Log.w(TAG, "onPrepared - AudioBooster feature not available");
        }

        // reset video experience
        try {

            setVideoExperienceConfig(0, 0);

        } catch (UnsupportedOperationException e) {

            Log.w(TAG, "onPrepared - VideoBooster feature not available");
        }
    }

    @Override
    public void switchSubtitles() {
        subtitlesVisible = !subtitlesVisible;
        mMediaPlayer.enableSubtitlesOSD(subtitlesVisible);
    }

    @Override
    public boolean isSubtitlesVisible() {
        return subtitlesVisible;
    }

    @Override
    public void onSeekComplete(VOPlayer player) {

        Log.d(TAG, "onSeekComplete: " + player.getCurrentPosition());

        if (mediaManagerListener != null) {
            mediaManagerListener.onSeekToCompleted(player.getCurrentPosition());
        }
    }

    @Override
    public void onVideoSizeChanged(VOPlayer player, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged -> (" + width + ", " + height + ")");
    }

    /**
     * Creates the mediaplayer the first time it is called and sets up its listeners.
     *
     * @return true if initialization was successful, false otherwise
     */
    private boolean initPlayer(MMConfigurator mmConfigurator) {

        // Reset on every play so buffering time from an earlier playback is not carried into this
        // one.
        bufferingTimer.reset();

        Exception playerCreationError = null;

        // An existing player is reused, for example after retry; only a new creation reads the
        // configurator's parent view as the surface.
        if (mMediaPlayer == null) {

            Log.v(TAG, "createMediaplayer - VOPlayer is null => create it");

            try {

                mSurfaceView = (VOSurfaceView) mmConfigurator.getParentView();

                String currentVersion = VOPlayer.getSdkVersion(context);
                Log.d(TAG, "Current version: " + currentVersion);
                mMediaPlayer = new VOPlayer(context);

            } catch (VOMissingPermissionException e) {
                Log.e(TAG, "Missing permissions: " + e.getPermissions());
                e.printStackTrace();
            } catch (VOException e) {
                Log.e(TAG, "License checking failed!", e);
                playerCreationError = e;
            } catch (IllegalStateException ex) {
                Log.e(TAG, "Impossible to create VOPlayer instance, device is probably rooted");
                playerCreationError = ex;
            } catch (Exception e) {

                Log.e(TAG, "Impossible to create VOPlayer instance");
                playerCreationError = e;
            }

        }

        // Listeners are registered again on every play, also for a reused player.
        if (mMediaPlayer != null) {

            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnDownloadUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
        }

        if (playerCreationError != null) {

            if (mediaManagerListener != null) {

                mediaManagerListener.onError(new AVSException(playerCreationError));
            }
        }

        return playerCreationError == null;
    }

    /**
     * Configures the player in a fixed order: bitrate, ad request and debug options, where state
     * and unsupported-operation failures are only logged; then surface, data source, DRM, display
     * options and prepareAsync. It returns true once preparation is requested, and onPrepared
     * starts playback later. A bad URL, wrong state or I/O error returns false, so callers skip
     * the preparing status.
     */
    private boolean internalPlay(String proxyManifestUrl) {
        if (mMediaPlayer == null) {
            Log.e(TAG, "playerSetup - error, the player does not exists");
            return false;
        }
        try {
            setupAuthentication();
            setupGoogleCast();

            try {
                setupBitrate();

                setupAudioTrack();
                setupSubtitles();
                setupAdvertisement();

                mMediaPlayer.setVideoExperienceBenchmarkEnabled(false);
                mMediaPlayer.setDebugOption(VOPlayer.DebugOption.DBG_OPT_SHOW_PLAYER_INFO, mbShowPlayerInfo);

                HashMap map = new HashMap();
                map.put(VOPlayer.DebugModule.DBG_MODULE_DRM, VOPlayer.DebugLevel.DBG_LVL_DEV);
                map.put(VOPlayer.DebugModule.DBG_MODULE_SUBTITLE_DECODER, VOPlayer.DebugLevel.DBG_LVL_DEV);
                map.put(VOPlayer.DebugModule.DBG_MODULE_SUBTITLE_READER, VOPlayer.DebugLevel.DBG_LVL_DEV);
                // Set default debug level for all modules to be warning
                for (VOPlayer.DebugModule x : VOPlayer.DebugModule.values()) {
                    map.put(x, VOPlayer.DebugLevel.DBG_LVL_WARNING);
                }
                mMediaPlayer.setDebugLevel(map);
                setPlayerCustomModes();
                // The handler holds this object only through a weak reference, so a pending
                // delayed message does not keep the player alive.
                mVideoExpHandler = new VideoExpHandler(this);

            } catch (IllegalStateException | UnsupportedOperationException e) {
                // we are not able to setup these params
                Log.w(TAG, "preparePlayerForPlayback, state exception: " + e.getMessage());
            }

            setupLiveSeeking();

            // set the surface
            mMediaPlayer.setVideoView(mSurfaceView);
            Timber.d("Netpol-streaming. video URL: %s", proxyManifestUrl);
            mMediaPlayer.setDataSource(context, Uri.parse(proxyManifestUrl));

            // drm stuff
            setupDrm();

            // Don't clear video view at reset.
            mMediaPlayer.setClearVideoViewAtReset(false);

            mMediaPlayer.setScreenOnWhilePlaying(true);

            // Enable subtitles
            mMediaPlayer.enableSubtitlesOSD(true);

            // subtitleOSD
            mSurfaceView.setSubtitleCustomCSSStyling("Default");

            // prepare the player
            mMediaPlayer.prepareAsync();

            return true;
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {

            Log.e(TAG, "internalPlay", e);
            e.printStackTrace();

            return false;
        }
    }

    private String getProxyManifestUrl() {
        String filename = "";
        try {
            filename = manifestUrl.split("://")[1];
        } catch (Exception e) {
            Timber.e(e, "Netpol-streaming. getProxyManifestUrl() failed. Invalid url:%s", manifestUrl);
        }
        String appConfigURL = netpolUseCase.getProxyUrl(mContent.getContentId());
        if (TextUtils.isEmpty(appConfigURL)) {
            Timber.d("Netpol-streaming. getProxyManifestUrl(), no proxy: %s", manifestUrl);
            return manifestUrl;
        }

        String proxyManifestUrl = String.format("%s%s", appConfigURL, filename);
        boolean isValidUrl = Patterns.WEB_URL.matcher(proxyManifestUrl).matches();
        if (isValidUrl) {
            Timber.d("Netpol-streaming. getProxyManifestUrl(): %s", proxyManifestUrl);
            return proxyManifestUrl;
        }
        return manifestUrl;
    }

    /**
     * Blocks a proxied start only when Netpol applies and the pack is consumed while the SP config
     * or session id is invalid; the error event then goes to subscribers and false is returned.
     * The SP config is checked first, so when both are bad the status is PROXY_URL_INVALID.
     */
    private boolean checkProxyData() {
        if (!useNetpol()) {
            return true;
        }
        int contentId = mContent.getContentId();

        if (!netpolUseCase.isPackConsumed(contentId)) {
            return true;
        }

        String errorStatus = "";
        if (!netpolUseCase.isSPConfigValid(contentId)) {
            errorStatus = PROXY_URL_INVALID;
        } else if (!netpolUseCase.isSessionIdValid(contentId)) {
            errorStatus = SESSION_ID_MISSING;
        }
        if (!TextUtils.isEmpty(errorStatus)) {
            NetpolEvent netpolError = NetpolEvent.error(contentId, false,
                    new AVSException(errorStatus), errorStatus);
            netpolEventsForwarder.onNext(netpolError);
            return false;
        }

        return true;
    }

    /**
     * Resumes at the saved position unless fewer than 500 ms remain, in which case it restarts at
     * 0. With a duration of 60,000, position 59,600 gives 60,100, which reaches the duration, so
     * playback starts at 0; position 59,000 starts at 59,000. A non-zero effect mode is replayed
     * 50 ms later through the handler.
     */
    private void internalStart() {
        Log.v(TAG, "internalStart START");
        if (mMediaPlayer != null) {
            if (mPlaybackPosition > 0) {
                // if less than 1/2 second is left, we start from 0
                if (mPlaybackPosition + 500 >= mDuration) {

                    Timber.v("internalStart - mediaplayer startAt %s, duration %s", 0, mDuration);
                    mMediaPlayer.startAt(0.0);

                } else {

                    Timber.v("internalStart - mediaplayer startAt %s, duration %s", mPlaybackPosition, mDuration);
                    mMediaPlayer.startAt(mPlaybackPosition);
                }
            } else {
                Timber.v("internalStart - mediaplayer start");
                mMediaPlayer.start();
            }
            if (mVideoExperienceEffectMode > 0) {
                Message msg = Message.obtain(null, 0, 0, 0);
                mVideoExpHandler.sendMessageDelayed(msg, 50);
            }
            mCanSeek = true;
        }
        Log.v(TAG, "internalStart END");
    }

    /**
     * Saves the position before pausing, so it reflects the moment playback stopped.
     */
    private void internalPause() {

        if (mMediaPlayer != null) {

            mPlaybackPosition = mMediaPlayer.getCurrentPosition();

            mMediaPlayer.pause();
        }
    }

    /**
     * Restarts from the player's own paused position and sets the status to playing; the listener
     * must be set.
     */
    private void internalResume() {

        if (mMediaPlayer != null) {

            mMediaPlayer.start();
            mediaManagerListener.onStreamStatusChange("playing...");
        }
    }

    /**
     * Stores the target first, so getCurrentPosition and pause reports use it even before the seek
     * completes or without a player.
     */
    private void internalSeekTo(int position) {

        mPlaybackPosition = position;

        if (mMediaPlayer != null) {

            mMediaPlayer.seekTo(mPlaybackPosition);
        }
    }

    /**
     * Clears the Netpol subscription when Netpol applies, so init must run again before events are
     * received. It also logs a stop event and releases the player, so the next play builds a new
     * one.
     */
    private void internalStop() {

        if (useNetpol()) {
            compositeSubscription.clear();
        }

        // Analytics
        AVAEvent.AVAEventBuilder pausedPlayerBuilder = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext("videoStopped"));
        AVALoggingManager.getInstance().logData(Events.VIDEO_STOP, pausedPlayerBuilder.build());

        if (mMediaPlayer != null) {

            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Reports the stop with the position and the watched delta. Without the threshold, as for
     * offline playback, the delta is 0. With the threshold, a completed stream whose position is
     * negative or equals the duration reports 0, then the threshold timer is dropped and the delta
     * cleared. Both flags are restored only when a listener exists.
     */
    private void stopContent(boolean completion, PlaybackType playbackType, StopContentTrigger trigger) {
        if (mediaManagerListener != null) {
            boolean onPrimeTime = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted();
            if (!mUseThreshold) {
                mediaManagerListener.onStop(mPlaybackPosition, 0, completion, onPrimeTime, playbackType, trigger);
            } else {
                if (completion) {
                    if ((mPlaybackPosition < 0) || (mPlaybackPosition == mDuration)) {
                        mPlaybackPosition = 0;
                    }
                }
                mediaManagerListener.onStop(mPlaybackPosition, mDeltaThreshold, completion, onPrimeTime, playbackType, trigger);
                mThresholdTimer = null;
                mDeltaThreshold = 0;
            }

            isOffline = false;
            mUseThreshold = true;
        }
    }

    /**
     * The delta is read straight from the threshold timer, whose elapsed time is then reset, so a
     * timer at 42,000 reports 42,000 and the next pause counts from zero. The position is
     * normalized even without completion. With the threshold on but no timer yet, as before the
     * first full buffer, onPause is not called.
     */
    private void stopContentOnPause(PlaybackType playbackType, StopContentTrigger trigger) {
        if (mediaManagerListener != null) {

            boolean onPrimeTime = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted();
            if (!mUseThreshold) {
                mediaManagerListener.onPause(mPlaybackPosition, 0, onPrimeTime, playbackType, trigger);
            } else {
                if ((mPlaybackPosition < 0) || (mPlaybackPosition == mDuration)) {
                    mPlaybackPosition = 0;
                }
                if (mThresholdTimer != null) {
                    mDeltaThreshold = (int) mThresholdTimer.getElapsedTime();
                    mThresholdTimer.resetElapsedTime();

                    mediaManagerListener.onPause(mPlaybackPosition, mDeltaThreshold, onPrimeTime, playbackType, trigger);
                    mDeltaThreshold = 0;
                }
            }

            isOffline = false;
            mUseThreshold = true;
        }
    }

    /**
     * With Netpol, the type comes from the Netpol use case for the content id (0 when there is no
     * content); otherwise it is mapped from the current connection type.
     */
    private PlaybackType getPlaybackType() {
        if (useNetpol()) {
            int contentId = mContent != null ? mContent.getContentId() : 0;
            return netpolUseCase.getPlaybackType(contentId);
        }
        return StopContentUtils.getPlaybackType(networkService.getCurrentConnectionType());
    }

    /**
     * Start the delta threshold timer. One tick per second
     */
    private void startThresholdTimer() {

        // Offline playback never gets a timer, so later pause and resume calls do nothing.
        if (!mUseThreshold) {

            // we do not send with threshold for vod offline
            return;
        }

        // 1 second creates granularity on the threshold
        mThresholdTimer = new DeltaThresholdTimer(mDuration, 1000,
                elapsedTime -> {
                    // Each tick refreshes the saved position while playing, so stop and pause
                    // reports stay within about one tick of the real position.
                    if ((mMediaPlayer != null) && mMediaPlayer.isPlaying()) {
                        mPlaybackPosition = mMediaPlayer.getCurrentPosition();
                    }
                });
        Log.d("STOP_CONTENT", "started. dt=" + mDeltaThreshold);
    }

    /**
     * Pause the delta threshold timer
     */
    private void pauseThresholdTimer() {

        if (!mUseThreshold) {

            return;
        }
        if (mThresholdTimer != null) {

            // Only the first pause after running captures the elapsed time, so repeated pauses,
            // such as buffering followed by a user pause, keep the same delta.
            if (!mThresholdTimer.isPaused()) {

                mThresholdTimer.pause();
                mDeltaThreshold = (int) mThresholdTimer.getElapsedTime();
                Log.d("STOP_CONTENT", "paused. dt=" + mDeltaThreshold);
            }
        }
    }

    /**
     * Resume the delta threshold timer
     */
    private void resumeThresholdTimer() {

        if (!mUseThreshold) {

            return;
        }
        if (mThresholdTimer != null) {

            if (mThresholdTimer.isPaused()) {

                // Resumes with the current duration, which may have changed since the timer was
                // created, for example after an ad ends.
                mThresholdTimer.resume(mDuration);
                Log.d("STOP_CONTENT", "resumed. dt=" + mDeltaThreshold);
            }
        }
    }

    private void logRightsInfo() {
        String rightsInfo = null;
        VOCommonDrmAgent.VODrmRightsInfo[] rights = null;
        try {
            rights = mMediaPlayer.getAgentPlayready().getRightsInfo();
        } catch (VOMissingPermissionException e) {
            Log.e(TAG, "Missing permissions: " + e.getPermissions());
            e.printStackTrace();
        } catch (VOException e) {
            e.printStackTrace();
        }

        if (rights != null) {
            for (int i = 0; i < rights.length; i++) {
                Log.d(TAG, "rights[" + i + "]:\n"
                        + "hasTimeConstraint=" + rights[i].hasTimeConstraint()
                        + "\nhasCountConstraint=" + rights[i].hasCountConstraint()
                        + "\nhasIntervalConstraint=" + rights[i].hasIntervalConstraint()
                );
                if (i > 0) {
                    rightsInfo += "\n------";
                }
                if (rights[i].hasTimeConstraint()) {
                    rightsInfo += "\nstartTime=" + rights[i].getStartTime() + ", endtime=" + rights[i].getEndTime();
                }
                if (rights[i].hasCountConstraint()) {
                    rightsInfo += "\ninitialCount=" + rights[i].getInitialCount() + ", countLeft=" + rights[i].getCountLeft();
                }
                if (rights[i].hasIntervalConstraint()) {
                    rightsInfo += "\nIntervalPeriodInSeconds=" + rights[i].getIntervalPeriodInSeconds();
                }
            }
        }
        if (rightsInfo != null) {
            Log.d(TAG, "RightsInfo:\n" + rightsInfo);
        }
    }

    /**
     * Replays the stored video experience mode and value on the looper of the thread that created
     * it. It holds the player weakly and does nothing once the player is collected or released.
     */
    static class VideoExpHandler extends Handler {

        private WeakReference<AVSPlayerImpl> playerReference;


        VideoExpHandler(AVSPlayerImpl player) {
            this.playerReference = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            AVSPlayerImpl avs = playerReference.get();
            if ((avs != null) && (avs.mMediaPlayer != null)) {

                try {

                    avs.mMediaPlayer.setVideoExperienceConfig(avs.mVideoExperienceEffectMode,
                            avs.mVideoExperienceEffectValue);

                } catch (UnsupportedOperationException e) {

                    Log.w(TAG, e.getMessage());
                }
            }
        }
    }
}

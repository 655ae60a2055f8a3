/*
 * Adapts a Bitmovin player to the AVSPlayerApiDoc playback interface. It builds the player view
 * inside the configurator's parent FrameLayout, sets up the source, Widevine DRM, adaptation and
 * an optional IMA pre-roll, and turns player and ad events into MediaManagerListener callbacks.
 * When netpol is in use and the content is not live, play() only opens a session. Playback then
 * starts when a START_STREAMING event arrives through the subscription made in init(), and it uses
 * a manifest URL rewritten to go through the proxy. Position, duration, threshold delta and timers
 * are shared mutable state. Pause, seek, retry and destroy save mPlaybackPosition and report it
 * through stopContent or stopContentOnPause. setDataProvider must be called before init or play,
 * because useNetpol dereferences the settings provider with !!.
 */
package com.accenture.avs.sdk.bitmovinplayer

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.accenture.avs.sdk.analytics.LoggingManager
import com.accenture.avs.sdk.analytics_ava.AVAEvent
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager
import com.accenture.avs.sdk.bo.content.ContentBO
import com.accenture.avs.sdk.bo.livechannel.MMConfigurator
import com.accenture.avs.sdk.bo.user.UserBO
import com.accenture.avs.sdk.data_layer.models.PlaybackType
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger
import com.accenture.avs.sdk.download.IMediaSettingsProvider
import com.accenture.avs.sdk.event.EventUseCase
import com.accenture.avs.sdk.listener.MediaManagerListener
import com.accenture.avs.sdk.model.AVSException
import com.accenture.avs.sdk.net.NetworkService
import com.accenture.avs.sdk.net.SessionManager
import com.accenture.avs.sdk.netpol.NetpolEvent
import com.accenture.avs.sdk.netpol.NetpolEventType
import com.accenture.avs.sdk.netpol.NetpolUseCase
import com.accenture.avs.sdk.objects.IContent
import com.accenture.avs.sdk.player.AVSPlayerApiDoc
import com.accenture.avs.sdk.player.StreamingBitrateProvider
import com.accenture.avs.sdk.util.StopContentUtils
import com.torlelor.asset.pipeline.constants.Events
import com.torlelor.asset.pipeline.message.PipelineContext
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.BitmovinPlayerView
import com.bitmovin.player.UnsupportedDrmException
import com.bitmovin.player.api.event.data.AdBreakFinishedEvent
import com.bitmovin.player.api.event.data.AdBreakStartedEvent
import com.bitmovin.player.api.event.data.AdSkippedEvent
import com.bitmovin.player.api.event.data.AdStartedEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.data.LicenseValidatedEvent
import com.bitmovin.player.api.event.data.PausedEvent
import com.bitmovin.player.api.event.data.PlayEvent
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.data.SeekedEvent
import com.bitmovin.player.api.event.data.SourceLoadedEvent
import com.bitmovin.player.api.event.data.StallEndedEvent
import com.bitmovin.player.api.event.data.StallStartedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.data.VideoSizeChangedEvent
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener
import com.bitmovin.player.api.event.listener.OnAdBreakStartedListener
import com.bitmovin.player.api.event.listener.OnAdClickedListener
import com.bitmovin.player.api.event.listener.OnAdErrorListener
import com.bitmovin.player.api.event.listener.OnAdFinishedListener
import com.bitmovin.player.api.event.listener.OnAdLinearityChangedListener
import com.bitmovin.player.api.event.listener.OnAdManifestLoadListener
import com.bitmovin.player.api.event.listener.OnAdManifestLoadedListener
import com.bitmovin.player.api.event.listener.OnAdQuartileListener
import com.bitmovin.player.api.event.listener.OnAdScheduledListener
import com.bitmovin.player.api.event.listener.OnAdSkippedListener
import com.bitmovin.player.api.event.listener.OnAdStartedListener
import com.bitmovin.player.api.event.listener.OnDestroyListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnLicenseValidatedListener
import com.bitmovin.player.api.event.listener.OnMetadataParsedListener
import com.bitmovin.player.api.event.listener.OnPausedListener
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnReadyListener
import com.bitmovin.player.api.event.listener.OnSeekedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnStallEndedListener
import com.bitmovin.player.api.event.listener.OnStallStartedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.api.event.listener.OnVideoSizeChangedListener
import com.bitmovin.player.config.AdaptationConfiguration
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.StyleConfiguration
import com.bitmovin.player.config.adaptation.VideoAdaptation
import com.bitmovin.player.config.adaptation.data.VideoAdaptationData
import com.bitmovin.player.config.advertising.AdItem
import com.bitmovin.player.config.advertising.AdSource
import com.bitmovin.player.config.advertising.AdSourceType
import com.bitmovin.player.config.advertising.AdvertisingConfiguration
import com.bitmovin.player.config.drm.DRMConfiguration
import com.bitmovin.player.config.drm.PrepareLicenseCallback
import com.bitmovin.player.config.drm.WidevineConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.model.licensing.LicenseData

import java.io.IOException
import java.lang.ref.WeakReference

import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

/**
 * Holds at most one Bitmovin player and view at a time; resetPlayer and onDestroy drop them, and
 * initPlayer creates new ones. user is a var, and its isLoggedIn value is one of the three
 * conditions checked by useNetpol.
 */
class BitmovinPlayerImpl(val context: Context, val loggingManager: LoggingManager,
                         val eventUseCase: EventUseCase, val netpolUseCase: NetpolUseCase,
                         val networkService: NetworkService,
                         val sessionManager: SessionManager,
                         var user: UserBO) : AVSPlayerApiDoc {

    private val TAG = this::class.java.name + "(bitmovin)"

    /**
     * Values are in kbps. setupBitrate multiplies the chosen one by 1000 for the startup bitrate,
     * so Wi-Fi gives 2048 * 1000 = 2048000.
     */
    private val TYPICAL_HTTP_STREAMING_BITRATE_WIFI = 2048 //kbps
    private val TYPICAL_HTTP_STREAMING_BITRATE_3G = 256

    private var mVmxCompanyName: String? = null
    private var mVmxBootAddress: String? = null

    /**
     * Taken from the view in createPlayerView. It is null until initPlayer runs with a
     * configurator that has a parent view, and again after resetPlayer.
     */
    private var mMediaPlayer: BitmovinPlayer? = null
    /**
     * Must be set before useNetpol runs, because useNetpol dereferences it with !!.
     */
    private var mSettingsProvider: IMediaSettingsProvider? = null
    private var mMediaPlayerView : BitmovinPlayerView? = null
    private var streamingBitrateProvider: StreamingBitrateProvider? = null

    /**
     * Whole seconds, set in onReady by truncating the player duration. getDuration returns it
     * times 1000.
     */
    private var mDuration: Long = 0 // Total playback duration (in seconds.)
    private var adDuration: Long = 0
    /**
     * Seconds as a Double. It is updated by pause, seek, startPlay, threshold ticks and
     * destroyPlayer, and reported as an Int through onPause and onStop.
     */
    private var mPlaybackPosition = 0.0 // Player playback position for pause and stop (in seconds.)

    /**
     * Created on each ReadyEvent by startThresholdTimer and set back to null by stopContent in
     * threshold mode.
     */
    private var mThresholdTimer: DeltaThresholdTimer? = null
    private var mConfigurator: MMConfigurator? = null

    /**
     * Elapsed threshold time captured when the timer pauses. It goes out with onPause, onStop and
     * playback errors, and is set back to 0 after each report.
     */
    private var mDeltaThreshold: Int = 0
    private var firstFramePosition = -1
    private var mbShowPlayerInfo = false
    private var mCurrentStream = 0

    /**
     * Set to true only by createPlayerView. resetPlayer and onDestroy set it to false, so the next
     * initPlayer builds a fresh view.
     */
    private var isPlayerInitialized = false
    /**
     * Set when an ad break starts while a delayed close is pending. The ad-break-finished listener
     * then destroys the player, and destroyPlayer treats the playback as completed.
     */
    var isClosePlayer = false

    private var mediaManagerListener: MediaManagerListener? = null
    /**
     * Non-null from onCompletion until the delayed close runs. While it is set, destroyPlayer
     * reports completion.
     */
    var closeDelayHandler: Handler? = null
    /**
     * The original CDN manifest URL. getProxyManifestUrl builds the proxy variant from it.
     */
    private var manifestUrl: String? = null
    private var mLoopingPlayback: Boolean = false
    private var isOffline = false
    /**
     * Set to !isOffline in play. When false, the threshold timer methods return at once, and
     * onPause and onStop report a delta of 0.
     */
    private var mUseThreshold = false
    /**
     * Set through setContent. Netpol paths dereference it with !!, so it must be set before play
     * whenever useNetpol is true.
     */
    private var mContent: IContent? = null
    private var mWasPlaying = false
    private var mCanSeek = false
    private val additionalAnalyticsInfo = HashMap<Any, String>()
    /**
     * Set on START_STREAMING to the proxy URL for the current content id. mProxyType becomes 1 at
     * the same moment.
     */
    private var mProxyUrl: String? = null
    private var mProxyType: Int = 0
    private var mProxyPort: Int = 0
    /**
     * Null until the first START_STREAMING after a stop or retry. Whether it is null tells a first
     * start apart from a restart in onNetpolEvent.
     */
    private var netpolTimer: NetpolTimer? = null
    /**
     * The max selectable video bitrate read back from the adaptation config in internalPlay, as
     * returned by getCurrentBitrate.
     */
    private var currentBitrate = 0

    /**
     * Read from the configurator in play. It gates the OPEN_TIME events and the isOpenTime flag
     * sent with stop, pause and error reports.
     */
    private var isPrimeTimeEligible = false
    /**
     * Copied from init's isOnline argument, and one of the three conditions in useNetpol.
     */
    private var isStreamingPlayback = false
    /**
     * True when play receives the media type "LIVE" in any letter case. Live content bypasses
     * netpol and gets no advertising configuration.
     */
    private var isLife = false

    override fun getCurrentBitrate(): Int? {
        return currentBitrate
    }

    /**
     * Exposes the forwarded netpol events, buffered for slow subscribers. An error reaching the
     * chain becomes a single null item followed by completion.
     */
    override fun getNetpolStreamingEvents(): Observable<NetpolEvent> {
        return netpolEventsForwarder.onBackpressureBuffer().onErrorReturn { null }
    }

    /**
     * Runs on the main thread, only for events that filterNetpolEvent let through. It first
     * refreshes the PrimeTime status text: empty when the content is not eligible, otherwise
     * active or inactive as netpolUseCase reports. It then acts on the event type.
     */
    private fun onNetpolEvent(event: NetpolEvent) {
        Timber.d("Netpol-streaming. onNetpolEvent: %s", event.eventType)
        if (!isPrimeTimeEligible){
            mediaManagerListener?.onPTStatusChange("")
        }else{
            if (netpolUseCase.isOpenTimeStarted){
                mediaManagerListener?.onPTStatusChange("NetPol: PrimeTime active")
            }else{
                mediaManagerListener?.onPTStatusChange("NetPol: PrimeTime inactive")
            }
        }

        val contentId = event.contentId
        when (event.eventType) {
            // pauseSession is false here, so the player stops but the netpol session is not
            // paused.
            NetpolEventType.ERROR_STREAMING -> {
                this.pause(false, StopContentTrigger.NETPOL_STOP)
                mediaManagerListener?.onStreamStatusChange("paused by NetPol error")
                netpolEventsForwarder.onNext(event)
            }
            // The proxy fields are refreshed on every START, both on a first start and on a
            // restart.
            NetpolEventType.START_STREAMING -> {

                Timber.d("Netpol-streaming. START: %s", event.contentId)
                // NOTE: access through proxy
                mProxyType = 1
                mProxyUrl = netpolUseCase.getProxyUrl(contentId)
                // A first start creates the timer and, if the proxy data checks out, builds the
                // player and loads the proxy manifest. Together with the session started in
                // play(), this completes the deferred start.
                if (netpolTimer == null) { // Start playback
                    Timber.d("Netpol-streaming. Playback start")
                    // Playback Start (normal)
                    event.isPlaybackRestart = false
                    netpolTimer = NetpolTimer(netpolUseCase)
                    // When checkProxyData fails, it has already forwarded an ERROR event, so only
                    // the status text is set here.
                    if (!checkProxyData()) {
                        mediaManagerListener?.onStreamStatusChange("failed to start")
                    } else {
                        initPlayer()
                        internalPlay(getProxyManifestUrl())
                        mediaManagerListener?.onStreamStatusChange("preparing...")
                    }
                } else { // Playback restart
                    Timber.d("Netpol-streaming. Playback restart")
                    // Playback Restart (abnormal)
                    event.isPlaybackRestart = true
                    // A restart only resets the timer and leaves the current player and source
                    // untouched.
                    netpolTimer!!.reset()
                    mediaManagerListener?.onStreamStatusChange("refreshing stream...")
                }

                netpolEventsForwarder.onNext(event)
            }
            // The event is forwarded before the pause. Subscribers therefore see STOP before the
            // pause and stop reports go out.
            NetpolEventType.STOP_STREAMING -> {

                if (event.error != null) {
                    Timber.d(
                        "Netpol-streaming. STOP: %s, reason=%s",
                        event.contentId,
                        event.error!!.errorDescription
                    )
                } else {
                    Timber.d("Netpol-streaming. STOP: %s", event.contentId)
                }
                netpolEventsForwarder.onNext(event)
                pause(false, StopContentTrigger.NETPOL_STOP)
                mediaManagerListener?.onStreamStatusChange("paused by NetPol")
            }
            // This is the only netpol case that pauses the session. A later resume then goes
            // through the paused-session branch of netpolResume, which restarts the session.
            NetpolEventType.PACK_DEPLETED -> {
                Timber.d(
                    "Netpol-streaming. DEPLETED: %s, isData=%s",
                    event.contentId,
                    event.isData
                )
                netpolEventsForwarder.onNext(event)
                pause(true, StopContentTrigger.NETPOL_STOP)
                mediaManagerListener?.onStreamStatusChange("paused by NetPol: pack depleted")
            }
            NetpolEventType.OPEN_TIME_START -> {
                Timber.d("Netpol-streaming. OPEN_TIME_START")
                netpolEventsForwarder.onNext(event)
                mediaManagerListener?.onPTStatusChange("NetPol: PrimeTime started")
            }
            // The eligibility flag is stamped onto the event before it is forwarded, so
            // subscribers can tell whether PrimeTime applied to this content.
            NetpolEventType.OPEN_TIME_STOP -> {
                Timber.d("Netpol-streaming. OPEN_TIME_STOP")
                event.isPrimeTimeStreaming = isPrimeTimeEligible
                netpolEventsForwarder.onNext(event)
                mediaManagerListener?.onPTStatusChange("NetPol: PrimeTime ended")
            }
            else -> {}
        }
    }

    /**
     * Acts as the subscription filter in init. OPEN_TIME events pass only for PrimeTime-eligible
     * content. Streaming and error events pass only when their content id matches the current
     * content. PACK_DEPLETED must also not be a download event. Every other type is dropped.
     */
    private fun filterNetpolEvent(event: NetpolEvent): Boolean {
        when (event.eventType) {
            NetpolEventType.OPEN_TIME_START, NetpolEventType.OPEN_TIME_STOP -> {
                if (!isPrimeTimeEligible) {
                    Timber.d(
                        "Netpol-streaming. Skip %s: content is not Prime Time eligible!",
                        event.eventType
                    )
                    return false
                }
                return true
            }
            NetpolEventType.START_STREAMING, NetpolEventType.STOP_STREAMING, NetpolEventType.ERROR_STREAMING -> {
                if (!isValidContentId(event)) {
                    Timber.d("Netpol-streaming. Skip %s: contentId is invalid!", event.eventType)
                    return false
                }
                return true
            }
            NetpolEventType.PACK_DEPLETED -> {
                if (!isValidContentId(event)) {
                    Timber.d("Netpol-streaming. Skip %s: contentId is invalid!", event.eventType)
                    return false
                }
                if (event.isDownload) {
                    Timber.d("Netpol-streaming. Skip %s: event is for download!", event.eventType)
                    return false
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * With no content set, the id is -1, so every event is rejected. Example: current content 42
     * matches an event for 42, while an event for 43 or a current id of -5 fails.
     */
    private fun isValidContentId(event: NetpolEvent): Boolean {
        val contentId = if (mContent != null) mContent!!.contentId else -1
        return contentId >= 0 && contentId == event.contentId
    }

    private var pushDownloadedContent = false

    /**
     * Created eagerly, because pause and stop dereference it with !!.
     */
    private var bufferingTimer: BufferingTimer? = BufferingTimer(eventUseCase)

    /**
     * Resolves to true at once without any player call.
     */
    override fun deletePersonalization(): Single<Boolean> {
        return Single.just<Boolean>(true)
    }

    override fun setContent(content: IContent?) {
        mContent = content
    }

    /**
     * The netpol subscription is added only when none exists, so repeated init calls do not
     * subscribe twice. internalStop clears it, which lets the next init subscribe again. Events
     * are observed on the main thread. onInitCompleted is always called synchronously, whether or
     * not netpol is used.
     */
    override fun init(pMediaManagerListener: MediaManagerListener, isOnline: Boolean) {
        mediaManagerListener= pMediaManagerListener
        isStreamingPlayback = isOnline
        if (useNetpol() && !compositeSubscription!!.hasSubscriptions()) {
            Timber.d("Netpol-streaming. Subcribe to NetpolEvents")
            compositeSubscription!!.add(netpolUseCase.netpolEvents
                .filter { event -> filterNetpolEvent(event) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { event -> onNetpolEvent(event) }))
        }
        pMediaManagerListener.onInitCompleted()
    }

    /**
     * Three paths. With no netpol or with live content, a fresh player plays the CDN URL directly.
     * With netpol but no START yet, a session is started and playback is deferred. When START was
     * already received, the proxy URL is used, or a paused player is resumed.
     */
    override fun play(
        manifestUrl: String,
        mediaType: String?,
        bookmark: Long,
        pConfigurator: MMConfigurator
    ) {
        Timber.d("Bitmovin play mediaType: " + mediaType + ", bookmark: " + bookmark)
        // An empty URL is reported as an AVSException and nothing else changes. The previous
        // manifest and configurator are kept.
        if (TextUtils.isEmpty(manifestUrl)) {
            Log.e(TAG,"play() -> manifestUrl is null")
            if (mediaManagerListener != null) {
                mediaManagerListener?.let { it.onError(AVSException(IllegalArgumentException("Manifest file is empty"))) }
            }
            return
        }


        Timber.d("Netpol-streaming. play(), cdn URL: %s", manifestUrl)
        // save params
        this.manifestUrl = manifestUrl
        this.mConfigurator = pConfigurator

        // Offline content turns threshold reporting off for this playback. stopContent and
        // stopContentOnPause switch it back on after their report.
        isOffline = mConfigurator!!.isOffline
        mUseThreshold = !isOffline
        isPrimeTimeEligible = mConfigurator!!.isPrimeTimeEligible
        contentHasSubtitles = mConfigurator!!.isContentHasSubtitles

        pushDownloadedContent = mConfigurator!!.isPushDownload

        // A null URL here makes setupDrmWidevine return null, so the source carries no DRM
        // configuration.
        mDrmLicenseAcquisitionUrl = mConfigurator!!.getDrmLicenseURL()

        Log.d(TAG, "play() with url: " + manifestUrl)

        // This must run before any internalPlay, because getPlayerConfiguration decides whether to
        // add ads from the adUrl set here.
        prepareAdvertisement(mConfigurator)

        // isLife must be set before the branch below, because live content always takes the direct
        // path even when netpol is on.
        isLife = "LIVE".equals(mediaType, ignoreCase = true)

        if (!useNetpol() || isLife) {
            resetPlayer()
            initPlayer()
            if (internalPlay(manifestUrl)) {
                mediaManagerListener?.onStreamStatusChange("preparing...")
            }
        } else if (!netpolUseCase.isStartReceived(mContent!!.contentId)) {
            // Starting the session is the only action on this path. The player is built later by
            // onNetpolEvent on START_STREAMING.
            Timber.d("Netpol-streaming. Start session: %s", mContent!!.contentId)
            // The old player is released before the session starts. When START_STREAMING
            // arrives, onNetpolEvent calls initPlayer and internalPlay with the proxy manifest
            // URL.
            resetPlayer()
            this.netpolUseCase.startStreamingSession(mContent, isPrimeTimeEligible)
            mediaManagerListener?.onWaiting(false)

        } else {

            // START was already received for this content, so the proxy state is checked first. A
            // consumed pack with bad configuration or session id stops here.
            if (!checkProxyData()) {
                Timber.d("Netpol-streaming. Resume playback with proxy ERROR")
                mediaManagerListener?.onStreamStatusChange("failed to start")
                return
            }

            Timber.d("Netpol-streaming. Resume playback with proxy START")
            // Resume playback using the proxy URL
            if (mMediaPlayer != null && mMediaPlayer!!.isPaused) {
                // A paused player already holds its source, so it is resumed through internalStart
                // from the saved position instead of being set up again.
                internalStart()
                return
            }

            // internalPlay returns false when the player is not initialized, and no status text is
            // sent in that case.
            if (internalPlay(getProxyManifestUrl())) {
                mediaManagerListener?.onStreamStatusChange("preparing...")
            }
        }
    }

    /**
     * adUrl is cleared first so a previous content's ad URL cannot carry over. A null
     * configurator, offline content or an empty ad URL all leave it null.
     */
    private fun prepareAdvertisement(configurator: MMConfigurator?) {
        adUrl = null
        configurator?.let {
            if (it.isOffline) {
                return
            }
            val adUrl = it.adUrl
            if (TextUtils.isEmpty(adUrl)) {
                return
            }
            this@BitmovinPlayerImpl.adUrl = adUrl
        }
    }

    /**
     * All three must hold: netpol enabled in settings, streaming playback from init, and a
     * logged-in user. A settings provider that is still null makes this throw.
     */
    private fun useNetpol(): Boolean {
        return mSettingsProvider!!.isNetpolEnabled()  && isStreamingPlayback && user.isLoggedIn
    }

    /**
     * Built twice per internalPlay: once to read currentBitrate, and once for the player
     * configuration. Connectivity is therefore checked twice.
     */
    private fun setupBitrate() : AdaptationConfiguration {

        val adaptationConfig = AdaptationConfiguration()

        adaptationConfig.setAllowRebuffering(true)

        if (-1 != mMaxHLSBitrate) {
            adaptationConfig.setMaxSelectableVideoBitrate(mMaxHLSBitrate * 1000)
        }

        // The provider's preferred bitrate is passed as is and replaces any max set just above.
        streamingBitrateProvider?.let {
            adaptationConfig.setMaxSelectableVideoBitrate(it.getPreferredStreamingBitrate())
        }

        // The typical bitrate is in kbps, so Wi-Fi gives a startup bitrate of 2048 * 1000 and
        // mobile or no network gives 256 * 1000.
        computeHLSTypicalBitrate()
        adaptationConfig.setStartupBitrate(mTypicalHLSBitrate * 1000)

        adaptationConfig.setVideoAdaptation(videoAdaptationListener)

        return adaptationConfig
    }

    private fun setupAudioTrack() {

    }

    /**
     * Returns the player's suggested video quality id unchanged, so the player's own adaptation
     * choice is kept.
     */
    private val videoAdaptationListener =
        VideoAdaptation { videoAdaptationData: VideoAdaptationData ->
            val suggested: String = videoAdaptationData.suggested
            mMediaPlayer?.availableVideoQualities
            suggested
        }

    private fun setupSubtitles() {

    }

    private var adUrl: String? = null
    /**
     * Does nothing unless prepareAdvertisement stored an ad URL. Any exception, including a
     * missing content in the getProxyUrl call, is caught and logged so internalPlay can go on.
     */
    private fun setupAdvertisement() {
        if (adUrl == null) return
        try {
            val useThreshold: Boolean = !useNetpol()
            val proxyUrl: String = netpolUseCase.getProxyUrl(mContent!!.contentId)
            val isEmpty: Boolean = TextUtils.isEmpty(proxyUrl)
            if (useThreshold || isEmpty) { // no netpol || no proxy URL
                // no need for proxy URL params
                Timber.d("preparePlayerForPlayback - set Advertisement url " + adUrl)
                Timber.d("internalPlay")
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // Picks the startup bitrate from the available network (Wi-Fi or mobile)
    private fun computeHLSTypicalBitrate() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiInfo: NetworkInfo? = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobileInfo: NetworkInfo? = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        // Wi-Fi takes priority. Mobile and no network both give the 3G value, so the result is
        // always 2048 or 256.
        mTypicalHLSBitrate = if (wifiInfo != null && wifiInfo.isAvailable) {
            TYPICAL_HTTP_STREAMING_BITRATE_WIFI
        } else if (mobileInfo != null && mobileInfo.isAvailable) {
            TYPICAL_HTTP_STREAMING_BITRATE_3G
        } else {
            TYPICAL_HTTP_STREAMING_BITRATE_3G
        }
    }

    private fun setPlayerCustomModes() {
    }

    private fun activateAudioBooster(bEnabled: Boolean, bForceUpdate: Boolean) {
        Timber.d("internalPlay")
    }

    private var mHlsMinBitrateLimit = 0
    private val mHlsMaxBitrateLimit = 4000
    private var mSettingHLSMinLimit = false
    private val mMediaType = StreamType.UNKNOWN

    private val mJumpAllowedRangeStartTime = -1
    private val mJumpAllowedRangeEndTime = -1
    private val mbBufferingIndicationEnabled = true

    private var mTypicalHLSBitrate = -1
    private val mMinHLSBitrate = -1
    private val mMaxHLSBitrate = -1

    private var mVideoExperienceEffectMode = 0
    private var mVideoExperienceEffectValue = 50

    private var contentHasSubtitles: Boolean = false
    private var subtitlesVisible: Boolean = false

    /**
     * The delay in milliseconds between playback completion and the delayed onDestroy in
     * closeDelay.
     */
    private val _5_SECONDS = (5 * 1000).toLong()

    /**
     * A hot subject: events emitted before anyone subscribes through getNetpolStreamingEvents are
     * not replayed.
     */
    private val netpolEventsForwarder : PublishSubject<NetpolEvent> = PublishSubject.create()

    private var mVideoExpHandler: VideoExpHandler? = null
    private var mCurrentAlternateBitrate: Int = 0

    /**
     * Holds the netpol event subscription made in init. internalStop clears it when netpol is in
     * use.
     */
    private var compositeSubscription: CompositeSubscription? = CompositeSubscription()

    private enum class StreamType {
        LOCAL_FILE,
        HTTPSTR_UNKNOWN,
        HTTPSTR_VOD,
        HTTPSTR_LIVE,
        HTTPSTR_EVENT,
        HTTP_PGDL,
        UNKNOWN
    }

    /**
     * Keeps only a weak reference, so delayed messages do not keep the player object alive.
     * Messages arriving after the player object or its Bitmovin player is gone are ignored. The
     * Handler is bound to the looper of the thread that creates it.
     */
    class VideoExpHandler(bitmovinPlayer: BitmovinPlayerImpl) : Handler() {
        private val playerReference: WeakReference<BitmovinPlayerImpl>

        init {
            playerReference = WeakReference(bitmovinPlayer)
        }

        override fun handleMessage(msg: Message) {
            val mp = playerReference.get()

            if (mp == null || mp.mMediaPlayer == null) {
                return
            }

            try {
                Timber.d("internalPlay")
            } catch (ue: UnsupportedOperationException) {
                Log.w("VideoExpHandler", ue.message.toString())
            }

        }
    }

    /**
     * Each listener object forwards to a method of this class. The same instances are passed to
     * addEventListener and removeEventListener, so they must stay fields rather than be created
     * per call.
     */
    private val onTimeChangedListener = object : OnTimeChangedListener {
        override fun onTimeChanged(event: TimeChangedEvent) {
            TimeChangedListener(event)
        }
    }

    private val onSourceLoadedListener = object : OnSourceLoadedListener {
        override fun onSourceLoaded(event: SourceLoadedEvent) {
            SourceLoadedListener(event)
        }
    }

    private val onPlaybackFinishedListener = object : OnPlaybackFinishedListener {
        override fun onPlaybackFinished(event: PlaybackFinishedEvent) {
            PlaybackFinishedListener(event)
        }
    }

    private val onPausedListener = object : OnPausedListener {
        override fun onPaused(event: PausedEvent) {
            PausedListener(event)
        }
    }

    private val onPlayListener = object : OnPlayListener {
        override fun onPlay(event: PlayEvent) {
            PlayListener(event)
        }
    }

    private val onStallStartedListener = object : OnStallStartedListener {
        override fun onStallStarted(event: StallStartedEvent) {
        }
    }
    private val onStallEndedListener = object : OnStallEndedListener {
        override fun onStallEnded(event: StallEndedEvent) {
            StallEndedListener(event)
        }
    }

    private val onLicenseListener = object : OnLicenseValidatedListener {
        override fun onLicenseValidated(event: LicenseValidatedEvent) {
            LicenseValidatedListener(event)
        }
    }

    private val onMetadataParsedListener = OnMetadataParsedListener { }

    /**
     * The ReadyEvent is what actually starts playback after setup, through onReady and then
     * internalStart.
     */
    private val onReadyListener = object : OnReadyListener {
        override fun onReady(event: ReadyEvent) {
            this@BitmovinPlayerImpl.onReady(event)
        }
    }

    private val onSeekedListener = object : OnSeekedListener {
        override fun onSeeked(event: SeekedEvent) {
            onSeekComplete(event)
        }
    }

    private val onErrorListener = object : OnErrorListener {
        override fun onError(event: ErrorEvent) {
            this@BitmovinPlayerImpl.onError(event)
        }

    }

    private val onSizeListener = object : OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(event: VideoSizeChangedEvent) {
            this@BitmovinPlayerImpl.onVideoSizeChanged(event)
        }

    }

    /**
     * A second PlaybackFinished listener, next to onPlaybackFinishedListener. This one schedules
     * the delayed close. It assumes the event is never null.
     */
    private val onComplitationListener = object : OnPlaybackFinishedListener {
        override fun onPlaybackFinished(event: PlaybackFinishedEvent?) {
            onCompletion(event!!)
        }
    }

    private val onDestriyListener = OnDestroyListener {
        Timber.d("Bitmovin OnDestroyListener")
    }

    /**
     * An ad break that started during the completion delay set isClosePlayer. The player is then
     * destroyed here, once the ad ends, instead of by the cancelled timer.
     */
    private val onAdBreakFinishedListener = object : OnAdBreakFinishedListener{
        override fun onAdBreakFinished(event: AdBreakFinishedEvent) {
            Timber.d("Bitmovin OnAdBreakFinishedListener")
            mediaManagerListener?.onFinishAdvertisement()
            if(isClosePlayer){
                onDestroy()
                Timber.d("Bitmovin OnAdBreakFinishedListener isClosePlayer")
            }

        }
    }

    private val onAdFinishedListener = OnAdFinishedListener {
        Timber.d("Bitmovin ad OnAdFinishedListener")
    }

    /**
     * Each ad start reports onWaiting(true), while the ad break start has already reported
     * onWaiting(false).
     */
    private val onAdStartedListener = object : OnAdStartedListener{
        override fun onAdStarted(event: AdStartedEvent) {
            mediaManagerListener?.onWaiting(true)
            Timber.d("Bitmovin ad OnAdStartedListener")
        }
    }

    /**
     * A pending completion close is cancelled and turned into isClosePlayer. Teardown then waits
     * for the ad break to finish rather than cutting the ad off after 5 seconds.
     */
    private val onAdBreakStartedListener = object : OnAdBreakStartedListener{
        override fun onAdBreakStarted(event: AdBreakStartedEvent) {
            mediaManagerListener?.onStartAdvertisement()
            mediaManagerListener?.onWaiting(false)
            if(closeDelayHandler!= null){
                closeDelayHandler?.removeCallbacksAndMessages(null)
                closeDelayHandler=null
                isClosePlayer=true
            }
            Timber.d("Bitmovin OnAdBreakStartedListener")
        }
    }

    /**
     * Reports the event timestamp truncated to an Int, then tells the player to skip the ad.
     */
    private val onAdSkippedListener = object : OnAdSkippedListener{
        override fun onAdSkipped(event: AdSkippedEvent) {
            mediaManagerListener?.onSkippableAdvertisement(event.timestamp.toInt())
            mMediaPlayer?.skipAd()
            Timber.d("Bitmovin ad OnAdSkippedListener")
        }
    }
    private val onAdClickedListener = OnAdClickedListener {
        Timber.d("Bitmovin ad OnAdClickedListener")
    }

    private val onAdErrorListener = OnAdErrorListener {
        Timber.d("Bitmovin ad OnAdErrorListener ")
    }

    private val onAdLinearityChangedListener = OnAdLinearityChangedListener { }

    private val onAdManifestLoadListener = OnAdManifestLoadListener { }

    private val onAdManifestLoadedListener = OnAdManifestLoadedListener { }

    private val onAdQuartileListener = OnAdQuartileListener { }

    private val onAdScheduledListener = OnAdScheduledListener { }

    /**
     * Set from the configurator in play. A non-null value makes setupDrmWidevine build a Widevine
     * configuration.
     */
    private var mDrmLicenseAcquisitionUrl: String? = null
    private var mDrmLicenseAcquisitionUrlParameters: String? = null
    private var mDrmLicenseAcquisitionCustomData: String? = null
    private var mDrmLicenseAcquisitionCookie: String? = null
    private var mDrmPersonalizationUrl: String? = null
    private var mDrmPersonalizationCustomData: String? = null
    private var mDrmPersonalizationAppVersion: String? = null

    /**
     * Returns false when no player exists. Otherwise it stores the mode and value and returns
     * true. A mode above 0 makes internalStart post a message to VideoExpHandler 50 ms after
     * playback starts.
     */
    private fun setVideoExperienceConfig(mode: Int, value: Int): Boolean {
        var rv = false
        if (mMediaPlayer != null) {
            try {
                Log.v(TAG, "setVideoExperienceConfig: + " + mode + ", value=" + value)
                Timber.d("internalPlay")
                mVideoExperienceEffectValue = value
                mVideoExperienceEffectMode = mode
                rv = true
            } catch (ue: UnsupportedOperationException) {
                Log.w(TAG, "setVideoExperienceConfig - setVideoExperienceConfig not supported")
            }

        }
        return rv
    }

    /**
     * Pauses the player only if it is playing, saving the position. With netpol, it ends the
     * netpol timer and streaming for the content. It then logs VIDEO_STOP. It sends no onStop
     * report and does not release the view; onDestroy does both.
     */
    override fun stop() {
        if (mMediaPlayer != null && mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            pauseThresholdTimer()
            bufferingTimer?.stopBuffering()

            internalPause()

            Timber.d("Netpol-streaming. Stopped at: %s", mPlaybackPosition)
            mediaManagerListener?.onStreamStatusChange("stopped")
        }

        getPlaybackType()

        // useNetpol is checked again here, so a settings change since play decides whether netpol
        // is cancelled.
        if (useNetpol()) {
            netpolTimer?.let {
                it.cancelStreaming()
                netpolTimer = null
            }
            netpolUseCase.onStreamingCancel(mContent)

        }
        // Called again even when the playing branch already stopped buffering. The call is made
        // unconditionally.
        bufferingTimer!!.stopBuffering()
        internalStop()
    }

    /**
     * Pausing the threshold timer first captures the elapsed delta, and internalPause then saves
     * the position. stopContentOnPause reports both values. Inside this class, only PACK_DEPLETED
     * passes pauseSession as true.
     */
    override fun pause(pauseSession: Boolean, trigger: StopContentTrigger) {
        val analyticsEvent = AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
            .context(
                PipelineContext("videoPaused")
            ).build()
        AVALoggingManager.getInstance().logData(Events.PAUSE, analyticsEvent)
        pauseThresholdTimer()
        bufferingTimer!!.stopBuffering()

        internalPause()

        // Read after the player is paused, so the netpol or network playback type reflects the
        // moment of the pause.
        val playbackType = getPlaybackType()

        if (useNetpol()) {
            // Pausing the netpol session happens only on request. A plain user pause keeps the
            // session and only pauses the netpol timer.
            if (pauseSession) {
                Timber.d("Netpol-streaming. Pause session: %s", mContent!!.contentId)
                netpolUseCase.pauseSession(mContent!!.contentId, true)
                mediaManagerListener?.onStreamStatusChange("paused")

            }

            stopContentOnPause(playbackType, trigger)
            netpolTimer?.let {
                Timber.d("Netpol-streaming. Pause timer (playback paused)")
                netpolTimer!!.pauseStreaming()
            }

        } else {
            mediaManagerListener?.onStreamStatusChange("paused")
            stopContentOnPause(playbackType, trigger)
        }
        if (mediaManagerListener != null && mediaManagerListener != null) {
            mediaManagerListener!!.onPauseCompleted()
        }
    }

    /**
     * delta is in milliseconds and converted to seconds, so 90000 seeks to 90.0. The threshold
     * timer stays paused; trackSeekBarTouch(false) resumes it. scrubEndPosition receives the
     * millisecond value.
     */
    override fun seekTo(delta: Long) {
        Timber.d("Bitmovin seekTo : " + delta)
        val analyticsEvent =
            AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user).context(
                PipelineContext("seekToStart")
            ).build()
        AVALoggingManager.getInstance().logData(Events.TRICK_PLAY_START, analyticsEvent)
        pauseThresholdTimer()
        // The start and stop analytics events are logged around this call within the same call,
        // not after the player's SeekedEvent.
        internalSeekTo(delta.toDouble() / 1000)
        val analyticsEvent1 =
            AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user).context(
                PipelineContext("seekToStop")
            ).scrubEndPosition(delta).build()
        AVALoggingManager.getInstance().logData(Events.TRICK_PLAY_STOP, analyticsEvent1)
    }

    override fun trackSeekBarTouch(isSeeking: Boolean) {
        Timber.d("Bitmovin STOP_CONTENT trackSeek: isSeeking=" + isSeeking)
        if (isSeeking) {
            pauseThresholdTimer()
        } else {
            resumeThresholdTimer()
        }
    }

    /**
     * multiplier is treated as an absolute position in seconds, so 30 seeks to 30.0.
     * onForwardCompleted fires right away, before the seek finishes.
     */
    override fun forward(multiplier: Int) {
        Log.d(TAG, "forward: " + multiplier)
        pauseThresholdTimer()
        internalSeekTo(multiplier.toDouble())
        if (mediaManagerListener != null && mediaManagerListener != null) {
            mediaManagerListener!!.onForwardCompleted()
        }
    }

    override fun rewind(multiplier: Int) {
        Log.d(TAG, "rewind: " + multiplier)
        pauseThresholdTimer()
        internalSeekTo(multiplier.toDouble())
        if (mediaManagerListener != null && mediaManagerListener != null) {
            mediaManagerListener!!.onRewindCompleted()
        }

    }

    /**
     * Returns milliseconds. While playing, the player's time is used if it is above zero;
     * otherwise the saved position is used. Both are truncated to whole seconds first, so 12.7 s
     * gives 12000.
     */
    override fun getCurrentPosition(): Long {
        return 1000L * if (mMediaPlayer != null && mMediaPlayer!!.isPlaying()) if (getCurrentTime() > 0) getCurrentTime() else mPlaybackPosition.toLong() else mPlaybackPosition.toLong()
    }
    /**
     * Whole seconds, truncated from the player's Double time. It gives 0 when no player exists.
     */
    private fun getCurrentTime():Long{
        return mMediaPlayer?.currentTime?.toLong()?:0L
    }
    override fun resumePlayback() {
        resume()
    }

    /**
     * With no player, nothing happens and no completion callback is sent. Netpol content goes
     * through netpolResume. When the player is already playing, only the status text changes and
     * onResumeCompleted is not sent.
     */
    override fun resume() {
        Timber.d("Bitmovin resume")
        if (mMediaPlayer == null) {
            Timber.e("Player-resume skipped: player is null!")
            return
        }

        if (useNetpol()) {
            netpolResume()
            return
        }
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying()) {
            mediaManagerListener?.onStreamStatusChange("playing... (resume skipped)")
            mContent?.let {
                Timber.d("Player-resume skipped: %s is playing", mContent!!.contentId)
            }
            return
        }
        internalResume()
        resumeThresholdTimer()
        resumeCompleted()

    }

    /**
     * Three cases. Already playing only updates the status. A paused session is restarted, and the
     * player waits for START. An unpaused session is started if inactive, then the player resumes
     * at once. Unlike resume, this path always ends with resumeCompleted.
     */
    private fun netpolResume() {

        Timber.d("Bitmovin netpolResume")
        val contentId = mContent!!.contentId

        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying()) {
            mediaManagerListener?.onStreamStatusChange("playing... (resume skipped)")
            Timber.d("Netpol-streaming. Player-resume skipped: %s is playing", contentId)
        } else {
            Timber.d("Bitmovin 0 if session is paused - resume session and wait for NETPOL_START")
            // if session is paused - resume session and wait for NETPOL_START
            if (netpolUseCase.isSessionPaused(contentId)) {
                Timber.d("Netpol-streaming. Resume session: %s", contentId)
                netpolUseCase.startStreamingSession(mContent, isPrimeTimeEligible)
                mediaManagerListener?.onWaiting(false)
                mediaManagerListener?.onStreamStatusChange("waiting...")
            } else {
                Timber.d("Bitmovin 1 session is not paused")
                // session is not paused
                if (!netpolUseCase.isSessionActive(contentId)) { // Resume; iSessionActive=false
                    netpolUseCase.onStreamingStart(contentId)
                    mediaManagerListener?.onWaiting(true)
                } else {
                    Timber.d("Netpol-streaming. Resume: session %s, iSessionActive=true", contentId)
                }
                internalResume()
                resumeThresholdTimer()
            }
        }
        resumeCompleted()
    }

    private fun resumeCompleted() {

        val analyticsEvent = AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
            .context(PipelineContext("unpause")).build()
        AVALoggingManager.getInstance().logData(Events.UNPAUSE, analyticsEvent)
        if (mediaManagerListener != null && mediaManagerListener != null) {
            mediaManagerListener!!.onResumeCompleted()
        }

    }

    /**
     * The purchase is reported to netpol before resume, so the session state netpolResume reads
     * already includes the new pack.
     */
    override fun resumeAfterPurchase() {
        if (useNetpol()) {
            netpolUseCase.onPackPurchased(
                mContent!!.contentId
            )
        }
        resume()
    }

    /**
     * Pauses if playing, ends the netpol timer and streaming, and reports a USER_STOP with
     * isCompleted false. The saved position is therefore stored as the bookmark.
     */
    override fun retry() {
        mediaManagerListener?.onStreamStatusChange("restarting stream...")

        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying()) {
            pauseThresholdTimer()
            bufferingTimer?.stopBuffering()
            internalPause()
            Timber.d("Netpol-streaming. Paused for retry")
        }

        val playbackType = getPlaybackType()

        if (useNetpol()) {
            netpolTimer?.let {
                netpolTimer!!.cancelStreaming()
                netpolTimer = null
            }
            netpolUseCase.onStreamingCancel(mContent)

        }
        // playbackType was read before netpol streaming was cancelled above.
        stopContent(false, playbackType, StopContentTrigger.USER_STOP)  // save bookmark
        Timber.d("internalPlay")

    }


    /**
     * mDuration is in seconds, so 600 gives 600000 ms.
     */
    override fun getDuration(): Long {
        return mDuration * 1000
    }

    override fun getAdDuration(): Long {
        return adDuration
    }

    override fun isPlaying(): Boolean {
        return if (mMediaPlayer != null) {
            mMediaPlayer!!.isPlaying()
        } else false
    }

    override fun setDataProvider(provider: IMediaSettingsProvider?) {
        this.mSettingsProvider = provider
    }

    override fun setStreamingBitrateProvider(provider: StreamingBitrateProvider?) {
        streamingBitrateProvider = provider
    }

    override fun isOffline(): Boolean {
        return isOffline
    }

    override fun getDeltaThreshold(): Int {
        return mDeltaThreshold
    }

    override fun isLive(): Boolean {
        return false
    }

    override fun switchSubtitles() {
        Timber.d("Bitmovin internalPlay")
    }

    override fun isSubtitlesVisible(): Boolean {
        return subtitlesVisible
    }

    /**
     * Reports the position after the seek in whole seconds from the player, not the SeekedEvent's
     * timestamp.
     */
    fun onSeekComplete(seekedEvent: SeekedEvent) {
        Timber.d("Bitmovin onSeekComplete : " + seekedEvent.timestamp)

        if (mediaManagerListener != null && mediaManagerListener != null) {
            mediaManagerListener!!.onSeekToCompleted(getCurrentTime().toInt())
        }
    }

    fun onVideoSizeChanged(videoSizeChangedEvent: VideoSizeChangedEvent) {
        Log.d(
            TAG,
            "onVideoSizeChanged -> (" + videoSizeChangedEvent.width + ", " + videoSizeChangedEvent.height + ")"
        )

    }

    fun checkDeviceId(appContext: Context): Boolean {
        return false
    }

    /**
     * Idempotent: once a player exists, it returns true without registering listeners again, so
     * each player gets each listener once. Without a parent view in the configurator, no player is
     * created and the result is false.
     */
    private fun initPlayer(): Boolean {
        var mPlayer = false

        if (isPlayerInitialized) {
            return true
        }

        // The view and player are created only here. They need the configurator from play, so play
        // must set mConfigurator before any initPlayer call.
        mConfigurator?.parentView?.let {
            createPlayerView(it)
        }

        mMediaPlayer?.let {
            it.addEventListener(onReadyListener)
            it.addEventListener(onSeekedListener)
            it.addEventListener(onErrorListener)
            it.addEventListener(onSizeListener)
            it.addEventListener(onComplitationListener)
            it.addEventListener(onTimeChangedListener)
            it.addEventListener(onSourceLoadedListener)
            it.addEventListener(onPlaybackFinishedListener)
            it.addEventListener(onPausedListener)
            it.addEventListener(onPlayListener)
            it.addEventListener(onStallEndedListener)
            it.addEventListener(onLicenseListener)
            it.addEventListener(onDestriyListener)
            it.addEventListener(onAdBreakFinishedListener)
            it.addEventListener(onAdBreakStartedListener)
            it.addEventListener(onAdStartedListener)
            it.addEventListener(onAdClickedListener)
            it.addEventListener(onAdErrorListener)
            it.addEventListener(onAdFinishedListener)
            it.addEventListener(onAdLinearityChangedListener)
            it.addEventListener(onAdManifestLoadListener)
            it.addEventListener(onAdManifestLoadedListener)
            it.addEventListener(onAdQuartileListener)
            it.addEventListener(onAdScheduledListener)
            it.addEventListener(onAdSkippedListener)
            it.addEventListener(onMetadataParsedListener)


        }

        // Reflects whether createPlayerView ran, which is what callers can rely on.
        mPlayer = isPlayerInitialized

        return mPlayer
    }

    /**
     * The parent must be a FrameLayout, or the cast throws. The player is taken from the new view,
     * so view and player are always created together.
     */
    private fun createPlayerView(parentView: View){
        mMediaPlayerView = BitPlayerView(parentView.context)
        mMediaPlayer = mMediaPlayerView?.player

        (parentView as FrameLayout).addView(mMediaPlayerView)
        isPlayerInitialized = true

    }

    /**
     * Removes the same thirteen listeners that initPlayer adds first. The ad and metadata
     * listeners stay on the player that resetPlayer destroys right after.
     */
    private fun removePlayerListener(){
        mMediaPlayer?.let {
            it.removeEventListener(onReadyListener)
            it.removeEventListener(onSeekedListener)
            it.removeEventListener(onErrorListener)
            it.removeEventListener(onSizeListener)
            it.removeEventListener(onComplitationListener)
            it.removeEventListener(onTimeChangedListener)
            it.removeEventListener(onSourceLoadedListener)
            it.removeEventListener(onPlaybackFinishedListener)
            it.removeEventListener(onPausedListener)
            it.removeEventListener(onPlayListener)
            it.removeEventListener(onStallEndedListener)
            it.removeEventListener(onLicenseListener)
            it.removeEventListener(onDestriyListener)
        }
    }
    /**
     * The old player is stopped and destroyed, and its view is removed from the parent layout.
     * isPlayerInitialized is cleared so the next initPlayer creates a new view and player.
     */
    private fun resetPlayer(){
        mMediaPlayerView?.let {
            // The player is stopped and destroyed only if it was initialized. The view is detached
            // from its parent in either case.
            if (isPlayerInitialized) {
                removePlayerListener()
                it.onStop()
                it.onDestroy()
            }
            (it.parent as? ViewGroup)?.removeView(it)
        }
        mMediaPlayer =null
        mMediaPlayerView=null
        isPlayerInitialized = false
    }

    /**
     * Refuses when no player is initialized, or when the player is paused, since a paused player
     * is resumed through internalStart instead. It returns true once setup was handed the
     * configuration. Playback itself begins later, on ReadyEvent.
     */
    private fun internalPlay(manifestUrl: String?): Boolean {

        Timber.d("Bitmovin internalPlay")

        if (!isPlayerInitialized || mMediaPlayer != null && mMediaPlayer!!.isPaused() == true) {
            Log.e(TAG, "playerSetup - error, the player does not exists")
            return false
        }
        var rv = false

        try {
            setupGoogleCast()

            try {
                // setupBitrate also sets mTypicalHLSBitrate. Failures in this block are logged and
                // do not stop the source from being set up.
                currentBitrate = setupBitrate().maxSelectableVideoBitrate
                setupAudioTrack()
                setupSubtitles()
                setupAdvertisement()
                setPlayerCustomModes()
                // A new handler is made on each play. Its looper is the calling thread's, so
                // internalPlay must run on a thread with a looper.
                mVideoExpHandler = VideoExpHandler(this)
            }catch (e: IllegalStateException) {
                Log.w(TAG, "preparePlayerForPlayback, state exception: " + e.message)
            }catch (ue: UnsupportedOperationException) {
                Log.w(TAG, "preparePlayerForPlayback, state exception: " + ue.message)
            }

            setupLiveSeeking()

            val playerConfiguration = getPlayerConfiguration(manifestUrl)
            // The source, DRM, style, adaptation and ad configuration all go to the player in this
            // single call.
            mMediaPlayer?.setup(playerConfiguration)

            rv = true

        } catch (iae: IllegalArgumentException) {
            Log.e(TAG, "Play Error", iae)
            iae.printStackTrace()
        } catch (ise: IllegalStateException) {
            Log.e(TAG, "Play Error", ise)
            ise.printStackTrace()
        } catch (e: IOException) {
            Log.e(TAG, "Play Error", e)
            e.printStackTrace()
        } catch (e: UnsupportedDrmException) {
            Log.e(TAG, "Play Error", e)
        }

        return rv

    }

    private fun setupLiveSeeking(){

    }

    /**
     * Wraps the manifest URL in one source item, attaching Widevine only when a license URL is
     * set.
     */
    private fun getSourceConfiguration(manifestUrl: String?):SourceConfiguration {
        val configuration = SourceConfiguration()
        val item = SourceItem(manifestUrl)

        val wideVineDRMConifiguration = setupDrmWidevine()
        wideVineDRMConifiguration?.let {
            item.addDRMConfiguration(it)
        }
        configuration.addSourceItem(item)

        return configuration
    }

    private fun getStyleConfiguration() : StyleConfiguration{
        val styleConfiguration = StyleConfiguration()
        // The player's built-in UI is turned off, so only the video surface is shown.
        styleConfiguration.isUiEnabled = false
        return styleConfiguration
    }

    /**
     * One ad item scheduled at the "pre" position, with a single IMA source built from adUrl.
     */
    private fun getAdvertisingConfiguration() : AdvertisingConfiguration{
        val adSource = AdSource(AdSourceType.IMA, adUrl)
        val adItem = AdItem("pre", arrayOf(adSource))
        val advertisementConfiguration=  AdvertisingConfiguration(adItem)
        return advertisementConfiguration
    }

    private fun getPlayerConfiguration(manifestUrl: String?): PlayerConfiguration {
        val conifigurator = PlayerConfiguration()
        conifigurator.styleConfiguration =getStyleConfiguration()
        conifigurator.sourceConfiguration = getSourceConfiguration(manifestUrl)
        conifigurator.adaptationConfiguration = setupBitrate()
        // Live content and content without an adUrl get no advertising configuration. Other
        // content gets one IMA pre-roll built from adUrl.
        if (!isLife && adUrl != null){
            conifigurator.advertisingConfiguration =getAdvertisingConfiguration()
        }

        return conifigurator
    }

    /**
     * Returns the whole first cookie string that contains playback_token=, or an empty string when
     * there is none. That string is sent unchanged as the license request's cookie header.
     */
    private fun getPlayTokenFromCookies():String {
        val cookies = sessionManager.getCookies()
        val iterator =  cookies

        var filterdList =  iterator.filter { it.indexOf("playback_token=") != -1 }

        var data = ""
        if (filterdList.isNotEmpty()){
             data=filterdList[0]
        }
        return data
    }

    /**
     * Returns null when no license URL is set. Otherwise it returns a Widevine configuration whose
     * cookie header comes from the session cookies. The header is empty when no playback token
     * cookie exists. All three license callbacks return null.
     */
    private fun setupDrmWidevine(): WidevineConfiguration? {

        var config: WidevineConfiguration? = null

        val playTokenFromSession = getPlayTokenFromCookies()

        mDrmLicenseAcquisitionUrl?.let {
             config = DRMConfiguration.Builder()
                    .uuid(WidevineConfiguration.UUID)
                    .licenseUrl(it)
                    .putHttpHeader("cookie",playTokenFromSession)
                    .build()
        }

        config?.prepareLicenseCallback = object : PrepareLicenseCallback{
            override fun prepareOfflineLicense(licenseData: LicenseData): LicenseData? {
                return null
            }

            override fun prepareReleaseOfflineLicense(licenseData: LicenseData): LicenseData? {
                return null
            }

            override fun prepareLicense(licenseData: LicenseData): LicenseData? {
                return null
            }

        }

        return config
    }

    private fun setupGoogleCast() {

    }

    /**
     * Builds the manifest URL that goes through the netpol proxy, falling back to the original URL.
     * @return String
     */
    private fun getProxyManifestUrl(): String? {
        var file = ""
        try {
            file = manifestUrl!!.split("://").toTypedArray()[1]
        } catch (e: Exception) {
            Timber.e(e, "Netpol-streaming. getProxyManifestUrl() failed. Invalid url:%s", manifestUrl)
        }

        val proxyUrl = netpolUseCase.getProxyUrl(mContent!!.contentId)

        // http<s>://proxy-url + filename_with_path_from_url
        if (TextUtils.isEmpty(proxyUrl)) {
            Timber.d("Netpol-streaming. getProxyManifestUrl(), no proxy: %s", manifestUrl)
            return manifestUrl
        }

        // The proxy URL is joined directly to host/path, so any separator must already be at the
        // end of the proxy URL.
        val proxyManifestUrl = String.format("%s%s", proxyUrl, file)
        // A joined string that is not a well-formed web URL is dropped, and the original CDN URL
        // is used instead.
        if (Patterns.WEB_URL.matcher(proxyManifestUrl).matches()) {
            Timber.d("Netpol-streaming. getProxyManifestUrl(): %s", proxyManifestUrl)
            return proxyManifestUrl
        }

        return manifestUrl
    }

    /**
     * Used both as the exception message and as the error description of the ERROR event that
     * checkProxyData forwards.
     */
    val PROXY_URL_INVALID = "PROXY_URL_INVALID"
    val SESSION_ID_MISSING = "SESSION_ID_MISSING"

    /**
     * Returns true if the proxy data is valid.
     *
     * @return boolean
     */
    private fun checkProxyData(): Boolean {
        // Without netpol, or while the pack is not consumed, there is nothing to check. Otherwise
        // the first failing check, the SP config and then the session id, decides the error text.
        if (!useNetpol()) {
            return true
        }

        val contentId: Int = mContent!!.contentId
        if (!netpolUseCase.isPackConsumed(contentId)) {
            return true
        }

        val errorMessage: String
        if (!netpolUseCase.isSPConfigValid(contentId)) {
            errorMessage = PROXY_URL_INVALID
        } else if (!netpolUseCase.isSessionIdValid(contentId)) {
            errorMessage = SESSION_ID_MISSING
        } else {
            errorMessage = ""
        }

        // Forward the ERROR event
        if (!TextUtils.isEmpty(errorMessage)) {
            // The event goes straight to subscribers and bypasses filterNetpolEvent and
            // onNetpolEvent. This method changes no player state itself.
            val event = NetpolEvent.error(contentId, false, AVSException(errorMessage), errorMessage)

            netpolEventsForwarder.onNext(event)
            return false
        }

        return true
    }

    /**
     * Does nothing without a player. With no saved position, playback starts from the player's
     * position. With a saved position, a paused player is simply resumed.
     */
    private fun internalStart() {


        Timber.v("Bitmovin internalStart - mPlaybackPosition: $mPlaybackPosition")
        // play from where left off
        mMediaPlayer?.let {
            if (mPlaybackPosition > 0) {
                if (mMediaPlayer != null && mMediaPlayer!!.isPaused()) {
                    Timber.v("Bitmovin internalStart - resume")
                    internalResume()
                } else if (mPlaybackPosition + 0.5 >= mDuration) {
                    Timber.v("Bitmovin internalStart - mediaplayer startAt %s, duration %s", 0, mDuration)
                    internalSeekTo(0.0)
                    startPlay()
                } else {
                    Timber.v("Bitmovin internalStart - mediaplayer startAt %s, duration %s", mPlaybackPosition, mDuration)
                    internalSeekTo(mPlaybackPosition.toDouble())
                    startPlay()
                }
            } else {
                Timber.v("Bitmovin internalStart - mediaplayer start")
                startPlay()
            }

            // mVideoExpHandler is created in internalPlay, which always runs before onReady leads
            // here.
            if (mVideoExperienceEffectMode > 0) {
                val message = Message.obtain(null, 0, 0, 0)
                mVideoExpHandler!!.sendMessageDelayed(message, 50)
            }

            // Set only once playback has been started. It is never cleared within this class.
            mCanSeek = true
            mediaManagerListener?.onWaiting(true)

        }
    }

    private fun startPlay(){
        mMediaPlayer?.let {
            // This overwrites any position internalSeekTo just stored with the player's current
            // time, read before play starts.
            mPlaybackPosition = it.currentTime
            it.play()
            Timber.v("Bitmovin startPlay")
        }
    }

    /**
     * The position is saved before the pause, so it is the moment of pausing that
     * stopContentOnPause and internalStart later use.
     */
    private fun internalPause() {
        mMediaPlayerView?.onPause()

        mMediaPlayer?.let {
            mPlaybackPosition = it.currentTime
            it.pause()
            Timber.v("Bitmovin internalPause")
        }

    }

    /**
     * Plays from wherever the player is; it does not seek to the saved position.
     */
    private fun internalResume() {
        mMediaPlayerView?.onResume()

        mMediaPlayer?.let {
            it.play()
            mediaManagerListener?.onStreamStatusChange("playing...")
            Timber.v("Bitmovin internalResume")
        }
    }

    private fun internalSeekTo(position: Double) {
        // The target is stored first, so the saved position follows the request even when no
        // player exists.
        mPlaybackPosition = position
        mMediaPlayer?.let {
            it.seek(position)
            Timber.v("Bitmovin internalSeekTo : ", position)
        }
    }

    /**
     * destroyPlayer runs first so the stop report uses the live player's position. The view is
     * then stopped and destroyed. It is not removed from its parent here, and the next initPlayer
     * creates a new one.
     */
    override fun onDestroy() {
        destroyPlayer()
        mMediaPlayerView?.let {
            it.onStop()
        }

        mMediaPlayerView?.let {
            it.onDestroy()
        }
        Timber.v("Bitmovin onDestroy Player")
        isPlayerInitialized = false
    }

    /**
     * When netpol is in use, the event subscription is cleared so the next init subscribes again.
     */
    private fun internalStop() {

        if (useNetpol()) {
            compositeSubscription!!.clear()
        }

        val analyticsEvent = AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback, AVAEvent.INITIATEDBY.user)
            .context(PipelineContext("videoStopped")).build()
        AVALoggingManager.getInstance().logData(Events.VIDEO_STOP, analyticsEvent)

        Timber.v("Bitmovin internalStop")
    }

    /**
     * Reports the end of playback. It counts as completion when a close delay is pending or an ad
     * break deferred the close. When called from the closeDelay runnable, closeDelayHandler is
     * still set, so completion is reported.
     */
    private fun destroyPlayer() {
        Timber.tag(TAG).d("Info: Completed")
        // Pausing the threshold timer first captures the final delta before stopContent reads
        // mDeltaThreshold.
        pauseThresholdTimer()

        val playbackType = getPlaybackType()
        val isCompleted = closeDelayHandler != null || isClosePlayer

         // Without a player, the last saved position is reported.
         mMediaPlayer?.let {
             // On completion, setting the position to the full duration makes stopContent treat it
             // as the end and store 0 when threshold reporting is on. For example, duration 600.0
             // with mDuration 600 gives a bookmark of 0. Otherwise the current position is kept.
             mPlaybackPosition = if (isCompleted) it.duration else it.currentTime
         }
            if (useNetpol()) {
                netpolTimer?.stopStreaming()

            }

        bufferingTimer?.stopBuffering()

        internalStop()
        // Only completion uses the COMPLETION trigger. Any other destroy, such as an app-initiated
        // onDestroy, is reported as USER_STOP.
        stopContent(isCompleted, playbackType, if (isCompleted) StopContentTrigger.COMPLETION else StopContentTrigger.USER_STOP)
        isClosePlayer=false
        Timber.v("Bitmovin destroyPlayer")
    }

    /**
     * Only one delayed close can be pending, because a second completion while the handler exists
     * is ignored. Five seconds later onDestroy runs and the handler is cleared. An ad break
     * starting in between cancels the delay.
     */
    private fun closeDelay() {
        if (closeDelayHandler == null) {
            closeDelayHandler = Handler()
            val closePlayer = object : Runnable {
                override fun run() {
                    onDestroy()
                    closeDelayHandler = null
                    Timber.d("Bitmovin closeDelay without ad")
                }
            }
            closeDelayHandler?.let {
                it.postDelayed(closePlayer, _5_SECONDS)
            }
            Timber.d("Bitmovin closeDelay")
        }
    }

    /**
     * Does nothing when no listener is set. Otherwise it reports the position with delta 0 when
     * thresholds are off, or with mDeltaThreshold when they are on. It then sets the offline and
     * threshold flags back to their defaults for the next content.
     */
    private fun stopContent(isCompleted: Boolean, playbackType: PlaybackType, trigger: StopContentTrigger) {
        Timber.d("Bitmovin stopContent: " + mPlaybackPosition)
        if (mediaManagerListener != null) {
            val isOpenTime = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted
            if (!mUseThreshold) {
                mediaManagerListener?.let {
                    it.onStop(mPlaybackPosition.toInt(), 0, isCompleted, isOpenTime, playbackType, trigger)
                }
            } else {
                // The comparison uses whole seconds, so 599.9 against a duration of 600 stays 599,
                // while 600.4 becomes 0. A negative position at completion also becomes 0.
                if (isCompleted && (mPlaybackPosition < 0 || mPlaybackPosition.toLong() == mDuration)) {
                    mPlaybackPosition = 0.0
                }
                mediaManagerListener?.let {
                    it.onStop(mPlaybackPosition.toInt(), mDeltaThreshold, isCompleted, isOpenTime, playbackType, trigger)
                }
                // The threshold timer and delta are cleared here only in threshold mode. onReady
                // creates a new timer for the next playback.
                mThresholdTimer = null
                mDeltaThreshold = 0
            }
            isOffline = false
            mUseThreshold = true
        }
    }

    /**
     * Like stopContent but for a pause. In threshold mode, a position at the end resets to 0 even
     * without completion. The report is sent only while a threshold timer exists, with the delta
     * taken from its elapsed time, which is then reset.
     */
    private fun stopContentOnPause(playbackType: PlaybackType, trigger: StopContentTrigger) {
        Timber.d("Bitmovin stopContentOnPause: " + mPlaybackPosition)
        if (mediaManagerListener != null) {
            val isOpenTime = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted
            if (!mUseThreshold) {
                mediaManagerListener?.let {
                    it.onPause(mPlaybackPosition.toInt(), 0, isOpenTime, playbackType, trigger)
                }
            } else {
                // Example: a pause at 600.2 s with mDuration 600 reports 0, while a pause at 300.0
                // s reports 300.
                if (mPlaybackPosition < 0 || mPlaybackPosition.toLong() == mDuration) {
                    mPlaybackPosition = 0.0
                }
                // Before the first ReadyEvent, no timer exists, so a threshold-mode pause sends no
                // onPause at all.
                if (mThresholdTimer != null) {
                    mDeltaThreshold = mThresholdTimer!!.elapsedTime.toInt()
                    mThresholdTimer!!.resetElapsedTime()

                    mediaManagerListener?.let {
                        it.onPause(mPlaybackPosition.toInt(), mDeltaThreshold, isOpenTime, playbackType, trigger)
                    }
                    mDeltaThreshold = 0
                }
            }
            // These flags are reset on every pause as well, the same as in stopContent.
            isOffline = false
            mUseThreshold = true
        }
    }

    /**
     * Collect data from netpol, if available. Otherwise, make a best guess based on the network type.
     *
     * @return PlaybackType
     */
    private fun getPlaybackType(): PlaybackType {
        // With netpol, the type comes from the netpol session, using content id 0 when no content
        // is set. Otherwise it is guessed from the current connection type.
        val playbackType: PlaybackType

        if (useNetpol()) {
            val contentId = if (mContent != null) mContent!!.contentId else 0
            playbackType = netpolUseCase.getPlaybackType(contentId)

        } else {
            val networkType = networkService.getCurrentConnectionType()
            playbackType = StopContentUtils.getPlaybackType(networkType) // make a guess
        }

        return playbackType
    }

    /**
     * Does nothing for offline playback. Any previous timer is replaced. While the player is
     * playing, each tick copies the player's position into mPlaybackPosition, so stop reports stay
     * current.
     */
    private fun startThresholdTimer() {
        if (!mUseThreshold) return

        mThresholdTimer = DeltaThresholdTimer(mDuration, 1000,
                object : DeltaThresholdTimer.CountdownListener {

                    override fun onTick(l: Long) {
                        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying()) {
                            mPlaybackPosition = getCurrentTime().toDouble()
                        }
                    }

                })
        Log.d("STOP_CONTENT", "started. dt=" + mDeltaThreshold)
    }

    /**
     * No-op without a timer or when it is already paused. Repeated calls during a seek therefore
     * keep the delta from the first pause.
     */
    private fun pauseThresholdTimer() {
        if (!mUseThreshold) return
        if (mThresholdTimer != null && !mThresholdTimer!!.isPaused()) {
            mThresholdTimer!!.pause()
            mDeltaThreshold = mThresholdTimer!!.elapsedTime.toInt()
            Log.d("STOP_CONTENT", "paused. dt=" + mDeltaThreshold)
        }
    }

    /**
     * Passes the current mDuration, so a duration that changed on a later ReadyEvent is taken into
     * account.
     */
    private fun resumeThresholdTimer() {
        if (!mUseThreshold) return
        if (mThresholdTimer != null && mThresholdTimer!!.isPaused()) {
            mThresholdTimer!!.resume(mDuration)
            Log.d("STOP_CONTENT", "resumed. dt=" + mDeltaThreshold)
        }
    }


    /**
     * Completion is reported later, either after the 5 second delay or when an ad break that
     * starts meanwhile finishes.
     */
    fun onCompletion(playbackFinishedEvent: PlaybackFinishedEvent) {
        closeDelay()
    }

    fun onInfo(mp: BitmovinPlayer, what: Int, extra: Int): Boolean {

        return true
    }

    fun onDownloadUpdate(mp: BitmovinPlayer, percent: Int) {

        Log.d(TAG, "Download percent: " + percent)
    }

    fun onError(error: ErrorEvent?) {

        // A null event gives a null code, which falls to the else branch as "Error: null, message
        // null".
        val errMessage = error?.message
        val errorCode = error?.code
        var errorResult: String?
        when (errorCode) {
            3000-> {
                errorResult = "UNKNOWN_ERROR"
            }
            3011-> {
                errorResult = "DRM_REQUEST_HTTP_STATUS"
            }
            3019-> {
                errorResult = "DRM_REQUEST_ERROR"
            }
            3021-> {
                errorResult = "DRM_UNSUPPORTED"
            }
            2200-> {
                errorResult = "OFFLINE_ERROR"
            }
            2201-> {
                errorResult = "OFFLINE_INSUFFICIENT_STORAGE"
            }
            2202-> {
                errorResult = "OFFLINE_ERROR"
            }
            1016-> {
                errorResult = "LICENSE_ERROR"
            }
            1017-> {
                errorResult = "LICENSE_ERROR_INVALID_DOMAIN"
            }
            1018-> {
                errorResult = "LICENSE_ERROR_INVALID_SERVER_URL"
            }
            1020-> {
                errorResult = "SOURCE_ERROR"
            }
            4000-> {
                errorResult = "DRM_SESSION_ERROR"
            }
            4001-> {
                errorResult = "FILE_ACCESS"
            }
            4002-> {
                errorResult = "LOCKED_FOLDER"
            }
            4003-> {
                errorResult = "DEAD_LOCK"
            }
            4004-> {
                errorResult = "DRM_KEY_EXPIRED"
            }
            4005-> {
                errorResult = "PLAYER_SETUP_ERROR"
            }
            4007-> {
                errorResult = "NO_OPTIONS_AVAILABLE"
            }
            else-> {
                // Codes not in the table keep both the numeric code and the player's message in
                // the text passed on.
                errorResult = "Error: $errorCode, message $errMessage"
            }

        }

        if (mediaManagerListener != null) {
            mediaManagerListener?.onStreamStatusChange("paused by error")
        }
        Log.w(TAG,"onError player: $errorResult")
        mediaManagerListener?.let {
            it.onError(AVSException(errorResult))
        }

        // Errors are reported but do not stop the player or send a stop report. Those still come
        // from pause, stop or destroy.
        val isOpenTime = isPrimeTimeEligible && netpolUseCase.isOpenTimeStarted

        eventUseCase.sendPlaybackError(
                ContentBO.getInstance(),
                mDeltaThreshold,
                "Playback",
                error?.code.toString(),
                errorResult,
                isOpenTime
        )

    }

    override fun skipAdvertisement() {
        Timber.d("Bitmovin skipAdvertisement")
    }

    override fun clickThroughAdvertisement() {
        Timber.d("Bitmovin clickThroughAdvertisement")
    }

    fun onReady(ready: ReadyEvent?) {
        // Throws if the player is gone. The Double duration is truncated, so 600.7 s becomes 600.
        mDuration = mMediaPlayer?.duration!!.toLong()

        Log.d(TAG, "Bitmovin onPrepared - streamDuration: $mDuration")

        // Playback resumes from the saved position, and then a new threshold timer starts. Each
        // ReadyEvent therefore replaces the previous timer.
        internalStart()
        startThresholdTimer()
        if (mediaManagerListener != null) {
            if (mediaManagerListener != null) {
                mediaManagerListener!!.onPlayerStarted()
            }
            mediaManagerListener?.onStreamStatusChange("playing...")
        }
    }

    /**
     * These handlers only log the event's time or description and change no state.
     */
    private fun TimeChangedListener(event: TimeChangedEvent) {
        Timber.d("Bitmovin TimeChangedListener : " + event.time)
    }

    private fun SourceLoadedListener(event: SourceLoadedEvent) {
        val source = event.sourceItem
        Timber.d("Bitmovin SourceLoadedListener : " + source.description)
    }

    private fun PlaybackFinishedListener(event: PlaybackFinishedEvent) {
        Timber.d("Bitmovin PlaybackFinishedListener : " + event.timestamp)
    }

    private fun PausedListener(event: PausedEvent) {
        Timber.d("Bitmovin PausedListener : " + event.time)
    }

    private fun PlayListener(event: PlayEvent) {
        Timber.d("Bitmovin PlayListener : " + event.time)
    }
    private fun StallStartedEventListener(event: StallStartedEvent) {
        Timber.d("Bitmovin StallStartedEventListener : " + event.toString())
    }
    private fun StallEndedListener(event: StallEndedEvent) {
        Timber.d("Bitmovin StallEndedListener : " + event.toString())
    }
    /**
     * Logs the analytics key from the validated license data.
     */
    private fun LicenseValidatedListener(event: LicenseValidatedEvent) {
        val licenseData = event.data
        val analyticsLicenseData = licenseData.analytics
        Timber.d("Bitmovin LicenseValidatedListener : " + analyticsLicenseData.key)
    }
}

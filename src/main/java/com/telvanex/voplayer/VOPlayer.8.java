package com.telvanex.voplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.view.Choreographer;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**@cond dev */
public class VOPlayer {
    /**@endcond*/

    public enum DebugOption {
        DBG_OPT_FORCE_MIN_INFO, DBG_OPT_OUTPUT_TO_FILE, DBG_OPT_SHOW_PLAYER_INFO
    }

    public enum DebugLevel {
        DBG_LVL_NO, DBG_LVL_ERROR, DBG_LVL_WARNING, DBG_LVL_INFO, DBG_LVL_ENTRY, DBG_LVL_DEV
    }

    public enum DebugModule {
        DBG_MODULE_LVMC_AUDIO, DBG_MODULE_LVMC_JNI, DBG_MODULE_LVMC_VIDEO, DBG_MODULE_NET_ENG, DBG_MODULE_NET_ENG_AUCB, DBG_MODULE_VIDEO_SINK, DBG_MODULE_VPS, DBG_MODULE_VPS_API, DBG_MODULE_VPS_SUB, DBG_MODULE_VPSIL, DBG_MODULE_VPSIL_CB, DBG_MODULE_VPSIL_OTHERS, DBG_MODULE_VPSIL_UTILS, DBG_MODULE_VIDEO_DECODER, DBG_MODULE_VIDEO_PRESENTER, DBG_MODULE_VIDEO_RENDERER, DBG_MODULE_DRM, DBG_MODULE_LVVTB_VIDEO, DBG_MODULE_AUDIO_PRESENTER, DBG_MODULE_QPPROXY, DBG_MODULE_AUDIO_SERVICE, DBG_MODULE_PLAYER_GENERIC, DBG_MODULE_OFFLINE_VIEWING, DBG_MODULE_SUBTITLE_DECODER, 
    DBG_MODULE_SSM, DBG_MODULE_VAST, DBG_MODULE_VMAP, DBG_MODULE_DRM_AGENT, DBG_MODULE_PGDL_ENG, DBG_MODULE_HTTP_STACK, DBG_MODULE_M4TOOL_URI, DBG_MODULE_AUDIO_DECODER, DBG_MODULE_MSH, DBG_MODULE_VMX, DBG_MODULE_DEPACK, DBG_MODULE_DEMUX, DBG_MODULE_SUBTITLE_READER, DBG_MODULE_HTTPSTR_READER, DBG_MODULE_HSDM, DBG_MODULE_M4TOOL_CIRCBUF, DBG_MODULE_3GP_READER, DBG_MODULE_AUTHENTEC
    }

    public enum AdRequestType {
        AD_REQUEST_VAST_URI, AD_REQUEST_VAST_BUFFER, AD_REQUEST_VMAP_URI, AD_REQUEST_VMAP_BUFFER
    }

    public enum ProxyType {
        PROXY_TYPE_NONE, PROXY_TYPE_HTTP, PROXY_TYPE_SOCKS_V4, PROXY_TYPE_SOCKS_V5, PROXY_TYPE_HTTPS
    }

    public enum HttpHeaderFileType {
        VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE, VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST, VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT, VOMEDIA_INFO_HEADER_FILE_TYPE_ALL
    }

    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE, LIVESEEK_MODE_POSITION_FIXED
    }

    public static class AbrControls {
        public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MAX = 300;
        public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MIN = 20;
        /**
         * The default -1 lies outside the 20..300 bounds above.
         */
        public int m_iMaxBufferValue = -1;
    }

    public static class ScrubbingSpriteInfo {
        public int mInterval;
        public int mSpriteColums;
        public int mSpriteLines;
    }

    /**
     * Interface definition for a callback to be invoked when the media source
     * is ready for playback.
     */
    public interface OnPreparedListener {
        /**
         * Called when the media file is ready for playback.
         * 
         * @param player
         *            the VOPlayer that is ready for playback
         */
        void onPrepared(VOPlayer player);
    }

    /**
     * Interface definition of a callback to be invoked when playback of a media
     * source has completed.
     */
    public interface OnCompletionListener {
        /**
         * Called when the end of a media source has been reached during
         * playback.
         * 
         * @param player
         *            the VOPlayer that reached the end of the file
         */
        void onCompletion(VOPlayer player);
    }

    /**
     * Interface definition of a callback to be invoked indicating buffering
     * status of a media resource being streamed over the network.
     */
    public interface OnBufferingUpdateListener {
        /**
         * Called to update status in buffering a media stream received through
         * progressive HTTP download. The received buffering percentage
         * indicates how much of the content has been buffered or played.
         * 
         * @param player
         *            the VOPlayer the update pertains to
         * @param percent
         *            the percentage (0-100) of the content that has been
         *            buffered or played thus far
         */
        void onBufferingUpdate(VOPlayer player, int percent);
    }
    
    /**
     * Interface definition of a callback to be invoked indicating downloading
     * status of a media resource being streamed over the network.
     */
    public interface OnDownloadUpdateListener {
        /**
         * Called to update status in downloading a media stream received through
         * progressive HTTP download. The received download percentage
         * indicates how much of the content has been downloaded (this does not 
         * reflect the playback of the content). 
         * 
         * @param player
         *            the VOPlayer the update pertains to
         * @param percent
         *            the percentage (0-100) of the content that has been
         *            downloaded
         */
        void onDownloadUpdate(VOPlayer player, int percent);
    }

    /**
     * Interface definition of a callback to be invoked indicating the
     * completion of a seek operation.
     */
    public interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         * 
         * @param player
         *            the VOPlayer that issued the seek operation
         */
        public void onSeekComplete(VOPlayer player);
    }

    /**
     * Interface definition of a callback to be invoked when the video size is
     * first known or updated
     */
    public interface OnVideoSizeChangedListener {
        /**
         * Called to indicate the video size.
         * 
         * @param player
         *            the VOPlayer associated with this callback
         * @param width
         *            the width of the video
         * @param height
         *            the height of the video
         */
        public void onVideoSizeChanged(VOPlayer player, int width, int height);
    }

    /**
     * Interface definition of a callback to be invoked to communicate an
     * error about the media or its playback.
     */
    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         * 
         * @param player
         *            the VOPlayer the error pertains to
         * @param what
         *            the type of error that has occurred
         * @param extra
         *            an extra code, specific to the error. Typically
         *            implementation dependent.
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(VOPlayer player, int what, int extra);
    }

    /**
     * Interface definition of a callback to be invoked to communicate info
     * about the media or its playback.
     */
    public interface OnInfoListener {
        /**
         * Called to indicate an info
         * 
         * @param player
         *            the VOPlayer the info pertains to
         * @param what
         *            the type of info or warning has occurred
         * @param extra
         *            an extra code, specific to the info. Typically
         *            implementation dependent.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInfo(VOPlayer player, int what, int extra);
    }

    /**
     * Interface definition of a callback to be invoked to communicate info
     * about the media or its playback.
     */
    public interface OnInformationListener {
        /**
         * Called to indicate an information
         * 
         * @param player
         *            the VOPlayer the info pertains to
         * @param what
         *            the type of info or warning has occurred
         * @param extra
         *            an extra code, specific to the info. Typically
         *            implementation dependent.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInformation(VOPlayer player, int what, int extra, Object object);
    }

    
    private static final class WeakHandler extends Handler {
        public WeakHandler(WeakReference p) {
            super();
            owner = p;
        }

        // Holds the player weakly so that a pending message does not keep it alive
        @Override
        public final void handleMessage(Message msg) {
            if ((VOPlayer) owner.get() != null) {
                ((VOPlayer) owner.get()).handleEventMessage(msg);
            }
        }

        WeakReference owner;
    }

    /**
     * Custom mode known labels
     *
     */
    public static class CustomMode {
        public static final String ADAPTIVE_BITRATE_SENSITIVITY = "AdaptiveBitrateSensitivity";
        public static final String FAAS_OFFLINE_MODE = "FaasOfflineMode";
        public static final String ALTERNATIVE_MEDIACODEC_MODE = "AlternativeMediaCodecTime";
        public static final String DISABLE_MAX_PLAYABLE_HEIGHT_MODE = "DisableMaxPlayableHeight";
        public static final String API_MODE_FOR_HTTP_STREAMING_LIVESEEK = "APIModeForHLSLiveSeek";
        public static final String FORCE_TEMPORARY_REDIRECT_AS_PERMANENT = "TemporaryRedirectAsPermanent";
        public static final String FORCE_MSS_UPDATE_MANIFEST_MODE = "SmoothStreamingUpdateManifest";
        public static final String LIVE_LATENCY = "LiveLatency";
        public static final String CUSTOM_DNS_SERVERS = "CustomDNSServers";
        public static final String PREFERRED_IP_RESOLVE_TYPE = "PreferredIPResolveType";
        public static final String SCRUBBING_MODE = "ScrubbingMode";
        public static final String CODEC_TYPE = "CodecType";

        // Static configurable values
        public static final int DEFAULT = 0;
        /**
         * ENABLE, ALTERNATE, LOW and IPV4 share the value 1, and HIGH and IPV6 share 2. Their
         * meaning depends on the label they are sent with.
         */
        public static final int ENABLE = 1;                
        public static final int ALTERNATE = 1;
        public static final int LOW = 1;
        public static final int HIGH = 2;
        public static final int IPV4 = 1;
        public static final int IPV6 = 2;
    }

    /**
     * Language codes, matched against the subtitle track when region code
     * track numbering is used
     */
    private static final String[] internalStrings;

    /**
     * Subtitle charsets, one for each entry of internalStrings
     */
    private static final String[] sLocaleCharsets;

    private CastController castController;
    private PowerManager.WakeLock wakeLock;
    private WidevineDrmAgent drmAgent;
    private Context appContext;

    private static Vector activePlayers = new Vector();
    private static AudioManager audioManager = null;
    private static int instanceCount;
    private static boolean mSDKScrubbingIsEnableStatic = false;

    private static String defaultSubtitleCharset;
    private static String sSubtitleCharsetMode2;
    private static String sSubtitleCharsetMode3;
    private static String sSubtitleCharsetMode6;
    
    private static String sSubtitleCharset;

    private WeakHandler eventHandler;
    protected MessageHandler eventHandler2;

    private static String drmUrl = null;

    private String mRegionCode;

    private String audioTrackName;
    private String userAgent;
    private String mClickThroughURL;
    private String cachePath;

    private boolean isHardwareDecoding;
    private boolean fullScreen;
    private PlayerState state;
    private boolean released;
    private int abrStartLevel;
    private int abrEndLevel;
    private boolean isDebugEnabled;
    private boolean subtitleTrackChanged;
    private MediaPlayer mediaPlayer;
    private VOPlaybackSessionReport sessionReport;
    ScrubbingThumbnailLoader thumbnailLoader;

    private int retryCount;

    private enum PlayerState {
        CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
    }

    private static final class ChoreographerHandler implements Handler.Callback, Choreographer.FrameCallback {
        private final HandlerThread thread;
        private final Handler handler;
        private Choreographer choreographer = null;
        /**
         * Built eagerly with the class, so on API 16 and later the handler thread starts as soon
         * as this class is first used.
         */
        private static final ChoreographerHandler instance = new ChoreographerHandler();
        private static CopyOnWriteArraySet handlers = new CopyOnWriteArraySet();
        public volatile long timestamp = 0;
        private int refCount = 0;

        private ChoreographerHandler() {
            if (Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                thread = new HandlerThread("ChoreographerOwner:Handler");
                thread.start();
                handler = new Handler(thread.getLooper(), this);
                // MSG_INIT is queued before any register or unregister message on the same looper,
                // so choreographer is set before they use it. Choreographer.getInstance() binds to
                // the looper of the calling thread, which is this HandlerThread.
                handler.sendEmptyMessage(MSG_INIT);
            }
            else {
                // Choreographer is not available before API 16
                handler = null;
                thread = null;
            }
        }

        protected final void unregisterHandler(MessageHandler h) {
            // Below API 16 handler is null, so both calls must stay inside this check.
            if (Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                handlers.remove(h);
                handler.sendEmptyMessage(MSG_UNREGISTER);
            }
        }

        @Override
        public final void doFrame(final long TimeStamp) {
            timestamp = TimeStamp;
            // The copy-on-write set iterates a snapshot, so handlers may be added or removed on
            // other threads while a frame is dispatched.
            for (MessageHandler h : (CopyOnWriteArraySet<MessageHandler>) handlers) {
                if (null != h) {
                    // notify a new frame
                    h.sendMessage(h.obtainMessage(11003));
                }
            }
            // The pending callback is removed before the delayed one is posted, so at most one is
            // ever queued. This caps frame notifications at about two per second.
            choreographer.removeFrameCallback(this);
            choreographer.postFrameCallbackDelayed(this, 500);
        }

        @Override
        public final boolean handleMessage(final Message msgLooper) {
            switch (msgLooper.what) {
            case MSG_INIT:
                choreographer = Choreographer.getInstance();
                return true;
            case MSG_REGISTER:
                refCount++;
                // Only the first registration posts a frame callback, so several players share one
                // callback. refCount only changes on this handler's thread, so it needs no lock.
                if (1 == refCount) {
                    choreographer.postFrameCallback(this);
                }
                return true;
            case MSG_UNREGISTER:
                refCount--;
                // Only the last unregistration stops the callbacks. Zeroing the timestamp marks
                // that no frame time is current.
                if (0 == refCount) {
                    choreographer.removeFrameCallback(this);
                    timestamp = 0;
                }
                return true;
            }
            return false;
        }

        private static final int MSG_INIT = 0;
        private static final int MSG_REGISTER = 1;
        private static final int MSG_UNREGISTER = 2;
    }

    private final class PreopenCancelThread extends Thread {
        @Override
        public final void run() {
            // Message 11002 is the one stop() checks to roll state back. Sending it here carries
            // the preopen on once the surface is ready.
            if (waitForSurfaceReady() && null != eventHandler2) {
                // preopen completed
                Message msg = eventHandler2.obtainMessage(11002);
                eventHandler2.sendMessage(msg);
                return;
            }
            // Rolls back only if still PREOPENING. A state changed meanwhile by another path is
            // left as it is.
            if (PlayerState.PREOPENING == state) {
                state = PlayerState.CREATED;
            }
        }

        private PreopenCancelThread() {
        }

    }

    private final class WidevineProbe {
        private MediaDrm mediaDrm;

        public final String getWidevineDRMAgentCapabilities() {
            // MediaDrm needs API 18. Below that, or when the scheme is unsupported, "none" is
            // returned.
            if (VOUtils.SDK_INT >= 18) {
                try {
                    // Created on the first query and reused for later ones.
                    if (mediaDrm == null) {
                        mediaDrm = new MediaDrm(VOPlayer.sWidevineUuid);
                    }
                    return mediaDrm.getPropertyString("securityLevel");
                } catch (UnsupportedSchemeException e) {
                }
            }
            return "none";
        }

        public WidevineProbe() {
            mediaDrm = null;
        }
    }

    public int setSubtitleTrack(String language, int numberingMode) throws UnsupportedOperationException {
        clearSubtitles();
        // Stored before the selection call, so it keeps the requested language even when that call
        // fails.
        mRegionCode = language;
        int result;
        if (isCasting()) {
            result = castController.selectSubtitleTrack(language);
        } else {
            result = SqNfMPGDFGDHDZARDDEOUA12300g(language, numberingMode);
            // The charset only changes on a successful local selection, never while casting.
            if (result == 0) {
                subtitleTrackChanged = true;
                postDisplayUpdate();
                if (numberingMode == 1) {
                    // Charset of the track language, the default one if the language is unknown
                    sSubtitleCharset = defaultSubtitleCharset;
                    if (language != null) {
                        // The match ignores case in the default locale and the first hit wins.
                        // sLocaleCharsets must have at least as many entries as internalStrings.
                        for (int i = 0; i < internalStrings.length; i++) {
                            if (internalStrings[i].toLowerCase(Locale.getDefault())
                                    .equals(language.toLowerCase(Locale.getDefault()))) {
                                sSubtitleCharset = sLocaleCharsets[i];
                                break;
                            }
                        }
                    }
                } else if (numberingMode == 2) {
                    sSubtitleCharset = sSubtitleCharsetMode2;
                } else if (numberingMode == 3) {
                    sSubtitleCharset = sSubtitleCharsetMode3;
                } else if (numberingMode == 6) {
                    sSubtitleCharset = sSubtitleCharsetMode6;
                } else {
                    sSubtitleCharset = defaultSubtitleCharset;
                }
            }
        }
        return result;
    }

    public void setSubtitleVisibility(boolean visible) {
        // Hiding also hides subtitles on the cast device, while showing only goes to the local
        // call.
        if (!visible) {
            if (isCasting()) {
                castController.hideSubtitles();
            }
            clearSubtitles();
        }
        SqNfMPGDFGDHDZARDDEOUA12300j(visible);
    }

    public void setThumbnailUrl(String url, ScrubbingSpriteInfo info) {
        // Refreshes the static flag first, so scrubbing support is checked again on each call.
        updateScrubbingSupport(appContext);
        if (mSDKScrubbingIsEnableStatic) {
            // The loader is created once and reused for later URLs.
            if (thumbnailLoader == null) {
                thumbnailLoader = new ScrubbingThumbnailLoader(this);
            }
            thumbnailLoader.setThumbnailUrl(url, info);
        }
    }

    public void setUserAgent(String agent) {
        userAgent = agent;
        // A null agent is still stored and passed to the DRM agent but is not forwarded below.
        if (agent != null) {
            SqNfMPGDFGDHDZARDDEOUA12301L(agent);
        }
        if (drmAgent != null) {
            drmAgent.setUserAgent(agent);
        }
    }

    public void setVideoExperienceBenchmarkEnabled(boolean enabled) {
        isDebugEnabled = enabled;
    }

    public void setVideoExperienceConfig(int experienceMode, int targetMaxDelay) throws UnsupportedOperationException {
        // Modes outside 0..2 and delays outside 0..100 are ignored without any error.
        if (0 == experienceMode || 1 == experienceMode || 2 == experienceMode) {
            if (targetMaxDelay < 0x00) {
                return;
            }
            if (targetMaxDelay > 0x64) {
                return;
            }

            // Packs the mode above the low byte and the delay into it, e.g. mode 2 with delay 50
            // gives (2 << 8) | 50 = 512 + 50 = 562. The 0..100 check keeps the delay inside the
            // low 8 bits.
            final int configLevel = (experienceMode << 8) | targetMaxDelay;
            SqNfMPGDFGDHDZARDDEOUA123023(configLevel);
        }
    }

    public void setVideoExperienceMode(int experienceMode) throws UnsupportedOperationException {
        if (0 == experienceMode || 1 == experienceMode || 2 == experienceMode) {
            SqNfMPGDFGDHDZARDDEOUA123024(experienceMode);
        }
    }

    public void setVideoView(VOSurfaceView videoView) {
        // Handler() binds to the looper of the calling thread, so this must be called on a thread
        // that has one. Each call replaces the previous handler.
        eventHandler = new WeakHandler((new WeakReference(this)));
        attachSurface(videoView, 0);
        // A null view also clears the fingerprint.
        if (null == videoView) {
            applyFingerprint(null);
        }
        postDisplayUpdate();
    }

    /**
     * Set the audio volume. The media player volume stays at its maximum and
     * the average of both values sets the music stream volume.
     * 
     * @param leftVolume
     *            The volume of the left speaker, must be between 0.0f and 1.0f
     * 
     * @param rightVolume
     *            The volume of the right speaker, must be between 0.0f and 1.0f
     */
    public void setVolume(float leftVolume, float rightVolume) {
        // The player itself always stays at full volume, so the music stream volume set below is
        // the only level that changes.
        mediaPlayer.setVolume(1.0f, 1.0f);
        if (null != audioManager) {
            // The cast to int happens before the division, e.g. left 0.5 and right 1.0 give
            // (int)150.0 / 2 = 75 percent.
            int localLeftVolume = (int) (100 * (leftVolume + rightVolume)) / 2;
            // Integer math rounds down, e.g. a stream maximum of 15 at 75 percent gives 1125 / 100
            // = 11.
            int localVolume = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * localLeftVolume) / 100;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, localVolume, 0);
        }
    }

    /**
     * Set the VOPlayer to use a WakeLock of the given mode. A WakeLock held
     * before is released, and the new one is acquired in its place.
     * 
     * @param context
     *            the Context to use
     * @param mode
     *            the power/wake mode to set. See PowerManager (eg.
     *            PowerManager.SCREEN_DIM_LOCK).
     */
    public void setWakeMode(Context context, int mode) {
        // The new lock is acquired only if the old one was held, so the held state carries over
        // across the mode change.
        boolean washeld = false;
        PowerManager.WakeLock wlock = wakeLock;
        if (null != wlock) {
            if (wlock.isHeld()) {
                washeld = true;
                wakeLock.release();
            }
            wakeLock = null;
        }

        // "power" is the value of Context.POWER_SERVICE.
        PowerManager pm = (PowerManager) context.getSystemService("power");
        wakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, VOPlayer.class.getName());
        // Not reference counted, so one release frees the lock however many times it was acquired.
        wakeLock.setReferenceCounted(false);
        if (washeld)
            wakeLock.acquire();
    }

    /**
     * Signal full screen mode toggle
     * 
     * @param fullscreen
     *            true when the player goes to full screen
     **/
    public void signalFullScreen(boolean fullscreen) {
        SqNfMPGDFGDHDZARDDEOUA12302z(fullscreen);
    }

    /**
     * Skip current media.
     * 
     */
    public void skipMedia() {
        SqNfMPGDFGDHDZARDDEOUA12302x();
    }

    public void start() {
        setKeepScreenOn(true);

        if (isCasting()) {
            // The cast session starts at 0.0 and treats a zero duration as live content.
            castController.startCasting(0.0d, (VOAudioTrack[]) SqNfMPGDFGDHDZARDDEOUA12301x(), audioTrackName, (VOSubtitleTrack[]) SqNfMPGDFGDHDZARDDEOUA12300eTracks(), mRegionCode, getDuration() == 0, getHttpStreamingSeekableRange());
        } else {
            SqNfMPGDFGDHDZARDDEOUA123009();
            if (sessionReport != null)
                sessionReport.startSession();
        }
    }

    public void startAt(double startTime) {
        startAt(startTime, 0);
    }

    public void startAt(double startTime, int seekflag) {
        setKeepScreenOn(true);

        if (isCasting()) {
            // Zero duration is passed as the live flag, as in start().
            castController.startCasting(startTime, (VOAudioTrack[]) SqNfMPGDFGDHDZARDDEOUA12301x(), audioTrackName, (VOSubtitleTrack[]) SqNfMPGDFGDHDZARDDEOUA12300eTracks(), mRegionCode, getDuration() == 0, getHttpStreamingSeekableRange());
        } else {

            if (sessionReport != null)
                sessionReport.startSession();
            SqNfMPGDFGDHDZARDDEOUA123009At(startTime, seekflag);
        }
    }

    public void stop() {
        // Stays true while pending preopen work is cancelled and awaited, and is reset once that
        // wait ends.
        released = true;
        cancelPollTimer();

        // check state of prehandler (preopen)
        int prehandlerWatchdogCount = 0;
        if (null != eventHandler2) {
            // These checks must run before the queue is cleared. A pending message here means the
            // preopen would still have moved on, so state goes back to CREATED before its messages
            // are dropped.
            if (eventHandler2.hasMessages(11001)) {
                state = PlayerState.CREATED;
            }
            if (eventHandler2.hasMessages(11002)) {
                state = PlayerState.CREATED;
            }
            if (eventHandler2.hasMessages(1)) {
                state = PlayerState.CREATED;
            }
            // clear all message in prehandler
            eventHandler2.removeCallbacksAndMessages(null);
        }

        // wait (one second at most) until preopen is over
        while ((PlayerState.PREOPENING == state) && (prehandlerWatchdogCount < 1000)) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            } finally {
                prehandlerWatchdogCount += 50;
            }
        }

        clearSubtitles();
        released = false;
        abrStartLevel = SqNfMPGDFGDHDZARDDEOUA12302m();
        abrEndLevel = SqNfMPGDFGDHDZARDDEOUA12302n();
        setKeepScreenOn(false);

        SqNfMPGDFGDHDZARDDEOUA12300t();

        // Cancel polling timer again
        cancelPollTimer();

        // Detach the surface after stop
        attachSurface(null, 0);

        // Reset for Cache
        if (cachePath != null) {
            // Cache, DRM, loader and fullscreen settings are pushed again after the stop call so
            // the next session starts with them.
            SqNfMPGDFGDHDZARDDEOUA12301m(cachePath);
        }

        // Reset for DRM
        if (drmUrl != null) {
            SqNfMPGDFGDHDZARDDEOUA12301n(drmUrl);
            SqNfMPGDFGDHDZARDDEOUA12302v(appContext, drmUrl,DrmAgent.useAndroidXDependency());
        }
        // Reset for loader
        SqNfMPGDFGDHDZARDDEOUA12301q("lib" + VOLibraryLoader.getLibraryName() + ".so");
        SqNfMPGDFGDHDZARDDEOUA12301r(appContext.getPackageName());

        // Reset to fullscreen state after stop
        SqNfMPGDFGDHDZARDDEOUA12303b(fullScreen);

        // Every stop puts decoding back to hardware, whatever the previous session used.
        isHardwareDecoding = true;
    }

    public String vastClickThrough() {
        SqNfMPGDFGDHDZARDDEOUA12302y();
        return mClickThroughURL;
    }
}

package com.telvanex.voplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.UnsupportedSchemeException;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.FairPlayAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.VodrmAgent;
import com.telvanex.drm.impl.WidevineAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer {
    /**
     * This is static and shared across instances, and each constructor overwrites it.
     */
    private static AudioManager audioManager = null;
    private static String drmLicenseUrl = null;
    /**
     * This is static, so it is shared by every player and is the value passed to the native check
     * in the constructor.
     */
    private static int releaseBuildFlag = 3;
    /**
     * Only ever incremented, in the constructor. It is not reset when a player is released, so
     * names are never reused within a process.
     */
    private static int instanceCount;
    private MediaPlayer mediaPlayer;
    private VOSurfaceView surfaceView;
    private VOSurfaceView secondarySurfaceView;
    private VOSurfaceViewOpenGL mVideoViewOpenGL;
    private Object mSurfaceTextureMediaCodec;
    private boolean clearRegisteredMediaCrypto;
    private long mNativeWindow;
    private long mNativeTexture;
    private long mNativeSurface;
    private ChoreographerHandler castingHelper;
    private long startTime;
    private PowerManager.WakeLock wakeLock;
    private int levelPolicy;
    private VOSystemInfo systemInfo;
    private boolean stopped;
    private int level;
    private int retries;
    private boolean forceRange;
    private int scaleAdjustment;
    private int scaleMode;
    private int currentFullscreenPlaceholder;
    private int deferredSeekPosition;
    private int bufferingEndSeek;
    private int requestedLevel;
    private String mStreamURL;
    private String mCodecName;
    private String dirName;
    private boolean isCastingActive;
    private boolean pendingTrackSeek;
    private int pendingAudioTrack;
    private int pendingTextTrack;
    private Context appContext;
    private PlayerState state;
    private boolean destroyed;
    private VOPlaybackSessionReport playbackSessionReport;
    private boolean notificationPending;
    private boolean notificationLocked;
    private WeakHandler weakHandler;
    private boolean rangeEnabled;
    private boolean subtitlesOn;
    private AudioState playout;
    private boolean concurrentStreaming;
    private VOFingerprintData fingerprintData;
    private String logTag;
    private long sessionStartTime;
    private int sessionTimeout;
    private int videoCodecType;
    VOAlternateInfo[] alternateInfos;
    private int cuePointIndex;
    private boolean failed;
    private boolean liveSeekEnabled;
    private boolean debugNotes;
    private String alternateUrl;
    private VOFlat360Manager flat360Manager;
    private WidevineProbe widevineProbe;
    /**
     * These four monitors are final and created per instance, so locking on them never crosses
     * players.
     */
    private final Object mPrepareLock;
    private final Object stateLock;
    private final Object surfaceLock;
    private final Object drmLock;
    private boolean surfaceCreated;
    private String mClickThroughURL;
    private MediaCrypto mediaCrypto;
    private String drmServerUrl;
    private String[] drmRequestProperties;
    private String[] drmProperties;
    private DrmAgent.EDrmType drmType;
    private WidevineAgent widevineAgent;
    private PlayReadyAgent playReadyAgent;
    private VodrmAgent vodrmAgent;
    private FairPlayAgent fairPlayAgent;
    private WidevineDrmAgent widevineDrmAgent;
    private VerimatrixAgent verimatrixAgent;
    private int bufferingLevel;
    private boolean drmInitDone;
    private DrmThread playbackThread;
    private boolean drmSessionOpen;
    private boolean hardwareTurbo;
    private int channelMask;
    private boolean cookiesEnabled;
    private String cookieString;
    private boolean userAgentSet;
    private String userAgent;
    private int maxWidth;
    private int maxHeight;
    private String audioLanguage;
    private String textLanguage;
    private String drmLicenseServer;
    private String drmUserData;
    private String drmCustomData;
    private String drmContentId;
    private String drmHttpHeader;
    private AdController adController;
    private String adServerUrl;
    private String adParameters;
    CastController castController;
    private String instanceName;
    protected MessageHandler eventHandler2;
    /**
     * Copy-on-write sets let a listener be added or removed while another thread iterates for
     * dispatch, without a ConcurrentModificationException. The cost is a full copy on each change.
     */
    private CopyOnWriteArraySet preparedListeners;
    private CopyOnWriteArraySet bufferingListeners;
    private CopyOnWriteArraySet downloadListeners;
    private CopyOnWriteArraySet completionListeners;
    private CopyOnWriteArraySet mSeekListeners;
    private CopyOnWriteArraySet errorListeners;
    private CopyOnWriteArraySet infoListeners;
    private CopyOnWriteArraySet informationListeners;
    private CopyOnWriteArraySet mAdListeners;

    public static enum DebugOption {
        DBG_OPT_FORCE_MIN_INFO, DBG_OPT_OUTPUT_TO_FILE, DBG_OPT_SHOW_PLAYER_INFO
    }

    private static enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE, LIVESEEK_MODE_POSITION_FIXED
    }

    public static enum EDrmType {
        PLAYREADY, WIDEVINE, VODRM, FAIRPLAY, VERIMATRIX
    }

    public static enum DRMAgentVersion {
        UNKNOWN, VERSION_1, VERSION_2
    }

    /**
     * The state moves from CREATED through PREOPENING/OPENING. PreopenCancelThread relies on
     * PREOPENING being the only state it may roll back to CREATED.
     */
    private static enum PlayerState {
        CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
    }

    /**
     * Runs off the calling thread and waits for the surface. If the surface never becomes ready,
     * or there is no event handler, it moves the player back from PREOPENING to CREATED.
     */
    private final class PreopenCancelThread extends Thread {
        private PreopenCancelThread() {
        }

        @Override
        public final void run() {
            // The message is posted to the main-looper handler, so the follow-up work runs on the
            // main thread, not on this one.
            if (VOPlayer.this.waitForSurfaceReady() && VOPlayer.this.eventHandler2 != null) {
                Message obtainMessage = VOPlayer.this.eventHandler2.obtainMessage(11002);
                VOPlayer.this.eventHandler2.sendMessage(obtainMessage);
            } else if (PlayerState.PREOPENING == VOPlayer.this.state) {
                VOPlayer.this.state = PlayerState.CREATED;
            }
        }
    }

    private final class WidevineProbe {
        private MediaDrm mediaDrm = null;

        public WidevineProbe() {
        }

        /**
         * Returns the "securityLevel" property of the Widevine MediaDrm, or "none" below API 18
         * (where MediaDrm does not exist) or when the scheme is unsupported.
         */
        public final String getWidevineDRMAgentCapabilities() {
            if (VOUtils.SDK_INT >= 18) {
                String securityLevel = "none";
                try {
                    // The MediaDrm is created once and reused on later calls. After an
                    // UnsupportedSchemeException it stays null, so the next call tries to
                    // construct it again.
                    if (mediaDrm == null) {
                        mediaDrm = new MediaDrm(VOPlayer.sWidevineUuid);
                    }
                    securityLevel = mediaDrm.getPropertyString("securityLevel");
                } catch (UnsupportedSchemeException e) {
                    securityLevel = "none";
                }
                return securityLevel;
            } else {
                return "none";
            }
        }
    }

    /**
     * The context must be non-null, because its application info is read before the null check
     * further down. The SecurityException may come from the native setup calls made here.
     */
    public VOPlayer(Context context) throws SecurityException {
        mediaPlayer = null;
        surfaceView = null;
        secondarySurfaceView = null;
        mVideoViewOpenGL = null;
        mSurfaceTextureMediaCodec = null;
        // This starts true, unlike the other flags here.
        clearRegisteredMediaCrypto = true;
        mNativeWindow = 0L;
        mNativeTexture = 0L;
        mNativeSurface = 0L;
        castingHelper = null;
        startTime = 0L;
        wakeLock = null;
        // These fields start at -1 rather than 0, so code comparing them must treat -1 as the
        // initial value.
        levelPolicy = -1;
        systemInfo = null;
        stopped = false;
        level = -1;
        retries = 0;
        forceRange = false;
        scaleAdjustment = -1;
        scaleMode = -1;
        currentFullscreenPlaceholder = -1;
        deferredSeekPosition = -1;
        bufferingEndSeek = -1;
        requestedLevel = -1;
        mStreamURL = null;
        mCodecName = null;
        dirName = null;
        isCastingActive = false;
        pendingTrackSeek = false;
        pendingAudioTrack = -1;
        pendingTextTrack = -1;
        appContext = null;
        state = PlayerState.CREATED;
        destroyed = false;
        playbackSessionReport = null;
        notificationPending = false;
        notificationLocked = false;
        weakHandler = null;
        rangeEnabled = false;
        subtitlesOn = false;
        playout = null;
        // Concurrent streaming starts enabled.
        concurrentStreaming = true;
        fingerprintData = null;
        logTag = null;
        sessionStartTime = 0L;
        sessionTimeout = 0;
        videoCodecType = 0;
        alternateInfos = null;
        cuePointIndex = 0;
        failed = false;
        liveSeekEnabled = false;
        debugNotes = false;
        alternateUrl = null;
        flat360Manager = null;
        widevineProbe = null;
        mPrepareLock = new Object();
        stateLock = new Object();
        surfaceLock = new Object();
        drmLock = new Object();
        surfaceCreated = false;
        mClickThroughURL = null;
        mediaCrypto = null;
        drmServerUrl = null;
        drmRequestProperties = null;
        drmProperties = null;
        // The DRM type stays DRM_TYPE_UNKNOWN until a DRM is chosen, and all agent references
        // start null.
        drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
        widevineAgent = null;
        playReadyAgent = null;
        vodrmAgent = null;
        fairPlayAgent = null;
        widevineDrmAgent = null;
        verimatrixAgent = null;
        bufferingLevel = 0;
        drmInitDone = false;
        playbackThread = null;
        drmSessionOpen = false;
        hardwareTurbo = false;
        channelMask = 0;
        cookiesEnabled = false;
        cookieString = null;
        userAgentSet = false;
        userAgent = null;
        maxWidth = 0;
        maxHeight = 0;
        audioLanguage = null;
        textLanguage = null;
        drmLicenseServer = null;
        drmUserData = null;
        drmCustomData = null;
        drmContentId = null;
        drmHttpHeader = null;
        adController = null;
        adServerUrl = null;
        adParameters = null;
        castController = null;

        // The static counter is post-incremented, so the first player is named "VOPlayer#0", the
        // second "VOPlayer#1", and so on. The handler name adds "$EventHandler", e.g.
        // "VOPlayer#0$EventHandler".
        instanceName = new StringBuilder().append("VOPlayer#").append(instanceCount++).toString();
        // Events are always bound to the main looper, whatever thread constructs the player.
        Looper instanceLooper = Looper.getMainLooper();

        if (instanceLooper != null) {
            eventHandler2 = new MessageHandler(this,
                    instanceLooper, new StringBuilder().append(instanceName).append("$EventHandler").toString());
        }
        // Without an event handler the player cannot report anything, so construction fails here.
        if (eventHandler2 == null) {
            throw new IllegalStateException();
        }
        // The native side gets only a weak reference, so holding it does not by itself keep this
        // player reachable. It also gets the app's data directory.
        SqNfMPGDFGDHDZARDDEOUA12300z(new WeakReference<>(this), context.getApplicationInfo().dataDir);
        // audioManager is static, so every new player replaces the instance stored by the previous
        // one.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        (mediaPlayer = new MediaPlayer()).setVolume(1.0F, 1.0F);
        preparedListeners = new CopyOnWriteArraySet<>();
        bufferingListeners = new CopyOnWriteArraySet<>();
        downloadListeners = new CopyOnWriteArraySet<>();
        completionListeners = new CopyOnWriteArraySet<>();
        mSeekListeners = new CopyOnWriteArraySet<>();
        errorListeners = new CopyOnWriteArraySet<>();
        infoListeners = new CopyOnWriteArraySet<>();
        informationListeners = new CopyOnWriteArraySet<>();
        mAdListeners = new CopyOnWriteArraySet<>();
        fingerprintData = new VOFingerprintData();

        systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
        // This is reset to -1 on every construction, whatever value the retriever returned.
        systemInfo.codecTypeException = -1;
        // The constructor always creates an AudioState, so code run after construction can rely on
        // playout being non-null.
        playout = new AudioState();
        // Multithread decoding is switched off only when this platform check returns false.
        if (!VOPlatformAnalyzer.a()) {
            forceMultithreadDecoding(false);
        }

        appContext = context;
        if (context != null) {
            File cacheDirFile = context.getFilesDir();
            // getFilesDir() can return null. In that case dirName stays null and no directory is
            // handed to the native layer.
            if (cacheDirFile != null) {
                dirName = cacheDirFile.getAbsolutePath();
                SqNfMPGDFGDHDZARDDEOUA12301m(dirName);
            }
            // This runs before the two native calls below that receive the static drmLicenseUrl.
            copyLicenseFromAssets(context);
            SqNfMPGDFGDHDZARDDEOUA12301n(drmLicenseUrl);
            applyDeviceLimits(context);
            SqNfMPGDFGDHDZARDDEOUA12302v(context, drmLicenseUrl, DrmAgent.useAndroidXDependency());
            SqNfMPGDFGDHDZARDDEOUA12301r(context.getPackageName());
        }

        VOLogger.setForceMinPriority(false);
        // The static releaseBuildFlag (3) decides the debug setup. A true result turns the
        // player-info overlay and debugNotes off, and false turns both on.
        if (SqNfMPGDFGDHDZARDDEOUA12301s(releaseBuildFlag)) {
            debugNotes = false;
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, false);
        } else {
            debugNotes = true;
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, true);
        }

        // The file name is built as "lib" + name + ".so", so a loader name "abc" gives
        // "libabc.so".
        SqNfMPGDFGDHDZARDDEOUA12301q(new StringBuilder().append("lib").append(VOLibraryLoader.b()).append(".so").toString());
        // DrmAgent is initialized only when the agent version is not VERSION_1.
        if (DRMAgentVersion.VERSION_1 != getDRMAgentVersion()) {
            try {
                DrmAgent.initialize(context);
            } catch (VOException e) {
                // Only missing-permission and aborted-operation statuses are recorded through
                // updateErrorCode. Any other VOException is dropped, and construction still
                // completes.
                if (VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION == e.getStatus()) {
                    updateErrorCode(e);
                } else if (VOStatusCode.ERROR_OPERATION_ABORTED == e.getStatus()) {
                    updateErrorCode(e);
                }
            }
        }
    }

    /**
     * While notificationLocked is set this does nothing, so a pending notification survives until
     * the lock is cleared.
     */
    static void clearPendingNotification(VOPlayer player) {
        if (!player.notificationLocked) {
            player.notificationPending = false;
        }
    }

    private native void JarSoAlignedSqNfMPGD080602();

    /**
     * Always returns true. Callers cannot use the result to tell whether the flag was already set.
     */
    static boolean markDrmInitDone(VOPlayer player) {
        player.drmInitDone = true;
        return true;
    }

    /**
     * Always passes true to refreshVideoOutput.
     */
    static void requestVideoOutputRefresh(VOPlayer player) {
        player.refreshVideoOutput(true);
    }

    private native void SqNfMPGDFGDHDZARDDEOUA123002(Object p0);

    private native void SqNfMPGDFGDHDZARDDEOUA123003(FileDescriptor p0, long p1, long p2) throws IOException,
            IllegalArgumentException;

    private native void SqNfMPGDFGDHDZARDDEOUA123003(String p0) throws IOException, IllegalArgumentException;

    private native void SqNfMPGDFGDHDZARDDEOUA123003(String p0, Map p1) throws IOException, IllegalArgumentException;

    private native void SqNfMPGDFGDHDZARDDEOUA123006();

    private native void SqNfMPGDFGDHDZARDDEOUA123007(Object p0);

    private native void SqNfMPGDFGDHDZARDDEOUA123008();

    private native void SqNfMPGDFGDHDZARDDEOUA123009();

    private native void SqNfMPGDFGDHDZARDDEOUA123009At(double p0, int p1);

    private native void SqNfMPGDFGDHDZARDDEOUA12300L(float p0);

    private native int SqNfMPGDFGDHDZARDDEOUA12300O();

    private native void SqNfMPGDFGDHDZARDDEOUA12300b();

    private native void SqNfMPGDFGDHDZARDDEOUA12300c(int p0, int p1);

    private native int SqNfMPGDFGDHDZARDDEOUA12300d(int p0);

    private native boolean SqNfMPGDFGDHDZARDDEOUA12300e(Object p0, int p1);

    private native Object[] SqNfMPGDFGDHDZARDDEOUA12300eTracks() throws UnsupportedOperationException;

    private native int SqNfMPGDFGDHDZARDDEOUA12300g(String p0, int p1) throws UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA12300h(String p0) throws IOException, UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA12300i();

    private native void SqNfMPGDFGDHDZARDDEOUA12300j(boolean p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12300k(boolean p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12300m();

    private native boolean SqNfMPGDFGDHDZARDDEOUA12300n();

    private native int SqNfMPGDFGDHDZARDDEOUA12300p();

    private native int SqNfMPGDFGDHDZARDDEOUA12300q();

    private native int SqNfMPGDFGDHDZARDDEOUA12300r();

    private native void SqNfMPGDFGDHDZARDDEOUA12300s();

    private native void SqNfMPGDFGDHDZARDDEOUA12300t();

    private native void SqNfMPGDFGDHDZARDDEOUA12300tContentProtectionDrmObject();

    private native void SqNfMPGDFGDHDZARDDEOUA12300u(int p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12300v(boolean p0);

    private native boolean SqNfMPGDFGDHDZARDDEOUA12300w();

    private native int SqNfMPGDFGDHDZARDDEOUA12300x();

    private static final native void SqNfMPGDFGDHDZARDDEOUA12300y();

    private final native void SqNfMPGDFGDHDZARDDEOUA12300z(Object p0, String p1);

    private final native void SqNfMPGDFGDHDZARDDEOUA123010();

    private final native void SqNfMPGDFGDHDZARDDEOUA123011(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA123012(int p0);

    private native int SqNfMPGDFGDHDZARDDEOUA123013();

    private native int SqNfMPGDFGDHDZARDDEOUA123014();

    private native int SqNfMPGDFGDHDZARDDEOUA123015();

    private native int SqNfMPGDFGDHDZARDDEOUA123016();

    private native float SqNfMPGDFGDHDZARDDEOUA123017();

    private native void SqNfMPGDFGDHDZARDDEOUA123018(Buffer p0, int p1, int p2, int p3);

    private native void SqNfMPGDFGDHDZARDDEOUA123019(int p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301L(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301a(int p0) throws UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA12301b(int p0) throws UnsupportedOperationException;

    private native int SqNfMPGDFGDHDZARDDEOUA12301c();

    private native int SqNfMPGDFGDHDZARDDEOUA12301e();

    private native boolean SqNfMPGDFGDHDZARDDEOUA12301f();

    private native void SqNfMPGDFGDHDZARDDEOUA12301g(int p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301k(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301m(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301n(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301o(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301p(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301q(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301r(String p0);

    private static native boolean SqNfMPGDFGDHDZARDDEOUA12301s(int p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12301t(String p0, String p1);

    private native void SqNfMPGDFGDHDZARDDEOUA12301u(String p0, int p1);

    private native void SqNfMPGDFGDHDZARDDEOUA12301v(String p0, int p1, String p2, int p3);

    private native void SqNfMPGDFGDHDZARDDEOUA12301w(String p0);

    private native Object[] SqNfMPGDFGDHDZARDDEOUA12301x();

    private native int SqNfMPGDFGDHDZARDDEOUA12301y(String p0) throws UnsupportedOperationException;

    private native Object[] SqNfMPGDFGDHDZARDDEOUA12301z();

    private native int SqNfMPGDFGDHDZARDDEOUA123020(int p0);

    private static native void SqNfMPGDFGDHDZARDDEOUA123021(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA123022(boolean p0) throws UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA123023(int p0) throws UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA123024(int p0) throws UnsupportedOperationException;

    private native int SqNfMPGDFGDHDZARDDEOUA123025() throws UnsupportedOperationException;

    private native boolean SqNfMPGDFGDHDZARDDEOUA123026() throws UnsupportedOperationException;

    private native boolean SqNfMPGDFGDHDZARDDEOUA123027() throws UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA123028(boolean p0);

    private native void SqNfMPGDFGDHDZARDDEOUA123029(Buffer p0, int p1);

    private native int SqNfMPGDFGDHDZARDDEOUA123029Size();

    private final native void SqNfMPGDFGDHDZARDDEOUA12302L(Object p0);

    private native boolean SqNfMPGDFGDHDZARDDEOUA12302b(Object p0);

    private native int SqNfMPGDFGDHDZARDDEOUA12302bSize();

    private native void SqNfMPGDFGDHDZARDDEOUA12302d(boolean p0) throws UnsupportedOperationException;

    private native int[] SqNfMPGDFGDHDZARDDEOUA12302e();

    private static native boolean SqNfMPGDFGDHDZARDDEOUA12302f(String p0, String p1, int p2, int p3, boolean p4);

    private native void SqNfMPGDFGDHDZARDDEOUA12302g(int p0, int p1, int p2);

    private native int SqNfMPGDFGDHDZARDDEOUA12302h(Object p0, boolean p1);

    private native boolean SqNfMPGDFGDHDZARDDEOUA12302i(Object p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12302j(int p0, int p1);

    private native void SqNfMPGDFGDHDZARDDEOUA12302k(String p0, Object p1) throws IllegalArgumentException,
            UnsupportedOperationException;

    private native int SqNfMPGDFGDHDZARDDEOUA12302m();

    private native int SqNfMPGDFGDHDZARDDEOUA12302n();

    private native boolean SqNfMPGDFGDHDZARDDEOUA12302o();

    private native int SqNfMPGDFGDHDZARDDEOUA12302p();

    private native void SqNfMPGDFGDHDZARDDEOUA12302q(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12302r(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12302s(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12302t(String p0);

    private static native void SqNfMPGDFGDHDZARDDEOUA12302u(Context p0, String p1, boolean p2) throws SecurityException;

    private native void SqNfMPGDFGDHDZARDDEOUA12302v(Context p0, String p1, boolean p2);

    private native void SqNfMPGDFGDHDZARDDEOUA12302w(String p0, int p1) throws IOException, IllegalArgumentException;

    private native void SqNfMPGDFGDHDZARDDEOUA12302x();

    private native void SqNfMPGDFGDHDZARDDEOUA12302y();

    private native void SqNfMPGDFGDHDZARDDEOUA12302z(boolean p0);

    private native void SqNfMPGDFGDHDZARDDEOUA123030(Buffer p0, int p1);

    private native int SqNfMPGDFGDHDZARDDEOUA123030Size();

    private native void SqNfMPGDFGDHDZARDDEOUA123032(Buffer p0, int p1);

    private native int SqNfMPGDFGDHDZARDDEOUA123032Size();

    private native void SqNfMPGDFGDHDZARDDEOUA123035(int p0, int p1) throws IllegalArgumentException,
            UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA123036(int p0, boolean p1) throws IllegalArgumentException,
            UnsupportedOperationException;

    private native void SqNfMPGDFGDHDZARDDEOUA123037();

    private native void SqNfMPGDFGDHDZARDDEOUA123038(int p0, boolean p1, int p2);

    private native void SqNfMPGDFGDHDZARDDEOUA123039(long p0, long p1);

    private native void SqNfMPGDFGDHDZARDDEOUA12303a();

    private native void SqNfMPGDFGDHDZARDDEOUA12303b(boolean p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12303c(int p0);

    private native Object SqNfMPGDFGDHDZARDDEOUA12303f(int p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12303g(boolean p0);

    private native int[] SqNfMPGDFGDHDZARDDEOUA12303l();

    private native void SqNfMPGDFGDHDZARDDEOUA12303m();

    private native void SqNfMPGDFGDHDZARDDEOUA12303n(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12303o(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12303p(String p0, String p1);

    private native void SqNfMPGDFGDHDZARDDEOUA12303q(String p0);

    private native void SqNfMPGDFGDHDZARDDEOUA12303r(int p0) throws IllegalStateException;

    private native int SqNfMPGDFGDHDZARDDEOUA12303s();

    private native int SqNfMPGDFGDHDZARDDEOUA12303t();
}

package com.telvanex.voplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.FairPlayAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.VodrmAgent;
import com.telvanex.drm.impl.WidevineAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Player facade holding the public info, error and option codes, shared static configuration and
 * per-instance playback, DRM and listener state.
 */
public class VOPlayer {

    public enum EDrmType {
        PLAYREADY,
        WIDEVINE,
        VODRM,
        FAIRPLAY,
        VERIMATRIX
    }

    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    }

    private enum PlayerState {
        CREATED,
        PREOPENING,
        OPENING,
        PREPARED,
        PLAYING,
        PAUSED,
        BUFFERING,
        STOPPED,
        RELEASING
    }

    /** Queries the Widevine security level through MediaDrm. */
    private final class WidevineProbe {
        private MediaDrm mediaDrm = null;

        public WidevineProbe() {}

        public final String getWidevineDRMAgentCapabilities() {
            // MediaDrm exists only from API level 18, so older platforms report "none" without
            // touching DRM classes.
            if (VOUtils.SDK_INT >= 18) {
                try {
                    // The MediaDrm instance is created on first use and reused on later calls; if
                    // construction throws, the field stays null and the next call tries again.
                    if (mediaDrm == null) {
                        mediaDrm = new MediaDrm(VOPlayer.WIDEVINE_UUID);
                    }
                    return mediaDrm.getPropertyString("securityLevel");
                } catch (UnsupportedSchemeException e) {
                    return "none";
                }
            }
            return "none";
        }
    }

    /** Forwards messages to the player while it is still reachable. */
    private static final class EventHandler extends Handler {
        WeakReference playerRef;

        public EventHandler(WeakReference playerRef) {
            this.playerRef = playerRef;
        }

        @Override
        public final void handleMessage(Message message) {
            // Messages that arrive after the player has been collected are dropped.
            if (playerRef.get() != null) {
                VOPlayer.dispatchEventMessage((VOPlayer) playerRef.get(), message);
            }
        }
    }

    /**
     * OFF is -1, and the active levels run 0 (gentle) to 2 (extreme).
     */
    public static final int AUDIO_BOOSTER_EXTREME = 2;
    public static final int AUDIO_BOOSTER_GENTLE = 0;
    public static final int AUDIO_BOOSTER_MEDIUM = 1;
    public static final int AUDIO_BOOSTER_OFF = -1;
    public static final int CERTIFICATE_TYPE_DER = 1;
    public static final int CERTIFICATE_TYPE_ENG = 2;
    public static final int CERTIFICATE_TYPE_PEM = 0;
    public static final int CODECS_TYPE_AML = 6;
    public static final int CODECS_TYPE_DEFAULT = 0;
    public static final int CODECS_TYPE_HW_MC_NT = 2;
    public static final int CODECS_TYPE_HW_MC_TU = 1;
    public static final int CODECS_TYPE_HW_MC_TU_TV = 7;
    public static final int CODECS_TYPE_HW_SF_NT = 4;
    public static final int CODECS_TYPE_HW_SF_TU = 3;
    public static final int CODECS_TYPE_SW = 5;
    /**
     * Matches the starting value of sCodecsType, so -1 means no codec type has been chosen yet.
     */
    public static final int CODECS_TYPE_UNKNOWN = -1;
    public static final int DISPLAY_MODE_CROP = 2;
    public static final int DISPLAY_MODE_FIT = 0;
    public static final int DISPLAY_MODE_STRETCH = 1;
    /**
     * This value is negative, outside the positive ranges used by the other codes, so range checks
     * on those ranges will not match it.
     */
    public static final int MEDIA_ERROR_BAD_LICENSE = -2113929212;
    /**
     * DRM errors use 3100-3112, and DRM info uses 3000-3005; keep new DRM codes inside these
     * ranges so they do not collide.
     */
    public static final int MEDIA_ERROR_DRM = 3100;
    public static final int MEDIA_ERROR_DRM_BAD_ARGUMENTS = 3103;
    public static final int MEDIA_ERROR_DRM_FAIL = 3102;
    public static final int MEDIA_ERROR_DRM_INIT_PARAMS_NOT_SET = 3107;
    public static final int MEDIA_ERROR_DRM_LICENSE_EXPIRED = 3111;
    public static final int MEDIA_ERROR_DRM_LICENSE_NOT_FOUND = 3112;
    public static final int MEDIA_ERROR_DRM_MISSING_PERMISSION = 3104;
    public static final int MEDIA_ERROR_DRM_NETWORK_COMMUNICATION_FAILURE = 3105;
    public static final int MEDIA_ERROR_DRM_NOT_AUTHORIZED = 3108;
    public static final int MEDIA_ERROR_DRM_NOT_INITIALIZED = 3110;
    public static final int MEDIA_ERROR_DRM_NOT_SUPPORTED = 3101;
    public static final int MEDIA_ERROR_DRM_SERVER_NOT_REACHABLE = 3109;
    public static final int MEDIA_ERROR_DRM_TRUSTED_TIME_NOT_SET = 3106;
    public static final int MEDIA_ERROR_ILLEGAL_STATE = 8002;
    public static final int MEDIA_ERROR_MISSING_LICENSE_TIMEOUT = 8006;
    /**
     * Network errors use 4004-4015 and network info uses 4000-4003, all in the 4000 block.
     */
    public static final int MEDIA_ERROR_NETWORK_BAD_URL = 4004;
    public static final int MEDIA_ERROR_NETWORK_HTTP_BAD_GATEWAY = 4012;
    public static final int MEDIA_ERROR_NETWORK_HTTP_CONFLICT = 4008;
    public static final int MEDIA_ERROR_NETWORK_HTTP_FORBIDDEN = 4006;
    public static final int MEDIA_ERROR_NETWORK_HTTP_GATEWAY_TIMEOUT = 4014;
    public static final int MEDIA_ERROR_NETWORK_HTTP_GONE = 4009;
    public static final int MEDIA_ERROR_NETWORK_HTTP_INTERNAL_SERVER_ERROR = 4010;
    public static final int MEDIA_ERROR_NETWORK_HTTP_NOT_IMPLEMENTED = 4011;
    public static final int MEDIA_ERROR_NETWORK_HTTP_REQUEST_TIMEOUT = 4007;
    public static final int MEDIA_ERROR_NETWORK_HTTP_SERVICE_UNAVAILABLE = 4013;
    public static final int MEDIA_ERROR_NETWORK_HTTP_UNAUTHORIZED = 4005;
    public static final int MEDIA_ERROR_NETWORK_HTTP_VERSION_NOT_SUPPORTED = 4015;
    public static final int MEDIA_ERROR_NO_ATERNATE_SUPPORTED = 1009;
    /**
     * Security errors use the 13000 block: 13000 is the general code, 13001 and 13002 the specific
     * ones.
     */
    public static final int MEDIA_ERROR_SECURITY = 13000;
    public static final int MEDIA_ERROR_SECURITY_CASTING = 13002;
    public static final int MEDIA_ERROR_SECURITY_RECORDING = 13001;
    /**
     * MEDIA_ERROR_UNKNOWN and MEDIA_INFO_UNKNOWN are both 1, so a code is unique only within
     * errors or within info, not across both.
     */
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_AD_SEEK_FORBIDDEN = 8007;
    public static final int MEDIA_INFO_AD_SWITCH_POINT_DETECTED = 11004;
    public static final int MEDIA_INFO_AES_KEYS_NOT_VALID = 1011;
    public static final int MEDIA_INFO_ALTERNATE_CHANGE = 1002;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_BENCHMARK = 6000;
    public static final int MEDIA_INFO_BENCHMARK_DONE = 6002;
    public static final int MEDIA_INFO_BENCHMARK_FAIL = 6003;
    public static final int MEDIA_INFO_BENCHMARK_STARTED = 6001;
    public static final int MEDIA_INFO_CONTENT_INSERTION = 10000;
    public static final int MEDIA_INFO_CURRENT_BITRATE = 1001;
    public static final int MEDIA_INFO_DRM = 3000;
    public static final int MEDIA_INFO_DRM_PERSONALIZATION_BEGIN = 3004;
    public static final int MEDIA_INFO_DRM_PERSONALIZATION_END = 3005;
    public static final int MEDIA_INFO_DRM_RIGHTS_ACQUISITION_BEGIN = 3001;
    public static final int MEDIA_INFO_DRM_RIGHTS_ACQUISITION_END = 3002;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_START = 1004;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_STOP = 1005;
    public static final int MEDIA_INFO_FIRST_FRAME_DISPLAYED = 8003;
    /**
     * Fragment types are a separate numbering from info codes; video is 0 and unknown is -1.
     */
    public static final int MEDIA_INFO_FRAGMENT_TYPE_AUDIO = 1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_DATA = 3;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_TEXT = 2;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_UNKNOWN = -1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_VIDEO = 0;
    public static final int MEDIA_INFO_GENERIC = 8000;
    public static final int MEDIA_INFO_GENERIC_HACKING_DETECTED = 8001;
    public static final int MEDIA_INFO_HD_DECODING_NOT_SUPPORTED = 1008;
    public static final int MEDIA_INFO_HTTP_STREAMING = 1000;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_NETWORK = 4000;
    public static final int MEDIA_INFO_NETWORK_DOWN = 4001;
    public static final int MEDIA_INFO_NETWORK_NO_FILE = 4002;
    public static final int MEDIA_INFO_NETWORK_UP = 4003;
    public static final int MEDIA_INFO_NEW_CHUNK_DOWNLOADED = 1100;
    public static final int MEDIA_INFO_NEW_HEADER_AVAILABLE = 1200;
    public static final int MEDIA_INFO_NEW_METADATA_ID3 = 1007;
    public static final int MEDIA_INFO_NEW_SUBTITLE_TRACK = 2003;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_PRIMARY_CONTENT_STARTED = 10001;
    public static final int MEDIA_INFO_SCRUBBING = 17000;
    public static final int MEDIA_INFO_SCRUBBING_AVAILABLE = 17001;
    public static final int MEDIA_INFO_SCRUBBING_COMPLETE = 17002;
    /**
     * This scrubbing code sits in the 8000 block, not with the other scrubbing codes in the 17000
     * block.
     */
    public static final int MEDIA_INFO_SCRUBBING_LEGACY_AVAILABLE = 8004;
    public static final int MEDIA_INFO_SCRUBBING_NOT_AVAILABLE = 17003;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_FINISHED = 10003;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_STARTED = 10002;
    public static final int MEDIA_INFO_SEEKABLE_RANGE_CHANGED = 1013;
    public static final int MEDIA_INFO_SUBTITLE = 2000;
    public static final int MEDIA_INFO_SUBTITLE_BEGIN = 2100;
    public static final int MEDIA_INFO_SUBTITLE_END = 2200;
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_VAST = 11000;
    public static final int MEDIA_INFO_VAST_ADVERTISEMENT = 11001;
    public static final int MEDIA_INFO_VAST_NOT_ADVERTISEMENT = 11002;
    public static final int MEDIA_INFO_VAST_SERVER_COOKIES = 11006;
    public static final int MEDIA_INFO_VAST_SKIPPABLE_IN_SEC = 11003;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD = 7000;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_DISABLE = 7002;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_ENABLE = 7001;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /**
     * Seek precision selectors: 0 for chunk-accurate, 1 for I-frame-accurate.
     */
    public static final int SEEKTO_CHUNK_ACCURATE = 0;
    public static final int SEEKTO_IFRAME_ACCURATE = 1;
    public static final int VIDEO_EXPERIENCE_HD = 1;
    public static final int VIDEO_EXPERIENCE_OFF = 0;
    public static final int VIDEO_EXPERIENCE_SIDE_BY_SIDE = 2;

    private static Vector sInstances = new Vector<>();
    private static AudioManager sAudioManager = null;
    private static String mUID = null;
    private static String sDeviceInfo = null;
    private static boolean sInitialized = false;
    /** Present running drm agent version */
    private static DRMAgentVersion drmAgentVersion = DRMAgentVersion.UNKNOWN;
    private static int sCodecsType = -1;
    private static String mSDKVersionStatic = null;
    private static String mSDKCustomerStatic = null;
    /**
     * -1 until a value is stored.
     */
    private static int mSDKExpirationTimeStatic = -1;
    private static boolean mSDKChromeCastIsEnableStatic = false;
    private static boolean mSDKScrubbingIsEnableStatic = false;
    /**
     * Trace levels rise from verbose (1) to error (4).
     */
    private static int sTraceLevelVerbose = 1;
    private static int sTraceLevelDebug = 2;
    private static int sTraceLevelInfo = 3;
    private static int sTraceLevelError = 4;
    /** Widevine DRM scheme identifier */
    private static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    private static boolean sLibraryLoaded = false;
    private static int sInstanceCount = 0;

    static {
        // Native initialisation only runs once the libraries are loaded
        if ((sLibraryLoaded = VOLibraryLoader.loadLibraries())) {
            // Runs once, when the class is loaded, before any instance is constructed.
            SqNfMPGDFGDHDZARDDEOUA12300y();
        }
    }

    private static boolean sCharsetOverridden = false;
    private static String sCcChannelKey = "CC_Chan";
    private static String defaultSubtitleCharset = "Cp1252";
    private static String sUtf16LeCharset = "UTF-16LE";
    private static String sUtf8Charset = "UTF-8";
    /**
     * Starts as UTF-8, the same value as sUtf8Charset.
     */
    private static String sSubtitleCharset = "UTF-8";
    /**
     * Holds a charset name and starts equal to defaultSubtitleCharset.
     */
    private static String currentSubtitleTrack = "Cp1252";
    /**
     * Parallel to sLocaleCharsets, and both hold 58 entries. For example, index 0 "Default -
     * Unknown" maps to "UTF-8" and index 43 "ja-JP" maps to "MS932". Add or remove entries at the
     * same position in both arrays.
     */
    private static final String internalStrings[] = {
      "Default - Unknown", "cs-CZ", "da-DK", "de-AT", "de-BE", "de-CH", "de-DE", "de-LI", "de-LU",
      "el-GR", "en-AU", "en-BE", "en-BW", "en-BZ", "en-CA", "en-GB", "en-HK", "en-IE", "en-IN", "en-JM",
      "en-MH", "en-MT", "en-NA", "en-NZ", "en-PH", "en-PK", "en-SG", "en-TT", "en-US", "en-US2", "en-VI",
      "en-ZA", "en-ZW", "es-ES", "es-US", "fr-BE", "fr-CA", "fr-CH", "fr-FR", "fr-LU", "fr-MC", "it-CH",
      "it-IT", "ja-JP", "ko-KR", "nb-NO", "nl-BE", "nl-NL", "pl-PL", "pt-BR", "pt-PT", "ru-RU", "sv-SE",
      "tr-TR", "zh-CN", "zh-HANS", "zh-HANT", "zh-TW"
      };
    // Charset for each entry of internalStrings, same index
    private static final String sLocaleCharsets[] = {
      "UTF-8", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
      "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
      "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
      "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
      "Cp1252", "Cp1252", "Cp1252", "Cp1252", "MS932", "MS949", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
      "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "gb2312", "gb2312", "big5", "big5"
        };

    private String mVersionString;
    private long mListenerContext;
    private long mNativeContext;
    private Surface mSurface;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;
    /**
     * -1 in both dimensions until the video size is known.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    /** Underlying native framework player */
    private MediaPlayer mediaPlayer;
    private VOSurfaceView mSurfaceView;
    private VOSurfaceView mSecondarySurfaceView;
    private VOSurfaceViewOpenGL mVideoViewOpenGL;
    private Object mSurfaceTextureMediaCodec;
    private boolean mVideoEnabled;
    private long mNativeWindow;
    private long mNativeTexture;
    private long mNativeSurface;
    private FrameCallbackHandler mFrameCallback;
    private long mLastFrameTimeNs;
    private PowerManager.WakeLock mWakeLock;
    /**
     * -1 until an audio session id is assigned.
     */
    private int mAudioSessionId;
    private VOSystemInfo mSystemInfo;
    private boolean mSeeking;
    /**
     * -1 while no seek position is stored; mSeeking starts false alongside it.
     */
    private int mSeekPosition;
    private int mBufferingPercent;
    private boolean mBuffering;
    /**
     * Display rectangle and sample aspect ratio all start at -1 as an unset marker.
     */
    private int mDisplayX;
    private int mDisplayY;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mSarWidth;
    private int mSarHeight;
    private String mStreamURL;
    private String mCodecName;
    /** Stream URL */
    private String dataSource;
    /** Looping enablement */
    private boolean isLooping;
    private boolean mIsPrepareAsync;
    private int mAudioTrackIndex;
    private int mSubtitleTrackIndex;
    /** Application context */
    private Context appContext;
    /** Player state */
    private PlayerState state;
    private boolean mStopRequested;
    private VOPlaybackSessionReport mSessionReport;
    private boolean mSessionReportEnabled;
    private boolean mSubtitlesEnabled;
    private EventHandler mEventHandler;
    private boolean mReleased;
    private boolean mResetRequested;
    private SubtitleRenderer mSubtitleRenderer;
    private boolean mAdaptiveStreaming;
    private VOFingerprintData mFingerprintData;
    private String mFingerprintText;
    private long alternatesDeadline;
    private int mMinBitrate;
    private int mMaxBitrate;
    VOAlternateInfo[] alternateInfos;
    private int bufferingLevel;
    private boolean eventPlaylistEnabled;
    private boolean informationListenersEnabled;
    private boolean mAdsEnabled;
    private String drmServerUrl;
    private VOFlat360Manager mFlat360Manager;
    /** Store widevine capabilities */
    private WidevineProbe mWidevineProbe;
    /**
     * mPrepareLock and prepareLock are separate objects, so holding one does not exclude code
     * synchronised on the other.
     */
    private final Object mPrepareLock;
    private final Object prepareLock;
    private final Object mSurfaceLock;
    private final Object mReleaseLock;
    private boolean mClickThroughEnabled;
    private String mClickThroughURL;
    /** Android Drm object */
    private MediaCrypto mediaCrypto;
    private String drmLicenseUrl2;
    /** Alternate stream urls */
    private String[] alternateUrls;
    /** Alternate stream labels */
    private String[] alternateLabels;
    /** DRM type of current drm */
    private DrmAgent.EDrmType drmType;
    private WidevineDrmAgent drmAgent;
    private VodrmAgent vodrmAgent;
    private WidevineAgent drmAgentBase;
    private PlayReadyAgent drmAgentSecondary;
    private FairPlayAgent fpAgent;
    private VerimatrixAgent verimatrixAgent;
    private int mDrmErrorCode;
    /** Drm session opened or not */
    private boolean drmSessionOpen;
    private DrmThread drmThread;
    private boolean drmReady;
    private boolean deferErrors;
    private int mLicenseRetryCount;
    private boolean mOfflineMode;
    private String licenseServerUrl;
    private boolean mPersistentLicense;
    private String cookie;
    private int mMaxVideoWidth;
    private int mMaxVideoHeight;
    private String drmLicenseUrl;
    private String userAgent;
    private String mCustomData;
    private String mProxyHost;
    private String mPreferredAudioLanguage;
    private String mPreferredSubtitleLanguage;
    private String mCertificatePath;
    private MessageHandler mCallbackHandler;
    private String mAdTagUrl;
    private String mAdServerUrl;
    AdController adController;
    private String mContentId;
    protected MessageHandler eventHandler2;

    /** Listener objects */
    private CopyOnWriteArraySet preparedListeners;
    private CopyOnWriteArraySet bufferingListeners;
    private CopyOnWriteArraySet downloadListeners;
    private CopyOnWriteArraySet completionListeners;
    private CopyOnWriteArraySet mSeekListeners;
    private CopyOnWriteArraySet errorListeners;
    private CopyOnWriteArraySet infoListeners;
    private CopyOnWriteArraySet informationListeners;
    private CopyOnWriteArraySet mAdListeners;

    /**
     * Private, so only code in this class creates instances. The constructor only assigns defaults
     * and does no native, DRM or surface work.
     */
    private VOPlayer() {
        mediaPlayer = null;
        mSurfaceView = null;
        mSecondarySurfaceView = null;
        mVideoViewOpenGL = null;
        mSurfaceTextureMediaCodec = null;
        // Video output is enabled by default.
        mVideoEnabled = true;
        mNativeWindow = 0L;
        mNativeTexture = 0L;
        mNativeSurface = 0L;
        mFrameCallback = null;
        mLastFrameTimeNs = 0L;
        mWakeLock = null;
        mAudioSessionId = -1;
        mSystemInfo = null;
        mSeeking = false;
        mSeekPosition = -1;
        mBufferingPercent = 0;
        mBuffering = false;
        mDisplayX = -1;
        mDisplayY = -1;
        mDisplayWidth = -1;
        mDisplayHeight = -1;
        mSarWidth = -1;
        mSarHeight = -1;
        mStreamURL = null;
        mCodecName = null;
        dataSource = null;
        isLooping = false;
        mIsPrepareAsync = false;
        mAudioTrackIndex = -1;
        mSubtitleTrackIndex = -1;
        appContext = null;
        // Every instance begins in CREATED.
        state = PlayerState.CREATED;
        mStopRequested = false;
        mSessionReport = null;
        mSessionReportEnabled = false;
        mSubtitlesEnabled = false;
        mEventHandler = null;
        mReleased = false;
        mResetRequested = false;
        mSubtitleRenderer = null;
        // Adaptive streaming is on by default.
        mAdaptiveStreaming = true;
        mFingerprintData = null;
        mFingerprintText = null;
        alternatesDeadline = 0L;
        mMinBitrate = 0;
        mMaxBitrate = 0;
        alternateInfos = null;
        bufferingLevel = 0;
        eventPlaylistEnabled = false;
        informationListenersEnabled = false;
        mAdsEnabled = false;
        drmServerUrl = null;
        mFlat360Manager = null;
        mWidevineProbe = null;
        // The lock objects are created once per instance and are final, so synchronised blocks on
        // them always use the same monitor.
        mPrepareLock = new Object();
        prepareLock = new Object();
        mSurfaceLock = new Object();
        mReleaseLock = new Object();
        mClickThroughEnabled = false;
        mClickThroughURL = null;
        mediaCrypto = null;
        drmLicenseUrl2 = null;
        alternateUrls = null;
        alternateLabels = null;
        // Stays unknown until a DRM type is chosen; all agent fields below start null.
        drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
        drmAgent = null;
        vodrmAgent = null;
        drmAgentBase = null;
        drmAgentSecondary = null;
        fpAgent = null;
        verimatrixAgent = null;
        mDrmErrorCode = 0;
        drmSessionOpen = false;
        drmThread = null;
        drmReady = false;
        deferErrors = false;
        mLicenseRetryCount = 0;
        mOfflineMode = false;
        licenseServerUrl = null;
        mPersistentLicense = false;
        cookie = null;
        mMaxVideoWidth = 0;
        mMaxVideoHeight = 0;
        drmLicenseUrl = null;
        userAgent = null;
        mCustomData = null;
        mProxyHost = null;
        mPreferredAudioLanguage = null;
        mPreferredSubtitleLanguage = null;
        mCertificatePath = null;
        mCallbackHandler = null;
        mAdTagUrl = null;
        mAdServerUrl = null;
        adController = null;
    }
}

package com.telvanex.voplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Choreographer;
import android.view.Surface;
import android.view.TextureView;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMarlinAgent;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.MarlinAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.PlayReadyLegacyAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.ViaccessDrmAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer {

    /**
     * Public DRM labels used only as the keys of the pairs returned by getDRMAgentCapabilities;
     * the player itself tracks the active scheme with DrmAgent.EDrmType in drmType, not with this
     * enum.
     */
    public enum EDrmType {
        PLAYREADY,
        WIDEVINE,
        VODRM,
        FAIRPLAY,
        VERIMATRIX
    }

    /**
     * getDRMAgentVersion resolves UNKNOWN once from a native capability flag; VERSION_1 selects
     * the legacy PlayReady agent and makes the constructor skip DrmAgent.initialize, while
     * VERSION_2 selects PlayReadyAgent and the DrmAgent version and device id queries.
     */
    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    }

    /** Queries the Widevine security level through MediaDrm. */
    private final class WidevineProbe {
        /**
         * Created on the first query and kept, so repeated capability queries from getDrmInfo and
         * getDRMAgentCapabilities reuse one MediaDrm instance.
         */
        private MediaDrm mediaDrm = null;

        public WidevineProbe() {}

        /**
         * Returns the securityLevel property the platform reports for the Widevine scheme; below
         * API 18, where MediaDrm is not available, or when the device rejects the scheme with
         * UnsupportedSchemeException, the lowercase string none is returned instead.
         */
        public final String getWidevineDRMAgentCapabilities() {
            if (VOUtils.SDK_INT >= 18) {
                try {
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

    /**
     * Levels for setAudioBoosterMode: AUDIO_BOOSTER_OFF (-1) makes it disable the booster, and any
     * other value is passed to the native layer as the level with the booster enabled.
     */
    public static final int AUDIO_BOOSTER_EXTREME = 2;
    public static final int AUDIO_BOOSTER_GENTLE = 0;
    public static final int AUDIO_BOOSTER_MEDIUM = 1;
    public static final int AUDIO_BOOSTER_OFF = -1;
    public static final int CERTIFICATE_TYPE_DER = 1;
    public static final int CERTIFICATE_TYPE_ENG = 2;
    public static final int CERTIFICATE_TYPE_PEM = 0;
    /**
     * Codec type numbers shared by isTypeSupported, getCodecsType (which names them, e.g. 5
     * becomes SW) and the forced choice in openSession; 7 is the type openSession forces for
     * Widevine content and for TVs, and -1 means unknown.
     */
    public static final int CODECS_TYPE_AML = 6;
    public static final int CODECS_TYPE_DEFAULT = 0;
    public static final int CODECS_TYPE_HW_MC_NT = 2;
    public static final int CODECS_TYPE_HW_MC_TU = 1;
    public static final int CODECS_TYPE_HW_MC_TU_TV = 7;
    public static final int CODECS_TYPE_HW_SF_NT = 4;
    public static final int CODECS_TYPE_HW_SF_TU = 3;
    public static final int CODECS_TYPE_SW = 5;
    public static final int CODECS_TYPE_UNKNOWN = -1;
    /**
     * Modes given to changeDisplayMode, which passes the number to the native layer and to the
     * surface view's layout, and stores it for later attachments.
     */
    public static final int DISPLAY_MODE_CROP = 2;
    public static final int DISPLAY_MODE_FIT = 0;
    public static final int DISPLAY_MODE_STRETCH = 1;
    /**
     * sendErrorMessage compares a native status with this same value and, on a match, posts an
     * error with what MEDIA_ERROR_UNKNOWN and this value as extra.
     */
    public static final int MEDIA_ERROR_BAD_LICENSE = -2113929212;
    /**
     * updateErrorCode maps VOException statuses into this 3100 to 3112 range, e.g. a missing
     * permission becomes 3104 and any unlisted status becomes 3102.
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
    /**
     * The extra sendErrorMessage uses, with what MEDIA_INFO_GENERIC (8000), for every native
     * status it does not recognise, including the 0 passed when applying DRM settings fails.
     */
    public static final int MEDIA_ERROR_ILLEGAL_STATE = 8002;
    public static final int MEDIA_ERROR_MISSING_LICENSE_TIMEOUT = 8006;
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
    public static final int MEDIA_ERROR_SECURITY = 13000;
    public static final int MEDIA_ERROR_SECURITY_CASTING = 13002;
    public static final int MEDIA_ERROR_SECURITY_RECORDING = 13001;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_AD_SEEK_FORBIDDEN = 8007;
    public static final int MEDIA_INFO_AD_SWITCH_POINT_DETECTED = 11004;
    public static final int MEDIA_INFO_AES_KEYS_NOT_VALID = 1011;
    public static final int MEDIA_INFO_ALTERNATE_CHANGE = 1002;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    /**
     * openSession posts an info event with what 6000 and extra 6001 before running an outdated
     * benchmark, then 6002 on success or 6003 on failure.
     */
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
    public static final int MEDIA_INFO_FRAGMENT_TYPE_AUDIO = 1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_DATA = 3;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_TEXT = 2;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_UNKNOWN = -1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_VIDEO = 0;
    public static final int MEDIA_INFO_GENERIC = 8000;
    public static final int MEDIA_INFO_GENERIC_HACKING_DETECTED = 8001;
    public static final int MEDIA_INFO_HD_DECODING_NOT_SUPPORTED = 1008;
    /**
     * For info events with this what, handleInfoEvent records extras 1004 (event playlist), 1002
     * (alternate change), 1001 (current bitrate) and 1006 (duration) in the session report.
     */
    public static final int MEDIA_INFO_HTTP_STREAMING = 1000;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    /**
     * sendErrorMessage posts two specific native statuses with what 4000 and extra 4002 or 4004.
     */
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
    public static final int MEDIA_INFO_SCRUBBING_LEGACY_AVAILABLE = 8004;
    public static final int MEDIA_INFO_SCRUBBING_NOT_AVAILABLE = 17003;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_FINISHED = 10003;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_STARTED = 10002;
    public static final int MEDIA_INFO_SEEKABLE_RANGE_CHANGED = 1013;
    /**
     * dispatchEventMessage forwards info events with this what to the subtitle WeakHandler;
     * handleSubtitleMessage fetches the text for extra 2100 and clears every subtitle for extra
     * 2201.
     */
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
     * seekTo(int) seeks with SEEKTO_CHUNK_ACCURATE; while an ad is available, seekTo(int, int)
     * ignores the caller's option and uses SEEKTO_IFRAME_ACCURATE.
     */
    public static final int SEEKTO_CHUNK_ACCURATE = 0;
    public static final int SEEKTO_IFRAME_ACCURATE = 1;
    /**
     * setVideoExperienceMode and setVideoExperienceConfig accept only these three values and
     * return without effect for any other mode.
     */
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
    private static int mSDKExpirationTimeStatic = -1;
    private static boolean mSDKChromeCastIsEnableStatic = false;
    private static boolean mSDKScrubbingIsEnableStatic = false;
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
            SqNfMPGDFGDHDZARDDEOUA12300y();
        }
    }

    private static boolean sCharsetOverridden = false;
    private static String sCcChannelKey = "CC_Chan";
    /**
     * Charset for subtitle text when no track charset is known: openSubtitleFile resets
     * currentSubtitleCharset to it, setSubtitleTrack falls back to it for unknown languages, and
     * getSubtitle uses it while currentSubtitleCharset is null.
     */
    private static String defaultSubtitleCharset = "Cp1252";
    private static String sUtf16LeCharset = "UTF-16LE";
    private static String sUtf8Charset = "UTF-8";
    /**
     * Last charset chosen by setSubtitleTrack, which copies it into currentSubtitleCharset for
     * getSubtitle to use.
     */
    private static String sSubtitleCharset = "UTF-8";
    private static String currentSubtitleTrack = "Cp1252";
    /**
     * Language tags matched case-insensitively against the language given to setSubtitleTrack in
     * numbering mode 1; the matching index selects the charset, e.g. ja-JP sits at index 43 and
     * gives MS932, and zh-TW at index 57 gives big5.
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
    private ChoreographerHandler mFrameCallback;
    private long mLastFrameTimeNs;
    private PowerManager.WakeLock mWakeLock;
    private int mAudioSessionId;
    private VOSystemInfo mSystemInfo;
    private boolean mSeeking;
    private int mSeekPosition;
    private int mBufferingPercent;
    private boolean mBuffering;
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
    /** Keep the screen on while playing */
    private boolean keepScreenOnWhilePlaying;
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
    private WeakHandler mEventHandler;
    private boolean mReleased;
    private boolean mResetRequested;
    private SubtitleRenderer mSubtitleRenderer;
    private boolean mAdaptiveStreaming;
    private VOFingerprintData mFingerprintData;
    private String mFingerprintText;
    /**
     * Non-zero while the information overlay is enabled: setDebugOption stores the current time
     * here for DBG_OPT_SHOW_PLAYER_INFO true and 0 for false, and the 11003 frame tick refreshes
     * the overlay only when it is non-zero.
     */
    private long alternatesDeadline;
    private int mMinBitrate;
    private int mMaxBitrate;
    /**
     * Package-visible alternate list; reset and setDebugOption(DBG_OPT_SHOW_PLAYER_INFO, false)
     * set it back to null.
     */
    VOAlternateInfo[] alternateInfos;
    /**
     * Holds a pending DRM error code rather than a level: updateErrorCode stores the mapped code
     * here while errors are not deferred, and reportError sends it to the native layer and sets it
     * back to 0, which means nothing is pending.
     */
    private int bufferingLevel;
    private boolean eventPlaylistEnabled;
    private boolean informationListenersEnabled;
    private boolean mAdsEnabled;
    /**
     * Verimatrix server configuration last given to setDrmServerUrl; prepareAsync sends it again
     * when settings are reapplied, and reset clears it.
     */
    private String drmServerUrl;
    private VOFlat360Manager mFlat360Manager;
    /** Store widevine capabilities */
    private WidevineProbe mWidevineProbe;
    private final Object mPrepareLock;
    /**
     * Guards prepareSignalled: prepare() waits on this object, and the prepared (1) and error
     * (100) events and releasePrepareWait notify it.
     */
    private final Object prepareLock;
    /**
     * Object waited on while a TextureView becomes available in waitForSurfaceReady.
     */
    private final Object mSurfaceLock;
    private final Object mReleaseLock;
    private boolean mClickThroughEnabled;
    private String mClickThroughURL;
    /** Android Drm object */
    private MediaCrypto mediaCrypto;
    /**
     * Value last given to setStreamUrl, which applyDrmConfiguration fills with the selected
     * agent's license acquisition URL; reset clears it.
     */
    private String drmLicenseUrl2;
    /** Alternate stream urls */
    private String[] alternateUrls;
    /** Alternate stream labels */
    private String[] alternateLabels;
    /** DRM type of current drm */
    private DrmAgent.EDrmType drmType;
    /**
     * Widevine agent created by getAgentWidevine with the current user agent; release frees its
     * license first, and setUserAgent keeps its user agent in step.
     */
    private WidevineDrmAgent drmAgent;
    /**
     * Viaccess agent created by getAgentVodrm; applyDrmConfiguration reads its license and
     * personalization settings when drmType is VODRM.
     */
    private ViaccessDrmAgent vodrmAgent;
    /**
     * Marlin agent created by getAgentMarlin; releaseDrmAgents clears the reference without
     * calling release on it.
     */
    private MarlinAgent drmAgentBase;
    /**
     * PlayReady agent used with DRM agent version 2; setDrmKeys and setCookies send their values
     * to the native header setters only while this agent exists.
     */
    private PlayReadyAgent drmAgentSecondary;
    private DrmAgent fpAgent;
    /**
     * Set by getAgentVerimatrix through VerimatrixAgent.getInstance; applyDrmConfiguration
     * forwards its server and client configuration whenever it is set.
     */
    private VerimatrixAgent verimatrixAgent;
    private int mDrmErrorCode;
    /** Drm session opened or not */
    private boolean drmSessionOpen;
    /**
     * Timer thread that cancelPollTimer cancels and clears; stop, reset, release and finalize all
     * go through cancelPollTimer.
     */
    private PollThread drmThread;
    private boolean drmReady;
    /**
     * When true, updateErrorCode reports a DRM error to the native layer at once; when false the
     * code waits in bufferingLevel. reset sets it back to false.
     */
    private boolean deferErrors;
    private int mLicenseRetryCount;
    private boolean mOfflineMode;
    private String licenseServerUrl;
    private boolean mPersistentLicense;
    private String cookie;
    private int mMaxVideoWidth;
    private int mMaxVideoHeight;
    private String drmLicenseUrl;
    /**
     * Given to the Widevine agent when it is created and by setUserAgent, and sent again by
     * prepareAsync when settings are reapplied.
     */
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
    /**
     * Handler on the main looper that receives every player event; the public constructor throws
     * IllegalStateException if it could not be created.
     */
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
    /**
     * Holds the OnVideoSizeChangedListener instances: the set and remove methods for video size
     * listeners use this set, and event 5 is delivered to its members.
     */
    private CopyOnWriteArraySet mAdListeners;

    /**
     * Sets field defaults only: the native layer, eventHandler2 and the listener sets are not
     * created, so the listener sets stay null on an instance built this way.
     */
    private VOPlayer() {
        mediaPlayer = null;
        mSurfaceView = null;
        mSecondarySurfaceView = null;
        mVideoViewOpenGL = null;
        mSurfaceTextureMediaCodec = null;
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
        keepScreenOnWhilePlaying = false;
        mIsPrepareAsync = false;
        mAudioTrackIndex = -1;
        mSubtitleTrackIndex = -1;
        appContext = null;
        state = PlayerState.CREATED;
        mStopRequested = false;
        mSessionReport = null;
        mSessionReportEnabled = false;
        mSubtitlesEnabled = false;
        mEventHandler = null;
        mReleased = false;
        mResetRequested = false;
        mSubtitleRenderer = null;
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
        mPrepareLock = new Object();
        prepareLock = new Object();
        mSurfaceLock = new Object();
        mReleaseLock = new Object();
        stateLock = new Object();
        surfaceLock = new Object();
        drmLock = new Object();
        mClickThroughEnabled = false;
        mClickThroughURL = null;
        mediaCrypto = null;
        drmLicenseUrl2 = null;
        alternateUrls = null;
        alternateLabels = null;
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

    /**
     * Shared AudioManager taken by each public constructor call; setVolume drives the music stream
     * volume through it.
     */
    private static AudioManager audioManager = null;
    /**
     * Flag number passed to the native check whose result decides in the constructor whether the
     * information overlay is hidden or shown.
     */
    private static int releaseBuildFlag = 3;
    /**
     * Counter that numbers instanceName, so the first player created in a process is named
     * VOPlayer#0 and the next VOPlayer#1.
     */
    private static int instanceCount;
    private VOSurfaceView surfaceView;
    /**
     * Last view that attachSurface attached successfully; attaching a different view later
     * detaches this one, prepareAsync reattaches it when settings are reapplied, and reset sets it
     * to null.
     */
    private VOSurfaceView secondarySurfaceView;
    private boolean clearRegisteredMediaCrypto;
    /**
     * Frame tick source; release, reset and finalize unregister eventHandler2 from it and drop the
     * reference.
     */
    private ChoreographerHandler castingHelper;
    private long startTime;
    /**
     * Wake lock from setWakeMode; setKeepScreenOn acquires it on start and startAt and releases it
     * on pause, completion, stop, reset and release.
     */
    private PowerManager.WakeLock wakeLock;
    private int levelPolicy;
    /**
     * Device description passed to native calls; openSession replaces it with a fresh copy and
     * sets its forced codec type before handing it to the native layer.
     */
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
    private String dirName;
    private boolean isCastingActive;
    private boolean pendingTrackSeek;
    private int pendingAudioTrack;
    private int pendingTextTrack;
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
    private int cuePointIndex;
    private boolean failed;
    private boolean liveSeekEnabled;
    private boolean debugNotes;
    private String alternateUrl;
    private VOFlat360Manager flat360Manager;
    private WidevineProbe widevineProbe;
    private final Object stateLock;
    /**
     * Object waited on while a SurfaceView's surface becomes valid in waitForSurfaceReady.
     */
    private final Object surfaceLock;
    private final Object drmLock;
    private boolean surfaceCreated;
    private String[] drmRequestProperties;
    private String[] drmProperties;
    private WidevineDrmAgent widevineAgent;
    private PlayReadyAgent playReadyAgent;
    private DrmAgent fairPlayAgent;
    private WidevineDrmAgent widevineDrmAgent;
    private boolean drmInitDone;
    private PollThread playbackThread;
    private boolean hardwareTurbo;
    private int channelMask;
    private boolean cookiesEnabled;
    private String cookieString;
    private boolean userAgentSet;
    private int maxWidth;
    private int maxHeight;
    private String audioLanguage;
    private String textLanguage;
    private String drmLicenseServer;
    private String drmUserData;
    private String drmCustomData;
    private String drmContentId;
    private String drmHttpHeader;
    private String adServerUrl;
    private String adParameters;
    /**
     * Cast session controller, created by setCastChannelName or setCastContext only when
     * isChromeCastEnabled reports casting as enabled.
     */
    CastController castController;
    private String instanceName;

    /**
     * Worker started after the 11001 event while the player is still PREOPENING: it blocks in
     * waitForSurfaceReady off the main thread, then either posts 11002 so startOpening runs on the
     * handler, or, if the player was released meanwhile, moves PREOPENING back to CREATED so stop
     * and reset stop waiting.
     */
    private final class PreopenCancelThread extends Thread {
        private PreopenCancelThread() {
        }

        @Override
        public final void run() {
            // A true result from waitForSurfaceReady only means the player was not released; a
            // surface wait that timed out still leads to 11002.
            if (VOPlayer.this.waitForSurfaceReady() && VOPlayer.this.eventHandler2 != null) {
                Message message = VOPlayer.this.eventHandler2.obtainMessage(11002);
                VOPlayer.this.eventHandler2.sendMessage(message);
            } else if (PlayerState.PREOPENING == VOPlayer.this.state) {
                VOPlayer.this.state = PlayerState.CREATED;
            }
        }
    }

    /**
     * Builds a usable player: names the instance, creates the main-looper event handler, gives the
     * native layer a weak reference to this player and the app data directory, creates the
     * platform MediaPlayer and the listener sets, reads system info, then pushes license, device
     * limit, package and library settings to the native layer and initialises DrmAgent unless the
     * DRM agent version is 1.
     */
    public VOPlayer(Context context) throws SecurityException {
        mediaPlayer = null;
        surfaceView = null;
        secondarySurfaceView = null;
        mVideoViewOpenGL = null;
        mSurfaceTextureMediaCodec = null;
        clearRegisteredMediaCrypto = true;
        mNativeWindow = 0L;
        mNativeTexture = 0L;
        mNativeSurface = 0L;
        castingHelper = null;
        startTime = 0L;
        wakeLock = null;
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
        prepareLock = new Object();
        mSurfaceLock = new Object();
        mReleaseLock = new Object();
        surfaceCreated = false;
        mClickThroughURL = null;
        mediaCrypto = null;
        drmServerUrl = null;
        drmRequestProperties = null;
        drmProperties = null;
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

        instanceName = new StringBuilder().append("VOPlayer#").append(instanceCount++).toString();
        // Events are handled on the main looper, which is why prepare() refuses to block on that
        // looper.
        Looper instanceLooper = Looper.getMainLooper();

        if (instanceLooper != null) {
            eventHandler2 = new MessageHandler(this,
                    instanceLooper, new StringBuilder().append(instanceName).append("$EventHandler").toString());
        }
        // Without a handler no event could be delivered, so construction fails here.
        if (eventHandler2 == null) {
            throw new IllegalStateException();
        }
        // postEventFromNative expects a WeakReference to a VOPlayer as its first argument, the
        // same kind of reference handed to the native layer here, and drops events once the player
        // has been collected.
        SqNfMPGDFGDHDZARDDEOUA12300z(new WeakReference<>(this), context.getApplicationInfo().dataDir);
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
        // -1 marks that no codec type exception applies.
        systemInfo.codecTypeException = -1;
        playout = new AudioState();
        // Multithread decoding is turned off on platforms the analyzer reports as unsupported;
        // otherwise the native default stays.
        if (!VOPlatformAnalyzer.supportsMultithreadDecoding()) {
            forceMultithreadDecoding(false);
        }

        appContext = context;
        if (context != null) {
            File cacheDirFile = context.getFilesDir();
            if (cacheDirFile != null) {
                dirName = cacheDirFile.getAbsolutePath();
                // The same native setter receives cachePath again from stop and reset.
                SqNfMPGDFGDHDZARDDEOUA12301m(dirName);
            }
            // This runs before the two native calls below that receive the static drmUrl.
            copyLicenseFromAssets(context);
            SqNfMPGDFGDHDZARDDEOUA12301n(drmUrl);
            // Pushes the software and hardware bitrate caps and the maximum playable height to the
            // native layer.
            applyDeviceLimits(context);
            SqNfMPGDFGDHDZARDDEOUA12302v(context, drmUrl, DrmAgent.useAndroidXDependency());
            SqNfMPGDFGDHDZARDDEOUA12301r(context.getPackageName());
        }

        VOLogger.setForceMinPriority(false);
        // When the native check of releaseBuildFlag passes, the overlay is hidden and debugNotes
        // is false; otherwise both are turned on.
        if (SqNfMPGDFGDHDZARDDEOUA12301s(releaseBuildFlag)) {
            debugNotes = false;
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, false);
        } else {
            debugNotes = true;
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, true);
        }

        // The native layer receives the library file name, e.g. libfoo.so for a library named foo.
        SqNfMPGDFGDHDZARDDEOUA12301q(new StringBuilder().append("lib").append(VOLibraryLoader.getLibraryName()).append(".so").toString());
        // DrmAgent is initialised only for agent version 2; a missing permission or an aborted
        // operation goes to updateErrorCode, which keeps it as the pending DRM error while errors
        // are not deferred, and any other failure is dropped.
        if (DRMAgentVersion.VERSION_1 != getDRMAgentVersion()) {
            try {
                DrmAgent.initialize(context);
            } catch (VOException e) {
                if (VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION == e.getStatus()) {
                    updateErrorCode(e);
                } else if (VOStatusCode.ERROR_OPERATION_ABORTED == e.getStatus()) {
                    updateErrorCode(e);
                }
            }
        }
    }

    /**
     * Leaves notificationPending alone while notificationLocked is set.
     */
    static void clearPendingNotification(VOPlayer player) {
        if (!player.notificationLocked) {
            player.notificationPending = false;
        }
    }

    private native void JarSoAlignedSqNfMPGD080602();

    static boolean markDrmInitDone(VOPlayer player) {
        player.drmInitDone = true;
        return true;
    }

    /**
     * Rebuilds the information overlay text with full details; the 11003 frame tick calls it while
     * the overlay is enabled.
     */
    static void requestVideoOutputRefresh(VOPlayer player) {
        player.refreshOverlay(true);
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

	/**
	 * Players that have called prepareAsync and have not been released; runPlatformBenchmark
	 * refuses to run while it is non-empty.
	 */
	private static Vector activePlayers = new Vector<>();
	/**
	 * Set after the first resolveAssetDirectory extraction in the process, so later asset paths
	 * reuse the copied folder without copying again.
	 */
	private static boolean assetsExtracted = false;
	/**
	 * When set, the OpenGL renderer of the surface view is not used.
	 */
	private static boolean skipOpenGlRendering;
	/**
	 * One half of the keep-screen-on rule in updateKeepScreenOn; setKeepScreenOn sets it with
	 * start, pause and stop, and openSession sets it to true.
	 */
	private boolean isOpened;
	/**
	 * startOpening runs the deferred action only when both this and deferredActionEnabled are set;
	 * runDeferredAction clears it.
	 */
	private boolean deferredActionReady;
	private long sessionHandle;
	private boolean deferredActionEnabled;
	/**
	 * Configuration applied to the surface view by attachSurface when a renderer is attached or
	 * the view changes.
	 */
	private int videoConfiguration;
	/**
	 * Last mode given to changeDisplayMode; attachSurface reapplies it and the layout updates for
	 * size and alternate changes use it.
	 */
	private int displayMode;
	/**
	 * When false, attachSurface only records a non-null view and returns without creating surfaces
	 * or notifying the native layer.
	 */
	private boolean surfaceHandlingEnabled;
	/**
	 * Cancel flag shared with the worker threads: openSession and waitForSurfaceReady return false
	 * once it is set. stop and reset set it only while they flush queued work and clear it again,
	 * while release leaves it set.
	 */
	private boolean released;
	/**
	 * Per-session report; openSession creates it, reset replaces it, and release and finalize drop
	 * it after endSessionReport.
	 */
	private VOPlaybackSessionReport sessionReport;
	/**
	 * Subtitle display flag checked by handleSubtitleMessage; enableSubtitlesOSD sets it and reset
	 * clears it.
	 */
	private boolean subtitlesEnabled;
	private boolean surfaceOptionEnabled;
	/**
	 * Legacy PlayReady agent used with DRM agent version 1.
	 */
	private PlayReadyLegacyAgent drmAgentE;

	/**
	 * Enumeration of live seek modes
	 */
	private enum LiveSeekMode {
		/**
		 * The absolute target seek position is moving.
		 */
		LIVESEEK_MODE_POSITION_VARIABLE,
		/**
		 * The absolute target seek position is not moving.
		 */
		LIVESEEK_MODE_POSITION_FIXED,
	}

	// ////////////////////////////////////////////////////////////////////////////
	// Handler for events
	// ////////////////////////////////////////////////////////////////////////////
	private static final class WeakHandler extends Handler {
		/**
		 * Held weakly so queued subtitle messages do not keep a released player reachable.
		 */
		WeakReference mVOPlayerRef;

		// ////////////////////////////////////////////////////////////////////////
		// Constructor
		// ///////////////////////////////////////////////////////////////////////
		public WeakHandler(WeakReference vomp) {
			mVOPlayerRef = vomp;
		}

		// ////////////////////////////////////////////////////////////////////////
		// handleMessage
		// ///////////////////////////////////////////////////////////////////////
		@Override
		public final void handleMessage(Message msg) {
			// The player may already have been released.
			if (mVOPlayerRef.get() != null) {
				VOPlayer.handleSubtitleMessage((VOPlayer) mVOPlayerRef.get(), msg);
			}
		}
	}

	private native void SqNfMPGDFGDHDZARDDEOUA12303u(int value);

	private native boolean SqNfMPGDFGDHDZARDDEOUA12303v();

	private native void SqNfMPGDFGDHDZARDDEOUA12303w(int drmTypeOrdinal);

	private native void SqNfMPGDFGDHDZARDDEOUA12303x(Object surface, boolean isOpenGl);

	private native void SqNfMPGDFGDHDZARDDEOUA12303z(String sContentId, int videoWidth,
			int videoHeight, String sCharset, String encryptionKey);

	private native void SqNfMPGDFGDHDZARDDEOUA12304a(String value);

	private native void SqNfMPGDFGDHDZARDDEOUA12304b();

	/**
	 * Forwards the DRM settings of the current agent to the native layer.
	 */
	static void applyDrmConfiguration(VOPlayer player) {
		// Runs for the 11001 event after openSession: sends the selected agent's license and
		// personalization settings to the native layer, then configures the view's renderer. A
		// failure while reading the agent is reported with sendErrorMessage(0) and ends the
		// method, and a player found released ends with state CREATED so stop and reset stop
		// waiting.
		if (!player.released) {
			// Verimatrix with agent version 2 posts error 3100 with extra 3101, but the remaining
			// settings are still applied.
			if (DRMAgentVersion.VERSION_2 == getDRMAgentVersion()
					&& player.drmType == DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX) {
				MessageHandler handler = player.eventHandler2;
				handler.sendMessage(Message.obtain(handler, 100, 3100, 3101));
			}
			player.setDrmType(player.drmType);
			try {
				// The first branch whose type and agent match wins, so a PlayReady type with both
				// PlayReady agents set uses the version 2 agent.
				if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_PLAYREADY && player.drmAgentSecondary != null) {
					player.setStreamUrl(player.drmAgentSecondary.getLicenseAcquisitionURL());
					player.setConfigValue(player.drmAgentSecondary.getLicenseAcquisitionCustomData());
					player.setSubtitleUrl(player.drmAgentSecondary.getLicenseAcquisitionURLParameters());
					player.setCookies(player.drmAgentSecondary.getLicenseAcquisitionCookies());
					player.SqNfMPGDFGDHDZARDDEOUA12303n(player.drmAgentSecondary.getPersonalizationServerUrl());
					player.SqNfMPGDFGDHDZARDDEOUA12303o(player.drmAgentSecondary.getPersonalizationAppVersion());
					player.SqNfMPGDFGDHDZARDDEOUA12303p(player.drmAgentSecondary.getPersonalizationPublicData(),
							player.drmAgentSecondary.getPersonalizationPrivateData());
					player.setDrmKeys(player.drmAgentSecondary.getLicenseAcquisitionCustomHeaders());
				} else if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_PLAYREADY && player.drmAgentE != null) {
					player.setStreamUrl(player.drmAgentE.getLicenseAcquisitionURL());
					player.setConfigValue(player.drmAgentE.getLicenseAcquisitionCustomData());
					player.setSubtitleUrl(player.drmAgentE.getLicenseAcquisitionURLParameters());
					String dataPath = player.drmAgentE.getDataPath();
					player.SqNfMPGDFGDHDZARDDEOUA12302t(resolveAssetDirectory(player.appContext, dataPath));
				} else if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_WIDEVINE && player.drmAgent != null) {
					String licenseAcquisitionURLParameters = player.drmAgent.getLicenseAcquisitionURLParameters();
					player.setStreamUrl(licenseAcquisitionURLParameters != null
							&& licenseAcquisitionURLParameters.length() > 0
									? player.drmAgent.getLicenseAcquisitionURL() + licenseAcquisitionURLParameters
									: player.drmAgent.getLicenseAcquisitionURL());
					player.setCookies(player.drmAgent.getLicenseAcquisitionCookies());
					player.setDrmKeys(player.drmAgent.getLicenseAcquisitionCustomHeaders());
				} else if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_VODRM && player.vodrmAgent != null) {
					player.setStreamUrl(player.vodrmAgent.getLicenseAcquisitionURL());
					player.setConfigValue(player.vodrmAgent.getLicenseAcquisitionCustomData());
					player.setSubtitleUrl(player.vodrmAgent.getLicenseAcquisitionURLParameters());
					player.setCookies(player.vodrmAgent.getLicenseAcquisitionCookies());
					player.SqNfMPGDFGDHDZARDDEOUA12303n(player.vodrmAgent.getPersonalizationServerUrl());
				}
			} catch (Exception e) {
				player.sendErrorMessage(0);
				return;
			}
			// Runs for any DRM type once a Verimatrix agent exists, so its configuration is pushed
			// whenever getAgentVerimatrix was called.
			VerimatrixAgent verimatrixAgent = player.verimatrixAgent;
			if (verimatrixAgent != null) {
				player.setDrmServerUrl(verimatrixAgent.getServerConfiguration());
				player.setDrmLicenseUrl(player.verimatrixAgent.getClientConfiguration());
			}
			if (!player.released) {
				VOSurfaceView surfaceView = player.surfaceView;
				if (surfaceView != null) {
					try {
						// The renderer is configured with the native codec type chosen for
						// systemInfo; a failure here is ignored.
						surfaceView.configureRenderer(
								player.SqNfMPGDFGDHDZARDDEOUA12302h(player.systemInfo, false),
								player.eventHandler2);
					} catch (Exception e) {
					}
				}
				// A release during configuration resets the state even though the method returns
				// normally.
				if (player.released) {
					player.state = PlayerState.CREATED;
				}
				return;
			}
		}
		player.state = PlayerState.CREATED;
	}

	/**
	 * Attaches the surface and starts opening the content.
	 */
	static void startOpening(VOPlayer player) {
		// Runs for the 11002 event once the surface wait is over: reattaches the current view,
		// runs any deferred action, marks the player OPENING and starts the native open.
		if (!player.released) {
			int status = 0;
			try {
				player.attachSurface(player.surfaceView, 0);
				if (player.deferredActionEnabled && player.deferredActionReady) {
					player.runDeferredAction();
				}
				// OPENING is set before the native call, so stop and reset no longer wait on this
				// open.
				player.state = PlayerState.OPENING;
				player.SqNfMPGDFGDHDZARDDEOUA123008();
			} catch (IllegalStateException e) {
				try {
					// The status is taken from the hex digits after status=0x in the exception
					// message, e.g. status=0x1f gives 31; a null message or one without that text
					// leaves status at 0.
					String[] parts = e.getMessage().split("status=0x");
					if (parts != null) {
						status = (int) Long.parseLong(parts[1], 16);
					}
				} catch (Exception e2) {
				}
				player.sendErrorMessage(status);
			}
		}
		// A player released before the open began is still PREOPENING here and is returned to
		// CREATED.
		if (PlayerState.PREOPENING == player.state) {
			player.state = PlayerState.CREATED;
		}
	}

	/**
	 * Example: an internal version text abc-VOPlayer-4.2.1 gives 4_2_1; without the VOPlayer-
	 * marker the whole text is kept with its dots replaced.
	 */
	protected static String sdkVersionTag(Context context) {
		String sdkV = retrieveSdkInternalVersion(context);

		// Only the part following "VOPlayer-" is kept
		if (sdkV.contains("VOPlayer-")) {
			// split keeps only the text between the first marker and any second one.
			sdkV = sdkV.split("VOPlayer-")[1];
		}

		// Replacing all "." by "_"
		sdkV = sdkV.replace(".", "_");

		return sdkV;
	}

	/**
	 * Copies the "dc=" files of an asset folder once into the files directory
	 * and returns that directory instead of the asset path.
	 */
	private static String resolveAssetDirectory(Context context, String path) {
		// Only asset paths are rewritten; other paths, a null path or a null context are returned
		// unchanged.
		if (path != null && path.contains("/android_asset/") && context != null) {
			File filesDir = context.getFilesDir();
			// The copy runs once per process; later calls skip it and return the same folder even
			// for a different asset path.
			if (!assetsExtracted) {
				String assetPath = path.replaceAll("file:///android_asset/", "").replaceAll("/android_asset/", "");
				AssetManager assets;
				String[] fileNames;
				try {
					assets = context.getAssets();
					// A trailing slash is dropped for the listing, e.g. pr/ is listed as pr, while
					// each file is opened as the original asset path followed by its name.
					fileNames = assets.list(assetPath.length() > 0 && assetPath.charAt(assetPath.length() - 1) == '/'
							? assetPath.substring(0, assetPath.length() - 1) : assetPath);
				} catch (IOException e) {
					return null;
				}
				if (fileNames.length > 0) {
					for (String fileName : fileNames) {
						// Only files whose names begin with dc= are copied, into a tmpforqp folder
						// under the files directory; a failed copy is skipped.
						if (fileName != null && fileName.startsWith("dc=")) {
							try {
								InputStream in = assets.open(assetPath + fileName);
								File file = new File(filesDir.getAbsolutePath() + "/tmpforqp/" + fileName);
								file.getParentFile().mkdir();
								OutputStream out = new FileOutputStream(file);
								byte[] buffer = new byte[1024];
								while (true) {
									int read = in.read(buffer);
									if (read <= 0) {
										break;
									}
									out.write(buffer, 0, read);
								}
								out.close();
								in.close();
							} catch (IOException e) {
							}
						}
					}
				}
				// Set even if some copies failed, so a failed file is not retried in this process.
				assetsExtracted = true;
			}
			// The returned value is the folder path without a trailing slash.
			path = filesDir.getAbsolutePath() + "/tmpforqp";
		}
		return path;
	}

	/**
	 * Deduces the PlayReady security level from the SDK version string.
	 */
	private static String getHardwareLevel(String version) {
		// A version containing any of _pr_, _wvpr_, _prwv_ or _plr_ counts as PlayReady; e.g.
		// sdk_pr_general_x gives SL150, sdk_pr_x gives SL2000 and sdk_wv_x gives None. Callers
		// pass lower-cased text.
		int playReady = !version.contains("_pr_") && !version.contains("_wvpr_") && !version.contains("_prwv_")
				&& !version.contains("_plr_") ? 0 : 1;
		boolean general = version.contains("_general_");
		if (playReady == 1) {
			if (general) {
				return "SL150";
			}
			return "SL2000";
		}
		return "None";
	}

	/**
	 * Reports an error code to the native layer.
	 * 
	 * @param ErrorCode
	 *            Error code.
	 */
	private void reportError(final int ErrorCode) {
		// Sending the code clears the pending error so updateErrorCode can record the next one.
		SqNfMPGDFGDHDZARDDEOUA12303c(ErrorCode);
		bufferingLevel = 0;
	}

	/**
	 * Called when the DRM agent is retrieved from the Playlist
	 * 
	 * @param myDrmType
	 */
	private void setDrmType(final DrmAgent.EDrmType myDrmType) {
		// We store Drm type in the instance
		drmType = myDrmType;

		// We forward Drm type to the various native layers
		SqNfMPGDFGDHDZARDDEOUA12303w(myDrmType.ordinal());

		// The cast controller receives the same type so a cast session is set up for the same DRM.
		CastController castCtrl = castController;
		if (castCtrl != null) {
			castCtrl.setDrmType(myDrmType);
		}
	}

	/**
	 * Called when an error is detected.
	 * 
	 * @param e
	 *            Exception holding the error status.
	 */
	private void updateErrorCode(final VOException e) {
		// A code already pending is kept as it is; the exception's status is translated only when
		// nothing is pending.
		int currentError = bufferingLevel;

		/*
		 * Only report error that not already reported.
		 */
		if (currentError == 0) {
			/*
			 * Get the associated error
			 */
			switch (e.getStatus()) {
			// Bad input and unrecognised content map to 3103, a missing permission to 3104, a
			// tampered OS to 8001, network failures to 3105, an unset trusted time to 3106, an
			// unsupported operation to 3101, missing initialisation or provisioning to 3107, and
			// anything else to 3102.
			case ERROR_BAD_ARGUMENTS:
			case ERROR_DRM_CONTENT_NOT_RECOGNIZED:
			case ERROR_CONTENT_TYPE_NOT_SUPPORTED:
			case ERROR_FILE_ACCESS:
			case ERROR_INVALID_FORMAT:
				currentError = 3103;
				break;
			case ERROR_SECURITY_MISSING_PERMISSION:
				currentError = 3104;
				break;
			case ERROR_SECURITY_OS_TAMPERED:
				currentError = 8001;
				break;
			case ERROR_NETWORK_COMMUNICATION_FAILURE:
			case ERROR_NETWORK_SERVER_NOT_REACHABLE:
			case ERROR_NETWORK_NO_INTERNET_CONNECTION:
				currentError = 3105;
				break;
			case ERROR_DRM_TRUSTED_TIME_NOT_SET:
				currentError = 3106;
				break;
			case ERROR_NOT_SUPPORTED:
				currentError = 3101;
				break;
			case ERROR_NOT_INITIALIZED:
			case ERROR_DRM_PROVISIONING_NOT_SET:
				currentError = 3107;
				break;
			default:
				currentError = 3102;
				break;
			}
		}
		/*
		 * Report now when deferErrors is set, otherwise keep the error code.
		 */
		if (true == deferErrors) {
			// Reporting also sets bufferingLevel back to 0.
			reportError(currentError);
		} else {
			// Stored until deferErrors is set; a later call while it is set reports this stored
			// code rather than its own.
			bufferingLevel = currentError;
		}
	}

	/**
	 * Called when fingerprint parameters are retrieved from the platform
	 */
	private void applyFingerprint(VOFingerprintData fingerprintdata) {
		// A null fingerprint clears it from the view; errors from the view are ignored.
		final VOSurfaceView surfaceView = this.surfaceView;
		if (surfaceView != null) {
			try {
				if (fingerprintdata != null) {
					surfaceView
							.setFingerprint(fingerprintdata.getContent(), fingerprintdata.getX(),
									fingerprintdata.getY(), fingerprintdata.getWidth(),
									fingerprintdata.getHeight());
				} else {
					surfaceView.setFingerprint(null, 0, 0, 0, 0);
				}
			} catch (Exception ex) {
				// No exception is expected
			}
		}

	}

	/**
	 * Internal Live seek JNI call
	 */
	private void setLiveSeekMode(LiveSeekMode livemode) {
		SqNfMPGDFGDHDZARDDEOUA12303r(livemode.ordinal());
	}

	/**
	 * Records the termination code of the session in the playback report.
	 */
	static void reportSessionTermination(VOPlayer player, int what, int extra) {
		// Pauses the session and records terminated_code as hex what and extra plus a reason, e.g.
		// what 4000 with extra 4001 gives 0xfa0 & 0xfa1 Network down; without a report nothing
		// happens.
		VOPlaybackSessionReport report = player.sessionReport;
		if (report == null) {
			return;
		}
		report.pauseSession();
		String reason;
		if (what != 1) {
			if (what != 1000) {
				if (what == 4000) {
					reason = 4001 == extra ? " Network down" : 4002 == extra ? " Network no file" : " Network";
				} else {
					reason = "";
				}
			} else if (1008 == extra) {
				reason = " HD not supported";
			} else if (1009 == extra) {
				reason = " No alternate supported";
			} else {
				reason = "";
			}
		} else if ((extra & 0x85040000) == 0x85040000) {
			reason = " VMX";
		} else {
			reason = "";
		}
		player.sessionReport.newValue("terminated_code",
				"0x" + Integer.toHexString(what) + " & 0x" + Integer.toHexString(extra) + reason);
	}

	/**
	 * Forwards subtitle events to the surface view.
	 */
	static void handleSubtitleMessage(VOPlayer player, Message msg) {
		// Extra 2201 clears all subtitles and returns when a view exists; without a view the
		// message falls through to the normal path.
		if (2201 == msg.arg1) {
			VOSurfaceView surfaceView = player.surfaceView;
			if (surfaceView != null) {
				surfaceView.clearAllSubtitles();
				return;
			}
		}
		// With the OSD disabled, subtitle events are dropped here.
		if (player.subtitlesEnabled) {
			VOSubtitle frame = null;
			// For 2100 the subtitle at the position carried in arg2 is fetched; an unsupported
			// encoding leaves it null and the event still reaches the view.
			if (2100 == msg.arg1) {
				// If msg type is subtitle sample
				try {
					// Getting the subtitle sample
					frame = player.getSubtitle(msg.arg2);
				} catch (UnsupportedEncodingException e) {
				}
			}
			VOSurfaceView surfaceView = player.surfaceView;
			if (surfaceView != null) {
				surfaceView.onSubtitleEvent(msg.arg1, msg.arg2, frame);
			}
		}
	}

	/**
	 * Attaches the given surface view to the player, or detaches the current
	 * one when null.
	 */
	private void attachSurface(VOSurfaceView surfaceView, int surfaceType) {
		// When surface handling is off, a non-null view is only recorded, so no surface, native
		// update or keep-screen-on change happens.
		if (!surfaceHandlingEnabled && surfaceView != null) {
			this.surfaceView = surfaceView;
			return;
		}
		boolean surfaceAttached = true;
		if (surfaceView != null) {
			surfaceView.isSurfaceValid();
			this.surfaceView = surfaceView;
			if (surfaceView != null && surfaceOptionEnabled) {
				surfaceView.setSurfaceOption(true);
			}
			if (this.surfaceView.isDisplayed()) {
				updateKeepScreenOn();
			}
			boolean applyVideoConfiguration = false;
			boolean rendererReady = false;
			// Types 0 and 1 pick a renderer: the OpenGL view when the surface is valid, the view
			// has one and OpenGL has not been given up; otherwise the view's own renderer.
			if (surfaceType == 0 || 1 == surfaceType) {
				if (surfaceView.isSurfaceValid() && surfaceView.getOpenGLView() != null
						&& true != skipOpenGlRendering) {
					(mVideoViewOpenGL = this.surfaceView.getOpenGLView())
							.setOnRendererDeletedListener(new VOSurfaceViewOpenGL.OnRendererDeletedListener() {
								@Override
								public final void onRendererDeleted() {
									try {
										VOPlayer.this.SqNfMPGDFGDHDZARDDEOUA12303a();
										VOPlayer.resetRendererState();
									} catch (Exception e) {
									}
								}
							});
					VOSurfaceView previous = secondarySurfaceView;
					// The video configuration is reapplied only when this view differs from the
					// one attached before it.
					applyVideoConfiguration = previous != null && previous != this.surfaceView;
					rendererReady = true;
				} else {
					try {
						// A successful attach clears the OpenGL skip flag; an
						// IllegalArgumentException leaves the flag and the configuration
						// untouched.
						surfaceView.attachRenderer(eventHandler2);
						skipOpenGlRendering = false;
						applyVideoConfiguration = true;
					} catch (IllegalArgumentException e) {
					}
				}
			}
			// Type 0 on Android 16 or later needs an output surface when the native check on
			// systemInfo passes; otherwise attachment depends only on the renderer.
			if (surfaceType == 0 && 16 <= systemInfo.androidVersion
					&& SqNfMPGDFGDHDZARDDEOUA12302i(systemInfo)) {
				Surface surface;
				// Codec type 7 renders into the SurfaceView's surface, creating the SurfaceView
				// first when the view has none.
				if (7 == SqNfMPGDFGDHDZARDDEOUA12302h(systemInfo, false)) {
					this.mSurfaceTextureMediaCodec = null;
					if (surfaceView.getSurfaceView() == null) {
						surfaceView.createSurfaceView(eventHandler2);
					}
					if (!waitForSurfaceReady()) {
						surfaceAttached = false;
					} else {
						surface = surfaceView.getSurfaceView().getHolder().getSurface();
						mSurface = surface;
					}
				} else {
					// Other codec types use a SurfaceTexture: a stored one is reattached to the
					// view, otherwise the TextureView's texture is fetched and stored.
					Object surfaceTexture = this.mSurfaceTextureMediaCodec;
					if (surfaceTexture != null) {
						try {
							surfaceView.attachSurfaceTexture(eventHandler2, surfaceTexture);
						} catch (IllegalArgumentException | NullPointerException e) {
						}
					} else {
						SurfaceTexture texture;
						try {
							texture = (SurfaceTexture) (this.mSurfaceTextureMediaCodec = ((TextureView) surfaceView
									.getTextureView()).getSurfaceTexture());
						} catch (NullPointerException e) {
							// Without a TextureView or texture the method returns early, skipping
							// the native update, the display mode and the keep-screen-on update.
							return;
						}
						if (texture == null) {
							return;
						}
					}
					if (!waitForSurfaceReady()) {
						surfaceAttached = false;
					} else {
						// A new Surface is built around the stored texture on each attachment;
						// mSurface keeps the latest one.
						surface = new Surface((SurfaceTexture) this.mSurfaceTextureMediaCodec);
						mSurface = surface;
					}
				}
			} else {
				surfaceAttached = rendererReady;
			}
			if (applyVideoConfiguration) {
				try {
					this.surfaceView.setVideoConfiguration(videoConfiguration);
				} catch (IllegalArgumentException e) {
				}
			}
			// Only a completed attachment is reported to the native layer and replaces the
			// previous view, which is detached when it differs.
			if (surfaceAttached) {
				SqNfMPGDFGDHDZARDDEOUA123007(systemInfo);
				VOSurfaceView previous = secondarySurfaceView;
				if (previous != null && previous != this.surfaceView) {
					try {
						previous.detach();
					} catch (Exception e) {
					}
				}
				secondarySurfaceView = this.surfaceView;
			}
			// The display mode is reapplied for any non-null view, attached or not.
			changeDisplayMode(displayMode);
		} else {
			// The keep-screen-on update for a displayed view runs while it is still referenced,
			// since updateKeepScreenOn does nothing once surfaceView is null.
			VOSurfaceView current = this.surfaceView;
			if (current != null) {
				if (current.isDisplayed()) {
					updateKeepScreenOn();
					this.surfaceView = null;
				}
				this.surfaceView = null;
				if (surfaceType == 0 || 1 == surfaceType) {
					mVideoViewOpenGL = null;
				}
				mSurface = null;
				SqNfMPGDFGDHDZARDDEOUA123007(systemInfo);
			}
		}
		// Final sync of the view's keep-screen-on flag; nothing happens once surfaceView is null.
		updateKeepScreenOn();
	}

	/**
	 * Acquires or releases the wake lock only when its held state differs, then stores the flag in
	 * isOpened so the view keeps the screen on only between start and pause or stop.
	 */
	private void setKeepScreenOn(boolean visible) {
		PowerManager.WakeLock wakeLock = this.wakeLock;
		if (wakeLock != null) {
			if (visible && !wakeLock.isHeld()) {
				this.wakeLock.acquire();
			} else if (!visible && this.wakeLock.isHeld()) {
				this.wakeLock.release();
			}
		}
		isOpened = visible;
		updateKeepScreenOn();
	}

	/**
	 * Stores the array, passes it to any cast controller, and for the version 2 PlayReady agent
	 * sends a cookie header built from it; a null array is stored but produces no header.
	 */
	private void setCookies(String[] params) {
		alternateUrls = params;
		CastController castCtrl = castController;
		if (castCtrl != null) {
			castCtrl.setCookies(params);
		}
		PlayReadyAgent playReadyAgent = this.drmAgentSecondary;
		if (playReadyAgent != null && params != null) {
			SqNfMPGDFGDHDZARDDEOUA12303q(playReadyAgent.generateCookiesHeader(params));
		}
	}

	/**
	 * Runs the platform benchmark when it is outdated or forced, and stores
	 * the versions it was run with.
	 */
	private static synchronized boolean runBenchmarkIfNeeded(Context context, boolean forceRun,
			boolean ignoreActivePlayers, boolean extendedBenchmark) {
		// An outdated record deletes Experience.txt from the files directory first, even if the
		// run is then refused.
		boolean platformBenchmarkUpToDate = isPlatformBenchmarkUpToDate(context);
		if (!platformBenchmarkUpToDate) {
			File filesDir = context.getFilesDir();
			if (filesDir != null) {
				new File(filesDir.getAbsolutePath() + "/Experience.txt").delete();
			}
		}
		// An up-to-date benchmark returns true at once unless the run is forced.
		if (platformBenchmarkUpToDate && !forceRun) {
			return true;
		}
		activePlayers.size();
		// Unless told to ignore them, active players make the call return false without running.
		if (!ignoreActivePlayers && activePlayers.size() > 0) {
			return false;
		}
		File filesDir = context.getFilesDir();
		if (filesDir != null) {
			VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
			retrieveSdkInternalVersion(context);
			// The native benchmark receives the library file name, the files directory with a
			// trailing slash, the screen size and the extended flag; failure returns false and
			// records nothing.
			if (!SqNfMPGDFGDHDZARDDEOUA12302f("lib" + VOLibraryLoader.getLibraryName() + ".so",
					filesDir.getAbsolutePath() + "/", systemInfo.screenWidth, systemInfo.screenHeight,
					extendedBenchmark)) {
				return false;
			}
			// The app version code, OS signature and SDK tag recorded here are exactly what
			// isPlatformBenchmarkUpToDate compares; commit writes them synchronously.
			SharedPreferences.Editor editor = context.getSharedPreferences("VOPlayerBenchmarkPrefs", 0).edit();
			int appVersionCode = getAppVersionCode(context);
			String osSignature = getSystemVersionString();
			editor.putInt("lastAppVersionCode", appVersionCode);
			editor.putString("lastOSSignature", osSignature);
			editor.putString("lastSDKVersion", sdkVersionTag(context));
			editor.commit();
			return true;
		}
		return false;
	}

	/**
	 * Prefixes are added in a fixed order, each in front of the previous result, so a text holding
	 * wv_ and vo_ before VOPlayer-4.2 gives vo_wv_4_2.
	 */
	protected static String sdkDetailedVersionTag(Context context) {
		String sdkV = retrieveSdkInternalVersion(context);
		if (sdkV.contains("VOPlayer-")) {
			String tag = sdkV.split("VOPlayer-")[1];
			if (sdkV.contains("plr_")) {
				tag = "plr_" + tag;
			}
			if (sdkV.contains("wv_")) {
				tag = "wv_" + tag;
			}
			if (sdkV.contains("vsc_")) {
				tag = "vsc_" + tag;
			}
			if (sdkV.contains("vmx_")) {
				tag = "vmx_" + tag;
			}
			if (sdkV.contains("vo_")) {
				tag = "vo_" + tag;
			}
			sdkV.contains("mrl_");
			sdkV = tag;
		}
		return sdkV.replace(".", "_");
	}

	/**
	 * Posts an error event matching the given native status.
	 */
	private void sendErrorMessage(int status) {
		// Maps a native status to an error event: two specific statuses to what 4000 with extra
		// 4002 or 4004, MEDIA_ERROR_BAD_LICENSE to what 1 with that value as extra, and anything
		// else to what 8000 with extra 8002; without a handler nothing is posted.
		MessageHandler handler = this.eventHandler2;
		if (handler != null) {
			Message message = handler.obtainMessage(100);
			if (status == -2121990136) {
				message.arg1 = 4000;
				message.arg2 = 4002;
			} else if (status == -2121989880) {
				message.arg1 = 4000;
				message.arg2 = 4004;
			} else if (status == -2113929212) {
				message.arg1 = 1;
				message.arg2 = -2113929212;
			} else {
				message.arg1 = 8000;
				message.arg2 = 8002;
			}
			this.eventHandler2.sendMessage(message);
		}
	}

	/**
	 * DEFAULT_ID is what getUniqueIdentifier(Context) passes; the type reaches
	 * DrmAgent.getDeviceID only with agent version 2.
	 */
	public static enum EUniqueIdentifierType {
		VOPLAYER_ID,
		LEGACY_CSP_ID,
		LEGACY_QUICKPLAYER_ID,
		DEFAULT_ID
	};
	// path of the license file copied from the assets
	private static String drmUrl = null;

	// capability flags queried from the native layer
	private static int mDEVICE_CHECK_FLAG_ONE = 2;
	private static int mRELEASE_BUILD_FLAG = 3;
	private static int mDRM_V2_FLAG = 4;
	private static boolean sDebugEnabled = false;
	/**
	 * -1 until applyDeviceLimits fills it with the recommended software cap; once non-negative it
	 * is kept on later calls, and the hardware cap below follows the same rule.
	 */
	private int maxSWBitrate = -1;
	private int maxHWBitrate = -1;
	/**
	 * Height limit last sent by applyDeviceLimits, -1 when there is none; the overlay shows it.
	 */
	private int maxPlayableHeight;
	/**
	 * Read by handleBufferingUpdate; a 100 percent update clears it and reset sets it.
	 */
	private boolean isBuffering;
	private boolean sessionInfoReceived;
	private boolean isAutoPlayAllowed;
	private String codecName;
	private int alternateBitrateIndex;
	private int alternateBitrateMax;
	/**
	 * Set by the DisableMaxPlayableHeight key of setCustomMode; while true, applyDeviceLimits
	 * sends -1 as the height limit.
	 */
	private boolean disableMaxPlayableHeight;
	/**
	 * Set by prepareAsync when the internal version contains demo_; the overlay shows it.
	 */
	private boolean demoLicense;
	private String defaultLanguage;
	private String configValue;

	/**
	 * Updates the session report for streaming info events, then on an alternate change refreshes
	 * the view's aspect ratio and layout.
	 */
	static void handleInfoEvent(VOPlayer player, int what, int extra) {
		VOPlaybackSessionReport report = player.sessionReport;
		if (report != null && MEDIA_INFO_HTTP_STREAMING == what) {
			player.sessionInfoReceived = true;
			if (MEDIA_INFO_EVENT_PLAYLIST_START == extra) {
				report.newValue("session_type", "EVENT");
			} else if (MEDIA_INFO_ALTERNATE_CHANGE == extra) {
				Integer alternateBitrate = player.getHttpStreamingAlternateBitrate();
				player.sessionReport.newValue("new_alt_bitrate", alternateBitrate);
			} else if (MEDIA_INFO_CURRENT_BITRATE == extra) {
				Integer bandwidth = player.getHttpStreamingCurrentBitrate();
				report.newValue("bandwidth", bandwidth);
			} else if (1006 == extra) {
				Integer duration = player.getDuration() / 1000;
				report.newValue("content_duration", duration);
			}
		}
		VOSurfaceView surfaceView = player.surfaceView;
		// The layout is updated with the current display mode and video size even if setting the
		// aspect ratio failed.
		if (surfaceView != null && what == MEDIA_INFO_HTTP_STREAMING && extra == MEDIA_INFO_ALTERNATE_CHANGE) {
			try {
				surfaceView.setAspectRatio(player.SqNfMPGDFGDHDZARDDEOUA123017());
			} catch (IllegalArgumentException | NullPointerException e) {
			}
			player.surfaceView.updateLayout(player.displayMode,
					player.getVideoWidth(), player.getVideoHeight());
		}
	}

	/**
	 * The secure decoder requirement is asked for video/avc and passed with the crypto object; a
	 * null crypto passes false.
	 */
	static void setMediaCrypto(VOPlayer player, MediaCrypto crypto) {
		boolean requiresSecureDecoderComponent;
		if (crypto != null) {
			requiresSecureDecoderComponent = crypto
					.requiresSecureDecoderComponent("video/avc");
		} else {
			crypto = null;
			requiresSecureDecoderComponent = false;
		}
		player.SqNfMPGDFGDHDZARDDEOUA12303x(crypto, requiresSecureDecoderComponent);
	}

	private void setDrmServerUrl(String url) {
		this.drmServerUrl = url;
		if (url != null) {
			SqNfMPGDFGDHDZARDDEOUA12301o(url);
		}
	}

	/**
	 * The flag is recorded in isAutoPlayAllowed and sent to the native layer; prepareAsync calls
	 * this with secureModeEnabled before each open, and native exceptions are ignored.
	 */
	private void setSecureMode(boolean disable) {
		try {
			this.isAutoPlayAllowed = disable;
			SqNfMPGDFGDHDZARDDEOUA12302d(disable);
		} catch (IllegalStateException e) {
		} catch (UnsupportedOperationException e) {
		}
	}

	/**
	 * Each non-null key is sent on its own, and only while the version 2 PlayReady agent exists;
	 * the array is stored either way.
	 */
	private void setDrmKeys(String[] keys) {
		this.alternateLabels = keys;
		if (drmAgentSecondary != null && keys != null)
			for (int i = 0; i < keys.length; ++i) {
				if (keys[i] != null) {
					SqNfMPGDFGDHDZARDDEOUA12304a(keys[i]);
				}
			}
	}

	/**
	 * Bitrate caps are computed once per player, while the height limit is recomputed on every
	 * call: when the native check of flag 2 returns false and the limit is not disabled, a screen
	 * height of 720 or more is used as is and a smaller one gives 640, e.g. 1080 stays 1080 and
	 * 600 becomes 640; otherwise -1 is sent.
	 */
	private void applyDeviceLimits(Context context) {
		if (maxSWBitrate < 0) {
			maxSWBitrate = VODeviceAdaptation.getRecommendedMaxBitrate(
					context, false);
		}

		if (maxHWBitrate < 0) {
			maxHWBitrate = VODeviceAdaptation.getRecommendedMaxBitrate(context,
					true);
		}

		int resolution;
		if (true != SqNfMPGDFGDHDZARDDEOUA12301s(mDEVICE_CHECK_FLAG_ONE)
				&& true != disableMaxPlayableHeight) {
			VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
			if (720 <= systemInfo.screenHeight) {
				resolution = systemInfo.screenHeight;
			} else {
				resolution = 640;
			}
		} else {
			resolution = -1;
		}

		maxPlayableHeight = resolution;
		SqNfMPGDFGDHDZARDDEOUA12302g(maxSWBitrate, maxHWBitrate, resolution);
	}

	/**
	 * Without a session report nothing is recorded; 100 percent or more ends buffering, and a
	 * lower value is recorded as new buffering only while isBuffering is false.
	 */
	static void handleBufferingUpdate(VOPlayer player, int percent) {
		VOPlaybackSessionReport report = player.sessionReport;
		if (report == null) {
			return;
		}
		if (percent >= 100) {
			report.newValue("end_buffering", null);
			player.isBuffering = false;
			return;
		}
		if (!player.isBuffering) {
			report.newValue("new_buffering", percent);
		}
	}

	private void setDrmLicenseUrl(String licenseUrl) {
		this.drmLicenseUrl = licenseUrl;
		if (licenseUrl != null) {
			SqNfMPGDFGDHDZARDDEOUA12301p(licenseUrl);
		}
	}

	/**
	 * With writeInfo and a session report, the overlay lists the stream URL, limits, video size,
	 * alternate and current bitrate in kbps (e.g. 2500000 shows as 2500kbps), buffer level,
	 * display mode, codec, demo and debug flags, the report summary, codec names and DRM details;
	 * otherwise it is cleared. Exceptions are ignored.
	 */
	private void refreshOverlay(boolean writeInfo) {
		String drmInfo = null;

		try {
			drmInfo = getDrmInfo();
		} catch (VOException e) {
		}

		if (surfaceView != null) {
			try {
				if (writeInfo && sessionReport != null) {
					String str = "url:" + getStreamURL() + "\n" + "maxSwBr:"
							+ this.maxSWBitrate + "kbps," + "maxHwBr:"
							+ this.maxHWBitrate + "kbps," + "maxPlayableHeight:"
							+ this.maxPlayableHeight + "\n" + "r:"
							+ getVideoWidth() + "x" + getVideoHeight() + ","
							+ "alt:"
							+ getHttpStreamingAlternateBitrate() / 1000
							+ "kbps(" + this.alternateBitrateIndex + "/"
							+ this.alternateBitrateMax + ")," + "bw:"
							+ getHttpStreamingCurrentBitrate() / 1000 + "kbps,"
							+ "buf:" + getCurrentBufferLevel() + "ms" + "\n"
							+ "dispMode:" + displayMode + ",codecType:"
							+ this.codecName + "\n" + "demoL:" + demoLicense
							+ ",debugN;" + this.debugNotes
							+ sessionReport.getDebugSummary();

					if (this.preparedListeners != null) {
						str += "\nacodec : "
								+ getCodecName(VOMediaType.VOMediaTypeAudio)
								+ ", vcodec : "
								+ getCodecName(VOMediaType.VOMediaTypeVideo);
					}

					if (drmInfo != null) {
						str += drmInfo;
					}

					surfaceView.setOverlayText(str);

				} else {
					surfaceView.setOverlayText((String) null);
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * 1, 2 and 7 need API 16 or later, 3 and 4 need API 19 or earlier, 5 is accepted everywhere, 6
	 * needs the library loaded, and any other number is accepted.
	 */
	private static boolean isTypeSupported(int capability) {
		switch (capability) {
		case 1:
		case 2:
			return Build.VERSION.SDK_INT >= 16 ? true : false;

		case 3:
		case 4:
			return Build.VERSION.SDK_INT <= 19 ? true : false;

		case 5:
			return true;

		case 6:
			if (!VOLibraryLoader.isLibraryLoaded())
				return false;

			return true;

		case 7:
			return Build.VERSION.SDK_INT >= 16 ? true : false;

		default:
			return true;
		}
	}

	/**
	 * Returns a direct buffer filled by the native layer, or null when it reports no data;
	 * readSecondaryBuffer works the same way.
	 */
	static ByteBuffer readPrimaryBuffer(VOPlayer player) {
		int size = player.SqNfMPGDFGDHDZARDDEOUA123030Size();
		if (size <= 0) {
			return null;
		}
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		if (buffer != null) {
			player.SqNfMPGDFGDHDZARDDEOUA123030(buffer, size);
		}
		return buffer;
	}

	/**
	 * Only a call made while the version is unset does work: it copies the license if needed and
	 * passes its path to the native layer, and a version text set by then is trimmed. The cast,
	 * scrubbing and expiration statics are read right after this call.
	 */
	private static void initSdkVersion(Context context) {
		if (VOPlayer.mSDKVersionStatic == null) {
			copyLicenseFromAssets(context);
			SqNfMPGDFGDHDZARDDEOUA123021(drmUrl);
			if (VOPlayer.mSDKVersionStatic != null)
				VOPlayer.mSDKVersionStatic = VOPlayer.mSDKVersionStatic.trim();
		}
	}

	private void setConfigValue(String value) {
		this.configValue = value;
		if (value != null) {
			SqNfMPGDFGDHDZARDDEOUA12302q(value);
		}
	}

	static ByteBuffer readSecondaryBuffer(VOPlayer player) {
		int size = player.SqNfMPGDFGDHDZARDDEOUA123032Size();
		if (size <= 0) {
			return null;
		}
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		if (buffer != null) {
			player.SqNfMPGDFGDHDZARDDEOUA123032(buffer, size);
		}
		return buffer;
	}

	static void notifySurfaceView(VOPlayer player, int event) {
		VOSurfaceView surfaceView = player.surfaceView;
		if (surfaceView != null) {
			try {
				surfaceView.notifyEvent(event);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stores the URL in drmLicenseUrl2 and sends it to the cast controller while casting,
	 * otherwise to the native layer; null is stored but not sent.
	 */
	private void setStreamUrl(String url) {
		this.drmLicenseUrl2 = url;
		if (url != null) {
			if (isCasting()) {
				castController.setStreamUrl(url);
			} else {
				SqNfMPGDFGDHDZARDDEOUA12302r(url);
			}
		}
	}

	static boolean enableDebug() {
		sDebugEnabled = true;
		return true;
	}

	/**
	 * Ensures the SDK information has been loaded before the cast flag is read.
	 */
	private static boolean isChromeCastEnabled(Context context) {
		initSdkVersion(context);
		return mSDKChromeCastIsEnableStatic;
	}

	private void cancelPollTimer() {
		if (drmThread != null) {
			drmThread.cancel();
			drmThread = null;
		}
	}

	/**
	 * Copies quickplayer.lic from the assets into the files directory when no copy is known or the
	 * known file is gone; drmUrl is set only after a full copy, so a failed copy leaves it
	 * unchanged and the next call retries.
	 */
	private static void copyLicenseFromAssets(Context context) {
		if (context != null
				&& ((drmUrl != null ? !new File(drmUrl).exists() : true)
				|| drmUrl == null)) {
			AssetManager assetManager = context.getAssets();
			try {
				InputStream inputStream = assetManager.open("quickplayer.lic");
				String outfileName = context.getFilesDir().getAbsolutePath()
						+ "/quickplayer.lic";
				File outFile = new File(outfileName);
				OutputStream outputStream = new FileOutputStream(outFile);

				byte[] buffer = new byte[1024];
				int ret = 0;

				while ((ret = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, ret);
				}
				outputStream.close();
				inputStream.close();
				drmUrl = outfileName;
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Stores the value in defaultLanguage and, like setStreamUrl, sends it to the cast controller
	 * while casting, otherwise to the native layer.
	 */
	private void setSubtitleUrl(String uri) {
		this.defaultLanguage = uri;
		if (uri != null) {
			if (isCasting()) {
				castController.setSubtitleUrl(uri);
			} else {
				SqNfMPGDFGDHDZARDDEOUA12302s(uri);
			}
		}
	}

	/**
	 * Returns 0 when the package cannot be found.
	 */
	private static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			final String packageName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Builds the DRM line of the overlay from drmType; PlayReady derives its level from a version
	 * text and Widevine asks MediaDrm through the probe.
	 */
	private String getDrmInfo() throws VOException {
		switch (drmType) {
		case DRM_TYPE_UNKNOWN: {
			return "\nDRM: " + "Clear content";
		}
		case DRM_TYPE_PLAYREADY: {
			try {
				// With the version 2 flag the DrmAgent version is used, otherwise the internal SDK
				// version; any failure reports the level as Unknown.
				final String version = (SqNfMPGDFGDHDZARDDEOUA12301s(mDRM_V2_FLAG)) ? DrmAgent
						.getDrmVersion(appContext) : retrieveSdkInternalVersion(appContext);
				return "\nDRM: PlayReady -> " + "Security level : "
						+ getHardwareLevel(version.toLowerCase());
			} catch (Exception e) {
				return "\nDRM: " + "PlayReady -> "
						+ "Security level : Unknown";
			}
		}
		case DRM_TYPE_WIDEVINE: {
			String level;
			if (Build.VERSION.SDK_INT >= 18) {
				if (mWidevineProbe == null) {
					mWidevineProbe = new WidevineProbe();
				}
				level = mWidevineProbe.getWidevineDRMAgentCapabilities();
			} else {
				level = "None";
			}

			return "\nDRM: Widevine -> " + "Security level : " + level;
		}
		case DRM_TYPE_VODRM: {
			return "\nDRM: " + "VoDrm -> "
					+ "Security level : Software";
		}
		case DRM_TYPE_VERIMATRIX: {
			return "\nDRM: " + "Verimatrix -> "
					+ "Security level : Software";
		}
		case DRM_TYPE_MARLIN: {
			return "\nDRM: " + "Marlin -> "
					+ "Security level : Software";
		}
		default:
			break;
		}
		return "\nDRM: " + "Unknown";
	}

	/**
	 * Copies an asset URI to FaasDbOfflineCopy.zip in the files directory and returns that path; a
	 * non-asset URI, or a copy that fails, returns the input.
	 */
	private String resolveAssetPath(String uri) {
		String res = uri;
		if (uri != null && uri.contains("/android_asset/")) {
			String assetName = uri.replaceAll("file:///android_asset/", "")
					.replaceAll("/android_asset/", "");
			File filesDir = appContext.getFilesDir();
			AssetManager assetManager = appContext.getAssets();
			try {
				InputStream inputStream = assetManager.open(assetName);
				String outfileName = filesDir.getAbsolutePath()
						+ "/FaasDbOfflineCopy.zip";
				File outFile = new File(outfileName);
				OutputStream outputStream = new FileOutputStream(outFile);

				byte[] buffer = new byte[1024];
				int ret = 0;

				while ((ret = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, ret);
				}
				outputStream.close();
				inputStream.close();

				res = outfileName;
			} catch (IOException e) {
			}
		}

		return res;
	}

	/**
	 * The native flag is read only while the version is UNKNOWN; the result then stays cached for
	 * the process.
	 */
	public static DRMAgentVersion getDRMAgentVersion() {
		if (DRMAgentVersion.UNKNOWN == drmAgentVersion) {
			drmAgentVersion = SqNfMPGDFGDHDZARDDEOUA12301s(mDRM_V2_FLAG) ? DRMAgentVersion.VERSION_2
					: DRMAgentVersion.VERSION_1;
		}
		return drmAgentVersion;
	}

	public static int getSDKExpirationTime(Context context) {
		initSdkVersion(context);
		return mSDKExpirationTimeStatic;
	}

	/**
	 * With agent version 1 the internal SDK version is returned; otherwise the DRM agent version
	 * with _Release or _Debug appended, e.g. 5.0 becomes 5.0_Release when the native check of flag
	 * 3 passes.
	 */
	public static String getSdkVersion(Context context) throws VOException {
		String version = retrieveSdkInternalVersion(context);
		if (DRMAgentVersion.VERSION_1 != getDRMAgentVersion()) {
			String drmVersion = DrmAgent.getDrmVersion(context);
			String suffix;
			if (SqNfMPGDFGDHDZARDDEOUA12301s(mRELEASE_BUILD_FLAG)) {
				suffix = "_Release";
			} else {
				suffix = "_Debug";
			}
			version = drmVersion + suffix;
		}
		return version;
	}

	public static String getUniqueIdentifier(Context context) throws VOException {
		return getUniqueIdentifier(context, EUniqueIdentifierType.DEFAULT_ID);
	}

	public static String getUniqueIdentifier(Context context,
			EUniqueIdentifierType type) throws VOException {
		try {
			// The native identifier setup runs only while mUID is unset, after making sure the
			// license file has been copied.
			if (mUID == null) {
				copyLicenseFromAssets(context);
				SqNfMPGDFGDHDZARDDEOUA12302u(context, drmUrl,
						DrmAgent.useAndroidXDependency());
			}
			// With agent version 2 the DrmAgent identifier is returned as it is, null included.
			if (DRMAgentVersion.VERSION_1 != getDRMAgentVersion()) {
				String deviceID = DrmAgent.getDeviceID(context, type);
				// "QP" means the legacy identifier has to be used
				if (deviceID == null || !deviceID.equals("QP")) {
					return deviceID;
				}
			}
			return mUID;
		} catch (UnsatisfiedLinkError e) {
			throw new VOException(VOStatusCode.ERROR_NOT_INITIALIZED,
					e.getMessage());
		}
	}

	/**
	 * The screen is kept on only while screen-on-while-playing is set and the player is opened.
	 */
	private void updateKeepScreenOn() {
		if (surfaceView != null) {
			surfaceView.setKeepScreenOn(keepScreenOnWhilePlaying && isOpened);
		}
	}

	/**
	 * Only the agent matching drmType is released (PlayReady version 2, Widevine or Viaccess); all
	 * agent references and the type are then cleared regardless.
	 */
	private void releaseDrmAgents() {
		DrmAgent agentToRelease = null;
		switch (drmType) {
		case DRM_TYPE_PLAYREADY:
			agentToRelease = drmAgentSecondary;
			break;
		case DRM_TYPE_WIDEVINE:
			agentToRelease = drmAgent;
			break;
		case DRM_TYPE_VODRM:
			agentToRelease = vodrmAgent;
			break;
		default:
			agentToRelease = null;
			break;
		}

		if (agentToRelease != null) {
			agentToRelease.release();
		}

		drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
		drmAgentBase = null;
		drmAgentSecondary = null;
		drmAgentE = null;
		vodrmAgent = null;
		drmAgent = null;
	}

	/**
	 * Only agent version 2 asks DrmAgent; version 1 reports false.
	 */
	public static boolean isOsTampered(Context context) throws VOException {
		initSdkVersion(context);
		return DRMAgentVersion.VERSION_2 == getDRMAgentVersion() ? DrmAgent
				.isOsTampered(context) : false;
	}

	/**
	 * Up to date only when the stored app version code, OS signature (compared ignoring case) and
	 * SDK tag all match the current ones.
	 */
	public static boolean isPlatformBenchmarkUpToDate(Context context) {
		boolean appVersionChanged = context.getSharedPreferences(
				"VOPlayerBenchmarkPrefs", 0).getInt("lastAppVersionCode", -1) != getAppVersionCode(context);
		boolean osChanged = !context
				.getSharedPreferences("VOPlayerBenchmarkPrefs", 0)
				.getString("lastOSSignature", "")
				.equalsIgnoreCase(getSystemVersionString());
		String lastSdkVersion = context.getSharedPreferences(
				"VOPlayerBenchmarkPrefs", 0).getString("lastSDKVersion", "");
		initSdkVersion(context);
		boolean sdkChanged = !lastSdkVersion.equals(sdkVersionTag(context));
		return !appVersionChanged && !osChanged && !sdkChanged;
	}

	/**
	 * Pauses the session and prints its data; without a report nothing happens.
	 */
	private void endSessionReport() {
		if (sessionReport != null) {
			sessionReport.pauseSession();
		}

		if (sessionReport != null) {
			sessionReport.displayCurrentData();
		}
	}


    //==========================================================
    // ENUMERATORS
    //==========================================================

    /**
     * An enumeration of all supported debug levels.
     */
    public enum DebugLevel
    {
        /** No debug info.*/
        DBG_LVL_NO,
        /** Debug only for errors.*/
        DBG_LVL_ERROR,
        /** Debug only for warnings and errors.*/
        DBG_LVL_WARNING,
        /** Debug only for information, warnings and errors.*/
        DBG_LVL_INFO,
        /** All debug infos.*/
        DBG_LVL_ENTRY,
        /** All debug infos + some additional developer debugs logs.*/
        DBG_LVL_DEV
    }

    /**
     * An enumeration of supported ad request types.
     */
    public enum AdRequestType
    {
        /** @internal **/
        AD_REQUEST_VAST_URI,
        /** @internal **/
        AD_REQUEST_VAST_BUFFER,
        /** @internal **/
        AD_REQUEST_VMAP_URI,
        /** @internal **/
        AD_REQUEST_VMAP_BUFFER
    }

    /**
     * An enumeration of supported Media types codes to retrieve the codec name.
     */
    public enum VOMediaType {
	    /** @internal Unkwown*/
		VOMediaTypeUnkwown,
	    /** Video media type enum code*/
		VOMediaTypeVideo,
	    /** Audio media type enum code*/
		VOMediaTypeAudio,
    }

    /**
     * An enumeration of the player states, for internal needs.
     */
    private enum PlayerState
    {
        /** After object is created.*/
        CREATED,
        /** Before the player open.*/
        PREOPENING,
        /** After open, before open completed.*/
        OPENING,
        /** After open completed, before first play*/
        PREPARED,
        /** During playback.*/
        PLAYING,
        /** Playback paused.*/
        PAUSED,
        /** Ongoing buffering.*/
        BUFFERING,
        /** After stop, before release*/
        STOPPED,
        /** When release is proceeding*/
        RELEASING
    }

    //==========================================================
    // CONSTANTS
    //==========================================================

    private static final String PROPERTY_SECURITY_LEVEL = "securityLevel";

    // debug configuration file
    private static final String DEBUG_CFG_PATH = "/sdcard/qp3_medias/voplayer_debuglogs.cfg";

    /**
     * -1 until openSession reads the debug configuration file, then the DRM level found there or
     * -2 when none was found, so the file is read at most once per process.
     */
    private static int debugLevelOverride = -1;

    private static int RELEASE_BUILD_FLAG = 3;

    private static int statusByPr;
    private boolean isSeeking;
    /**
     * When set, reset hides the view's player layouts before detaching it.
     */
    private boolean clearVideoViewAtReset;
    private int retryCount;
    /**
     * Passed to the Verimatrix agent and, when set, sent to the native layer again after stop and
     * reset.
     */
    private String cachePath;
    private boolean isDebugEnabled;
    private boolean isPrepared;
    /**
     * Subtitle WeakHandler, replaced by each setVideoView; clearSubtitles removes its queued
     * messages.
     */
    private WeakHandler eventHandler;
    /**
     * True while a subtitle file or track is in use; postDisplayUpdate and refreshSubtitleDisplay
     * act only when it is set.
     */
    private boolean subtitlesDisplayed;
    private String codecTypeName;
    private int statusFlag;
    /**
     * Codec type forced by the CodecType key of setCustomMode (0 to 7), 0 meaning none;
     * openSession uses it only when positive and supported, and reset sets it back to 0.
     */
    private int codecType;
    private boolean waitingForSurface;
    /**
     * Set when a prepared or error event arrives or when releasePrepareWait runs; prepare() clears
     * it before starting and waits until it is set.
     */
    private boolean prepareSignalled;

    /**
     * Runs on the AudioWaitThread before the native open: creates the session report, checks root
     * status, applies a DRM debug level from the configuration file when the native check of flag
     * 3 fails, runs an outdated benchmark, copies provisioning data and chooses a forced codec
     * before sending systemInfo to the native layer. It returns false as soon as a check finds
     * released set, which makes the thread return the state to CREATED.
     */
    private boolean openSession()
    {
        if (released == true) {
            return false;
        }

        final int ROOT_DETECTED = 1;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        // Cached in the default preferences under ROOT_BUFFER and reported as rooted_device; once
        // 1 has been stored, that value stays.
        int root = prefs.getInt("ROOT_BUFFER", 0);

        // create session report instance
        sessionReport = new VOPlaybackSessionReport(appContext);

        // update network connection for local streaming
        if (dataSource.contains("127.0.0.1")) {
            if (sessionReport != null) {
                sessionReport.newValue("network_type", "OFFLINE");
            }
        }

        // root checking is performed only if no root was detected before
        if (ROOT_DETECTED != root) {
            root = SqNfMPGDFGDHDZARDDEOUA12300x();
        }

        prefsEditor.putInt("ROOT_BUFFER", root);
        prefsEditor.commit();

        if (sessionReport != null) {
            sessionReport.newValue("rooted_device", root);
        }

        // start session report
        if (sessionReport != null) {
            sessionReport.startSession();
        }

        if (released == true) {
            return false;
        }

        if (!SqNfMPGDFGDHDZARDDEOUA12301s(RELEASE_BUILD_FLAG)) {

            if (-1 == debugLevelOverride) {
                // read the DRM debug level from the debug configuration file
                try {
                    int module = DebugModule.DBG_MODULE_DRM.ordinal();
                    BufferedReader reader = new BufferedReader(new FileReader(DEBUG_CFG_PATH));
                    try {
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        // A line that starts with the DRM module ordinal and a semicolon, e.g.
                        // 16;3, gives level 3, which is DBG_LVL_INFO; only the first such line
                        // counts, and an unparsable number is treated like a missing file.
                        if (line.startsWith(module + ";")) {
                            String value = line.split(module + ";")[1];
                            debugLevelOverride = Integer.parseInt(value);
                            break;
                        }
                    }
                    } finally {
                        reader.close();
                    }
                } catch (Exception e) {
                    // consider and forward any exception as debug disabled
                }
                if (-1 == debugLevelOverride) {
                    debugLevelOverride = -2;
                }
            }

            // Only levels 0 to 5, the indexes of DebugLevel, are applied, and only to the DRM
            // module.
            if ((debugLevelOverride >= 0) && (debugLevelOverride <= 5)) {
                HashMap<DebugModule, DebugLevel> modules = new HashMap<DebugModule, DebugLevel>(0);
                modules.put(DebugModule.DBG_MODULE_DRM, DebugLevel.values()[debugLevelOverride]);
                setDebugLevel(modules);
            }
        }

        if (released == true) {
            return false;
        }

        // run the platform benchmark if it is not up to date
        if (!isPlatformBenchmarkUpToDate(appContext)) {
            // send platform open progress information
            eventHandler2.sendMessage(Message.obtain(eventHandler2, 200, 6000, 6001));

            // The benchmark runs here even if other players are active, and its extended variant
            // follows setVideoExperienceBenchmarkEnabled.
            if (runBenchmarkIfNeeded(appContext, false, true, isDebugEnabled)) {
                // send platform open progress information
                eventHandler2.sendMessage(Message.obtain(eventHandler2, 200, 6000, 6002));
            } else {
                // send platform open progress information
                eventHandler2.sendMessage(Message.obtain(eventHandler2, 200, 6000, 6003));
            }
        }

        if (released == true) {
            return false;
        }

        // Copies the PlayReady provisioning file from the assets when the agent uses local
        // personalization and no copy exists yet.
        copyProvisioningData();

        if (released == true) {
            return false;
        }

        VOFragmentationManager.getCodecTypeException(appContext, true);

        if (released == true) {
            return false;
        }

        // by default codecTypeException no custom codec
        systemInfo.codecTypeException = -1;

        // by default no forced codec
        systemInfo.codecTypeForce = -1;

        // The fresh systemInfo read here is the object whose codecTypeForce is set below and then
        // sent to the native layer.
        systemInfo = VOSystemInfoRetriever.getSystemInfo(appContext);

        // The first matching rule forces the codec: an explicit supported CodecType, then 7 for
        // Widevine content, 5 for emulators below API 23, 7 for TVs unless a supported codec
        // exception exists, and 2 for enabled 360 playback when exception 7 or 1 is set and type 2
        // is supported.
        if ((codecType > 0) && isTypeSupported(codecType)) {
            // apply codecTypeForce = codecType
            systemInfo.codecTypeForce = codecType;
        } else if (DrmAgent.EDrmType.DRM_TYPE_WIDEVINE == drmType) {
            // force HW/MC_TU_TV codecs for Widevine
            systemInfo.codecTypeForce = 7;
        } else if (systemInfo.isEmulator && (VOUtils.SDK_INT < 23)) {
            // force software codecs for emulator if the Android API < 6.0
            systemInfo.codecTypeForce = 5;
        } else if ((true == systemInfo.isTV) && isTypeSupported(7)
                && ((0 == systemInfo.codecTypeException) || !isTypeSupported(systemInfo.codecTypeException))) {
            // force HW/MC_TU_TV for TV unless a supported codec exception exists
            systemInfo.codecTypeForce = 7;
        } else if ((null != flat360Manager) && flat360Manager.isEnabled() && isTypeSupported(2)
                && ((7 == systemInfo.codecTypeException) || (1 == systemInfo.codecTypeException))) {
            // force HW/MC_NT for 360 videos
            systemInfo.codecTypeForce = 2;
        }

        if (released == true) {
            return false;
        }

        // apply the system info to the native player
        SqNfMPGDFGDHDZARDDEOUA12302L(systemInfo);

        // Marks the player opened, which lets updateKeepScreenOn keep the screen on once
        // screen-on-while-playing is set.
        isOpened = true;

        if (released == true) {
            return false;
        }

        SqNfMPGDFGDHDZARDDEOUA123037();

        if (released == true) {
            return false;
        }

        VOSystemInfoRetriever.refresh();

        String sdkVersion = sdkVersionTag(appContext);

        // A fragmentation report is sent when the manager says one is needed for this SDK tag.
        if (true == VOFragmentationManager.isFragmentationReportRequired(appContext, sdkVersion)) {
            VOFragmentationManager.sendFragmentationReport(appContext, sdkVersion);
        }

        if (released == true) {
            return false;
        }
        MarlinAgent marlinAgent = drmAgentBase;

        if (released == true) {
            return false;
        }

        isPrepared = true;
        return true;
    }

    /**
     * Blocks the calling worker until the view's TextureView is available or its SurfaceView
     * surface is valid, polling every 100 ms for at most 50 tries (about 5 s); a notify on the
     * matching lock ends a wait early. It returns false only when the player was released, so a
     * timeout still counts as ready.
     */
    private boolean waitForSurfaceReady()
    {
        final int SURFACE_WAIT_TRY_TIMEOUT = 5000 / 100;    //5s
        final int SURFACE_WAIT_TRY_PERIOD = 100;            //100 millisecond
        int count = 0;

        // bypass if it's the case
        if (released == true) {
            return false;
        }

        // this method only destined for API16 and higher
        if (16 <= Build.VERSION.SDK_INT) {
            // if no Surface defined bypass the synchronisation
            if (null != surfaceView) {
                // A TextureView is waited on when the view has one; the SurfaceView is waited on
                // only otherwise.
                if ((null != (TextureView) surfaceView.getTextureView())) {
                    synchronized (mSurfaceLock) {
                        try {
                            for (count = 0; !isTextureViewAvailable() && (count < SURFACE_WAIT_TRY_TIMEOUT); count++) {
                                // wait for a surface notification
                                mSurfaceLock.wait(SURFACE_WAIT_TRY_PERIOD);
                            }
                        } catch (InterruptedException ie) {
                        }

                    }
                } else if (null != surfaceView.getSurfaceView()) {
                    // waitingForSurface is true for the duration of the SurfaceView wait.
                    waitingForSurface = true;

                    synchronized (surfaceLock) {
                        try {
                            for (count = 0; !isSurfaceValid() && (count < SURFACE_WAIT_TRY_TIMEOUT); count++) {
                                // wait for a surface notification
                                surfaceLock.wait(SURFACE_WAIT_TRY_PERIOD);
                            }
                        } catch (InterruptedException ie) {
                        }
                    }

                    waitingForSurface = false;
                }
            }
        }

        // check the player was not released meanwhile
        return (!released);
    }

    /**
     * Fills the report when preparation completes: a duration of 0 means LIVE with -1 seconds,
     * otherwise VOD with the duration in seconds; codec type 5 is recorded as SW decoding and any
     * other as HW; native values 0 to 2 become videoShield NONE, DISABLED or ENABLED, and other
     * values are not recorded.
     */
    static void reportSessionMediaInfo(VOPlayer player)
    {
        if (player.sessionReport == null) {
            return;
        }

        int duration = player.getDuration();
        if (duration == 0) {
            player.sessionReport.newValue("session_type", "LIVE");
            player.sessionReport.newValue("content_duration", -1);
        } else {
            player.sessionReport.newValue("session_type", "VOD");
            player.sessionReport.newValue("content_duration", duration / 1000);
        }

        if (5 != player.getCodecsType()) {
            player.sessionReport.newValue("decoder_type", "HW");
        } else {
            player.sessionReport.newValue("decoder_type", "SW");
        }

        switch (player.SqNfMPGDFGDHDZARDDEOUA12302p()) {
            case 0:
                player.sessionReport.newValue("videoShield", "NONE");
                break;

            case 1:
                player.sessionReport.newValue("videoShield", "DISABLED");
                break;

            case 2:
                player.sessionReport.newValue("videoShield", "ENABLED");
                break;

            default:
                break;
        }

        player.sessionReport.newValue("new_alt_bitrate", player.getHttpStreamingAlternateBitrate());
    }

    /**
     * True only when the view has a TextureView whose surface texture is available.
     */
    private boolean isTextureViewAvailable()
    {
        if (null != surfaceView) {
            TextureView textureView = (TextureView) surfaceView.getTextureView();
            if (null != textureView) {
                return textureView.isAvailable();
            }
        }
        return false;
    }

    /**
     * True only when every link from the view to the SurfaceView's surface exists and that surface
     * is valid.
     */
    private boolean isSurfaceValid()
    {
        return (null != surfaceView) && (null != surfaceView.getSurfaceView()) && (null != surfaceView.getSurfaceView().getHolder())
                && (null != surfaceView.getSurfaceView().getHolder().getSurface()) && (true == surfaceView.getSurfaceView().getHolder().getSurface().isValid());
    }

    private native void nativeMP_setHttpStreamingOutputHttpHeaderFiltering(int httpParamsListName,
            String httpParamsList);

    private native void nativeMP_setHttpStreamingAbrControlSettings(Object obj)
            throws IllegalArgumentException, UnsupportedOperationException;

    /**
     * Any queued 11004 is removed first, so at most one subtitle redraw waits in the queue;
     * nothing is posted while no subtitles are displayed.
     */
    private void postDisplayUpdate()
    {
        if ((eventHandler2 != null) && (true == subtitlesDisplayed)) {
            eventHandler2.removeMessages(11004);
            Message message = eventHandler2.obtainMessage(11004);
            eventHandler2.sendMessage(message);
        }
    }

    /**
     * provisioning.dat is written to the files directory only when the version 2 PlayReady agent's
     * personalization URL contains the local debug personalization marker and the file does not
     * exist yet; the source is PlayReady/provisioning.dat in the assets, and copy errors are
     * ignored.
     */
    private void copyProvisioningData()
    {
        final String PLAYREADY_FOLDER = "PlayReady";
        final String PROVISIONING_FILE = "provisioning.dat";
        final String PREFIX = "/";
        final String PLAYREADY_DEBUG_URL = "debug://localpersonalization";
        String targetFolderPath = null;

        if ((null != drmAgentSecondary) && (null != appContext) && (null != drmAgentSecondary.getPersonalizationServerUrl()) &&
            (true == drmAgentSecondary.getPersonalizationServerUrl().contains(PLAYREADY_DEBUG_URL))) {
            targetFolderPath = appContext.getFilesDir() + PREFIX + PROVISIONING_FILE;

            // if a file already exists don't copy any file
            if (new File(targetFolderPath).exists()) {
                targetFolderPath = null;
            }
        }

        // provisioning file doesn't exist
        if (null != targetFolderPath) {
            AssetManager assetManager = appContext.getAssets();

            if (null != assetManager) {
                String assetFilePath = PLAYREADY_FOLDER + PREFIX + PROVISIONING_FILE;

                try {
                    // initialize input & output streams
                    InputStream assetStream = assetManager.open(assetFilePath);
                    File targetFolder = new File(targetFolderPath);
                    OutputStream folderStream = null;

                    // make sure the parent folder exists
                    targetFolder.getParentFile().mkdir();

                    // create the target file and copy the file using streams
                    folderStream = new FileOutputStream(targetFolder);
                    byte[] buffer = new byte[1024];
                    int bytesCount = 0;

                    while ((bytesCount = assetStream.read(buffer)) > 0) {
                        folderStream.write(buffer, 0, bytesCount);
                    }

                    // release all streams
                    folderStream.close();
                    assetStream.close();
                } catch (IOException streamEx) {

                }
            }
        }
    }

    /**
     * Turns a callback carrying a WeakReference to a player into a message on that player's
     * eventHandler2; a null reference or a collected player drops the event.
     */
    private static void postEventFromNative(Object mediaPlayerRef, int what, int arg1, int arg2, Object obj)
    {
        if (mediaPlayerRef == null) {
            return;
        }

        VOPlayer player = (VOPlayer) ((WeakReference) mediaPlayerRef).get();
        if (player == null) {
            return;
        }

        if (player.eventHandler2 != null) {
            Message message = player.eventHandler2.obtainMessage(what, arg1, arg2, obj);
            player.eventHandler2.sendMessage(message);
        }
    }

    /**
     * Obtains the system version.
     *
     * @return
     *         A String containing the system version.
     */
    private static String getSystemVersionString()
    {
        String systemVersion = null;

        // Concatenates the release, incremental build and API level with no separator, e.g. 10,
        // abc123 and 29 give 10abc12329; the benchmark record compares this signature.
        systemVersion = Build.VERSION.RELEASE + Build.VERSION.INCREMENTAL + Build.VERSION.SDK_INT;

        return systemVersion;
    }

    /**
     * Removes queued subtitle messages and clears the view only when the subtitle handler exists,
     * but always marks subtitles as not displayed.
     */
    private void clearSubtitles()
    {
        if (eventHandler != null) {
            eventHandler.removeMessages(0);
            if (surfaceView != null) {
                surfaceView.clearAllSubtitles();
            }
        }
        subtitlesDisplayed = false;
    }

    /**
     * Loads the version on first use; the result may be null when none was set.
     */
    protected static String retrieveSdkInternalVersion(Context context)
    {
        if (mSDKVersionStatic == null) {
            initSdkVersion(context);
            if (mSDKVersionStatic != null) {
                mSDKVersionStatic = mSDKVersionStatic.trim();
            }
        }
        return mSDKVersionStatic;
    }

    /**
     * Public entry that refuses to run while any player is active, unlike the call made by
     * openSession.
     */
    public static synchronized boolean runPlatformBenchmark(Context context, boolean force, boolean debugEnabled)
    {
        return runBenchmarkIfNeeded(context, force, false, debugEnabled);
    }

    private void hideLayouts()
    {
        if (surfaceView != null) {
            try {
                surfaceView.hidePlayerLayouts();
            } catch (Exception exception) {
                // ignore errors
            }
        }
    }

    /**
     * Redraws subtitles and, when the native layer reports a non-zero width and height, updates
     * the view's video size; an IllegalStateException skips only the size update.
     */
    static void refreshSubtitleDisplay(VOPlayer player)
    {
        if ((player.surfaceView != null) && (true == player.subtitlesDisplayed)) {
            player.surfaceView.redrawSubtitles();
            int[] videoSize = null;
            try {
                videoSize = player.SqNfMPGDFGDHDZARDDEOUA12303l();
            } catch (IllegalStateException e) {
            }
            if ((videoSize != null) && (videoSize.length == 2) && (videoSize[0] != 0) && (videoSize[1] != 0)) {
                player.surfaceView.setVideoSize(videoSize[0], videoSize[1]);
            }
        }
    }

    static void pauseSessionReport(VOPlayer player)
    {
        if (player.sessionReport != null) {
            player.sessionReport.pauseSession();
        }
    }

    //==========================================================================================
    // Native Methods
    //==========================================================================================
    protected native void SqNfMPGDFGDHDZARDDEOUA12303h(boolean enabled);

    protected native void SqNfMPGDFGDHDZARDDEOUA12303i(int value);

    protected native void SqNfMPGDFGDHDZARDDEOUA12303j(float value);

    protected native void SqNfMPGDFGDHDZARDDEOUA12303k(float x, float y, float z);

    protected final float getAspectRatio()
    {
        return SqNfMPGDFGDHDZARDDEOUA123017();
    }

    /**
     * Sends an ad request.
     *
     * @param request
     *            The ad request URI or buffer.
     * @param type
     *            The type of the request.
     */
    public void adSetRequest(String request, AdRequestType type) throws IOException, IllegalArgumentException
    {
        // The request type is sent as its ordinal, e.g. AD_REQUEST_VMAP_URI as 2.
        SqNfMPGDFGDHDZARDDEOUA12302w(request, type.ordinal());
    }

    /**
     * Adds a secondary content.
     */
    public void addSecondaryContent(VOSecondaryContent secondaryContent)
    {
        SqNfMPGDFGDHDZARDDEOUA123002(secondaryContent);
    }

    protected final boolean isRenderingReady()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300n();
    }

    protected final int getNativeStatus()
    {
        return SqNfMPGDFGDHDZARDDEOUA12303t();
    }

    public boolean canVideoExperienceBeEnabled() throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA123026();
    }

    /**
     * Cancels the secondary content.
     */
    public void cancelSecondaryContent()
    {
        JarSoAlignedSqNfMPGD080602();
    }

    /**
     * Changes the player display mode for the player.
     *
     * @param displayMode
     *            An integer value.
     */
    public void changeDisplayMode(int displayMode)
    {
        // The native mode is set before the aspect ratio is read back for the view; the view then
        // relayouts with the current video size, and the mode is stored for later attachments.
        SqNfMPGDFGDHDZARDDEOUA123012(displayMode);
        // Take in account new aspectRatio information to display the video as expected
        if (null != surfaceView) {
            try {
                surfaceView.setAspectRatio(SqNfMPGDFGDHDZARDDEOUA123017());
            } catch (IllegalArgumentException ex) {
                // Nothing to do, aspectRatio is considered as invalid
            } catch (NullPointerException ex) {

            }
            // update view
            surfaceView.updateDisplayMode(displayMode, this.getVideoWidth(), getVideoHeight());
        }
        this.displayMode = displayMode;
    }

    /**
     * Closes a subtitle file that has previously been opened for playback.
     */
    public void closeSubtitleFile() throws UnsupportedOperationException
    {
        // Subtitles are cleared from the view before the native layer closes the file.
        clearSubtitles();
        SqNfMPGDFGDHDZARDDEOUA12300i();
    }

    /**
     * Decodes the specified frame.
     *
     * @param pos
     *            An integer containing the corresponding frame position.
     *
     * @return
     *         An integer with the error code.
     */
    public int decodeFrame(int pos)
    {
        return SqNfMPGDFGDHDZARDDEOUA12300d(pos);
    }

    /**
     * Enables/disables subtitles display on top of the video.
     * This function does not disable subtitles itself, but the display.
     *
     * @param enabled
     *            A boolean indicating if the subtitle OSD is enabled or disabled.
     */
    public void enableSubtitlesOSD(boolean enabled)
    {
        // Disabling also clears subtitles already shown, while enabling affects only later
        // subtitle events.
        if (enabled) {
            subtitlesEnabled = true;
        } else {
            subtitlesEnabled = false;
            clearSubtitles();
        }
    }

    @Override
    protected void finalize()
    {

        // Runs when the object is collected: marks it releasing and released so workers give up,
        // cancels the timer, leaves the active list, unregisters the frame tick, calls
        // SqNfMPGDFGDHDZARDDEOUA123010 and ends the session report.
        this.state = PlayerState.RELEASING;

        released = true;

        cancelPollTimer();

        activePlayers.remove(this);
        if (castingHelper != null) {
            castingHelper.unregisterHandler(eventHandler2);
            castingHelper = null;
        }

        SqNfMPGDFGDHDZARDDEOUA123010();

        endSessionReport();

        sessionReport = null;
    }

    /**
     * Forces the display aspect ratio.
     */
    public void forceDisplayAspectRatio(float aspectRatio)
    {
        // The forced ratio goes to the native layer, and the ratio the native layer then reports
        // is applied to the view.
        SqNfMPGDFGDHDZARDDEOUA12300L(aspectRatio);
        // Take in account new aspectRatio information to display the video as expected
        if (null != surfaceView) {
            try {
                surfaceView.setAspectRatio(SqNfMPGDFGDHDZARDDEOUA123017());
            } catch (IllegalArgumentException ex) {
                // Nothing to do, aspectRatio is considered as invalid
            } catch (NullPointerException ex) {

            }
        }
    }

    /**
     * Enables or disables multithread decoding.
     */
    public void forceMultithreadDecoding(boolean multithreadMode)
    {
        SqNfMPGDFGDHDZARDDEOUA12300k(multithreadMode);
    }


    /// === DRM part ===


    /**
     * Gets the Marlin DRM Agent.
     *
     * @return
     *         The Marlin DRM Agent.
     */
    public VOMarlinAgent getAgentMarlin()
    {
        // Getting any agent also selects its DRM type, so the last agent getter called decides
        // which settings applyDrmConfiguration sends.
        if (drmAgentBase == null) {
            drmAgentBase = new MarlinAgent();
        }

        this.drmType = DrmAgent.EDrmType.DRM_TYPE_MARLIN;
        return drmAgentBase;
    }

    /**
     * Gets the PlayReady DRM Agent.
     *
     * @return
     *         A valid PlayReady DRM Agent for PlayReady use, null if PlayReady is not supported.
     */
    public VOPlayreadyAgent getAgentPlayready()
    {
        // Version 1 returns the legacy agent and version 2 the newer one, each created on first
        // use; the type becomes PlayReady only when an agent is returned.
        VOPlayreadyAgent computedAgent = null;

        switch (getDRMAgentVersion())
        {
            case VERSION_1: // DRM agent version 1
                if (drmAgentE == null) {
                    drmAgentE = new PlayReadyLegacyAgent();
                }
                computedAgent = drmAgentE;
                break;

            case VERSION_2: // DRM agent version 2
                if (drmAgentSecondary == null) {
                    drmAgentSecondary = new PlayReadyAgent(appContext, this);
                }
                computedAgent = drmAgentSecondary;
                break;

            default:
                break;
        }

        // update the reference drm type
        if (computedAgent != null) {
            drmType = DrmAgent.EDrmType.DRM_TYPE_PLAYREADY;
        }

        return computedAgent;
    }


    /**
     * Gets the Verimatrix DRM Agent.
     *
     * @return
     *         A valid Verimatrix DRM Agent for Verimatrix use, null if Verimatrix is not supported.
     */
    public VOVerimatrixAgent getAgentVerimatrix()
    {
        try {
            // A fresh instance is fetched on each call with the cache path and unique identifier;
            // if the identifier lookup fails, the previous agent is kept, and the type becomes
            // Verimatrix either way.
            verimatrixAgent = VerimatrixAgent.getInstance(cachePath, getUniqueIdentifier(appContext));
        } catch (VOException e) {
            e.printStackTrace();
        }

        this.drmType = DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
        return verimatrixAgent;
    }


    /**
     * Gets the Viaccess DRM Agent.
     *
     * @return
     *         The Viaccess DRM Agent.
     */
    public VOViaccessAgent getAgentVodrm()
    {
        if (vodrmAgent == null) {
            vodrmAgent = new ViaccessDrmAgent(appContext, this);
        }
        this.drmType = DrmAgent.EDrmType.DRM_TYPE_VODRM;
        return vodrmAgent;
    }

    /**
     * Gets the Widevine DRM Agent.
     *
     * @return
     *         The Widevine DRM Agent.
     */
    public VOWidevineAgent getAgentWidevine()
    {
        // The user agent is copied only at creation; later changes reach the agent through
        // setUserAgent.
        if (drmAgent == null) {
            drmAgent = new WidevineDrmAgent(appContext, this);
            drmAgent.setUserAgent(userAgent);
        }

        this.drmType = DrmAgent.EDrmType.DRM_TYPE_WIDEVINE;
        return drmAgent;
    }

    /**
     * Retrieves the list of all alternates.
     *
     * @return
     *         An array of the VOAlternateInfo type.
     *
     * @see com.telvanex.voplayer.VOAlternateInfo
     */
    public VOAlternateInfo[] getAlternatesInfo()
    {
        return (VOAlternateInfo[]) SqNfMPGDFGDHDZARDDEOUA12301z();
    }

    /**
     * Gets the list of tracks available for playback.
     *
     * @return
     *         An array of VOAudioTrack object containing all audio tracks.
     */
    public VOAudioTrack[] getAudioTracks()
    {
        // While a cast session is active the cast controller's tracks are returned instead of the
        // native ones.
        VOAudioTrack[] audioTracks = null;

        if (isCasting()) {
            audioTracks = CastController.getAudioTracks();
        } else {
            audioTracks = (VOAudioTrack[]) SqNfMPGDFGDHDZARDDEOUA12301x();
        }

        return audioTracks;
    }

    /**
     * Gets the codec name of the track media type.
     *
     * @param MediaType An enumerator of the type VOMediaType that contains the name of the media type.
     *
     * @return
     *         The name of the codec.
     */
    public String getCodecName(VOMediaType MediaType)
    {
        // mCodecName is read after the native call with 1 for audio or 0 for video; a null or
        // empty name, and any other media type, give voplayer.sw.unknow.
        String codecNameToCheck = "Media type Unknow";
        String resultCodecName = null;

        switch (MediaType)
        {
            case VOMediaTypeAudio:
                SqNfMPGDFGDHDZARDDEOUA12303u(1);
                codecNameToCheck = mCodecName;
                break;

            case VOMediaTypeVideo:
                SqNfMPGDFGDHDZARDDEOUA12303u(0);
                codecNameToCheck = mCodecName;
                break;

            default:
                break;
        }

        // codecNameToCheck emtpy or null
        if ((null == codecNameToCheck) || (codecNameToCheck.equals(""))) {
            resultCodecName = "voplayer.sw.unknow";
        } else {
            resultCodecName = codecNameToCheck;
        }

        return resultCodecName;
    }

    /**
     * Retrieves the type of the codec used in internal processing.
     *
     * @return
     *         An integer with the codec type.
     */
    public int getCodecsType()
    {
        // Asks the native layer for the codec type with systemInfo and keeps a readable name in
        // codecTypeName, e.g. 5 becomes SW; unlisted types leave the name null.
        int type = SqNfMPGDFGDHDZARDDEOUA12302h(systemInfo, true);
        String codecName = null;

        switch (type)
        {
            case 1:
                codecName = "HW/MC_TU";
                break;

            case 2:
                codecName = "HW/MC_NT";
                break;

            case 3:
                codecName = "HW/SF_TU";
                break;

            case 4:
                codecName = "HW/SF_NT";
                break;

            case 5:
                codecName = "SW";
                break;

            case 6:
                codecName = "HW/AML";
                break;

            case 7:
                codecName = "HW/MC_TU_TV";
                break;

            default:
                break;

        }

        codecTypeName = codecName;
        return type;
    }

    /**
     * Gets current buffering level.
     *
     * @return
     *         An integer containing the buffer level.
     */
    public int getCurrentBufferLevel()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300q();
    }

    /**
     * Gets current playback position.
     *
     * @return
     *         An integer containing the playback position.
     */
    public int getCurrentPosition()
    {
        // While casting the cast position is used; otherwise a native IllegalStateException yields
        // 0. A positive position is also pushed to any cast controller.
        int playbackPosition = 0;

        if (isCasting()) {
            playbackPosition = CastController.getCurrentPosition();
        } else {
            try {
                playbackPosition = SqNfMPGDFGDHDZARDDEOUA12300O();

            } catch (IllegalStateException e) {
                // Nothing to do, current position will be 0
            }
        }

        if ((playbackPosition > 0) && (castController != null)) {
            castController.updatePosition(playbackPosition);
        }
        return playbackPosition;
    }


    /**
     * ProxyType
     * 
     */
    public enum ProxyType {
        /**
         * setProxyParameters stores and sends the ordinal, and prepareAsync maps the stored index
         * back with values(), so index 0 is PROXY_TYPE_NONE.
         */
        PROXY_TYPE_NONE, PROXY_TYPE_HTTP, PROXY_TYPE_SOCKS_V4, PROXY_TYPE_SOCKS_V5, PROXY_TYPE_HTTPS
    }
    /** Set when all stored settings have to be applied again on the next prepare. */
    private boolean reapplySettings;
   private int httpTypicalBitrate;
   private int httpMinimumBitrate;
   private int httpMaximumBitrate;
   private int audioStreamType;

   private static int DRM_V2_FLAG = 4;
   private String pendingStreamUrl;
   private AudioState audioState;
   private boolean secureModeEnabled;
   private String proxyHost;
   private int proxyPort;
   /**
    * Index into ProxyType.values(); setProxyType stores a raw value here, and an index outside 0
    * to 4 makes prepareAsync throw ArrayIndexOutOfBoundsException.
    */
   private int proxyTypeIndex;
   /**
    * Charset used by getSubtitle for formats 0 and 1; openSubtitleFile sets the default and
    * setSubtitleTrack the track's charset.
    */
   private static String currentSubtitleCharset;
   private boolean screenOnWhilePlaying;
   private String manifestUrl;
   private String subtitleUrl;
   private String proxyUser;
   private String proxyPassword;
   private String[] drmKeys;
   private String[] cookies;
   private int defaultSuccessBufferCount;
   private int defaultFailBufferCount;
   private boolean looping;
   private boolean subtitleFileOpened;
   private int subtitleFormat;
   /**
    * Counts read from the default preferences by release, -2 when never stored.
    */
   private int successBufferCount = -1;
   private int failBufferCount = -1;
    /**
     * Worker started by prepareAsync: runs openSession off the main thread, then posts 11001, or
     * returns a still PREOPENING player to CREATED when openSession gave up.
     */
    private final class AudioWaitThread extends Thread{
        private AudioWaitThread(){
        }
        AudioWaitThread(byte byte0) { this(); }
        public final void run(){
            if(openSession() && eventHandler2 != null)
            {
                Message message = eventHandler2.obtainMessage(11001);
                eventHandler2.sendMessage(message);
            }
            else if(PlayerState.PREOPENING == state)
                state = PlayerState.CREATED;
        }
    }

    /**
     * Same casting and error rules as getCurrentPosition, but the native value read is the
     * absolute position.
     */
    public int getCurrentPositionAbsolute() {
        int i = 0;
        if(isCasting())
            i = CastController.getCastPosition();
        else
        {
            try {
                i = SqNfMPGDFGDHDZARDDEOUA12303s();
            } catch (IllegalStateException illegalstateexception) {
                i = 0;
            }
        }
        if(i > 0 && castController != null)
            castController.updatePosition(i);
        return i;
    }
    /**
     * Gets the current Coordinated Universal Time (UTC).
     *
     * @return The current Coordinated Universal Time (UTC).
     */
    public int getCurrentUTCTime() {
        return SqNfMPGDFGDHDZARDDEOUA12300p();
    }

    /**
     * Builds (type, level) pairs in a fixed order: FAIRPLAY None, WIDEVINE from MediaDrm, then
     * VODRM, PLAYREADY and VERIMATRIX. With the version 2 flag, VODRM is LV1 when the DRM version
     * mentions vodrm; otherwise PLAYREADY follows the SDK version and VERIMATRIX is Software when
     * it contains _vmx. Any failure reports those three as Unknown.
     */
    public ArrayList getDRMAgentCapabilities(Context context)
        throws VOException
    {
        ArrayList al = new ArrayList();
        al.add(new java.util.AbstractMap.SimpleEntry(EDrmType.FAIRPLAY, "None"));
        String capability = "None";
        if(Build.VERSION.SDK_INT >= 18)
        {
            if(mWidevineProbe == null)
                mWidevineProbe = new WidevineProbe();
            capability = mWidevineProbe.getWidevineDRMAgentCapabilities();
        }
        al.add(new java.util.AbstractMap.SimpleEntry(EDrmType.WIDEVINE, capability));
        if (SqNfMPGDFGDHDZARDDEOUA12301s(DRM_V2_FLAG)) {
            try {
                String drmVersion = DrmAgent.getDrmVersion(context).toLowerCase();
                String drmProbe = drmVersion.contains("vodrm") ? "LV1" : "None";
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, drmProbe));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, getHardwareLevel(drmVersion)));
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, "None"));
            }
            catch (Exception e1) {
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, "Unknown"));
            }
        }
        else {
            try {
                String vVer = retrieveSdkInternalVersion(context).toLowerCase();
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, "None"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, getHardwareLevel(vVer)));
                final String vMode = vVer.contains("_vmx") ? "Software" : "None";
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, vMode));
            }
            catch (Exception e1) {
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, "Unknown"));
            }
        }
        return al;
    }

    public VODownloadedFragment getDownloadedFragment(int period)
    {
        VODownloadedFragment res = (VODownloadedFragment)(SqNfMPGDFGDHDZARDDEOUA12303f(period));
        if(res == null)
            return null;
        else
            return res;
    }

    public int getDuration()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300r();
    }
    public int getExperienceMetricsFail()
        throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA12302n();
    }
    public int getExperienceMetricsSuccess()
        throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA12302m();
    }
    /**
     * Gets the VOFlat360Manager.
     *
     * @return The VOFlat360Manager associated to this VOPlayer.
     *
     */
    public VOFlat360Manager getFlat360Manager()
    {
        // Created on first use and bound to this player again on every call.
        if(flat360Manager == null)
            flat360Manager = new VOFlat360Manager(this);
        flat360Manager.setPlayer(this);
        return flat360Manager;
    }
    /**
     * Gets the frame at the given position, as Bitmap object.
     *
     * @param position
     *            The position, in milliseconds.
     *
     * @return The frame at the given position, as a Bitmap object.
     */
    public Bitmap getFrameAt(int position)
    {

        // With an ad controller the frame comes from it. Otherwise the native video size sizes an
        // RGB_565 bitmap at 2 bytes a pixel, e.g. 640x360 needs 460800 bytes, and a zero or
        // negative size returns null; copyPixelsFromBuffer reads from the buffer's current
        // position, so the buffer is rewound after the native fill.
        if(adController!=null)
        {
            return adController.getFrameAt(position);
        }
        int width = SqNfMPGDFGDHDZARDDEOUA123014();
        int height = SqNfMPGDFGDHDZARDDEOUA123016();
        if (width <= 0 || height <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
        ShortBuffer data = ByteBuffer.allocateDirect(2 * width * height).asShortBuffer();
        data.position(0);
        SqNfMPGDFGDHDZARDDEOUA123018(data, width, height, position);
        data.position(0);
        bitmap.copyPixelsFromBuffer(data);
        return bitmap;
    }

    /**
     * Gets the current alternate bitrate for an Adaptive Bitrate stream.
     *
     * @return The current alternate bitrate for an Adaptive Bitrate stream.
     */
    public int getHttpStreamingAlternateBitrate() 
    {
        return SqNfMPGDFGDHDZARDDEOUA12301e();
    }
    /**
     * Gets the current bitrate for an Adaptive Bitrate stream.
     *
     * @return The current bitrate for an Adaptive Bitrate stream.
     */
    public int getHttpStreamingCurrentBitrate()
    {
        return SqNfMPGDFGDHDZARDDEOUA12301c();
    }

    /**
     * Returns the most recent metadata ID3
     *
     * @return a ByteBuffer containing the metadata
     */
    public ByteBuffer getHttpStreamingMetadataId3()
    {
        // The size is asked first and a direct buffer of that size is filled by the native layer;
        // null means no metadata.
        int size = SqNfMPGDFGDHDZARDDEOUA123029Size();
        if (size <= 0)
            return (ByteBuffer)null;
        ByteBuffer metadata = ByteBuffer.allocateDirect(size);
        if(null != metadata)
            SqNfMPGDFGDHDZARDDEOUA123029(metadata, size);
        return metadata;
    }

    /**
     * Keeps the first two entries, start and end.
     */
    public int[] getHttpStreamingSeekableRange() {
        return Arrays.copyOfRange(getHttpStreamingSeekableRangeExtended(), 0, 2);
    }
    /**
     * getHttpStreamingSeekableRangeExtended
     */
    protected int[] getHttpStreamingSeekableRangeExtended() {
        // When the native range is missing or starts with -1, the whole duration is used, e.g. a
        // 120000 ms stream gives 0, 120000, 120000.
        int[] range = SqNfMPGDFGDHDZARDDEOUA12302e();
        if (range == null || -1 == range[0]) {
            range = new int[3];
            range[0] = 0;
            range[1] = getDuration();
            range[2] = range[1];
        }
        return range;
    }

    VOPlaybackSessionReport getNonFilteredPlaybackSessionReport()
    {
        // Returns the report without any validity check, but only while the native layer reports
        // reporting as enabled.
        if (!SqNfMPGDFGDHDZARDDEOUA12302o())
            return null;
        return sessionReport;
    }
    /**
     * Returns the playback session report
     *
     * @return VOSessionReport
     */
    public VOPlaybackSessionReport getPlaybackSessionReport()
    {
        // The report is withheld while the session has a termination code or while any of its
        // averages, counts or duration is negative.
        if (!SqNfMPGDFGDHDZARDDEOUA12302o())
            return null;
        if (null == sessionReport)
            return null;
 
        int i = ((String)sessionReport.getReportMap().get("terminated_code")).length();
        if (0 < i)
            return null;
        int j = ((Integer)sessionReport.getValue("average_bitrate")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("average_bandwidth")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("average_time_in_rebuffering")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("nb_alternate_switch_dn")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("nb_alternate_switch_up")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("session_duration")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("rebuffering_count")).intValue();
        if (0 > j)
            return null;
        else
            return sessionReport;
    }

    /**
     * Gets the Primary Content URL of the media currently in playback.
     *
     * @return The Primary Content URL of the media currently in playback.
     */
    public String getStreamURL()
    {
        // mStreamURL is read after the native call.
        SqNfMPGDFGDHDZARDDEOUA123006();
        return mStreamURL;
    }

    public String getStreamUri()
    {
        return dataSource;
    }
    /**
     * Gets a subtitle for a given position.
     *
     * @param position
     *            The position, in milliseconds.
     *
     * @return The VOSubtitle, or null if no subtitle was found for this position.
     * @throws UnsupportedEncodingException 
     */
    public VOSubtitle getSubtitle(int position) throws UnsupportedEncodingException
    {
        // Decodes the raw text by format: 3 as UTF-16LE, 2 as UTF-8, 0 and 1 with the track
        // charset, and anything else with the unicode charset name; returns null when the native
        // layer has no subtitle for the position.
        String encodingMode = "unicode";
        VOSubtitle res = new VOSubtitle("emptySub");
        if(SqNfMPGDFGDHDZARDDEOUA12300e(res, position) == false)
            return null;
        subtitleFormat = res.getFormat();
        switch(subtitleFormat)
        {
        default:
            encodingMode = "unicode";
            res.setText(res.getRAWText(), encodingMode);
            break;

        case 3: // '\003'
            encodingMode = "UTF-16LE";
            res.setText(res.getRAWText(), encodingMode);
            break;

        case 2: // '\002'
            encodingMode = "UTF-8";
            res.setText(res.getRAWText(), encodingMode);
            break;

        case 0: // '\0'
        case 1: // '\001'
            // Text that is not valid UTF-8 falls back to Cp1252
            boolean utf8detection = false;
            // currentSubtitleCharset is set by openSubtitleFile and setSubtitleTrack; the
            // default charset is used while it is unset.
            String subtitleCharset = (currentSubtitleCharset != null) ? currentSubtitleCharset : defaultSubtitleCharset;
            // The UTF-8 test decodes and re-encodes with the platform default charset (UTF-8 on
            // Android): invalid bytes turn into replacement characters and change the length, e.g.
            // a lone 0xE9 byte grows to three, so the text is read as Cp1252 instead.
            if(    subtitleCharset.equals("UTF-8")
                && (new String(res.getRAWText(),"UTF-8")).getBytes().length != res.getRAWText().length)
                utf8detection = false;
            else
            {
                utf8detection = true;
            }

            if(utf8detection)
            {
                encodingMode = subtitleCharset;
                res.setText(res.getRAWText(), encodingMode);
            } else
            {
                encodingMode = "Cp1252";
                res.setText(res.getRAWText(), encodingMode);
            }
            break;
        }
        return res;
    }

    public VOSubtitleTrack[] getSubtitleTracks()
    {
        if(isCasting())
            return CastController.getCastSubtitleTracks();
        else
            return (VOSubtitleTrack[]) SqNfMPGDFGDHDZARDDEOUA12300eTracks();
    }
    /**
     * Gets the experience mode.
     *
     * @return The experience mode.
     *
     * @throws UnsupportedOperationException
     */
    public int getVideoExperienceMode()
        throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA123025();
    }
    /**
     * Gets the video height from the current video source.
     *
     * @return The video height.
     */
    public int getVideoHeight()
    {
        return SqNfMPGDFGDHDZARDDEOUA123015();
    }
    /**
     * Gets the video width from the current video source.
     *
     * @return The video width.
     */
    public int getVideoWidth()
    {
        return SqNfMPGDFGDHDZARDDEOUA123013();
    }

    public boolean isCasting()
    {
        return CastController.isCastSessionActive();
    }
    public boolean isHttpStreamingAlternateAudioOnly()
    {
        return SqNfMPGDFGDHDZARDDEOUA12301f();
    }
    /**
     * Gets the looping state.
     *
     * @return True if the media was configured for looping.
     */
    public boolean isLooping()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300w();
    }
    /**
     * Indicates whether the Video player is playing back content.
     *
     * @return True if the Video player is playing back content; false otherwise.
     */
    public boolean isPlaying()
    {
        // The cast state is used only when a controller exists and a cast session is active.
        if(castController != null && isCasting())
            return CastController.isCastPlaying();
        else
            return SqNfMPGDFGDHDZARDDEOUA12300n();
    }
    /**
     * Indicates whether the Primary Content is playing.
     *
     * @return True if the Primary Content is playing
     */
    public boolean isPrimaryContentPlaying()
    {
        return SqNfMPGDFGDHDZARDDEOUA12303v();
    }
    /**
     * Opens the file natively, resets the format and charset, selects the first track of type 1
     * with numbering mode 1 so its language picks the charset, then marks subtitles displayed and
     * queues a redraw.
     */
    public void openSubtitleFile(String path)
        throws IOException, UnsupportedOperationException
    {
        clearSubtitles();
        SqNfMPGDFGDHDZARDDEOUA12300h(path);
        subtitleFormat = -1;
        currentSubtitleCharset = defaultSubtitleCharset;
        VOSubtitleTrack subtitleTracks[] = getSubtitleTracks();
        if(subtitleTracks != null && subtitleTracks.length > 0)
        {
            for(int i = 0; i < subtitleTracks.length; i++)
                if(1 == subtitleTracks[i].getSubtitleType())
                {
                    setSubtitleTrack(subtitleTracks[i].getName(), 1);
                    break;
                }

        }
        subtitleFileOpened = true;
        subtitlesDisplayed = true;
        postDisplayUpdate();
    }

    /**
     * Pauses playback.
     */
    public void pause()
    {
        // Releases the wake lock and the screen-on flag and pauses the session report before
        // pausing playback.
        setKeepScreenOn(false);
        if(sessionReport != null)
            sessionReport.pauseSession();
        if(isCasting())
            CastController.pauseCast();
        else
            SqNfMPGDFGDHDZARDDEOUA12300m();
    }

    public void prepare() throws IOException
    {
        // prepare() waits for an event handled on the main looper, so a wait on that looper could
        // never end; calling it there throws instead.
        if(Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException();
        synchronized(prepareLock)
        {
            // Cleared before prepareAsync so an earlier signal cannot end this wait.
            prepareSignalled = false;
        }
        prepareAsync();
        try
        {
            synchronized(prepareLock)
            {
                // Ends on a prepared or error event, or when reset or release call
                // releasePrepareWait; an interrupt also ends it without an exception.
                while(!prepareSignalled)
                    prepareLock.wait();
            }
        }
        catch(InterruptedException interruptedexception) { }
    }
    /**
     * Prepares the asset to play, in a separate thread.
     *
     * @throws IllegalStateException             If no data source was set.
     */
    public void prepareAsync() 
    {
        // The internal version is read first; a demo_ build marks the license as demo and switches
        // the view, if any, to demo mode.
        if(dataSource == null)
            throw new IllegalStateException("No data source set");
        String x = retrieveSdkInternalVersion(appContext);
        if(x != null && x.contains("demo_"))
        {
            boolean result = true;
            demoLicense = result;
            if(surfaceView != null && result)
                surfaceView.setDemoMode(result);
        }

        // Removing before adding keeps a single entry per player.
        activePlayers.remove(this);
        activePlayers.add(this);
        // When reapplySettings is set, every stored setting is sent again through its setter,
        // starting with the data source and the last attached view, and the flag is then cleared.
        if( true == reapplySettings) {
            try {
                setDataSource(dataSource);
            } catch (IOException ex) {
            }
            
            setVideoView(secondarySurfaceView);

            setScreenOnWhilePlaying(screenOnWhilePlaying);

            setAudioStreamType(audioStreamType);
            
            setLooping(looping);

            setHttpStreamingEventPlaylistEnabled(eventPlaylistEnabled);

            setHttpStreamingTypicalBitrate(httpTypicalBitrate);
            setHttpStreamingMinimumBitrate(httpMinimumBitrate);
            setHttpStreamingMaximumBitrate(httpMaximumBitrate);
            
            setSecureMode(secureModeEnabled);
            
            setProxyParameters(proxyHost, proxyPort, ProxyType.values()[proxyTypeIndex], proxyUser, proxyPassword);
            
            setCookie(cookie);
            
            setUserAgent(userAgent);
            
            setDrmServerUrl(drmServerUrl);
            setDrmLicenseUrl(drmLicenseUrl);
            setDrmType(drmType);

            setConfigValue(manifestUrl);
            setStreamUrl(pendingStreamUrl);
            setCookies(cookies);
            setDrmKeys(drmKeys);

            setSubtitleUrl(subtitleUrl);
            
            reapplySettings = false;
        }         
        // Secure mode and proxy settings are sent before every open, not only when reapplying.
        setSecureMode(secureModeEnabled);
        setProxyParameters(proxyHost, proxyPort, ProxyType.values()[proxyTypeIndex], proxyUser, proxyPassword);
        if(eventHandler2 != null)
        {
            // The state becomes PREOPENING before the worker starts, which is the state stop and
            // reset wait on.
            state = PlayerState.PREOPENING;
            (new AudioWaitThread((byte) 0)).start();
        }
    }

    /**
     * Releases the player resources.
     */
    public void release()
    {
        // Tears the player down for good: listeners are dropped, released stays set, the prepare
        // wait ends and the active list is left, then the experience counts are compared and
        // reported, the native layer and MediaPlayer are released, and the DRM agents and cast and
        // ad controllers are freed.
        isCasting();
        
        if(castingHelper!=null)
        {
            castingHelper.unregisterHandler(eventHandler2);
            castingHelper=null;
        }
        setKeepScreenOn(false);
        updateKeepScreenOn();
        preparedListeners.clear();
        bufferingListeners.clear();
        downloadListeners.clear();
        completionListeners.clear();
        mSeekListeners.clear();
        errorListeners.clear();
        infoListeners.clear();
        informationListeners.clear();
        mAdListeners.clear();
        surfaceView = null;
        mVideoViewOpenGL = null;
        released = true;
        cancelPollTimer();
        state = PlayerState.RELEASING;
        releasePrepareWait();
        activePlayers.remove(this);
        endSessionReport();
        sessionReport = null;
        fingerprintData.update(null, 0);
        // Native success and fail counts replace the defaults only when not -1; an exception while
        // reading resets only the success count.
        int startbuffer = -1;
        int endbuffer = -1;
        try
        {
            startbuffer = SqNfMPGDFGDHDZARDDEOUA12302m();
            endbuffer = SqNfMPGDFGDHDZARDDEOUA12302n();
        }
        catch(Exception e)
        {
            startbuffer = -1;
        }
        if(-1 == startbuffer)
            startbuffer = defaultSuccessBufferCount;
        if(-1 == endbuffer)
            endbuffer = defaultFailBufferCount;
        SharedPreferences user = PreferenceManager.getDefaultSharedPreferences(appContext);
        successBufferCount = user.getInt("SUCCESS_BUFFER", -2);
        failBufferCount = user.getInt("FAIL_BUFFER", -2);
        // The experience report is sent unless both counts are -1, both are 0, or both equal the
        // stored preference values; e.g. counts 3 and 1 against nothing stored (-2 and -2) are
        // sent.
        if( (-1 != startbuffer || -1 != endbuffer)
            && (0 != startbuffer || 0 != endbuffer)
            && (successBufferCount != startbuffer || failBufferCount != endbuffer))
        {
            VOSystemInfoRetriever.retrieve();
            String sdkVersion = sdkVersionTag(appContext);
            VOFragmentationManager.sendExperienceReport(appContext, sdkVersion, endbuffer, startbuffer);
        }
        clearSubtitles();
        SqNfMPGDFGDHDZARDDEOUA12300s();
        cancelPollTimer();
        if(audioState != null)
            audioState = null;
        if(mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
        if(drmAgent != null)
        {
            // The Widevine license is released before the agents are dropped.
            drmAgent.releaseLicense();
            drmSessionOpen = false;
        }
        releaseDrmAgents();
        if(mSurfaceTextureMediaCodec != null)
            mSurfaceTextureMediaCodec = null;
        if(castController != null)
            castController.release();
        if(adController != null)
        {
            adController.release();
            adController = null;
        }

    }
    /**
     * Removes a listener of {@code OnBufferingUpdateListener} events.
     *
     * @param listener
     *            An instance of the {@code OnBufferingUpdateListener} type.
     */
    public void removeOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        bufferingListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnCompletionListener} events.
     *
     * @param listener
     *            An instance of the {@code OnCompletionListener} type.
     */
    public void removeOnCompletionListener(OnCompletionListener listener)
    {
        completionListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnDownloadUpdateListener} events.
     *
     * @param listener
     *            An instance of the {@code OnDownloadUpdateListener} type.
     */
    public void removeOnDownloadUpdateListener(OnDownloadUpdateListener listener)
    {
        downloadListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnErrorListener} events.
     *
     * @param listener
     *            An instance of the {@code OnErrorListener} type.
     */
    public void removeOnErrorListener(OnErrorListener listener)
    {
        errorListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnInfoListener} events.
     *
     * @param listener
     *            An instance of the {@code OnInfoListener} type.
     */
    public void removeOnInfoListener(OnInfoListener listener)
    {
        infoListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnInformationListener} events.
     *
     * @param listener
     *            An instance of the {@code OnInformationListener} type.
     */
    public void removeOnInformationListener(OnInformationListener listener)
    {
        informationListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnPreparedListener} events.
     *
     * @param listener
     *            An instance of the {@code OnPreparedListener} type.
     */
    public void removeOnPreparedListener(OnPreparedListener listener)
    {
        preparedListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnSeekCompleteListener} events.
     *
     * @param listener
     *            An instance of the {@code OnSeekCompleteListener} type.
     */
    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        mSeekListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnVideoSizeChangedListener} events.
     *
     * @param listener
     *            An instance of the {@code OnVideoSizeChangedListener} type.
     */
    public void removeOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        mAdListeners.remove(listener);
    }

	// DebugOption
	public enum DebugOption {
		DBG_OPT_FORCE_MIN_INFO,
		DBG_OPT_OUTPUT_TO_FILE, // disable/enable logs going to file
		DBG_OPT_SHOW_PLAYER_INFO, // disable/enable information overlay
	}
	
	// HttpHeaderFileType
	public enum HttpHeaderFileType {
		VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE,
	    VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST,
	    VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT,
	    VOMEDIA_INFO_HEADER_FILE_TYPE_ALL, 
	}

	

	/**
	 * Settings handed whole to the native ABR setter; m_iMaxBufferValue defaults to -1, and the
	 * constants name the bounds 20 and 300.
	 */
	public static class AbrControls {

		public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MIN = 20;
		public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MAX = 300;

		public int m_iMaxBufferValue = -1;

	}
	/**
	 * Last header text given to setHttpCustomHeader.
	 */
	private String appVersion;
	/**
	 * Counts read back from the native layer by stop and reset.
	 */
	private int abrStartLevel;
	private int abrEndLevel;
	private boolean seekRequested;
	private int codecsType;
	private int bitrate;
	/**
	 * Typical bitrate last set; the minimum and maximum setters raise or lower it into their
	 * bound.
	 */
	private int currentBitrate;
	private String audioTrackName;
	private boolean platformAudioDecodingEnabled;
	private String contentLanguage;

	/**
	 * Returns the player to an idle, reusable state: queued open work is cancelled and awaited,
	 * subtitles, surface, DRM agents, URLs and pending errors are cleared, the session report
	 * restarts, and the native setup done by the constructor is pushed again.
	 */
	public void reset() {

		// released is set only while cancelling and waiting, then cleared so the player can be
		// prepared again.
		released = true;
		cancelPollTimer();
		releasePrepareWait();

		// cancel the casting operation
		if(isCasting()) {
			CastController.stopCasting();
		}
		
		if ( castingHelper != null ) {
			castingHelper.unregisterHandler(eventHandler2);
			castingHelper = null;
		}
		
		if ( eventHandler2 != null ) {
			
			// A queued open step or prepared event means the open never finished, so the state
			// returns to CREATED before the queue is flushed.
			if ( eventHandler2.hasMessages(11001) ){
				state = PlayerState.CREATED;
			}
			
			if ( eventHandler2.hasMessages(11002) ){
				state = PlayerState.CREATED;
			}
			
			if ( eventHandler2.hasMessages(1) ){
				state = PlayerState.CREATED;
			}
			
			
			eventHandler2.removeCallbacksAndMessages(null);
		}

		int threadCounter =0;
		// Waits in 50 ms steps, at most 1000 ms (20 sleeps), for a worker still in PREOPENING to
		// give up.
		while( PlayerState.PREOPENING == state && threadCounter < 1000 ){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			threadCounter+= 50;
		}

		clearSubtitles();
		subtitlesEnabled = false;

		released = false;

		// With isBuffering set, handleBufferingUpdate records no new buffering until a 100 percent
		// update clears the flag.
		isBuffering = true;
		setKeepScreenOn(false);

		alternateInfos = null;
		audioTrackName = null;
		abrStartLevel = SqNfMPGDFGDHDZARDDEOUA12302m();
		abrEndLevel = SqNfMPGDFGDHDZARDDEOUA12302n();
		SqNfMPGDFGDHDZARDDEOUA12300t();
		cancelPollTimer();
		if (clearVideoViewAtReset) {
			hideLayouts();
		}
		// Detaching with null leaves the last attached view referenced, so it is dropped on the
		// next line.
		attachSurface(null, 0);
		secondarySurfaceView = null;
		isSeeking = false;
		codecsType = -1;

		// Flush main-thread message queue so no one has any stale messages
		eventHandler2.removeCallbacksAndMessages(null);
		
		isAutoPlayAllowed = true;
		
		codecType=0;

		// Close DRM Session
		if (drmAgent != null) {
			drmAgent.cancelPreparing();
			drmSessionOpen = false;
		}
	
		 releaseDrmAgents();
		
		drmLicenseUrl2 = null;
		

		alternateUrls = null;
		alternateLabels = null;
		
		defaultLanguage = null;
		contentLanguage = null;

		drmServerUrl = null;
		drmLicenseUrl = null;

		deferErrors = false;
		bufferingLevel = 0;
		
		// Flush statistics/reporting objects
		endSessionReport();	
		//Reinit session report and local states
		sessionReport = new VOPlaybackSessionReport(appContext);
		
		// The native cache, license, loader, package, decoding and device limit settings are sent
		// again as the constructor sends them.
		if (cachePath != null) {
			SqNfMPGDFGDHDZARDDEOUA12301m(cachePath);
		}
		
		if (drmUrl != null) {
			SqNfMPGDFGDHDZARDDEOUA12301n(drmUrl);
		}
		
		SqNfMPGDFGDHDZARDDEOUA12302v(appContext, drmUrl, DrmAgent.useAndroidXDependency());
		
		SqNfMPGDFGDHDZARDDEOUA12301q("lib" + VOLibraryLoader.getLibraryName() + ".so");
		
		SqNfMPGDFGDHDZARDDEOUA12301r(appContext.getPackageName());
		 
		if ( !VOPlatformAnalyzer.supportsMultithreadDecoding() ) {
			forceMultithreadDecoding(false);
		}
		
		applyDeviceLimits(appContext);
		
		VOLogger.setForceMinPriority(false);
		if(SqNfMPGDFGDHDZARDDEOUA12301s(RELEASE_BUILD_FLAG)) {
			setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, false);
		}else {
			setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, true);
		}
		
		fingerprintData.update(null, 0);
		
		if(this.adController != null)
		{
			this.adController.reset();
		}
		
	}

	/**
	 * Uses chunk-accurate seeking (option 0) unless casting, which seeks the cast session instead.
	 */
	public void seekTo(int msec) {
		seekRequested = true;
		
		if (isCasting()) {
			CastController.seekTo(msec);
		}
		else {
			seekTo(msec, 0);
		}
	}
	
	public void seekTo(int msec, int option) {
		seekRequested = true;
		
		if (isCasting()) {
			CastController.seekTo(msec);
		}else {
		
			// While an ad is available, a non-zero seek position from the ad controller replaces
			// the target and the seek is frame-accurate; otherwise the caller's option is used.
			if (adController == null || adController.getState() != AdController.State.AVAILABLE) {
				SqNfMPGDFGDHDZARDDEOUA12300c(msec, option);
			} else {
				int seekPosition = adController.getSeekPosition();
				if(seekPosition != 0)
					msec = seekPosition;
				SqNfMPGDFGDHDZARDDEOUA12300c(msec, 1);				
			}
	
		}
	}
	
	/**
	 * Forces all ad breaks to be jumpable
	 * 
	 * @param value
	 * **/
	public void setAdSeekToAllowed(boolean value) {
		SqNfMPGDFGDHDZARDDEOUA12303g(value);
	}
	
	
	/**
	 * Selects the alternate with the given index.
	 * 
	 * @param alternateIndex
	 *            index of the alternate to select
	 * 
	 * @return the result reported by the player
	 * **/
	public int setAlternateByIndex(int alternateIndex)
			throws UnsupportedOperationException {
		return SqNfMPGDFGDHDZARDDEOUA123020(alternateIndex);
	}
	/**
	 * Allows the behavior of the integrated Audio Booster to be configured.
	 * 
	 * @param level
	 *            The required level or -1 to
	 *            disable the Audio Booster
	 * **/
	public void setAudioBoosterMode(int level)
			throws UnsupportedOperationException {
		if (-1 == level) {
			SqNfMPGDFGDHDZARDDEOUA123038(1, false, 0);
		} else {
			SqNfMPGDFGDHDZARDDEOUA123038(1, true, level);
		}
	}

	/**
	 * Specify the stream type for the player
	 *
	 * @param streamtype
	 *            one of the STREAM_ types from AudioManager
	 */
	public void setAudioStreamType(int streamtype) {
		// Stored so prepareAsync can send it again when settings are reapplied.
		this.audioStreamType = streamtype;
		SqNfMPGDFGDHDZARDDEOUA12300u(streamtype);
	}

	/**
	 * Specify the audio id to be played.
	 *
	 * @param audioTrackName
	 *            the theorical id for the current selected audio ressource
	 */
	public int setAudioTrack(String audioTrackName)
			throws UnsupportedOperationException {
		// A null name is stored but returns -1 without selecting anything; while casting, the cast
		// controller selects the track.
		this.audioTrackName = audioTrackName;
		if (audioTrackName != null) {
			if(isCasting()){
				return castController.setAudioTrack(audioTrackName);
			}else{
				return SqNfMPGDFGDHDZARDDEOUA12301y(audioTrackName);
				}
				
		} else {
			return -1;
		}
	}

	/**
	 * Set an receiver application id to be used for casting
	 *
	 */
	public void setCastChannelName(String applicationId) {
		// Does nothing unless casting is enabled; otherwise creates the controller on first use or
		// changes its channel name.
		if(isChromeCastEnabled(appContext)) {
			
			if(castController == null) {
				castController = new CastController(applicationId, this);
			}
			else {
				castController.setChannelName(applicationId);
			}	
		}
		
	}
	
	/**
	 * Set the current cast context to be used with discovery and casting
	 *
	 */
	public void setCastContext(CastContext castContext){
		// Same rule as setCastChannelName, with the cast context passed instead.
		if(isChromeCastEnabled(appContext)) {
			
			 if(castController == null) {
				castController = new CastController(castContext,this);
			}
			else {
				castController.setCastContext(castContext);
			}	
		}		
	}

	/**
	 * Set metadata for the media that will be cast to the receiver.
	 *
	 */
	public void setCastMetadata(MediaMetadata metadata){
		if(castController != null) {
			castController.setMetadata(metadata);
		}
	}

	
	/**
	 * Set the ChromeCast Alternate parameters 
	 *
	 */
	public void setChromeCastAlternateParameters(String drmUrl, String licenseServerUrl, DrmAgent.EDrmType eDrmType, String[] alternateInfos, String applicationId) {
		if(castController != null) {
			castController.setAlternateParameters(drmUrl, licenseServerUrl, eDrmType, alternateInfos, applicationId);
		}
	}
	
	/**
	 * Clear VideoView at reset mechanism
	 * 
	 * @param clearVideoViewAtReset
	 * **/
	public void setClearVideoViewAtReset(boolean clearVideoViewAtReset) {

		this.clearVideoViewAtReset = clearVideoViewAtReset;
	}	
	
	/**
	 * Sets a cookie that will be used for GET requests to enable the play out
	 * of restricted content this API must be called to send credentials to the
	 * server.
	 * 
	 * @param cookie
	 *            The value of the cookie
	 * **/
	public void setCookie(String cookie) {

		// Stored for reapplying; null is stored but not sent.
		this.cookie = cookie;
		if (cookie != null) {

			SqNfMPGDFGDHDZARDDEOUA12301k(cookie);
		}
	}
	
	/**
	 * Configures player behaviour according to the provided settings
	 * 
	 * <p>
	 * The parameter map lists the behaviour modifications that are different
	 * from the default and the required values, for example:
	 * <dl>
	 * <dt>"AdaptiveBitrateSensitivity"</dt>
	 * <dd>1 or 2</dd>
	 * </dl>
	 * Keys that are not handled here are passed on to the player.
	 * 
	 * Examples of usage:
	 * <ul>
	 * <li>Prototype code: Map<String,Object> customSettings = new
	 * HashMap<String,Object>(); customSettings.put("AdaptiveBitrateSensitivity",
	 * 1);</li>
	 * <li>Code: player.setCustomMode(customSettings);</li>
	 * </ul>
	 * 
	 * @param customSettings
	 *            parameters that shall be updated
	 * 
	 * @exception IllegalArgumentException,UnsupportedOperationException
	 * **/
	public void setCustomMode(Map customSettings)
			throws IllegalArgumentException, UnsupportedOperationException {

		// Every call resets DisableMaxPlayableHeight to false unless the map sets it to 1, and
		// device limits are recomputed only when that flag changed; e.g. a map without the key
		// after an earlier 1 brings the height limit back. Values are cast to Integer, so another
		// type throws ClassCastException.
		boolean oldMode = disableMaxPlayableHeight;
		
		disableMaxPlayableHeight = false;
        if (customSettings != null) {
            Set<String> keys = customSettings.keySet();
			for (String key : keys) {
		        // Sensitivity 1 and 2 map to different native settings; any other value is
		        // ignored.
		        if (key.equals("AdaptiveBitrateSensitivity")) {
		            int iSensitivity = (Integer)customSettings.get(key);
		            if (1 == iSensitivity) {
		                SqNfMPGDFGDHDZARDDEOUA12302j(1, 0);
		            } else {
		            	if (2 == iSensitivity) {
		                SqNfMPGDFGDHDZARDDEOUA12302j(3, -1);
		            	}
		            }
		        } else if (key.equals("LiveLatency")) {
					SqNfMPGDFGDHDZARDDEOUA12302j(4,
							(Integer) customSettings.get(key));
				} else if (key.equals("ZeroLagAlternateSwicthDemo")) {
					SqNfMPGDFGDHDZARDDEOUA12302j(2, 0);
				}else if (key.equals("APIModeForHLSLiveSeek")) {	
					setLiveSeekMode((1 == (Integer) customSettings.get(key)) ? LiveSeekMode.LIVESEEK_MODE_POSITION_VARIABLE : LiveSeekMode.LIVESEEK_MODE_POSITION_FIXED);
					
				} else if (key.equals("FaasOfflineMode")) {	
					VOFragmentationManager.setOfflineMode(resolveAssetPath((String) customSettings.get(key)));
			
				}
				
				else if (key.equals("ScrubbingMode")) {
					SqNfMPGDFGDHDZARDDEOUA12302k(key, customSettings.get(key));
				}
				else if (key.equals("CodecType")) {
					// Only 0 to 7 are accepted and other values are ignored; openSession applies
					// the value on the next open.
					int ndxCodecType = (Integer) customSettings.get(key);
					if (ndxCodecType>=0 && ndxCodecType<=7){
						codecType=ndxCodecType ;
					}

			    } else if (key.equals("AlternativeMediaCodecTime")) {	
					SqNfMPGDFGDHDZARDDEOUA12302k(key, customSettings.get(key));
				} else if (key.equals("DisableMaxPlayableHeight")) {		
					if (1 == (Integer) customSettings.get(key)) {
						disableMaxPlayableHeight = true;
					} else {
						disableMaxPlayableHeight = false;
					}
			    
					} else if (key.equals("SmoothStreamingUpdateManifest")) {
						// SmoothStreamingUpdateManifest accepts 1 or 0 and ignores other values,
						// while TemporaryRedirectAsPermanent below treats any value other than 1
						// as 0.
						int iSensitivity = (Integer)customSettings.get(key);
						if (1 == iSensitivity) {
		                   SqNfMPGDFGDHDZARDDEOUA12302j(5, 1);
						} else {
							if (0== iSensitivity) {
							SqNfMPGDFGDHDZARDDEOUA12302j(5, 0);
							}
						}
					} else if (key.equals("PreferredIPResolveType")) {
						SqNfMPGDFGDHDZARDDEOUA12302j(6,
								(Integer) customSettings.get(key));			
					} else if (key.equals("TemporaryRedirectAsPermanent")) {
						int iSensitivity = (Integer)customSettings.get(key);
						if (1 == iSensitivity) {
		                   SqNfMPGDFGDHDZARDDEOUA12302j(7, 1);
						} else {
			                   SqNfMPGDFGDHDZARDDEOUA12302j(7, 0);
						}
					}else { 
						// Unhandled keys, CustomDNSServers among them, go to the native generic
						// setter with their raw value.
						SqNfMPGDFGDHDZARDDEOUA12302k(key, customSettings.get(key));
					}
		        }
		    }
		    
			if(oldMode!=disableMaxPlayableHeight) {
				applyDeviceLimits(appContext);
			}
	}
	
	public void setDataSource(Context context, Uri uri) throws IOException,
	IllegalArgumentException, SecurityException {
		
		final String scheme = uri.getScheme();
		String url = scheme == null || scheme.equals(ContentResolver.SCHEME_FILE) ? uri.getPath() : uri.toString();
		setDataSource(url);
		
	}
	
	public void setDataSource(String url) throws IOException,
			IllegalArgumentException {
		// Null and empty values are rejected before anything is stored; the URL is also given to
		// any cast controller.
		if (url == null) {
			throw new IllegalArgumentException("Invalid file path or URL: cannot be null");
		}
		if (url.isEmpty()) {
			throw new IllegalArgumentException("Invalid file path or URL: must not be empty");
		}
		dataSource = url;
		SqNfMPGDFGDHDZARDDEOUA123003(url);

		if (castController != null) {
			castController.setDataSource(url);
		}
	}

	/**
	 * Configures debug print behaviour according to the provided settings
	 * 
	 * <p>
	 * This method is used to configure player traces. Calling it changes the
	 * debug trace level of any input modules supplied.
	 * 
	 * The parameter map consists in module/level couples.
	 * 
	 * Levels are either DBG_LVL_NO, DBG_LVL_ERROR, DBG_LVL_WARNING,
	 * DBG_LVL_INFO, DBG_LVL_ENTRY or DBG_LVL_DEV
	 * 
	 * <p>
	 * Examples of usage:
	 * <ul>
	 * <li>Prototype code: Map<DebugModule,DebugLevel> debugSettings = new
	 * HashMap<DebugModule,DebugLevel>(); debugSettings.put(module,
	 * DebugLevel.DBG_LVL_INFO);</li>
	 * <li>Code: player.setDebugLevel(debugSettings);</li>
	 * </ul>
	 * 
	 * @param debugSettings
	 *            output format modifications demanded
	 * 
	 * @exception IllegalArgumentException
	 * **/
	public void setDebugLevel(Map debugSettings)
			throws IllegalArgumentException, UnsupportedOperationException {

		// Each module and level are sent as ordinals; a value that is not a DebugLevel throws
		// ClassCastException.
		if (debugSettings != null) {
			Set<DebugModule> keys=debugSettings.keySet();
			for (DebugModule key:keys)
			{
				SqNfMPGDFGDHDZARDDEOUA123035(key.ordinal(), ((DebugLevel)debugSettings.get(key)).ordinal());
			}
		}
	}

	/**
	 * Defines the debug options.
	 * 
	 * <dl>
	 * <dt>DBG_OPT_FORCE_MIN_INFO</dt>
	 * <dd>To be set to true when running with a min_info version of VoMedia</dd>
	 * <dt>DBG_OPT_OUTPUT_TO_FILE</dt>
	 * <dd>To be set to true when you want the debug logs to be sent to a file</dd>
	 * <dt>DBG_SHOW_PLAYER_INFO</dt>
	 * <dd>To be set to true when you want the information overlay to be shown
	 * on top of your video</dd>
	 * </dl>
	 * 
	 * @param debugOption
	 *            identifier of the debug option.
	 * @param value
	 *            The flag value for the specified debug option.
	 * 
	 * @exception IllegalArgumentException
	 *                if debugOption doesn't identify a supported option.
	 * **/
	public void setDebugOption(DebugOption debugOption, Boolean value)
			throws IllegalArgumentException, UnsupportedOperationException {
		// The overlay option is handled here only and never reaches the native layer; turning it
		// off also forgets the codec and alternate data and clears the overlay.
		if (DebugOption.DBG_OPT_SHOW_PLAYER_INFO == debugOption) {
			if (value) {
				alternatesDeadline = System.currentTimeMillis();
			} else {
				alternatesDeadline = 0;
				codecName = null;
				alternateBitrateIndex = 0;
				alternateBitrateMax = 0;
				alternateInfos = null;
				refreshOverlay(false);

			}
			return;
		} else if (DebugOption.DBG_OPT_FORCE_MIN_INFO == debugOption) {
			// DBG_OPT_FORCE_MIN_INFO also changes the logger before the native call.
			VOLogger.setForceMinPriority(value);
		}

		SqNfMPGDFGDHDZARDDEOUA123036(debugOption.ordinal(), value);
	}

	public void setHttpAuthentication(String username, String password) {

		SqNfMPGDFGDHDZARDDEOUA12301t(username, password);
	}
	/**
	 * Add application information in the HTTP header in addition to the default
	* VoMedia ones.
	* 
	* See {@link VOPlayer#setHttpStreamingOutputHttpHeaderFiltering}
	*
	* @param appVersion
	*            custom application information
	*/
	public void setHttpCustomHeader(String appVersion) {
		this.appVersion = appVersion;
		SqNfMPGDFGDHDZARDDEOUA12301w(appVersion);
	}

	/**
	 * Allows the behavior of the adaptive bitrate algorithm to be configured
	 * for HTTP streaming.
	 * 
	 * @param abrControls
	 *            The maximum Buffer level required in seconds
	 */
	public void setHttpStreamingAbrControlSettings(AbrControls abrControls)
			throws IllegalArgumentException, UnsupportedOperationException {

		if (abrControls != null) {
			nativeMP_setHttpStreamingAbrControlSettings(abrControls);
		}
	}

	/**
	 * Enables the detection of an VOD or Live playlist for the HLS protocol.
	 * 
	 * @param isEventPlaylist
	 *            True if the playlist is a Vod or an Event stream
	 * **/
	public void setHttpStreamingEventPlaylistEnabled(boolean isEventPlaylist)
			throws UnsupportedOperationException {
		eventPlaylistEnabled = isEventPlaylist;
		SqNfMPGDFGDHDZARDDEOUA123022(isEventPlaylist);
	}

	/**
	 * Limits the ratchet of the adaptive algorithm to the provided value.
	 * 
	 * @param bitrate
	 *            The maximum level required expressed in bps
	 * 
	 * **/
	public void setHttpStreamingMaximumBitrate(int bitrate)
			throws UnsupportedOperationException {
		// Lowers the typical bitrate when it exceeds the new maximum, e.g. typical 3000000 with
		// maximum 2000000 sends 2000000 as the typical rate; a negative maximum is stored but not
		// sent.
		httpMaximumBitrate = bitrate;
		if (currentBitrate > httpMaximumBitrate && httpMaximumBitrate>=0 && currentBitrate>=0) {
			currentBitrate = httpMaximumBitrate;
			SqNfMPGDFGDHDZARDDEOUA123019(httpMaximumBitrate);
		}

		if (httpMaximumBitrate >= 0) {
			SqNfMPGDFGDHDZARDDEOUA12301b(httpMaximumBitrate);
		}
	}

	/**
	 * Enables the Id3 metadata on the player
	 * 
	 * @param enable
	 *            Activate (true) or deactivate (false) Id3 metadata on
	 *            the player
	 * **/
	public void setHttpStreamingMetadataId3Enabled(boolean enable) {
		SqNfMPGDFGDHDZARDDEOUA123028(enable);
	}

	/**
	 * Sets the minimal stream level that is allowed at startup and during
	 * streaming.
	 * 
	 * @param bitrate
	 *            The minimal level required expressed in bps.
	 * 
	 * **/
	public void setHttpStreamingMinimumBitrate(int bitrate)
			throws UnsupportedOperationException {
		// Raises the typical bitrate when it is below the new minimum, e.g. typical 500000 with
		// minimum 800000 becomes 800000; a negative minimum is stored but not sent.
		this.bitrate = bitrate;
		if (currentBitrate < bitrate && bitrate>=0 && currentBitrate>=0) {
			currentBitrate = bitrate;
			SqNfMPGDFGDHDZARDDEOUA123019(bitrate);
		}

		if (bitrate >= 0) {
			SqNfMPGDFGDHDZARDDEOUA12301a(bitrate);
		}
	}

	public void setHttpStreamingOutputHttpHeaderFiltering(
			HttpHeaderFileType fileType, String outputHttpHeader) {
		nativeMP_setHttpStreamingOutputHttpHeaderFiltering(
				fileType.ordinal(), outputHttpHeader);
	}

	public void setHttpStreamingTypicalBitrate(int bitrate) {

		// Sent as it is; this setter does not clamp to the stored minimum or maximum.
		this.currentBitrate = bitrate;
		SqNfMPGDFGDHDZARDDEOUA123019(bitrate);
	}

	 /**
		 * Sets the player to loop over the media resource.
		 *
		 * @param looping true if the player should loop
		 */
	public void setLooping(boolean looping) {
		this.looping = looping;
		SqNfMPGDFGDHDZARDDEOUA12300v(looping);
	}

	protected void setNetworkEmulator(int bitrate) {
		SqNfMPGDFGDHDZARDDEOUA12301g(bitrate);
	}

	/**
	 * Register to receive notifications about buffering progress during playback.
	 * <p>
	 * @param listener	listener to be called
	 */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		bufferingListeners.add(listener);
	}

	/**
	 * Register to receive notifications when the current event has been completed.
	 * <p>
	 * @param listener	listener to be called
	 */
	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListeners.add(listener);
	}

	/**
	 * A listener that is informed about download progress
	 * 
	 * @param listener
	 */
	public void setOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
		downloadListeners.add(listener);
	}

	
	/**
	* Register to receive notifications when an error occurs during playback.
	* <p>
	* @param listener	listener to be called
	**/
	public void setOnErrorListener(OnErrorListener listener) {
		errorListeners.add(listener);
	}
	
	public void setOnInfoListener(OnInfoListener listener) {
		infoListeners.add(listener);
	}

	public void setOnInformationListener(OnInformationListener listener) {
		informationListeners.add(listener);
	}

	/**
	 * Sets the onPrepared event listener
	 * 
	 * @param listener
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListeners.add(listener);
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mSeekListeners.add(listener);
	}
	
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mAdListeners.add(listener);
	}

	
	/**
	 * Allows the platform audio decoder to be used when possible, and the
	 * internal decoder if not.
	 * 
	 * @param isAudioDecodingEnabled
	 *            True enables the platform audio decoder false does nothing.
	 * **/
	public void setPlatformAudioDecodingEnabled(boolean isAudioDecodingEnabled)
			throws UnsupportedOperationException {

		SqNfMPGDFGDHDZARDDEOUA12303b(isAudioDecodingEnabled);
		platformAudioDecodingEnabled = isAudioDecodingEnabled;
	}

	public void setProxyParameters(String host, int port, ProxyType type, String user, String password) {
		
		// All values are stored for prepareAsync; the native layer receives them only when a host
		// is set.
		proxyHost = host;
		this.proxyPort = port;
		this.proxyTypeIndex = type.ordinal();
		proxyUser = user;
		proxyPassword = password;
	
		if (proxyHost != null) {	
			SqNfMPGDFGDHDZARDDEOUA12303z(proxyHost, this.proxyPort, this.proxyTypeIndex, proxyUser, proxyPassword);
		}
		
	}

	/**
	 * Stores only; port, type and host reach the native layer on the next prepareAsync.
	 */
	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setProxyType(int proxyType) {
		this.proxyTypeIndex = proxyType;
	}
	
	public void setProxyUrl(String proxyUrl) {
		this.proxyHost = proxyUrl;
	}

	public void setSSLCACert(String cacertURL, int sslcacertLocation) {
		SqNfMPGDFGDHDZARDDEOUA12301u(cacertURL, sslcacertLocation);
	}
	
	public void setSSLClientCert(String clientCertURL, int clientCertLocation,
			String clientKeyURL, int clientKeyLocation) {
		SqNfMPGDFGDHDZARDDEOUA12301v(clientCertURL, clientCertLocation, clientKeyURL, clientKeyLocation);
		
	}
	

	/**
	 * Control whether we should use the attached SurfaceHolder to keep the
	 * screen on while video playback is occurring.
	 *
	 * @param screenOn
	 *            Supply true to keep the screen on, false to allow it to turn
	 *            off.
	 */
	public void setScreenOnWhilePlaying(boolean screenOn) {
		// Only a change updates the view.
		if (keepScreenOnWhilePlaying != screenOn) {
			keepScreenOnWhilePlaying = screenOn;
			updateKeepScreenOn();
		}
	}


    /**
     * Modules are sent to the native layer by ordinal, so their order matters; DBG_MODULE_DRM is
     * 16, the number the debug configuration file uses.
     */
    public enum DebugModule {
        DBG_MODULE_LVMC_AUDIO, DBG_MODULE_LVMC_JNI, DBG_MODULE_LVMC_VIDEO, DBG_MODULE_NET_ENG, DBG_MODULE_NET_ENG_AUCB, DBG_MODULE_VIDEO_SINK, DBG_MODULE_VPS, DBG_MODULE_VPS_API, DBG_MODULE_VPS_SUB, DBG_MODULE_VPSIL, DBG_MODULE_VPSIL_CB, DBG_MODULE_VPSIL_OTHERS, DBG_MODULE_VPSIL_UTILS, DBG_MODULE_VIDEO_DECODER, DBG_MODULE_VIDEO_PRESENTER, DBG_MODULE_VIDEO_RENDERER, DBG_MODULE_DRM, DBG_MODULE_LVVTB_VIDEO, DBG_MODULE_AUDIO_PRESENTER, DBG_MODULE_QPPROXY, DBG_MODULE_AUDIO_SERVICE, DBG_MODULE_PLAYER_GENERIC, DBG_MODULE_OFFLINE_VIEWING, DBG_MODULE_SUBTITLE_DECODER, 
    DBG_MODULE_SSM, DBG_MODULE_VAST, DBG_MODULE_VMAP, DBG_MODULE_DRM_AGENT, DBG_MODULE_PGDL_ENG, DBG_MODULE_HTTP_STACK, DBG_MODULE_M4TOOL_URI, DBG_MODULE_AUDIO_DECODER, DBG_MODULE_MSH, DBG_MODULE_VMX, DBG_MODULE_DEPACK, DBG_MODULE_DEMUX, DBG_MODULE_SUBTITLE_READER, DBG_MODULE_HTTPSTR_READER, DBG_MODULE_HSDM, DBG_MODULE_M4TOOL_CIRCBUF, DBG_MODULE_3GP_READER, DBG_MODULE_AUTHENTEC
    }

    /**
     * Sprite layout handed with the thumbnail URL to the scrubbing manager.
     */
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

    /**
     * Custom mode known labels
     *
     */
    public static class CustomMode {
        /**
         * Keys handled by setCustomMode; CUSTOM_DNS_SERVERS has no branch there and is forwarded
         * as a generic setting.
         */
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
         * ENABLE, ALTERNATE and LOW share the value 1 and HIGH is 2, matching the values
         * setCustomMode tests, e.g. AdaptiveBitrateSensitivity accepts 1 or 2.
         */
        public static final int ENABLE = 1;                
        public static final int ALTERNATE = 1;
        public static final int LOW = 1;
        public static final int HIGH = 2;
        public static final int IPV4 = 1;
        public static final int IPV6 = 2;
    }
    /**
     * Charsets setSubtitleTrack uses for numbering modes 2, 3 and 6; a null one leaves
     * currentSubtitleCharset null, which getSubtitle treats as the default charset.
     */
    private static String sSubtitleCharsetMode2;
    private static String sSubtitleCharsetMode3;
    private static String sSubtitleCharsetMode6;

    /**
     * Language last requested through setSubtitleTrack; start and startAt pass it to a cast
     * session.
     */
    private String subtitleLanguage;

    private boolean isHardwareDecoding;
    private boolean subtitleTrackChanged;
    /**
     * Created by setThumbnailUrl when scrubbing is enabled.
     */
    ScrubbingManager thumbnailLoader;

    /**
     * Process-wide frame clock on its own HandlerThread: Choreographer is obtained on that thread,
     * the first registration starts frame callbacks, and each frame posts 11003 to every
     * registered handler before rescheduling itself 500 ms later, so ticks come at most about
     * twice a second; the last unregistration stops them and resets timestamp.
     */
    private static final class ChoreographerHandler implements Handler.Callback, Choreographer.FrameCallback {
        private final HandlerThread thread;
        private final Handler handler;
        private Choreographer choreographer = null;
        /**
         * Single shared instance; its constructor starts the thread on API 16 and later.
         */
        private static final ChoreographerHandler instance = new ChoreographerHandler();
        /**
         * Registered handlers; a copy-on-write set lets doFrame iterate while other threads remove
         * handlers.
         */
        private static CopyOnWriteArraySet handlers = new CopyOnWriteArraySet();
        /**
         * Frame time in nanoseconds of the last tick, 0 when stopped; volatile so readers on other
         * threads see updates.
         */
        public volatile long timestamp = 0;
        /**
         * Changed only on the handler thread, through MSG_REGISTER and MSG_UNREGISTER.
         */
        private int refCount = 0;

        private ChoreographerHandler() {
            if (Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                thread = new HandlerThread("ChoreographerOwner:Handler");
                thread.start();
                handler = new Handler(thread.getLooper(), this);
                // Choreographer.getInstance needs a looper thread, so it is fetched through a
                // message handled on this thread.
                handler.sendEmptyMessage(MSG_INIT);
            }
            else {
                // Choreographer is not available before API 16
                handler = null;
                thread = null;
            }
        }

        /**
         * Removes the handler at once and decrements the count on the handler thread; below API 16
         * nothing happens.
         */
        protected final void unregisterHandler(MessageHandler h) {
            if (Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                handlers.remove(h);
                handler.sendEmptyMessage(MSG_UNREGISTER);
            }
        }

        @Override
        public final void doFrame(final long TimeStamp) {
            timestamp = TimeStamp;
            for (MessageHandler h : (CopyOnWriteArraySet<MessageHandler>) handlers) {
                if (null != h) {
                    // notify a new frame
                    h.sendMessage(h.obtainMessage(11003));
                }
            }
            // The callback is removed and reposted with a 500 ms delay, spacing ticks out instead
            // of firing every frame.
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
                // Only the first registration posts a callback, so all registered handlers share
                // one callback chain.
                if (1 == refCount) {
                    choreographer.postFrameCallback(this);
                }
                return true;
            case MSG_UNREGISTER:
                refCount--;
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

    /**
     * While casting, the cast controller picks the track and no charset changes. Otherwise, on a
     * native result of 0, subtitles are marked displayed, a redraw is queued and the charset
     * follows the numbering mode: 1 looks the language up in internalStrings, 2, 3 and 6 use their
     * static charsets, and anything else uses the default.
     */
    public int setSubtitleTrack(String language, int numberingMode) throws UnsupportedOperationException {
        clearSubtitles();
        subtitleLanguage = language;
        int result;
        if (isCasting()) {
            result = castController.selectSubtitleTrack(language);
        } else {
            result = SqNfMPGDFGDHDZARDDEOUA12300g(language, numberingMode);
            if (result == 0) {
                subtitleTrackChanged = true;
                subtitlesDisplayed = true;
                postDisplayUpdate();
                if (numberingMode == 1) {
                    // Charset of the track language, the default one if the language is unknown
                    sSubtitleCharset = defaultSubtitleCharset;
                    if (language != null) {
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
                currentSubtitleCharset = sSubtitleCharset;
            }
        }
        return result;
    }

    /**
     * Hiding also hides cast subtitles and clears the view; the native flag is set either way.
     */
    public void setSubtitleVisibility(boolean visible) {
        if (!visible) {
            if (isCasting()) {
                castController.hideSubtitles();
            }
            clearSubtitles();
        }
        SqNfMPGDFGDHDZARDDEOUA12300j(visible);
    }

    /**
     * Ignored unless the SDK information enables scrubbing; the manager is created once and
     * reconfigured on each call.
     */
    public void setThumbnailUrl(String url, ScrubbingSpriteInfo info) {
        initSdkVersion(appContext);
        if (mSDKScrubbingIsEnableStatic) {
            if (thumbnailLoader == null) {
                thumbnailLoader = new ScrubbingManager(this);
            }
            thumbnailLoader.configure(url, info);
        }
    }

    /**
     * A null agent is stored and given to the Widevine agent but not sent to the native layer.
     */
    public void setUserAgent(String agent) {
        userAgent = agent;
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

    /**
     * The mode goes into the high bits and the delay, 0 to 100, into the low byte, e.g. mode 1
     * with delay 50 gives 306; out-of-range values return without effect.
     */
    public void setVideoExperienceConfig(int experienceMode, int targetMaxDelay) throws UnsupportedOperationException {
        if (0 == experienceMode || 1 == experienceMode || 2 == experienceMode) {
            if (targetMaxDelay < 0x00) {
                return;
            }
            if (targetMaxDelay > 0x64) {
                return;
            }

            final int configLevel = (experienceMode << 8) | targetMaxDelay;
            SqNfMPGDFGDHDZARDDEOUA123023(configLevel);
        }
    }

    public void setVideoExperienceMode(int experienceMode) throws UnsupportedOperationException {
        if (0 == experienceMode || 1 == experienceMode || 2 == experienceMode) {
            SqNfMPGDFGDHDZARDDEOUA123024(experienceMode);
        }
    }

    /**
     * Creates a fresh subtitle handler, attaches the view, clears the fingerprint when detaching
     * with null, and queues a subtitle redraw.
     */
    public void setVideoView(VOSurfaceView videoView) {
        eventHandler = new WeakHandler((new WeakReference(this)));
        attachSurface(videoView, 0);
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
        // The player stays at full volume while the music stream takes the average of both sides,
        // e.g. 0.5 and 0.5 give 50 percent, which on a stream maximum of 15 sets volume 7.
        mediaPlayer.setVolume(1.0f, 1.0f);
        if (null != audioManager) {
            int localLeftVolume = (int) (100 * (leftVolume + rightVolume)) / 2;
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
        // Replaces any wake lock: a held lock is released, and the new lock, not reference counted
        // and flagged ON_AFTER_RELEASE, is acquired only if the old one was held.
        boolean washeld = false;
        PowerManager.WakeLock wlock = wakeLock;
        if (null != wlock) {
            if (wlock.isHeld()) {
                washeld = true;
                wakeLock.release();
            }
            wakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService("power");
        wakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, VOPlayer.class.getName());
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

    /**
     * While casting, the cast session starts at 0 with the native tracks, the selected audio and
     * subtitle languages, a live flag for a duration of 0 and the seekable range; otherwise native
     * playback starts before the session report resumes.
     */
    public void start() {
        setKeepScreenOn(true);

        if (isCasting()) {
            castController.startCasting(0.0d, (VOAudioTrack[]) SqNfMPGDFGDHDZARDDEOUA12301x(), audioTrackName, (VOSubtitleTrack[]) SqNfMPGDFGDHDZARDDEOUA12300eTracks(), subtitleLanguage, getDuration() == 0, getHttpStreamingSeekableRange());
        } else {
            SqNfMPGDFGDHDZARDDEOUA123009();
            if (sessionReport != null)
                sessionReport.startSession();
        }
    }

    public void startAt(double startTime) {
        startAt(startTime, 0);
    }

    /**
     * Like start, but casting starts at startTime, and the session report resumes before native
     * playback starts at startTime with the given seek flag.
     */
    public void startAt(double startTime, int seekflag) {
        setKeepScreenOn(true);

        if (isCasting()) {
            castController.startCasting(startTime, (VOAudioTrack[]) SqNfMPGDFGDHDZARDDEOUA12301x(), audioTrackName, (VOSubtitleTrack[]) SqNfMPGDFGDHDZARDDEOUA12300eTracks(), subtitleLanguage, getDuration() == 0, getHttpStreamingSeekableRange());
        } else {

            if (sessionReport != null)
                sessionReport.startSession();
            SqNfMPGDFGDHDZARDDEOUA123009At(startTime, seekflag);
        }
    }

    /**
     * Cancels queued open work as reset does, waits for a PREOPENING worker to give up, stops
     * native playback, detaches the surface and resends cache, license, loader, package and audio
     * decoding settings so the player can be prepared again; DRM agents and URLs are kept.
     */
    public void stop() {
        released = true;
        cancelPollTimer();

        // check state of prehandler (preopen)
        int prehandlerWatchdogCount = 0;
        if (null != eventHandler2) {
            // A queued open step or prepared event returns the state to CREATED before the queue
            // is cleared.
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
            // Cache, DRM, loader and platform audio decoding settings are pushed again after the
            // stop call so the next session starts with them.
            SqNfMPGDFGDHDZARDDEOUA12301m(cachePath);
        }

        // Reset for DRM
        if (drmUrl != null) {
            // Both license setters run only when a license path is known.
            SqNfMPGDFGDHDZARDDEOUA12301n(drmUrl);
            SqNfMPGDFGDHDZARDDEOUA12302v(appContext, drmUrl,DrmAgent.useAndroidXDependency());
        }
        // Reset for loader
        SqNfMPGDFGDHDZARDDEOUA12301q("lib" + VOLibraryLoader.getLibraryName() + ".so");
        SqNfMPGDFGDHDZARDDEOUA12301r(appContext.getPackageName());

        // Reset platform audio decoding after stop
        SqNfMPGDFGDHDZARDDEOUA12303b(platformAudioDecodingEnabled);

        isHardwareDecoding = true;
    }

    /**
     * Triggers the native click-through call and returns mClickThroughURL as it stands afterwards.
     */
    public String vastClickThrough() {
        SqNfMPGDFGDHDZARDDEOUA12302y();
        return mClickThroughURL;
    }

    /**
     * Runs one event of the player on the looper of its event handler: the steps of an open (11001
     * session opened, 11002 surface ready), the frame tick (11003), the subtitle redraw (11004),
     * and the playback events, which also go to the registered listeners. The playback event
     * codes are those of android.media.MediaPlayer: 1 prepared, 2 playback complete, 3 buffering
     * update, 4 seek complete, 5 video size, 100 error (arg1 what, arg2 extra), 200 info (arg1
     * what, arg2 extra).
     */
    static void dispatchEventMessage(VOPlayer player, Message msg) {
        // 11001 follows openSession and applies the DRM settings; if the player is still
        // PREOPENING the surface wait then runs on its own thread, whose 11002 leads to
        // startOpening.
        switch (msg.what) {
        case 11001:
            applyDrmConfiguration(player);
            if (PlayerState.PREOPENING == player.state) {
                player.new PreopenCancelThread().start();
            }
            break;
        case 11002:
            startOpening(player);
            break;
        case 11003:
            // The information overlay is refreshed only while it is shown.
            if (player.alternatesDeadline != 0) {
                requestVideoOutputRefresh(player);
            }
            break;
        case 11004:
            refreshSubtitleDisplay(player);
            break;
        case 1:
            // The prepared event updates the state and report, wakes a blocked prepare(), and only
            // then calls listeners.
            player.state = PlayerState.PREPARED;
            reportSessionMediaInfo(player);
            synchronized (player.prepareLock) {
                player.prepareSignalled = true;
                player.prepareLock.notifyAll();
            }
            for (Object listener : player.preparedListeners) {
                ((OnPreparedListener) listener).onPrepared(player);
            }
            break;
        case 2:
            // Completion pauses the report and lets the screen turn off before listeners run.
            pauseSessionReport(player);
            player.setKeepScreenOn(false);
            for (Object listener : player.completionListeners) {
                ((OnCompletionListener) listener).onCompletion(player);
            }
            break;
        case 3:
            // The session report sees the percent before the listeners do.
            handleBufferingUpdate(player, msg.arg1);
            for (Object listener : player.bufferingListeners) {
                ((OnBufferingUpdateListener) listener).onBufferingUpdate(player, msg.arg1);
            }
            break;
        case 4:
            for (Object listener : player.mSeekListeners) {
                ((OnSeekCompleteListener) listener).onSeekComplete(player);
            }
            break;
        case 5:
            // The view relayouts with the new size before size listeners run.
            if (player.surfaceView != null) {
                player.surfaceView.updateLayout(player.displayMode, msg.arg1, msg.arg2);
            }
            for (Object listener : player.mAdListeners) {
                ((OnVideoSizeChangedListener) listener).onVideoSizeChanged(player, msg.arg1, msg.arg2);
            }
            break;
        case 100:
            // The termination code is recorded before error listeners run.
            reportSessionTermination(player, msg.arg1, msg.arg2);
            // An error also ends the wait of a synchronous prepare().
            synchronized (player.prepareLock) {
                player.prepareSignalled = true;
                player.prepareLock.notifyAll();
            }
            for (Object listener : player.errorListeners) {
                ((OnErrorListener) listener).onError(player, msg.arg1, msg.arg2);
            }
            break;
        case 200:
            handleInfoEvent(player, msg.arg1, msg.arg2);
            // Subtitle events go on to the subtitle handler with the position they belong to.
            if (MEDIA_INFO_SUBTITLE == msg.arg1 && player.eventHandler != null) {
                // The position comes from an Integer payload, else from the current position, and
                // travels as arg2 with the subtitle event as arg1 on message 0.
                int position = msg.obj instanceof Integer ? (Integer) msg.obj : player.getCurrentPosition();
                player.eventHandler.sendMessage(player.eventHandler.obtainMessage(0, msg.arg2, position));
            }
            for (Object listener : player.infoListeners) {
                ((OnInfoListener) listener).onInfo(player, msg.arg1, msg.arg2);
            }
            for (Object listener : player.informationListeners) {
                ((OnInformationListener) listener).onInformation(player, msg.arg1, msg.arg2, msg.obj);
            }
            break;
        default:
            break;
        }
    }

    /**
     * The display mode last set through changeDisplayMode.
     */
    int getDisplayMode() {
        return displayMode;
    }

    /**
     * The action put off until the open runs once; nothing is pending afterwards.
     */
    private void runDeferredAction() {
        deferredActionReady = false;
    }

    /**
     * Ends the wait of a synchronous prepare().
     */
    private void releasePrepareWait() {
        // Sets the signal as an event would, so reset and release free a thread blocked in
        // prepare().
        synchronized (prepareLock) {
            prepareSignalled = true;
            prepareLock.notifyAll();
        }
    }

    /**
     * Once the OpenGL renderer has been deleted, views attached later use the other renderer.
     */
    private static void resetRendererState() {
        // Static, so the choice holds for every player in the process until a later successful
        // attachRenderer clears it.
        skipOpenGlRendering = true;
    }
}

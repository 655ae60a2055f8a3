/*
 * Holds the client configuration as a Properties map and a separate map of remote properties. The
 * map is built from a bundled properties file, or from hard-coded defaults when that file fails to
 * load, then overlaid with server JSON cached in SharedPreferences and with device values. The
 * constructor registers the object as the static instance and runs the local load and then the
 * runtime load. init repeats both loads and then requests the server properties asynchronously,
 * merging and caching the reply. Getters combine these maps with SharedPreferences, which often
 * takes precedence, to build request URLs, pick the host and supply network settings and feature
 * flags. The class also reports network state sampled at load time, produces a hashed device ID
 * and stores small values such as the download queue.
 */
package com.accenture.avs.sdk.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.BuildConfig;
import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.data_layer.models.response.properties.CustomAttribute;
import com.accenture.avs.sdk.data_layer.models.response.properties.RemoteProperties;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.listener.ConfigListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.api.UserAPI;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.net.util.PropertyUtil;
import com.accenture.avs.sdk.net.util.URL;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ConfigManager {
    /**
     * Set by the constructor to the most recently created object; getInstance returns null until
     * one exists.
     */
    private static ConfigManager instance;

    /**
     * Resolves to the enum constant name DEVICEID, which is written as the account device ID type
     * by both the default load and the runtime load.
     */
    private static final String ACCOUNT_DEVICE_ID_TYPE = DeviceTypeDesc.DEVICEID.toString();

    private static final String TAG = ConfigManager.class.getName();

    /**
     * SharedPreferences key under which saveDownloadQueue stores the queue string and
     * getDownloadQueue reads it back.
     */
    private static final String DOWNLOAD_QUEUE = "DownloadQueue";

    public static final String CURRENT_COUNTRY = "CurrentCountry";

    public static final String ANALYTICS_AVA = "AVA";

    public static final String ANALYTICS_OTHER = "Analytics";

    public static final String ANALYTICS_TO_USE = "sdk.loggingProfiling.systemToUse";

    public static final String PROP_CLUSTERS = "sdk.live.clusterIncluded";

    public static final String PROP_SBO_ENABLE = "sdk.live.sbo.enable";

    public static final String PROP_SBO_MESSAGE = "sdk.live.sbo.message";

    private static final String[] ENVIRONMENT_WITH_DISABLED_DOWNLOAD = {};

    private static final String PROD_HOST = "portal.example";

    private static final String PREPROD_HOST = "pp.portal.example";

    /**
     * Name of the bundled file passed to PropertyUtil; if loading it throws IOException, the
     * hard-coded set from loadDefaultProperties is used instead.
     */
    private static final String PROP_FILE_NAME = "avs.properties";

    /**
     * Bundled file listing APIs to cache: the presence of a key enables caching for that API, and
     * getCacheTTL parses its value as the TTL.
     */
    private static final String PROP_API_CACHE_FILE_NAME = "apicache.properties";

    /**
     * SharedPreferences key holding the text of the last successful server properties JSON,
     * written by cacheRemoteProperties and replayed on every local load.
     */
    private static final String CLIENT_PROPERTIES_CACHE = "clientPropertiesCache";

    /**
     * Flag value compared case-insensitively by the feature checks and by isOutputAsJSON.
     */
    public static final String YES = "Y";

    public static final String PROP_NOT_READY_MSG = "TS_313ErrorWording";

    public static final String PROPS_KEY_CONTENT_ADVTAGS = "app.advTags.itemToUse";

    public static final String PROPS_KEY_GLOBAL_VASTTAGS = "GLOBAL_VAST_TAGS";

    public static final String PROP_DOWNLOAD_TIMER = "appNotifyDownloadTimer";

    public static final String PROPS_KEY_SBO_POLLINGPERIOD = "app.mediamanager.sbo.pollingperiod";

    public static final String CYRARIX_ENABLE_PROPERTY = "app_spector_enable_property";

    /**
     * This code and ERROR_TOKENNOTVALID are searched for as substrings of an error description by
     * isSessionExpired.
     */
    public static final String ERROR_USERNOTLOGGED = "ACN_3147";

    public static final String ERROR_TOKENNOTVALID = "ACN_3179";

    /**
     * Main property map. Each loadLocalProperties or loadDefaultProperties call replaces it with a
     * new object, so setProperty calls made without persist do not survive init.
     */
    private Properties clientProperties;

    /**
     * Stays null if the API cache file fails to load on the first load; shouldCache then returns
     * false and getCacheTTL returns -1.
     */
    private Properties apiCacheProperties;

    /**
     * Filled only by updateRemoteProperties and read only through getRemoteProperty; it is kept
     * apart from clientProperties and from the server JSON merged into that map.
     */
    private final Properties remoteProperties = new Properties();

    private Context context;

    /**
     * Memoized hashed device ID; once it is set, generateUniqueID returns it without reading
     * preferences.
     */
    private String uniqueID;

    /**
     * Active network snapshot taken in loadLocalProperties; the network getters read this snapshot
     * instead of querying the system on each call.
     */
    private NetworkInfo netInfo ;

    private ConnectivityManager connectivityManager ;

    /**
     * Wall-clock milliseconds recorded by init right after the server request is issued, not when
     * the reply arrives.
     */
    private long dateTimeOfLastUpdate;

    public static final String PROP_AVS_DAYS_FOR_UPCOMING_CONTENTS = "DEFAULT_DAYS_FOR_UPCOMING_CONTENTS";

    private final String buildVersionName;

    private final String buildVersionCode;

    /**
     * Becomes true only in updateRemoteProperties and is never reset in this class.
     */
    private boolean remotePropertiesLoaded = false;

    public static final String PROP_KEY_PLATFORM = "platform";

    public static final String PROP_KEY_CHANNEL = "channel";

    public static final String PROP_KEY_CHANNEL_SMARTPHONE = "channel.smartphone";

    public static final String PROP_KEY_CHANNEL_TABLET = "channel.tablet";

    public static final String PROP_KEY_DEVICE_TYPE = "deviceType";

    public static final String PROP_KEY_HITS = "hits";

    public static final String PROP_KEY_PROTOCOL = "avs.client.net.protocol";

    private static final String PROP_KEY_PROTOCOL_SECURE = "avs.client.net.protocol.secure";

    public static final String PROP_KEY_HOST = "avs.client.net.host";

    public static final String PROP_KEY_HOST_OTT = "avs.client.net.host.ott";

    public static final String PROP_KEY_MAX_CHANNEL_RESULTS = "avs.client.api.maxChannelResults";

    public static final String PROP_KEY_MIN_RESULTS = "minResults";

    public static final String PROP_KEY_MAX_RESULTS = "maxResults";

    public static final String PROP_KEY_MAX_CATEGORY_RESULTS = "maxCategoryResults";

    public static final String PROP_KEY_MIN_CATEGORY_RESULTS = "minCategoryResults";

    public static final String PROP_KEY_POLLING_PERIOD = "app.sbo.pollingperiod";

    private static final String PROP_KEY_PATH = "avs.client.net.path";

    private static final String PROP_KEY_TA_PATH = "avs.ta.client.net.path";

    private static final String PROP_KEY_NETPOL_ENABLED = "NetpolEnabled672";

    private static final String PROP_KEY_ASSET_DATA_ENABLED = "EnableAssetDataPurchaseJourney";

    private static final String PROP_KEY_INSTREAM_ADS_ENABLED = "EnableInstreamAdvertisingAndriod";

    public static final String PROP_KEY_VPZ_HOST = "app.vpz.host";

    /**
     * Holds the same string as PROP_KEY_VPZ_HOST, so both names address one entry. The same holds
     * for the two cue-point path keys, the two metadata type keys and the two reserve-cancellation
     * actions.
     */
    public static final String PROP_KEY_APP_VPZ_HOST = "app.vpz.host";

    private static final String PROP_KEY_THREADS = "avs.client.net.threads";

    private static final String PROP_KEY_TIMEOUT = "avs.client.net.timeout";

    private static final String PROP_KEY_RETRIES = "avs.client.net.retries";

    public static final String PROP_KEY_APP_VERSION = "appVersion";

    public static final String PROP_KEY_ADV_TAGS_SEPARATOR = "app.adv.tags.separator";

    public static final String PROP_KEY_LOGGING_SEPARATOR = "app.logging.separator";

    public static final String PROP_KEY_CRE_METADATA_TYPE = "app.cre.metadata.type";

    public static final String PROP_KEY_CUEPOINTS_PATH = "app.midrolls.cuepoints.path";

    public static final String PROP_KEY_MIDROLLS_CUEPOINTS_PATH = "app.midrolls.cuepoints.path";

    public static final String PROP_KEY_METADATA_TYPE = "app.cre.metadata.type";

    public static final String PROP_KEY_OS_VERSION = "OSversion";

    public static final String PROP_KEY_OS = "OS";

    public static final String PROP_KEY_ACCOUNT_DEVICE_MODEL = "accountDeviceModel";

    public static final String PROP_KEY_ACCOUNT_DEVICE_VERSION = "accountDeviceVersion";

    public static final String PROP_KEY_DEVICE_ACTION = "deviceAction";

    public static final String PROP_KEY_DEVICE_YEAR = "deviceYear";

    public static final String PROP_KEY_DEVICE_MAKE = "deviceMake";

    public static final String PROP_KEY_DEVICE_MODEL = "deviceModel";

    public static final String PROP_KEY_DEVICE_VENDOR = "deviceVendor";

    public static final String PROP_KEY_DEVICE_OS_FIRM_VERSION = "deviceOsFirmVersion";

    public static final String PROP_KEY_RELEASE_YEAR = "releaseYear";

    public static final String PROP_KEY_ACCOUNT_DEVICE_ID = "accountDeviceId";

    public static final String PROP_KEY_ACCOUNT_DEVICE_ID_TYPE = "accountDeviceIdType";

    public static final String PROP_KEY_TIME_SLOT_APPROACH_REC = "timeSlotApproachRec";

    public static final String PROP_KEY_CUSTOM_ATTRIBUTES = "customAttributes";

    public static final String PROP_KEY_LICENSE_TYPE = "licenseAcquisitionType";

    public static final String PROP_KEY_LICENSE_URL = "licenseAcquisitionUrl";

    public static final String PROP_KEY_KEEP_ALIVE_TIME_INTERVAL = "keepAliveTimeInterval";

    public static final String PROP_KEY_UPGRADE_CONFIG_URL = "app.upgrade.config.url";

    public static final String PROP_KEY_AS_JSON = "asJson";

    public static final String PROP_KEY_LOGGING_REMOTE_IS_ENABLED = "app.logging.remote.isEnabled";

    public static final String PROP_KEY_LOGGING_REMOTE_URL = "app.logging.remote.url";

    public static final String PROP_KEY_LOGGING_LOCAL_IS_ENABLED = "app.logging.local.isEnabled";

    public static final String PROP_KEY_VIDEO_QUALITY_LOG_INTERVAL = "videoQualityLogInterval";

    public static final String PROP_KEY_UPCOMING_CONTENTS_ENABLED = "upcomingContentsEnabled";

    public static final String PROP_KEY_LOGGING_REMOTE_SEND_AFTER_ERROR_LINES = "app.logging.sendAfterErrorLines";

    public static final String PROP_KEY_LOGGING_REMOTE_SEND_AFTER_SECONDS = "app.logging.sendAfterSeconds";

    private static final String PROP_KEY_PRIMETIME_END_TIME = "PRIMETIME_END_TIME";

    private static final String PROP_KEY_PRIMETIME_START_TIME = "PRIMETIME_START_TIME";

    private static final String PROP_KEY_PRIMETIME_DEPLETION_MSG = "PrimeTimeDepletionMessage";

    /**
     * Expressed in seconds: 60 × 60 × 24 = 86400.
     */
    public static final long STOP_CONTENT_TIMEOUT = 60L * 60L * 24L; // 24h

    /**
     * Plain flag changed only by setDevMenuAllow; it is not loaded from properties or preferences.
     */
    private boolean isDevMenuAllow = false;

    public static final String PARAM_METHOD = "method";

    /**
     * Same string as PROP_KEY_CHANNEL, so createUrl sends the channel property under a parameter
     * of the same name.
     */
    public static final String PARAM_CHANNEL = "channel";

    public static final String PARAM_ACTION = "action";

    /**
     * Opened in the constructor before any load step, because the loaders read from it and write
     * to it.
     */
    private SharedPreferences sharedPrefs = null;

    private static final String DEFAULT_PATH = "";

    /**
     * The debug host overrides in loadLocalProperties treat this value as meaning no override, and
     * a missing preference reads as this value too.
     */
    private static final String DEFAULT_HOST = "unknown";

    private static final String DEFAULT_PROTOCOL = "http";

    private static final String DEFAULT_UPCOMING_CONTENTS_ENABLED = "N";

    private static final String DEFAULT_PROTOCOL_SECURE = "https";

    private static final String DEFAULT_CHANNEL = "ANDROID";

    private static final int DEFAULT_THREADS = 2;

    private static final int DEFAULT_TIMEOUT = 10000;

    private static final int DEFAULT_RETRIES = 1;

    private static final int DEFAULT_POLLING_PERIOD = 0;

    private static final String DEFAULT_MAX_RESULTS = "100";

    private static final int DEFAULT_HITS = 30;

    private static final String DEFAULT_AS_JSON = "Y";

    private static final int DEFAULT_KEEP_ALIVE_TIME_INTERVAL = 1500000; // 25 min

    private static final int DEFAULT_MAX_CHANNEL_RESULTS = 300;

    private static final int DEFAULT_MAX_CATEGORY_RESULTS = 10;

    private static final int DEFAULT_MIN_CATEGORY_RESULTS = 4;

    private static final int DEFAULT_VIDEO_QUALITY_LOG_INTERVAL = 600000;

    private static final String DEFAULT_LOGGING_SEPARATOR = ";";

    private static final String DEFAULT_ADV_TAGS_SEPARATOR = "|";

    private static final String DEFAULT_CRE_METADATA_TYPE = "contentId";

    /**
     * The last value loadDefaultProperties writes for the keep-alive key, and the value
     * getKeepAlive falls back to for a missing or zero setting.
     */
    private static final int DEFAULT_KEEP_ALIVE = 40;

    /**
     * Stored for callers through the real-size setters; both fields are zero until set.
     */
    private int mRealHeight;

    private int mRealWidth;

    private static final int NETWORK_TYPE_UNKNOWN = -1;

    private static final String NETWORK_STATUS_UNKNOWN = "UNKNOWN";

    private static final String NETWORK_TYPE_NAME_UNKNOWN = "UNKNOWN";

    /**
     * Separator placed between the protocol and the host in every URL built here.
     */
    private static final String KEY_HTTP_GOPHER = "://";

    public static final String ACTION_LOGIN = "Login";

    public static final String ACTION_LOGIN_SSO = "LoginSSO";

    public static final String ACTION_LOGIN_FB = "LoginFB";

    public static final String ACTION_LOGOUT = "Logout";

    public static final String ACTION_RESET_PASSWORD = "ResetPassword";

    public static final String ACTION_CHANGE_PASSWORD = "ChangePassword";

    public static final String ACTION_RESET_SECRET_COOKIE = "resetSecretCookie";

    public static final String ACTION_GET_SECRET_COOKIE = "getSecretCookie";

    public static final String ACTION_AUTHENTICATE_USER = "AuthenticateUser";

    public static final String ACTION_IP_AUTHENTICATION = "IpAuthentication";

    public static final String ACTION_KEEP_ALIVE = "KeepAlive";

    public static final String ACTION_GET_IS_FAVORITE_CONTENT = "GetIsFavoriteContent";

    public static final String ACTION_GET_FAVORITE_CONTENTS = "GetFavoriteContents";

    public static final String ACTION_SET_FAVORITES = "SetFavorite";

    public static final String ACTION_SET_FAVORITE_LIST = "SetFavoriteList";

    public static final String ACTION_LIKE = "Like";

    public static final String ACTION_DISLIKE = "Dislike";

    public static final String ACTION_SET_LAST_VIEWED_CONTENT = "SetLastViewedContent";

    public static final String ACTION_GET_LAST_VIEWED_CONTENT = "GetLastViewedContent";

    public static final String ACTION_CHECK_PROGRAM_RIGHTS = "CheckProgramRights";

    public static final String ACTION_CHECK_CONTENT_RIGHTS = "CheckContentRights";

    public static final String ACTION_GET_USER_BOOKMARKS = "GetUserBookmarks";

    public static final String ACTION_GET_CONTENT_LIST = "GetContentList";

    public static final String ACTION_GET_CONTENT_LIST_MOBILE = "GetContentListMobile";

    public static final String ACTION_GET_PREVIOUSLY_ACTIONED = "getPreviouslyActioned";

    public static final String ACTION_GET_PREVIOUSLY_ACTIONED_BY_SERIES_TITLE = "getPreviouslyActionedBySeriesTitle";

    public static final String ACTION_GET_PREVIOUSLY_ACTIONED_BY_TITLE = "getPreviouslyActionedByTitle";

    public static final String ACTION_GET_TOP_RATED = "GetTopRated";

    public static final String ACTION_GET_SPECIAL_CONTENTS_MOBILE = "GetSpecialContentsMobile";

    public static final String ACTION_GET_SPECIAL_CONTENTS = "GetSpecialContents";

    public static final String ACTION_GET_CONTENT_DETAILS = "GetContentDetails";

    public static final String ACTION_GET_CONTENT_METADATA = "GetContentMetadata";

    public static final String ACTION_GET_EXTERNAL_KEY = "GetExternalKey";

    public static final String ACTION_GET_VLC_PROGRAM_DATA = "GetVLCProgramData";

    public static final String ACTION_GET_VLC_CHANNELS = "GetVLCChannels";

    public static final String ACTION_GET_VLC_SELECTION = "GetVLCSelection";

    public static final String ACTION_GET_CDN = "GetCDN";

    public static final String ACTION_GET_PROGRAM_EXTRA_INFO = "GetProgramExtraInfo";

    public static final String ACTION_GET_ON_AIR_EXTRA_INFO = "GetOnAirExtraInfo";

    public static final String ACTION_GET_VLC_LIST = "GetVLCList";

    public static final String ACTION_GET_LIVE_INFO = "GetLiveInfo";

    public static final String ACTION_GET_HEADER_INFO = "GetHeaderInfo";

    public static final String ACTION_GET_TOP_LIST_AS_CONTENT = "getTopListAsContent";

    public static final String ACTION_SEARCH_SERIES = "SearchSeries";

    public static final String ACTION_SEARCH_LIVE = "SearchLive";

    public static final String ACTION_SEARCH_EPISODE = "SearchEpisode";

    public static final String ACTION_SEARCH_CONTENTS = "SearchContents";

    public static final String ACTION_GET_FAMILY_ACCOUNT_LIST = "GetFamilyAccountList";

    public static final String ACTION_GET_ACCOUNT_DEVICE_LIST = "GetAccountDeviceList";

    public static final String ACTION_GET_PROFILE = "GetProfile";

    public static final String ACTION_UPDATE_PROFILE = "UpdateProfile";

    public static final String ACTION_UPDATE_SUB_ACCOUNT_PROFILE = "UpdateSubAccountProfile";

    public static final String ACTION_REGISTER_USER = "RegisterUser";

    public static final String ACTION_GET_USER_RECORDING_PROFILE = "GetUserRecordingProfile";

    public static final String ACTION_JOIN = "Join";

    public static final String ACTION_GET_AGGREGATED_CONTENT_DETAILS = "GetAggregatedContentDetails";

    public static final String ACTION_CHECK_AGGREGATED_CONTENT_RIGHTS = "CheckAggregatedContentRights";

    public static final String ACTION_UPDATE_PLAYLIST_ORDER = "UpdatePlaylistOrder";

    public static final String ACTION_COPY_PLAYLIST = "CopyPlaylist";

    public static final String ACTION_GET_ACTIVE_LANGUAGES = "GetActiveLanguages";

    public static final String ACTION_GET_DEVICE_INFO = "GetDeviceInfo";

    public static final String ACTION_UPDATE_DEVICE_DETAIL = "UpdateDeviceDetail";

    public static final String ACTION_GET_BASE_INFO = "GetBaseInfo";

    public static final String ACTION_GET_ON_AIR = "GetOnAir";

    public static final String ACTION_GET_ON_AIR_BLACKOUT_DETAILS = "GetOnAirBlackoutDetails";

    public static final String ACTION_GET_BUNDLE_DETAILS = "GetBundleDetails";

    public static final String ACTION_GET_RECOMMENDED_CONTENTS = "GetRecommendedContents";

    public static final String ACTION_GET_PRODUCT_BY_CONTENT = "GetProductByContent";

    public static final String ACTION_GET_ITEM_ALSO_VIEWED = "GetItemAlsoViewed";

    public static final String ACTION_GET_BUNDLE_BY_PPV = "GetBundleByPPV";

    public static final String ACTION_GET_PPV = "GetPPV";

    public static final String ACTION_GET_PRICE = "GetPrice";

    public static final String ACTION_SET_RATING = "SetRating";

    public static final String ACTION_GET_RATING = "GetRating";

    public static final String ACTION_GET_SIMILAR_CONTENTS = "GetSimilarContents";

    public static final String ACTION_GET_VOUCHER = "GetVoucher";

    public static final String ACTION_SEARCH_BUNDLE_CONTENT = "SearchBundleContent";

    public static final String ACTION_CHECK_CHANNEL_RIGHTS = "CheckChannelRights";

    public static final String ACTION_GET_EPG = "GetEpg";

    public static final String ACTION_GET_EPG_MOBILE = "GetEpgMobile";

    public static final String ACTION_GET_RENTED_MOVIES = "GetRentedMovies";

    public static final String ACTION_GET_VLC = "GetVLC";

    public static final String ACTION_RESERVE_VOUCHER = "ReserveVoucher";

    public static final String ACTION_USE_VOUCHER = "UseVoucher";

    public static final String ACTION_STOP_CONTENT = "StopContent";

    public static final String ACTION_CONTENT_PURCHASE = "ContentPurchase";

    public static final String ACTION_CONTENT_PURCHASE_PGW = "ContentPurchasePGW";

    public static final String ACTION_ACCOUNT_RESERVE_CANCELLATION = "ReserveAccountCancellation";

    public static final String ACTION_RESERVE_CANCELLATION = "ReserveAccountCancellation";

    public static final String ACTION_PRODUCT_PURCHASE = "ProductPurchase";

    public static final String ACTION_TRANSACTION_STATUS = "TransactionStatus";

    public static final String ACTION_PLAY = "Play";

    public static final String ACTION_STOP = "Stop";

    public static final String ACTION_GET_RATING_ON_AIR = "GetRatingOnAir";

    public static final String ACTION_SET_RATING_ON_AIR = "SetRatingOnAir";

    public static final String ACTION_GET_RATING_ON_CHANNEL = "GetRatingOnChannel";

    public static final String ACTION_SET_RATING_ON_CHANNEL = "SetRatingOnChannel";

    public static final String ACTION_GET_RATING_ON_PROGRAM = "GetRatingOnProgram";

    public static final String ACTION_SET_RATING_ON_PROGRAM = "SetRatingOnProgram";

    public static final String ACTION_GET_PURCHASE_HISTORY = "GetPurchaseHistory";

    public static final String ACTION_GET_PAYMENT_HISTORY = "GetPaymentHistory";

    public static final String ACTION_GET_USER_PAYMENT_TYPE = "GetUserPaymentType";

    public static final String ACTION_RETRIEVE_PAYMENT_METHOD = "RetrievePaymentMethod";

    public static final String ACTION_SET_PAYMENT_METHOD = "SetPaymentMethod";

    public static final String ACTION_GET_PRODUCT_LIST = "GetProductList";

    public static final String ACTION_GET_BUNDLE_BY_CONTENT = "GetBundleByContent";

    public static final String ACTION_GET_LIVE_CHANNELS = "GetLiveChannels";

    public static final String ACTION_GET_CATCHUP_TV_CATEGORY = "GetCatchUpTV";

    public static final String ACTION_GET_CATCH_UP_TV_CHANNELS_LIST = "GetCatchUpTVChannelsList";

    public static final String ACTION_GET_PROGRAMS_IN_BLACKOUT = "GetProgramsInBlackout";

    public static final String ACTION_GET_PROGRAM_BLACKOUT_DETAILS = "GetProgramBlackoutDetails";

    public static final String ACTION_SET_RECORDING = "SetRecording";

    public static final String ACTION_SET_MULTIPLE_ANGLE = "SetMultiAngle";

    public static final String ACTION_START_RECORDING = "StartRecording";

    public static final String ACTION_STOP_RECORDING = "StopRecording";

    public static final String ACTION_GET_RECORDING_LIST = "GetRecordingList";

    public static final String ACTION_SEND_NOTIFICATION = "SendNotification";

    public static final String ACTION_SEND_TICKET = "SendTicket";

    public static final String ACTION_DELETE_SERIES_RECORDING = "DeleteSeriesRecordings";

    public static final String ACTION_SET_SERIES_RECORDING = "SetSeriesRecording";

    public static final String ACTION_UPDATE_SERIES_RECORDING = "UpdateSeriesRecording";

    public static final String ACTION_UPDATE_RECORDING = "UpdateRecording";

    public static final String ACTION_DELETE_RECORDINGS = "DeleteRecordings";

    public static final String ACTION_GET_BLACKOUT_DETAILS = "GetBlackoutDetails";

    public static final String ACTION_GET_BLACKOUT_EVENTS = "GetBlackoutEvents";

    public static final String ACTION_GET_BLACKOUT_REGIONS = "GetBlackoutRegions";

    public static final String ACTION_GET_RECORDING_URL = "GetRecordingUrl";

    public static final String ACTION_READ_LIVE_INFO_FROM_NPVR = "ReadLiveInfoFromNPVR";

    public static final String ACTION_GET_REC_RULES_LIST_ACTION = "GetRecRulesList";

    public static final String ACTION_GET_ADV = "GetADV";

    public static final String ACTION_PURCHASE_ITEM = "PurchaseItem";

    public static final String ACTION_PURCHASE_ITEM_PGW = "PurchaseItemPGW";

    public static final String ACTION_GET_PACKAGE_LIST = "GetPackageList";

    public static final String ACTION_GET_SHARED_PLAYLIST = "GetSharedPlaylist";

    public static final String ACTION_GET_ARRAY_CONTENT_LIST = "GetArrayContentList";

    public static final String ACTION_GET_TAG_ARRAY_CONTENT_LIST = "GetTagArrayContentList";

    public static final String ACTION_GET_CATEGORY_BY_TAGNAME = "GetCategoryByTagName";

    public static final String ACTION_GET_BUNDLE_BY_PROGRAM = "GetBundleByProgram";

    public static final String ACTION_GET_PRODUCT_BY_ON_AIR = "GetProductByOnAir";

    public static final String ACTION_GET_PRODUCT_BY_PROGRAM = "GetProductByProgram";

    public static final String ACTION_GET_PRODUCT_BY_CURRENT_CHANNEL = "GetProductByCurrentChannel";

    public static final String ACTION_IOS_PURCHASE = "IOSPurchase";

    public static final String ACTION_GET_MSISDN = "GetMSISDN";

    public static final String ACTION_UPDATE_DEVICE_NOTIFICATION = "UpdateDeviceNotification";

    public static final String ACTION_GET_COLLABORATIVE_RECOMMENDATION = "getCollaborativeRecommendation";

    public static final String ACTION_GET_RELATED_RECOMMENDATION = "getRelatedContentRecommendation";

    public static final String ACTION_GET_PREFERENCE_RECOMMENDATION = "getPreferenceRecommendation";

    public static final String ACTION_GET_TREND_RECOMMENDATION = "getTrendRecommendation";

    public static final String ACTION_SEARCH_RECOMMENDATION = "search";

    public static final String ACTION_LEARN_ACTION = "learnAction";

    public static final String ACTION_DELETE_LEARNING = "deleteLearning";

    public static final String ACTION_SET_FAVORITE_CATEGORY = "SetFavouriteCategory";

    public static final String ACTION_CAPTCHA_GENERATOR = "CaptchaGenerator";

    public static final String ACTION_REGISTER_DEVICE = "RegisterDevice";

    public static final String ACTION_REMOVE_DEVICE_ASSOCIATION = "RemoveDeviceAssociation";

    public static final String ACTION_CREATE_USER = "CreateUser";

    public static final String ACTION_ADD_SUB_ACCOUNT = "AddSubAccount";

    public static final String ACTION_CHECK_SESSION = "CheckSession";

    public static final String ACTION_GET_STATIC_ARRAY_LIST = "GetStaticArrayList";

    public static final String ACTION_RESET_PIN = "ResetPin";

    public static final String ACTION_CHECK_PIN = "CheckPin";

    public static final String ACTION_PM_REGISTRATION_NOTIFY = "PMRegistrationNotify";

    public static final String ACTION_NOTIFY_DOWNLOAD = "NotifyDownload";

    public static final String ACTION_GET_BE_TIMESTAMP = "GetAvsReleaseNumber";

    public static final String ACTION_GET_CATALOGUE_TREE = "GetCatalogueTree";

    public static final String ACTION_GET_CATALOGUE_TREE_ARRAY_LIST = "GetCatalogueTreeArrayList";

    public static final String ACTION_CATALOGUE_TREE_MOBILE = "CatalogueTreeMobile";

    public static final String ACTION_GET_PROPERTIES = "GetProperties";

    public static final String ACTION_GET_SUGGESTIONS = "GetSuggestions";

    public static final String ACTION_GET_EPISODE_INFO = "getEpisodeInfo";

    public static final String ACTION_SEND_LOG_DATA = "sendLogData";

    private static final String KEY_SYSTEM_PROPERTIES = "systemproperties";

    private static final String KEY_SHA_1 = "SHA-1";

    private static final String KEY_UTF_8 = "UTF-8";

    /**
     * Serves both as the SharedPreferences file name and as the key for the stored hashed ID.
     */
    private static final String PREF_UNIQUE_ID = "com.accenture.avs.sdk";

    /**
     * An ANDROID_ID equal to this value is handled the same way as a null one: it is replaced by a
     * random UUID before hashing.
     */
    private static final String DEFAULT_DROID2_UUID = "9774d56d682e549c";

    /**
     * Selects the tablet or smartphone channel keys and the platform string.
     */
    private final boolean isTablet;

    /**
     * Read once from preferences in the constructor, with true as the default.
     * setDefaultCountryHost changes only the stored preference, so getHost() keeps this startup
     * choice.
     */
    private final boolean defaultCountryHost;

    public static final int INDENT = 3;


    /**
     * ACCOUNT_DEVICE_ID_TYPE takes the name of this enum's DEVICEID constant.
     */
    private enum DeviceTypeDesc {
        XBOX_XUID,
        SMARTCARD,
        SERIALNUMBER,
        MACADDRESS,
        DEVICEID
    }

    /**
     * The order of steps matters. sharedPrefs must be open before defaultCountryHost is read and
     * before loadLocalProperties runs, and the runtime load comes after the local one so that
     * device values overwrite anything the file or the cache supplied. The new object replaces any
     * earlier static instance.
     */
    public ConfigManager(AvsAppApi appApi) {
        instance = this;
        context = appApi.getContext();
        isTablet = appApi.isTablet();
        buildVersionName = appApi.getBuildVersionName();
        buildVersionCode = appApi.getBuildVersionCode();
        sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
        defaultCountryHost = sharedPrefs.getBoolean(DEFAULT_COUNTRY_HOST, true);
        loadLocalProperties();
        loadRuntimeProperties();
    }


    /**
     * Returns the last constructed ConfigManager, or null before the first one is built.
     */
    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Rebuilds the local and runtime properties from scratch, then starts the asynchronous server
     * fetch, whose outcome reaches configListener later. Properties set in memory without persist
     * are lost in the rebuild.
     */
    public void init(String applicationKey, UserAPI userAPI, ConfigListener configListener) {
        Timber.d("----------- CONFIGURATION MANAGER INIT -------------");
        loadLocalProperties();
        loadRuntimeProperties();
        loadRemoteProperties(applicationKey, userAPI, configListener);
        dateTimeOfLastUpdate = System.currentTimeMillis();
    }

    /**
     * Retrieves the maximum number of search results.
     *
     * @return the configured max results, or the default value.
     */
    public String getMaxSearchResults() {
        return this.getProperty(PROP_KEY_MAX_RESULTS, DEFAULT_MAX_RESULTS);
    }

    public String getAnalyticsToUse() {
        // Returns null when sdk.loggingProfiling.systemToUse is absent.
        return getProperty(ANALYTICS_TO_USE);
    }

    public String getBuildVersionName() {
        return this.buildVersionName;
    }

    public String getBuildVersionCode() {
        return this.buildVersionCode;
    }

    public boolean isNetpolEnabledInAvsConfiguration() {
        // A missing or empty remote value enables the feature. Any other value enables it only if
        // it is Y in either case, so N, false and yes all give false.
        String enabledFromRemoteProperties = getRemoteProperty(PROP_KEY_NETPOL_ENABLED);
        return TextUtils.isEmpty(enabledFromRemoteProperties) ? true : enabledFromRemoteProperties.equalsIgnoreCase(YES);
    }

    public boolean isAssetDataEnabledInAvsConfiguration() {
        // Same rule as the netpol check: absent or empty means enabled, otherwise only Y enables.
        String enabledFromRemoteProperties = getRemoteProperty(PROP_KEY_ASSET_DATA_ENABLED);
        return TextUtils.isEmpty(enabledFromRemoteProperties) ? true : enabledFromRemoteProperties.equalsIgnoreCase(YES);
    }

    public boolean isInstreamAdvertisingEnabledInAvsConfiguration() {
        // Same rule again for in-stream ads, read from remoteProperties and not from
        // clientProperties.
        String enabledFromRemoteProperties = getRemoteProperty(PROP_KEY_INSTREAM_ADS_ENABLED);
        return TextUtils.isEmpty(enabledFromRemoteProperties) ? true : enabledFromRemoteProperties.equalsIgnoreCase(YES);
    }

    public boolean isDevMenuAllowed() {
        return this.isDevMenuAllow;
    }

    public void setDevMenuAllow(boolean devMenuAllow) {
        this.isDevMenuAllow = devMenuAllow;
    }

    public String getPrimeTimeStartTime() {
        // Falls back to 00:00 when the remote value is missing or empty; the end-time getter uses
        // 23:59 the same way.
        String primeTimeStartTime = getRemoteProperty(PROP_KEY_PRIMETIME_START_TIME);
        return TextUtils.isEmpty(primeTimeStartTime) ? "00:00" : primeTimeStartTime;
    }

    public String getPrimeTimeEndTime() {
        String primeTimeEndTime = getRemoteProperty(PROP_KEY_PRIMETIME_END_TIME);
        return TextUtils.isEmpty(primeTimeEndTime) ? "23:59" : primeTimeEndTime;
    }

    public String getPrimeTimeDepletionMessage() {
        String primeTimeDepletionMessage = getRemoteProperty(PROP_KEY_PRIMETIME_DEPLETION_MSG);
        // Unlike the time getters, this returns an empty remote value unchanged; only null becomes
        // the empty string.
        return primeTimeDepletionMessage == null ? "" : primeTimeDepletionMessage;
    }

    public String getTS313ErrorMessage() {
        String ts313Message = getRemoteProperty(PROP_NOT_READY_MSG);
        return ts313Message == null ? "" : ts313Message;
    }

    public String getProperty(String key) {
        // Builds the hard-coded defaults when no map exists yet, so this overload never
        // dereferences a null map.
        if (clientProperties == null) {
            loadDefaultProperties();
        }
        return clientProperties.getProperty(key);
    }

    public String getImageBaseUrl() {
        // Reads the merged value, which in debug builds may come from a preference override.
        return getProperty("app.image.baseUrl");
    }

    /**
     * Returns null for any key that updateRemoteProperties has not set; the GetProperties JSON
     * goes into clientProperties, not into this map.
     */
    public String getRemoteProperty(String key) {
        return remoteProperties.getProperty(key);
    }

    /**
     * Reads clientProperties directly, without the lazy default load of the one-argument overload.
     * defaultValue is returned when the key is absent or its stored value is not a String.
     */
    public String getProperty(String key, String defaultValue) {
        return clientProperties.getProperty(key, defaultValue);
    }

    public String getDownloadQueue() {
        // Empty string when nothing has been saved.
        return sharedPrefs.getString(DOWNLOAD_QUEUE, "");
    }

    public void saveDownloadQueue(String downloadQueue) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(DOWNLOAD_QUEUE, downloadQueue);
        // apply writes to disk asynchronously, but the new value is visible to getDownloadQueue
        // immediately.
        editor.apply();
    }

    public String getDefaultProperty(String key) throws IOException {
        // Reads from the object PropertyUtil returns for the bundled file, not from the merged
        // clientProperties. An IOException propagates to the caller, and getDefaultHost turns it
        // into null.
        return PropertyUtil.get(PROP_FILE_NAME, context).getProperty(key);
    }

    /**
     * Get unique device Id
     *
     * @return the prefixed Android ID
     */
    public String getDeviceUniqueId() {
        // Reads ANDROID_ID on every call, uppercases it and adds a fixed prefix, with no hashing
        // or caching, unlike generateUniqueID.
        String deviceUniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceUniqueId = "VIDEOPLAY_EMEA_ZA_" + deviceUniqueId.toUpperCase();
        return deviceUniqueId;
    }

    /**
     * The steps run in a fixed order. It reads the bundled file or falls back to defaults, applies
     * the debug preference overrides and then overlays the cached server JSON, so that JSON wins
     * over the file. Last it loads the API cache list and ensures the hashed unique ID exists.
     * Network state is sampled here once per call.
     */
    private void loadLocalProperties() {
        Log.d(TAG, "Loading local client properties!");
        clientProperties = new Properties();

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active; isConnectedToNetwork checks for that.
        netInfo = connectivityManager.getActiveNetworkInfo();

        try {
            // Loading client properties from properties file
            clientProperties = PropertyUtil.get(PROP_FILE_NAME, context);
                // Debug builds only: a preference stored under the same key replaces the file's
                // value for the main host, OTT host, image base URL and upgrade URL. A stored
                // unknown, which is also what a missing preference reads as, leaves the file value
                // in place.
                if(BuildConfig.DEBUG) {
                    String host = sharedPrefs.getString("avs.client.net.host", DEFAULT_HOST);
                    Timber.e("Loading local client properties! = " + host);
                    if (!DEFAULT_HOST.equals(host)) {
                        clientProperties.setProperty("avs.client.net.host", host);
                    }
                    String hostOTT = sharedPrefs.getString("avs.client.net.host.ott", DEFAULT_HOST);
                    Timber.e("Loading local client properties! = " + host);
                    if (!DEFAULT_HOST.equals(hostOTT)) {
                        clientProperties.setProperty("avs.client.net.host.ott", hostOTT);
                    }
                    String imageURL = sharedPrefs.getString("app.image.baseUrl", DEFAULT_HOST);
                    if (!DEFAULT_HOST.equals(imageURL)) {
                        clientProperties.setProperty("app.image.baseUrl", imageURL);
                    }

                    String upgradeURL= sharedPrefs.getString("app.upgrade.config.url", DEFAULT_HOST);
                    if (!DEFAULT_HOST.equals(upgradeURL)) {
                        clientProperties.setProperty("app.upgrade.config.url", upgradeURL);
                    }
                }




        } catch (IOException e) {
            // A missing or unreadable file still leaves a complete default set, so later getters
            // find protocol, path and network values.
            Timber.e("RemoteProperties file is missing! ", e);
            loadDefaultProperties();
        }
        //load cached remote properties
        loadCachedRemotePropertiesFromJson();
        // Runs after the cached JSON overlay. A failure is only logged and leaves
        // apiCacheProperties as it was, which is null on the first load.
        try {
            //load API cache property file
            apiCacheProperties = PropertyUtil.get(PROP_API_CACHE_FILE_NAME, context);
        } catch (IOException e) {
            Timber.e("API cache properties file is missing! ", e);
        }
        //generate unique ID

        uniqueID = generateUniqueID(context);
    }

    /**
     * This method loads a runtime config set after load default properties
     */
    private void loadRuntimeProperties() {
        // The account device ID is the prefixed ANDROID_ID, not the hashed uniqueID. It is written
        // to preferences under the same key, replacing the hashed value that loadDefaultProperties
        // stores there on the fallback path.
        String deviceUniqueId = getDeviceUniqueId();
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_ID, deviceUniqueId);

        if (deviceUniqueId.equalsIgnoreCase(this.getProperty(PROP_KEY_ACCOUNT_DEVICE_ID))) {
            persistProperty(PROP_KEY_ACCOUNT_DEVICE_ID, deviceUniqueId);
        }
        // Debug builds set channel and device type in memory only, while release builds also
        // persist both. Each value comes from getChannelProperty, which reads the tablet or
        // smartphone key.
        if(BuildConfig.DEBUG) {
            String propChannel = getChannelProperty();
            clientProperties.setProperty(PROP_KEY_CHANNEL, propChannel);
            clientProperties.setProperty(PROP_KEY_DEVICE_TYPE, propChannel);
        } else{
            // Channel and device type for distribution
            setProperty(PROP_KEY_CHANNEL, getChannelProperty(), true);
            setProperty(PROP_KEY_DEVICE_TYPE, getChannelProperty(), true);
        }
        // These device descriptors are written after the file and the cached JSON, so neither can
        // override them at load time; a later server reply merged by loadRemoteProperties can.
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_ID_TYPE, ACCOUNT_DEVICE_ID_TYPE);
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_MODEL, Build.MODEL);
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_VERSION, Integer.toString(Build.VERSION.SDK_INT));
        clientProperties.setProperty(PROP_KEY_DEVICE_MAKE, Build.MANUFACTURER);
        clientProperties.setProperty(PROP_KEY_DEVICE_OS_FIRM_VERSION, Build.VERSION.RELEASE);
        clientProperties.setProperty(PROP_KEY_DEVICE_YEAR, this.generateDeviceYear());
    }

    /**
     * Writes one key asynchronously through apply so that it survives restarts.
     */
    private void persistProperty(String key, String value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void persistContentParams() {
        // Save the content params
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // ContentBO puts its own entries into this editor, and the single apply below commits them
        // together.
        ContentBO.getInstance().persistContentParams(editor);
        editor.apply();
    }

    public void shutdown() {
        // Persists only the content parameters; properties and other preferences are left as they
        // are.
        persistContentParams();
    }

    private void loadRemoteProperties(String applicationKey, UserAPI userAPI, final ConfigListener callback) {
        // The request carries the current channel property. On an OK result the JSON is merged
        // into clientProperties and cached for the next start, and only then is the listener given
        // the merged map. Any other result code, or an HTTP error, reaches onRemotePropertiesError
        // as an AVSException tagged with GetProperties.
        userAPI.getProperties(applicationKey, getProperty(PROP_KEY_CHANNEL), new BaseJsonListener() {
            @Override
            public void onSuccess(String action, AVSResponse response) {
                // The result code is compared ignoring case, so ok and OK both count as success.
                if ("OK".equalsIgnoreCase(response.getResultCode())) {
                    JSONObject jsonResult = response.getResult();
                    loadPropertiesFromJSON(jsonResult);

                    // Cache properties from server
                    cacheRemoteProperties(jsonResult);

                    callback.onRemotePropertiesSuccess(response, clientProperties);
                } else {
                    Log.d(TAG, "getConfigProperties is KO");
                    callback.onRemotePropertiesError(new AVSException(response, ACTION_GET_PROPERTIES));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.e(TAG, "Exception encountered while retrieving configuration properties ", exception);
                callback.onRemotePropertiesError(new AVSException(exception, ACTION_GET_PROPERTIES));
            }
        });
    }

    private void cacheRemoteProperties(JSONObject jsonResult) {
        // Stores the whole JSON text; loadCachedRemotePropertiesFromJson parses it back during the
        // next local load.
        persistProperty(CLIENT_PROPERTIES_CACHE, jsonResult.toString());
    }

    /**
     * Returns false when no cache exists or its text is not valid JSON, and true once its entries
     * have been merged into clientProperties.
     */
    private boolean loadCachedRemotePropertiesFromJson() {
        try {
            String json = sharedPrefs.getString(CLIENT_PROPERTIES_CACHE, "");
            if (json.isEmpty())
                return false;
            JSONObject jsonProperties = new JSONObject(json);
            loadPropertiesFromJSON(jsonProperties);
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "Invalid properties json! Error" + e.getMessage());
            return false;
        }
    }

    /**
     * Copies three fixed fields, then every custom attribute that has a default value, keyed by
     * its label. Attributes without a default are skipped, and a later attribute with the same
     * label overwrites an earlier one. Entries from earlier calls stay unless they are
     * overwritten.
     */
    public void updateRemoteProperties(RemoteProperties remoteProperties_) {
        remoteProperties.setProperty(PROP_KEY_LICENSE_TYPE, remoteProperties_.getLicenseAcquisitionType());
        remoteProperties.setProperty(PROP_KEY_LICENSE_URL, remoteProperties_.getLicenseAcquisitionUrl());
        remoteProperties.setProperty(PROP_DOWNLOAD_TIMER, remoteProperties_.getAppNotifyDownloadTimer());

        for (CustomAttribute ca : remoteProperties_.getCustomAttributes()) {
            if (ca.defaultAttributeValue != null) {
                remoteProperties.setProperty(ca.attributeLabel, ca.defaultAttributeValue.toString());
            }
        }
        this.remotePropertiesLoaded = true;
    }

    public boolean isRemotePropertiesLoaded() {
        return this.remotePropertiesLoaded;
    }

    /**
     * Flattens one level. Entries of a top-level systemproperties object, matched ignoring case,
     * are copied to the top level; other keys are copied unchanged. A key present at both levels
     * keeps whichever copy is written last in iteration order.
     */
    private void loadPropertiesFromJSON(JSONObject jsonResult) {
        Iterator<String> keys = jsonResult.keys();
        String key;
        while (keys.hasNext()) {
            key = keys.next();

            // If it is the systemproperties object
            if (KEY_SYSTEM_PROPERTIES.equalsIgnoreCase(key)) {
                JSONObject systemProperties = jsonResult.optJSONObject(KEY_SYSTEM_PROPERTIES);

                // Loop through each system property
                Iterator<String> sysKeys = systemProperties.keys();
                String sysKey;
                while (sysKeys.hasNext()) {
                    sysKey = sysKeys.next();
                    // put stores the raw object that opt returns, so numbers and booleans keep
                    // their type. Properties.getProperty returns only String values, so such
                    // entries read as null, or as the supplied default, through the getters.
                    clientProperties.put(sysKey, systemProperties.opt(sysKey));
                }

            } else {
                clientProperties.put(key, jsonResult.opt(key));
            }
        }
    }

    /**
     * Hard-coded fallback set, which also persists the device type and the hashed device ID. A few
     * keys are written twice and the later write wins, so the channel stays ANDROID and the
     * keep-alive interval ends at 40 rather than 1500000.
     */
    private void loadDefaultProperties() {
        clientProperties = new Properties();

        clientProperties.setProperty(PROP_KEY_CHANNEL, DEFAULT_CHANNEL);

        clientProperties.setProperty(PROP_KEY_DEVICE_TYPE, DEFAULT_CHANNEL);
        persistProperty(PROP_KEY_DEVICE_TYPE, DEFAULT_CHANNEL);

        // generateUniqueID runs twice here, but the second call returns the memoized value, so
        // both lines use the same ID.
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_ID, this.generateUniqueID(this.context));
        persistProperty(PROP_KEY_ACCOUNT_DEVICE_ID, this.generateUniqueID(this.context));
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_ID_TYPE, ACCOUNT_DEVICE_ID_TYPE);
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_MODEL, Build.MODEL);
        clientProperties.setProperty(PROP_KEY_ACCOUNT_DEVICE_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        clientProperties.setProperty(PROP_KEY_DEVICE_MAKE, Build.MANUFACTURER);
        clientProperties.setProperty(PROP_KEY_DEVICE_OS_FIRM_VERSION, Build.VERSION.RELEASE);
        clientProperties.setProperty(PROP_KEY_DEVICE_YEAR, this.generateDeviceYear());

        clientProperties.setProperty(PROP_KEY_HITS, String.valueOf(DEFAULT_HITS));
        clientProperties.setProperty(PROP_KEY_UPCOMING_CONTENTS_ENABLED, DEFAULT_UPCOMING_CONTENTS_ENABLED);
        clientProperties.setProperty(PROP_KEY_AS_JSON, DEFAULT_AS_JSON);
        clientProperties.setProperty(PROP_KEY_KEEP_ALIVE_TIME_INTERVAL, String.valueOf(DEFAULT_KEEP_ALIVE_TIME_INTERVAL));
        clientProperties.setProperty(PROP_KEY_MAX_CATEGORY_RESULTS, String.valueOf(DEFAULT_MAX_CATEGORY_RESULTS));
        clientProperties.setProperty(PROP_KEY_MIN_CATEGORY_RESULTS, String.valueOf(DEFAULT_MIN_CATEGORY_RESULTS));
        clientProperties.setProperty(PROP_KEY_MAX_CHANNEL_RESULTS, String.valueOf(DEFAULT_MAX_CHANNEL_RESULTS));

        clientProperties.setProperty(PROP_KEY_MAX_RESULTS, DEFAULT_MAX_RESULTS);
        clientProperties.setProperty(PROP_KEY_VIDEO_QUALITY_LOG_INTERVAL, String.valueOf(DEFAULT_VIDEO_QUALITY_LOG_INTERVAL));
        clientProperties.setProperty(PROP_KEY_APP_VERSION, String.valueOf(-1));
        clientProperties.setProperty(PROP_KEY_ADV_TAGS_SEPARATOR, DEFAULT_ADV_TAGS_SEPARATOR);
        clientProperties.setProperty(PROP_KEY_CRE_METADATA_TYPE, DEFAULT_CRE_METADATA_TYPE);
        clientProperties.setProperty(PROP_KEY_THREADS, String.valueOf(DEFAULT_THREADS));
        clientProperties.setProperty(PROP_KEY_PROTOCOL_SECURE, DEFAULT_PROTOCOL_SECURE);

        clientProperties.setProperty(PROP_KEY_HOST, DEFAULT_HOST);
        clientProperties.setProperty(PROP_KEY_HOST_OTT, DEFAULT_HOST);
        clientProperties.setProperty("app.image.baseUrl", DEFAULT_HOST);
        clientProperties.setProperty(PROP_KEY_PATH, DEFAULT_PATH);

        clientProperties.setProperty(PROP_KEY_CHANNEL, DEFAULT_CHANNEL);
        clientProperties.setProperty(PROP_KEY_RETRIES, String.valueOf(DEFAULT_RETRIES));
        clientProperties.setProperty(PROP_KEY_TIMEOUT, String.valueOf(DEFAULT_TIMEOUT));
        clientProperties.setProperty(PROP_KEY_KEEP_ALIVE_TIME_INTERVAL, String.valueOf(DEFAULT_KEEP_ALIVE));
        clientProperties.setProperty(PROP_KEY_POLLING_PERIOD, String.valueOf(DEFAULT_POLLING_PERIOD));

        clientProperties.setProperty(PROP_KEY_LOGGING_SEPARATOR, DEFAULT_LOGGING_SEPARATOR);
    }

    private void logProperties(Properties properties) {
        if (properties != null) {
            Log.d(TAG, "RemoteProperties:");
            // stringPropertyNames skips entries whose key or value is not a String, so such
            // entries are not logged.
            for (String key : properties.stringPropertyNames()) {
                String value = properties.getProperty(key);
                Log.d(TAG, key + " = " + value);
            }
        } else {
            Log.d(TAG, "No property object to log");
        }
    }

    public String getAccountDeviceFriendlyName() {
        return Build.PRODUCT;
    }

    public boolean isConnectedToNetwork() {
        // Based on the snapshot from the last local load, so it does not reflect connectivity
        // changes since then.
        boolean isConnectedToNetwork = netInfo != null && netInfo.isConnected();
        Log.d(TAG, "Is Network Connected? ," + isConnectedToNetwork);
        return isConnectedToNetwork;
    }

    public NetworkInfo[] getAllNetworkInfo() {
        // The connectivity service is queried once for logging and again for the returned array;
        // netInfo is not updated.
        for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
            Log.d(TAG, info.getTypeName() + " - " + info.getState().name());
        }
        return connectivityManager.getAllNetworkInfo();
    }

    public int getNetworkType() {
        if (isConnectedToNetwork()) {
            // Returns -1 when the snapshot is missing or not connected, otherwise the
            // ConnectivityManager type constant.
            return netInfo.getType();
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    public String getNetworkTypeName() {
        // Only mobile and Wi-Fi connections get a name, uppercased with Locale.US so the result
        // does not depend on the device language. Other connected types return UNKNOWN.
        if (isConnectedToNetwork()
                && (getNetworkType() == ConnectivityManager.TYPE_MOBILE
                || getNetworkType() == ConnectivityManager.TYPE_WIFI)) {
            return netInfo.getTypeName().toUpperCase(Locale.US);
        }
        return NETWORK_TYPE_NAME_UNKNOWN;
    }

    public String getNetworkConnectionStatus() {
        if (isConnectedToNetwork()) {
            // Returns the name of the NetworkInfo.State constant, for example CONNECTED, or
            // UNKNOWN when not connected.
            return netInfo.getState().name();
        }
        return NETWORK_STATUS_UNKNOWN;
    }

    public String getIp() {
        String ip = null;
        List<NetworkInterface> interfaces;
        try {
            // Each match overwrites ip, so the result is the last non-loopback address found,
            // which can be IPv4 or IPv6. It is null when none exists or enumeration throws
            // SocketException.
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface interface_ : interfaces) {
                List<InetAddress> addresses = Collections.list(interface_.getInetAddresses());
                for (InetAddress address : addresses) {
                    if (!address.isLoopbackAddress()) {
                        ip = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "An exception occured while retrieving ip. ", e);
        }
        Log.d(TAG, "IP address: " + ip);
        return ip;
    }

    /**
     * Method to get and build unique ID required for push and for the current device.
     *
     * @param context Context used to access preferences and other resources.
     * @return Return the unique generated ID.
     */
    private String generateUniqueID(Context context) {
        // Lookup order: the memoized field, then the preference stored under PREF_UNIQUE_ID, then
        // a hash of ANDROID_ID or of a random UUID, which is saved so that later starts reuse it.
        if (uniqueID == null) {
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                // For Droid2 we need to regenerate the uuid
                if (DEFAULT_DROID2_UUID.equals(androidId) || androidId == null) {
                    androidId = UUID.randomUUID().toString();
                }
                // Only the hash is stored, so this method never persists the raw ANDROID_ID or
                // UUID.
                uniqueID = getHash(androidId);

                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.apply();
            }
        }
        return uniqueID;
    }

    /**
     * @param string - The string to be hashed.
     * @return - The hashed string.
     */
    private static String getHash(String string) {
        // SHA-1 over the UTF-8 bytes, with two uppercase hex digits per byte, giving 40
        // characters. A byte of -1 becomes FF because %02X formats a negative byte as its unsigned
        // value. If either exception occurs, the builder is still empty and the empty string is
        // returned.
        StringBuilder hash = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance(KEY_SHA_1);

            try {
                byte[] bytes = md.digest(string.getBytes(KEY_UTF_8));
                // Convert the byte to hex format
                for (byte bit : bytes) {
                    hash.append(String.format("%02X", bit));
                }
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, "An exception occurred while retrieving hash. ", e);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "An exception occurred while retrieving hash. ", e);
        }
        return hash.toString();
    }

    public String getProtocol() {
        // Reads the secure protocol key with https as the default; the avs.client.net.protocol key
        // is not read here.
        return clientProperties.getProperty(PROP_KEY_PROTOCOL_SECURE, DEFAULT_PROTOCOL_SECURE);
    }

    public String getHost() {
        return getHost(defaultCountryHost);
    }

    public String getHost(final boolean isDefaultCountry) {
        // true selects the main host key and false the OTT key. A preference under that key wins
        // over clientProperties, and unknown is returned when neither holds a value.
        final String key;
        if (isDefaultCountry)
            key = PROP_KEY_HOST;
        else
            key = PROP_KEY_HOST_OTT;

        String host;
        final String defaultValue = clientProperties.getProperty(key, DEFAULT_HOST);
        host = sharedPrefs.getString(key, defaultValue);


        return host;
    }


    /**
     * Read string from preferences
     */
    public String getSharedPrefString(String argKey) {
        // A missing key reads as the empty string here, and as 0 in the int and long readers
        // below.
        return sharedPrefs.getString(argKey, "");
    }

    /**
     * Read int from preferences
     */
    public int getSharedPrefInt(String argKey) {
        return sharedPrefs.getInt(argKey, 0);
    }

    /**
     * Read long from preferences
     */
    public long getSharedPrefLong(String argKey) {
        return sharedPrefs.getLong(argKey, 0);
    }


    public String getPath() {
        // Empty when unset, so the URL then ends right after the host.
        return clientProperties.getProperty(PROP_KEY_PATH, DEFAULT_PATH);
    }

    public synchronized String getUrl() {
        // Joins protocol, separator, host and path, adding nothing between host and path, so a
        // non-empty path needs its own leading slash. Returns null only if no property map exists.
        String url = null;
        if (this.clientProperties != null) {
            url = clientProperties.getProperty(PROP_KEY_PROTOCOL_SECURE, DEFAULT_PROTOCOL_SECURE)
                    + KEY_HTTP_GOPHER
                    + this.getHost()
                    + clientProperties.getProperty(PROP_KEY_PATH, DEFAULT_PATH);
        }
        return url;
    }

    public String getBaseUrl() {
        String url = null;
        if (this.clientProperties != null) {
            // Same as getUrl without the path.
            url = this.getProtocol() + KEY_HTTP_GOPHER + this.getHost();
        }
        return url;
    }

    public boolean shouldCache(String api) {
        // Only the presence of the key decides; the TTL value is not checked.
        return apiCacheProperties != null && apiCacheProperties.containsKey(api);
    }

    public long getCacheTTL(String api) {
        if (apiCacheProperties == null) {
            return -1L;
        }
        // Returns -1 when the API is not listed; a non-numeric value throws NumberFormatException.
        return Long.valueOf(apiCacheProperties.getProperty(api, "-1"));
    }

    public int getNetworkThreads() {
        // This getter and the retry and timeout getters parse their property on every call; a
        // non-numeric value throws NumberFormatException instead of falling back to the default.
        return Integer.valueOf(clientProperties.getProperty(PROP_KEY_THREADS, String.valueOf(DEFAULT_THREADS)));
    }

    public int getRequestRetries() {
        return Integer.valueOf(clientProperties.getProperty(PROP_KEY_RETRIES, String.valueOf(DEFAULT_RETRIES)));
    }

    public int getRequestTimeout() {
        return Integer.valueOf(clientProperties.getProperty(PROP_KEY_TIMEOUT, String.valueOf(DEFAULT_TIMEOUT)));
    }

    public int getKeepAlive() {
        // A zero value is replaced by 40, and negative values pass through unchanged. With the
        // hard-coded set the result is 40.
        int keepAlive = Integer.valueOf(clientProperties.getProperty(PROP_KEY_KEEP_ALIVE_TIME_INTERVAL, String.valueOf(DEFAULT_KEEP_ALIVE)));
        if (keepAlive == 0) {
            return DEFAULT_KEEP_ALIVE;
        }
        return keepAlive;
    }

    public Properties getClientProperties() {
        // Returns the live map that every getter reads, so changes made by callers show up
        // everywhere.
        return clientProperties;
    }

    public boolean isPropertiesLoaded() {
        return this.clientProperties != null;
    }

    /**
     * @return true if the properties file for api cache was correctly set.
     */
    public boolean isAPICachePropertiesLoaded() {
        return this.apiCacheProperties != null;
    }

    /**
     * @param action The api action name
     * @return An URL using the appropriate endpoint to hit the requested action.
     */
    public URL createUrl(String action, Map<String, String> params) {
        // There are three cases. A null action gives an empty URL, and an action that is itself a
        // property key uses that property's value as the full endpoint with no action parameter.
        // Any other action uses getUrl plus action=name. Parameters follow LinkedHashMap order:
        // action, then the caller's params, which can replace action in its place, then channel
        // unless the caller gave one. GetEpg with {a=1} and channel ANDROID gives action=GetEpg,
        // a=1, channel=ANDROID.
        URL url;
        Map<String, String> settings = new LinkedHashMap<String, String>();
        if (action == null) {
            url = new URL();
        } else if (clientProperties.containsKey(action)) {
            url = URL.create(clientProperties.getProperty(action), true);
            Timber.d("Specific URL for API: " + action + " - " + url.getUrl());
        } else {
            url = URL.create(getUrl(), true);
            settings.put(PARAM_ACTION, action);
        }

        if (params != null) {
            settings.putAll(params);
        }

        if (!settings.containsKey(PARAM_CHANNEL)) {
            settings.put(PARAM_CHANNEL, getProperty(PROP_KEY_CHANNEL));
        }
        addParamsToURL(url, settings);
        return url;
    }

    /**
     * @param method The api action name
     * @param params The params of the call
     * @return An URL using the appropriate endpoint to hit the requested action.
     */
    public URL createCreUrl(String method, Map<String, String> params) {
        // Built from the host and the avs.ta.client.net.path path. method comes first when it is
        // given, then params; a null params map adds nothing.
        URL url = URL.create(getCREUrl(), false);
        if (method != null) {
            url.param(PARAM_METHOD, method);
        }
        addParamsToURL(url, params);
        return url;
    }

    private String getCREUrl() {
        return clientProperties.getProperty(PROP_KEY_PROTOCOL_SECURE, DEFAULT_PROTOCOL_SECURE)
                + KEY_HTTP_GOPHER + this.getHost() + clientProperties.getProperty(PROP_KEY_TA_PATH, DEFAULT_PATH);
    }

    /**
     * @param count the id for the cue point required
     * @return the url to download the requested cue point.
     */
    public String getCuePointUrl(int count) {
        return clientProperties.getProperty(PROP_KEY_PROTOCOL_SECURE, DEFAULT_PROTOCOL_SECURE) +
                KEY_HTTP_GOPHER + this.getHost() + "/AVS/xml/" + count % 100 + "/" + count + "-midroll.xml";
    }

    public Context getContext() {
        return this.context;
    }

    public boolean setProperty(final String key, final String value, final boolean persist) {
        Log.d(TAG, "In setProperty(" + key + ", " + value + ")");
        // Returns true in every case. Persisted keys are read back directly from preferences only
        // by getters that do so, such as getHost and getChannelProperty.
        clientProperties.setProperty(key, value);

        if (persist) {
            persistProperty(key, value);
        }

        return Boolean.TRUE;
    }

    public boolean removeProperty(final String key, final boolean persist) {
        // Removes the key from memory and, when persist is true, from preferences; it returns true
        // in every case.
        clientProperties.remove(key);
        if (persist) {
            removePersistProperty(key);
        }
        return Boolean.TRUE;
    }

    private void removePersistProperty(final String key) {
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public String generateDeviceYear() {
        // Build.TIME is the build timestamp in epoch milliseconds; the yyyy pattern in the default
        // locale and time zone turns it into a four-digit year string.
        Date d = new Date(Build.TIME);

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy", Locale.getDefault());

        return sdf.format(d);
    }

    public long getDateTimeOfLastUpdate() {
        return dateTimeOfLastUpdate;
    }

    public boolean isSBO() {
        boolean isSBO = false;
        try {
             // Boolean.valueOf gives true only for the text true in any case; a missing property,
             // Y or 1 all give false.
             isSBO = Boolean.valueOf(this.getProperty(PROP_SBO_ENABLE));
        } catch (Exception e) {
            Log.d(TAG, "isSBO: ", e);
        }
        return isSBO;
    }

    public String getSBOMessage() {
        String sboMessage = null;
        try {
            // Reads through the static instance rather than this; a missing message becomes the
            // placeholder X X X.
            sboMessage = getInstance().getProperty(PROP_SBO_MESSAGE);
        } catch (Exception e) {
            Log.d(TAG, "getSBOMessage: ", e);
        }

        if (sboMessage == null) {
            sboMessage = "X X X";
        }
        return sboMessage;
    }

    /**
     * Writes only the tablet or smartphone channel key; the channel and deviceType keys pick it up
     * at the next runtime load.
     */
    public void setChannelProperty(final String channelName, final boolean persist) {
        final String name;
        if (this.isTablet)
            name = PROP_KEY_CHANNEL_TABLET;
        else
            name = PROP_KEY_CHANNEL_SMARTPHONE;

        setProperty(name, channelName, persist);
    }

    /**
     * A stored preference wins over clientProperties, and ANDROID is the final fallback.
     */
    public String getChannelProperty() {
        if (this.isTablet) {
            if (sharedPrefs.contains(PROP_KEY_CHANNEL_TABLET)) {
               return sharedPrefs.getString(PROP_KEY_CHANNEL_TABLET, DEFAULT_CHANNEL);
            }
            return getProperty(PROP_KEY_CHANNEL_TABLET, DEFAULT_CHANNEL);
        } else {
            if (sharedPrefs.contains(PROP_KEY_CHANNEL_SMARTPHONE)) {
                return sharedPrefs.getString(PROP_KEY_CHANNEL_SMARTPHONE, DEFAULT_CHANNEL);
            }
            return getProperty(PROP_KEY_CHANNEL_SMARTPHONE, DEFAULT_CHANNEL);
        }
    }

    public void removeChannelProperty(final boolean persist) {
        final String name;
        if (this.isTablet)
            name = PROP_KEY_CHANNEL_TABLET;
        else
            name = PROP_KEY_CHANNEL_SMARTPHONE;

        // Removes the same device-specific key that setChannelProperty writes.
        removeProperty(name, persist);
    }

    /**
     * Saves the default country host choice to SharedPreferences.
     *
     * @return true if the value differs from the one loaded at startup.
     */
    private static final String DEFAULT_COUNTRY_HOST = "default country host";
    /**
     * commit writes synchronously. The final field does not change, so repeated calls with the
     * same new value keep returning true, and getHost() keeps the startup choice until a new
     * ConfigManager is built.
     */
    public boolean setDefaultCountryHost(final boolean value) {
        final boolean ret = defaultCountryHost != value;
        sharedPrefs.edit().putBoolean(DEFAULT_COUNTRY_HOST, value).commit();

        return ret;
    }

    public String getDefaultHost() {
        try {
            return getDefaultProperty(PROP_KEY_HOST);
        } catch (IOException e) {
            Log.e(TAG, "Default Host is not retrieved: ", e);
            return null;
        }
    }

    private void addParamsToURL(URL url, Map<String, String> params) {
        // Null or empty maps add nothing; otherwise entries are added in the map's iteration
        // order.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.param(entry.getKey(), entry.getValue());
            }
        }
    }

    public int getRealHeight() {
        return this.mRealHeight;
    }

    public void setRealHeight(int realHeight) {
        this.mRealHeight = realHeight;
    }

    public int getRealWidth() {
        return this.mRealWidth;
    }

    public void setRealWidth(int realWidth) {
        this.mRealWidth = realWidth;
    }

    public static boolean isSessionExpired(AVSException exception) {
        // A null exception or a null response counts as not expired.
        if (exception == null)
            return false;

        AVSResponse response = exception.getResponse();
        if (response == null)
            return false;

        return isSessionExpired(response.getErrorDesc());
    }

    public static boolean isSessionExpired(String errorDesc) {
        // Uses a substring match, so an error text containing either code anywhere, such as
        // ACN_3179 followed by a message, counts as expired.
        if (TextUtils.isEmpty(errorDesc))
            return false;

        if (errorDesc.contains(ERROR_USERNOTLOGGED))
            return true;

        if (errorDesc.contains(ERROR_TOKENNOTVALID))
            return true;

        return false;
    }

    public boolean isOutputAsJSON() {
        String outputAsString = getProperty(PROP_KEY_AS_JSON);
        // Accepts Y or true in any case; a missing or empty value, or any other text, gives false.
        // With the hard-coded defaults the value is Y.
        return !TextUtils.isEmpty(outputAsString) && (outputAsString.equalsIgnoreCase(YES) || outputAsString.equalsIgnoreCase(Boolean.TRUE.toString()));
    }

    public String getPlatform() {
        // A fixed string chosen by the tablet flag set at construction, independent of the channel
        // properties.
        return isTablet ? "TABLET_ANDROID" : "ANDROID";
    }

    public boolean getCyraRixEnable() {
        // False when nothing has been saved.
        return sharedPrefs.getBoolean(CYRARIX_ENABLE_PROPERTY, false);
    }

    public void saveCyraRixEnable(final Boolean enable) {
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        // apply stores the value asynchronously, and getCyraRixEnable sees it immediately.
        editor.putBoolean(CYRARIX_ENABLE_PROPERTY, enable);
        editor.apply();
    }

    public boolean isDevMenuTEST() {
        // Returns true with no property or preference lookup.
        return true;
    }

    public boolean isDownloadFeatureEnabled() {

        // Returns true in every case, with no configuration lookup.
        return true;
    }
}

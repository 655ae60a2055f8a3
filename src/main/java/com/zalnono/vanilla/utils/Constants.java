/*
 * Holds app-wide constants: string keys, file names, format patterns, request codes, platform
 * identifiers and a few enums. The only logic is getVideoTypeValue, which turns a video container
 * enum into its short string and falls back to "N/A". Every field is static and final, so nothing
 * here holds changing state.
 */
package com.zalnono.vanilla.utils;

/**
 * Silences a static-analysis rule about repeated string literals. Values such as "VOD", "TVOD",
 * "SVOD" and "N/A" each appear more than once below.
 */
@SuppressWarnings("squid:S1192")
public class Constants {

    /**
     * Package-private, so only code in com.zalnono.vanilla.utils can read it. As a compile-time
     * constant it is inlined where it is read, so changing it means recompiling those classes.
     */
    static final boolean ENABLED_LOG = true;

    /**
     * Most values below equal their own names. Where they serve as keys, each value must stay
     * unique, since two constants with the same string would read and write the same entry.
     */
    public static final String CONTENT_TYPE_INTENT = "CONTENT_TYPE_INTENT";
    public static final String CONTENT_TITLE_SEE_ALL = "CONTENT_TITLE_SEE_ALL";
    public static final String CONTENT_SEE_ALL = "CONTENT_SEE_ALL";
    public static final String CONTENT_GROUP_BUNDLE = "CONTENT_GROUP_BUNDLE";
    public static final String CONTENT_PARCELABLE = "CONTENT_PARCELABLE";
    public static final String CONTENT_PARCELABLE_GROUP_BUNDLE = "CONTENT_PARCELABLE_GROUP_BUNDLE";
    public static final String CONTENT_DETAIL_OBJECT = "CONTENT_DETAIL_OBJECT";
    public static final String PARENTAL_CONTROL = "parentalControl";
    public static final String RESULT_CODE = "resultCode";
    public static final String JSON_DIRECTORY_INTERNAL_STORAGE = "json";
    /**
     * Poster file names follow a horizontal/vertical and small/medium/large pattern and already
     * carry the ".jpg" extension. The vertical medium and large names are declared further down,
     * after the channel image constants.
     */
    public static final String IMAGE_HORIZONTAL_SMALL = "poster-hs.jpg";
    public static final String IMAGE_HORIZONTAL_MEDIUM = "poster-hm.jpg";
    public static final String IMAGE_HORIZONTAL_LARGE = "poster-hl.jpg";
    public static final String IMAGE_VERTICAL_SMALL = "poster-vs.jpg";
    public static final String IMAGE_CHANNEL_THUMBS = "thumbs";
    public static final String IMAGE_CHANNEL_TYPE_TABLET_PROD = "tablet";
    public static final String IMAGE_CHANNEL_TYPE_SMARTPHONE_PROD = "smartphone";
    public static final String IMAGE_VERTICAL_MEDIUM = "poster-vm.jpg";
    public static final String IMAGE_VERTICAL_LARGE = "poster-vl.jpg";
    public static final String ITEM_CHECKED = "ITEM_CHECKED";
    public static final String CHILD_CHECKED = "CHILD_CHECKED";
    public static final String SETTINGS = "SETTINGS";
    public static final String TAG_NA = "na";
    public static final String MOVIES_ITEM = "MOVIES_ITEM";
    public static final String MOVIES_FAVORITES = "FAVORITES";
    public static final String MOVIES_PURCHASES = "PURCHASES";
    /**
     * Day, month and four-digit year, then 24-hour time with seconds, separated by a comma and a
     * space.
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy, HH:mm:ss";
    /**
     * hh is the 1–12 hour padded to two digits and a is the AM/PM marker, so hour 14, minute 5
     * prints as 02:05 followed by the PM marker.
     */
    public static final String TIME_FORMAT_12H = "hh:mm a";
    public static final String VIDEO = "VIDEO";
    public static final String LOGOUT = "LOGOUT";
    public static final String MOVIES_COLLECTION_LIST = "COLLECTION_LIST";
    public static final String TUNE_IN_CHANNEL_KEY = "tuneinchannel";
    public static final String TUNE_IN_CDN_KEY = "tuneincdn";
    public static final String TUNE_IN_ERROR_KEY = "tuneinerror";
    public static final String VOD = "VOD";
    /**
     * 60 × 60 × 1000 = 3,600,000. Because it is an int, multiplying by 597 or more hours overflows
     * unless a long operand is used, since 2,147,483,647 / 3,600,000 ≈ 596.5.
     */
    public static final int ONE_HOUR_IN_MILLISECONDS = 3600000;
    public static final String PLAYER_CHANNEL_PC = "PLAYER_CHANNEL_PC";
    public static final String BUY_SOLUTION_OFFER_LIST_INTENT = "BUY_SOLUTION_OFFER_LIST_INTENT";
    public static final String BUY_CURRENT_PURCHASE_OPTION_INTENT = "BUY_CURRENT_PURCHASE_OPTION_INTENT";
    public static final String BUY_TITLE_TERMS_CONDITION_INTENT = "BUY_TITLE_TERMS_CONDITION_INTENT";
    public static final String BUY_TYPE_INTENT = "BUY_TYPE_INTENT";
    public static final String BUY_TYPE_TERMS_CONDITION_INTENT = "BUY_TYPE_TERMS_CONDITION_INTENT";
    public static final String MOVIES_CATEGORY_TYPE_VOD = "TYPE_VOD";
    public static final String MOVIES_CATEGORY_TYPE_NODE = "TYPE_NODE";
    public static final String MOVIES_SUB_CATEGORY_TYPE_COLLECTION = "COLLECTION";
    public static final String MOVIES_SUB_CATEGORY_TYPE_COLLECTION_OF_COLLECTIONS = "COLLECTION_OF_COLLECTIONS";
    public static final String MOVIES_CATEGORY_ROOT_ID = "categoryRootId";
    public static final String CNT_CONTENTS = "CNT_CONTENTS";
    public static final String MY_FAVOURITES = "MY_FAVOURITES";
    public static final String MY_PURCHASES = "MY_PURCHASES";
    public static final String MY_RECORDINGS = "MY_RECORDINGS";
    public static final String MY_REMINDERS = "MY_REMINDERS";
    public static final String MY_CONTENT = "MY_CONTENT";
    public static final String MY_DOWNLOADS = "MY_DOWNLOADS";
    public static final String CONTENT_MENU_TITLE_SEE_ALL = "CONTENT_MENU_TITLE_SEE_ALL";
    public static final String LOGIN_REDIRECT = "LOGIN_REDIRECT";
    /**
     * Each sharing segment has slashes on both sides, so it can go straight between a base and an
     * identifier. A base that already ends in "/" produces a double slash.
     */
    public static final String SHARING_TYPE_VOD = "/detail/";
    public static final String SHARING_TYPE_SERIES = "/tvseries/";
    public static final String SHARING_TYPE_LIVE = "/livetv/";
    public static final String PLAYER_SHARE_FACEBOOK_CONTENT = "PLAYER_SHARE_FACEBOOK_CONTENT";
    public static final String PLAYER_SHARE_FACEBOOK_CHANNEL = "PLAYER_SHARE_FACEBOOK_CHANNEL";
    public static final String PLAYER_SHARE_FACEBOOK_CHANNEL_URL = "PLAYER_SHARE_FACEBOOK_CHANNEL_URL";
    public static final String PLAYER_SHARE_FACEBOOK_MEDIA_INFO = "PLAYER_SHARE_FACEBOOK_MEDIA_INFO";
    public static final String PLAYER_SHARE_FACEBOOK_TYPE = "PLAYER_SHARE_FACEBOOK_TYPE";
    public static final String PLAYER_SHARE_FACEBOOK_TYPE_VOD = "PLAYER_SHARE_FACEBOOK_TYPE_VOD";
    public static final String PLAYER_SHARE_FACEBOOK_TYPE_LIVE = "PLAYER_SHARE_FACEBOOK_TYPE_LIVE";
    /**
     * These four codes are multiples of 16 and are not declared in numeric order. They must not
     * reuse any of the request codes declared further down.
     */
    public static final int USER_REGISTRATION_ACTIVITY = 48;
    public static final int TERMS_FRAGMENT = 80;
    public static final int PRIVACY_FRAGMENT = 96;
    public static final int USER_LOGIN_ACTIVITY = 64;
    public static final String CATEGORY_TA_USER_TO_CONTENT = "TA_USER_TO_CONTENT";
    public static final String CATEGORY_NEW_ENTRY = "NEW_ENTRY";
    public static final String CATEGORY_REC_USER_TO_CONTENT = "REC_USER_TO_CONTENT";
    public static final String CATEGORY_MOST_WATCHED = "MOST_WATCHED";
    public static final String CATEGORY_LIVE_STRIPS = "LIVE_STRIPS";
    public static final String CATEGORY_LATEST_CONTENT = "LATEST_CONTENT";
    public static final String CATEGORY_CONTENT_BY_CATEGORY = "CONTENT_BY_CATEGORY";
    public static final String SESSION_FILTER = "SESSION_FILTER";
    /**
     * ErrorManager.getMessageError has no case for this code, so passing it there returns
     * R.string.generic_error.
     */
    public static final String FAVOURITE_ERROR_NO_FOLDER = "ACN_6054";
    public static final String FAVOURITE_FOLDER_DTV = "Favorite_Channels";
    public static final String EVENT_CONTENT = "EVENT_CONTENT";
    public static final String ON_TITLE_CLICK = "onTitleClick";
    public static final String TAG_HOME_JSON = "homejson";
    public static final String SYNCH = "SYNCH";
    public static final String EVENT_SYNCH = "EVENT_SYNCH";
    public static final String SYNCH_STORE = "STORE";
    public static final String SYNCH_WIKI = "WIKI";
    public static final String SYNCH_SOCIAL = "SOCIAL";

    /**
     * JSON field names are case-sensitive and must match exactly. Note the capitalised
     * "PosterType" beside the camel-case names around it.
     */
    public static final String TAG_HOME_ARRAYLIST_OBJ = "arrayList";
    public static final String TAG_MENU_ARRAY = "menuItemList";
    public static final String TAG_PARAMS_OBJ = "params";
    public static final String TAG_HOME_HERO_CAROUSEL_OBJ = "heroCarousel";
    public static final String TAG_RESULT_OBJ = "resultObj";

    public static final String TAG_BUNDLE_CONTENT_ID_OBJ = "bundleContentId";
    public static final String TAG_HOME_ARRAYLIST_TITLE = "arrayLabel";
    public static final String TAG_HOME_ARRAYLIST_POSTER_TYPE = "PosterType";
    public static final String TAG_HOME_ARRAYLIST_CATEGORY_ID = "categoryID";
    public static final String TAG_HOME_ARRAYLIST_TYPE = "arrayType";
    public static final String TAG_HOME_ARRAYLIST_ORDER_ID = "orderId";

    /**
     * These request codes are distinct from one another and all stay below 65536. AndroidX
     * activity result APIs accept request codes only in the lower 16 bits.
     */
    public static final int BUY_REQUEST_CODE = 6000;
    public static final int REMINDER_REFRESH_RESULT_CODE = 999;
    public static final int LOGIN_REQUEST_CODE = 8475;
    public static final int PARENTAL_CONTROL_REQUEST_CODE = 666;
    public static final int RESULT_CODE_PLAYER_LIVE = 7001;

    public final static String CONTENTID_REMINDER="CONTENTID_REMINDER";
    public final static String REMINDER="REMINDER";
    public final static String TITLE_REMINDER="TITLE_REMINDER";
    public final static String TYPE_REMINDER="TYPE_REMINDER";
    /**
     * SVOD and TVOD hold the same strings as AVS_CONTENT_TYPE.SVOD and TVOD, so equals() matches
     * either constant. They do not match VOD_TYPE names, which carry an underscore.
     */
    public final static String SVOD="SVOD";
    public final static String TVOD="TVOD";
    public final static String SVOD_CATCHUP="SVOD_CATCHUP";
    public final static String SVOD_VIP="SVOD_VIP";
    public final static String USER_PIN ="userpin";

    /*Content type user for filtering on packages content*/
    public static final String FILTER_TYPE_VIEW_ALL = "FILTER_TYPE_VIEW_ALL";
    public static final String FILTER_TYPE_SPECIAL_CONTENT = "FILTER_TYPE_SPECIAL_CONTENT";
    public static final String FILTER_TYPE_RECENTLY_ADDED = "FILTER_TYPE_RECENTLY_ADDED";
    public static final String FILTER_TYPE_CATCH_UP = "FILTER_TYPE_CATCH_UP";
    public static final String FILTER_TYPE_CATEGORY = "FILTER_TYPE_CATEGORY";
    public static final String FILTER_TYPE_SEARCH = "FILTER_TYPE_SEARCH";
    public static final String FILTER_TYPE_CONTENT_COLLECTION = "FILTER_TYPE_CONTENT_COLLECTION";
    public static final String FILTER_TYPE_PACKAGE_GRID_VIEW = "FILTER_TYPE_PACKAGE_GRID_VIEW";
    public static final String FILTER_TYPE_MY_PURCHASES = "FILTER_TYPE_MY_PURCHASES";
    public static final String FILTER_TYPE_MY_FAVOURITES = "FILTER_TYPE_MY_FAVOURITES";
    public static final String SEASON_DETAIL = "SEASON_DETAIL";

    /**
     * Platform values often differ from the constant names, for example the decoder maps to
     * "OTTSTB". Compare by value, not by name.
     */
    public static final String AVAILABLE_ON_IPAD = "IPAD";
    public static final String AVAILABLE_ON_IPHONE = "IPHONE";
    public static final String AVAILABLE_ON_TABLET_ANDROID = "TABLET_ANDROID";
    /**
     * Same words as the tablet value above, in reverse order. The two strings are distinct and
     * equals() never treats them as interchangeable.
     */
    public static final String AVAILABLE_ON_ANDROID_TABLET = "ANDROID_TABLET";
    public static final String AVAILABLE_ON_CONNECTEDTV = "CONNECTED";
    public static final String AVAILABLE_ON_DECODER = "OTTSTB";
    public static final String AVAILABLE_ON_CHROMECAST = "CHROMECAST";
    public static final String AVAILABLE_ON_PCTV = "PCTV";
    public static final String AVAILABLE_ON_SMARTPHONE_ANDROID = "SMARTPHONE_ANDROID";
    public static final String AVAILABLE_DOWNLOAD = "DOWNLOAD";
    public static final String AVAILABLE_ON_XBOX = "XBOX";
    public static final String AVAILABLE_ON_ROKU = "ROKU";

    /**
     * Reordering these constants changes their ordinal() values and any stored ordinal that
     * depends on them.
     */
    public enum PAYMENT_METHOD {
        INVOICE,
        PAYPAL
    }

    /**
     * This enum provides the VOD type.
     */
    @SuppressWarnings("JavadocReference")
    public enum VOD_TYPE {
        /**
         * VOD_TYPE.S_VOD.name() is "S_VOD", which does not equal the SVOD string "SVOD". Mapping
         * between the two needs explicit code.
         */
        S_VOD,
        T_VOD
    }

    /**
     * Pairs the container enum with the strings it maps to through getVideoTypeValue.
     */
    public static final class VARIANT_VIDEO_TYPE_CONTAINER {

        /**
         * For the three current constants the mapped string equals the constant's name(). The
         * explicit mapping keeps these strings fixed even if the enum is renamed.
         */
        public static final String SMOOTH_VALUE = "SS";
        public static final String HLS_VALUE = "HLS";
        public static final String NA_VALUE = "NA";

        public enum VARIANT_VIDEO_TYPES {
            HLS,
            SS,
            NA
        }

        /**
         * Traced cases: SS returns "SS", HLS returns "HLS", NA returns "NA", and null returns
         * "N/A". A constant added to the enum without its own branch also returns "N/A".
         */
        public static String getVideoTypeValue(VARIANT_VIDEO_TYPES type) {
            String variantVideoTypesName;

            if (type != null) {
                // Enum equals compares identity, so this behaves like ==. Every comparison here is
                // reached only after the null check.
                if (type.equals(VARIANT_VIDEO_TYPES.SS))
                    variantVideoTypesName = SMOOTH_VALUE;
                else if(type.equals(VARIANT_VIDEO_TYPES.HLS))
                    variantVideoTypesName = HLS_VALUE;
                else if (type.equals(VARIANT_VIDEO_TYPES.NA))
                    variantVideoTypesName = NA_VALUE;
                else
                    variantVideoTypesName = "N/A";
            } else {
                // Null input yields "N/A", not NA_VALUE ("NA"), so a caller comparing the result
                // with NA_VALUE will not match a null type.
                variantVideoTypesName = "N/A";
            }
            return variantVideoTypesName;
        }


    }


    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for any string other than
     * these seven names. Names such as REGISTRATI must be matched exactly as written.
     */
    public enum SUBSCRIPTION_NAME {
        FREE,
        REGISTRATI,
        INFINITY,
        /**
         * TVOD_VIP, TVOD and TVOD_NO_VIP are three separate constants. A switch must handle each
         * one, since none covers the others.
         */
        TVOD_VIP,
        TVOD,
        TVOD_NO_VIP,
        SUPERVIP
    }

    /**
     * VOD, TVOD and SVOD repeat top-level values, while the tag and collection values exist only
     * here.
     */
    public static final class AVS_CONTENT_TYPE {
        public static final String VOD = "VOD";
        public static final String TVOD = "TVOD";
        public static final String SVOD = "SVOD";
        public static final String TAG = "TAG";
        public static final String COLLECTION_NODE = "COLLECTION_NODE";
        public static final String COLLECTION_LEAF = "COLLECTION_LEAF";
        public static final String EPISODE = "EPISODE";
    }

    /**
     * Only two values exist, so a caller choosing between them needs no third case.
     */
    public static final class COMPOSER_PAGE {
        public static final String FULL = "FULL";
        public static final String DELTA = "DELTA";
    }

    public static final class ImageFormats {
        /**
         * Includes the leading dot, so it is appended straight to a base name: "logo" + PNG gives
         * "logo.png".
         */
        public static final String PNG = ".png";
    }

    public static final class PREFS {
        /**
         * Lower-case key, unlike most upper-case keys in this class. It must be spelled exactly
         * the same wherever the same entry is read or written.
         */
        public static final String VIDEO_CONTENT = "video_content";
    }

    public static final class NetworkAttributionString {
        /**
         * The only key in its nested class; its value is the constant name in camel case.
         */
        public static final String NETWORK_ATTRIBUTION = "NetworkAttribution";
    }
}

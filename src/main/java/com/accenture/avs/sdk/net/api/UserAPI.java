/*
 * Builds and sends the user-side requests to the middleware: session, account and sub-account,
 * profile, favorites, content rights and PIN checks, payments, vouchers, devices and network
 * recordings. Nearly every public method follows the same path: it collects its arguments into a
 * string map of query parameters, asks ConfigManager to turn an action name plus that map into a
 * URL, and hands the URL string to HttpManager, whose answer reaches the caller through the
 * supplied ResponseListener. updateProfile and changePassword instead build the URL with no
 * parameters and pass the map to postJson, and getProperties builds its URL from a caller-supplied
 * base rather than through ConfigManager. Booleans go out as the strings Y and N, and null or
 * negative numbers usually mean "leave this parameter out" or "send it with a null value",
 * depending on the method.
 */
package com.accenture.avs.sdk.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;
import com.accenture.avs.sdk.objects.PaymentType;
import com.accenture.avs.sdk.objects.Record;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class UserAPI {
    /**
     * Log tag for android.util.Log; getName() yields the fully qualified class name, so log lines
     * are tagged with the package path as well as the class name.
     */
    private static final String TAG = UserAPI.class.getName();

    /**
     * Path suffix appended by plain string concatenation to the base passed to getProperties;
     * because it starts with a slash, a base ending in a slash produces a double slash in the URL.
     */
    private static final String AGL_PLATFORM_GET_PROPERTIES = "/PLATFORM/GETPROPERTIES";

    /**
     * Wire names of query or body parameters. Several constants share the same string (for example
     * PARAM_SERIESID and PARAM_SERIES_ID, PARAM_DEVICEID and PARAM_DEVICE_ID, PARAM_APPVERSION and
     * PARAM_DEVICEAPPVERSION), so putting two of them into one HashMap keeps only the value
     * written last.
     */
    private static final String PARAM_ITEM_TYPE = "itemType";
    private static final String PARAM_ORDER_BY = "orderBy";
    private static final String PARAM_SORT_DIRECTION = "sortDirection";
    private static final String PARAM_HITS = "hits";

    private static final String PARAM_OFFSET = "offset";
    private static final String PARAM_PROGRAMID = "programId";
    private static final String PARAM_PROGRAMSTARTTIME = "programStartTime";
    private static final String PARAM_PROGRAMSLIST = "programsList";
    private static final String PARAM_ENABLEAUTODELETE = "enableAutoDelete";
    private static final String PARAM_SERIESID = "seriesId";
    private static final String PARAM_EPISODESCOPE = "episodeScope";

    private static final String PARAM_ID = "id";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_STATE_OF_RECORDING = "stateOfRecording";
    private static final String PARAM_HOW_MANY = "howMany";
    private static final String PARAM_START_INDEX = "startIndex";
    private static final String PARAM_SORT_BY = "sortBy";
    private static final String PARAM_START_AFTER = "startAfter";
    private static final String PARAM_START_BEFORE = "startBefore";
    private static final String PARAM_TYPE_OF_RECORDING = "typeOfRecording";

    private static final String PARAM_RECORDING_ITEM_LIST = "recordingItemList";
    private static final String PARAM_NREPISODESTOKEEP = "nrEpisodesToKeep";
    private static final String PARAM_ISCHANNELBOUND = "isChannelBound";
    private static final String PARAM_SERIES_ID = "seriesId";
    private static final String PARAM_SERIESIDLIST = "seriesIDList";
    private static final String PARAM_SERIESLIST = "seriesList";
    private static final String PARAM_KEEPRECORDINGS = "keepRecordings";

    private static final String PARAM_ADDRESSNUMBER = "addressNumber";
    private static final String PARAM_PROFILE_SUBSCRIPTIONRENEW = "subscriptionRenew";
    private static final String PARAM_PROFILE_THIRDPARTIESFLAG = "thirdPartiesFlag";
    private static final String PARAM_PROFILE_PERSONALIZEDSERVICESFLAG = "PersonalizedServicesFlag";

    /**
     * Public so that code outside this class can build maps with the same key; most other
     * parameter names here are private.
     */
    public static final String PARAM_REFERENCE_TYPE = "referenceType";

    private static final String PARAM_CAP = "cap";

    private static final String PARAM_PREFERREDLANGUAGE = "preferredLanguage";
    /**
     * Public like PARAM_REFERENCE_TYPE; none of the methods shown here use it.
     */
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_PAGE_INDEX = "pageIndex";
    public static final String PARAM_PAGE_SIZE = "pageSize";
    private static final String PARAM_REMINDERTYPE = "reminderType";
    private static final String PARAM_SECTION = "section";
    private static final String PARAM_TYPE = "type";

    private static final String PARAM_PRE_BOOKING_TIME = "preBookingTime";

    private static final String PARAM_PRODUCT_CODE = "productCode";
    private static final String PARAM_PAYM_METHOD = "paymMethod";
    private static final String PARAM_FISCAL_CODE = "fiscalCode";
    private static final String PARAM_VOUCHER_CODE = "voucherCode";
    private static final String PARAM_CLAIMTYPE = "claimType";
    private static final String PARAM_USERPIN = "userPin";

    private static final String PARAM_START_DATE = "startDate";
    private static final String PARAM_END_DATE = "endDate";
    private static final String PARAM_LAST_UPDATE_DATE = "lastUpdateDate";
    private static final String PARAM_DEVICEID = "deviceId";
    private static final String PARAM_ITEM_ID = "itemId";
    private static final String PARAM_DEVICE_ALIAS = "deviceAlias";
    private static final String PARAM_DEVICE_BRAND = "deviceBrand";
    private static final String PARAM_DEVICE_MODEL = "deviceModel";
    private static final String PARAM_ACCOUNT_DEVICE_ID = "accountDeviceId";
    private static final String PARAM_BOOKMARK = "bookmark";
    private static final String PARAM_DELTA_THRESHOLD = "deltaThreshold";
    private static final String PARAM_ACCOUNTDEVICEVERSION = "accountDeviceVersion";

    private static final String PARAM_APPVERSION = "appVersion";
    /**
     * Same string as PARAM_APPVERSION; either constant addresses the same map entry.
     */
    private static final String PARAM_DEVICEAPPVERSION = "appVersion";
    private static final String PARAM_DEVICEOSFIRMVERSION = "deviceOsFirmVersion";
    private static final String PARAM_DEVICE_YEAR = "deviceYear";
    private static final String PARAM_DEVICETYPE = "deviceType";
    private static final String PARAM_DEVICEMODEL = "deviceModel";
    private static final String PARAM_DEVICEMAKE = "deviceMake";
    private static final String PARAM_DEVICE_VERSION = "deviceVersion";

    private static final String PARAM_PROMO = "promo";
    private static final String PARAM_MONTH_PERIOD = "monthPeriod";
    private static final String PARAM_LANGUAGE = "lang";

    //Account
    private static final String PARAM_USERNAME = "username";
    /**
     * Same string as PARAM_DEVICEID, which stopContent uses; the two names are interchangeable on
     * the wire.
     */
    private static final String PARAM_DEVICE_ID = "deviceId";
    private static final String PARAM_DEVICE_TYPE = "deviceType";
    private static final String PARAM_DEVICE_ACTION = "deviceAction";
    private static final String PARAM_COOKIE = "cookie";
    private static final String PARAM_CONTENT_ID = "contentId";
    private static final String PARAM_CONTENT_TITLE = "contentTitle";
    private static final String PARAM_CP_ID = "cp_id";
    private static final String PARAM_ROW_ID = "rowId";
    private static final String PARAM_SO_ID = "so_id";

    private static final String PARAM_CATEGORY_ID = "categoryId";
    private static final String PARAM_IS_FAVORITE = "isFavorite";

    private static final String PARAM_GUARD_COOKIE = "guardCookie";
    private static final String PARAM_GUARD_DEVICE_ID = "guardDeviceId";

    private static final String PARAM_MAX_RESULT = "maxResult";

    private static final String PARAM_REMINDERWINDOWHOURS = "reminderWindowHours";

    private static final String PARAM_USER_ID = "userId";
    private static final String PARAM_USER_STATUS = "userStatus";
    private static final String PARAM_IS_ADMIN = "isAdmin";
    private static final String PARAM_PURCHASE_ENABLED = "purchaseEnabled";

    private static final String PARAM_OLDPASSWORD = "oldPassword";
    private static final String PARAM_NEWPASSWORD = "newPassword";
    private static final String PARAM_RESETFLAG = "resetFlag";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_EXTERNALACTION = "externalAction";

    private static final String PARAM_REQJSON = "reqJSON";
    private static final String PARAM_REQUESTJSON = "requestJson";
    private static final String PARAM_SKIP_INF_SPAN = "skipInfSpan";
    private static final String PARAM_PERSISTENT = "persistent";
    private static final String PARAM_UPCOMINGCONTENTSENABLED = "upcomingContentsEnabled";

    /**
     * Same strings as PARAM_SKIP_INF_SPAN, PARAM_GUARD_COOKIE and PARAM_GUARD_DEVICE_ID;
     * checkContentRights uses this set and checkAggregatedContentRights the other, yet the server
     * receives identical names.
     */
    private static final String PARAM_SKIPINFSPAN = "skipInfSpan";
    private static final String PARAM_GUARDCOOKIE = "guardCookie";
    private static final String PARAM_GUARDDEVICEID = "guardDeviceId";

    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_ACCOUNT_DEVICE_ID_TYPE = "accountDeviceIdType";
    private static final String PARAM_PAIRING_ENABLED_FLAG = "pairingEnabled";
    private static final String PARAM_OPERATINGSYSTEM = "operatingSystem";
    private static final String PARAM_DEVICE_VENDOR = "deviceVendor";

    private static final String PARAM_CRM_ACCOUNT_ID = "crmAccountId";

    private static final String PARAM_MEDIATYPE = "mediaType";
    private static final String PARAM_ASSETNAME = "assetName";

    private static final String PARAM_CAPTCHA_CODE = "captchaCode";

    private static final String PARAM_VOUCHER_ID = "voucherID";

    // set series recording
    private static final String PARAM_EXTERNALCHANNELID = "externalChannelId";

    // update recording
    private static final String PARAM_RECORDID = "recordId";
    private static final String PARAM_STARTDELTATIME = "startDeltaTime";
    private static final String PARAM_PROGRAMENDTIME = "programEndTime";

    // stop recording
    private static final String PARAM_RECORDINGSTARTTIME = "recordingStartTime";

    private static final String PARAM_REMINDER_ID = "reminderId";
    private static final String PARAM_ISINAPP = "isInAPP";

    private static final String PARAM_CALLER = "caller";
    private static final String PARAM_PKG_TYPE_ID = "pkgTypeId";

    private static final String PARAM_ISPRIMARY = "isPrimary";

    //profile
    private static final String PARAM_PROFILE_FIRSTNAME = "firstName";
    private static final String PARAM_PROFILE_SURNAME = "surname";
    private static final String PARAM_PROFILE_BIRTHDATE = "birthDate";
    private static final String PARAM_PROFILE_GENDER = "gender";
    private static final String PARAM_PROFILE_COUNTRY = "country";
    private static final String PARAM_PROFILE_FAVOURITETEAM = "favouriteTeam";
    private static final String PARAM_PROFILE_REMEMBERPURCHASEPIN = "rememberPurchasePin";
    private static final String PARAM_PROFILE_PINCODE = "pinCode";
    private static final String PARAM_PROFILE_MOBILEPHONE = "mobilePhone";
    private static final String PARAM_PROFILE_CUSTATTRIBUTE_LIST = "customAttributes";
    private static final String PARAM_PROFILE_PROVINCE_ID = "geoProvinceId";
    private static final String PARAM_PROFILE_CITY_ID = "goeCityId";
    private static final String PARAM_PROFILE_ZIPCODE_ID = "geoZipCodeId";
    private static final String PARAM_PROFILE_BILLPROVINCE_ID = "billProvinceId";
    private static final String PARAM_PROFILE_BILLCITY_ID = "billCityId";
    private static final String PARAM_PROFILE_BILLZIPCODE_ID = "billZipCodeId";

    private static final String PARAM_PROFILE_STATE_ID = "geoStateId";
    private static final String PARAM_PROFILE_COUNTRY_ID = "geoCountryId";
    private static final String PARAM_PROFILE_PAYMENTTYPEID = "paymentTypeId";
    private static final String PARAM_PROFILE_BILLSTATE_ID = "billStateId";
    private static final String PARAM_PROFILE_BILLCOUNTRY_ID = "billCountryId";

    private static final String PARAM_PROFILE_MARKETINGFLAG = "marketingFlag";
    private static final String PARAM_PROFILE_NEWSLETTERS = "newsLetters";

    private static final String PARAM_PROFILE_USERADDRESS = "userAddress";
    private static final String PARAM_PROFILE_STATE = "state";

    private static final String PARAM_PROFILE_CITY = "city";
    private static final String PARAM_PROFILE_FISCALCODE = "fiscalCode";
    private static final String PARAM_PROFILE_EMAIL = "email";
    private static final String PARAM_PROFILE_PCFLAG = "pcFlag";

    private static final String PARAM_PROFILE_PCLEVELEPG = "pcLevelEpg";
    private static final String PARAM_PROFILE_PCLEVELVOD = "pcLevelVod";
    private static final String PARAM_PROFILE_PARENTALCONTROLPIN = "parentalControlPin";
    private static final String PARAM_PROFILE_NEWPARENTALCONTROLPIN = "newParentalControlPin";
    private static final String PARAM_PROFILE_NEWPURCHASEPIN = "newPurchasePin";
    private static final String PARAM_PROFILE_PURCHASEPIN = "purchasePin";
    private static final String PARAM_PROFILE_NEWSUBSCRIPTIONS = "newSubscriptions";

    /**
     * Y/N encoding for every boolean flag this class sends; a null Boolean is handled per method,
     * either by omitting the key or by putting a null value.
     */
    private static final String NO = "N";
    private static final String YES = "Y";

    /**
     * Both collaborators are injected once and never reassigned, so one UserAPI instance always
     * talks to the same configuration and HTTP stack; the class keeps no other state between
     * calls.
     */
    private final ConfigManager configManager;
    private final HttpManager httpManager;

    /**
     * Stores the collaborators without null checks; a null argument only surfaces later as a
     * NullPointerException from the first request method that uses it.
     */
    public UserAPI(ConfigManager configManager, HttpManager httpManager) {
        this.configManager = configManager;
        this.httpManager = httpManager;
    }

    public void addFavourtie(int id, boolean favorite, ResponseListener<JSONObject, AVSResponse> lis) {
    }

    /**
     * Needs no parameters of its own, so null is passed as the extra-parameter map and the URL
     * carries only whatever ConfigManager adds for the action.
     */
    public void checkSession(ResponseListener<JSONObject, AVSResponse> lis) {
        URL url = this.configManager.createUrl("CheckSession", null);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void getAccountDeviceList(String username, String deviceAction,
                                     ResponseListener<JSONObject, AVSResponse> lis) {
        // URL
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Both values are put even when null or empty, so the key is present in the map with that
        // value.
        extraUrlParams.put(PARAM_USERNAME, username);
        extraUrlParams.put(PARAM_DEVICE_ACTION, deviceAction);
        URL url = this.configManager.createUrl("GetAccountDeviceList", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }


    public void getFamilyAccountList(String deviceId, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Sent under the deviceId key; the value is put even when null.
        extraUrlParams.put(PARAM_DEVICE_ID, deviceId);

        URL url = this.configManager.createUrl("GetFamilyAccountList", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    /**
     * API Get Favorite Contents
     */
    public void getFavoriteContents(ResponseListener<JSONObject, AVSResponse> lis) {
        // Takes no arguments, so the URL is built from the action name alone with a null parameter
        // map.
        URL url = this.configManager.createUrl("GetFavoriteContents", null);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    /**
     * Checks whether a content is in the favorite list.
     */
    public void getIsFavoriteContent(int contentId, String rowId, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();

        // Only strictly positive ids are sent; a contentId of 0 or any negative number leaves the
        // contentId key out, while rowId is always put, even when null.
        if (contentId > 0) {
            extraUrlParams.put(PARAM_CONTENT_ID, String.valueOf(contentId));
        }

        extraUrlParams.put(PARAM_ROW_ID, rowId);

        URL url = this.configManager.createUrl("GetIsFavoriteContent", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void getPaymentHistory(long startDate, long endDate, String caller, String pkgTypeId, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();

        // -1 is the "not set" marker for both dates: a value of -1 or lower omits the key, while 0
        // is kept, so startDate 0 is sent as "0".
        if (startDate > -1) {
            extraUrlParams.put(PARAM_START_DATE, String.valueOf(startDate));
        }

        if (endDate > -1) {
            extraUrlParams.put(PARAM_END_DATE, String.valueOf(endDate));
        }

        // caller and pkgTypeId are put unconditionally, null included.
        extraUrlParams.put(PARAM_CALLER, caller);
        extraUrlParams.put(PARAM_PKG_TYPE_ID, pkgTypeId);

        URL url = this.configManager.createUrl("GetPaymentHistory", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void getProfile(String crmAccountId, String username, String deviceType, ResponseListener<JSONObject, AVSResponse> callback) {
        final HashMap<String, String> extraUrlParams = new HashMap<>();
        // TextUtils.isEmpty treats both null and "" as empty, so either identifier is sent only
        // when it has content; deviceType is put regardless.
        if (!TextUtils.isEmpty(crmAccountId)) {
            extraUrlParams.put(PARAM_CRM_ACCOUNT_ID, crmAccountId);
        }

        if (!TextUtils.isEmpty(username)) {
            extraUrlParams.put(PARAM_USERNAME, username);
        }

        extraUrlParams.put(PARAM_DEVICE_TYPE, deviceType);

        URL url = this.configManager.createUrl("GetProfile", extraUrlParams);
        Log.d(TAG, "URL = " + url.getUrl());
        httpManager.getJson(url.getUrl(), callback);
    }

    /* Gets the platform properties from the middleware for the given device type. */
    public void getProperties(String middewareURL, String deviceType, ResponseListener<JSONObject, AVSResponse> callback) {
        // Builds the parameter map by hand because this URL is not created through ConfigManager;
        // the channel value is read from the configuration property of the same name.
        final Map<String, String> extraUrlParams = new HashMap<>();
        extraUrlParams.put(PARAM_DEVICE_TYPE, deviceType);
        extraUrlParams.put("channel", configManager.getProperty("channel"));
        // The base URL comes from the caller, so this request can reach a middleware other than
        // the one ConfigManager would address.
        final URL url = URL.create(middewareURL + AGL_PLATFORM_GET_PROPERTIES, true);

        // Copies every map entry onto the URL; HashMap iteration order is unspecified, so the
        // order of parameters in the final query string can vary between runs.
        for (Map.Entry param : extraUrlParams.entrySet()) {
            url.param((String) param.getKey(), (String) param.getValue());
        }

        final String urlString = url.getUrl();
        // Logged through Timber rather than android.util.Log as the other methods do.
        Timber.d("URL: " + urlString);
        httpManager.getJson(urlString, callback);
    }

    public void getRentedMovies(String deviceType, ResponseListener<JSONObject, AVSResponse> callback) {

        // Built from the action name alone, with a null parameter map.
        URL url = this.configManager.createUrl("GetRentedMovies", null);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), callback);
    }


    public void setPaymentMethod(String productCode, PaymentType.PaymentMethod paymentType, String fiscalCode, String voucherCode, PaymentType.Selection selection, ResponseListener<JSONObject, AVSResponse> callback) {

        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Values are put unconditionally, so a null productCode, fiscalCode or voucherCode becomes
        // a key with a null value.
        extraUrlParams.put(PARAM_PRODUCT_CODE, productCode);
        // paymentType must be non-null because toString() is called on it directly; a null here
        // throws NullPointerException before any request is made.
        extraUrlParams.put(PARAM_PAYM_METHOD, paymentType.toString());
        extraUrlParams.put(PARAM_FISCAL_CODE, fiscalCode);
        extraUrlParams.put(PARAM_VOUCHER_CODE, voucherCode);
        // selection is optional: when it is null the claimType key is left out entirely.
        if (selection != null) {
            extraUrlParams.put(PARAM_CLAIMTYPE, selection.toString());
        }

        URL url = this.configManager.createUrl("SetPaymentMethod", extraUrlParams);

        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), callback);

    }

    public void stopContent(int id, String type, String section, int bookmark, int deltaThreshold,
                            Integer so_id, ConfigManager configManager, String userID, String countryCode, StopContentTrigger stopContentTrigger, PlaybackType playbackType, String productName, String productId,
                            ResponseListener<JSONObject, AVSResponse> callback) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // -1 marks an absent content id, bookmark or delta threshold; any value of -1 or below
        // omits the key, and 0 is sent as "0".
        if (id > -1) {
            extraUrlParams.put(PARAM_CONTENT_ID, String.valueOf(id));
        }

        extraUrlParams.put(PARAM_TYPE, type);
        extraUrlParams.put(PARAM_SECTION, section);

        if (bookmark > -1) {
            extraUrlParams.put(PARAM_BOOKMARK, String.valueOf(bookmark));
        }

        if (deltaThreshold > -1) {
            extraUrlParams.put(PARAM_DELTA_THRESHOLD, String.valueOf(deltaThreshold));
        }

        // so_id is tri-state in effect: null or negative puts the key with a null value, anything
        // else is sent as its decimal string, for example 12 becomes "12".
        extraUrlParams.put(PARAM_SO_ID, (so_id == null || so_id < 0) ? null : String.valueOf(so_id));
        // These device properties are read from the configManager argument, which shadows the
        // field inside this method, so the caller decides which configuration supplies them and
        // which one builds the URL.
        extraUrlParams.put(PARAM_DEVICEID, configManager.getProperty("accountDeviceId"));
        extraUrlParams.put(PARAM_DEVICE_VERSION, configManager.getProperty("accountDeviceVersion"));
        extraUrlParams.put(PARAM_APPVERSION, configManager.getProperty("appVersion"));
        extraUrlParams.put(PARAM_DEVICE_YEAR, configManager.getProperty("deviceYear"));
        extraUrlParams.put(PARAM_DEVICETYPE, configManager.getProperty("deviceType"));
        extraUrlParams.put(PARAM_DEVICEMODEL, configManager.getProperty("accountDeviceModel"));
        extraUrlParams.put(PARAM_DEVICE_VENDOR, configManager.getProperty("deviceMake"));
        // userID and countryCode use literal key names and are put even when null.
        extraUrlParams.put("userID", userID);
        extraUrlParams.put("countryCode", countryCode);

        // stopContentTrigger and playbackType must be non-null because alias() is called on them;
        // an alias that is null or empty is then dropped by addOptionalParam rather than sent.
        addOptionalParam(extraUrlParams, "stopContentTrigger", stopContentTrigger.alias());
        addOptionalParam(extraUrlParams, "playbackType", playbackType.alias());
        addOptionalParam(extraUrlParams, "productName", productName);
        addOptionalParam(extraUrlParams, "productId", productId);
        // The URL is created from the configManager argument, not the field, and this request is
        // not logged.
        URL url = configManager.createUrl("StopContent", extraUrlParams);

        httpManager.getJson(url.getUrl(), callback);
    }

    /**
     * Puts the value only when it has content: null and "" both return early, so for example
     * productName "" leaves no productName key, while " " is kept because it is not empty.
     */
    private static void addOptionalParam(Map<String, String> extraUrlParams, String param, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        extraUrlParams.put(param, value);
    }

    public void updateDeviceDetail(String account_device_id, String device_alias, String device_brand, String device_model, ResponseListener<JSONObject, AVSResponse> lis) {
        // URL
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // All four device details are put unconditionally, so a null alias, brand or model becomes
        // a key with a null value.
        extraUrlParams.put(PARAM_ACCOUNT_DEVICE_ID, account_device_id);
        extraUrlParams.put(PARAM_DEVICE_ALIAS, device_alias);
        extraUrlParams.put(PARAM_DEVICE_BRAND, device_brand);
        extraUrlParams.put(PARAM_DEVICE_MODEL, device_model);
        URL url = this.configManager.createUrl("UpdateDeviceDetail", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);
    }

    public void updateProfile(String profileFirstName,
                              String profileSurname, Long profileBirthDate, String profileGender,
                              String profileCountry, String userFavTeam,
                              String profileParentalControlFlag, String profileParentalControlLevelVod,
                              String profileParentalControlLevelEpg,
                              String newParentalControlPin, String parentalControlPin,
                              String newPurchasePin, String purchasePin, Integer paymentTypeID,
                              Boolean newsubscriptions, Boolean subscriptionRenew, Boolean newsletters,
                              Boolean personalisedServices, Boolean paramMarketingFlag,
                              Boolean thirdPartiesFlag, Boolean rememberPurchasePin,
                              String countryAddress, String stateAddress, String cityAddress, String zipCode,
                              String fiscalCode, String userMobile, String customerEmail,
                              String serializedCustomAttributes,
                              Integer profileCountryId, Integer profileStateId, Integer profileProvinceId,
                              Integer profileCityId, Integer profileZipCodeId,
                              Integer profileBillCountryId, Integer profileBillStateId, Integer profileBillProvinceId,
                              Integer profileBillCityId, Integer profileBillZipCodeId, String cap, String preferredLanguage,
                              String addressNumber,
                              ResponseListener<JSONObject, AVSResponse> lis) {
        //Setup parameters
        HashMap<String, String> extraUrlParams = new HashMap<>();

        // Every profile field goes into one map that becomes the body of a postJson request rather
        // than a query string.
        extraUrlParams.put(PARAM_PROFILE_FIRSTNAME, profileFirstName);
        extraUrlParams.put(PARAM_PROFILE_SURNAME, profileSurname);
        // A birth date is sent only when it is non-null and not below 0; null and -1 both leave
        // the birthDate key out.
        if (profileBirthDate != null && profileBirthDate > -1) {
            extraUrlParams.put(PARAM_PROFILE_BIRTHDATE, String.valueOf(profileBirthDate));
        }
        extraUrlParams.put(PARAM_PROFILE_GENDER, profileGender);
        extraUrlParams.put(PARAM_PROFILE_COUNTRY, profileCountry);
        extraUrlParams.put(PARAM_PROFILE_FAVOURITETEAM, userFavTeam);
        // A HashMap keeps one value per key, so the preferredLanguage argument put later replaces
        // this null.
        extraUrlParams.put(PARAM_PREFERREDLANGUAGE, null);
        extraUrlParams.put(PARAM_PROFILE_PCFLAG, profileParentalControlFlag);
        extraUrlParams.put(PARAM_PROFILE_PCLEVELVOD, profileParentalControlLevelVod);
        extraUrlParams.put(PARAM_PROFILE_PCLEVELEPG, profileParentalControlLevelEpg);
        extraUrlParams.put(PARAM_PROFILE_NEWPARENTALCONTROLPIN, newParentalControlPin);
        extraUrlParams.put(PARAM_PROFILE_PARENTALCONTROLPIN, parentalControlPin);
        extraUrlParams.put(PARAM_PROFILE_NEWPURCHASEPIN, newPurchasePin);
        extraUrlParams.put(PARAM_PROFILE_PURCHASEPIN, purchasePin);

        // paymentTypeId follows the same rule as the birth date: null or negative omits the key.
        if (paymentTypeID != null && paymentTypeID > -1) {
            extraUrlParams.put(PARAM_PROFILE_PAYMENTTYPEID, String.valueOf(paymentTypeID));
        }

        // Each of these Boolean flags is tri-state: null puts the key with a null value, true
        // sends Y and false sends N.
        extraUrlParams.put(PARAM_PROFILE_NEWSUBSCRIPTIONS, newsubscriptions == null ? null : newsubscriptions ? YES : NO);
        extraUrlParams.put(PARAM_PROFILE_SUBSCRIPTIONRENEW, subscriptionRenew == null ? null : subscriptionRenew ? YES : NO);
        extraUrlParams.put(PARAM_PROFILE_NEWSLETTERS, newsletters == null ? null : newsletters ? YES : NO);
        extraUrlParams.put(PARAM_PROFILE_PERSONALIZEDSERVICESFLAG, personalisedServices == null ? null : personalisedServices ? YES : NO);
        extraUrlParams.put(PARAM_PROFILE_MARKETINGFLAG, paramMarketingFlag == null ? null : paramMarketingFlag ? YES : NO);
        extraUrlParams.put(PARAM_PROFILE_THIRDPARTIESFLAG, thirdPartiesFlag == null ? null : thirdPartiesFlag ? YES : NO);
        extraUrlParams.put(PARAM_PROFILE_REMEMBERPURCHASEPIN, rememberPurchasePin == null ? null : rememberPurchasePin ? YES : NO);
        extraUrlParams.put(PARAM_PROFILE_USERADDRESS, countryAddress);
        extraUrlParams.put(PARAM_PROFILE_STATE, stateAddress);
        extraUrlParams.put(PARAM_PROFILE_CITY, cityAddress);
        extraUrlParams.put(PARAM_PROFILE_PINCODE, zipCode);
        extraUrlParams.put(PARAM_PROFILE_FISCALCODE, fiscalCode);
        extraUrlParams.put(PARAM_PROFILE_MOBILEPHONE, userMobile);
        extraUrlParams.put(PARAM_PROFILE_EMAIL, customerEmail);

        extraUrlParams.put(PARAM_PROFILE_CUSTATTRIBUTE_LIST, serializedCustomAttributes);

        // Geographic ids, home and billing alike, use negative numbers as well as null to mean "no
        // value": both put the key with a null value, while 0 and above are sent as decimal
        // strings.
        extraUrlParams.put(PARAM_PROFILE_COUNTRY_ID, profileCountryId == null || profileCountryId < 0 ? null : String.valueOf(profileCountryId));
        extraUrlParams.put(PARAM_PROFILE_STATE_ID, profileStateId == null || profileStateId < 0 ? null : String.valueOf(profileStateId));
        extraUrlParams.put(PARAM_PROFILE_PROVINCE_ID, profileProvinceId == null || profileProvinceId < 0 ? null : String.valueOf(profileProvinceId));
        extraUrlParams.put(PARAM_PROFILE_CITY_ID, profileCityId == null || profileCityId < 0 ? null : String.valueOf(profileCityId));
        extraUrlParams.put(PARAM_PROFILE_ZIPCODE_ID, profileZipCodeId == null || profileZipCodeId < 0 ? null : String.valueOf(profileZipCodeId));

        extraUrlParams.put(PARAM_PROFILE_BILLCOUNTRY_ID, profileBillCountryId == null || profileBillCountryId < 0 ? null : String.valueOf(profileBillCountryId));
        extraUrlParams.put(PARAM_PROFILE_BILLSTATE_ID, profileBillStateId == null || profileBillStateId < 0 ? null : String.valueOf(profileBillStateId));
        extraUrlParams.put(PARAM_PROFILE_BILLPROVINCE_ID, profileBillProvinceId == null || profileBillProvinceId < 0 ? null : String.valueOf(profileBillProvinceId));
        extraUrlParams.put(PARAM_PROFILE_BILLCITY_ID, profileBillCityId == null || profileBillCityId < 0 ? null : String.valueOf(profileBillCityId));
        extraUrlParams.put(PARAM_PROFILE_BILLZIPCODE_ID, profileBillZipCodeId == null || profileBillZipCodeId < 0 ? null : String.valueOf(profileBillZipCodeId));

        // cap, preferredLanguage and addressNumber are put unconditionally, null included.
        extraUrlParams.put(PARAM_CAP, cap);
        extraUrlParams.put(PARAM_PREFERREDLANGUAGE, preferredLanguage);

        extraUrlParams.put(PARAM_ADDRESSNUMBER, addressNumber);

        // No parameters go into the URL here; the whole map travels as the POST body passed to
        // postJson.
        URL url = this.configManager.createUrl("UpdateProfile", null);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.postJson(url.getUrl(), extraUrlParams, lis);
    }

    public void addSubAccount(String username, String password, String email, String pcLevelEpg,
                              String pcLevelVod, boolean isAdmin, boolean purchaseEnabled, ResponseListener<JSONObject, AVSResponse> lis) {
        // URL
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // username, email and both parental-control levels are put unconditionally; only the
        // password is conditional.
        extraUrlParams.put(PARAM_USERNAME, username);
        // A null or empty password is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(password)) {
            extraUrlParams.put(PARAM_PASSWORD, password);
        }
        extraUrlParams.put(PARAM_EMAIL, email);
        extraUrlParams.put(PARAM_PROFILE_PCLEVELEPG, pcLevelEpg);
        extraUrlParams.put(PARAM_PROFILE_PCLEVELVOD, pcLevelVod);
        // isAdmin and purchaseEnabled are primitives, so both flags are always sent, as Y or N.
        extraUrlParams.put(PARAM_IS_ADMIN, isAdmin ? YES : NO);
        extraUrlParams.put(PARAM_PURCHASE_ENABLED, purchaseEnabled ? YES : NO);

        URL url = this.configManager.createUrl("AddSubAccount", extraUrlParams);
        // The URL carries the password, so it is not logged
        Log.d(TAG, "AddSubAccount request");

        httpManager.getJson(url.getUrl(), lis);
    }

    public void updateSubAccountProfile(int id, int userStatus, String email, String pcLevelEpg, String pcLevelVod,
                                        Boolean isAdmin, Boolean purchaseEnabled, ResponseListener<JSONObject, AVSResponse> lis) {
        // URL
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // -1 is the "not set" marker: an id or userStatus of -1 or lower omits the key, while 0 is
        // sent.
        if (id > -1) {
            extraUrlParams.put(PARAM_USER_ID, String.valueOf(id));
        }

        if (userStatus > -1) {
            extraUrlParams.put(PARAM_USER_STATUS, String.valueOf(userStatus));
        }

        extraUrlParams.put(PARAM_EMAIL, email);
        extraUrlParams.put(PARAM_PROFILE_PCLEVELEPG, pcLevelEpg);
        extraUrlParams.put(PARAM_PROFILE_PCLEVELVOD, pcLevelVod);
        // Unlike updateProfile, a null Boolean here omits the key altogether instead of putting it
        // with a null value.
        if (isAdmin != null) {
            extraUrlParams.put(PARAM_IS_ADMIN, isAdmin ? YES : NO);
        }

        if (purchaseEnabled != null) {
            extraUrlParams.put(PARAM_PURCHASE_ENABLED, purchaseEnabled ? YES : NO);
        }

        URL url = this.configManager.createUrl("UpdateSubAccountProfile", extraUrlParams);
        Log.d(TAG, "URL " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void changePassword(String oldPassword, String newPassword, Boolean resetFlag, String email,
                               String username, String token, String externalAction, ResponseListener<JSONObject, AVSResponse> lis) {
        // Request preparation
        HashMap<String, String> extraUrlParams = new HashMap<>();

        // Each string field is optional and is sent only when neither null nor empty, so one
        // method serves several flows depending on which of oldPassword, newPassword, email,
        // username, token and externalAction are supplied.
        if (!TextUtils.isEmpty(oldPassword)) {
            extraUrlParams.put(PARAM_OLDPASSWORD, oldPassword);
        }

        if (!TextUtils.isEmpty(newPassword)) {
            extraUrlParams.put(PARAM_NEWPASSWORD, newPassword);
        }

        // resetFlag is unboxed here, so it must be non-null; a null throws NullPointerException
        // before the request is built.
        extraUrlParams.put(PARAM_RESETFLAG, resetFlag ? YES : NO);

        if (!TextUtils.isEmpty(email)) {
            extraUrlParams.put(PARAM_EMAIL, email);
        }

        if (!TextUtils.isEmpty(username)) {
            extraUrlParams.put(PARAM_USERNAME, username);
        }

        if (!TextUtils.isEmpty(token)) {
            extraUrlParams.put(PARAM_TOKEN, token);
        }

        if (!TextUtils.isEmpty(externalAction)) {
            extraUrlParams.put(PARAM_EXTERNALACTION, externalAction);
        }

        // Like updateProfile, the parameters go in the POST body, not the URL.
        URL url = this.configManager.createUrl("ChangePassword", null);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.postJson(url.getUrl(), extraUrlParams, lis);
    }

    public void checkAggregatedContentRights(String reqJSON, String userPin, Boolean skipInfSpan,
                                             String guardCookie, String guardDeviceId, String customerHash, Boolean upcomingContentsEnabled,
                                             ResponseListener<JSONObject, AVSResponse> lis) {

        // Request preparation
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // reqJSON is passed through as one pre-serialized string; it and userPin are put even when
        // null.
        extraUrlParams.put(PARAM_REQJSON, reqJSON);
        extraUrlParams.put(PARAM_USERPIN, userPin);
        // A null skipInfSpan leaves the key out; otherwise it is sent as Y or N.
        if (skipInfSpan != null) {
            extraUrlParams.put(PARAM_SKIP_INF_SPAN, skipInfSpan ? YES : NO);
        }

        extraUrlParams.put(PARAM_GUARD_COOKIE, guardCookie);
        extraUrlParams.put(PARAM_GUARD_DEVICE_ID, guardDeviceId);

        // customerHash is sent under the persistent key.
        extraUrlParams.put(PARAM_PERSISTENT, customerHash);
        // Only an explicit TRUE adds the flag as Y; false and null both omit the key, so this
        // request never sends N for it.
        if (upcomingContentsEnabled != null && upcomingContentsEnabled == Boolean.TRUE) {
            extraUrlParams.put(PARAM_UPCOMINGCONTENTSENABLED, YES);
        }

        URL url = this.configManager.createUrl("CheckAggregatedContentRights", extraUrlParams);
        // The URL carries the user PIN, so it is not logged
        Log.d(TAG, "CheckAggregatedContentRights request");
        httpManager.getJson(url.getUrl(), lis);
    }

    public void checkContentRights(String cookie, Integer contentId, String contentProvId, String reqType, String userPin,
                                   Boolean skipInfSpan, String guardCookie, String guardDeviceId,
                                   String customerHash, Boolean upcomingContentsEnabled, ResponseListener<JSONObject, AVSResponse> lis) {
        // Request preparation
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // cookie, contentProvId, reqType and userPin are put unconditionally, null included.
        extraUrlParams.put(PARAM_COOKIE, cookie);

        // A null or negative contentId puts the key with a null value rather than omitting it.
        extraUrlParams.put(PARAM_CONTENT_ID, contentId == null || contentId < 0 ? null : String.valueOf(contentId));
        extraUrlParams.put(PARAM_CP_ID, contentProvId);
        extraUrlParams.put(PARAM_TYPE, reqType);
        extraUrlParams.put(PARAM_USERPIN, userPin);

        // Tri-state: null puts a null value, true sends Y, false sends N.
        extraUrlParams.put(PARAM_SKIPINFSPAN, skipInfSpan == null ? null : skipInfSpan ? YES : NO);

        extraUrlParams.put(PARAM_GUARDCOOKIE, guardCookie);
        extraUrlParams.put(PARAM_GUARDDEVICEID, guardDeviceId);

        extraUrlParams.put(PARAM_PERSISTENT, customerHash);

        // Unlike checkAggregatedContentRights, false is sent explicitly as N here; only null omits
        // the key.
        if (upcomingContentsEnabled != null) {
            extraUrlParams.put(PARAM_UPCOMINGCONTENTSENABLED, upcomingContentsEnabled ? YES : NO);
        }
        URL url = this.configManager.createUrl("CheckContentRights", extraUrlParams);
        // The URL carries the user PIN and cookies, so it is not logged
        Log.d(TAG, "CheckContentRights request");
        httpManager.getJson(url.getUrl(), lis);
    }

    public void checkPin(String userPin, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // The PIN is the only parameter besides what ConfigManager adds for the action.
        extraUrlParams.put(PARAM_USERPIN, userPin);
        URL url = this.configManager.createUrl("CheckPin", extraUrlParams);
        // The URL carries the user PIN, so it is not logged
        Log.d(TAG, "CheckPin request");
        httpManager.getJson(url.getUrl(), lis);
    }

    public void setFavouriteCategory(int categoryId, boolean isFavorite, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Only positive category ids are sent; 0 or a negative id leaves the key out, while the
        // favorite flag is always sent as Y or N.
        if (categoryId > 0) {
            extraUrlParams.put(PARAM_CATEGORY_ID, String.valueOf(categoryId));
        }
        extraUrlParams.put(PARAM_IS_FAVORITE, isFavorite ? YES : NO);
        URL url = this.configManager.createUrl("SetFavouriteCategory", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);
    }

    public void setFavorite(int contentId, boolean isFavorite, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();

        // Same rule as setFavouriteCategory: a contentId of 0 or below is omitted, and isFavorite
        // always goes out as Y or N.
        if (contentId > 0) {
            extraUrlParams.put(PARAM_CONTENT_ID, String.valueOf(contentId));
        }

        extraUrlParams.put(PARAM_IS_FAVORITE, isFavorite ? YES : NO);

        URL url = this.configManager.createUrl("SetFavorite", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void setFavoriteList(String reqJSON, Boolean favoriteList, Long parentalControlPin, Long userId, ResponseListener<JSONObject, AVSResponse> resp) {
        // Request preparation
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // reqJSON is a pre-serialized string put as-is; the Boolean argument is sent under
        // isPrimary as Y or N, and a null omits that key.
        extraUrlParams.put(PARAM_REQJSON, reqJSON);
        if (favoriteList != null) {
            extraUrlParams.put(PARAM_ISPRIMARY, favoriteList ? YES : NO);
        }

        if (parentalControlPin != null && parentalControlPin > -1) {
            extraUrlParams.put(PARAM_START_DATE, String.valueOf(parentalControlPin));
        }

        if (userId != null && userId > -1) {
            extraUrlParams.put(PARAM_END_DATE, String.valueOf(userId));
        }

        URL url = this.configManager.createUrl("SetFavoriteList", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), resp);
    }

    public void getPurchaseHistory(String itemType, String orderBy, String sortDirection, Integer startDate, Integer endDate, String androidInstanceID, String deviceType, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // The string arguments and the two Integers are put unconditionally, so null strings and
        // null Integers both become keys with null values.
        extraUrlParams.put(PARAM_ITEM_TYPE, itemType);
        extraUrlParams.put(PARAM_ORDER_BY, orderBy);
        extraUrlParams.put(PARAM_SORT_DIRECTION, sortDirection);
        extraUrlParams.put(PARAM_HITS, startDate == null ? null : String.valueOf(startDate));
        extraUrlParams.put(PARAM_OFFSET, endDate == null ? null : String.valueOf(endDate));
        extraUrlParams.put(PARAM_PROMO, androidInstanceID);
        extraUrlParams.put(PARAM_MONTH_PERIOD, deviceType);

        URL url = this.configManager.createUrl("GetPurchaseHistory", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);

    }

    public void getUserPaymentType(String itemId, String deviceTypeC, ResponseListener<JSONObject, AVSResponse> callback) {

        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Both arguments are put unconditionally, so a null becomes a key with a null value.
        extraUrlParams.put(PARAM_ITEM_ID, itemId);
        extraUrlParams.put(PARAM_ITEM_TYPE, deviceTypeC);

        URL url = this.configManager.createUrl("GetUserPaymentType", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), callback);

    }

    public void registerDevice(String accountDeviceIdType, boolean pairingEnabledFlag, String androidInstanceIDHash, String deviceModel, String apiToCheck, String token, String userName, ResponseListener<JSONObject, AVSResponse> lis) {
        // Request preparation
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Every argument is put unconditionally; pairingEnabledFlag is a primitive, so it is
        // always sent as Y or N.
        extraUrlParams.put(PARAM_ACCOUNT_DEVICE_ID_TYPE, accountDeviceIdType);
        extraUrlParams.put(PARAM_PAIRING_ENABLED_FLAG, pairingEnabledFlag ? YES : NO);
        extraUrlParams.put(PARAM_ACCOUNT_DEVICE_ID, androidInstanceIDHash);
        extraUrlParams.put(PARAM_DEVICE_MODEL, deviceModel);
        extraUrlParams.put(PARAM_OPERATINGSYSTEM, apiToCheck);
        extraUrlParams.put(PARAM_ACCOUNTDEVICEVERSION, token);
        extraUrlParams.put(PARAM_DEVICE_VENDOR, userName);

        URL url = this.configManager.createUrl("RegisterDevice", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);
    }

    /**
     * API Remove Device
     */
    public void removeDeviceAssociation(String username, String accountDeviceIdType, String accountDeviceId, String deviceBrand, String deviceId, ResponseListener<JSONObject, AVSResponse> callback) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // All five values are put as given, null included, with no checks on the arguments.
        extraUrlParams.put(PARAM_USERNAME, username);
        extraUrlParams.put(PARAM_ACCOUNT_DEVICE_ID_TYPE, accountDeviceIdType);
        extraUrlParams.put(PARAM_ACCOUNT_DEVICE_ID, accountDeviceId);
        extraUrlParams.put(PARAM_DEVICE_TYPE, deviceBrand);
        extraUrlParams.put(PARAM_DEVICE_ID, deviceId);

        URL url = this.configManager.createUrl("RemoveDeviceAssociation", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), callback);
    }

    /**
     * API Reset pin
     */
    public void resetPin(ResponseListener<JSONObject, AVSResponse> lis) {
        // Takes no parameters and, unlike most methods here, does not log its URL.
        URL url = this.configManager.createUrl("ResetPin", null);
        httpManager.getJson(url.getUrl(), lis);
    }

    public void retrievePaymentMethod(ResponseListener<JSONObject, AVSResponse> lis) {
        // No extra parameters; the URL is built from the action name alone.
        URL url = this.configManager.createUrl("RetrievePaymentMethod", null);
        Log.d(TAG, "URL = " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);
    }

    public void getRecordingList(Integer id, String typeOfRecording, String stateOfRecording, Integer seriesId, Integer howMany,
                                 Integer startIndex, String sortBy, Long startAfter, Long startBefore, ResponseListener<JSONObject, AVSResponse> lis) {
        // Every filter is optional: a null argument leaves its key out, so calling with all nulls
        // sends no filters at all.
        final HashMap<String, String> extraUrlParams = new HashMap<>();

        if (id != null) {
            extraUrlParams.put(PARAM_ID, String.valueOf(id));
        }
        if (typeOfRecording != null) {
            extraUrlParams.put(PARAM_TYPE_OF_RECORDING, typeOfRecording);
        }
        if (stateOfRecording != null) {
            extraUrlParams.put(PARAM_STATE_OF_RECORDING, stateOfRecording);
        }
        // For seriesId, howMany and startIndex a negative value still adds the key but with a null
        // value, which differs from passing null; for example howMany -1 puts howMany with a null
        // value, while a null howMany omits it.
        if (seriesId != null) {
            extraUrlParams.put(PARAM_SERIESID, seriesId < 0 ? null : String.valueOf(seriesId));
        }
        if (howMany != null) {
            extraUrlParams.put(PARAM_HOW_MANY, howMany < 0 ? null : String.valueOf(howMany));
        }
        if (startIndex != null) {
            extraUrlParams.put(PARAM_START_INDEX, startIndex < 0 ? null : String.valueOf(startIndex));
        }
        if (sortBy != null) {
            extraUrlParams.put(PARAM_SORT_BY, sortBy);
        }
        // The time bounds have no range check: any non-null Long, including a negative one, is
        // sent as its decimal string.
        if (startAfter != null) {
            extraUrlParams.put(PARAM_START_AFTER, String.valueOf(startAfter));
        }
        if (startBefore != null) {
            extraUrlParams.put(PARAM_START_BEFORE, String.valueOf(startBefore));
        }

        URL url = this.configManager.createUrl("GetRecordingList", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void deleteRecordings(String recordingItemList, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // The recording list arrives as one pre-serialized string and is passed through without
        // parsing.
        extraUrlParams.put(PARAM_RECORDING_ITEM_LIST, recordingItemList);
        URL url = this.configManager.createUrl("DeleteRecordings", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void getLastViewedContent(String productCode, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // The single argument is sent under the lang key; the no-argument overload further down
        // sends no parameters at all.
        extraUrlParams.put(PARAM_LANGUAGE, productCode);

        URL url = this.configManager.createUrl("GetLastViewedContent", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void useVoucher(String username, String captchaCode, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        extraUrlParams.put(PARAM_VOUCHER_ID, username);
        extraUrlParams.put(PARAM_CAPTCHA_CODE, captchaCode);

        URL url = this.configManager.createUrl("UseVoucher", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void getVoucher(String voucherID, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Same shape as reserveVoucher: one voucherID parameter, put even when null.
        extraUrlParams.put(PARAM_VOUCHER_ID, voucherID);
        URL url = this.configManager.createUrl("GetVoucher", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void reserveVoucher(String voucherID, ResponseListener<JSONObject, AVSResponse> lis) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // Identical parameter handling to getVoucher; only the action name differs.
        extraUrlParams.put(PARAM_VOUCHER_ID, voucherID);
        URL url = this.configManager.createUrl("ReserveVoucher", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }

    public void join(String firstName, String password, String token, String deviceMake, String deviceModel,
                     ResponseListener<JSONObject, AVSResponse> resp) {
        // Request preparation
        HashMap<String, String> extraUrlParams = new HashMap<>();
        extraUrlParams.put(PARAM_EMAIL, firstName);
        extraUrlParams.put(PARAM_PASSWORD, password);
        extraUrlParams.put(PARAM_TOKEN, token);
        extraUrlParams.put(PARAM_DEVICE_TYPE, deviceMake);
        extraUrlParams.put(PARAM_USERNAME, deviceModel);

        URL url = this.configManager.createUrl("Join", extraUrlParams);
        // The URL carries the password and token, so it is not logged
        Log.d(TAG, "Join request");
        httpManager.getJson(url.getUrl(), resp);
    }

    public void setSeriesRecording(String externalChannelId, String contentId, String deviceId, boolean username, Boolean typeOfRecording, Long stateOfRecording, ResponseListener<JSONObject, AVSResponse> callback) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // contentId is sent as seriesId, and externalChannelId and contentId are put even when
        // null.
        extraUrlParams.put(PARAM_EXTERNALCHANNELID, externalChannelId);
        extraUrlParams.put(PARAM_SERIESID, contentId);
        // The episode scope is optional: a null argument leaves the key out.
        if (deviceId != null) {
            extraUrlParams.put(PARAM_EPISODESCOPE, deviceId);
        }
        // This boolean is a primitive, so isChannelBound is always sent as Y or N.
        extraUrlParams.put(PARAM_ISCHANNELBOUND, username ? YES : NO);
        if (typeOfRecording != null) {
            extraUrlParams.put(PARAM_ENABLEAUTODELETE, typeOfRecording ? YES : NO);
        }
        if (stateOfRecording != null) {
            // Only a positive count is sent as a number; 0 or a negative value puts the key with a
            // null value, and a null Long omits it. For example 5 sends "5" and 0 sends null.
            extraUrlParams.put(PARAM_NREPISODESTOKEEP, stateOfRecording > 0 ? String.valueOf(stateOfRecording) : null);
        }
        URL url = this.configManager.createUrl("SetSeriesRecording", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), callback);
    }

    public void updateRecording(long recordId, long startDeltaTime, Boolean enableAutoDelete, ResponseListener<JSONObject, AVSResponse> lis) {
        final HashMap<String, String> extraUrlParams = new HashMap<>();
        // -1 marks an absent record id or start delta; 0 is a valid value and is sent.
        if (recordId > -1) {
            extraUrlParams.put(PARAM_RECORDID, String.valueOf(recordId));
        }
        if (startDeltaTime > -1) {
            extraUrlParams.put(PARAM_STARTDELTATIME, String.valueOf(startDeltaTime));
        }
        // A null Boolean omits enableAutoDelete; otherwise it is sent as Y or N.
        if (enableAutoDelete != null) {
            extraUrlParams.put(PARAM_ENABLEAUTODELETE, enableAutoDelete ? YES : NO);
        }
        final URL url = configManager.createUrl("UpdateRecording", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);

    }

    public void updateSeriesRecording(String contentId, Boolean typeOfRecording, Boolean isUserDefined, String deviceId, Long stateOfRecording, ResponseListener<JSONObject, AVSResponse> callback) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // The series id is always put, null included; every other field follows the same optional
        // rules as setSeriesRecording, except that isChannelBound is a Boolean here and is omitted
        // when null.
        extraUrlParams.put(PARAM_SERIESID, contentId);
        if (typeOfRecording != null) {
            extraUrlParams.put(PARAM_ENABLEAUTODELETE, typeOfRecording ? YES : NO);
        }
        if (isUserDefined != null) {
            extraUrlParams.put(PARAM_ISCHANNELBOUND, isUserDefined ? YES : NO);
        }
        if (deviceId != null) {
            extraUrlParams.put(PARAM_EPISODESCOPE, deviceId);
        }
        if (stateOfRecording != null) {
            extraUrlParams.put(PARAM_NREPISODESTOKEEP, stateOfRecording > 0 ? String.valueOf(stateOfRecording) : null);
        }
        URL url = this.configManager.createUrl("UpdateSeriesRecording", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), callback);

    }

    public void deleteSeriesRecordings(String value, Boolean productID, ResponseListener<JSONObject, AVSResponse> callback) {
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // The series id list is one pre-serialized string; the keepRecordings flag is omitted when
        // null, otherwise sent as Y or N.
        extraUrlParams.put(PARAM_SERIESIDLIST, value);
        if (productID != null) {
            extraUrlParams.put(PARAM_KEEPRECORDINGS, productID ? YES : NO);
        }
        URL url = this.configManager.createUrl("DeleteSeriesRecordings", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), callback);

    }

    public void startRecording(String externalChannelId, int id, long startTime, boolean username, ResponseListener<JSONObject, AVSResponse> callback) {
        final HashMap<String, String> extraUrlParams = new HashMap<>();
        // String.valueOf on a null String reference returns the text "null", so a null channel id
        // is sent as that four-letter string rather than omitted.
        extraUrlParams.put(PARAM_EXTERNALCHANNELID, String.valueOf(externalChannelId));
        extraUrlParams.put(PARAM_PROGRAMID, String.valueOf(id));
        // Here the cutoff is greater than 0, not greater than -1: a start time of 0 leaves the key
        // out.
        if (startTime > 0) {
            extraUrlParams.put(PARAM_PROGRAMSTARTTIME, String.valueOf(startTime));
        }
        // The primitive boolean is always sent as enableAutoDelete, Y or N.
        extraUrlParams.put(PARAM_ENABLEAUTODELETE, username ? YES : NO);
        final URL url = configManager.createUrl("StartRecording", extraUrlParams);
        httpManager.getJson(url.getUrl(), callback);
    }

    public void setRecording(String externalChannelId, int id, long startTime, long endTime, Boolean username, ResponseListener<JSONObject, AVSResponse> callback) {
        final HashMap<String, String> extraUrlParams = new HashMap<>();
        // As in startRecording, a null channel id becomes the text "null", and the program id is
        // always sent, even when negative.
        extraUrlParams.put(PARAM_EXTERNALCHANNELID, String.valueOf(externalChannelId));
        extraUrlParams.put(PARAM_PROGRAMID, String.valueOf(id));
        // Start and end times are sent only when strictly positive; 0 omits them.
        if (startTime > 0) {
            extraUrlParams.put(PARAM_PROGRAMSTARTTIME, String.valueOf(startTime));
        }
        if (endTime > 0) {
            extraUrlParams.put(PARAM_PROGRAMENDTIME, String.valueOf(endTime));
        }

        // The Boolean is unboxed, so it must be non-null; a null throws NullPointerException
        // before the request is made.
        extraUrlParams.put(PARAM_ENABLEAUTODELETE, username ? YES : NO);
        final URL url = configManager.createUrl("SetRecording", extraUrlParams);
        httpManager.getJson(url.getUrl(), callback);
        Log.d(TAG, "URL: " + url.getUrl());
    }

    public void stopRecording(long recordId, long startDeltaTime, long startTime, ResponseListener<JSONObject, AVSResponse> lis) {
        final HashMap<String, String> extraUrlParams = new HashMap<>();
        // All three values use -1 as the "not set" marker, and 0 is sent.
        if (recordId > -1) {
            extraUrlParams.put(PARAM_RECORDID, String.valueOf(recordId));
        }
        if (startDeltaTime > -1) {
            extraUrlParams.put(PARAM_STARTDELTATIME, String.valueOf(startDeltaTime));
        }
        if (startTime > -1) {
            extraUrlParams.put(PARAM_RECORDINGSTARTTIME, String.valueOf(startTime));
        }
        final URL url = configManager.createUrl("StopRecording", extraUrlParams);
        httpManager.getJson(url.getUrl(), lis);
    }


    public void getUserRecordingProfile(ResponseListener<JSONObject, AVSResponse> lis) {
        // Takes no parameters and is not logged.
        final URL url = configManager.createUrl("GetUserRecordingProfile", null);
        httpManager.getJson(url.getUrl(), lis);
    }

    public void getRecordingUrl(long recordId, String remoteDevice, String mediaType, ResponseListener<JSONObject, AVSResponse> lis) {
        final HashMap<String, String> extraUrlParams = new HashMap<>();
        // The record id is omitted when it is -1 or lower; the asset name and media type are put
        // even when null.
        if (recordId > -1) {
            extraUrlParams.put(PARAM_RECORDID, String.valueOf(recordId));
        }
        extraUrlParams.put(PARAM_ASSETNAME, remoteDevice);
        extraUrlParams.put(PARAM_MEDIATYPE, mediaType);

        final URL url = configManager.createUrl("GetRecordingUrl", extraUrlParams);
        httpManager.getJson(url.getUrl(), lis);
    }


    public void readLiveInfoFromNPVR(String assetName, String channelMapLastUpdateDate, ResponseListener<JSONObject, AVSResponse> lis) {

        // The URL is built from the action name alone, with a null parameter map.
        URL url = this.configManager.createUrl("ReadLiveInfoFromNPVR", null);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);

    }


    public void getRecRulesListAction(String itemId, long username, Record.Type itemType, Record.Type reminderAhead, Record.State recAheadSecs,
                                      long reminderWindowHours, ResponseListener<JSONObject, AVSResponse> lis) {
        // URL
        HashMap<String, String> extraUrlParams = new HashMap<>();

        // The two long arguments use -1 as the "not set" marker; 0 is sent.
        if (username > -1) {
            extraUrlParams.put(PARAM_ID, String.valueOf(username));
        }

        // The three enum arguments must be non-null because toString() is called on each; the
        // status string is put even when null.
        extraUrlParams.put(PARAM_STATUS, itemId);
        extraUrlParams.put(PARAM_CLAIMTYPE, itemType.toString());
        extraUrlParams.put(PARAM_TYPE_OF_RECORDING, reminderAhead.toString());
        extraUrlParams.put(PARAM_STATE_OF_RECORDING, recAheadSecs.toString());

        if (reminderWindowHours > -1) {
            extraUrlParams.put(PARAM_SERIES_ID, String.valueOf(reminderWindowHours));
        }

        URL url = this.configManager.createUrl("GetRecRulesList", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), lis);
    }


    public void getProductList(String productCode, Boolean refresh, ResponseListener<JSONObject, AVSResponse> lis) {

        HashMap<String, String> extraUrlParams = new HashMap<>();
        // The Boolean is tri-state: null puts isInAPP with a null value, true sends Y, false sends
        // N.
        extraUrlParams.put(PARAM_ITEM_TYPE, productCode);
        extraUrlParams.put(PARAM_ISINAPP, refresh == null ? null : refresh ? YES : NO);

        URL url = this.configManager.createUrl("GetProductList", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);
    }


    public void getDeviceInfo(ResponseListener<JSONObject, AVSResponse> lis) {

        // No extra parameters; the URL is built from the action name alone.
        URL url = this.configManager.createUrl("GetDeviceInfo", null);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);

    }


    public void reserveAccountCancellation(ResponseListener<JSONObject, AVSResponse> lis) {
        // Sends the cancellation action with no extra parameters; reserveCancellation below uses
        // the same action name with parameters.
        URL url = this.configManager.createUrl("ReserveAccountCancellation", null);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);

    }

    public void reserveCancellation(String channel, int solutionOfferId, String rollback, long time, ResponseListener<JSONObject, AVSResponse> lis) {
        // Request preparation
        HashMap<String, String> extraUrlParams = new HashMap<>();
        // These keys are literal strings rather than constants; channel and the offer id are
        // always put, the id even when negative, while rollback is sent only when non-empty.
        extraUrlParams.put("channel", channel);
        extraUrlParams.put("SolutionOfferID", String.valueOf(solutionOfferId));
        if (!TextUtils.isEmpty(rollback)) {
            extraUrlParams.put("rollback", rollback);
        }

        // Shares the ReserveAccountCancellation action with the no-argument method, so the two
        // differ only in the parameters they add.
        URL url = this.configManager.createUrl("ReserveAccountCancellation", extraUrlParams);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);
    }

    /**
     * Overload with no arguments: unlike the one-argument version, it sends no lang parameter,
     * passing null as the parameter map.
     */
    public void getLastViewedContent(ResponseListener<JSONObject, AVSResponse> lis){
        URL url = this.configManager.createUrl("GetLastViewedContent", null);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), lis);


    }
}

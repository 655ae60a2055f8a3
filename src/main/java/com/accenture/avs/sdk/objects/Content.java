/*
 * Holds one catalogue item's metadata. It can be filled from a JSON object, from an AVSContent
 * through from(), through setters, or back out of an Android Parcel. The JSON constructor maps
 * each key constant to a field: flag strings go through JSONUtils.convertYN, numbers through the
 * optX readers, and nested arrays become typed lists. Many getters turn null into 0 or "", and
 * several fall back between paired fields: contentSubType and objectSubtype, actors and
 * actorsList, expirationDate and contractEnd, categoryName and the category list. writeToParcel
 * and the Parcel constructor must handle fields in exactly the same order, because the stream
 * carries no field names.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;
import com.accenture.avs.sdk.objects.content.AVSContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Content implements IContent {
    // Key names looked up in the JSON object by the Content(JSONObject) constructor; changing a
    // value changes which server field feeds the matching member. Note that "promoId" sits under
    // KEY_PC_PROMO_ID and "totalResult" feeds the field totalResults.
    private static final String KEY_AUDIO_LANG_LIST = "audioLangList";
    private static final String KEY_CATEGORY_LIST = "categoryList";
    private static final String KEY_PACKAGE_LIST = "packageList";
    private static final String KEY_CHILD_LIST = "childList";
    private static final String KEY_SUBTITLES_LANG_LIST = "subtitlesLangList";
    private static final String KEY_EMF_ATTRIBUTE_LIST = "emfAttributeList";
    private static final String KEY_CHAPTER_LIST = "chapterList";
    private static final String KEY_SCENE_LIST = "sceneList";
    private static final String KEY_AVAILABLE_LANGUAGES = "availableLanguages";
    private static final String KEY_IS_ADULT = "isAdult";
    private static final String KEY_IS_HD = "isHD";
    private static final String KEY_IS_LAST_DAYS = "isLastDays";
    private static final String KEY_IS_NEW = "isNew";
    // KEY_IS_UPCOMING_CONTENTS and KEY_IS_UPCOMING_CONTENT further down are different keys: this
    // one feeds the Boolean isUpcomingContents, the other the String isUpcomingContent.
    private static final String KEY_IS_UPCOMING_CONTENTS = "isUpcomingContents";
    private static final String KEY_AVERAGE_RATING = "averageRating";
    private static final String KEY_DISCOUNTED_PRICE = "discountedPrice";
    private static final String KEY_PRICE = "price";
    private static final String KEY_USER_RATING = "userRating";
    private static final String KEY_HEADER_MESSAGE = "headerMessage";
    private static final String KEY_BROADCAST_DATE = "broadcastDate";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_CONTRACT_END = "contractEnd";
    private static final String KEY_CONTRACT_START = "contractStart";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_END_DATE = "endDate";
    private static final String KEY_EXPIRATIONDATE = "expirationDate";
    private static final String KEY_PACKAGE_ID = "packageId";
    private static final String KEY_PC_LEVEL = "pcLevel";
    private static final String KEY_PC_PROMO_ID = "promoId";
    private static final String KEY_SEASON_CONTENT_ID = "seasonContentId";
    private static final String KEY_SEASON_ID = "seasonId";
    private static final String KEY_SERIES = "series";
    private static final String KEY_SERIES_CONTENT_ID = "seriesContentId";
    private static final String KEY_TOTAL_RESULT = "totalResult";
    private static final String KEY_TOTAL_STARS = "totalStars";
    private static final String KEY_VALIDITY_PERIOD = "validityPeriod";
    private static final String KEY_START_DATE = "startDate";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_SYSTEM_TIME = "systemTime";
    private static final String KEY_ORIGINAL_AIR_DATE = "originalAirDate";
    private static final String KEY_BOOKMARK = "bookmark";
    private static final String KEY_BD_DATE = "bdDate";
    private static final String KEY_FAVOURITE_ID = "favouriteId";
    // Log tag for the debug messages written by toString and the Parcel constructor when JSON text
    // can't be handled.
    private static final String TAG = Content.class.getName();

    private static final String KEY_ISENCRYPTED = "isEncrypted";
    private static final String KEY_DIS_ALLOWED_ADV = "disAllowedAdv";
    private static final String KEY_DEFAULT_LANG = "defaultLang";
    private static final String KEY_ACTORS = "actors";
    private static final String KEY_ADDITIONAL_DATA = "additionalData";
    private static final String KEY_ADVTAGS = "advTags";
    private static final String KEY_AMAZON_URL = "amazonUrl";
    private static final String KEY_ANCHORS = "anchors";
    private static final String KEY_AUTHORS = "authors";
    private static final String KEY_AVAILABLE_ALSO = "availableAlso";
    private static final String KEY_BROADCAST_CHANNEL_NAME = "broadcastChannelName";
    private static final String KEY_BUNDLE_ACTION = "bundleAction";
    private static final String KEY_BUNDLE_CONTENT_ID = "bundleContentId";
    private static final String KEY_CATEGORY_NAME = "categoryName";
    private static final String KEY_CATEGORY_TYPE = "categoryType";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_CHANNEL_NAME = "channelName";
    private static final String KEY_CONTENT_DESCRIPTION = "contentDescription";
    private static final String KEY_CONTENT_NAME = "contentName";
    private static final String KEY_CONTENT_SUBTITLE = "contentSubtitle";
    private static final String KEY_CONTENT_TITLE = "contentTitle";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_CONTENT_SUB_TYPE = "contentSubtype";
    private static final String KEY_CONTENT_TYPOLOGY_NAME = "contentTypologyName";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_DIRECTORS = "directors";
    private static final String KEY_EDITORIAL_ICON_NAME = "editorialIconName";
    private static final String KEY_EPISODE_NUMBER = "episodeNumber";
    private static final String KEY_EPISODE_TITLE = "episodeTitle";
    private static final String KEY_EXTERNAL_CONTENT_ID = "externalContentId";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_GENRE = "genre";
    private static final String KEY_IS_PARENT = "isParent";
    private static final String KEY_IS_UPCOMING_CONTENT = "isUpcomingContent";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LATEST = "latest";
    private static final String KEY_LINK_MODE = "linkMode";
    private static final String KEY_LINK_URL = "linkUrl";
    private static final String KEY_LONG_DESCRIPTION = "longDescription";
    private static final String KEY_OBJECT_SUBTYPE = "objectSubtype";
    private static final String KEY_OBJECT_TYPE = "objectType";
    private static final String KEY_ON_AIR = "onAir";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_PC_EXTENDED_RATINGS = "pcExtendedRatings";
    private static final String KEY_PC_LEVEL_VOD = "pcLevelVod";
    private static final String KEY_PLATFORM_NAME = "platformName";
    private static final String KEY_POPULAR_EPISODE = "popularEpisode";
    private static final String KEY_SEARCH_KEYWORDS = "searchKeywords";
    private static final String KEY_SEASON = "season";
    private static final String KEY_SERIES_ID = "seriesId";
    private static final String KEY_SO_ID = "soId";
    private static final String KEY_SHORT_DESCRIPTION = "shortDescription";
    private static final String KEY_TECHNICAL_PACKAGE = "technicalPackage";
    private static final String KEY_TITLE_BRIEF = "titleBrief";
    private static final String KEY_TWITTER_URL = "twitterUrl";
    private static final String KEY_URL_PICTURES = "urlPictures";
    private static final String KEY_WIKIPEDIA_URL = "wikipediaUrl";
    private static final String KEY_YEAR = "year";
    private static final String KEY_CPID = "cpid";
    private static final String KEY_SECTION = "section";
    // Filled only through setAdvertCues; neither the JSON constructor, from() nor the parcel code
    // touches it, so it is null after unparcelling.
    private String advertCues;
    // Tri-state flags: null means the value was never set, and the parcel keeps that apart from
    // true and false with a third byte value.
    private Boolean isEncrypted;
    private Boolean isAdult;
    private Boolean isHD;
    // Primitive, unlike its sibling flags, so it has no unset state and the parcel stores it as a
    // single 0 or 1 byte.
    private boolean isLastDays;
    private Boolean isNew;
    private Boolean isUpcomingContents;
    // After JSON parsing these hold NaN rather than null when the key is missing, because
    // optDouble returns NaN for absent keys.
    private Double averageRating;
    private Double discountedPrice;
    private Double price;
    private Double userRating;
    private HeaderMessage headerMessage;
    // Boxed, so objects built by the no-arg constructor or by setters can leave them null; getters
    // such as getBookmark turn null into 0.
    private Integer bookmark;
    private Integer bdDate;
    private Integer categoryId;
    private Integer contentId;
    private Integer favouriteId;
    private Integer packageId;
    private Integer pcLevel;
    private Integer promoId;
    private Integer seasonContentId;
    private Integer seasonId;
    private Integer series;
    private Integer seriesContentId;
    private Integer totalResults;
    private Long broadcastDate;
    private Long contractEnd;
    private Long contractStart;
    private Long duration;
    private Long endDate;
    // Primitive; 0 counts as unset, and getExpirationDate then falls back to contractEnd.
    private long expirationDate;
    private Long startDate;
    private Long startTime;
    private Long systemTime;
    private Long totalStars;
    private Long validityPeriod;
    private Long originalAirDate;
    // The JSON constructor creates these as empty lists, not null, even when the key is absent.
    // They are null after the no-arg constructor, and null after unparcelling if the writer held
    // null.
    private List<Audio> audioList;
    private List<Category> categoryList;
    private List<Package> packageList;
    private List<Subtitle> subtitleList;
    private List<Child> childList;
    private List<EmfAttribute> emfAttributeList;
    private List<Chapter> chapterList;
    private List<Scene> sceneList;
    private List<Language> availableLanguageList;
    private String disAllowedAdv;
    private String defaultLang;
    private String actors;
    private String additionalData;
    private String advTags;
    private String amazonUrl;
    private String anchors;
    private String authors;
    private String availableAlso;
    private String broadcastChannelName;
    private String bundleAction;
    private String bundleContentId;
    private String categoryName;
    private String categoryType;
    private String channelId;
    private String channelName;
    private String contentDescription;
    private String contentName;
    private String contentSubType;
    private String contentSubtitle;
    private String contentTitle;
    private String contentType;
    private String contentTypologyName;
    private String country;
    private String description;
    private String directors;
    private String editorialIconName;
    private String episodeNumber;
    private String episodeTitle;
    private String externalContentId;
    private String filter;
    private String genre;
    private String isParent;
    private String isUpcomingContent;
    private String language;
    private String latest;

    private String linkMode;
    private String linkUrl;
    private String longDescription;

    // Public, unlike the other fields, so outside code can write it directly as well as through
    // setObjectSubtype.
    public String objectSubtype;
    private String objectType;
    private String onAir;
    private String orderId;
    private String pcExtendedRatings;
    private String pcLevelVod;
    private String platformName;
    private String popularEpisode;
    private String searchKeywords;
    private String season;
    private String seriesId;
    private String soId;
    private String shortDescription;
    // Read from the "technicalPackage" key and returned by getTechnicalPackage.
    private String technicalPackageId;
    private String titleBrief;
    private String twitterUrl;
    private String urlPictures;
    private String wikipediaUrl;
    private String year;
    private String cpid;
    private String section;
    // Source object kept for toString and carried through the parcel as text; it stays null when
    // the object is built any other way.
    private JSONObject json;


    // These fields have no JSON key; only setters and the parcel fill them.
    private String parentalAdvisory;
    private List<String> actorsList;
    private List<String> anchorsList;
    private List<String> authorsList;
    private List<String> directorsList;
    private List<ContentBundle> bundlesList;

    // Push-download settings, written only by setupPushDownloads and the Parcel constructor.
    private boolean pushDownloadable;
    private long pushDownloadStartTimeInMillis;
    private long pushDownloadElapsedTimestamp;
    private long pushDownloadExpiryElapsedMillis;
    private int pushDownloadBatteryLimit;
    private int pushDownloadGroupId;
    // Set only through setContentProvider and not written to the parcel.
    private String contentProvider;


    // Leaves every field at its default, so boxed fields and lists are null until set; the
    // null-tolerant getters return 0 or "" for many of them.
    public Content() {
    }

    // Stores the enum constant's name as the content type, e.g. Type.LIVE_EVENT becomes
    // "LIVE_EVENT", which Type.fromString maps back. type must be non-null, since toString is
    // called on it.
    public Content(Integer contentId, Type type, int categoryId) {
        this.contentId = contentId;
        this.contentType = type.toString();
        this.categoryId = categoryId;
    }

    // Same as the three-argument form plus a subtype name and chapter and scene lists, which are
    // stored as given, not copied; subtype must also be non-null.
    public Content(Integer contentId, Type type, SubType subtype, int categoryId, List<Chapter> chapterList, List<Scene> sceneList) {
        this.contentId = contentId;
        this.contentType = type.toString();
        this.contentSubType = subtype.toString();
        this.categoryId = categoryId;
        this.chapterList = chapterList;
        this.sceneList = sceneList;
    }

    /**
     * Create Content object from a JSON object.
     *
     * @param json the input JSON object
     */
    public Content(JSONObject json) {
        // With a null object every field keeps its default and toString later returns "".
        if (json == null) return;
        this.json = json;

        // Each flag is read as a string, "" when the key is missing, and handed to
        // JSONUtils.convertYN.
        this.isEncrypted = JSONUtils.convertYN(json.optString(KEY_ISENCRYPTED));
        this.isAdult = JSONUtils.convertYN(json.optString(KEY_IS_ADULT));
        this.isHD = JSONUtils.convertYN(json.optString(KEY_IS_HD));
        this.isLastDays = JSONUtils.convertYN(json.optString(KEY_IS_LAST_DAYS));
        this.isNew = JSONUtils.convertYN(json.optString(KEY_IS_NEW));
        this.isUpcomingContents = JSONUtils.convertYN(json.optString(KEY_IS_UPCOMING_CONTENTS));
        // optDouble yields NaN for a missing or non-numeric value, so these four Doubles are never
        // null here.
        this.averageRating = json.optDouble(KEY_AVERAGE_RATING);
        this.discountedPrice = json.optDouble(KEY_DISCOUNTED_PRICE);
        this.price = json.optDouble(KEY_PRICE);
        this.userRating = json.optDouble(KEY_USER_RATING);
        // A HeaderMessage is always built, even when the key is missing and optJSONObject hands it
        // null.
        this.headerMessage = new HeaderMessage(json.optJSONObject(KEY_HEADER_MESSAGE));
        // optInt and optLong give 0 for a missing or non-numeric value, so 0 also stands for
        // absent in these Integer and Long fields; e.g. no "bookmark" key leaves bookmark at 0,
        // not null.
        this.bookmark = json.optInt(KEY_BOOKMARK);
        this.bdDate = json.optInt(KEY_BD_DATE);
        this.broadcastDate = json.optLong(KEY_BROADCAST_DATE);
        this.categoryId = json.optInt(KEY_CATEGORY_ID);
        this.contentId = json.optInt(KEY_CONTENT_ID);
        this.contractEnd = json.optLong(KEY_CONTRACT_END);
        this.contractStart = json.optLong(KEY_CONTRACT_START);
        this.duration = json.optLong(KEY_DURATION);
        this.endDate = json.optLong(KEY_END_DATE);
        // expirationDate stays 0 when the key is missing, which makes getExpirationDate use
        // contractEnd instead.
        this.expirationDate = json.optLong(KEY_EXPIRATIONDATE);
        this.packageId = json.optInt(KEY_PACKAGE_ID);
        this.pcLevel = json.optInt(KEY_PC_LEVEL);
        this.promoId = json.optInt(KEY_PC_PROMO_ID);
        this.seasonContentId = json.optInt(KEY_SEASON_CONTENT_ID);
        this.seasonId = json.optInt(KEY_SEASON_ID);
        this.series = json.optInt(KEY_SERIES);
        this.seriesContentId = json.optInt(KEY_SERIES_CONTENT_ID);
        this.startDate = json.optLong(KEY_START_DATE);
        this.startTime = json.optLong(KEY_START_TIME);
        this.systemTime = json.optLong(KEY_SYSTEM_TIME);
        this.totalResults = json.optInt(KEY_TOTAL_RESULT);
        this.totalStars = json.optLong(KEY_TOTAL_STARS);
        this.validityPeriod = json.optLong(KEY_VALIDITY_PERIOD);

        // Each nested array becomes a list of wrapper objects, one per element and in order. An
        // element that is not a JSON object reaches the wrapper's constructor as null. When the
        // key is absent the list is still created, just empty.
        JSONArray audioLangListArray = json.optJSONArray(KEY_AUDIO_LANG_LIST);
        audioList = new ArrayList<>();
        if (audioLangListArray != null)
            for (Integer i = 0; i < audioLangListArray.length(); i++) {
                JSONObject object = audioLangListArray.optJSONObject(i);
                audioList.add(new Audio(object));
            }

        JSONArray categoryListArray = json.optJSONArray(KEY_CATEGORY_LIST);
        categoryList = new ArrayList<>();
        if (categoryListArray != null)
            for (Integer i = 0; i < categoryListArray.length(); i++) {
                JSONObject object = categoryListArray.optJSONObject(i);
                categoryList.add(new Category(object));
            }

        JSONArray packageListArray = json.optJSONArray(KEY_PACKAGE_LIST);
        packageList = new ArrayList<>();
        if (packageListArray != null)
            for (Integer i = 0; i < packageListArray.length(); i++) {
                JSONObject object = packageListArray.optJSONObject(i);
                packageList.add(new Package(object));
            }

        // childList also carries the variant list: getVariants reads only the first child's
        // variants.
        JSONArray childListArray = json.optJSONArray(KEY_CHILD_LIST);
        childList = new ArrayList<>();
        if (childListArray != null)
            for (Integer i = 0; i < childListArray.length(); i++) {
                JSONObject object = childListArray.optJSONObject(i);
                childList.add(new Child(object));
            }

        JSONArray subtitlesLangListArray = json.optJSONArray(KEY_SUBTITLES_LANG_LIST);
        subtitleList = new ArrayList<>();
        if (subtitlesLangListArray != null)
            for (Integer i = 0; i < subtitlesLangListArray.length(); i++) {
                JSONObject object = subtitlesLangListArray.optJSONObject(i);
                subtitleList.add(new Subtitle(object));
            }

        JSONArray emfAttributeListArray = json.optJSONArray(KEY_EMF_ATTRIBUTE_LIST);
        emfAttributeList = new ArrayList<>();
        if (emfAttributeListArray != null)
            for (Integer i = 0; i < emfAttributeListArray.length(); i++) {
                JSONObject object = emfAttributeListArray.optJSONObject(i);
                emfAttributeList.add(new EmfAttribute(object));
            }

        JSONArray chapterListArray = json.optJSONArray(KEY_CHAPTER_LIST);
        chapterList = new ArrayList<>();
        if (chapterListArray != null)
            for (Integer i = 0; i < chapterListArray.length(); i++) {
                JSONObject object = chapterListArray.optJSONObject(i);
                chapterList.add(new Chapter(object));
            }

        JSONArray sceneListArray = json.optJSONArray(KEY_SCENE_LIST);
        sceneList = new ArrayList<>();
        if (sceneListArray != null)
            for (Integer i = 0; i < sceneListArray.length(); i++) {
                JSONObject object = sceneListArray.optJSONObject(i);
                sceneList.add(new Scene(object));
            }

        JSONArray availableLanguagesArray = json.optJSONArray(KEY_AVAILABLE_LANGUAGES);
        availableLanguageList = new ArrayList<>();
        if (availableLanguagesArray != null)
            for (Integer i = 0; i < availableLanguagesArray.length(); i++) {
                JSONObject object = availableLanguagesArray.optJSONObject(i);
                availableLanguageList.add(new Language(object));
            }

        // optString returns "" for a missing key, so these String fields end up empty rather than
        // null; getters that test TextUtils.isEmpty treat both the same way.
        disAllowedAdv = json.optString(KEY_DIS_ALLOWED_ADV);
        defaultLang = json.optString(KEY_DEFAULT_LANG);
        actors = json.optString(KEY_ACTORS);
        additionalData = json.optString(KEY_ADDITIONAL_DATA);
        advTags = json.optString(KEY_ADVTAGS);
        amazonUrl = json.optString(KEY_AMAZON_URL);
        anchors = json.optString(KEY_ANCHORS);
        authors = json.optString(KEY_AUTHORS);
        availableAlso = json.optString(KEY_AVAILABLE_ALSO);
        broadcastChannelName = json.optString(KEY_BROADCAST_CHANNEL_NAME);
        bundleAction = json.optString(KEY_BUNDLE_ACTION);
        bundleContentId = json.optString(KEY_BUNDLE_CONTENT_ID);
        categoryName = json.optString(KEY_CATEGORY_NAME);
        categoryType = json.optString(KEY_CATEGORY_TYPE);
        channelId = json.optString(KEY_CHANNEL_ID);
        channelName = json.optString(KEY_CHANNEL_NAME);
        contentDescription = json.optString(KEY_CONTENT_DESCRIPTION);
        contentName = json.optString(KEY_CONTENT_NAME);
        contentSubType = json.optString(KEY_CONTENT_SUB_TYPE);
        contentSubtitle = json.optString(KEY_CONTENT_SUBTITLE);
        contentTitle = json.optString(KEY_CONTENT_TITLE);
        contentType = json.optString(KEY_CONTENT_TYPE);
        contentTypologyName = json.optString(KEY_CONTENT_TYPOLOGY_NAME);
        country = json.optString(KEY_COUNTRY);
        description = json.optString(KEY_DESCRIPTION);
        directors = json.optString(KEY_DIRECTORS);
        editorialIconName = json.optString(KEY_EDITORIAL_ICON_NAME);
        // Stays text here and is parsed to int only in getEpisodeNumber.
        episodeNumber = json.optString(KEY_EPISODE_NUMBER);
        episodeTitle = json.optString(KEY_EPISODE_TITLE);
        externalContentId = json.optString(KEY_EXTERNAL_CONTENT_ID);
        filter = json.optString(KEY_FILTER);
        genre = json.optString(KEY_GENRE);
        isParent = json.optString(KEY_IS_PARENT);
        isUpcomingContent = json.optString(KEY_IS_UPCOMING_CONTENT);
        language = json.optString(KEY_LANGUAGE);
        latest = json.optString(KEY_LATEST);
        linkMode = json.optString(KEY_LINK_MODE);
        linkUrl = json.optString(KEY_LINK_URL);
        // objectSubtype and contentSubType come from separate keys; getContentSubType and
        // getObjectSubtype each prefer one and fall back to the other.
        longDescription = json.optString(KEY_LONG_DESCRIPTION);
        objectSubtype = json.optString(KEY_OBJECT_SUBTYPE);
        objectType = json.optString(KEY_OBJECT_TYPE);
        onAir = json.optString(KEY_ON_AIR);
        orderId = json.optString(KEY_ORDER_ID);
        // The one Long read among these strings; optLong gives 0 when it is absent.
        originalAirDate = json.optLong(KEY_ORIGINAL_AIR_DATE);
        // Kept as one string; getPcExtendedRatings wraps it whole rather than splitting it.
        pcExtendedRatings = json.optString(KEY_PC_EXTENDED_RATINGS);
        pcLevelVod = json.optString(KEY_PC_LEVEL_VOD);
        platformName = json.optString(KEY_PLATFORM_NAME);
        popularEpisode = json.optString(KEY_POPULAR_EPISODE);
        searchKeywords = json.optString(KEY_SEARCH_KEYWORDS);
        // Season arrives as text; getSeason parses it to int on each call.
        season = json.optString(KEY_SEASON);
        seriesId = json.optString(KEY_SERIES_ID);
        soId = json.optString(KEY_SO_ID);
        shortDescription = json.optString(KEY_SHORT_DESCRIPTION);
        technicalPackageId = json.optString(KEY_TECHNICAL_PACKAGE);
        titleBrief = json.optString(KEY_TITLE_BRIEF);
        twitterUrl = json.optString(KEY_TWITTER_URL);
        urlPictures = json.optString(KEY_URL_PICTURES);
        wikipediaUrl = json.optString(KEY_WIKIPEDIA_URL);
        year = json.optString(KEY_YEAR);
        cpid = json.optString(KEY_CPID);
        section = json.optString(KEY_SECTION);
        // Read last, but in the parcel it sits right after totalResults.
        this.favouriteId = json.optInt(KEY_FAVOURITE_ID);
    }


    // Returns the tri-state flag as it is, so callers can get null; unboxing it without a check
    // throws NullPointerException.
    public Boolean isEncrypted() {
        return isEncrypted;
    }

    public Boolean isAdult() {
        return isAdult;
    }

    public Boolean isHD() {
        return isHD;
    }

    @Override
    public boolean isLastDays() {
        return isLastDays;
    }

    public Boolean isNew() {
        return isNew;
    }

    public Boolean isUpcomingContents() {
        return isUpcomingContents;
    }

    // Replaces the upcoming flag; null makes it unset again, which the parcel records as its third
    // state.
    public void upcomingContents(Boolean upcomingContents) {
        isUpcomingContents = upcomingContents;
    }

    // Can be NaN after JSON parsing when the key was missing, and null when the object was built
    // another way.
    public Double getAverageRating() {
        return averageRating;
    }

    public Double getDiscountedPrice() {
        return discountedPrice;
    }

    public Double getPrice() {
        return price;
    }

    // Returns the stored list itself, so changes made through it show in this object; after
    // setVariants on an empty item it is an immutable single-element list.
    @Override
    public List<Child> getChildList() {
        return childList;
    }

    public Double getUserRating() {
        return userRating;
    }

    /**
     * Set the content id
     *
     * @param contentId the content ID
     */
    public void setContentId(Integer contentId) {
        // Null is allowed; getContentId then reports 0.
        this.contentId = contentId;
    }

    // Not read from JSON nor parcelled, so the value exists only on this in-memory instance.
    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public void setAdvertCues(String advertCues) {
        this.advertCues = advertCues;
    }

    // Stores the id in Billing_ID_SD, which getPaidId returns, giving "" when null; it is not
    // written to the parcel.
    public void setPaidId(String billingIdSD) {
        this.Billing_ID_SD = billingIdSD;
    }

    // Copies the given categories into a new list, so later changes to the caller's list don't
    // affect this object; null leaves an empty list. getCategoryIds, getCategoryNames, getTags and
    // getCategoryName all read this list.
    public void setCategories(List<Category> newCategories) {
        categoryList = new ArrayList<>();
        if (newCategories != null) {
            categoryList.addAll(newCategories);
        }
    }

    public void setContentTitle(String newTitle) {
        this.contentTitle = newTitle;
    }

    public void setDescription(String newDescription) {
        this.description = newDescription;
    }

    public void setSection(String newSection) {
        this.section = newSection;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentSubType(String contentSubType) {
        this.contentSubType = contentSubType;
    }

    public void setContractStart(Long contractStart) {
        this.contractStart = contractStart;
    }

    public void setContractEnd(Long contractEnd) {
        this.contractEnd = contractEnd;
    }

    public void setExternalContentId(String externalContentId) {
        this.externalContentId = externalContentId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setTotalStars(Long totalStars) {
        this.totalStars = totalStars;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAvailableAlso(String availableAlso) {
        this.availableAlso = availableAlso;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    // Null is allowed; getPcLevel then returns 0.
    public void setPcLevel(Integer pcLevel) {
        this.pcLevel = pcLevel;
    }

    public void setPcLevelVod(String pcLevelVod) {
        this.pcLevelVod = pcLevelVod;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    // Writes the same categoryId field the constructors fill; getCategoryName uses it to pick a
    // name from the category list when categoryName is empty.
    public void setPrimaryCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }


    // Writes language, not defaultLang.
    public void setLanguage(String defaultLanguage) {
        this.language = defaultLanguage;
    }

    // Stored as decimal text, e.g. 3 becomes "3", which getSeason parses back to 3.
    public void setSeason(Integer season) {
        this.season = String.valueOf(season);
    }

    public void setEpisodeTitle(String title) {
        this.episodeTitle = title;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    // Copies into a fresh list. newList must be non-null, because addAll throws
    // NullPointerException on null. getActors joins this list only when the actors string is
    // empty.
    public void setActorsList(List<String> newList) {
        actorsList = new ArrayList<>();
        actorsList.addAll(newList);
    }

    // Copies like setActorsList; a null argument throws NullPointerException.
    public void setAnchorsList(List<String> newList) {
        anchorsList = new ArrayList<>();
        anchorsList.addAll(newList);
    }

    public void setAuthorsList(List<String> newList) {
        authorsList = new ArrayList<>();
        authorsList.addAll(newList);
    }

    // Copies like setActorsList; getDirectors joins this list with "," only when the directors
    // string is empty.
    public void setDirectorsList(List<String> newList) {
        directorsList = new ArrayList<>();
        directorsList.addAll(newList);
    }

    // Ends up holding the caller's list itself, not a copy, so null is stored as null and
    // getGroupOfBundlesId then returns "".
    public void setBundlesList(List<ContentBundle> bundlesList) {
        this.bundlesList = new ArrayList<>();
        this.bundlesList = bundlesList;
    }

    public void setParentalAdvisory(String parentalAdvisory) {
        this.parentalAdvisory = parentalAdvisory;
    }

    public void setAdvTags(String tags) {
        advTags = tags;
    }

    public HeaderMessage getHeaderMessage() {
        return headerMessage;
    }

    // Unboxes with 0 for null; after JSON parsing a missing key has already given 0.
    public int getBookmark() {
        return bookmark == null ? 0 : bookmark;
    }

    public Integer getBdDate() {
        return bdDate == null ? 0 : bdDate;
    }

    public Long getBroadcastDate() {
        return broadcastDate;
    }

    // categoryId is boxed; null maps to 0.
    @Override
    public int getPrimaryCategoryId() {
        return categoryId == null ? 0 : categoryId;
    }

    @Override
    public List<Integer> getCategoryIds() {
        // Builds a new list on each call in the order of categoryList; a null categoryList gives
        // an empty list, and duplicate ids are kept.
        List<Integer> list = new ArrayList<>();

        if (categoryList == null) return list;

        for (Category c : categoryList)
            list.add(c.getCategoryId());

        return list;
    }

    @Override
    public List<String> getCategoryNames() {
        // Same walk as getCategoryIds but collecting names; returns an empty, modifiable list when
        // there are no categories.
        List<String> list = new ArrayList<>();

        if (categoryList != null)
            for (Category c : categoryList)
                list.add(c.getCategoryName());

        return list;
    }


    // Backing field for setPaidId and getPaidId; kept out of JSON and the parcel.
    private String Billing_ID_SD;


    @Override
    public String getPaidId() {
        return Billing_ID_SD == null ? "" : Billing_ID_SD;
    }

    // Unboxes with 0 for null.
    @Override
    public int getContentId() {
        return contentId == null ? 0 : contentId;
    }

    @Override
    public Long getContractEnd() {
        // Returns a boxed 0 for null, so callers such as getExpirationDate can unbox it without a
        // check.
        return contractEnd == null ? new Long(0) : contractEnd;
    }

    @Override
    public Long getContractStart() {
        return contractStart == null ? new Long(0) : contractStart;
    }

    @Override
    public long getDuration() {
        return duration != null ? duration : 0;
    }

    public Long getEndDate() {
        return endDate;
    }

    @Override
    public long getExpirationDate() {
        // Picks expirationDate when it is positive, else contractEnd, which is 0 if null. E.g.
        // expirationDate 0 and contractEnd 1500 give 1500; expirationDate 5 gives 5 whatever
        // contractEnd holds.
        return expirationDate > 0 ? expirationDate : getContractEnd();
    }

    public Integer getPackageId() {
        // Like the other Integer getters here, null becomes 0 but the declared type stays Integer.
        return packageId == null ? 0 : packageId;
    }

    public Integer getPcLevel() {
        return pcLevel == null ? 0 : pcLevel;
    }

    public Integer getPromoId() {
        return promoId == null ? 0 : promoId;
    }

    public Integer getSeasonContentId() {
        return seasonContentId == null ? 0 : seasonContentId;
    }

    public Integer getSeasonId() {
        return seasonId == null ? 0 : seasonId;
    }

    public Integer getSeries() {
        return series == null ? 0 : series;
    }

    public Integer getSeriesContentId() {
        return seriesContentId == null ? 0 : seriesContentId;
    }

    @Override
    public long getStartDate() {
        // Unboxes to long with 0 for null.
        return startDate == null ? 0 : startDate;
    }

    public Long getStartTime() {
        // Unlike getStartDate, returns the boxed value, which can be null.
        return startTime;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public Integer getTotalResults() {
        return totalResults == null ? 0 : totalResults;
    }

    public Long getTotalStars() {
        return totalStars;
    }

    public Long getValidityPeriod() {
        return validityPeriod;
    }

    public List<Audio> getAudioLangList() {
        // Returns the field directly: null after the no-arg constructor, empty or filled after
        // JSON parsing.
        return audioList;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    @Override
    public List<Package> getPackageList() {
        return packageList;
    }

    public List<Subtitle> getSubtitlesLangList() {
        return subtitleList;
    }

    public List<EmfAttribute> getEmfAttributeList() {
        return emfAttributeList;
    }

    @Override
    public List<Chapter> getChapterList() {
        return chapterList;
    }

    public List<Scene> getSceneList() {
        return sceneList;
    }

    public List<Language> getAvailableLanguageList() {
        return availableLanguageList;
    }

    public String getDisAllowedAdv() {
        return disAllowedAdv;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    @Override
    public String getActors() {
        // Prefers the actors string read from JSON. Only if it is null or empty does it join
        // actorsList with ",", e.g. "" and [A, B] give "A,B". With neither it returns "".
        if (!TextUtils.isEmpty(actors))
            return actors;
        else
            return actorsList == null ? "" : TextUtils.join(",", actorsList);
    }

    @Override
    public List<String> getDirectorsList() {
        // Returns the stored list; null until setDirectorsList runs, and non-null after
        // unparcelling.
        return directorsList;
    }


    @Override
    public List<String> getActorsList() {
        return actorsList;
    }

    @Override
    public List<String> getTags() {
        // Category names in list order. When categoryList is null it returns the shared immutable
        // empty list, whereas getCategoryNames returns a fresh one.
        if (null != categoryList) {
            List<String> catNames = new ArrayList<>();
            for (Category category : categoryList) {
                catNames.add(category.getCategoryName());
            }

            return catNames;
        } else
            return Collections.emptyList();
    }



    @Override
    public List<String> getGenresList() {
        // Always returns an immutable empty list; the genre text is exposed only through getGenre.
        return Collections.emptyList();
    }

    /**
     * @return the variant list
     */
    @Override
    public List<? extends IVariant> getVariants() {
        // Variants live on the first child only, so later children are ignored; a null or empty
        // childList gives an immutable empty list.
        if (childList == null || childList.isEmpty()) return Collections.emptyList();
        else return childList.get(0).getVariantList();
    }

    @Override
    public String getGroupOfBundlesId() {
        // Returns the id of the first bundle whose isContentType reports GROUP_OF_BUNDLES, as
        // text; "" when bundlesList is null or no bundle matches.
        if (bundlesList == null) return "";
        for (ContentBundle bundle : bundlesList)
            if (bundle.isContentType(ContentBundle.BUNDLE_TYPE.GROUP_OF_BUNDLES))
                return String.valueOf(bundle.bundleId);

        return "";
    }

    /**
     * @param variants the variant list to set
     */
    @Override
    public void setVariants(List<? extends IVariant> variants) {
        // With no children, a single new Child is created to carry the variants. The list from
        // Collections.singletonList is immutable, so adding children to childList afterwards
        // throws UnsupportedOperationException.
        if (childList == null || childList.isEmpty())
            childList = Collections.singletonList(new Child());

        // The raw cast lets any IVariant subtype list through to setVariantList; element types are
        // not checked here.
        childList.get(0).setVariantList((List) variants);
    }

    @Override
    public String getAdditionalData() {
        return additionalData;
    }

    @Override
    public String getAdvTags() {
        return advTags;
    }

    public String getAmazonUrl() {
        return amazonUrl;
    }

    public String getAnchors() {
        return anchors;
    }

    public String getAuthors() {
        return authors;
    }

    public String getAvailableAlso() {
        return availableAlso;
    }

    public String getBroadcastChannelName() {
        return broadcastChannelName;
    }

    public String getBundleAction() {
        return bundleAction;
    }

    public String getBundleContentId() {
        return bundleContentId;
    }

    @Override
    public String getCategoryName() {
        // Uses categoryName when it is non-empty. Otherwise, if categoryId is positive, it looks
        // the name up in categoryList; else it returns "". E.g. categoryName "" and categoryId 12
        // find the Category whose id is 12.
        if (!TextUtils.isEmpty(categoryName)) {
            return categoryName;
        }
        if (categoryId != null && categoryId > 0) {
            return getCategoryNameById();
        }
        return "";
    }

    private String getCategoryNameById() {
        // Compares both ids through String.valueOf, so boxed and primitive ids of equal value
        // match. The first match wins, and "" comes back when nothing matches or the list is null.
        if (categoryList != null) {
            for (Category category : categoryList) {
                if (String.valueOf(category.getCategoryId()).equals(String.valueOf(categoryId))) {
                    return category.getCategoryName();
                }
            }
        }
        return "";
    }

    @Override
    public String getCategoryType() {
        return categoryType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentName() {
        return contentName;
    }

    @Override
    public String getContentSubType() {
        // Prefers contentSubType and falls back to objectSubtype, the reverse of getObjectSubtype;
        // e.g. contentSubType "" and objectSubtype "MAIN" give "MAIN". Returns "" when both are
        // empty.
        if (!TextUtils.isEmpty(contentSubType))
            return contentSubType;
        else if (!TextUtils.isEmpty(objectSubtype))
            return objectSubtype;
        else
            return "";
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    @Override
    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * Get the content type
     *
     * @return content type name
     */
    @Override
    public String getContentType() {
        // Null becomes ""; an empty string from JSON passes through unchanged.
        return contentType == null ? "" : contentType;
    }

    public String getContentTypologyName() {
        return contentTypologyName;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getDirectors() {
        // Same rule as getActors: the directors string first, else directorsList joined with ",",
        // else "".
        if (!TextUtils.isEmpty(directors))
            return directors;
        else
            return directorsList == null ? "" : TextUtils.join(",", directorsList);
    }

    public String getEditorialIconName() {
        return editorialIconName;
    }

    @Override
    public int getEpisodeNumber() {
        // Parses the stored text. Null or "" gives 0, while non-numeric text such as "2a" throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(episodeNumber))
            return Integer.parseInt(episodeNumber);
        else
            return 0;
    }

    @Override
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public String getExternalContentId() {
        return externalContentId;
    }

    public String getFilter() {
        return filter;
    }

    @Override
    public String getGenre() {
        return genre;
    }

    public String getIsParent() {
        return isParent;
    }

    public String getIsUpcomingContent() {
        return isUpcomingContent;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatest() {
        return latest;
    }

    public String getLinkMode() {
        return linkMode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public String getObjectSubtype() {
        // Prefers objectSubtype, then contentSubType, and turns null into ""; e.g. objectSubtype
        // null and contentSubType "TRAILER" give "TRAILER".
        String result = "";
        if (!TextUtils.isEmpty(objectSubtype))
            result = objectSubtype;
        else
            result = contentSubType;

        return TextUtils.isEmpty(result) ? "" : result;
    }

    public void setObjectSubtype(String newValue) {
        objectSubtype = newValue;
    }

    @Override
    public String getObjectType() {
        return objectType;
    }

    @Override
    public String getParentalAdvisory() {
        return parentalAdvisory;
    }

    public String getOnAir() {
        return onAir;
    }

    @Override
    public int getOrderId() {
        // Same parse rule as getEpisodeNumber: empty gives 0, and non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(orderId) ? 0 : Integer.parseInt(orderId);
    }

    public Long getOriginalAirDate() {
        return originalAirDate;
    }

    @Override
    public List<String> getPcExtendedRatings() {
        // Wraps the whole string as a single element without splitting it, so comma-joined text
        // from from() stays one entry, e.g. "A,B" gives ["A,B"]. A null field gives a one-element
        // list holding null. The list is fixed-size.
        return Arrays.asList(pcExtendedRatings);
    }

    @Override
    public String getPcLevelVod() {
        return pcLevelVod;
    }

    public String platformName() {
        return platformName;
    }

    public String getPopularEpisode() {
        return popularEpisode;
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    @Override
    public int getSeason() {
        // Parses the season text; empty gives 0, and non-numeric text throws
        // NumberFormatException. setSeason writes the text this reads.
        if (!TextUtils.isEmpty(season))
            return Integer.parseInt(season);
        else
            return 0;
    }

    @Override
    public String getSeriesId() {
        // Null becomes "", which matches from(), where a series id of 0 is stored as "".
        return TextUtils.isEmpty(seriesId) ? "" : seriesId;
    }

    public String getSoId() {
        return soId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTechnicalPackage() {
        return technicalPackageId;
    }

    public String getTitleBrief() {
        return titleBrief;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setUrlPictures(String newUrl) {
        this.urlPictures = newUrl;
    }

    @Override
    public String getPictureId() {
        // Returns the urlPictures text, which comes from JSON, from() or setUrlPictures.
        return urlPictures;
    }

    public String wikipediaUrl() {
        return wikipediaUrl;
    }

    @Override
    public String getYear() {
        return year;
    }

    public String getCpid() {
        return cpid;
    }

    public Integer getFavouriteId() {
        // Null becomes 0; after JSON parsing a missing key already gives 0.
        return favouriteId == null ? 0 : favouriteId;
    }

    @Override
    public String getSection() {
        return section;
    }

    @Override
    public void setupPushDownloads(int groupId, long pushDownloadStartTimeInMillis, long pushDownloadElapsedTimestamp, long pushDownloadExpiryElapsed, int batteryLimit) {
        // Marks the item as push-downloadable and records its group, timing and battery settings
        // in one step. Only this method and the Parcel constructor write these fields, so once it
        // has been called, isPushDownloadable stays true for this instance.
        this.pushDownloadable = true;
        this.pushDownloadGroupId = groupId;
        this.pushDownloadStartTimeInMillis = pushDownloadStartTimeInMillis;
        this.pushDownloadElapsedTimestamp = pushDownloadElapsedTimestamp;
        this.pushDownloadExpiryElapsedMillis = pushDownloadExpiryElapsed;
        this.pushDownloadBatteryLimit = batteryLimit;
    }

    @Override
    public boolean isPushDownloadable() {
        return pushDownloadable;
    }

    @Override
    public long getPushDownloadStartTime() {
        return pushDownloadStartTimeInMillis;
    }

    @Override
    public long getPushDownloadElapsedTimestamp() {
        return pushDownloadElapsedTimestamp;
    }

    @Override
    public long getPushDownloadExpiryElapsed() {
        return pushDownloadExpiryElapsedMillis;
    }

    @Override
    public int getPushDownloadBatteryLimit() {
        return pushDownloadBatteryLimit;
    }

    @Override
    public int getPushDownloadGroupId() {
        return pushDownloadGroupId;
    }

    @Override
    public String toString() {
        // Pretty-prints the source JSON with an indent of 3 spaces, and gives "" when the object
        // was not built from JSON. If the indented form fails, it logs at debug level and falls
        // back to the compact form.
        if (json == null) {
            return "";
        } else {
            try {
                return json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "toString: ", e);
                return json.toString();
            }
        }
    }

    @Override
    public String getContentProvider() {
        return contentProvider;
    }

    @Override
    public String getAdvertCues() {
        return advertCues;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    protected Content(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. A change on one side must
        // be made on the other, or every field that follows is misread.
        byte tmpIsEncrypted = in.readByte();
        // Byte 2 encodes null, 1 true and 0 false, matching the writer.
        isEncrypted = tmpIsEncrypted == 2 ? null : tmpIsEncrypted != 0;
        byte tmpIsAdult = in.readByte();
        isAdult = tmpIsAdult == 2 ? null : tmpIsAdult != 0;
        byte tmpIsHD = in.readByte();
        isHD = tmpIsHD == 2 ? null : tmpIsHD != 0;
        // Primitive flag, one byte with no null state.
        isLastDays = in.readByte() != 0;
        byte tmpIsNew = in.readByte();
        isNew = tmpIsNew == 2 ? null : tmpIsNew != 0;
        byte tmpIsUpcomingContents = in.readByte();
        isUpcomingContents = tmpIsUpcomingContents == 2 ? null : tmpIsUpcomingContents != 0;
        // A presence byte precedes each boxed number: 0 means null and no value follows, otherwise
        // the value is read next.
        averageRating = in.readByte() == 0 ? null : in.readDouble();
        discountedPrice = in.readByte() == 0 ? null : in.readDouble();
        price = in.readByte() == 0 ? null : in.readDouble();
        userRating = in.readByte() == 0 ? null : in.readDouble();
        // readValue reads the type tag that writeValue stored and rebuilds the object with
        // HeaderMessage's class loader.
        headerMessage = (HeaderMessage) in.readValue(HeaderMessage.class.getClassLoader());
        bookmark = in.readByte() == 0 ? null : in.readInt();
        bdDate = in.readByte() == 0 ? null : in.readInt();
        categoryId = in.readByte() == 0 ? null : in.readInt();
        contentId = in.readByte() == 0 ? null : in.readInt();
        packageId = in.readByte() == 0 ? null : in.readInt();
        pcLevel = in.readByte() == 0 ? null : in.readInt();
        promoId = in.readByte() == 0 ? null : in.readInt();
        seasonContentId = in.readByte() == 0 ? null : in.readInt();
        seasonId = in.readByte() == 0 ? null : in.readInt();
        series = in.readByte() == 0 ? null : in.readInt();
        seriesContentId = in.readByte() == 0 ? null : in.readInt();
        totalResults = in.readByte() == 0 ? null : in.readInt();
        // favouriteId sits here, after totalResults, mirroring the writer rather than the JSON
        // order.
        favouriteId = in.readByte() == 0 ? null : in.readInt();
        broadcastDate = in.readByte() == 0 ? null : in.readLong();
        contractEnd = in.readByte() == 0 ? null : in.readLong();
        contractStart = in.readByte() == 0 ? null : in.readLong();
        duration = in.readByte() == 0 ? null : in.readLong();
        endDate = in.readByte() == 0 ? null : in.readLong();
        // Primitive, so no presence byte.
        expirationDate = in.readLong();
        startDate = in.readByte() == 0 ? null : in.readLong();
        startTime = in.readByte() == 0 ? null : in.readLong();
        systemTime = in.readByte() == 0 ? null : in.readLong();
        totalStars = in.readByte() == 0 ? null : in.readLong();
        validityPeriod = in.readByte() == 0 ? null : in.readLong();
        originalAirDate = in.readByte() == 0 ? null : in.readLong();
        // Flag 0x01 means a list follows; otherwise the field is null and nothing else was written
        // for it.
        if (in.readByte() == 0x01) {
            audioList = new ArrayList<>();
            in.readList(audioList, Audio.class.getClassLoader());
        } else {
            audioList = null;
        }
        if (in.readByte() == 0x01) {
            categoryList = new ArrayList<>();
            in.readList(categoryList, Category.class.getClassLoader());
        } else {
            categoryList = null;
        }
        if (in.readByte() == 0x01) {
            packageList = new ArrayList<>();
            in.readList(packageList, Package.class.getClassLoader());
        } else {
            packageList = null;
        }
        if (in.readByte() == 0x01) {
            subtitleList = new ArrayList<>();
            in.readList(subtitleList, Subtitle.class.getClassLoader());
        } else {
            subtitleList = null;
        }
        if (in.readByte() == 0x01) {
            childList = new ArrayList<>();
            in.readList(childList, Child.class.getClassLoader());
        } else {
            childList = null;
        }
        if (in.readByte() == 0x01) {
            emfAttributeList = new ArrayList<>();
            in.readList(emfAttributeList, EmfAttribute.class.getClassLoader());
        } else {
            emfAttributeList = null;
        }
        if (in.readByte() == 0x01) {
            chapterList = new ArrayList<>();
            in.readList(chapterList, Chapter.class.getClassLoader());
        } else {
            chapterList = null;
        }
        if (in.readByte() == 0x01) {
            sceneList = new ArrayList<>();
            in.readList(sceneList, Scene.class.getClassLoader());
        } else {
            sceneList = null;
        }
        if (in.readByte() == 0x01) {
            availableLanguageList = new ArrayList<>();
            in.readList(availableLanguageList, Language.class.getClassLoader());
        } else {
            availableLanguageList = null;
        }
        // Parcel strings carry their own null marker, so these need no presence byte.
        disAllowedAdv = in.readString();
        defaultLang = in.readString();
        actors = in.readString();
        additionalData = in.readString();
        advTags = in.readString();
        amazonUrl = in.readString();
        anchors = in.readString();
        authors = in.readString();
        availableAlso = in.readString();
        broadcastChannelName = in.readString();
        bundleAction = in.readString();
        bundleContentId = in.readString();
        categoryName = in.readString();
        categoryType = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        contentDescription = in.readString();
        contentName = in.readString();
        contentSubType = in.readString();
        contentSubtitle = in.readString();
        contentTitle = in.readString();
        contentType = in.readString();
        contentTypologyName = in.readString();
        country = in.readString();
        description = in.readString();
        directors = in.readString();
        editorialIconName = in.readString();
        episodeNumber = in.readString();
        episodeTitle = in.readString();
        externalContentId = in.readString();
        filter = in.readString();
        genre = in.readString();
        isParent = in.readString();
        isUpcomingContent = in.readString();
        language = in.readString();
        latest = in.readString();
        linkMode = in.readString();
        linkUrl = in.readString();
        longDescription = in.readString();
        objectSubtype = in.readString();
        objectType = in.readString();
        onAir = in.readString();
        orderId = in.readString();
        pcExtendedRatings = in.readString();
        pcLevelVod = in.readString();
        platformName = in.readString();
        popularEpisode = in.readString();
        searchKeywords = in.readString();
        season = in.readString();
        seriesId = in.readString();
        soId = in.readString();
        shortDescription = in.readString();
        technicalPackageId = in.readString();
        titleBrief = in.readString();
        twitterUrl = in.readString();
        urlPictures = in.readString();
        wikipediaUrl = in.readString();
        year = in.readString();
        cpid = in.readString();
        section = in.readString();
        try {
            // The string is consumed before parsing, so a parse failure leaves json null without
            // shifting the reads that follow.
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
        parentalAdvisory = in.readString();
        // These lists are created empty before reading, so the fields are never null afterwards.
        actorsList = new ArrayList<>();
        in.readList(actorsList, String.class.getClassLoader());
        anchorsList = new ArrayList<>();
        in.readList(anchorsList, String.class.getClassLoader());
        authorsList = new ArrayList<>();
        in.readList(authorsList, String.class.getClassLoader());
        directorsList = new ArrayList<>();
        in.readList(directorsList, String.class.getClassLoader());
        bundlesList = new ArrayList<>();
        in.readList(bundlesList, ContentBundle.class.getClassLoader());
        // The push-download settings close the stream, matching the last writes of writeToParcel.
        pushDownloadable = in.readByte() != 0;
        pushDownloadStartTimeInMillis = in.readLong();
        pushDownloadElapsedTimestamp = in.readLong();
        pushDownloadExpiryElapsedMillis = in.readLong();
        pushDownloadBatteryLimit = in.readInt();
        pushDownloadGroupId = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them; contentProvider,
        // advertCues and the paid id are not written. Tri-state flags become 2 for null, 1 for
        // true and 0 for false.
        dest.writeByte((byte) (isEncrypted == null ? 0x2 : isEncrypted ? 0x1 : 0x0));
        dest.writeByte((byte) (isAdult == null ? 0x2 : isAdult ? 0x1 : 0x0));
        dest.writeByte((byte) (isHD == null ? 0x2 : isHD ? 0x1 : 0x0));
        // Primitive flag, written as a single 0 or 1.
        dest.writeByte((byte) (isLastDays ? 0x1 : 0x0));
        dest.writeByte((byte) (isNew == null ? 0x2 : isNew ? 0x1 : 0x0));
        dest.writeByte((byte) (isUpcomingContents == null ? 0x2 : isUpcomingContents ? 0x1 : 0x0));
        // Each boxed number gets a presence byte: 0 for null with nothing after it, else 1
        // followed by the value.
        if (averageRating == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(averageRating);
        }
        if (discountedPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(discountedPrice);
        }
        if (price == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(price);
        }
        if (userRating == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(userRating);
        }
        // writeValue stores a type tag with the value, so null is kept too and readValue can
        // rebuild it.
        dest.writeValue(headerMessage);
        if (bookmark == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(bookmark);
        }
        if (bdDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(bdDate);
        }
        if (categoryId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(categoryId);
        }
        if (contentId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contentId);
        }
        if (packageId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(packageId);
        }
        if (pcLevel == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(pcLevel);
        }
        if (promoId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(promoId);
        }
        if (seasonContentId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(seasonContentId);
        }
        if (seasonId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(seasonId);
        }
        if (series == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(series);
        }
        if (seriesContentId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(seriesContentId);
        }
        if (totalResults == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(totalResults);
        }
        if (favouriteId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(favouriteId);
        }
        if (broadcastDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(broadcastDate);
        }
        if (contractEnd == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(contractEnd);
        }
        if (contractStart == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(contractStart);
        }
        if (duration == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(duration);
        }
        if (endDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(endDate);
        }
        // Primitive, written without a presence byte.
        dest.writeLong(expirationDate);
        if (startDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(startDate);
        }
        if (startTime == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(startTime);
        }
        if (systemTime == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(systemTime);
        }
        if (totalStars == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(totalStars);
        }
        if (validityPeriod == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(validityPeriod);
        }
        if (originalAirDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(originalAirDate);
        }
        // Same 0/1 flag scheme for each typed list; the elements themselves go through writeList.
        if (audioList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(audioList);
        }
        if (categoryList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryList);
        }
        if (packageList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(packageList);
        }
        if (subtitleList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(subtitleList);
        }
        if (childList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(childList);
        }
        if (emfAttributeList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(emfAttributeList);
        }
        if (chapterList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(chapterList);
        }
        if (sceneList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(sceneList);
        }
        if (availableLanguageList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(availableLanguageList);
        }
        // Strings go in the same order as the Parcel constructor's readString calls.
        dest.writeString(disAllowedAdv);
        dest.writeString(defaultLang);
        dest.writeString(actors);
        dest.writeString(additionalData);
        dest.writeString(advTags);
        dest.writeString(amazonUrl);
        dest.writeString(anchors);
        dest.writeString(authors);
        dest.writeString(availableAlso);
        dest.writeString(broadcastChannelName);
        dest.writeString(bundleAction);
        dest.writeString(bundleContentId);
        dest.writeString(categoryName);
        dest.writeString(categoryType);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(contentDescription);
        dest.writeString(contentName);
        dest.writeString(contentSubType);
        dest.writeString(contentSubtitle);
        dest.writeString(contentTitle);
        dest.writeString(contentType);
        dest.writeString(contentTypologyName);
        dest.writeString(country);
        dest.writeString(description);
        dest.writeString(directors);
        dest.writeString(editorialIconName);
        dest.writeString(episodeNumber);
        dest.writeString(episodeTitle);
        dest.writeString(externalContentId);
        dest.writeString(filter);
        dest.writeString(genre);
        dest.writeString(isParent);
        dest.writeString(isUpcomingContent);
        dest.writeString(language);
        dest.writeString(latest);
        dest.writeString(linkMode);
        dest.writeString(linkUrl);
        dest.writeString(longDescription);
        dest.writeString(objectSubtype);
        dest.writeString(objectType);
        dest.writeString(onAir);
        dest.writeString(orderId);
        dest.writeString(pcExtendedRatings);
        dest.writeString(pcLevelVod);
        dest.writeString(platformName);
        dest.writeString(popularEpisode);
        dest.writeString(searchKeywords);
        dest.writeString(season);
        dest.writeString(seriesId);
        dest.writeString(soId);
        dest.writeString(shortDescription);
        dest.writeString(technicalPackageId);
        dest.writeString(titleBrief);
        dest.writeString(twitterUrl);
        dest.writeString(urlPictures);
        dest.writeString(wikipediaUrl);
        dest.writeString(year);
        dest.writeString(cpid);
        dest.writeString(section);
        // The JSON travels as its compact text after a presence byte and is parsed again on read.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
        // Unlike the typed lists above, these string and bundle lists have no presence byte;
        // writeList handles them directly.
        dest.writeString(parentalAdvisory);
        // Same order as read in Content(Parcel)
        dest.writeList(actorsList);
        dest.writeList(anchorsList);
        dest.writeList(authorsList);
        dest.writeList(directorsList);
        dest.writeList(bundlesList);
        // The push-download flag is one byte, followed by its times and limits.
        dest.writeByte((byte) (pushDownloadable ? 0x01 : 0x00));
        dest.writeLong(pushDownloadStartTimeInMillis);
        dest.writeLong(pushDownloadElapsedTimestamp);
        dest.writeLong(pushDownloadExpiryElapsedMillis);
        dest.writeInt(pushDownloadBatteryLimit);
        dest.writeInt(pushDownloadGroupId);
    }



    // Required by Parcelable: createFromParcel rebuilds through the protected Parcel constructor,
    // and newArray sizes arrays for the framework.
    public static final Parcelable.Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    /**
     * Helper method to create a simple Content object from an AVSContent.
     *
     * @param avsContent input AVS content
     * @return a simple Content object
     */
    public static Content from(AVSContent avsContent) {
        // Copies part of the AVSContent metadata into a new Content; everything else stays at the
        // no-arg defaults, so lists and json are null. avsContent and its metadata must be
        // non-null.
        Content content = new Content();

        // Metadata
        long contentId = avsContent.getMetadata().getContentId();
        // An id above Integer.MAX_VALUE becomes 0, e.g. 3000000000 gives 0 while 42 stays 42.
        content.contentId = contentId > Integer.MAX_VALUE ? 0 : (int) contentId;
        content.contractStart = avsContent.getMetadata().getContractStartDate();
        content.contractEnd = avsContent.getMetadata().getContractEndDate();
        content.broadcastDate = avsContent.getMetadata().getLastBroadcastDate();
        content.externalContentId = avsContent.getMetadata().getExternalId();
        content.contentType = avsContent.getMetadata().getContentType();
        content.contentSubType = avsContent.getMetadata().getContentSubtype();
        content.objectType = avsContent.getMetadata().getObjectType();
        content.contentTitle = avsContent.getMetadata().getTitle();
        content.longDescription = avsContent.getMetadata().getLongDescription();
        // List-valued metadata is joined with ",", e.g. two ratings "A" and "B" become "A,B"; a
        // null list stays null.
        content.pcExtendedRatings = avsContent.getMetadata().getPcExtendedRatings() == null ? null : TextUtils.join(",",
                avsContent.getMetadata().getPcExtendedRatings());
        // The long cast drops any fractional part of the star rating.
        content.totalStars = (long) avsContent.getMetadata().getStarRating();
        content.year = avsContent.getMetadata().getYear();
        content.country = avsContent.getMetadata().getCountry();
        content.availableAlso = avsContent.getMetadata().getAvailableAlso() == null ? null : TextUtils.join(",",
                avsContent.getMetadata().getAvailableAlso());
        content.duration = avsContent.getMetadata().getDuration();
        content.genre = avsContent.getMetadata().getGenres() == null ? null : TextUtils.join(",",
                avsContent.getMetadata().getGenres());
        content.urlPictures = avsContent.getMetadata().getPictureUrl();
        content.pcLevel = avsContent.getMetadata().getPcLevel();

        int seriesId = avsContent.getMetadata().getSeriesId();
        // A series id of 0 is stored as "", anything else as its decimal text, e.g. 77 becomes
        // "77".
        content.seriesId = seriesId == 0 ? "" : String.valueOf(seriesId);
        return content;
    }

    /**
     * Minimal information mode
     * RIGHTS information mode
     * FULL information mode
     */
    public enum InfoType {
        MINIMAL,
        RIGHTS,
        FULL,
    }


    public enum SortBy {
        ASC,
        DESC
    }

    public enum OrderBy {
        /**
         * Constant names are lower camel case, so name() gives the text exactly as written.
         */
        contentTitle,
        startDate
    }


    public enum Type {
        VOD,
        PPV,
        LIVE,
        VLC,
        CHANNEL,
        LIVE_EVENT,
        EVENT,
        SERIES,
        SUBSCRIPTION,
        TRAILER,
        LIVE_PROMO,
        BUNDLE,
        RECORDING,
        BUNDLE_GROUP,
        SVOD,
        TVOD,
        PROGRAM;

        /**
         * Matches the constant name ignoring case, e.g. "vod" gives VOD and "live_event" gives
         * LIVE_EVENT. An unknown value or null gives null, since equalsIgnoreCase returns false
         * for null.
         */
        public static Type fromString(String value) {
            for (Type type : Type.values()) {
                if (type.toString().equalsIgnoreCase(value)) {
                    return type;
                }
            }

            return null;
        }
    }

    public enum RetrieveBy {
        RECOMMENDED,
        SPECIAL,
        SIMILAR,
        CONTENT_LIST,
        ARRAY_CONTENT,
        CATALOGUE,
        STATIC_ARRAYLIST,
        TAG_ARRAY_CONTENT_LIST
    }

    public enum Caller {
        /**
         * Each constant carries a numeric id from 1 to 6 and a name equal to its own constant
         * name, which toString returns.
         */
        CATEGORYPAGE(1, "CATEGORYPAGE"),
        HOMEPAGE(2, "HOMEPAGE"),
        LEAFPAGE(3, "LEAFPAGE"),
        COLLECTIONPAGE(4, "COLLECTIONPAGE"),
        FAVORITEPAGE(5, "FAVORITEPAGE"),
        UNKNOWN(6, "UNKNOWN");

        private Integer callerId;
        private String callerName;

        Caller(Integer callerId, String callerName) {
            this.callerId = callerId;
            this.callerName = callerName;
        }

        public Integer getCallerId() {
            return callerId;
        }

        public String getCallerName() {
            return callerName;
        }

        @Override
        public String toString() {
            // Returns callerName, which for every constant here equals name().
            return callerName;
        }
    }

    public enum Ordering {
        LINEAR,
        PYRAMIDAL
    }

    public enum Rating {
        /**
         * Each level carries its score, from 1 for POOR up to 5 for EXCELLENT, which getRating
         * returns.
         */
        POOR(1),
        FAIR(2),
        GOOD(3),
        VERY_GOOD(4),
        EXCELLENT(5);
        private int rate;

        Rating(int rate) {
            this.rate = rate;
        }

        public int getRating() {
            return rate;
        }
    }

    public enum Section {
        CATALOGUE,        // from catalogue page
        RECOMMENDATION,   // from recommendation
        MOSTVIEWED,       // from most viewed
        NEWCONTENTS,      // from new contents
        SIMILARCONTENTS,  // from similar contents
        PURCHASEHISTORY,  // from purchase history
        FAVORITECONTENTS, // from favorite contents
        SEVENDAYS,        // from 7 days
        VLC,              // from VLC
        LIVE,             // from LIVE
        MISSED,           // from MISSED
        EPG               // from EPG
    }

    public enum SubType {
        TRAILER,
        MAIN,
        LIVE,
        REPLAY,
        LIVE_SIMPLE
    }

}

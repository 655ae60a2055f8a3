/*
 * Models a content bundle received as JSON and lets it be passed between Android components
 * through a Parcel. The JSON constructor copies each known property into a typed field. It turns
 * nested arrays into lists of Category, Child, Content, AdfundedSol and Language objects and keeps
 * the source object for toString. writeToParcel and the Parcel constructor are a pair that write
 * and read the same fields in one fixed order, using marker bytes to carry nulls, and CREATOR lets
 * Android rebuild instances through that constructor. There are no setters, so field values are
 * fixed once either constructor returns.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable so an instance can be flattened into a Parcel and rebuilt from one by the
 * framework.
 */
public class AVSBundle implements Parcelable {

    /**
     * The fully qualified class name serves as the log tag for the debug messages written when
     * JSON printing or parsing fails.
     */
    private static final String TAG = AVSBundle.class.getName();

    /**
     * Property names looked up in the source JSON. The parcel format does not use them; it depends
     * only on the order in which fields are written.
     */
    private static final String KEY_BUNDLE_CONTENT_ID = "bundleContentId";
    private static final String KEY_BUNDLE_DURATION = "bundleDuration";
    private static final String KEY_BUNDLE_ID = "bundleId";
    private static final String KEY_SERIES = "series";
    private static final String KEY_VALIDITY_PERIOD = "validityPeriod";
    private static final String KEY_CATEGORY_LIST = "categoryList";
    private static final String KEY_CHILD_LIST = "childList";
    private static final String KEY_CONTENT_LIST = "contentList";
    private static final String KEY_ADFUNDED_SOL_LIST = "adfundedSolList";
    private static final String KEY_AVAILABLE_LANGUAGE_LIST = "availableLanguages";
    private static final String KEY_EXPIRATION_DATE = "expirationDate";
    private static final String KEY_CONTRACT_START = "contractStart";
    private static final String KEY_ORIGINAL_AIR_DATE = "originalAirDate";
    private static final String KEY_ADVTAGS = "advTags";
    private static final String KEY_BUNDLE_TITLE = "bundleTitle";
    private static final String KEY_CANWATCH = "canWatch";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_GENRE = "genre";
    private static final String KEY_IS_LAST_DAYS = "isLastDays";
    private static final String KEY_IS_NEW = "isNew";
    private static final String KEY_IS_PARENT = "isParent";
    private static final String KEY_LATEST = "latest";
    private static final String KEY_LONG_DESCRIPTION = "longDescription";
    private static final String KEY_OBJECT_SUBTYPE = "objectSubtype";
    private static final String KEY_OBJECT_TYPE = "objectType";
    private static final String KEY_ON_AIR = "onAir";
    private static final String KEY_PC_EXTENDED_RATINGS = "pcExtendedRatings";
    private static final String KEY_PC_LEVEL = "pcLevel";
    private static final String KEY_POPULAR_EPISODE = "popularEpisode";
    private static final String KEY_SEARCH_KEYWORDS = "searchKeywords";
    private static final String KEY_SEASON = "season";
    private static final String KEY_TITLE_BRIEF = "titleBrief";
    private static final String KEY_URL_PICTURES = "urlPictures";
    private static final String KEY_LAST_BROADCAST_DATE = "lastBroadcastDate";
    private static final String KEY_DEFAULT_LANG = "defaultLang";
    private static final String KEY_DIS_ALLOWED_ADV = "disAllowedAdv";
    private static final String KEY_DISCOUNTED_PRICE = "discountedPrice";
    private static final String KEY_PRICE = "price";

    /**
     * Source object kept as received. toString prints it and writeToParcel sends it as text, so it
     * travels alongside the typed copies instead of being rebuilt from them.
     */
    private JSONObject json;

    /**
     * Boxed so the parcel format can carry null. With a JSON object present, optInt yields 0 for a
     * missing or non-numeric key, so these are null only when the JSON constructor got null or a
     * parcel marked them absent.
     */
    private Integer bundleContentId;
    private Integer bundleDuration;
    private Integer bundleId;
    private Integer series;
    private Integer validityPeriod;

    /**
     * Non-null and possibly empty after the JSON constructor. Null only when that constructor was
     * given null JSON or a parcel marked the list absent.
     */
    private List<Category> categoryList;
    private List<Child> childList;
    private List<Content> contentList;
    private List<AdfundedSol> adfundedSolList;
    private List<Language> availableLanguageList;

    /**
     * optLong stores 0 for a missing key. contractStart is a primitive, so it has no null state,
     * is parcelled without a marker byte, and stays 0 when the JSON is null.
     */
    private Long expirationDate;
    private long contractStart;
    private Long originalAirDate;

    /**
     * optString stores an empty string for a missing key, so these are null only for null JSON
     * input or when null was read from a parcel.
     */
    private String advTags;
    private String bundleTitle;
    private String country;
    private String description;
    private String filter;
    private String genre;

    private String longDescription;
    private String objectSubtype;
    private String objectType;

    private String pcExtendedRatings;
    private String pcLevel;
    private String popularEpisode;
    private String searchKeywords;
    private String season;
    private String titleBrief;
    private String urlPictures;
    private String lastBroadcastDate;
    private String defaultLang;
    private String disAllowedAdv;

    /**
     * canWatch comes from a JSON boolean, while the other five are read as strings and converted
     * by JSONUtils.convertYN. In the parcel each takes one byte: 0 for false, 1 for true, 2 for
     * null.
     */
    private Boolean canWatch;
    private Boolean isLastDays;
    private Boolean isNew;
    private Boolean isParent;
    private Boolean latest;
    private Boolean onAir;

    /**
     * optDouble stores NaN, not null, when the key is missing or not numeric, so callers comparing
     * prices should expect NaN.
     */
    private Double discountedPrice;
    private Double price;


    /**
     * Null input leaves every reference field null and contractStart at 0. Otherwise every field
     * is assigned, and org.json defaults fill in missing keys. For example, {"bundleId":7} gives
     * bundleId 7, series 0, empty lists, empty strings, canWatch false and NaN prices.
     */
    public AVSBundle(JSONObject json) {
        this.json = json;
        if (json != null) {
            this.bundleContentId = json.optInt(KEY_BUNDLE_CONTENT_ID);
            this.bundleDuration = json.optInt(KEY_BUNDLE_DURATION);
            this.bundleId = json.optInt(KEY_BUNDLE_ID);
            this.series = json.optInt(KEY_SERIES);
            this.validityPeriod = json.optInt(KEY_VALIDITY_PERIOD);

            // The list is created before the array is checked, so a missing or non-array key gives
            // an empty list instead of null.
            this.categoryList = new ArrayList<>();
            JSONArray categoryArray = json.optJSONArray(KEY_CATEGORY_LIST);
            if (null != categoryArray) {
                for (Integer i = 0; i < categoryArray.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed to the Category constructor as is. The list therefore has one
                    // element per array entry, in array order.
                    JSONObject categoryJson = categoryArray.optJSONObject(i);

                    categoryList.add(new Category(categoryJson));
                }
            }

            // Same pattern as the category list: always a new list, filled only when the key holds
            // an array.
            this.childList = new ArrayList<>();
            JSONArray childArray = json.optJSONArray(KEY_CHILD_LIST);
            if (null != childArray) {
                for (Integer i = 0; i < childArray.length(); i++) {
                    childList.add(new Child(childArray.optJSONObject(i)));
                }
            }

            this.contentList = new ArrayList<>();
            JSONArray contentArray = json.optJSONArray(KEY_CONTENT_LIST);
            if (null != contentArray) {
                for (Integer i = 0; i < contentArray.length(); i++) {
                    contentList.add(new Content(contentArray.optJSONObject(i)));
                }
            }

            this.adfundedSolList = new ArrayList<>();
            JSONArray adfundedArray = json.optJSONArray(KEY_ADFUNDED_SOL_LIST);
            if (null != adfundedArray) {
                for (Integer i = 0; i < adfundedArray.length(); i++) {
                    adfundedSolList.add(new AdfundedSol(adfundedArray.optJSONObject(i)));
                }
            }

            this.availableLanguageList = new ArrayList<>();
            // The JSON key is availableLanguages, while the field and getter use
            // availableLanguageList.
            JSONArray languageArray = json.optJSONArray(KEY_AVAILABLE_LANGUAGE_LIST);
            if (null != languageArray) {
                for (Integer i = 0; i < languageArray.length(); i++) {
                    availableLanguageList.add(new Language(languageArray.optJSONObject(i)));
                }
            }

            // A missing key gives 0 here, so a zero date cannot be told apart from an absent one.
            this.expirationDate = json.optLong(KEY_EXPIRATION_DATE);
            this.contractStart = json.optLong(KEY_CONTRACT_START);
            this.originalAirDate = json.optLong(KEY_ORIGINAL_AIR_DATE);

            this.advTags = json.optString(KEY_ADVTAGS);
            this.bundleTitle = json.optString(KEY_BUNDLE_TITLE);
            this.canWatch = json.optBoolean(KEY_CANWATCH);
            this.country = json.optString(KEY_COUNTRY);
            this.description = json.optString(KEY_DESCRIPTION);
            this.filter = json.optString(KEY_FILTER);
            this.genre = json.optString(KEY_GENRE);
            // These flags are read as text and mapped by JSONUtils.convertYN, so a JSON boolean
            // under one of these keys reaches it in its string form.
            this.isLastDays = JSONUtils.convertYN(json.optString(KEY_IS_LAST_DAYS));
            this.isNew = JSONUtils.convertYN(json.optString(KEY_IS_NEW));
            this.isParent = JSONUtils.convertYN(json.optString(KEY_IS_PARENT));
            this.latest = JSONUtils.convertYN(json.optString(KEY_LATEST));
            this.longDescription = json.optString(KEY_LONG_DESCRIPTION);
            this.objectSubtype = json.optString(KEY_OBJECT_SUBTYPE);
            this.objectType = json.optString(KEY_OBJECT_TYPE);
            this.onAir = JSONUtils.convertYN(json.optString(KEY_ON_AIR));
            this.pcExtendedRatings = json.optString(KEY_PC_EXTENDED_RATINGS);
            this.pcLevel = json.optString(KEY_PC_LEVEL);
            this.popularEpisode = json.optString(KEY_POPULAR_EPISODE);
            this.searchKeywords = json.optString(KEY_SEARCH_KEYWORDS);
            this.season = json.optString(KEY_SEASON);
            this.titleBrief = json.optString(KEY_TITLE_BRIEF);
            this.urlPictures = json.optString(KEY_URL_PICTURES);
            this.lastBroadcastDate = json.optString(KEY_LAST_BROADCAST_DATE);
            this.defaultLang = json.optString(KEY_DEFAULT_LANG);
            this.disAllowedAdv = json.optString(KEY_DIS_ALLOWED_ADV);
            this.discountedPrice = json.optDouble(KEY_DISCOUNTED_PRICE);
            this.price = json.optDouble(KEY_PRICE);
        }
    }

    public Integer getBundleContentId() {
        return bundleContentId;
    }

    public Integer getBundleDuration() {
        return bundleDuration;
    }

    public Integer getBundleId() {
        return bundleId;
    }

    public Integer getSeries() {
        return series;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    /**
     * Returns the list this object holds, not a copy, so changes made by the caller show up in
     * this bundle and in any later parcel.
     */
    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Child> getChildList() {
        return childList;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public List<AdfundedSol> getAdfundedSolList() {
        return adfundedSolList;
    }

    public List<Language> getAvailableLanguageList() {
        return availableLanguageList;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    /**
     * Primitive, so 0 stands both for a missing key and for null JSON input.
     */
    public long getContractStart() {
        return this.contractStart;
    }

    public Long getOriginalAirDate() {
        return originalAirDate;
    }

    public String getAdvTags() {
        return advTags;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    /**
     * Returns null only when the object was built from null JSON or from a parcel byte of 2.
     * Callers unboxing the result should check for null first.
     */
    public Boolean isCanWatch() {
        return canWatch;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getFilter() {
        return filter;
    }

    public String getGenre() {
        return genre;
    }

    public Boolean isLastDays() {
        return isLastDays;
    }

    public Boolean isNew() {
        return isNew;
    }

    public Boolean isParent() {
        return isParent;
    }

    public Boolean isLatest() {
        return latest;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getObjectSubtype() {
        return objectSubtype;
    }

    public String getObjectType() {
        return objectType;
    }

    public Boolean isOnAir() {
        return onAir;
    }

    public String getPcExtendedRatings() {
        return pcExtendedRatings;
    }

    public String getPcLevel() {
        return pcLevel;
    }

    public String getPopularEpisode() {
        return popularEpisode;
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    public String getSeason() {
        return season;
    }

    public String getTitleBrief() {
        return titleBrief;
    }

    public String getUrlPictures() {
        return urlPictures;
    }

    public String getLastBroadcastDate() {
        return lastBroadcastDate;
    }

    public String getDefaultLanguage() {
        return defaultLang;
    }

    public String getDisAllowedAdv() {
        return disAllowedAdv;
    }

    public Double getDiscountedPrice() {
        return this.discountedPrice;
    }

    public Double getPrice() {
        return this.price;
    }

    /**
     * Prints the source JSON, not the typed fields, indented by three spaces. An empty string
     * means no JSON was kept, which also happens after a parcel whose JSON text failed to parse.
     */
    @Override
    public String toString() {
        if (json == null) {
            return "";
        }

        try {
            return json.toString(3);
        } catch (JSONException e) {
            // Falls back to the compact single-line form so callers still get text.
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added, removed or
     * reordered in one method must change the same way in the other, or every later read is
     * shifted and returns wrong values. A 0 marker byte means null for boxed numbers and lists.
     */
    protected AVSBundle(Parcel in) {
        if (in.readByte() == 0) {
            bundleContentId = null;
        } else {
            bundleContentId = in.readInt();
        }
        if (in.readByte() == 0) {
            bundleDuration = null;
        } else {
            bundleDuration = in.readInt();
        }
        if (in.readByte() == 0) {
            bundleId = null;
        } else {
            bundleId = in.readInt();
        }
        if (in.readByte() == 0) {
            series = null;
        } else {
            series = in.readInt();
        }
        if (in.readByte() == 0) {
            validityPeriod = null;
        } else {
            validityPeriod = in.readInt();
        }
        // Lists check for exactly 0x01, while the numeric fields above treat any non-zero byte as
        // present. writeToParcel writes only 0 or 1, so both checks agree.
        if (in.readByte() == 0x01) {
            categoryList = new ArrayList<>();
            // readList appends into the fresh list and uses the element class's loader to resolve
            // the parcelled element types.
            in.readList(categoryList, Category.class.getClassLoader());
        } else {
            categoryList = null;
        }
        if (in.readByte() == 0x01) {
            childList = new ArrayList<>();
            in.readList(childList, Child.class.getClassLoader());
        } else {
            childList = null;
        }
        if (in.readByte() == 0x01) {
            contentList = new ArrayList<>();
            in.readList(contentList, Content.class.getClassLoader());
        } else {
            contentList = null;
        }
        if (in.readByte() == 0x01) {
            adfundedSolList = new ArrayList<>();
            in.readList(adfundedSolList, AdfundedSol.class.getClassLoader());
        } else {
            adfundedSolList = null;
        }
        if (in.readByte() == 0x01) {
            availableLanguageList = new ArrayList<>();
            in.readList(availableLanguageList, Language.class.getClassLoader());
        } else {
            availableLanguageList = null;
        }
        if (in.readByte() == 0) {
            expirationDate = null;
        } else {
            expirationDate = in.readLong();
        }
        if (in.readByte() == 0) {
            originalAirDate = null;
        } else {
            originalAirDate = in.readLong();
        }
        // contractStart comes after both date markers even though the field is declared between
        // them, because that is the write order.
        contractStart = in.readLong();
        // readString returns null when null was written, so strings need no marker byte.
        advTags = in.readString();
        bundleTitle = in.readString();
        country = in.readString();
        description = in.readString();
        filter = in.readString();
        genre = in.readString();
        longDescription = in.readString();
        objectSubtype = in.readString();
        objectType = in.readString();
        pcExtendedRatings = in.readString();
        pcLevel = in.readString();
        popularEpisode = in.readString();
        searchKeywords = in.readString();
        season = in.readString();
        titleBrief = in.readString();
        urlPictures = in.readString();
        lastBroadcastDate = in.readString();
        defaultLang = in.readString();
        disAllowedAdv = in.readString();
        byte canWatchVal = in.readByte();
        // Tri-state decode: 2 gives null, 0 gives false, any other value gives true. For example,
        // a written true arrives as 1 and is decoded as true.
        canWatch = canWatchVal == 0x02 ? null : canWatchVal != 0x00;
        byte isLastDaysVal = in.readByte();
        isLastDays = isLastDaysVal == 0x02 ? null : isLastDaysVal != 0x00;
        byte isNewVal = in.readByte();
        isNew = isNewVal == 0x02 ? null : isNewVal != 0x00;
        byte isParentVal = in.readByte();
        isParent = isParentVal == 0x02 ? null : isParentVal != 0x00;
        byte latestVal = in.readByte();
        latest = latestVal == 0x02 ? null : latestVal != 0x00;
        byte onAirVal = in.readByte();
        onAir = onAirVal == 0x02 ? null : onAirVal != 0x00;
        if (in.readByte() == 0) {
            discountedPrice = null;
        } else {
            discountedPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        // The JSON text is parsed again rather than rebuilt from the fields. If parsing fails, the
        // exception is logged and json stays null, so toString returns an empty string while the
        // typed fields remain filled.
        try {
            if (in.readByte() != 0)
                json = new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    /**
     * Writes every field in the encoding the Parcel constructor expects: a 0/1 marker before boxed
     * numbers, lists and the JSON text, a 0/1/2 byte for each Boolean, and plain writes for
     * strings and contractStart. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (bundleContentId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(bundleContentId);
        }
        if (bundleDuration == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(bundleDuration);
        }
        if (bundleId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(bundleId);
        }
        if (series == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(series);
        }
        if (validityPeriod == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(validityPeriod);
        }
        if (categoryList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element through Parcel.writeValue by its runtime type, and
            // that call throws for a type a Parcel cannot handle.
            dest.writeList(categoryList);
        }
        if (childList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(childList);
        }
        if (contentList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contentList);
        }
        if (adfundedSolList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(adfundedSolList);
        }
        if (availableLanguageList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(availableLanguageList);
        }
        if (expirationDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(expirationDate);
        }
        if (originalAirDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(originalAirDate);
        }
        // Written after both dates with no marker, since the primitive cannot be null.
        dest.writeLong(contractStart);
        dest.writeString(advTags);
        dest.writeString(bundleTitle);
        dest.writeString(country);
        dest.writeString(description);
        dest.writeString(filter);
        dest.writeString(genre);
        dest.writeString(longDescription);
        dest.writeString(objectSubtype);
        dest.writeString(objectType);
        dest.writeString(pcExtendedRatings);
        dest.writeString(pcLevel);
        dest.writeString(popularEpisode);
        dest.writeString(searchKeywords);
        dest.writeString(season);
        dest.writeString(titleBrief);
        dest.writeString(urlPictures);
        dest.writeString(lastBroadcastDate);
        dest.writeString(defaultLang);
        dest.writeString(disAllowedAdv);
        // Null is encoded as 2 so it stays distinct from false, which a plain boolean write could
        // not express.
        if (canWatch == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (canWatch ? 0x01 : 0x00));
        }
        if (isLastDays == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isLastDays ? 0x01 : 0x00));
        }
        if (isNew == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isNew ? 0x01 : 0x00));
        }
        if (isParent == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isParent ? 0x01 : 0x00));
        }
        if (latest == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (latest ? 0x01 : 0x00));
        }
        if (onAir == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (onAir ? 0x01 : 0x00));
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
        //Putting the json object
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Sent as compact text, and the receiving side parses it back into a new JSONObject.
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor and
     * newArray to allocate typed arrays. The field must stay public, static and named CREATOR for
     * the framework to find it.
     */
    public static final Parcelable.Creator<AVSBundle> CREATOR = new Parcelable.Creator<AVSBundle>() {
        @Override
        public AVSBundle createFromParcel(Parcel in) {
            return new AVSBundle(in);
        }

        @Override
        public AVSBundle[] newArray(int size) {
            // The array slots start out null and are filled by the caller.
            return new AVSBundle[size];
        }
    };

}

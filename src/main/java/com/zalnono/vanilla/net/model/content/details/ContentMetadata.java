/*
 * Holds the detail fields of one content item, filled either by Gson from the JSON keys named in
 * @SerializedName or rebuilt from an Android Parcel. writeToParcel writes every field in one fixed
 * sequence, and the Parcel constructor reads them back in exactly that sequence, so the two must
 * always change together. Booleans travel as single bytes, string lists as string lists, chapters
 * through Chapter.CREATOR and the nested EmfAttributes as a parcelable. ContentSource answers most
 * of its IContent getters by reading an instance of this class.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.objects.Chapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The class has no no-argument constructor, so Gson creates instances without running the field
 * initializers. A key missing from the JSON then leaves its String or List field null rather than
 * the "" or empty list written below, which is why getAdvTags and the ContentSource getters test
 * for null.
 */
public final class ContentMetadata implements Parcelable {

    @SerializedName("isLatest")
    @Expose
    public boolean isLatest;

    @SerializedName("genres")
    @Expose
    public List<String> genres = Collections.emptyList();

    @SerializedName("episodeTitle")
    @Expose
    public String episodeTitle = "";

    @SerializedName("comingSoon")
    @Expose
    public boolean comingSoon;

    @SerializedName("contractStartDate")
    @Expose
    public long contractStartDate;

    @SerializedName("isOnAir")
    @Expose
    public boolean isOnAir;

    @SerializedName("episodeNumber")
    @Expose
    public int episodeNumber;

    @SerializedName("externalId")
    @Expose
    public String externalId = "";

    @SerializedName("contentId")
    @Expose
    public int contentId;

    @SerializedName("titleBrief")
    @Expose
    public String titleBrief = "";

    @SerializedName("starRating")
    @Expose
    public int starRating;

    @SerializedName("isGeoBlocked")
    @Expose
    public boolean isGeoBlocked;

    @SerializedName("title")
    @Expose
    public String title = "";

    @SerializedName("isADVAllowed")
    @Expose
    public boolean isADVAllowed;

    @SerializedName("isEncrypted")
    @Expose
    public boolean isEncrypted;

    @SerializedName("longDescription")
    @Expose
    public String longDescription = "";

    @SerializedName("year")
    @Expose
    public String year = "";

    @SerializedName("actors")
    @Expose
    public List<String> actors = Collections.emptyList();

    @SerializedName("primaryCategoryId")
    @Expose
    public int primaryCategoryId;

    /**
     * This nested object can be null after JSON that lacks the key, or after a Parcel that carried
     * null, so ContentSource reads it through Optional.fromNullable.
     */
    @SerializedName("emfAttributes")
    @Expose
    public EmfAttributes emfAttributes = new EmfAttributes();

    @SerializedName("objectSubtype")
    @Expose
    public String objectSubtype = "";

    @SerializedName("isParent")
    @Expose
    public boolean isParent;

    @SerializedName("country")
    @Expose
    public String country = "";

    @SerializedName("contractEndDate")
    @Expose
    public long contractEndDate;

    @SerializedName("duration")
    @Expose
    public long duration;

    @SerializedName("pcLevelVod")
    @Expose
    public String pcLevelVod = "";

    @SerializedName("season")
    @Expose
    public int season;

    @SerializedName("pictureUrl")
    @Expose
    public String pictureUrl = "";

    @SerializedName("isPopularEpisode")
    @Expose
    public boolean isPopularEpisode;

    @SerializedName("metadataLanguage")
    @Expose
    public String metadataLanguage = "";

    @SerializedName("shortDescription")
    @Expose
    public String shortDescription = "";

    @SerializedName("contentProvider")
    @Expose
    public String contentProvider = "";

    @SerializedName("availableAlso")
    @Expose
    public List<String> availableAlso = Collections.emptyList();

    @SerializedName("pcVodLabel")
    @Expose
    public String pcVodLabel = "";

    @SerializedName("pcExtendedRatings")
    @Expose
    public List<String> pcExtendedRatings = Collections.emptyList();

    @SerializedName("leavingSoon")
    @Expose
    public boolean leavingSoon;

    @SerializedName("seriesId")
    @Expose
    public int seriesId;

    @SerializedName("objectType")
    @Expose
    public String objectType = "";

    @SerializedName("filter")
    @Expose
    public String filter = "";

    @SerializedName("directors")
    @Expose
    public List<String> directors = Collections.emptyList();

    @SerializedName("searchKeywords")
    @Expose
    public List<String> searchKeywords = Collections.emptyList();

    /**
     * Chapter is an SDK type; its list is parcelled with writeTypedList and rebuilt with
     * Chapter.CREATOR.
     */
    @SerializedName("chapters")
    @Expose
    public List<Chapter> chapters = Collections.emptyList();

    /**
     * The field is private and reached only through getAdvTags, which turns null into an empty
     * string.
     */
    private String advTags = "";

    public String channelLanguage = "";
    public long orderId;

    public String description = "";
    public boolean isRecordable;
    public String type = "";
    public boolean isActive;
    public boolean isIndividualCopy;
    public String callLetter = "";
    public String broadcasterName = "";
    public boolean isStartover;
    public int extendedMetadata;
    public String name = "";

    public long defaultChannelNumber;
    public long channelId;
    public boolean isAdult;


    /**
     * Rebuilds an instance by reading each field in the same order that writeToParcel wrote it.
     * Reading one field out of step shifts every later read, which yields wrong values or an
     * exception. String fields come back null when null was written, not as the empty-string
     * defaults.
     */
    protected ContentMetadata(Parcel in) {
        // A boolean arrives as one byte, 1 for true and 0 for false, and any non-zero byte counts
        // as true.
        isLatest = in.readByte() != 0;
        // createStringArrayList returns null when writeStringList was given null, so list fields
        // can be null after unparcelling.
        genres = in.createStringArrayList();
        episodeTitle = in.readString();
        comingSoon = in.readByte() != 0;
        contractStartDate = in.readLong();
        isOnAir = in.readByte() != 0;
        episodeNumber = in.readInt();
        externalId = in.readString();
        contentId = in.readInt();
        titleBrief = in.readString();
        starRating = in.readInt();
        isGeoBlocked = in.readByte() != 0;
        title = in.readString();
        isADVAllowed = in.readByte() != 0;
        isEncrypted = in.readByte() != 0;
        longDescription = in.readString();
        year = in.readString();
        actors = in.createStringArrayList();
        primaryCategoryId = in.readInt();
        // The EmfAttributes class loader lets readParcelable find the CREATOR by the class name
        // written ahead of the data.
        emfAttributes = in.readParcelable(EmfAttributes.class.getClassLoader());
        objectSubtype = in.readString();
        isParent = in.readByte() != 0;
        country = in.readString();
        contractEndDate = in.readLong();
        duration = in.readLong();
        pcLevelVod = in.readString();
        season = in.readInt();
        pictureUrl = in.readString();
        isPopularEpisode = in.readByte() != 0;
        metadataLanguage = in.readString();
        shortDescription = in.readString();
        contentProvider = in.readString();
        availableAlso = in.createStringArrayList();
        pcVodLabel = in.readString();
        pcExtendedRatings = in.createStringArrayList();
        leavingSoon = in.readByte() != 0;
        seriesId = in.readInt();
        objectType = in.readString();
        filter = in.readString();
        directors = in.createStringArrayList();
        searchKeywords = in.createStringArrayList();
        chapters = in.createTypedArrayList(Chapter.CREATOR);
        advTags = in.readString();
        channelLanguage = in.readString();
        orderId = in.readLong();
        description = in.readString();
        isRecordable = in.readByte() != 0;
        type = in.readString();
        isActive = in.readByte() != 0;
        isIndividualCopy = in.readByte() != 0;
        callLetter = in.readString();
        broadcasterName = in.readString();
        isStartover = in.readByte() != 0;
        extendedMetadata = in.readInt();
        name = in.readString();
        defaultChannelNumber = in.readLong();
        channelId = in.readLong();
        isAdult = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR to build single instances
     * and arrays when unparcelling.
     */
    public static final Creator<ContentMetadata> CREATOR = new Creator<ContentMetadata>() {
        @Override
        public ContentMetadata createFromParcel(Parcel in) {
            return new ContentMetadata(in);
        }

        @Override
        public ContentMetadata[] newArray(int size) {
            return new ContentMetadata[size];
        }
    };

    /**
     * Returns "" instead of null, for example when the Parcel carried a null advTags, so callers
     * can compare or append without a null check.
     */
    public String getAdvTags() {
        return advTags == null ? "" : advTags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in the exact sequence that the Parcel constructor reads them, so a new
        // field must be added at the same position in both. The flags argument is passed on to the
        // nested parcelable.
        parcel.writeByte((byte) (isLatest ? 1 : 0));
        parcel.writeStringList(genres);
        parcel.writeString(episodeTitle);
        parcel.writeByte((byte) (comingSoon ? 1 : 0));
        parcel.writeLong(contractStartDate);
        parcel.writeByte((byte) (isOnAir ? 1 : 0));
        parcel.writeInt(episodeNumber);
        parcel.writeString(externalId);
        parcel.writeInt(contentId);
        parcel.writeString(titleBrief);
        parcel.writeInt(starRating);
        parcel.writeByte((byte) (isGeoBlocked ? 1 : 0));
        parcel.writeString(title);
        parcel.writeByte((byte) (isADVAllowed ? 1 : 0));
        parcel.writeByte((byte) (isEncrypted ? 1 : 0));
        parcel.writeString(longDescription);
        parcel.writeString(year);
        parcel.writeStringList(actors);
        parcel.writeInt(primaryCategoryId);
        // writeParcelable stores the class name before the data, and readParcelable uses it with
        // the supplied class loader; a null emfAttributes is written as null and read back as
        // null.
        parcel.writeParcelable(emfAttributes, i);
        parcel.writeString(objectSubtype);
        parcel.writeByte((byte) (isParent ? 1 : 0));
        parcel.writeString(country);
        parcel.writeLong(contractEndDate);
        parcel.writeLong(duration);
        parcel.writeString(pcLevelVod);
        parcel.writeInt(season);
        parcel.writeString(pictureUrl);
        parcel.writeByte((byte) (isPopularEpisode ? 1 : 0));
        parcel.writeString(metadataLanguage);
        parcel.writeString(shortDescription);
        parcel.writeString(contentProvider);
        parcel.writeStringList(availableAlso);
        parcel.writeString(pcVodLabel);
        parcel.writeStringList(pcExtendedRatings);
        parcel.writeByte((byte) (leavingSoon ? 1 : 0));
        parcel.writeInt(seriesId);
        parcel.writeString(objectType);
        parcel.writeString(filter);
        parcel.writeStringList(directors);
        parcel.writeStringList(searchKeywords);
        parcel.writeTypedList(chapters);
        parcel.writeString(advTags);
        parcel.writeString(channelLanguage);
        parcel.writeLong(orderId);
        parcel.writeString(description);
        parcel.writeByte((byte) (isRecordable ? 1 : 0));
        parcel.writeString(type);
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeByte((byte) (isIndividualCopy ? 1 : 0));
        parcel.writeString(callLetter);
        parcel.writeString(broadcasterName);
        parcel.writeByte((byte) (isStartover ? 1 : 0));
        parcel.writeInt(extendedMetadata);
        parcel.writeString(name);
        parcel.writeLong(defaultChannelNumber);
        parcel.writeLong(channelId);
        parcel.writeByte((byte) (isAdult ? 1 : 0));
    }
}

/*
 * Carries a full set of metadata for one content item as read-only values. Each field starts as an
 * empty string, zero or an immutable empty list, and is read through Lombok-generated getters or,
 * for the billing value, through getPaidId. The shown code has no setters. Apart from those
 * defaults, values arrive through the Parcel constructor, which must read the fields in exactly
 * the order writeToParcel wrote them. Because contentId is an int here, this layout cannot be read
 * as a Metadata parcel.
 */
package com.accenture.avs.sdk.objects.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

/**
 * Full content metadata information.
 */
public final class ContentMetadata implements Parcelable {

    //<editor-fold desc="Parcelable">
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // These 34 values are written in a fixed order that the Parcel constructor reads back one
        // for one. Adding, removing or retyping a field on only one side shifts every later read.
        dest.writeString(episodeTitle);
        dest.writeString(longDescription);
        dest.writeString(country);
        dest.writeString(year);
        // The contract times and duration are longs and must stay paired with readLong; an int
        // read would take only part of each value and misalign every later field.
        dest.writeLong(contractStartDate);
        dest.writeLong(contractEndDate);
        dest.writeString(externalId);
        // writeStringList writes the element count and then each string; a null list is written as
        // a negative count and comes back as null rather than empty.
        dest.writeStringList(availableAlso);
        dest.writeString(title);
        dest.writeString(objectType);
        dest.writeLong(duration);
        dest.writeStringList(genres);
        dest.writeString(contentSubtype);
        dest.writeInt(pcLevel);
        dest.writeString(parentalAdvisory);
        // contentId is an int written with writeInt, whereas Metadata stores and parcels it as a
        // long, so the two parcel formats differ at this slot.
        dest.writeInt(contentId);
        // The billing field has no Lombok getter, but it still has to be parceled in this slot to
        // keep the order intact.
        dest.writeString(Billing_ID_SD);
        dest.writeString(contentProvider);
        dest.writeString(advertCues);
        dest.writeInt(seriesId);
        dest.writeInt(starRating);
        dest.writeString(pictureUrl);
        dest.writeString(contentType);
        dest.writeString(language);
        dest.writeStringList(contentOptions);
        dest.writeString(seriesTitle);
        dest.writeInt(season);
        dest.writeInt(episodeNumber);
        dest.writeInt(primaryCategoryId);
        dest.writeStringList(actors);
        dest.writeStringList(authors);
        dest.writeStringList(directors);
        dest.writeStringList(anchors);
        dest.writeString(advTags);
    }

    /**
     * Field initializers run before this body, so every default is first set and then overwritten
     * by the parcel value. A field missing from this list would silently keep its default instead
     * of the sent value.
     */
    protected ContentMetadata (Parcel in) {
        episodeTitle = in.readString();
        longDescription = in.readString();
        country = in.readString();
        year = in.readString();
        contractStartDate = in.readLong();
        contractEndDate = in.readLong();
        externalId = in.readString();
        // createStringArrayList builds a new ArrayList, so a list that arrives through a parcel
        // can be changed. A default-constructed instance holds Collections.emptyList, which throws
        // on add or remove.
        availableAlso = in.createStringArrayList();
        title = in.readString();
        objectType = in.readString();
        duration = in.readLong();
        genres = in.createStringArrayList();
        contentSubtype = in.readString();
        pcLevel = in.readInt();
        parentalAdvisory = in.readString();
        contentId = in.readInt();
        Billing_ID_SD = in.readString();
        contentProvider = in.readString();
        advertCues = in.readString();
        seriesId = in.readInt();
        starRating = in.readInt();
        pictureUrl = in.readString();
        contentType = in.readString();
        language = in.readString();
        contentOptions = in.createStringArrayList();
        seriesTitle = in.readString();
        season = in.readInt();
        episodeNumber = in.readInt();
        primaryCategoryId = in.readInt();
        actors = in.createStringArrayList();
        authors = in.createStringArrayList();
        directors = in.createStringArrayList();
        anchors = in.createStringArrayList();
        advTags = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparceling, for
     * example from readParcelable or readTypedList.
     */
    public static final Creator<ContentMetadata> CREATOR = new Creator<ContentMetadata>() {
        @Override
        public ContentMetadata createFromParcel(Parcel in) {
            return new ContentMetadata(in);
        }

        @Override
        public ContentMetadata[] newArray(int size) {
            // The array is filled with nulls; the framework fills each slot through
            // createFromParcel.
            return new ContentMetadata[size];
        }
    };
    //</editor-fold>

    public ContentMetadata() {}

    /**
     * Episode title
     */
    @Getter
    private String episodeTitle = "";

    /**
     * Content long description
     */
    @Getter
    private String longDescription = "";

    /**
     * Country
     */
    @Getter
    private String country = "";

    /**
     * Production year
     */
    @Getter
    private String year = "";

    /**
     * Contract start time
     */
    @Getter
    private long contractStartDate = 0;

    /**
     * Contract end time
     */
    @Getter
    private long contractEndDate = 0;

    /**
     * External ID
     */
    @Getter
    private String externalId = "";

    /**
     * Available also
     */
    @Getter
    private List<String> availableAlso = Collections.emptyList();

    /**
     * Content title
     */
    @Getter
    private String title = "";

    /**
     * Object type
     */
    @Getter
    private String objectType = "";

    /**
     * Content duration
     */
    @Getter
    private long duration = 0;

    /**
     * Content genres
     */
    @Getter
    private List<String> genres = Collections.emptyList();

    /**
     * Content subtype
     */
    @Getter
    private String contentSubtype = "";

    /**
     * PC Level
     */
    @Getter
    private int pcLevel = 0;

    /**
     * Parental advisory
     */
    @Getter
    private String parentalAdvisory = "";

    /**
     * Content ID
     */
    @Getter
    private int contentId = 0;

    /**
     * Paid ID, exposed through {@link #getPaidId()}
     */
    private String Billing_ID_SD = "";

    /**
     * Content provider name
     */
    @Getter
    private String contentProvider = "";

    /**
     * Advert cues
     */
    @Getter
    private String advertCues = "";

    /**
     * Series ID
     */
    @Getter
    private int seriesId = 0;

    /**
     * Star rating (score)
     */
    @Getter
    private int starRating = 0;

    /**
     * Picture URL
     */
    @Getter
    private String pictureUrl = "";

    /**
     * Content type
     */
    @Getter
    private String contentType = "";

    /**
     * Language
     */
    @Getter
    private String language = "";

    /**
     * Content options
     */
    @Getter
    private List<String> contentOptions = Collections.emptyList();

    /**
     * Series title
     */
    @Getter
    private String seriesTitle = "";

    /**
     * Content season number
     */
    @Getter
    private int season = 0;

    /**
     * Series episode number
     */
    @Getter
    private int episodeNumber = 0;

    /**
     * Primary category id
     */
    @Getter
    private int primaryCategoryId = 0;

    /**
     * Actors
     */
    @Getter
    private List<String> actors = Collections.emptyList();

    /**
     * Authors
     */
    @Getter
    private List<String> authors = Collections.emptyList();

    /**
     * Directors
     */
    @Getter
    private List<String> directors = Collections.emptyList();

    /**
     * Anchors
     */
    @Getter
    private List<String> anchors = Collections.emptyList();

    /**
     * Advertising tags
     */
    @Getter
    private String advTags = "";

    /**
     * Returns the billing string as stored: an empty string on a default-constructed instance,
     * otherwise whatever the parcel supplied.
     */
    public String getPaidId() {
        return Billing_ID_SD;
    }
}

/*
 * One content entry from a details result: an id, a layout, SDK metadata, bundles, platform
 * variants and categories. It travels through Parcels in a fixed field order and converts to the
 * SDK's Content via toContent, which copies metadata fields one by one and attaches the lists. A
 * default-constructed container has empty strings and lists but no metadata, so toContent returns
 * null for it.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.ContentBundle;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class ContentContainer implements Parcelable {

    /**
     * Rebuilds containers via the protected parcel constructor.
     */
    public static final Creator<ContentContainer> CREATOR = new Creator<ContentContainer>() {
        @Override
        public ContentContainer createFromParcel(Parcel source) {
            return new ContentContainer(source);
        }

        @Override
        public ContentContainer[] newArray(int size) {
            return new ContentContainer[size];
        }
    };

    private String id;
    private String layout;
    /**
     * Left null by the default constructor; toContent returns null whenever it is unset.
     */
    private com.accenture.avs.sdk.objects.content.ContentMetadata metadata;
    private List<ContentBundle> bundles;
    private List<PlatformVariant> platformVariants;
    private List<Category> categories;

    /**
     * Empty immutable lists here, whereas the parcel constructor creates mutable lists, or null
     * for a list that was written as null.
     */
    public ContentContainer() {
        this.id = "";
        this.layout = "";
        this.bundles = Collections.emptyList();
        this.platformVariants = Collections.emptyList();
        this.categories = Collections.emptyList();
    }

    /**
     * Reads in the exact order writeToParcel writes: id, layout, metadata, bundles, variants,
     * categories.
     */
    protected ContentContainer(Parcel in) {
        this.id = in.readString();
        this.layout = in.readString();
        this.metadata = in.readParcelable(com.accenture.avs.sdk.objects.content.ContentMetadata.class.getClassLoader());
        this.bundles = in.createTypedArrayList(ContentBundle.CREATOR);
        this.platformVariants = in.createTypedArrayList(PlatformVariant.CREATOR);
        this.categories = in.createTypedArrayList(Category.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.layout);
        // writeParcelable accepts a null metadata, which readParcelable returns as null.
        dest.writeParcelable(this.metadata, flags);
        dest.writeTypedList(this.bundles);
        dest.writeTypedList(this.platformVariants);
        dest.writeTypedList(this.categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return this.id;
    }

    public String getLayout() {
        return this.layout;
    }

    public com.accenture.avs.sdk.objects.content.ContentMetadata getMetadata() {
        return this.metadata;
    }

    public List<ContentBundle> getBundles() {
        return this.bundles;
    }

    public List<PlatformVariant> getPlatformVariants() {
        return this.platformVariants;
    }

    public List<Category> getCategories() {
        return this.categories;
    }

    /**
     * Returns null without metadata; otherwise builds a new Content from the metadata fields and
     * this container's own lists.
     */
    public Content toContent() {
        if (this.metadata == null) {
            return null;
        }
        Content content = new Content();
        content.setContentId(this.metadata.getContentId());
        content.setContractStart(this.metadata.getContractStartDate());
        content.setContractEnd(this.metadata.getContractEndDate());
        content.setPrimaryCategoryId(this.metadata.getPrimaryCategoryId());
        content.setAdvTags(this.metadata.getAdvTags());
        content.setExternalContentId(this.metadata.getExternalId());
        content.setContentType(this.metadata.getContentType());
        content.setContentSubType(this.metadata.getContentSubtype());
        content.setObjectType(this.metadata.getObjectType());
        content.setContentTitle(this.metadata.getTitle());
        content.setLongDescription(this.metadata.getLongDescription());
        content.setTotalStars((long) this.metadata.getStarRating());
        content.setYear(this.metadata.getYear());
        content.setCountry(this.metadata.getCountry());
        final List<String> availableAlso = this.metadata.getAvailableAlso();
        // Lists become comma-joined text: ["A", "B"] gives "A,B", an empty list gives an empty
        // string and a null list stays null.
        content.setAvailableAlso(availableAlso == null ? null : TextUtils.join(",", availableAlso));
        content.setDuration(this.metadata.getDuration());
        final List<String> genres = this.metadata.getGenres();
        content.setGenre(genres == null ? null : TextUtils.join(",", genres));
        content.setUrlPictures(this.metadata.getPictureUrl());
        // Numeric values become text through String.valueOf, so 12 becomes "12".
        content.setPcLevelVod(String.valueOf(this.metadata.getPcLevel()));
        final int seriesId = this.metadata.getSeriesId();
        // Series id 0 is stored as an empty string and any other value as its decimal text, so 42
        // gives "42".
        content.setSeriesId(seriesId == 0 ? "" : String.valueOf(seriesId));
        content.setLanguage(this.metadata.getLanguage());
        content.setSeason(this.metadata.getSeason());
        content.setEpisodeTitle(this.metadata.getEpisodeTitle());
        // Converted unconditionally, so unlike the series id no value of the episode number maps
        // to an empty string.
        content.setEpisodeNumber(String.valueOf(this.metadata.getEpisodeNumber()));
        content.setParentalAdvisory(this.metadata.getParentalAdvisory());
        content.setActorsList(this.metadata.getActors());
        content.setAuthorsList(this.metadata.getAuthors());
        content.setAnchorsList(this.metadata.getAnchors());
        content.setDirectorsList(this.metadata.getDirectors());
        content.setBundlesList(this.bundles);
        content.setVariants(this.platformVariants);
        // Lists.transform needs a non-null list and yields a lazy view that converts each category
        // again on every read.
        content.setCategories(Lists.transform(this.getCategories(), Category::toAvsCategory));
        content.setPaidId(this.metadata.getPaidId());
        content.setContentProvider(this.metadata.getContentProvider());
        content.setAdvertCues(this.metadata.getAdvertCues());
        return content;
    }
}

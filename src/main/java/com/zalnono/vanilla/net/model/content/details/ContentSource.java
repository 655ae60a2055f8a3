/*
 * Adapts a content record to the SDK's IContent interface. Gson fills the top-level containers,
 * platform variants and the nested ContentMetadata, and each getter reads through to those
 * objects. Getters that depend on metadata return 0, an empty string or an empty list when
 * metadata is null, instead of throwing. Category values come from containers.categories and
 * bundle lookups from containers.bundles. The same fields are also parcelled, with writeToParcel
 * and the Parcel constructor sharing one field order.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.objects.Chapter;
import com.accenture.avs.sdk.objects.Child;
import com.accenture.avs.sdk.objects.ContentBundle;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IPackage;
import com.accenture.avs.sdk.objects.IVariant;
import com.zalnono.vanilla.utils.StringUtils;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContentSource implements IContent {


    @SerializedName("containers")
    @Expose
    public Containers containers = new Containers();

    @SerializedName("platformName")
    @Expose
    public String platformName = "";

    /**
     * Unlike the other fields, this one has no default value, so it can be null, and every
     * metadata getter checks it first.
     */
    @SerializedName("metadata")
    @Expose
    public ContentMetadata metadata;

    @SerializedName("suggest")
    @Expose
    public Suggest suggest = new Suggest();

    @SerializedName("platformVariants")
    @Expose
    public List<PlatformVariant> platformVariants = new ArrayList<>();

    @SerializedName("contentId")
    @Expose
    public int contentId;

    /**
     * Gson uses this no-argument constructor, so the field initializers above run and fields
     * missing from the JSON keep their defaults.
     */
    public ContentSource() {
    }

    /**
     * Reads the fields in the order that writeToParcel writes them: containers, platformName,
     * suggest, variants, contentId, then metadata.
     */
    protected ContentSource(Parcel in) {
        containers = in.readParcelable(Containers.class.getClassLoader());
        platformName = in.readString();
        suggest = in.readParcelable(Suggest.class.getClassLoader());
        platformVariants = in.createTypedArrayList(PlatformVariant.CREATOR);
        contentId = in.readInt();
        metadata = in.readParcelable(ContentMetadata.class.getClassLoader());
    }

    public static final Creator<ContentSource> CREATOR = new Creator<ContentSource>() {
        @Override
        public ContentSource createFromParcel(Parcel in) {
            return new ContentSource(in);
        }

        @Override
        public ContentSource[] newArray(int size) {
            return new ContentSource[size];
        }
    };

    @Override
    public long getDuration() {
        return metadata == null ? 0 : metadata.duration;
    }

    @Override
    public long getExpirationDate() {
        return metadata == null ? 0 : metadata.contractEndDate;
    }

    @Override
    public String getSection() {
        return "";
    }

    @Override
    public List<Child> getChildList() {
        return Collections.emptyList();
    }

    @Override
    public String getAdditionalData() {
        return null;
    }

    @Override
    public int getContentId() {
        // Without metadata this returns the top-level contentId.
        if(metadata == null){
            return contentId;
        }
        // A positive metadata id takes priority, otherwise the top-level one is used: a
        // metadata.contentId of 7 gives 7, while 0 with a contentId of 42 gives 42.
        return metadata.contentId > 0 ? metadata.contentId : contentId;
    }

    @Override
    public String getContentType() {
        if(metadata == null){
            return "";
        }
        // Falls back to a new EmfAttributes when the nested object is null, so the result is the
        // empty-string default instead of a NullPointerException.
        EmfAttributes attrs = Optional.fromNullable(metadata.emfAttributes).or(new EmfAttributes());
        return attrs.contentType;
    }

    @Override
    public String getPictureId() {
        return metadata == null ? "" : metadata.pictureUrl;
    }

    @Override
    public int getPrimaryCategoryId() {
        return metadata == null ? 0 : metadata.primaryCategoryId;
    }

    @Override
    public List<Integer> getCategoryIds() {
        // Lists.transform returns a lazy view. Each read maps the matching category in
        // containers.categories, so later changes to that list show up in the result.
        return Lists.transform(containers.categories, category -> category.categoryId);
    }

    @Override
    public List<String> getCategoryNames() {
        return Lists.transform(containers.categories, category -> category.categoryName);
    }

    @Override
    public String getContentTitle() {
        return metadata == null ? "" : metadata.title;
    }

    @Override
    public String getLongDescription() {
        return metadata == null ? "" : metadata.longDescription;
    }

    @Override
    public String getDescription() {
        return metadata == null ? "" : metadata.shortDescription;
    }

    @Override
    public String getYear() {
        return metadata == null ? "" : metadata.year;
    }

    @Override
    public String getCountry() {
        return metadata == null ? "" : metadata.country;
    }

    @Override
    public String getGenre() {
        // Joins the list through StringUtils.getSeparatedString; getGenresList already turns a
        // null metadata or null genres into an empty list.
        return StringUtils.getSeparatedString(getGenresList());
    }

    @Override
    public List<String> getGenresList() {
        return metadata != null && metadata.genres != null ? metadata.genres : Collections.emptyList();
    }

    @Override
    public int getEpisodeNumber() {
        return metadata == null ? 0 : metadata.episodeNumber;
    }

    @Override
    public String getExternalContentId() {
        return metadata == null ? "" : metadata.externalId;
    }

    @Override
    public List<Chapter> getChapterList() {
        return metadata == null ? Collections.emptyList() : metadata.chapters;
    }

    @Override
    public String getContentSubType() {
        return getObjectSubtype();
    }

    @Override
    public String getObjectSubtype() {
        return metadata != null && (metadata.objectSubtype != null) ? metadata.objectSubtype : "";
    }

    @Override
    public String getPcLevelVod() {
        return metadata == null ? "" : metadata.pcLevelVod;
    }

    @Override
    public List<String> getPcExtendedRatings() {
        return metadata == null ? Collections.emptyList() : metadata.pcExtendedRatings;
    }

    @Override
    public String getDirectors() {
        return StringUtils.getSeparatedString(getDirectorsList());
    }

    @Override
    public List<String> getDirectorsList() {
        return metadata != null && metadata.directors != null ? metadata.directors : Collections.emptyList();
    }

    @Override
    public String getActors() {
        return StringUtils.getSeparatedString(getActorsList());
    }

    @Override
    public List<String> getActorsList() {
        return metadata != null && metadata.actors != null ? metadata.actors : Collections.emptyList();
    }

    @Override
    public List<String> getTags() {
        // Search keywords take priority, and the genres are used only when the keywords are null:
        // keywords null with genres [Drama] gives [Drama]. An empty but non-null keyword list is
        // returned as it is.
        return metadata == null
                ? Collections.emptyList()
                : metadata.searchKeywords != null ? metadata.searchKeywords : getGenresList();
    }

    @Override
    public void setVariants(List<? extends IVariant> list) {
        // Stores the passed list itself as platformVariants, so getVariants and writeToParcel see
        // the caller's list.
        platformVariants = (List<PlatformVariant>) list;
    }

    @Override
    public List<? extends IVariant> getVariants() {
        return platformVariants;
    }

    @Override
    public String getEpisodeTitle() {
        return metadata == null ? "" : metadata.episodeTitle;
    }

    @Override
    public String getCategoryName() {
        // The category name is the joined genre string, not a name taken from
        // containers.categories.
        return getGenre();
    }

    @Override
    public boolean isLastDays() {
        return metadata == null ? false : metadata.isLatest;
    }

    @Override
    public int getSeason() {
        return metadata == null ? 0 : metadata.season;
    }

    @Override
    public long getStartDate() {
        // Uses the first category, or a newly built Category when the list is empty, so an empty
        // list yields that default Category's startDate.
        return Iterables.getFirst(containers.categories, new Category()).startDate;
    }

    @Override
    public int getOrderId() {
        // Uses the same fallback as getStartDate, but takes orderId from the first category.
        return Iterables.getFirst(containers.categories, new Category()).orderId;
    }

    @Override
    public List<? extends IPackage> getPackageList() {
        return Collections.emptyList();
    }

    @Override
    public String getCategoryType() {
        return getObjectType();
    }

    @Override
    public String getObjectType() {
        return metadata == null ? "" : metadata.objectType;
    }

    @Override
    public String getParentalAdvisory() {
        if(metadata == null) {
            return "";
        }
        EmfAttributes attrs = Optional.fromNullable(metadata.emfAttributes).or(new EmfAttributes());
        return attrs.parentalAdvisory;
    }

    @Override
    public String getSeriesId() {
        // Zero counts as no series: a seriesId of 0 gives "", and 123 gives "123".
        if(metadata == null || metadata.seriesId == 0){
            return "";
        }
        return String.valueOf(metadata.seriesId);
    }

    @Override
    public Long getContractStart() {
        // The long result is boxed into a Long, so callers get 0 rather than null when metadata is
        // missing.
        return metadata == null ? 0 : metadata.contractStartDate;
    }

    @Override
    public Long getContractEnd() {
        return metadata == null ? 0 : metadata.contractEndDate;
    }

    @Override
    public boolean hasSharingTagFor(String tag) {
        // Compares the tag with the content provider exactly; with no metadata the provider is "",
        // so only an empty tag matches.
        return getContentProvider().equals(tag);
    }

    @Override
    public String getGroupOfBundlesId() {
        // Returns the id of the first bundle whose type is GROUP_OF_BUNDLES, or "" when no bundle
        // has that type.
        for(ContentBundle bundle : containers.bundles){
            if(bundle.isContentType(ContentBundle.BUNDLE_TYPE.GROUP_OF_BUNDLES)){
                return String.valueOf(bundle.bundleId);
            }
        }
        return "";
    }

    @Override
    public String getContentProvider() {
        return metadata == null ? "" : metadata.contentProvider;
    }

    @Override
    public String getAdvTags() {
        return metadata == null ? "" : metadata.getAdvTags();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the Parcel constructor; metadata goes last and is written as a
        // nested parcelable, even when it is null.
        parcel.writeParcelable(containers, i);
        parcel.writeString(platformName);
        parcel.writeParcelable(suggest, i);
        parcel.writeTypedList(platformVariants);
        parcel.writeInt(contentId);
        parcel.writeParcelable(metadata, i);
    }
}

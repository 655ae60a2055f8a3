/*
 * Represents one item of a content tray. Gson fills id, layout, actions, metadata and bookmark
 * from JSON, or newInstance builds an item from separate values. The item is adapted to the
 * IContent interface by reading most values from its Metadata object and returning fixed empty
 * values (empty lists, "" or 0) for the rest. Several getters dereference metadata without a
 * check, so metadata must be set before they are called. Selected fields cross component
 * boundaries through Parcelable, written and read in one shared order.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.accenture.avs.sdk.objects.Chapter;
import com.accenture.avs.sdk.objects.Child;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TrayContent implements Parcelable, IContent {


    // @formatter:off
    @Expose @SerializedName("id")
    private String              id;
    @Expose @SerializedName("layout")
    private String              layout;
    /**
     * Starts as an empty list, so an item made by the default constructor or parsed without an
     * actions field returns a list rather than null; setActions can still replace it with null.
     */
    @Expose @SerializedName("actions")
    private List<Action>        actions = new ArrayList<Action>();
    @Expose @SerializedName("metadata")
    private Metadata            metadata;
    /**
     * Null means no bookmark; isContinueWatching and getProgressPercent both depend on that
     * distinction.
     */
    @Expose @SerializedName("bookmark")
    private Integer             bookmark;

    @Expose(deserialize = false, serialize = false)
    private boolean isDownloadItem = false;
    @Expose(deserialize = false, serialize = false)
    private boolean primeTime      = false;

    // @formatter:on

    private long purchaseEndDate;

    /**
     * Defaults that newInstance uses for the layout and for the metadata object type.
     */
    public final static String DEFAULT_LAYOUT      = "CONTENT_ITEM";
    public final static String DEFAULT_OBJECT_TYPE = "VIDEO";

    public TrayContent() {
        // empty default constructor
    }


    /**
     * Builds an item from separate values. The id, the content id and the picture URL all get the
     * content id as a string, the year is set to "", and the bookmark is stored twice: as text in
     * metadata and in the bookmark field. Because bookmark is a primitive here, every item made
     * this way reports isContinueWatching as true. For example, contentId 42 gives id "42" and
     * picture URL "42".
     */
    public static TrayContent newInstance(Integer contentId,
                                          String type,
                                          String contentSubtype,
                                          String contentTitle,
                                          int seriesId,
                                          int season,
                                          int episodeNumber,
                                          long duration,
                                          int bookmark,
                                          long purchaseEndDate,
                                          boolean isDownloadItem) {

        TrayContent instance = new TrayContent();
        Metadata    metadata = new Metadata();

        metadata.setContentId(String.valueOf(contentId));
        metadata.setBookmark(String.valueOf(bookmark));
        metadata.setPictureUrl(String.valueOf(contentId));
        metadata.setType(type);
        metadata.setContentSubtype(contentSubtype);
        metadata.setObjectType(DEFAULT_OBJECT_TYPE);
        metadata.setTitle(contentTitle);
        metadata.setDuration(String.valueOf(duration));
        metadata.setSeriesId(seriesId);
        metadata.setSeason(season);
        metadata.setEpisodeNumber(episodeNumber);
        metadata.setYear("");

        instance.setId(String.valueOf(contentId));
        instance.setMetadata(metadata);
        instance.setBookmark(bookmark);
        instance.setLayout(DEFAULT_LAYOUT);
        instance.setPurchaseEndDate(purchaseEndDate);
        instance.setIsDownloadItem(isDownloadItem);
        return instance;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    @Override
    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }


    @Override
    public long getDuration() {
        // With no metadata the duration is 0. Otherwise the text must parse as a long, and null or
        // non-numeric text throws NumberFormatException.
        if (metadata == null) {
            return 0;
        }

        return Long.parseLong(metadata.getDuration());
    }

    @Override
    public List<Child> getChildList() {
        return Collections.emptyList();
    }

    @Override
    public int getContentId() {
        // Requires metadata with a numeric content id; Integer.parseInt throws on null or
        // non-numeric text.
        return Integer.parseInt(metadata.getContentId());
    }

    @Override
    public String getContentType() {
        if ((metadata != null) && (metadata.getType() != null)) {
            return metadata.getType();
        }
        return "";
    }

    @Override
    public String getPictureId() {
        // Prefers the picture URL from metadata, and falls back to the item id when metadata is
        // missing or the URL is null or empty.
        if ((metadata != null) && (!TextUtils.isEmpty(metadata.getPictureUrl()))) {
            return metadata.getPictureUrl();
        }
        return id;
    }

    @Override
    public List<Integer> getCategoryIds() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getCategoryNames() {
        return Collections.emptyList();
    }


    @Override
    public String getContentTitle() {
        return metadata.getTitle();
    }

    @Override
    public String getLongDescription() {
        return metadata.getLongDescription();
    }

    @Override
    public String getYear() {
        return metadata.getYear();
    }

    @Override
    public String getGenre() {
        return metadata.getGenre();
    }

    @Override
    public String getExternalContentId() {
        return metadata.getExternalContentId();
    }

    @Override
    public List<Chapter> getChapterList() {
        return Collections.emptyList();
    }


    @Override
    public String getContentSubType() {
        if ((metadata != null) && (metadata.getContentSubtype() != null)) {
            return metadata.getContentSubtype();
        }
        return "";
    }

    @Override
    public String getObjectSubtype() {
        return getContentSubType();
    }

    @Override
    public String getPcLevelVod() {
        return metadata.getParentalControlLevel();
    }

    @Override
    public List<String> getPcExtendedRatings() {
        // Wraps the single extended-rating string in a one-element list, even when that string is
        // null.
        return Collections.singletonList(metadata.getPcExtendedRatings());
    }

    @Override
    public List<String> getDirectorsList() {
        return metadata.getDirectors();
    }

    @Override
    public List<String> getActorsList() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getTags() {
        return Collections.emptyList();
    }

    @Override
    public String getActors() {
        return "";
    }

    @Override
    public String getAdditionalData() {
        return "";
    }

    @Override
    public String getCategoryName() {
        return "";
    }

    @Override
    public String getContentProvider() {
        return "";
    }

    @Override
    public long getExpirationDate() {
        return 0;
    }

    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getDirectors() {
        return "";
    }

    @Override
    public int getOrderId() {
        return 0;
    }

    @Override
    public List<String> getGenresList() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends IVariant> getVariants() {
        return Collections.emptyList();
    }

    /**
     * Ignores its argument, so getVariants keeps returning an empty list.
     */
    @Override
    public void setVariants(List<? extends IVariant> variants) {

    }


    @Override
    public List<PackageList> getPackageList() {
        return this.metadata.getPackageList();
    }

    @Override
    public int getPrimaryCategoryId() {
        return 0;
    }

    @Override
    public String getParentalAdvisory() {
        return "";
    }

    /**
     * Category type is the metadata object type, so both methods need metadata to be set.
     */
    @Override
    public String getCategoryType() {
        return getObjectType();
    }

    @Override
    public String getObjectType() {
        return this.metadata.getObjectType();
    }


    @Override
    public String getSeriesId() {
        // A series id of 0 is treated as no series and turned into "", so 17 gives "17" and 0
        // gives "".
        int seriesId = this.metadata.getSeriesId();
        return seriesId == 0 ? "" : String.valueOf(seriesId);
    }

    /**
     * Season and episode number are not read from metadata here and always return 0.
     */
    @Override
    public int getSeason() {
        return 0;
    }

    @Override
    public int getEpisodeNumber() {
        return 0;
    }

    @Override
    public String getEpisodeTitle() {
        return "";
    }

    @Override
    public Long getContractStart() {
        return new Long(0);
    }

    @Override
    public Long getContractEnd() {
        return new Long(0);
    }

    @Override
    public String getSection() {
        return "";
    }

    @Override
    public long getStartDate() {
        return 0;
    }

    @Override
    public boolean isLastDays() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, layout, actions, metadata, bookmark, and the Parcel
        // constructor reads them in that order. purchaseEndDate, isDownloadItem and primeTime are
        // not written, so a copy rebuilt from a parcel has them at their defaults.
        dest.writeString(this.id);
        dest.writeString(this.layout);
        dest.writeList(this.actions);
        dest.writeParcelable(this.metadata, 0);
        // A marker is written before the value so that a null bookmark can be told apart from a
        // bookmark of 0.
        if (this.bookmark == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(bookmark);
        }
    }

    protected TrayContent(Parcel in) {
        this.id = in.readString();
        this.layout = in.readString();
        this.actions = new ArrayList<Action>();
        // readList needs a class loader that can find Action in order to rebuild the list
        // elements.
        in.readList(this.actions, Action.class.getClassLoader());
        this.metadata = in.readParcelable(getClass().getClassLoader());

        // The bookmark is restored only when the marker says one was written; otherwise it stays
        // null.
        this.bookmark = (in.readByte() == 1 ? in.readInt() : null);
    }


    public static final Creator<TrayContent> CREATOR = new Creator<TrayContent>() {
        @Override
        public TrayContent createFromParcel(Parcel source) {
            return new TrayContent(source);
        }

        @Override
        public TrayContent[] newArray(int size) {
            return new TrayContent[size];
        }
    };

    @Override
    public boolean isContinueWatching() {
        // True whenever any bookmark is set, including a bookmark of 0.
        return (bookmark != null);
    }

    public long getPurchaseEndDate() {
        return purchaseEndDate;
    }

    public void setPurchaseEndDate(long purchaseEndDate) {
        this.purchaseEndDate = purchaseEndDate;
    }

    public void setBookmark(Integer bookmark) {
        this.bookmark = bookmark;
    }

    public int getProgressPercent() {
        // A null bookmark counts as 0. The ratio is taken in double and then truncated, so
        // bookmark 300 with duration 1200 gives 25, and 599 of 1200 gives 49.
        double duration = getDuration();
        double bookmark = this.bookmark == null ? 0 : this.bookmark;

        return (int) ((bookmark / duration) * 100);
    }


    public boolean isDownloadItem() {
        return isDownloadItem;
    }

    public void setIsDownloadItem(boolean isDownloadItem) {
        this.isDownloadItem = isDownloadItem;
    }


    public void setPrimeTime(boolean primeTime) {
        this.primeTime = primeTime;
    }

    @Override
    public boolean isPrimeTime() {
        return primeTime;
    }

    @Override
    public int hashCode() {
        // The hash depends only on id, so items with equal ids hash alike regardless of their
        // other fields.
        return Objects.hash(id);
    }

}

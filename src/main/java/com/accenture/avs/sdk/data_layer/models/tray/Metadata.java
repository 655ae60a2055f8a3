/*
 * Describes one content item as JSON-mapped fields with getters and setters, and passes it between
 * Android components as a Parcelable. @SerializedName gives the JSON key for each annotated field.
 * writeToParcel and the Parcel constructor copy the fields by position in one fixed order, so the
 * two methods must stay in step. Nested PackageList, Playback and SeriesObject values travel
 * inside the same parcel, and CREATOR rebuilds the object on the receiving side. The contract
 * dates and genres carry no annotations and have getters only.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Metadata implements Parcelable
{

    @SerializedName("backgroundColor")
    @Expose
    private String backgroundColor;
    @SerializedName("externalContentId")
    @Expose
    private String externalContentId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("shortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("longDescription")
    @Expose
    private String longDescription;
    @SerializedName("pcExtendedRatings ")
    @Expose
    private String pcExtendedRatings;
    @SerializedName("parentalControlLevel")
    @Expose
    private String parentalControlLevel;
    /**
     * imageUrl and pictureUrl are separate values; nothing here falls back from one to the other.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("pictureUrl")
    @Expose
    private String pictureUrl;
    /**
     * duration is kept as the raw string, with no unit or format applied here.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * An object built by the no-argument constructor starts with empty lists in these fields, so
     * the list getters return non-null until something assigns null.
     */
    @SerializedName("contentOptions")
    @Expose
    private List<String> contentOptions = new ArrayList<String>();
    @SerializedName("supportedDevices")
    @Expose
    private List<String> supportedDevices = new ArrayList<String>();
    @SerializedName("year")
    @Expose
    private String year;
    /**
     * contentId is a String here, unlike the long contentId in PurchaseDetail, so matching the two
     * needs a conversion.
     */
    @SerializedName("contentId")
    @Expose
    private String contentId;
    /**
     * genre holds a single string, separate from the genres list declared further down; nothing
     * here copies one into the other.
     */
    @SerializedName("genre")
    @Expose
    private String genre;
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * The display dates are kept as the strings received, and this class does no date parsing.
     */
    @SerializedName("displayExpirationDate")
    @Expose
    private String displayExpirationDate;
    @SerializedName("bookmark")
    @Expose
    private String bookmark;
    /**
     * Elements are PackageList; the parcel writes them through writeList, and reading them back
     * relies on PackageList.CREATOR.
     */
    @SerializedName("packageList")
    @Expose
    private List<PackageList> packageList = new ArrayList<>();
    /**
     * Each element is one string of the JSON array, and the parcel sends the list with
     * writeStringList like the other string lists.
     */
    @SerializedName("videoType")
    @Expose
    private List<String> videoType = new ArrayList<>();
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("directors")
    @Expose
    private List<String> directors = new ArrayList<>();
    @SerializedName("actors")
    @Expose
    private List<String> actors = new ArrayList<>();
    /**
     * Elements are declared as Object, so their runtime types come from whatever fills the list.
     * writeList in writeToParcel succeeds only if each element is a type that Parcel.writeValue
     * supports.
     */
    @SerializedName("anchors")
    @Expose
    private List<Object> anchors = new ArrayList<>();
    @SerializedName("authors")
    @Expose
    private List<Object> authors = new ArrayList<>();
    @SerializedName("displayBroadcastDate")
    @Expose
    private String displayBroadcastDate;
    @SerializedName("languages")
    @Expose
    private List<String> languages = new ArrayList<>();
    @SerializedName("contentSubtype")
    @Expose
    private String contentSubtype;
    @SerializedName("objectType")
    @Expose
    private String objectType;
    @SerializedName("titleBrief")
    @Expose
    private String titleBrief;
    /**
     * This nested Playback carries its own audio and subtitle lists and is written to the parcel
     * as one Parcelable.
     */
    @SerializedName("playback")
    @Expose
    private Playback playback;
    /**
     * The JSON key is "seriesObj", while the field and its accessors say seriesObject.
     */
    @SerializedName("seriesObj")
    @Expose
    private SeriesObject seriesObject;
    /**
     * A missing seriesId stays 0, the int default.
     */
    @SerializedName("seriesId")
    @Expose
    private int seriesId;
    /**
     * Season and episode start at 0 and keep that value when the JSON leaves them out. Both are
     * written to the parcel after seriesId.
     */
    @SerializedName("season")
    @Expose
    private int season = 0;
    @SerializedName("episodeNumber")
    @Expose
    private int episodeNumber = 0;
    private long contractStartDate;
    private long contractEndDate;

    /**
     * genres has only a getter, which returns this list itself.
     */
    private List<String> genres = new ArrayList<>();

    /**
     * @return The externalContentId
     */
    public String getExternalContentId()
    {
        return externalContentId;
    }

    /**
     * @param externalContentId The externalContentId
     */
    public void setExternalContentId(String externalContentId)
    {
        this.externalContentId = externalContentId;
    }

    /**
     * @return The title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return The shortDescription
     */
    public String getShortDescription()
    {
        return shortDescription;
    }

    /**
     * @param shortDescription The shortDescription
     */
    public void setShortDescription(String shortDescription)
    {
        this.shortDescription = shortDescription;
    }

    /**
     * @return The longDescription
     */
    public String getLongDescription()
    {
        return longDescription;
    }

    /**
     * @param longDescription The longDescription
     */
    public void setLongDescription(String longDescription)
    {
        this.longDescription = longDescription;
    }

    /**
     * @return The pcExtendedRatings
     */
    public String getPcExtendedRatings()
    {
        return pcExtendedRatings;
    }

    /**
     * @param pcExtendedRatings The pcExtendedRatings
     */
    public void setPcExtendedRatings(String pcExtendedRatings)
    {
        this.pcExtendedRatings = pcExtendedRatings;
    }

    /**
     * @return The parentalControlLevel
     */
    public String getParentalControlLevel()
    {
        return parentalControlLevel;
    }

    /**
     * @param parentalControlLevel The parentalControlLevel
     */
    public void setParentalControlLevel(String parentalControlLevel)
    {
        this.parentalControlLevel = parentalControlLevel;
    }

    /**
     * @return The imageUrl
     */
    public String getImageUrl()
    {
        return imageUrl;
    }

    /**
     * @param imageUrl The imageUrl
     */
    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    /**
     * @return The pictureUrl
     */
    public String getPictureUrl()
    {
        return pictureUrl;
    }

    /**
     * @param pictureUrl The pictureUrl
     */
    public void setPictureUrl(String pictureUrl)
    {
        this.pictureUrl = pictureUrl;
    }

    /**
     * @return The duration
     */
    public String getDuration()
    {
        return duration;
    }

    /**
     * @param duration The duration
     */
    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    /**
     * @return The contentOptions
     */
    public List<String> getContentOptions()
    {
        // Returns the stored list itself, not a copy, so changes a caller makes show up in this
        // object and in the next parcel written from it.
        return contentOptions;
    }

    /**
     * @param contentOptions The contentOptions
     */
    public void setContentOptions(List<String> contentOptions)
    {
        // Stores the caller's list by reference, so a later change to that list changes this
        // object too, and null is stored as given.
        this.contentOptions = contentOptions;
    }

    /**
     * @return The supportedDevices
     */
    public List<String> getSupportedDevices()
    {
        return supportedDevices;
    }

    /**
     * @param supportedDevices The supportedDevices
     */
    public void setSupportedDevices(List<String> supportedDevices)
    {
        this.supportedDevices = supportedDevices;
    }

    /**
     * @return The year
     */
    public String getYear()
    {
        return year;
    }

    /**
     * @param year The year
     */
    public void setYear(String year)
    {
        this.year = year;
    }

    /**
     * @return The contentId
     */
    public String getContentId()
    {
        return contentId;
    }

    /**
     * @param contentId The contentId
     */
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    /**
     * @return The genre
     */
    public String getGenre()
    {
        return genre;
    }

    /**
     * @param genre The genre
     */
    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    /**
     * @return The rating
     */
    public String getRating()
    {
        return rating;
    }

    /**
     * @param rating The rating
     */
    public void setRating(String rating)
    {
        this.rating = rating;
    }

    /**
     * @return The displayExpirationDate
     */
    public String getDisplayExpirationDate()
    {
        return displayExpirationDate;
    }

    /**
     * @param displayExpirationDate The displayExpirationDate
     */
    public void setDisplayExpirationDate(String displayExpirationDate)
    {
        this.displayExpirationDate = displayExpirationDate;
    }

    /**
     * @return The bookmark
     */
    public String getBookmark()
    {
        return bookmark;
    }

    /**
     * @param bookmark The bookmark
     */

    public void setBookmark(String bookmark)
    {
        this.bookmark = bookmark;
    }

    /**
     * @return The packageList
     */
    public List<PackageList> getPackageList()
    {
        // Same live-list rule as the other list getters: entries added here are parcelled with the
        // rest.
        return packageList;
    }

    /**
     * @param packageList The packageList
     */
    public void setPackageList(List<PackageList> packageList)
    {
        this.packageList = packageList;
    }

    /**
     * @return The videoType
     */
    public List<String> getVideoType()
    {
        return videoType;
    }

    /**
     * @param videoType The videoType
     */
    public void setVideoType(List<String> videoType)
    {
        this.videoType = videoType;
    }

    /**
     * @return The type
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * @return The directors
     */
    public List<String> getDirectors()
    {
        return directors;
    }

    /**
     * @param directors The directors
     */
    public void setDirectors(List<String> directors)
    {
        this.directors = directors;
    }

    /**
     * @return The actors
     */
    public List<String> getActors()
    {
        return actors;
    }

    /**
     * @param actors The actors
     */
    public void setActors(List<String> actors)
    {
        this.actors = actors;
    }

    /**
     * @return The anchors
     */
    public List<Object> getAnchors()
    {
        return anchors;
    }

    /**
     * @param anchors The anchors
     */
    public void setAnchors(List<Object> anchors)
    {
        this.anchors = anchors;
    }

    /**
     * @return The authors
     */
    public List<Object> getAuthors()
    {
        return authors;
    }

    /**
     * @param authors The authors
     */
    public void setAuthors(List<Object> authors)
    {
        this.authors = authors;
    }

    /**
     * @return The displayBroadcastDate
     */
    public String getDisplayBroadcastDate()
    {
        return displayBroadcastDate;
    }

    /**
     * @param displayBroadcastDate The displayBroadcastDate
     */
    public void setDisplayBroadcastDate(String displayBroadcastDate)
    {
        this.displayBroadcastDate = displayBroadcastDate;
    }

    /**
     * @return The languages
     */
    public List<String> getLanguages()
    {
        return languages;
    }

    /**
     * @param languages The languages
     */
    public void setLanguages(List<String> languages)
    {
        this.languages = languages;
    }

    /**
     * @return The contentSubtype
     */
    public String getContentSubtype()
    {
        return contentSubtype;
    }

    /**
     * @param contentSubtype The contentSubtype
     */
    public void setContentSubtype(String contentSubtype)
    {
        this.contentSubtype = contentSubtype;
    }

    /**
     * @return The objectType
     */
    public String getObjectType()
    {
        return objectType;
    }

    /**
     * @param objectType The objectType
     */
    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    /**
     * @return The titleBrief
     */
    public String getTitleBrief()
    {
        return titleBrief;
    }

    /**
     * @param titleBrief The titleBrief
     */
    public void setTitleBrief(String titleBrief)
    {
        this.titleBrief = titleBrief;
    }

    /**
     * @return The playback
     */
    public Playback getPlayback()
    {
        // Null unless parsing or setPlayback filled it; the parcel methods write a null and read
        // it back as null.
        return playback;
    }

    /**
     * @param playback The playback
     */
    public void setPlayback(Playback playback)
    {
        this.playback = playback;
    }

    /**
     * @return The seriesObject
     */
    public SeriesObject getSeriesObject()
    {
        return seriesObject;
    }

    /**
     * @param seriesObject The seriesObject
     */
    public void setSeriesObject(SeriesObject seriesObject)
    {
        this.seriesObject = seriesObject;
    }

    /**
     * @return The seriesId
     */
    public int getSeriesId()
    {
        return seriesId;
    }

    /**
     * @param seriesId The seriesId
     */
    public void setSeriesId(int seriesId)
    {
        this.seriesId = seriesId;
    }

    /**
     * @return The season
     */
    public int getSeason()
    {
        return season;
    }

    /**
     * @param season The season
     */
    public void setSeason(int season)
    {
        // Any int is accepted, negative values included, because no range check is made.
        this.season = season;
    }

    /**
     * @return The episodeNumber
     */
    public int getEpisodeNumber()
    {
        return episodeNumber;
    }

    /**
     * @param episodeNumber The episodeNumber
     */
    public void setEpisodeNumber(int episodeNumber)
    {
        this.episodeNumber = episodeNumber;
    }

    public long getContractStart()
    {
        return contractStartDate;
    }

    public long getContractEnd()
    {
        return contractEndDate;
    }

    public List<String> getGenres()
    {
        return genres;
    }




    @Override
    public int describeContents()
    {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes fields in declaration order up to episodeNumber, starting with backgroundColor even
     * though no accessor exposes it. The contract dates and genres are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each write here must match the read at the same position in Metadata(Parcel). Parcel
        // stores no field names, so adding, removing or reordering on one side alone shifts every
        // later value.
        dest.writeString(this.backgroundColor);
        dest.writeString(this.externalContentId);
        dest.writeString(this.title);
        dest.writeString(this.shortDescription);
        dest.writeString(this.longDescription);
        dest.writeString(this.pcExtendedRatings);
        dest.writeString(this.parentalControlLevel);
        dest.writeString(this.imageUrl);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.duration);
        // writeStringList writes a count first, -1 for null, so a null list reads back as null
        // through createStringArrayList.
        dest.writeStringList(this.contentOptions);
        dest.writeStringList(this.supportedDevices);
        dest.writeString(this.year);
        dest.writeString(this.contentId);
        dest.writeString(this.genre);
        dest.writeString(this.rating);
        dest.writeString(this.displayExpirationDate);
        dest.writeString(this.bookmark);
        // writeList also writes -1 for null, but the constructor reads into a new empty list, so a
        // null packageList, anchors or authors comes back as an empty list.
        dest.writeList(this.packageList);
        dest.writeStringList(this.videoType);
        dest.writeString(this.type);
        dest.writeStringList(this.directors);
        dest.writeStringList(this.actors);
        dest.writeList(this.anchors);
        dest.writeList(this.authors);
        dest.writeString(this.displayBroadcastDate);
        dest.writeStringList(this.languages);
        dest.writeString(this.contentSubtype);
        dest.writeString(this.objectType);
        dest.writeString(this.titleBrief);
        // writeParcelable writes the class name before the content, or a null marker for a null
        // value, which readParcelable turns back into null.
        dest.writeParcelable(this.playback, 0);
        dest.writeParcelable(this.seriesObject, 0);
        dest.writeInt(this.seriesId);
        dest.writeInt(this.season);
        dest.writeInt(this.episodeNumber);
    }

    /**
     * Leaves every list empty, every other reference null and every number 0.
     */
    public Metadata()
    {
    }

    protected Metadata(Parcel in)
    {
        // Reads in exactly the order that writeToParcel writes; a change to one method needs the
        // same change in the other.
        this.backgroundColor = in.readString();
        this.externalContentId = in.readString();
        this.title = in.readString();
        this.shortDescription = in.readString();
        this.longDescription = in.readString();
        this.pcExtendedRatings = in.readString();
        this.parentalControlLevel = in.readString();
        this.imageUrl = in.readString();
        this.pictureUrl = in.readString();
        this.duration = in.readString();
        // createStringArrayList builds a new list itself, so no prior allocation is needed, unlike
        // the readList calls below.
        this.contentOptions = in.createStringArrayList();
        this.supportedDevices = in.createStringArrayList();
        this.year = in.readString();
        this.contentId = in.readString();
        this.genre = in.readString();
        this.rating = in.readString();
        this.displayExpirationDate = in.readString();
        this.bookmark = in.readString();
        // readList appends to an existing list, so a fresh ArrayList replaces the field first; the
        // class loader lets Parcel find PackageList.CREATOR for each element.
        this.packageList = new ArrayList<PackageList>();
        in.readList(this.packageList, PackageList.class.getClassLoader());
        this.videoType = in.createStringArrayList();
        this.type = in.readString();
        this.directors = in.createStringArrayList();
        this.actors = in.createStringArrayList();
        this.anchors = new ArrayList<Object>();
        in.readList(this.anchors, Object.class.getClassLoader());
        this.authors = new ArrayList<Object>();
        in.readList(this.authors, Object.class.getClassLoader());
        this.displayBroadcastDate = in.readString();
        this.languages = in.createStringArrayList();
        this.contentSubtype = in.readString();
        this.objectType = in.readString();
        this.titleBrief = in.readString();
        // getClass() supplies the loader used to find the Playback and SeriesObject classes, which
        // share this package.
        this.playback = (Playback) in.readParcelable(getClass().getClassLoader());
        this.seriesObject = (SeriesObject) in.readParcelable(getClass().getClassLoader());
        // seriesId, season and episodeNumber come last, matching the three writeInt calls.
        this.seriesId = in.readInt();
        this.season = in.readInt();
        this.episodeNumber = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild Metadata objects from a parcel, for
     * example when one is read back through readParcelable or as an Intent extra.
     */
    public static final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>()
    {
        public Metadata createFromParcel(Parcel source)
        {
            return new Metadata(source);
        }

        public Metadata[] newArray(int size)
        {
            // Returns an array of nulls, which Parcel fills when it reads typed arrays.
            return new Metadata[size];
        }
    };
}

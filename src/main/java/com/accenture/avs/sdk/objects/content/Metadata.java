/*
 * Holds the metadata of a VOD item in mutable fields that Gson fills from JSON keys of the same
 * names and that callers change through setters. The class also travels as a Parcelable, and
 * writeToParcel and the Parcel constructor must list the same 21 values in the same order and with
 * the same types. getContentType prefers the type field and falls back to contentType, so what the
 * getter returns depends on both fields. Reference fields start as null on a default-constructed
 * instance, and numeric ones start at zero. The fields are protected, so subclasses can set them
 * directly.
 */
package com.accenture.avs.sdk.objects.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class containing data about VOD program metadata.
 */
public class Metadata implements Serializable, Parcelable {

	@Expose
	@SerializedName("longDescription")
	protected String longDescription;
	@Expose
	@SerializedName("country")
	protected String country;
	@Expose
	@SerializedName("year")
	protected String year;
	@Expose
	@SerializedName("contractStartDate")
	protected long contractStartDate;
	@Expose
	@SerializedName("contractEndDate")
	protected long contractEndDate;
	@Expose
	@SerializedName("externalId")
	protected String externalId;
	@Expose
	@SerializedName("availableAlso")
	protected ArrayList<String> availableAlso;
	@Expose
	@SerializedName("title")
	protected String title;
	@Expose
	@SerializedName("objectType")
	protected String objectType;
	@Expose
	@SerializedName("duration")
	protected long duration;
	@Expose
	protected long lastBroadcastDate;
	@Expose
	@SerializedName("genres")
	protected ArrayList<String> genres;
	@Expose
	@SerializedName("contentSubtype")
	protected String contentSubtype;
	@Expose
	@SerializedName("pcLevel")
	protected int pcLevel;
	/**
	 * Declared as a long, so setter, getter and parcel slot all use 64-bit values.
	 */
	@Expose
	@SerializedName("contentId")
	protected long contentId;
	@Expose
	@SerializedName("pcExtendedRatings")
	protected ArrayList<String> pcExtendedRatings;
	@Expose
	@SerializedName("starRating")
	protected int starRating;
	@Expose
	@SerializedName("pictureUrl")
	protected String pictureUrl;
	@Expose
	@SerializedName("contentType")
	protected String contentType;
	/**
	 * Read only through getContentType, where a non-empty value overrides contentType; this class
	 * has no getter or setter of its own for it.
	 */
	@Expose
	@SerializedName("type")
	protected String type;
	@Expose
	@SerializedName("seriesId")
	protected int seriesId;

	/**
	 * Constructor.
	 */
	public Metadata() {
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#longDescription}.
	 */
	public String getLongDescription() {
		return longDescription;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#longDescription}.
	 */
	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#country}.
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#country}.
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#year}.
	 */
	public String getYear() {
		return year;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#year}.
	 */
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#contractStartDate}.
	 */
	public long getContractStartDate() {
		return contractStartDate;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#contractStartDate}.
	 */
	public void setContractStartDate(long contractStartDate) {
		this.contractStartDate = contractStartDate;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#contractEndDate}.
	 */
	public long getContractEndDate() {
		return contractEndDate;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#contractEndDate}.
	 */
	public void setContractEndDate(long contractEndDate) {
		this.contractEndDate = contractEndDate;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#externalId}.
	 */
	public String getExternalId() {
		return externalId;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#externalId}.
	 */
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#availableAlso}.
	 */
	public ArrayList<String> getAvailableAlso() {
		return availableAlso;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#availableAlso}.
	 */
	public void setAvailableAlso(ArrayList<String> availableAlso) {
		this.availableAlso = availableAlso;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#title}.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#title}.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#objectType}.
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#objectType}.
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#duration}.
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#duration}.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#lastBroadcastDate}.
	 */
	public long getLastBroadcastDate() {
		return lastBroadcastDate;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#lastBroadcastDate}.
	 */
	public void setLastBroadcastDate(long lastBroadcastDate) {
		this.lastBroadcastDate = lastBroadcastDate;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#genres}.
	 */
	public ArrayList<String> getGenres() {
		return genres;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#genres}.
	 */
	public void setGenres(ArrayList<String> genres) {
		this.genres = genres;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#contentSubtype}.
	 */
	public String getContentSubtype() {
		return contentSubtype;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#contentSubtype}.
	 */
	public void setContentSubtype(String contentSubtype) {
		this.contentSubtype = contentSubtype;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#pcLevel}.
	 */
	public int getPcLevel() {
		return pcLevel;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#pcLevel}.
	 */
	public void setPcLevel(int pcLevel) {
		this.pcLevel = pcLevel;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#contentId}.
	 */
	public long getContentId() {
		return contentId;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#contentId}.
	 */
	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#pcExtendedRatings}.
	 */
	public ArrayList<String> getPcExtendedRatings() {
		return pcExtendedRatings;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#pcExtendedRatings}.
	 */
	public void setPcExtendedRatings(ArrayList<String> pcExtendedRatings) {
		this.pcExtendedRatings = pcExtendedRatings;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#starRating}.
	 */
	public int getStarRating() {
		return starRating;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#starRating}.
	 */
	public void setStarRating(int starRating) {
		this.starRating = starRating;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#pictureUrl}.
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#pictureUrl}.
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#type} when it is set,
	 * otherwise {@link com.accenture.avs.sdk.objects.content.Metadata#contentType}.
	 */
	public String getContentType() {
		// TextUtils.isEmpty is true for null or a zero-length string. For example, with type null
		// and contentType "A" the result is "A"; with type "B" it is "B" whatever contentType
		// holds.
		return TextUtils.isEmpty(type) ? contentType : type;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.Metadata#contentType}.
	 */
	public void setContentType(String contentType) {
		// Only contentType changes here. If type is non-empty, getContentType keeps returning type
		// after this call.
		this.contentType = contentType;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.Metadata#seriesId}.
	 */
	public int getSeriesId() {
		// There is no matching setter in this class, so seriesId is filled from JSON, from the
		// Parcel constructor, or by a subclass through the protected field.
		return seriesId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each write here has a matching read in the Parcel constructor at the same position and of
	 * the same width. Inserting a field means adding it at the same point on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(longDescription);
		dest.writeString(country);
		dest.writeString(year);
		dest.writeLong(contractStartDate);
		dest.writeLong(contractEndDate);
		dest.writeString(externalId);
		dest.writeStringList(availableAlso);
		dest.writeString(title);
		dest.writeString(objectType);
		dest.writeLong(duration);
		// lastBroadcastDate sits between duration and genres, and the constructor reads it at the
		// same point.
		dest.writeLong(lastBroadcastDate);
		dest.writeStringList(genres);
		dest.writeString(contentSubtype);
		dest.writeInt(pcLevel);
		// writeLong matches the long contentId and the readLong in the constructor.
		dest.writeLong(contentId);
		dest.writeStringList(pcExtendedRatings);
		dest.writeInt(starRating);
		dest.writeString(pictureUrl);
		// The raw contentType and type fields are both written, not getContentType, so the
		// fallback behaves the same after unparceling.
		dest.writeString(contentType);
		dest.writeString(type);
		dest.writeInt(seriesId);
	}

	/**
	 * Constructs object from {@link android.os.Parcel}.
	 * @param in Parcel
	 */
	protected Metadata(Parcel in) {
		// Reads start from the position the parcel is at, so a caller such as AVSContent must have
		// read the values written before this object first.
		longDescription = in.readString();
		country = in.readString();
		year = in.readString();
		contractStartDate = in.readLong();
		contractEndDate = in.readLong();
		externalId = in.readString();
		// Gives a new ArrayList, or null if a null list was written.
		availableAlso = in.createStringArrayList();
		title = in.readString();
		objectType = in.readString();
		duration = in.readLong();
		lastBroadcastDate = in.readLong();
		genres = in.createStringArrayList();
		contentSubtype = in.readString();
		pcLevel = in.readInt();
		contentId = in.readLong();
		pcExtendedRatings = in.createStringArrayList();
		starRating = in.readInt();
		pictureUrl = in.readString();
		contentType = in.readString();
		type = in.readString();
		seriesId = in.readInt();
	}

	/**
	 * AVSContent's Parcel constructor reaches this through readParcelable, using Metadata's class
	 * loader.
	 */
	public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
		@Override
		public Metadata createFromParcel(Parcel in) {
			return new Metadata(in);
		}

		@Override
		public Metadata[] newArray(int size) {
			// Slots start as null until the framework fills them.
			return new Metadata[size];
		}
	};
}

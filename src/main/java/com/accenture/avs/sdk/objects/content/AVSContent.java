/*
 * Holds one content item's action list and its Metadata on top of the id and layout inherited from
 * Container, mapped from JSON by Gson and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one fixed order: actions, metadata, id, layout.
 * Changing one side without the other misreads every later value.
 */
package com.accenture.avs.sdk.objects.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class containing data about VOD TM program.
 */
public class AVSContent extends Container implements Serializable, Parcelable {

	@Expose
	@SerializedName("actions")
	private List<Action> actions;

	@Expose
	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Constructor.
	 */
	public AVSContent() {
		super();
		// The default constructor starts with an empty list, so getActions is non-null until
		// setActions is given null.
		actions = new ArrayList<Action>();
	}

	/**
	 * Gets the list of {@link com.accenture.avs.sdk.objects.content.AVSContent#actions}.
	 */
	public List<Action> getActions() {
		return actions;
	}

	/**
	 * Sets the list of {@link com.accenture.avs.sdk.objects.content.AVSContent#actions}.
	 */
	public void setActions(List<Action> actions) {
		this.actions = actions;
	}

	/**
	 * Gets {@link com.accenture.avs.sdk.objects.content.AVSContent#metadata}.
	 */
	public Metadata getMetadata() {
		return metadata;
	}

	/**
	 * Sets {@link com.accenture.avs.sdk.objects.content.AVSContent#metadata}.
	 */
	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList writes a count, then each Action through its own writeToParcel; a null
		// list is read back as null by createTypedArrayList.
		dest.writeTypedList(actions);
		dest.writeParcelable(metadata, flags);
		dest.writeString(id);
		dest.writeString(layout);
	}

	/**
	 * Constructs object from {@link android.os.Parcel}.
	 * @param in Parcel
	 */
	protected AVSContent(Parcel in) {
		actions = in.createTypedArrayList(Action.CREATOR);
		// readParcelable needs a class loader that can find the concrete class that
		// writeParcelable recorded, here Metadata's loader.
		metadata = in.readParcelable(Metadata.class.getClassLoader());
		id = in.readString();
		layout = in.readString();
	}

	public static final Creator<AVSContent> CREATOR = new Creator<AVSContent>() {
		@Override
		public AVSContent createFromParcel(Parcel in) {
			return new AVSContent(in);
		}

		@Override
		public AVSContent[] newArray(int size) {
			return new AVSContent[size];
		}
	};
}

package com.accenture.avs.sdk.objects.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An action of an {@link AVSContent}: key, uri and target type.
 */
public class Action implements Serializable, Parcelable {

	@Expose
	@SerializedName("key")
	private String key;

	@Expose
	@SerializedName("uri")
	private String uri;

	@Expose
	@SerializedName("targetType")
	private String targetType;

	public Action() {
	}

	/**
	 * Reads in the order writeToParcel writes: key, uri, targetType.
	 */
	protected Action(Parcel in) {
		key = in.readString();
		uri = in.readString();
		targetType = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(uri);
		dest.writeString(targetType);
	}

	public static final Creator<Action> CREATOR = new Creator<Action>() {
		@Override
		public Action createFromParcel(Parcel in) {
			return new Action(in);
		}

		@Override
		public Action[] newArray(int size) {
			return new Action[size];
		}
	};
}

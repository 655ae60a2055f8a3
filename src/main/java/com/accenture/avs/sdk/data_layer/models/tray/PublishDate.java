/*
 * Holds a single string key, filled from the JSON field "key" through Gson annotations, and lets
 * it travel between Android components as a Parcelable. writeToParcel writes the key, and the
 * protected Parcel constructor, reached through CREATOR, reads it back.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublishDate implements Parcelable {

    // @formatter:off
    @Expose @SerializedName("key")
    private String key;
    // @formatter:on

    public PublishDate() {
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null key is written and read back as null, since Parcel.writeString and readString
        // both accept null.
        dest.writeString(this.key);
    }


    protected PublishDate(Parcel in) {
        this.key = in.readString();
    }


    public static final Creator<PublishDate> CREATOR = new Creator<PublishDate>() {
        @Override
        public PublishDate createFromParcel(Parcel source) {
            return new PublishDate(source);
        }

        @Override
        public PublishDate[] newArray(int size) {
            return new PublishDate[size];
        }
    };

}

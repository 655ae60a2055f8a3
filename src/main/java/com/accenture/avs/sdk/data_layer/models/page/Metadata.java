/*
 * Holds a strip's label and image url, read from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.accenture.avs.sdk.data_layer.models.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata implements Parcelable {
    /**
     * Both fields start empty, so a JSON response that omits them leaves empty strings rather than
     * null, because Gson builds the object through the no-arg constructor.
     */
    @SerializedName("label")
    @Expose
    private String label = "";
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl = "";


    public Metadata() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, label then imageUrl; changing one order
     * without the other swaps the two values.
     */
    protected Metadata(Parcel in) {
        label = in.readString();
        imageUrl = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}

/*
 * Holds the gradient and title values of the home page metadata block, which HomePage compares to
 * decide isFreeUI. It is read from JSON by Gson and can travel through a Parcel.
 */
package com.accenture.avs.sdk.data_layer.models.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetadataFreeUI implements Parcelable {
    /**
     * Both default to empty strings, so a missing key compares unequal in isFreeUI without a null
     * check.
     */
    @SerializedName("gradient")
    @Expose
    private String gradient = "";
    @SerializedName("title")
    @Expose
    private String title = "";


    public MetadataFreeUI() {
    }

    /**
     * Reads gradient then title, matching the write order in writeToParcel.
     */
    protected MetadataFreeUI(Parcel in) {
        gradient = in.readString();
        title = in.readString();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes the title field; there is no separate label field.
     */
    public void setLabel(String label) {
        this.title = label;
    }

    public String getGradient() {
        return gradient;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gradient);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MetadataFreeUI> CREATOR = new Creator<MetadataFreeUI>() {
        @Override
        public MetadataFreeUI createFromParcel(Parcel in) {
            return new MetadataFreeUI(in);
        }

        @Override
        public MetadataFreeUI[] newArray(int size) {
            return new MetadataFreeUI[size];
        }
    };
}

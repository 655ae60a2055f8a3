/*
 * Holds a uid and an asset id, which Gson maps to the JSON keys uid and assetID, and passes them
 * between components as a Parcelable. Both values go through writeValue and readValue in the order
 * uid, then assetId, so nulls survive the round trip.
 */
package com.zalnono.vanilla.net.model.content.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadDelete implements Parcelable {
    @Expose
    @SerializedName("uid")
    public String uid;

    @Expose
    @SerializedName("assetID")
    public String assetId;

    public DownloadDelete() {}

    protected DownloadDelete(Parcel in) {
        uid = (String) in.readValue(String.class.getClassLoader());
        assetId = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(assetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadDelete> CREATOR = new Creator<DownloadDelete>() {
        @Override
        public DownloadDelete createFromParcel(Parcel in) {
            return new DownloadDelete(in);
        }

        @Override
        public DownloadDelete[] newArray(int size) {
            return new DownloadDelete[size];
        }
    };
}

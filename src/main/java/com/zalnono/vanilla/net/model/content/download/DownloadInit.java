/*
 * Holds the fields of a download record: uid, asset id, an optional GOBID and content subtype, an
 * item type and a date string. Gson maps contentType to the JSON key itemType and gobId to GOBID,
 * so the Java names differ from the names on the wire. All six fields are parceled with writeValue
 * and readValue in the order they are declared, which both methods must keep, and nulls
 * round-trip.
 */
package com.zalnono.vanilla.net.model.content.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

@SuppressWarnings("unused")
public class DownloadInit implements Parcelable {
    @Expose
    @SerializedName("uid")
    public String uid;

    @Expose
    @SerializedName("assetID")
    public String assetId;

    /**
     * Marked nullable: the key may be missing from the JSON, in which case the field stays null.
     */
    @Expose
    @SerializedName("GOBID")
    @Nullable
    public String gobId;

    @Expose
    @SerializedName("contentSubType")
    @Nullable
    public String contentSubType;

    /**
     * Named contentType in Java but read from and written to the JSON key itemType.
     */
    @Expose
    @SerializedName("itemType")
    public String contentType;

    @Expose
    @SerializedName("date")
    public String date;

    public DownloadInit() {
    }

    /**
     * Reads the six values in the same order writeToParcel writes them and casts each to String.
     */
    protected DownloadInit(Parcel in) {
        uid = (String) in.readValue(String.class.getClassLoader());
        assetId = (String) in.readValue(String.class.getClassLoader());
        gobId = (String) in.readValue(String.class.getClassLoader());
        contentSubType = (String) in.readValue(String.class.getClassLoader());
        contentType = (String) in.readValue(String.class.getClassLoader());
        date = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<DownloadInit> CREATOR = new Creator<DownloadInit>() {
        @Override
        public DownloadInit createFromParcel(Parcel in) {
            return new DownloadInit(in);
        }

        @Override
        public DownloadInit[] newArray(int size) {
            return new DownloadInit[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(assetId);
        dest.writeValue(gobId);
        dest.writeValue(contentSubType);
        dest.writeValue(contentType);
        dest.writeValue(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds the uri and type used to fetch a strip's items; AvsStrip reads the uri through getUri and
 * hasNotEmptyUrl. Unlike Metadata, neither field has a default, so either is null when missing
 * from JSON or never set.
 */
package com.accenture.avs.sdk.data_layer.models.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrieveItems  implements Parcelable{
    @SerializedName("uri")
    @Expose
    private String uri;
    @SerializedName("type")
    @Expose
    private String type;

    public RetrieveItems() {
    }

    /**
     * Reads uri then type, the same order writeToParcel uses.
     */
    protected RetrieveItems(Parcel in) {
        uri = in.readString();
        type = in.readString();
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RetrieveItems> CREATOR = new Parcelable.Creator<RetrieveItems>() {
        @Override
        public RetrieveItems createFromParcel(Parcel in) {
            return new RetrieveItems(in);
        }

        @Override
        public RetrieveItems[] newArray(int size) {
            return new RetrieveItems[size];
        }
    };
}

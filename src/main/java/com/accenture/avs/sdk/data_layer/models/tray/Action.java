package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An action of a tray item: the uri it opens and the kind of target (see TargetType).
 */
public class Action implements Parcelable {
    @Expose
    @SerializedName("uri")
    private String uri;
    @Expose
    @SerializedName("targetType")
    private String targetType;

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

    public Action() {
    }

    /**
     * Reads in the order writeToParcel writes: uri, targetType.
     */
    protected Action(Parcel in) {
        uri = in.readString();
        targetType = in.readString();
    }

    public String getUri() {
        return uri;
    }

    public String getTargetType() {
        return targetType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(targetType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

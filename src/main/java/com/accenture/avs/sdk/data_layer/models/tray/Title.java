package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the title ordering of a tray (see Ordering). Nothing reads its fields, so it
 * keeps none; it travels through the Parcel as an empty entry.
 */
public class Title implements Parcelable {

    public Title() {
    }

    protected Title(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Title> CREATOR = new Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel source) {
            return new Title(source);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
        }
    };
}

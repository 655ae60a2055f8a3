package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio language of a tray item's playback (see Playback). Nothing reads its fields, so it
 * keeps none; it travels through the Parcel as an empty entry.
 */
public class AudioLanguage implements Parcelable {

    public AudioLanguage() {
    }

    protected AudioLanguage(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AudioLanguage> CREATOR = new Creator<AudioLanguage>() {
        @Override
        public AudioLanguage createFromParcel(Parcel source) {
            return new AudioLanguage(source);
        }

        @Override
        public AudioLanguage[] newArray(int size) {
            return new AudioLanguage[size];
        }
    };
}

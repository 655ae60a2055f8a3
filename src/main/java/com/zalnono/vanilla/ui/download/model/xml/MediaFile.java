package com.zalnono.vanilla.ui.download.model.xml;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media file of a Linear ad. Linear parcels its list of these, so it is Parcelable; nothing
 * reads its fields yet, so it holds none.
 */
public class MediaFile implements Parcelable {

    public MediaFile() { }

    public MediaFile(Parcel in) { }

    @Override
    public void writeToParcel(Parcel dest, int flags) { }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}

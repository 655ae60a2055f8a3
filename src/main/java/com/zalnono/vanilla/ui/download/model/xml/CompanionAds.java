/*
 * Parcelable placeholder with no fields: writeToParcel writes nothing and the creator returns a
 * new empty instance, so a non-null CompanionAds inside a Creative comes back from a parcel as an
 * empty object rather than null.
 */
package com.zalnono.vanilla.ui.download.model.xml;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanionAds implements Parcelable {

    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel dest, int flags) { }

    public static final Parcelable.Creator<CompanionAds> CREATOR = new Parcelable.Creator<CompanionAds>() {
        @Override
        public CompanionAds createFromParcel(Parcel in) { return new CompanionAds(); }
        @Override
        public CompanionAds[] newArray(int size) { return new CompanionAds[size]; }
    };
}

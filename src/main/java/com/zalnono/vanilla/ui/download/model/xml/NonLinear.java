/*
 * Parcelable with no state: nothing is written and createFromParcel returns a fresh instance, so a
 * non-null NonLinear in a Creative survives a parcel round trip as an empty object.
 */
package com.zalnono.vanilla.ui.download.model.xml;

import android.os.Parcel;
import android.os.Parcelable;

public class NonLinear implements Parcelable {

    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel dest, int flags) { }

    public static final Parcelable.Creator<NonLinear> CREATOR = new Parcelable.Creator<NonLinear>() {
        @Override
        public NonLinear createFromParcel(Parcel in) { return new NonLinear(); }
        @Override
        public NonLinear[] newArray(int size) { return new NonLinear[size]; }
    };
}

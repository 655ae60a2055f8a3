/*
 * Names one technical package by name, numeric id and type, read from JSON and sent through a
 * Parcel. The parcel order is packageType, packageName, packageId, which differs from the order
 * the fields are declared in, and both methods must keep it.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TechnicalPackage implements Parcelable {

    @Expose
    @SerializedName("packageName")
    public String packageName;

    @Expose
    @SerializedName("packageId")
    public int packageId;

    @Expose
    @SerializedName("packageType")
    public String packageType;

    public TechnicalPackage() {}

    protected TechnicalPackage(Parcel in) {
        packageType = (String) in.readValue(String.class.getClassLoader());
        packageName = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the int, so the value comes back as an Integer and is unboxed into the
        // int field.
        packageId = (Integer) in.readValue(int.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Starts with packageType, not packageName, to match the order the constructor reads.
        dest.writeValue(packageType);
        dest.writeValue(packageName);
        dest.writeValue(packageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TechnicalPackage> CREATOR = new Parcelable.Creator<TechnicalPackage>() {
        @Override
        public TechnicalPackage createFromParcel(Parcel in) {
            return new TechnicalPackage(in);
        }

        @Override
        public TechnicalPackage[] newArray(int size) {
            return new TechnicalPackage[size];
        }
    };

}

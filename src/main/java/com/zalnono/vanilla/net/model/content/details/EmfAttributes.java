/*
 * Carries five string attributes from the metadata's emfAttributes JSON object, some keyed by
 * names that contain spaces or underscores. They are parcelled as five strings in one fixed order,
 * which the Parcel constructor and writeToParcel share.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EmfAttributes implements Parcelable {

    @SerializedName("Billing_ID_SD")
    @Expose
    public String billingId = "";

    @SerializedName("Content Provider")
    @Expose
    public String contentProvider = "";

    @SerializedName("ContentType")
    @Expose
    public String contentType = "";

    @SerializedName("propertyName")
    @Expose
    public String property = "";

    @SerializedName("Parental_Advisory")
    @Expose
    public String parentalAdvisory = "";

    /**
     * Gson uses this no-argument constructor, so missing keys keep the empty-string defaults;
     * ContentSource also builds one as a fallback when metadata has none.
     */
    public EmfAttributes() {
    }

    /**
     * Reads the strings in the same order that writeToParcel writes them.
     */
    protected EmfAttributes(Parcel in) {
        billingId = in.readString();
        contentProvider = in.readString();
        contentType = in.readString();
        property = in.readString();
        parentalAdvisory = in.readString();
    }

    public static final Creator<EmfAttributes> CREATOR = new Creator<EmfAttributes>() {
        @Override
        public EmfAttributes createFromParcel(Parcel in) {
            return new EmfAttributes(in);
        }

        @Override
        public EmfAttributes[] newArray(int size) {
            return new EmfAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(billingId);
        parcel.writeString(contentProvider);
        parcel.writeString(contentType);
        parcel.writeString(property);
        parcel.writeString(parentalAdvisory);
    }
}

/*
 * Carries one creative's two ids and its linear, non-linear and companion parts between Android
 * components as a Parcelable. The Parcel constructor reads fields in the same order writeToParcel
 * writes them. Each nested part is written through its own Parcelable implementation, so this
 * class's parcel layout also depends on those three classes keeping their own read and write
 * orders matched.
 */
package com.zalnono.vanilla.ui.download.model.xml;

import android.os.Parcel;
import android.os.Parcelable;

public class Creative implements Parcelable {

    private String creativeAdId;
    private String creativeId;
    private Linear linear;
    private NonLinear nonLinear;
    private CompanionAds companion;

    public Creative() { }
    /**
     * Order must match writeToParcel: two strings, then linear, nonLinear, companion; swapping any
     * pair would make the nested reads consume the wrong bytes. Each class loader is passed so the
     * nested type can be resolved when unparcelling.
     */
    public Creative(Parcel in) {
        creativeAdId = in.readString();
        creativeId = in.readString();
        linear = in.readParcelable(Linear.class.getClassLoader());
        nonLinear = in.readParcelable(NonLinear.class.getClassLoader());
        companion = in.readParcelable(CompanionAds.class.getClassLoader());
    }

    public String getCreativeAdId() { return creativeAdId; }
    public void setCreativeAdId(String creativeAdId) { this.creativeAdId = creativeAdId; }

    public String getCreativeId() { return creativeId; }
    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }

    public Linear getLinear() { return linear; }
    public void setLinear(Linear linear) { this.linear = linear; }

    public NonLinear getNonLinear() { return nonLinear; }
    public void setNonLinear(NonLinear nonLinear) { this.nonLinear = nonLinear; }

    public CompanionAds getCompanion() { return companion; }
    public void setCompanion(CompanionAds companion) { this.companion = companion; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creativeAdId);
        dest.writeString(creativeId);
        // A null part is written as a null marker and read back as null; flag 0 asks for no
        // special write behaviour.
        dest.writeParcelable(linear, 0);
        dest.writeParcelable(nonLinear, 0);
        dest.writeParcelable(companion, 0);
    }

    @Override
    public int describeContents() { return 0; }
    public static final Creator<Creative> CREATOR = new Creator<Creative>() {
        @Override
        public Creative createFromParcel(Parcel in) {
            return new Creative(in);
        }

        @Override
        public Creative[] newArray(int size) {
            return new Creative[size];
        }
    };
}

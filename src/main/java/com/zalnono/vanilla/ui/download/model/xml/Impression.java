/*
 * Parcelable holder for an impression's id and URL string.
 */
package com.zalnono.vanilla.ui.download.model.xml;

import android.os.Parcel;
import android.os.Parcelable;

public class Impression implements Parcelable {

    private String url;
    private String impressionId;

    public Impression() { }
    /**
     * Reads impressionId before url, the same order writeToParcel uses. The field declarations run
     * the other way, so when adding a field match writeToParcel, not the declarations; strings
     * carry no tags, and a mismatch would silently swap the values.
     */
    public Impression(Parcel in) {
        impressionId = in.readString();
        url = in.readString();
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getImpressionId() { return impressionId; }
    public void setImpressionId(String impressionId) { this.impressionId = impressionId; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(impressionId);
        dest.writeString(url);
    }

    @Override
    public int describeContents() { return 0; }
    public static final Creator<Impression> CREATOR = new Creator<Impression>() {
        @Override
        public Impression createFromParcel(Parcel in) {
            return new Impression(in);
        }

        @Override
        public Impression[] newArray(int size) {
            return new Impression[size];
        }
    };
}

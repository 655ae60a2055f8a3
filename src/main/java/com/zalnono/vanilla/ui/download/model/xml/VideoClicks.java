/*
 * Parcelable holder for three click-related URL strings, embedded in Linear. Each string may be
 * null, since Parcel.writeString and readString carry null through unchanged.
 */
package com.zalnono.vanilla.ui.download.model.xml;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoClicks implements Parcelable {
    private String clickThroughURL;
    private String customClickURL;
    private String clickTrackingURL;

    public VideoClicks() { }
    /**
     * Reads the strings in the order writeToParcel writes them: clickThroughURL, customClickURL,
     * clickTrackingURL. The parcel has no field names, so reordering either side swaps values
     * instead of failing.
     */
    public VideoClicks(Parcel in) {
        clickThroughURL = in.readString();
        customClickURL = in.readString();
        clickTrackingURL = in.readString();
    }

    public String getClickThroughURL() { return clickThroughURL; }
    public void setClickThroughURL(String clickThroughURL) { this.clickThroughURL = clickThroughURL; }

    public String getCustomClickURL() { return customClickURL; }
    public void setCustomClickURL(String customClickURL) { this.customClickURL = customClickURL; }

    public String getClickTrackingURL() { return clickTrackingURL; }
    public void setClickTrackingURL(String clickTrackingURL) { this.clickTrackingURL = clickTrackingURL; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clickThroughURL);
        dest.writeString(customClickURL);
        dest.writeString(clickTrackingURL);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<VideoClicks> CREATOR = new Creator<VideoClicks>() {
        @Override
        public VideoClicks createFromParcel(Parcel in) {
            return new VideoClicks(in);
        }

        @Override
        public VideoClicks[] newArray(int size) {
            return new VideoClicks[size];
        }
    };
}

package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "_source" of a search hit: a content for VOD searches, a live channel for channel searches.
 * Either may be null. Hit parcels it with writeValue, so it is Parcelable.
 */
public class Source implements Parcelable {

    @SerializedName("content")
    @Expose
    public ContentSource content;

    @SerializedName("liveChannel")
    @Expose
    public LiveChannelSource liveChannel;

    public Source() {
    }

    /**
     * Reads in the order writeToParcel writes: content, then the live channel.
     */
    protected Source(Parcel in) {
        content = in.readParcelable(ContentSource.class.getClassLoader());
        liveChannel = in.readParcelable(LiveChannelSource.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
        dest.writeParcelable(liveChannel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel in) {
            return new Source(in);
        }

        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };
}

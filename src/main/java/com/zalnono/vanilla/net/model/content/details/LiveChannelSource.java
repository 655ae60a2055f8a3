/*
 * Holds one live channel's id, metadata, platform variants and technical packages, and moves it
 * between Android components through a Parcel. The constructor and writeToParcel must handle the
 * fields in the same order: metadata, the two typed lists, then channelId. A Parcel is read back
 * strictly in sequence, so a mismatch would put one field's bytes into another.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class LiveChannelSource implements Parcelable {

    public long channelId;

    public ContentMetadata metadata;

    public List<PlatformVariant> platformVariants = new ArrayList<>();
    public List<TechnicalPackage> technicalPackages = new ArrayList<>();

    /**
     * Reached only through CREATOR. Each list field is replaced by whatever createTypedArrayList
     * returns, so the empty lists from the field initialisers are not kept.
     */
    protected LiveChannelSource(Parcel in) {
        metadata = in.readParcelable(ContentMetadata.class.getClassLoader());
        platformVariants = in.createTypedArrayList(PlatformVariant.CREATOR);
        technicalPackages = in.createTypedArrayList(TechnicalPackage.CREATOR);
        channelId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metadata, flags);
        dest.writeTypedList(platformVariants);
        dest.writeTypedList(technicalPackages);
        // Written last so that it matches the constructor, which reads channelId after both lists.
        dest.writeLong(channelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveChannelSource> CREATOR = new Creator<LiveChannelSource>() {
        @Override
        public LiveChannelSource createFromParcel(Parcel in) {
            return new LiveChannelSource(in);
        }

        @Override
        public LiveChannelSource[] newArray(int size) {
            return new LiveChannelSource[size];
        }
    };
}

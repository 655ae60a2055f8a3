/*
 * Parcelable holder for a linear ad part: a skip offset, a duration, a VideoClicks and a list of
 * media files. Creative embeds it with writeParcelable, and it in turn embeds its VideoClicks the
 * same way and writes the media file list element by element.
 */
package com.zalnono.vanilla.ui.download.model.xml;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Linear implements Parcelable {

    private long skipOffset;
    private long duration;
    private VideoClicks videoClicks;
    private ArrayList<MediaFile> arrayMediaFiles;

    public Linear() { }
    /**
     * Read order mirrors writeToParcel: the two longs, then videoClicks, then the list.
     * readArrayList returns an untyped list that is assigned here unchecked, and a list written as
     * null comes back as null.
     */
    public Linear(Parcel in) {
        skipOffset = in.readLong();
        duration = in.readLong();
        videoClicks = in.readParcelable(VideoClicks.class.getClassLoader());
        arrayMediaFiles = in.readArrayList(MediaFile.class.getClassLoader());
    }

    public long getSkipOffset() { return skipOffset; }
    public void setSkipOffset(long skipOffset) { this.skipOffset = skipOffset; }

    public VideoClicks getVideoClicks() { return videoClicks; }
    public void setVideoClicks(VideoClicks videoClicks) { this.videoClicks = videoClicks; }

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    public ArrayList<MediaFile> getArrayMediaFiles() { return arrayMediaFiles; }
    public void setArrayMediaFiles(ArrayList<MediaFile> arrayMediaFiles) { this.arrayMediaFiles = arrayMediaFiles; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(skipOffset);
        dest.writeLong(duration);
        dest.writeParcelable(videoClicks, 0);
        // writeList writes each element with writeValue, so every element has to be of a type
        // Parcel can write; the class loader given to readArrayList resolves them on the way back.
        dest.writeList(arrayMediaFiles);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Linear> CREATOR = new Creator<Linear>() {
        @Override
        public Linear createFromParcel(Parcel in) {
            return new Linear(in);
        }

        @Override
        public Linear[] newArray(int size) {
            return new Linear[size];
        }
    };
}

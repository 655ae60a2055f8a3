/*
 * Holds the audio language and subtitle lists of one content item, filled from JSON and copied
 * through a Parcel. Metadata nests one in its own parcel through writeParcelable, so reading a
 * Metadata back runs this class's CREATOR and constructor.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Playback implements Parcelable
{

    /**
     * Both lists start empty, and the getters return the stored list itself, so edits by callers
     * change this object.
     */
    @SerializedName("audioLanguages")
    @Expose
    private List<AudioLanguage> audioLanguages = new ArrayList<AudioLanguage>();
    @SerializedName("subtitles")
    @Expose
    private List<Subtitle> subtitles = new ArrayList<Subtitle>();

    /**
     * @return The audioLanguages
     */
    public List<AudioLanguage> getAudioLanguages()
    {
        return audioLanguages;
    }

    /**
     * @param audioLanguages The audioLanguages
     */
    public void setAudioLanguages(List<AudioLanguage> audioLanguages)
    {
        this.audioLanguages = audioLanguages;
    }

    /**
     * @return The subtitles
     */
    public List<Subtitle> getSubtitles()
    {
        return subtitles;
    }

    /**
     * @param subtitles The subtitles
     */
    public void setSubtitles(List<Subtitle> subtitles)
    {
        this.subtitles = subtitles;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // audioLanguages comes before subtitles here and in the constructor. Each element goes
        // through writeValue, so it must be a type Parcel can write.
        dest.writeList(this.audioLanguages);
        dest.writeList(this.subtitles);
    }

    public Playback()
    {
    }

    protected Playback(Parcel in)
    {
        // Fresh lists come first because readList appends, and each element's class is resolved
        // with that type's class loader.
        this.audioLanguages = new ArrayList<AudioLanguage>();
        in.readList(this.audioLanguages, AudioLanguage.class.getClassLoader());
        this.subtitles = new ArrayList<Subtitle>();
        in.readList(this.subtitles, Subtitle.class.getClassLoader());
    }

    /**
     * Android looks up this field by name when it rebuilds a Playback from a parcel.
     */
    public static final Parcelable.Creator<Playback> CREATOR = new Parcelable.Creator<Playback>()
    {
        public Playback createFromParcel(Parcel source)
        {
            return new Playback(source);
        }

        public Playback[] newArray(int size)
        {
            return new Playback[size];
        }
    };
}

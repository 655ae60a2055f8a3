/*
 * Carries episode details (series name, season, episode number and episode title), all as strings
 * mapped from JSON fields of the same names, and makes them Parcelable. A Parcel stores no field
 * names, so writeToParcel and the protected Parcel constructor must use the same field order.
 * CREATOR rebuilds instances through that constructor.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeriesObject implements Parcelable {

    // @formatter:off
    @Expose @SerializedName("seriesName")
    private String seriesName;
    @Expose @SerializedName("season")
    private String season;
    @Expose @SerializedName("episodeNumber")
    private String episodeNumber;
    @Expose @SerializedName("episodeTitle")
    private String episodeTitle;
    // @formatter:on

    public SeriesObject() {
    }


    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is seriesName, season, episodeNumber, episodeTitle; any field that is
        // added or moved must be matched in the Parcel constructor.
        dest.writeString(this.seriesName);
        dest.writeString(this.season);
        dest.writeString(this.episodeNumber);
        dest.writeString(this.episodeTitle);
    }


    /**
     * Reads the four strings in the order writeToParcel wrote them; swapping two lines would
     * silently put one value into another field.
     */
    protected SeriesObject(Parcel in) {
        this.seriesName = in.readString();
        this.season = in.readString();
        this.episodeNumber = in.readString();
        this.episodeTitle = in.readString();
    }


    public static final Creator<SeriesObject> CREATOR = new Creator<SeriesObject>() {
        @Override
        public SeriesObject createFromParcel(Parcel source) {
            return new SeriesObject(source);
        }

        @Override
        public SeriesObject[] newArray(int size) {
            return new SeriesObject[size];
        }
    };
}

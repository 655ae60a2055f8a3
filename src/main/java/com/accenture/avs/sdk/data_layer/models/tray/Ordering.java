/*
 * Holds two JSON-mapped lists, titles and publish dates, and copies them through a Parcel with
 * writeList and readList in a fixed order.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Ordering implements Parcelable
{

    /**
     * Both lists start empty, so the getters return non-null unless a setter stores null.
     */
    @SerializedName("title")
    @Expose
    private List<Title> title = new ArrayList<Title>();
    @SerializedName("publishDate")
    @Expose
    private List<PublishDate> publishDate = new ArrayList<PublishDate>();

    /**
     * @return The title
     */
    public List<Title> getTitle()
    {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(List<Title> title)
    {
        this.title = title;
    }

    /**
     * @return The publishDate
     */
    public List<PublishDate> getPublishDate()
    {
        return publishDate;
    }

    /**
     * @param publishDate The publishDate
     */
    public void setPublishDate(List<PublishDate> publishDate)
    {
        this.publishDate = publishDate;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // title is written before publishDate and must be read in that order. writeList passes
        // each element to writeValue, which accepts only types Parcel knows and throws on any
        // other.
        dest.writeList(this.title);
        dest.writeList(this.publishDate);
    }

    public Ordering()
    {
    }

    protected Ordering(Parcel in)
    {
        // readList appends, so each field gets a fresh list first; a null list, written as -1,
        // comes back empty rather than null.
        this.title = new ArrayList<Title>();
        in.readList(this.title, Title.class.getClassLoader());
        this.publishDate = new ArrayList<PublishDate>();
        in.readList(this.publishDate, PublishDate.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it rebuilds an Ordering from a parcel.
     */
    public static final Parcelable.Creator<Ordering> CREATOR = new Parcelable.Creator<Ordering>()
    {
        public Ordering createFromParcel(Parcel source)
        {
            return new Ordering(source);
        }

        public Ordering[] newArray(int size)
        {
            return new Ordering[size];
        }
    };
}

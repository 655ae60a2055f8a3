/*
 * One content entry in a favourites folder, with public fields for its ids, names, type, bookmark
 * and position, plus an image URL set through its setter. It is Parcelable so it can travel inside
 * FavouritesFolder, which writes its items through writeList.
 */
package com.zalnono.vanilla.net.model.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class FavouritesContentItem implements Parcelable{
    public int  favouriteID;
    public long contentId;
    public String folderType;
    public String contentName;
    public String contentType;
    public long bookmark;
    public long position;

    @Expose(deserialize = false, serialize = false)
    private String imageUrl;

    public long getContentId() {
        return contentId;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(favouriteID);
        dest.writeLong(contentId);
        dest.writeString(folderType);
        dest.writeString(contentName);
        dest.writeString(contentType);
        dest.writeLong(bookmark);
        dest.writeLong(position);
        dest.writeString(imageUrl);
    }

    public FavouritesContentItem() {
    }

    protected FavouritesContentItem(Parcel in) {
        this.favouriteID = in.readInt();
        this.contentId = in.readLong();
        this.folderType = in.readString();
        this.contentName = in.readString();
        this.contentType = in.readString();
        this.bookmark = in.readLong();
        this.position = in.readLong();
        this.imageUrl = in.readString();
    }

    /**
     * Parcel reads use this creator to rebuild items; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<FavouritesContentItem> CREATOR = new Parcelable.Creator<FavouritesContentItem>() {
        @Override
        public FavouritesContentItem createFromParcel(Parcel source) {
            return new FavouritesContentItem(source);
        }

        @Override
        public FavouritesContentItem[] newArray(int size) {
            return new FavouritesContentItem[size];
        }
    };
}

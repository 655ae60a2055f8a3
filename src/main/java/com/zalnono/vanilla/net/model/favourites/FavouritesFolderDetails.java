/*
 * Folder metadata in public fields, usable both as a response result through
 * ExcludingStringResultObj and as a Parcelable nested inside FavouritesFolder. The parcel layout
 * is the order in writeToParcel, which the Parcel constructor mirrors field for field.
 */
package com.zalnono.vanilla.net.model.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class FavouritesFolderDetails implements Parcelable, ExcludingStringResultObj {
    public String folderName;
    public String folderType;
    public int folderID;
    public int folderSharingId;
    public int playlistDuration;
    /**
     * Also carries the id returned when a folder is added; FavouritesAddFolderResponse reads this
     * field rather than folderID.
     */
    public int favouriteId;
    /**
     * Kept as text rather than as a boolean.
     */
    public String _public;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.favouriteId);
        dest.writeInt(this.folderID);
        dest.writeString(this.folderName);
        dest.writeString(this.folderType);
        dest.writeInt(folderSharingId);
        dest.writeInt(this.playlistDuration);
        dest.writeString(this._public);
    }

    public FavouritesFolderDetails() {
    }

    protected FavouritesFolderDetails(Parcel in) {
        this.favouriteId = in.readInt();
        this.folderID = in.readInt();
        this.folderName = in.readString();
        this.folderType = in.readString();
        this.folderSharingId = in.readInt();
        this.playlistDuration = in.readInt();
        this._public = in.readString();
    }

    public static final Parcelable.Creator<FavouritesFolderDetails> CREATOR = new Parcelable.Creator<FavouritesFolderDetails>() {
        @Override
        public FavouritesFolderDetails createFromParcel(Parcel source) {
            return new FavouritesFolderDetails(source);
        }

        @Override
        public FavouritesFolderDetails[] newArray(int size) {
            return new FavouritesFolderDetails[size];
        }
    };
}

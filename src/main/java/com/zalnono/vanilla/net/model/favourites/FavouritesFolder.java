/*
 * A favourites folder: its details, its content items and an optional title that takes precedence
 * over the folder name. Lookups scan the item list linearly by content id. Parcelling writes the
 * item list and then the details, and the Parcel constructor reads them back in that same order.
 */
package com.zalnono.vanilla.net.model.favourites;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFolder implements Parcelable{
    public List<FavouritesContentItem> contentDetailsList;
    public FavouritesFolderDetails     folderDetails;
    public String                      newTitle;

    public boolean contains(long contentId) {
        return getFavouriteItem(contentId) != null;
    }

    public FavouritesContentItem getFavouriteItem(long contentId) {
        // A folder with no item list contains nothing.
        if (contentDetailsList == null) {
            return null;
        }

        for (FavouritesContentItem item : contentDetailsList) {
            // Ids of 0 or below never match, so asking for contentId 0 returns null even if an
            // item has that id.
            if (item.contentId > 0 && item.contentId == contentId) {
                return item;
            }
        }

        return null;
    }

    public String getFolderName() {
        // A null or empty newTitle falls back to folderDetails.folderName.
        return TextUtils.isEmpty(newTitle) ? folderDetails.folderName : newTitle;
    }

    public FavouritesFolder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.contentDetailsList);
        dest.writeParcelable(this.folderDetails, flags);
    }

    protected FavouritesFolder(Parcel in) {
        // readList appends into an existing list, so the list is created first.
        this.contentDetailsList = new ArrayList<>();
        in.readList(this.contentDetailsList, FavouritesContentItem.class.getClassLoader());
        this.folderDetails = in.readParcelable(FavouritesFolderDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<FavouritesFolder> CREATOR = new Parcelable.Creator<FavouritesFolder>() {
        @Override
        public FavouritesFolder createFromParcel(Parcel source) {
            return new FavouritesFolder(source);
        }

        @Override
        public FavouritesFolder[] newArray(int size) {
            return new FavouritesFolder[size];
        }
    };
}

/*
 * Folder kinds as plain constants, without the string lookup that FavouritesContentType provides.
 */
package com.zalnono.vanilla.net.model.favourites;

public enum FavouritesFolderType {
    VOD,
    DTV,
    PLAYLIST,
    CATEGORY,
    SERIES,
    COLLECTION
}

/*
 * Maps between the content details object sub type and the two favourites enums, folder type and
 * content type; switching on a null argument throws NullPointerException.
 */
package com.zalnono.vanilla.data.favourite;

import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.net.model.favourites.FavouritesContentType;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolderType;

public class FavouriteUtil {
    public static FavouritesFolderType getFolderTypeFor(ObjectSubType objectSubType) {
        switch (objectSubType) {
            case SERIES:
            case SEASON:
                return FavouritesFolderType.SERIES;
            default:
                return FavouritesFolderType.VOD;
        }
    }

    public static FavouritesContentType getFavouritesContentTypeFor(ObjectSubType objectSubType) {
        switch (objectSubType) {
            case SEASON:
                return FavouritesContentType.VODSEASON;
            case SERIES:
                return FavouritesContentType.VODSERIES;
            default:
                return FavouritesContentType.VOD;
        }
    }

    /**
     * Inverse only for series and season: VODSERIES gives SERIES and VODSEASON gives SEASON, while
     * VOD or any other value gives UNKNOWN, so a VOD round trip does not return the original sub
     * type.
     */
    public static ObjectSubType getObjectSubTypeFor(FavouritesContentType contentType) {
        switch (contentType) {
            case VODSERIES:
                return ObjectSubType.SERIES;
            case VODSEASON:
                return ObjectSubType.SEASON;
        }
        return ObjectSubType.UNKNOWN;
    }

}

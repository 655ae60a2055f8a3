/*
 * Result payload listing all favourites folders, read by Gson from the JSON key FavouritesList.
 */
package com.zalnono.vanilla.net.model.favourites;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public final class FavouritesList implements ExcludingStringResultObj {
    @Expose
    @SerializedName("FavouritesList")
    List<FavouritesFolder> favouritesLists = Collections.emptyList();
}

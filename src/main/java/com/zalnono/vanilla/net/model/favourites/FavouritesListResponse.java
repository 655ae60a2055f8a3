/*
 * Returns the folders from the result, or an empty list when the response has no result.
 */
package com.zalnono.vanilla.net.model.favourites;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

import java.util.Collections;
import java.util.List;

public class FavouritesListResponse extends BaseResponse<FavouritesList> {
    public List<FavouritesFolder> getFolderDetailsList() {
        return getResult() != null ? getResult().favouritesLists : Collections.<FavouritesFolder>emptyList();
    }
}

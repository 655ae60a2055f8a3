/*
 * Declares the favourites operations as Rx Observables: creating a folder, adding one content item
 * to a folder, listing folders, deleting a folder, and removing a list of items from a folder.
 */
package com.zalnono.vanilla.data.favourite;

import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.zalnono.vanilla.net.model.favourites.FavouritesAddFolderResponse;
import com.zalnono.vanilla.net.model.favourites.FavouritesListResponse;
import com.zalnono.vanilla.net.model.favourites.request.FavouritesRequestContentItem;

import java.util.List;

import rx.Observable;

public interface FavouriteDataSource {

    Observable<FavouritesAddFolderResponse> addFavourite(String folderName, String instanceLevel);

    Observable<SimpleResponse> addContentToFavouriteFolder(int favouriteId, int itemId, String objectSubType);

    Observable<FavouritesListResponse> getFavourite(String instanceLevel);

    Observable<SimpleResponse> deleteFavourite(int favouriteId, String instanceLevel);

    /**
     * items is a batch, unlike the add call, which takes a single item id and sub type.
     */
    Observable<SimpleResponse> deleteContentFromFavouriteFolder(int favouriteId, String folderType, List<FavouritesRequestContentItem> items);
}

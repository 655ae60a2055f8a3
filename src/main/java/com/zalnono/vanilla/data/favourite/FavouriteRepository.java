/*
 * Implements the favourites data source by forwarding each call to FavouritesService. Each call
 * passes the path that RequestFactory reports at call time and the ANDROID platform value. Adding
 * and removing folder content share one service call, updateFavouriteFolder, told apart by an
 * "ADD" or "DELETE" action string, with the items sent as a JSON array built by Gson. For
 * additions, FavouriteUtil turns the object sub type string into both the folder type and the item
 * content type.
 */
package com.zalnono.vanilla.data.favourite;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.zalnono.vanilla.net.FavouritesService;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.net.model.favourites.FavouritesAddFolderResponse;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolderType;
import com.zalnono.vanilla.net.model.favourites.FavouritesListResponse;
import com.zalnono.vanilla.net.model.favourites.request.FavouritesRequestContentItem;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public final class FavouriteRepository implements FavouriteDataSource {
    public static final String ANDROID = "ANDROID";

    private final FavouritesService service;
    private final RequestFactory requestFactory;

    public FavouriteRepository(FavouritesService service, RequestFactory requestFactory) {
        this.service = service;
        this.requestFactory = requestFactory;
    }

    @Override
    public Observable<FavouritesAddFolderResponse> addFavourite(String folderName, String instanceLevel) {
        // The path is read again on every call, so each request uses whatever RequestFactory
        // reports at that moment.
        String aglPath = requestFactory.getAglPath();
        // Folder creation always sends the VOD folder type.
        return service.addFavourite(aglPath, FavouritesFolderType.VOD.name(), folderName, ANDROID);
    }

    @Override
    public Observable<SimpleResponse> addContentToFavouriteFolder(int favouriteId, int itemId, String objectSubType) {
        String aglPath = requestFactory.getAglPath();

        // Example: sub type SERIES or SEASON goes to the SERIES folder, and any other sub type
        // goes to the VOD folder.
        String folderType = getFolderType(objectSubType);

        FavouritesRequestContentItem item = getItem(itemId, objectSubType);
        Gson gson = new Gson();
        // The single item is wrapped in a list so the JSON has the same array shape as the one
        // deleteContentFromFavouriteFolder sends through the same service call.
        List<FavouritesRequestContentItem> items = Collections.singletonList(item);
        String json = gson.toJson(items);
        return service.updateFavouriteFolder(aglPath, "ADD", favouriteId, folderType, json, ANDROID);
    }

    @Override
    public Observable<FavouritesListResponse> getFavourite(String instanceLevel) {
        String aglPath = requestFactory.getAglPath();

        return service.getFavourite(aglPath, FavouritesFolderType.VOD.name(), FavouritesService.RETRIVE_FOLDER_ITEMS_PARAM, ANDROID);
    }

    @Override
    public Observable<SimpleResponse> deleteFavourite(int favouriteId, String instanceLevel) {
        String aglPath = requestFactory.getAglPath();

        return service.deleteFavourite(aglPath, favouriteId, instanceLevel, ANDROID);
    }

    @Override
    public Observable<SimpleResponse> deleteContentFromFavouriteFolder(int favouriteId, String folderType, List<FavouritesRequestContentItem> items) {
        String aglPath = requestFactory.getAglPath();

        Gson gson = new Gson();
        String json = gson.toJson(items);
        // Here callers supply folderType and the ready-built items, and no sub type mapping is
        // applied, unlike the add path.
        return service.updateFavouriteFolder(aglPath, "DELETE", favouriteId, folderType, json, ANDROID);
    }

    private String getFolderType(String objectSubType) {
        return FavouriteUtil.getFolderTypeFor(ObjectSubType.get(objectSubType)).name();
    }

    /**
     * Builds the request item; contentType is VODSEASON for SEASON, VODSERIES for SERIES and VOD
     * otherwise, as FavouriteUtil maps it.
     */
    private FavouritesRequestContentItem getItem(int itemId, String objectSubType) {
        FavouritesRequestContentItem item = new FavouritesRequestContentItem();
        item.contentId = itemId;
        item.contentType = getFavouritesContentTypeFor(objectSubType);
        return item;
    }

    private String getFavouritesContentTypeFor(String objectSubType) {
        return FavouriteUtil.getFavouritesContentTypeFor(ObjectSubType.get(objectSubType)).name();
    }
}

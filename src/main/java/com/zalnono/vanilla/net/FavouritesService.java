/*
 * Declares the Retrofit endpoints that list, add, delete, update and rename favourite folders.
 * Each is a GET on a single encoded {AGL} prefix and returns an RxJava 1 Observable. Updates and
 * renames share one path and differ only in the operationType value and the fields they send.
 */
package com.zalnono.vanilla.net;

import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.zalnono.vanilla.net.model.favourites.FavouritesAddFolderResponse;
import com.zalnono.vanilla.net.model.favourites.FavouritesListResponse;

import java.util.Collections;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface FavouritesService {

    String PATH_AGL = "AGL";
    String PARAM_FOLDER_ID = "folderID";
    String PARAM_TITLE = "title";
    String PARAM_CHANNEL = "channel";
    String PARAM_FAVOURITE_FOLDER_ID = "favouriteFolderId";
    String AGL_REQUEST = "{" + PATH_AGL + "}";
    String PARAM_FOLDER_TYPE = "folderType";
    String RETRIEVE_FOLDER_ITEMS_FLAG = "retrieveFolderItemsFlag";

    String USER_GET_FAVOURITE = "/USER/GETFAVOURITE";
    String USER_ADD_FAVOURITE = "/USER/ADDFAVOURITE";
    String USER_DELETE_FAVOURITE = "/USER/DELETEFAVOURITE";
    String USER_UPDATE_FAVOURITE = "/USER/UPDATEFAVOURITE";
    String PARAM_OPERATION_TYPE = "operationType";
    String PARAM_REQ_JSON = "reqJson";

    /**
     * Values for the operationType query, used by updateFavouriteFolder and renameFavouriteFolder,
     * which share the update path.
     */
    String OPERATION_TYPE_ADD = "ADD";
    String OPERATION_TYPE_DELETE = "DELETE";
    String OPERATION_TYPE_UPDATE = "UPDATE";

    String YES = "Y";
    /**
     * Single-entry map that callers can pass to getFavourite to add retrieveFolderItemsFlag=Y;
     * passing an empty map leaves the flag out, and putting into this map throws
     * UnsupportedOperationException.
     */
    Map<String, String> RETRIVE_FOLDER_ITEMS_PARAM = Collections.singletonMap(RETRIEVE_FOLDER_ITEMS_FLAG, YES);

    /**
     * Queries are appended in parameter order, e.g. "VIDEO", RETRIVE_FOLDER_ITEMS_PARAM and
     * "ANDROID" give "?folderType=VIDEO&retrieveFolderItemsFlag=Y&channel=ANDROID"; a null
     * folderType or channel is left out.
     */
    @GET(AGL_REQUEST + USER_GET_FAVOURITE)
    Observable<FavouritesListResponse> getFavourite(@Path(value = PATH_AGL, encoded = true) String path,
                                                    @Query(PARAM_FOLDER_TYPE) String folderType,
                                                    @QueryMap Map<String, String> retrieveFolderItemsMap,
                                                    @Query(PARAM_CHANNEL) String channel);

    /**
     * @param folderType VIDEO, GOB or FOLDER
     */
    @GET(AGL_REQUEST + USER_ADD_FAVOURITE)
    Observable<FavouritesAddFolderResponse> addFavourite(@Path(value = PATH_AGL, encoded = true) String path,
                                                @Query(PARAM_FOLDER_TYPE) String folderType,
                                                @Query(PARAM_TITLE) String title,
                                                @Query(PARAM_CHANNEL) String channel);

    /**
     * The folder id goes into the folderID query, with a capital ID unlike the favouriteFolderId
     * query of the update calls; title and channel follow it.
     */
    @GET(AGL_REQUEST + USER_DELETE_FAVOURITE)
    Observable<SimpleResponse> deleteFavourite(@Path(value = PATH_AGL, encoded = true) String path,
                                     @Query(PARAM_FOLDER_ID) int folderId,
                                     @Query(PARAM_TITLE) String title,
                                     @Query(PARAM_CHANNEL) String channel);

    /**
     *
     * @param folderType VIDEO, GOB or FOLDER
     * @param reqJson Json string with a new array of elements that needs to be in this folder
     */
    @GET(AGL_REQUEST + USER_UPDATE_FAVOURITE)
    Observable<SimpleResponse> updateFavouriteFolder(@Path(value = PATH_AGL, encoded = true) String path,
                                           @Query(PARAM_OPERATION_TYPE) String operationType,
                                           @Query(PARAM_FAVOURITE_FOLDER_ID) int favouritesFolderId,
                                           @Query(PARAM_FOLDER_TYPE) String folderType,
                                           @Query(PARAM_REQ_JSON) String reqJson,
                                           @Query(PARAM_CHANNEL) String channel);

    /**
     *
     * @param folderType VIDEO, GOB or FOLDER
     */
    @GET(AGL_REQUEST + USER_UPDATE_FAVOURITE)
    Observable<SimpleResponse> renameFavouriteFolder(@Path(value = PATH_AGL, encoded = true) String path,
                                           @Query(PARAM_OPERATION_TYPE) String operationType,
                                           @Query(PARAM_FAVOURITE_FOLDER_ID) int favouritesFolderId,
                                           @Query(PARAM_TITLE) String folderTitle,
                                           @Query(PARAM_FOLDER_TYPE) String folderType,
                                           @Query(PARAM_CHANNEL) String channel);

}

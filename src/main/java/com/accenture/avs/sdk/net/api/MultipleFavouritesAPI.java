/*
 * Wraps the favourites-folder and playlist backend actions. Every method turns its arguments into
 * a string map, hands the action name and map to the ConfigManager singleton for a URL, logs that
 * URL, and fetches JSON through the HttpManager singleton, which reports to the caller's listener.
 * Optional booleans are boxed and sent as Y or N only when non-null. Optional ids are ints where a
 * negative value such as -1 means not set. No state is kept between calls.
 */
package com.accenture.avs.sdk.net.api;

import android.util.Log;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultipleFavouritesAPI {

    private static final String TAG = MultipleFavouritesAPI.class.getName();

    // Params
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_FOLDERTYPE = "folderType";
    private static final String PARAM_ISPUBLIC = "isPublic";
    private static final String PARAM_DEVICEID = "deviceId";
    private static final String PARAM_DEVICEMAKE = "deviceMake";
    private static final String PARAM_DEVICEOSFIRMVERSION = "deviceOsFirmVersion";
    private static final String PARAM_DEVICEAPPVERSION = "appVersion";
    private static final String PARAM_OPERATIONTYPE = "operationType";
    private static final String PARAM_FAVOURITEFOLDERID = "favouriteFolderId";
    /**
     * Holds a JSON array as text: updateFavourite and copyPlaylist serialize a JSONArray, while
     * updatePlaylistOrder takes the text directly.
     */
    private static final String PARAM_REQJSON = "reqJson";
    /**
     * Spelled with capital ID, unlike favouriteFolderId; getFavourite and deleteFavourite use this
     * key.
     */
    private static final String PARAM_FOLDERID = "folderID";
    private static final String PARAM_IS_PLAYLIST = "is_Playlist";
    private static final String PARAM_RETRIEVEFOLDERITEMSFLAG = "retrieveFolderItemsFlag";
    private static final String PARAM_PAGEINDEX = "pageIndex";
    private static final String PARAM_PAGESIZE = "pageSize";
    private static final String PARAM_SHAREDPLAYLISTID = "sharedPlaylistId";
    private static final String PARAM_SHARINGUSERID = "sharingUserId";
    /**
     * Tri-state booleans map to these letters, and null leaves the key out.
     */
    private static final String YES = "Y";
    private static final String NO = "N";


    /**
     * Creates a folder. Title and folderType are always put, nulls included, and the four device
     * fields follow the same pass-through rule.
     */
    public void addFavourite(final String title,
                             final String folderType,
                             final Boolean isPublic,
                             final String deviceId,
                             final String deviceMake,
                             final String deviceOsFirmVersion,
                             final String appVersion,
                             final ResponseListener<JSONObject, AVSResponse> listener) {

        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_TITLE, title);
        params.put(PARAM_FOLDERTYPE, folderType);
        // A null isPublic omits the key entirely instead of sending N, so the request carries no
        // isPublic value at all.
        if (isPublic != null) {
            params.put(PARAM_ISPUBLIC, isPublic ? YES : NO);
        }
        params.put(PARAM_DEVICEID, deviceId);
        params.put(PARAM_DEVICEMAKE, deviceMake);
        params.put(PARAM_DEVICEOSFIRMVERSION, deviceOsFirmVersion);
        params.put(PARAM_DEVICEAPPVERSION, appVersion);

        final URL url = ConfigManager.getInstance().createUrl("AddFavourite", params);
        // The full URL, with all parameters, is both logged and requested.
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);

    }

    /**
     * operationType is sent as given; the remaining arguments follow the same Y/N and sentinel
     * rules as addFavourite.
     */
    public void updateFavourite(final String operationType,
                                final int favouriteFolderId,
                                final String title,
                                final String folderType,
                                final Boolean isPublic,
                                final JSONArray reqJson,
                                final String deviceId,
                                final String deviceMake,
                                final String deviceOsFirmVersion,
                                final String appVersion,
                                final ResponseListener<JSONObject, AVSResponse> listener) {

        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_OPERATIONTYPE, operationType);
        // Only ids of 0 or more are sent: 12 becomes "12", while -1 leaves favouriteFolderId out
        // of the request.
        if (favouriteFolderId > -1) {
            params.put(PARAM_FAVOURITEFOLDERID, String.valueOf(favouriteFolderId));
        }
        params.put(PARAM_TITLE, title);
        params.put(PARAM_FOLDERTYPE, folderType);
        if (isPublic != null) {
            params.put(PARAM_ISPUBLIC, isPublic ? YES : NO);
        }
        // reqJson must be non-null here, since toString is called on it directly; its array text,
        // such as [1,2], goes out as one value.
        params.put(PARAM_REQJSON, reqJson.toString());
        params.put(PARAM_DEVICEID, deviceId);
        params.put(PARAM_DEVICEMAKE, deviceMake);
        params.put(PARAM_DEVICEOSFIRMVERSION, deviceOsFirmVersion);
        params.put(PARAM_DEVICEAPPVERSION, appVersion);

        final URL url = ConfigManager.getInstance().createUrl("UpdateFavourite", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);

    }

    /**
     * Boxed Integer and Boolean parameters let callers pass null for any filter, and each is
     * tested for null before unboxing, so a null argument never throws here.
     */
    public void getFavourite(final Integer folderId,
                             final String folderType,
                             final Boolean isPlaylist,
                             final Boolean retrieveFolderItemsFlag,
                             final Integer pageIndex,
                             final Integer pageSize,
                             final ResponseListener<JSONObject, AVSResponse> listener) {
        final Map<String, String> params = new HashMap<>();
        // folderId is sent only when it is non-null and at least 0; otherwise the key is stored
        // with a null value rather than removed.
        params.put(PARAM_FOLDERID, folderId != null && folderId >= 0 ? String.valueOf(folderId) : null);
        params.put(PARAM_FOLDERTYPE, folderType);
        if (isPlaylist != null) {
            params.put(PARAM_IS_PLAYLIST, isPlaylist ? YES : NO);
        }
        if(retrieveFolderItemsFlag != null) {
            params.put(PARAM_RETRIEVEFOLDERITEMSFLAG, retrieveFolderItemsFlag ? YES : NO);
        }
        // Paging accepts -1 as a real value, unlike the ids: pageIndex -1 is sent as "-1", while
        // -2 or null stores null under the key.
        params.put(PARAM_PAGEINDEX, pageIndex != null && pageIndex >= -1 ? String.valueOf(pageIndex) : null);
        params.put(PARAM_PAGESIZE, pageSize != null && pageSize >= -1 ? String.valueOf(pageSize) : null);
        final URL url = ConfigManager.getInstance().createUrl("GetFavourite", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    public void deleteFavourite(final int folderId,
                                final String folderType,
                                final String title,
                                final String deviceId,
                                final String deviceMake,
                                final String deviceOsFirmVersion,
                                final String appVersion,
                                final ResponseListener<JSONObject, AVSResponse> listener) {
        final Map<String, String> params = new HashMap<>();
        // Here a negative folderId drops the key, whereas getFavourite keeps the key with a null
        // value.
        if(folderId > -1) {
            params.put(PARAM_FOLDERID, String.valueOf(folderId));
        }
        params.put(PARAM_FOLDERTYPE, folderType);
        params.put(PARAM_TITLE, title);
        params.put(PARAM_DEVICEID, deviceId);
        params.put(PARAM_DEVICEMAKE, deviceMake);
        params.put(PARAM_DEVICEOSFIRMVERSION, deviceOsFirmVersion);
        params.put(PARAM_DEVICEAPPVERSION, appVersion);
        final URL url = ConfigManager.getInstance().createUrl("DeleteFavourite", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    public void setFavouriteDTV(final int favouriteFolderId,
                                final String title,
                                final ResponseListener<JSONObject, AVSResponse> listener) {
        final Map<String, String> params = new HashMap<>();
        // Same sentinel rule: a negative favouriteFolderId omits the key, so only the title is
        // sent.
        if(favouriteFolderId > -1) {
            params.put(PARAM_FAVOURITEFOLDERID, String.valueOf(favouriteFolderId));
        }
        params.put(PARAM_TITLE, title);
        final URL url = ConfigManager.getInstance().createUrl("SetFavouriteDTV", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    public void getFavouriteDTV(final ResponseListener<JSONObject, AVSResponse> listener) {
        // Takes no parameters and passes null as the map.
        final URL url = ConfigManager.getInstance().createUrl("GetFavouriteDTV", null);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    public void getSharedPlaylist(final int sharingUserId,
                                  final int sharedPlaylistId,
                                  final ResponseListener<JSONObject, AVSResponse> listener) {
        final Map<String, String> params = new HashMap<>();
        // The two ids are checked independently, so either, both or neither may be sent. For
        // example, (5, -1) sends only sharingUserId 5.
        if(sharingUserId > -1) {
            params.put(PARAM_SHARINGUSERID, String.valueOf(sharingUserId));
        }
        if(sharedPlaylistId > -1) {
            params.put(PARAM_SHAREDPLAYLISTID, String.valueOf(sharedPlaylistId));
        }
        final URL url = ConfigManager.getInstance().createUrl("GetSharedPlaylist", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    /**
     * sharingUserId follows the usual negative-means-absent rule, while title and the device
     * fields are passed through unchecked.
     */
    public void copyPlaylist(final int sharingUserId,
                             final String title,
                             final JSONArray reqJson,
                             final String deviceId,
                             final String deviceMake,
                             final String deviceOsFirmVersion,
                             final String appVersion,
                             final ResponseListener<JSONObject, AVSResponse> listener) {
        final Map<String, String> params = new HashMap<>();
        if(sharingUserId > -1) {
            params.put(PARAM_SHARINGUSERID, String.valueOf(sharingUserId));
        }
        params.put(PARAM_TITLE, title);
        // Unlike updateFavourite, a null reqJson is tolerated here and stored as a null value.
        params.put(PARAM_REQJSON, reqJson != null ? reqJson.toString() : null);
        params.put(PARAM_DEVICEID, deviceId);
        params.put(PARAM_DEVICEMAKE, deviceMake);
        params.put(PARAM_DEVICEOSFIRMVERSION, deviceOsFirmVersion);
        params.put(PARAM_DEVICEAPPVERSION, appVersion);
        final URL url = ConfigManager.getInstance().createUrl("CopyPlaylist", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

    /**
     * reqJson is already text here, so it is stored as given, null included.
     */
    public void updatePlaylistOrder(final String reqJson,
                                    final int favouriteFolderId,
                                    final ResponseListener<JSONObject, AVSResponse> listener) {
        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_REQJSON, reqJson == null ? null : reqJson);
        // A negative favouriteFolderId maps the key to null rather than omitting it, unlike
        // setFavouriteDTV.
        params.put(PARAM_FAVOURITEFOLDERID, favouriteFolderId > -1 ? String.valueOf(favouriteFolderId) : null);
        final URL url = ConfigManager.getInstance().createUrl("UpdatePlaylistOrder", params);
        Log.d(TAG, "URL: " + url.getUrl());
        HttpManager.getInstance().getJson(url.getUrl(), listener);
    }

}

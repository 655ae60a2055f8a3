package com.accenture.avs.sdk.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Responsible for downloading data from Content Controller.
 */
public class ContentAPI {

    private static final String TAG = ContentAPI.class.getName();

    /*GETAGGREGATEDCONTENTDETAILS*/
    private static final String AGL_CONTENT_GET_AGGREGATED_CONTENT_DETAILS = "/CONTENT/GETAGGREGATEDCONTENTDETAILS";
    /**
     * AGL paths are joined to the caller's baseUrl by plain concatenation. A base of "X" gives
     * "X/CONTENT/GETRATING", and a base ending in "/" gives a double slash before CONTENT.
     */
    private static final String AGL_CONTENT_GET_RATING = "/CONTENT/GETRATING";
    private static final String AGL_CONTENT_SET_RATING = "/CONTENT/SETRATING";
    private static final String AGL_CONTENT_GET_PRODUCT_BY_CONTENT = "/CONTENT/GETPRODUCTBYCONTENT";
    private static final String AGL_CONTENT_PRICE = "/CONTENT/PRICE";
    private static final String AGL_CONTENT_BUNDLE = "/CONTENT/BUNDLE";

    /**
     * These strings are the exact query keys sent. Changing a value changes the parameter on the
     * request, not just the constant.
     */
    private static final String PARAM_BUNDLECONTENTID = "bundleContentId";
    private static final String PARAM_CALLERPAGE = "callerPage";
    private static final String PARAM_CALLERPAGEID = "callerPageId";
    private static final String PARAM_CALLERPAGENAME = "callerPageName";
    private static final String PARAM_CATEGORYID = "categoryId";
    private static final String PARAM_CATEGORYNAME = "categoryName";
    private static final String PARAM_CATTORETRIEVE = "catToRetrieve";
    private static final String PARAM_CHANNEL = "channel";
    private static final String PARAM_CONTENTID = "contentId";
    private static final String PARAM_CONTENTTITLE = "contentTitle";
    private static final String PARAM_CONTENTTYPE = "contentType";
    private static final String PARAM_CP_ID = "cp_id";
    private static final String PARAM_DAYSFORUPCOMINGCONTENTS = "daysForUpcomingContents";
    private static final String PARAM_DEVICE_TYPE = "deviceType";
    private static final String PARAM_ENDDATE = "endDate";
    private static final String PARAM_ENDINDEX = "endIndex";
    private static final String PARAM_FACETS = "facets";
    private static final String PARAM_HITS = "hits";
    private static final String PARAM_ISANONYMOUS = "isAnonymous";
    private static final String PARAM_ISHORIZONTAL = "isHorizontal";
    private static final String PARAM_ITEMID = "itemId";
    private static final String PARAM_ITEMTYPE = "itemType";
    private static final String PARAM_LANG = "lang";
    private static final String PARAM_LANGUAGE_CODE = "languageCode";
    private static final String PARAM_LIVECONTENTID = "liveContentId";
    private static final String PARAM_MAXCATEGORYRESULTS = "maxCategoryResults";
    private static final String PARAM_MAXCHANNELRESULT = "maxChannelResult";
    /**
     * maxresult, all lower case, is used by several calls. maxResults below is used only by
     * getCatchUpTv. They are distinct keys.
     */
    private static final String PARAM_MAXRESULT = "maxresult";
    private static final String PARAM_MAXRESULTS = "maxResults";
    private static final String PARAM_MINRESULT = "minResult";
    private static final String PARAM_MOREFILTERS = "moreFilters";
    private static final String PARAM_ONLYENABLED = "onlyEnabled";
    private static final String PARAM_ORDERING = "ordering";
    private static final String PARAM_PARTYID = "partyId";
    private static final String PARAM_PLATFORMFILTER = "platformFilter";
    private static final String PARAM_QUERY = "query";
    private static final String PARAM_RATING = "rating";
    private static final String PARAM_RECENTDATEFILTER = "recentDateFilter";
    /**
     * reqJSON and reqJson on the next line differ only in letter case. getPrice sends the first
     * and getContentMetadata the second, so merging them changes the key one of the calls sends.
     */
    private static final String PARAM_REQJSON = "reqJSON";
    private static final String PARAM_REQUESTJSON = "reqJson";
    private static final String PARAM_SEARCHORDER = "searchOrder";
    private static final String PARAM_STARTDATE = "startDate";
    private static final String PARAM_STARTINDEX = "startIndex";
    private static final String PARAM_TAGID = "tagId";
    private static final String PARAM_TAGNAME = "tagName";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_UPCOMINGCONTENTSENABLED = "upcomingContentsEnabled";
    private static final String PARAM_USERCLUSTERNAME = "userClusterName";
    private static final String PARAM_ZIPCODE = "zipcode";

    /**
     * Boolean flags are sent as "Y" or "N". ZERO_VALUE is the id that like and dislike treat as
     * not given.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String ZERO_VALUE = "0";

    private final ConfigManager configManager;
    private final HttpManager httpManager;

    /**
     * Creates an instance of this class with the given dependencies.
     *
     * @param configManager
     * @param httpManager
     */
    public ContentAPI(ConfigManager configManager, HttpManager httpManager) {
        // Both dependencies are kept as given. Every request method dereferences them without a
        // null check, so they must be non-null.
        this.configManager = configManager;
        this.httpManager = httpManager;
    }

    /**
     * Request for retrieving the Content Controller supported platforms and categories.
     *
     * @param platformFilter Optional field for platform type.
     */
    public void catalogueTreeMobile(String platformFilter, ResponseListener<JSONObject, AVSResponse> listener){

        // The optional platformFilter is put even when null; no guard filters it out.
        Map<String, String> params =  new HashMap<>();
        params.put(PARAM_PLATFORMFILTER, platformFilter);

        // createUrl builds the request from an operation name plus the parameter map. The AGL
        // calls instead build their URL from baseUrl and a path constant.
        URL url = configManager.createUrl("CatalogueTreeMobile", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request the details of a certain content.
     *
     * @param baseUrl AGL URL
     * @param contentId Content ID whose details is requested.
     */
    public void getAggregatedContentDetails(String baseUrl, String contentId, ResponseListener<JSONObject, AVSResponse> listener) {

        Map<String, String> params = new HashMap<>();
        // contentId must hold a decimal int. parseInt throws NumberFormatException for null or for
        // text such as "abc", and then no request is made. A negative value such as "-5" leaves
        // contentId out, while channel is still sent.
        if( Integer.parseInt( contentId ) > -1 )
            params.put(PARAM_CONTENTID, contentId);
        // The channel value is read from configManager under the key "channel", the same string as
        // the query parameter name.
        params.put(PARAM_CHANNEL, configManager.getProperty(PARAM_CHANNEL));

        URL url = URL.create(baseUrl+AGL_CONTENT_GET_AGGREGATED_CONTENT_DETAILS,true);
        // HashMap keeps no insertion order, so the query parameters come out in hash order, not in
        // the order of the puts above. Nothing may rely on their position.
        for (Map.Entry<String, String> item: params.entrySet()) {
            url.param( item.getKey(), item.getValue());
        }

        String mUrl = url.getUrl();
        Timber.d("URL: " + mUrl);

        httpManager.getJson(mUrl, listener);
    }

    /**
     * Request for getting the list of CONTENTS (not Categories) according to a category,
     * with thumbnails (Tiles info).
     *
     * @param categoryId  Category ID whose inner content is requested.
     * @param categoryName Category Name whose inner content is requested.
     * @param hits Maximum number of results to retrieve.
     * @param callerPage Caller functionality
     * @param callerPageName Caller page name
     * @param contentType Type of requested contents
     * @param upcomingContentsEnabled true to display upcoming contents too.
     * @param daysForUpcomingContents Time span in which upcoming contents are valid.
     * @param deviceType Device type to be used when formatting the urls
     */
    public void getArrayContentList(int categoryId, String categoryName, Integer hits
            , String callerPage, String callerPageName, String contentType, Boolean upcomingContentsEnabled
            , Integer daysForUpcomingContents, String deviceType, String lang, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // A negative id marks "not given" and leaves the key out. 0 is a real value and is sent as
        // "0".
        if( categoryId > -1 )
            params.put(PARAM_CATEGORYID, String.valueOf(categoryId));
        // Unguarded puts like this one keep the key even when the argument is null, unlike the
        // guarded puts around them.
        params.put(PARAM_CATEGORYNAME, categoryName);
        if( hits != null && hits > -1 )
            params.put(PARAM_HITS, String.valueOf(hits));
        params.put(PARAM_CALLERPAGE, callerPage);
        params.put(PARAM_CALLERPAGENAME, callerPageName);
        params.put(PARAM_CONTENTTYPE, contentType);
        // A null Boolean counts as false. daysForUpcomingContents is read only when upcoming
        // contents are enabled, so a day span passed with the flag off or null is dropped.
        if( upcomingContentsEnabled != null && upcomingContentsEnabled ) {
            params.put(PARAM_UPCOMINGCONTENTSENABLED, YES);
            if( daysForUpcomingContents != null && daysForUpcomingContents > -1 )
                params.put(PARAM_DAYSFORUPCOMINGCONTENTS, String.valueOf(daysForUpcomingContents));
        }
        // TextUtils.isEmpty is true for both null and "", so either leaves deviceType out of the
        // request.
        if( !TextUtils.isEmpty( deviceType ) )
            params.put(PARAM_DEVICE_TYPE, deviceType);
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetArrayContentList", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson( url.getUrl(), listener);
    }

    /**
     * Request for retrieving the details of Content Controller -according to the
     * specified platform- supported categories (starting from a certain
     * category).
     *
     * @param platformFilter Optional field for platform type.
     * @param categoryId Category ID (starting from the list of categories).
     */
    public void getCatalogueTree(String platformFilter, String categoryId, String lang, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // platformFilter and categoryId are both put even when null. Only lang is checked for
        // emptiness.
        params.put(PARAM_PLATFORMFILTER, platformFilter);
        params.put(PARAM_CATEGORYID, categoryId);
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetCatalogueTree", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     *
     * Request for getting the next level of the category tree of Content Controller.
     *
     * @param categoryId  Category ID starting from the list of categories
     * @param categoryName Category Name
     * @param contentType Type of requested contents.
     * @param callerPage Caller functionality
     * @param callerPageName Caller page name
     */
    public void getCatalogueTreeArrayList(Integer categoryId, String categoryName, String contentType, String callerPage
            , Integer callerPageId, String callerPageName, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // categoryId and callerPageId are omitted when null or negative. The three string fields
        // are put unconditionally.
        if( categoryId != null && categoryId > -1 )
            params.put(PARAM_CATEGORYID, String.valueOf(categoryId));
        params.put(PARAM_CATEGORYNAME, categoryName);
        params.put(PARAM_CONTENTTYPE, contentType);
        params.put(PARAM_CALLERPAGE, callerPage);
        if( callerPageId != null && callerPageId > -1 )
            params.put(PARAM_CALLERPAGEID, String.valueOf( callerPageId ) );
        params.put(PARAM_CALLERPAGENAME, callerPageName);

        URL url = configManager.createUrl( "GetCatalogueTreeArrayList", params);
        Log.d(TAG, "GetCatalogueTree URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request retrieving the default package information of Content Controller.
     *
     * @param onlyEnabled Whether to filter only enabled packages
     */
    public void getPackageList(boolean onlyEnabled, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // onlyEnabled is always sent: Y for true, N for false.
        params.put(PARAM_ONLYENABLED, onlyEnabled ? YES : NO);

        URL url = configManager.createUrl( "GetPackageList", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     *
     * @param baseUrl AGL URL
     */
    public void getPrice(String baseUrl, String reqJson, ResponseListener<JSONObject, AVSResponse> listener){
        Map<String, String> params =  new HashMap<>();
        // The whole JSON text travels as the single query value reqJSON.
        params.put(PARAM_REQJSON, reqJson);

        URL url = URL.create(baseUrl+AGL_CONTENT_PRICE,true);
        for (Map.Entry<String, String> item: params.entrySet()) {
            url.param( item.getKey(), item.getValue());
        }

        String mUrl = url.getUrl();
        httpManager.getJson(mUrl, listener);
    }

    /**
     *
     * Request for getting the supported recommended contents.
     *
     * @param categoryId Category id
     * @param minResult  Optional value to determine the first element of the result list.
     * @param maxResult Optional value to limit the result list.
     * @param isAnonymous Optional field to determine if the operation is requested by
     *               an anonymous user
     * @param partyId Represents the User in a specified Brand.
     * @param ordering Optional parameter to order the contents list.
     * @param deviceType Device type to be used when formatting the URLs.
     */
    public void getRecommendedContents(Integer categoryId, Integer minResult, Integer maxResult
            , Boolean isAnonymous, String partyId, String ordering, String deviceType
            , ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // Each numeric filter is sent only when non-null and at least 0, so for example minResult
        // -1 with maxResult 10 sends only maxresult=10.
        if( categoryId != null && categoryId > -1 )
            params.put(PARAM_CATEGORYID, String.valueOf(categoryId));
        // Only a null or negative minResult is left out. 0 is sent, so the list can start at the
        // first element.
        if( minResult != null && minResult > -1 )
            params.put(PARAM_MINRESULT, String.valueOf(minResult));
        if( maxResult != null && maxResult > -1 )
            params.put(PARAM_MAXRESULT, String.valueOf(maxResult));
        // A null isAnonymous leaves the key out. Otherwise it is sent as Y or N.
        if( isAnonymous != null )
            params.put(PARAM_ISANONYMOUS, isAnonymous ? YES : NO );
        if( !TextUtils.isEmpty( deviceType ) )
            params.put(PARAM_DEVICE_TYPE, deviceType);
        // partyId and ordering are always put, even when null.
        params.put(PARAM_PARTYID, partyId);
        params.put(PARAM_ORDERING, ordering);

        URL url = configManager.createUrl( "GetRecommendedContents", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }


    /**
     * Request for retrieving the various SPECIAL categories of Content Controller.
     *
     * @param isHorizontal Specifies horizontal tiles or not
     * @param catToRetrieve Category to retrieve
     * @param maxCategoryResults Max result of category
     * @param upcomingContentsEnabled true to display upcoming contents too.
     * @param daysForUpcomingContents Time span in which upcoming contents are valid.
     * @param deviceType Device type to be used when formatting the URLs.
     * @param listener Callbacks.
     */
    public void getSpecialContents(String isHorizontal, Integer catToRetrieve
            , Integer maxCategoryResults, Boolean upcomingContentsEnabled, Integer daysForUpcomingContents
            , String deviceType, String lang, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // isHorizontal is passed through as the caller's string, with no Y/N mapping.
        // getSpecialContentsMobile takes a boolean and sends Y or N instead.
        params.put(PARAM_ISHORIZONTAL, isHorizontal);
        if( catToRetrieve != null && catToRetrieve > -1 )
            params.put(PARAM_CATTORETRIEVE, String.valueOf(catToRetrieve));
        if( maxCategoryResults != null && maxCategoryResults > -1 )
            params.put(PARAM_MAXCATEGORYRESULTS, String.valueOf(maxCategoryResults));
        if( upcomingContentsEnabled != null && upcomingContentsEnabled) {
            params.put(PARAM_UPCOMINGCONTENTSENABLED, YES );
            if( daysForUpcomingContents != null && daysForUpcomingContents > -1 )
                params.put(PARAM_DAYSFORUPCOMINGCONTENTS, String.valueOf(daysForUpcomingContents));
        }
        if( !TextUtils.isEmpty( deviceType ) )
            params.put(PARAM_DEVICE_TYPE, deviceType);
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetSpecialContents", params);
        Log.d(TAG, "URL = "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request for retrieving the various SPECIAL categories of Content Controller
     * for mobile.
     *
     * @param isHorizontal Whether horizontal tiles are requested (sent as Y or N)
     * @param catToRetrieve Optional parameter specifying category to retrieve
     * @param maxCategoryResults Maximum number of results.
     * @param upcomingContentsEnabled true to display upcoming contents too.
     * @param daysForUpcomingContents Time span in which upcoming contents are valid.
     */
    public void getSpecialContentsMobile(boolean isHorizontal, Integer catToRetrieve
            , Integer maxCategoryResults, Boolean upcomingContentsEnabled, Integer daysForUpcomingContents
            , String lang, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // A primitive boolean cannot be null, so isHorizontal is always present, as Y or N.
        params.put(PARAM_ISHORIZONTAL, isHorizontal ? YES : NO);
        if( catToRetrieve != null && catToRetrieve > -1 )
            params.put(PARAM_CATTORETRIEVE, String.valueOf(catToRetrieve));
        if( maxCategoryResults != null && maxCategoryResults > -1 )
            params.put(PARAM_MAXCATEGORYRESULTS, String.valueOf(maxCategoryResults));
        if( upcomingContentsEnabled != null && upcomingContentsEnabled) {
            params.put(PARAM_UPCOMINGCONTENTSENABLED, YES );
            if( daysForUpcomingContents != null && daysForUpcomingContents > -1 )
                params.put(PARAM_DAYSFORUPCOMINGCONTENTS, String.valueOf(daysForUpcomingContents));
        }
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetSpecialContentsMobile", params);
        Log.d(TAG, "Special Contents Mobile URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request for getting the contents of one category assigned to the
     * given user cluster.
     *
     * @param categoryId  Optional field for category ID
     * @param userClusterName Specific device location ID
     * @param upcomingContentsEnabled Optional flag to also retrieve upcoming contents.
     * @param daysForUpcomingContents Optional parameter to retrieve upcoming contents inside a time span in days.
     */
    public void getStaticArrayList(int categoryId, String userClusterName
            , Boolean upcomingContentsEnabled, Integer daysForUpcomingContents, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // categoryId is a primitive int here, so a negative number is the only way to omit it.
        // userClusterName is always put.
        if( categoryId > -1 )
            params.put(PARAM_CATEGORYID, String.valueOf(categoryId));
        params.put(PARAM_USERCLUSTERNAME, userClusterName);
        if( upcomingContentsEnabled != null && upcomingContentsEnabled) {
            params.put(PARAM_UPCOMINGCONTENTSENABLED, YES );
            if( daysForUpcomingContents != null && daysForUpcomingContents > -1 )
                params.put(PARAM_DAYSFORUPCOMINGCONTENTS, String.valueOf(daysForUpcomingContents));
        }

        URL url = configManager.createUrl( "GetStaticArrayList", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     *
     * Request for getting the list of CONTENTS (not Categories)
     * with thumbnails (Tiles info) of a related TAG.
     *
     * @param tagId Tag ID whose inner content is requested.
     * @param tagName Tag Name whose inner content is requested.
     * @param isAnonymous whether the operation is requested by an anonymous user.
     * @param hits Maximum number of results to retrieve.
     * @param callerPage the caller operation/activity.
     * @param callerPageId ID of the caller page.
     * @param callerPageName Name of the caller page.
     * @param upcomingContentsEnabled true to display upcoming contents too.
     * @param daysForUpcomingContents Time span in which upcoming contents are valid.
     */
    public void getTagArrayContentList(String tagId, String tagName, Boolean isAnonymous, Integer hits, String callerPage
            , Integer callerPageId, String callerPageName, Boolean upcomingContentsEnabled, Integer daysForUpcomingContents
            , String lang, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        params.put(PARAM_TAGID, tagId);
        params.put(PARAM_TAGNAME, tagName);
        if( isAnonymous != null )
            params.put(PARAM_ISANONYMOUS, isAnonymous ? YES : NO);
        // hits and callerPageId below are left out when null or negative. tagId, tagName,
        // callerPage and callerPageName are always put.
        if( hits != null && hits > -1 )
            params.put(PARAM_HITS, String.valueOf(hits));
        params.put(PARAM_CALLERPAGE, callerPage);
        if( callerPageId != null && callerPageId > -1 )
            params.put(PARAM_CALLERPAGEID, String.valueOf(callerPageId));
        params.put(PARAM_CALLERPAGENAME, callerPageName);
        if( upcomingContentsEnabled != null && upcomingContentsEnabled ) {
            params.put(PARAM_UPCOMINGCONTENTSENABLED, YES);
            if( daysForUpcomingContents != null && daysForUpcomingContents > -1 )
                params.put(PARAM_DAYSFORUPCOMINGCONTENTS, String.valueOf(daysForUpcomingContents));
        }
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetTagArrayContentList", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);

    }

    /**
     *
     * Request for searching bundle content with different filters and search order choices.
     *
     * @param query query terms
     * @param type Content types, separated by ","
     * @param startIndex Result start
     * @param maxResult Max number of result items
     * @param searchOrder Determine search result order
     * @param moreFilters Whether the response should include facets and brands
     *             info. Values are Y or N.
     * @param recentDateFilter Max number of days before current date for content release
     *             Date.
     * @param facets Contain separated list of search facets.
     * @param languageCode Define the language for the selected locale.
     * @param listener Callbacks.
     */
    public void searchBundleContent(String query, String type, Integer startIndex, Integer maxResult
            , String searchOrder, String moreFilters, Integer recentDateFilter
            , String facets, String languageCode, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        params.put(PARAM_QUERY, query);
        params.put(PARAM_TYPE, type);
        // startIndex, maxResult and recentDateFilter are dropped when null or negative. The string
        // filters are always put, even when null.
        if( startIndex != null && startIndex > -1 )
            params.put(PARAM_STARTINDEX, String.valueOf(startIndex));
        if( maxResult != null && maxResult > -1 )
            params.put(PARAM_MAXRESULT, String.valueOf(maxResult));
        params.put(PARAM_SEARCHORDER, searchOrder);
        params.put(PARAM_MOREFILTERS, moreFilters);
        if( recentDateFilter != null && recentDateFilter > -1 )
            params.put(PARAM_RECENTDATEFILTER, String.valueOf(recentDateFilter));
        params.put(PARAM_FACETS, facets);
        params.put(PARAM_LANGUAGE_CODE, languageCode);

        URL url = configManager.createUrl( "SearchBundleContent", params);
        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request for getting a JSON response with metadata for a certain content.
     *
     * @param reqJson JSON with the item info
     * @param listener Callbacks.
     *
     */
    public void getContentMetadata(String reqJson, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        params.put(PARAM_REQUESTJSON, reqJson);

        URL url = configManager.createUrl( "GetContentMetadata", params);
        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request rating information.
     * Get the rating (likes) related to a certain content or application.
     *
     * @param baseUrl AGL URL
     * @param itemType          enum
     */
    public void getRating(String baseUrl, int itemId, String itemType, ResponseListener<JSONObject, AVSResponse> listener) {

        Map<String, String> params = new HashMap<>();
        // A negative itemId still keeps the itemId key, mapped to null, instead of leaving it out
        // as the guarded puts elsewhere do. 0 is sent as "0". The null value is handed to
        // URL.param unchanged.
        params.put(PARAM_ITEMID, itemId < 0 ? null : String.valueOf(itemId));
        // itemType is put as given, with no check.
        params.put(PARAM_ITEMTYPE, itemType);
        params.put(PARAM_CHANNEL, configManager.getProperty(PARAM_CHANNEL));

        URL url = URL.create(baseUrl+AGL_CONTENT_GET_RATING,true);
        for (Map.Entry<String, String> item: params.entrySet()) {
            url.param( item.getKey(), item.getValue());
        }

        String mUrl = url.getUrl();
        Timber.d("URL: " + mUrl);

        httpManager.getJson(mUrl, listener);

    }

    /**
     * Rate this item/content with the corresponding value.
     *
     * @param baseUrl AGL URL
     * @param itemType          enum
     * @param rating the rating value
     */
    public void setRating(String baseUrl, int itemId, String itemType, int rating, ResponseListener<JSONObject, AVSResponse> listener) {

        Map<String, String> params = new HashMap<>();
        params.put(PARAM_ITEMID, itemId < 0 ? null : String.valueOf(itemId));
        params.put(PARAM_ITEMTYPE, itemType);
        // A rating of 0 or below keeps the rating key, mapped to null. 1 and up are sent as
        // decimal text.
        params.put(PARAM_RATING, rating > 0 ? String.valueOf(rating) : null); //minimum value is 1
        params.put(PARAM_CHANNEL, configManager.getProperty(PARAM_CHANNEL));

        URL url = URL.create(baseUrl+AGL_CONTENT_SET_RATING,true);
        for (Map.Entry<String, String> item: params.entrySet()) {
            url.param( item.getKey(), item.getValue());
        }

        String mUrl = url.getUrl();
        Timber.d("URL: " + mUrl);
        httpManager.getJson(mUrl, listener);

    }

    /**
     * Request for getting the best rated contents list.
     *
     * @param maxResult Optional value to limit the result list.
     * @param deviceType Device type to be used when formatting the urls.
     */
    public void getTopRated(Integer maxResult, String deviceType, String lang, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // A null or negative maxResult leaves the key out, so the result count is not limited by
        // the request.
        if( maxResult != null && maxResult > -1 )
            params.put(PARAM_MAXRESULT, String.valueOf(maxResult));
        if( !TextUtils.isEmpty( deviceType ) )
            params.put(PARAM_DEVICE_TYPE, deviceType);
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetTopRated", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request for getting the list of most viewed contents with thumbnails (Tiles info) related to the current one.
     *
     * @param maxResult Represents the maximum number of results.
     * @param contentId The id of the content
     * @param deviceType Device type to be used when formatting the URLs.
     * @param lang                            language to produce localized strings
     * @param listener Callbacks.
     */
    public void getItemAlsoViewed(Integer maxResult, String contentId, String deviceType
            , String lang, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        params.put(PARAM_CONTENTID, contentId);
        // The floor here is 1, not 0: maxResult 0, -3 or null puts a null value, while 5 is sent
        // as "5". The key is put in every case.
        params.put(PARAM_MAXRESULT, maxResult != null && maxResult >=1 ? String.valueOf(maxResult) : null);
        if( !TextUtils.isEmpty( deviceType ) )
            params.put(PARAM_DEVICE_TYPE, deviceType);
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetItemAlsoViewed", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Retrieves details for all product related to selected content.
     *
     * @param baseUrl AGL URL
     * @param contentId Content ID
     * @param  type            Content type
     */
    public void getProductByContent(String baseUrl, String contentId, String type, ResponseListener<JSONObject, AVSResponse> listener){
        Map<String, String> params =  new HashMap<>();
        // A null contentId skips the check and leaves the key out. A non-null value that is not a
        // decimal int makes Integer.valueOf throw NumberFormatException before any request.
        if( contentId != null && Integer.valueOf(contentId) > -1 )
            params.put(PARAM_CONTENTID, contentId);
        params.put(PARAM_TYPE, type);
        // channel is the fixed value "PCTV" here, not the configManager property read by the other
        // AGL calls. upcomingContentsEnabled is always Y and no day span is sent.
        params.put(PARAM_CHANNEL, "PCTV");
        params.put(PARAM_UPCOMINGCONTENTSENABLED, YES);

        URL url = URL.create(baseUrl+AGL_CONTENT_GET_PRODUCT_BY_CONTENT, true);
        for (Map.Entry<String, String> item: params.entrySet()) {
            url.param( item.getKey(), item.getValue());
        }

        String mUrl = url.getUrl();
        Timber.d("URL: " + mUrl);

        httpManager.getJson(mUrl, listener);
    }

    /**
     * Request for the CDN address (stream URL) of a content or a live channel.
     *
     * @param contentId Content ID
     * @param videoType Optional video type
     * @param type Content type (VOD, LIVE)
     * @param isDownload true when the stream is wanted for a download
     * @param isTrailer true for the content's trailer
     * @param isCatchUp true for a catch-up play
     * @param isStartOver true to play a live programme from its start
     * @param channelId Channel of a live play
     * @param listener Callbacks, with the JSON or SMIL answer.
     */
    public void getCDN(String contentId, String videoType, String type, boolean isDownload, boolean isTrailer,
                       boolean isCatchUp, boolean isStartOver, String channelId, ResponseListener<JSONObject, ?> listener) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_CONTENTID, contentId);
        params.put(PARAM_TYPE, type);
        if (!TextUtils.isEmpty(videoType))
            params.put("videoType", videoType);
        if (!TextUtils.isEmpty(channelId))
            params.put("channelId", channelId);
        params.put("isDownload", isDownload ? YES : "N");
        params.put("isTrailer", isTrailer ? YES : "N");
        params.put("isCatchUp", isCatchUp ? YES : "N");
        params.put("isStartOver", isStartOver ? YES : "N");

        URL url = configManager.createUrl(ConfigManager.ACTION_GET_CDN, params);
        Log.d(TAG, "URL: " + url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request retrieving information defining the bundle which includes a certain content.
     *
     * @param contentId Content ID
     * @param type Optional field for content type
     * @param listener Callbacks.
     */
    public void getBundleByContent(String contentId, String type, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // contentId and type are both put as given, with no check for null or "0".
        params.put(PARAM_CONTENTID, contentId);
        params.put(PARAM_TYPE, type);

        URL url = configManager.createUrl( "GetBundleByContent", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request for getting the details of a certain bundle.
     * Only bundleContentId is sent with the request.
     *
     * @param baseUrl AGL URL
     * @param bundleContentId Bundle content ID
     * @param listener Callbacks.
     */
    public void getBundleDetails(String baseUrl, Integer bundleContentId, Integer bundleId, String callerPage, String callerPageName, Boolean isDownload, Long startTimeStamp, Long endTimeStamp, ResponseListener<JSONObject, AVSResponse> listener) {

        Map<String, String> params = new HashMap<>();
        // Only bundleContentId goes into the query; none of the other arguments are read. A null
        // or negative id sends a request to the bundle path with no parameters.
        if( bundleContentId != null && bundleContentId > -1 )
            params.put(PARAM_BUNDLECONTENTID, String.valueOf(bundleContentId));

        URL url = URL.create(baseUrl + AGL_CONTENT_BUNDLE, true);
        for (Map.Entry<String, String> item : params.entrySet()) {
            url.param(item.getKey(), item.getValue());
        }

        String mUrl = url.getUrl();

        httpManager.getJson(mUrl, listener);
    }

    /**
     * Request for recording the last viewed contents.
     *
     * @param contentId Content ID
     * @param contentTitle Content title
     * @param listener Callbacks.
     */
    public void setLastViewedContent(int contentId, String contentTitle, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // A contentId below 0 leaves the key out. contentTitle is always put, even when null.
        if( contentId > -1 )
            params.put(PARAM_CONTENTID, String.valueOf(contentId));
        params.put(PARAM_CONTENTTITLE, contentTitle);

        URL url = configManager.createUrl( "SetLastViewedContent", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request to like a specified item.
     *
     * @param contentId Content ID of the item
     * @param cpId The Content Provider ID for the specified item
     * @param listener Callbacks.
     */
    public void like(String contentId, String cpId, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // Only the exact string "0" counts as not given. "00", "-1" or "" are still sent as
        // contentId. The same rule applies to cpId below.
        if( contentId != null && !contentId.equals(ZERO_VALUE) )
            params.put(PARAM_CONTENTID, contentId);
        if( cpId != null && !cpId.equals(ZERO_VALUE) )
            params.put(PARAM_CP_ID, cpId);

        URL url = configManager.createUrl( "Like", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request to dislike a specified item.
     *
     * @param contentId Content ID of the item
     * @param cpId The Content Provider ID for the specified item
     * @param listener Callbacks.
     */
    public void dislike(String contentId, String cpId, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // Same rule as in like: null or exactly "0" leaves the key out, and any other value is
        // sent unchanged.
        if( contentId != null && !contentId.equals(ZERO_VALUE) )
            params.put(PARAM_CONTENTID, contentId);
        if( cpId != null && !cpId.equals(ZERO_VALUE) )
            params.put(PARAM_CP_ID, cpId);

        URL url = configManager.createUrl( "Dislike", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request information about blackout settings for live programs.
     *
     * @param liveContentId Live content ID
     * @param listener Callbacks.
     */
    public void getBlackoutDetails(int liveContentId, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // A negative liveContentId leaves the key out, and the request then goes out with no
        // parameters.
        if( liveContentId > -1 )
            params.put(PARAM_LIVECONTENTID, String.valueOf(liveContentId));

        URL url = configManager.createUrl( "GetBlackoutDetails", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request Video Content related to Catch Up TV.
     *
     * @param maxChannelResult the maximum number of channels to return
     * @param maxResults the maximum number of video contents to return
     * @param startDate start date timestamp
     * @param endDate end date timestamp
     * @param startIndex the first channel to return
     * @param endIndex the last chanel to return
     * @param lang Code of language to use to produce localized strings
     * @param listener Callbacks.
     */
    public void getCatchUpTv(Integer maxChannelResult, Integer maxResults, Long startDate, Long endDate,
                             Integer startIndex, Integer endIndex, String lang, ResponseListener<JSONObject, AVSResponse> listener) {

        Map<String, String> params =  new HashMap<>();
        // maxChannelResult and maxResults follow the usual rule: null or negative omits the key,
        // and 0 is sent.
        if( maxChannelResult != null && maxChannelResult > -1 )
            params.put(PARAM_MAXCHANNELRESULT, String.valueOf(maxChannelResult));
        if( maxResults != null && maxResults > -1 )
            params.put(PARAM_MAXRESULTS, String.valueOf(maxResults));
        // Dates count from 0 up and the indexes below from 1 up. So startDate 0 is sent as "0",
        // but startIndex 0 becomes null. In each rejected case the key is still put, with a null
        // value.
        params.put(PARAM_STARTDATE, startDate != null && startDate >=0 ? startDate.toString() : null);
        params.put(PARAM_ENDDATE, endDate != null && endDate >=0 ? endDate.toString() : null);
        params.put(PARAM_STARTINDEX, startIndex != null && startIndex >=1 ? startIndex.toString() : null);
        params.put(PARAM_ENDINDEX, endIndex != null && endIndex >=1 ? endIndex.toString() : null);
        if( !TextUtils.isEmpty( lang ) )
            params.put(PARAM_LANG, lang);

        URL url = configManager.createUrl( "GetCatchUpTV", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Request the category assigned to a certain tag.
     *
     * @param tagId Tag ID
     * @param tagName Tag Name to search for in order to identify the related category
     * @param callerPageId Caller page ID
     * @param listener Callbacks.
     */
    public void getCategoryByTagName(String tagId, String tagName, Integer callerPageId, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        params.put(PARAM_TAGID, tagId);
        params.put(PARAM_TAGNAME, tagName);
        // A null or negative callerPageId leaves the key out. tagId and tagName are always put.
        if( callerPageId != null && callerPageId > -1 )
            params.put(PARAM_CALLERPAGEID, String.valueOf(callerPageId));

        URL url = configManager.createUrl( "GetCategoryByTagName", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);

    }

    /**
     * Request for retrieving information, videos and actions related to a header
     *
     * @param categoryId Cetegory ID for which associated infrastructure ID are retrieved.
     * @param userClusterName Infrastructure ID.
     * @param listener Callbacks.
     */
    public void getHeaderInfo(int categoryId, String userClusterName, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params =  new HashMap<>();
        // A negative categoryId leaves the key out, and userClusterName is still sent.
        if( categoryId > -1 )
            params.put(PARAM_CATEGORYID, String.valueOf(categoryId));
        params.put(PARAM_USERCLUSTERNAME, userClusterName);

        URL url = configManager.createUrl( "GetHeaderInfo", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     * Builds the parameters for the blackout events; no request is sent.
     *
     * @param zipcode Customer zip code
     */
    public void getBlackoutEvents(String zipcode, ResponseListener<JSONObject, AVSResponse> listener) {

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(zipcode)) {
            params.put(PARAM_ZIPCODE, zipcode);
        }
    }

    /**
     *
     * Request for getting the suggestions for the query.
     *
     * @param query query terms
     * @param type Content types, separated by ","
     * @param listener Callbacks.
     */
    public void getSuggestions(String query, String type, ResponseListener<JSONObject, AVSResponse> listener){

        Map<String, String> params = new HashMap<>();
        // A null query leaves the key out, but an empty string is still sent. type is always put.
        if( query != null )
            params.put(PARAM_QUERY, query);
        params.put(PARAM_TYPE, type);

        URL url = configManager.createUrl("GetSuggestions", params);
        Log.d(TAG, "URL: "+url.getUrl());

        httpManager.getJson(url.getUrl(), listener);
    }

    /**
     *
     * Builds the parameters for a scene search; no request is sent.
     *
     * @param query query terms
     * @param maxResult Max number of result items
     * @param startIndex Result start index
     * @param searchOrder Determine search result order.
     * @param facets Contain separated list of search facets.
     * @param moreFilters A flag (Y|N) to specify if the response should include facets
     *                    and brands info.
     * @param recentDateFilter Max number of days before current date for content release
     *                         Date.
     */
    public void searchScene(String query, Integer maxResult, Integer startIndex, String searchOrder, String facets, String moreFilters, String recentDateFilter, String lang) {

        Map<String, String> params = new HashMap<>();

        if( query != null )
            params.put(PARAM_QUERY, query);
        if( maxResult != null && maxResult > -1 )
            params.put(PARAM_MAXRESULT, String.valueOf(maxResult));
        params.put(PARAM_STARTINDEX, String.valueOf(startIndex));
        params.put(PARAM_SEARCHORDER, searchOrder);
        params.put(PARAM_FACETS, facets);
        params.put(PARAM_MOREFILTERS, moreFilters);
        params.put(PARAM_RECENTDATEFILTER, recentDateFilter);
        params.put(PARAM_LANG, lang);
    }

}

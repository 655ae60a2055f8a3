package com.accenture.avs.sdk.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.TAResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Used to request recommendations from the cloud.
 */

public class RecommendationAPI {

    /**
     * Sent as applyDeviceBias and playlist by getCollaborativeRecommendation when those arguments
     * are null. The other methods put null for the same case, so the two paths can produce
     * different requests.
     */
    private static final String EMPTY_STRING = "";

    private static final String PARAM_START = "start";
    private static final String PARAM_END = "end";
    private static final String PARAM_CLIENTTYPE = "clientType";
    private static final String PARAM_CONTENTSOURCEID = "contentSourceId";
    private static final String PARAM_USERID = "userId";
    private static final String PARAM_SESSIONID = "sessionId";
    private static final String PARAM_SUBSCRIBERID = "subscriberId";
    private static final String PARAM_REGION = "region";
    private static final String PARAM_ALLOWPREVIOUSRECOMMENDATIONS = "allowPreviousRecommendations";
    private static final String PARAM_REMOVEPREVIOUSEPISODES = "removePreviousEpisodes";
    private static final String PARAM_FILTERDEVICETYPE = "filterDeviceType";
    private static final String PARAM_FILTERLANGUAGE = "filterLanguage";
    private static final String PARAM_FILTERDURATION = "filterDuration";
    private static final String PARAM_NUMRECOMMENDATIONS = "numRecommendations";
    private static final String PARAM_APPLYMARKETINGBIAS = "applyMarketingBias";
    private static final String PARAM_APPLYDEVICEBIAS = "applyDeviceBias";
    /**
     * PARAM_AMPERSAND and PARAM_EQUAL are separators, not parameter names.
     * generateStrContentSourceId and formatSearchFields use them to pack several repeated pairs
     * into one map value.
     */
    private static final String PARAM_AMPERSAND = "&";
    private static final String PARAM_FILTERVOD = "filterVod";
    private static final String PARAM_CONTENTITEMID = "contentItemId";
    private static final String PARAM_HOURWINDOW = "hourWindow";
    private static final String PARAM_DAY = "day";
    private static final String PARAM_PLAYLIST = "playlist";
    private static final String PARAM_DEVICE = "device";
    private static final String PARAM_MODE = "mode";
    private static final String PARAM_NEXTSEASON = "nextSeason";
    private static final String PARAM_MAXRESULTS = "maxResults";
    private static final String PARAM_TOPLISTID = "topListId";
    private static final String PARAM_ACTIVITYID = "activityId";
    private static final String PARAM_ACTIONMODE = "actionMode";
    private static final String PARAM_FILTERVODTYPE = "filterVodType";
    private static final String PARAM_TRENDSERVICEID = "trendServiceId";
    private static final String PARAM_EQUAL = "=";
    private static final String PARAM_TERM = "term";
    private static final String PARAM_SEARCHFIELD = "searchField";
    private static final String PARAM_STARTRESULTS = "startResults";
    private static final String PARAM_SORTMODE = "sortMode";
    private static final String PARAM_QUERYLANGUAGE = "queryLanguage";

    /**
     * These two managers are the only state. Every request method builds its own parameter map, so
     * calls share nothing else and can run independently.
     */
    private final HttpManager httpManager;
    private final ConfigManager configManager;
    private final static String TAG = RecommendationAPI.class.getName();

    /**
     * Creates a new instance of the class.
     * @param config
     * @param httpManager
     */
    public RecommendationAPI(ConfigManager config, HttpManager httpManager) {
        this.configManager = config;
        this.httpManager = httpManager;
    }

    /**
     * Makes a request to the cloud for preference recommendations. Response arrives asynchronously
     * and will be returned on the provided {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device, {@code null} if you don't need to include it
     *                   in the request
     * @param contentSources a list of {@link ContentSourceId} that identify the content sources
     *                       you want to involve in the request. Can be {@code null} or empty if
     *                       you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param numberRecommendations number of recommendations to ask for. Can be -1 if you don't
     *                              need to include it in the request. Note that there is no
     *                              assurance that the number received is going to be exactly
     *                              the number requested
     * @param applyMarketingBias Boolean to apply marketing bias or not
     * @param start start time of the broadcast interval
     * @param end send time of the broadcast interval
     * @param region namespace on which the user intend to access their devices (PRO / EST)
     * @param allowPreviousRecommendations denies recommendation of content that has been sent to
     *                                     this user on the past
     * @param removePreviousEpisodes remove 'Recommendations' that the user has previously
     *                               displayed so that the user does not see the same
     *                               recommendation twice
     * @param filterDeviceType limits the types of content that will be included
     * @param filterLanguage limits the recommendations that will be included in the results to
     *                       only those items with that have language that matches the
     *                       'filterLanguage'; this can be left blank to include all languages
     * @param filterDuration Maximum duration in minutes
     * @param applyDeviceBias apply the statistical bias to favour content that the user usually
     *                        views on that type of device
     * @param playlist {@code true} or {@code false} request for playlist or all programs
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void getPreferenceRecommendation(ClientType clientType, List<ContentSourceId> contentSources,
                                            String userId, String sessionId, String subscriberId,
                                            int numberRecommendations,
                                            boolean applyMarketingBias, Long start, Long end, String region,
                                            Boolean allowPreviousRecommendations, Boolean removePreviousEpisodes,
                                            String filterDeviceType, String filterLanguage, Integer filterDuration,
                                            Boolean applyDeviceBias, Boolean playlist, String device,
                                            ResponseListener<JSONObject, TAResponse> listener) {
        // HashMap keeps no insertion order, so the order of the puts below does not fix the order
        // of query parameters. A null value is stored rather than skipped, which leaves its
        // treatment to createCreUrl.
        Map<String, String> queryParams = new HashMap<>();
        // A null clientType puts null under clientType. Otherwise the numeric id from
        // getClientTypeId() is sent as text.
        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);
        // For a null or empty list the value is null. For several sources the value already
        // carries the extra contentSourceId pairs (see generateStrContentSourceId).
        queryParams.put(PARAM_CONTENTSOURCEID, generateStrContentSourceId(contentSources));
        // Here all three identifiers are always put, whatever their values. Most other methods
        // drop sessionId whenever a user or subscriber id is present.
        queryParams.put(PARAM_USERID, userId);
        queryParams.put(PARAM_SESSIONID, sessionId);
        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);

        // -1 or any lower value leaves numRecommendations out entirely. 0 is still sent as "0".
        if (numberRecommendations > -1)
            queryParams.put(PARAM_NUMRECOMMENDATIONS, String.valueOf(numberRecommendations));

        queryParams.put(PARAM_APPLYMARKETINGBIAS, String.valueOf(applyMarketingBias));

        // start accepts 0 but end needs a value above 0. With start=0 and end=0, only start=0 is
        // sent.
        if (start != null && start > -1)
            queryParams.put(PARAM_START, String.valueOf(start));

        if (end != null && end > 0)
            queryParams.put(PARAM_END, String.valueOf(end));


        queryParams.put(PARAM_REGION, region);

        // A null argument is sent as "false" rather than omitted. The same default is used in
        // every method that sends this parameter.
        queryParams.put(PARAM_ALLOWPREVIOUSRECOMMENDATIONS, (allowPreviousRecommendations != null) ? String.valueOf(allowPreviousRecommendations)
                                                                                            : String.valueOf(Boolean.FALSE));

        // A null argument is sent as "true" rather than omitted. The same default is used in every
        // method that sends this parameter.
        queryParams.put(PARAM_REMOVEPREVIOUSEPISODES, removePreviousEpisodes != null ? String.valueOf(removePreviousEpisodes)
                                                                                    : String.valueOf(Boolean.TRUE));
        queryParams.put(PARAM_FILTERDEVICETYPE, filterDeviceType);
        queryParams.put(PARAM_FILTERLANGUAGE, filterLanguage);

        // A negative duration is dropped, while 0 is sent as "0".
        if (filterDuration != null && filterDuration > -1)
            queryParams.put(PARAM_FILTERDURATION, String.valueOf(filterDuration));

        // A null Boolean puts null, not the text "null". getCollaborativeRecommendation puts an
        // empty string instead for the same two parameters.
        queryParams.put(PARAM_APPLYDEVICEBIAS, applyDeviceBias != null ? String.valueOf(applyDeviceBias) : null);
        queryParams.put(PARAM_PLAYLIST, playlist != null ? String.valueOf(playlist) : null);
        queryParams.put(PARAM_DEVICE,device);

        URL cloudUrl =
                this.configManager.createCreUrl("getPreferenceRecommendation",
                                                queryParams);

        // The full URL is logged at debug level before the request is handed over.
        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);
    }

    /**
     * Makes a request to the cloud to get recommendations with respect to a single piece of content.
     * Response arrives asynchronously and will be returned on the provided
     * {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device
     * @param contentSources a list of {@link ContentSourceId} that identify the content sources
     *                       you want to involve in the request. Can leave it empty
     *                       if you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param contentItemId id of the content item from which recommending
     * @param numberRecommendations number of recommendations to ask for
     * @param applyMarketingBias apply the marketing bias
     * @param allowPreviousRecommendations denies recommendation of content that has been sent to
     *                                     this user on the past
     * @param removePreviousEpisodes remove 'Recommendations' that the user has previously
     *                               displayed so that the user does not see the same
     *                               recommendation twice
     * @param filterDeviceType limits the types of content that will be included
     * @param region namespace on which the user intend to access their devices (PRO / EST)
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void getRelatedContentRecommendation(ClientType clientType,
                                                List<ContentSourceId> contentSources, String userId,
                                                String sessionId, String subscriberId, String contentItemId,
                                                int numberRecommendations,
                                                boolean applyMarketingBias, Boolean allowPreviousRecommendations,
                                                Boolean removePreviousEpisodes, String filterDeviceType,
                                                String region, String device,
                                                ResponseListener<JSONObject, TAResponse> listener) {
        Map<String, String> queryParams = new HashMap<>();
        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);
        queryParams.put(PARAM_CONTENTSOURCEID, generateStrContentSourceId(contentSources));
        queryParams.put(PARAM_USERID, userId);

        // TextUtils.isEmpty already treats null as empty. sessionId is sent only when both userId
        // and subscriberId are null or "". For example, userId "" with subscriberId null sends
        // sessionId, but userId "u1" drops it even when a session id was passed.
        if(    (userId == null || TextUtils.isEmpty(userId))
            && (subscriberId == null || TextUtils.isEmpty(subscriberId)) )
        {
            queryParams.put(PARAM_SESSIONID, sessionId);
        }

        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);
        // An empty contentItemId is turned into null, so "" is never sent as an id.
        queryParams.put(PARAM_CONTENTITEMID, (!TextUtils.isEmpty(contentItemId)) ? contentItemId : null);

        if (numberRecommendations > -1)
            queryParams.put(PARAM_NUMRECOMMENDATIONS, String.valueOf(numberRecommendations));

        queryParams.put(PARAM_REGION, region);
        // Defaults match getPreferenceRecommendation: removePreviousEpisodes falls back to "true"
        // and allowPreviousRecommendations to "false".
        queryParams.put(PARAM_REMOVEPREVIOUSEPISODES, removePreviousEpisodes != null ?
                                                    String.valueOf(removePreviousEpisodes) : String.valueOf(Boolean.TRUE));
        queryParams.put(PARAM_FILTERDEVICETYPE, filterDeviceType);
        queryParams.put(PARAM_APPLYMARKETINGBIAS, String.valueOf(applyMarketingBias));
        queryParams.put(PARAM_ALLOWPREVIOUSRECOMMENDATIONS,
                                                        allowPreviousRecommendations != null ?
                                                            String.valueOf(allowPreviousRecommendations) : String.valueOf(Boolean.FALSE));

        queryParams.put(PARAM_DEVICE,device);

        URL cloudUrl = this.configManager.createCreUrl(
                "getRelatedContentRecommendation", queryParams);

        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);
    }

    /**
     * Makes a request to the cloud for collaborative recommendations. Response arrives
     * asynchronously and will be returned on the provided {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device
     * @param contentSources the {@link ContentSourceId} that identifies the content source
     *                       you want to involve in the request. Can be {@code null}
     *                       if you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param contentItemId pass this paramter with the same contents of parameter 'userId' if userId parameter is
     *                     set anonymous
     * @param numberRecommendations number of recommendations to ask for
     * @param applyMarketingBias apply the marketing bias
     * @param start start time of the broadcast interval
     * @param end send time of the broadcast interval
     * @param region namespace on which the user intend to access their devices (PRO / EST)
     * @param allowPreviousRecommendations denies recommendation of content that has been sent to
     *                                     this user on the past
     * @param filterLanguage limits the recommendations that will be included in the results to
     *                       only those items with that have language that matches the
     *                       'filterLanguage'; this can be left blank to include all languages
     * @param removePreviousEpisodes remove 'Recommendations' that the user has previously
     *                               displayed so that the user does not see the same
     *                               recommendation twice
     * @param filterVod filter on a given category of content
     * @param filterDeviceType limits the types of content that will be included
     * @param applyDeviceBias apply the statistical bias to favour content that the user usually
     *                        views on that type of device
     * @param playlist {@code true} or {@code false} request for playlist or all programs
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void getCollaborativeRecommendation(ClientType clientType,
                                               ContentSourceId contentSources, String userId,
                                               String sessionId, String subscriberId, String contentItemId,
                                               int numberRecommendations,
                                               boolean applyMarketingBias, Long start, Long end,
                                               String region, Boolean allowPreviousRecommendations,
                                               String filterLanguage, Boolean removePreviousEpisodes,
                                               String filterVod, String filterDeviceType,
                                               Boolean applyDeviceBias, Boolean playlist, String device,
                                               ResponseListener<JSONObject, TAResponse> listener){

        Map<String, String> queryParams = new HashMap<>();

        // This method takes a single source, not a list. A null source yields -1, and the check
        // below then leaves contentSourceId out. A source whose id is negative is left out too.
        int contentSourceId = extractContentSourceId(contentSources);

        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);

        if(contentSourceId > -1 )
            queryParams.put(PARAM_CONTENTSOURCEID, String.valueOf(contentSourceId));

        queryParams.put(PARAM_USERID,userId);

        // Same rule as in getRelatedContentRecommendation: sessionId is added only when neither
        // userId nor subscriberId has text.
        if(    (userId == null || TextUtils.isEmpty(userId))
            && (subscriberId == null || TextUtils.isEmpty(subscriberId)) )
        {
        queryParams.put(PARAM_SESSIONID,sessionId);
        }

        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);
        // The emptiness check runs first, so "" never reaches Integer.valueOf. "42" is kept and
        // "-5" becomes null. Text that is not an int, such as "abc" or a value beyond int range,
        // throws NumberFormatException before any request is made.
        queryParams.put(PARAM_CONTENTITEMID, (!TextUtils.isEmpty(contentItemId) &&
                                                            Integer.valueOf(contentItemId) >= 0 ) ?
                                                                    contentItemId : null);

        if (numberRecommendations > -1)
            queryParams.put(PARAM_NUMRECOMMENDATIONS,String.valueOf(numberRecommendations));

        // applyMarketingBias is a primitive here, so it is always "true" or "false".
        queryParams.put(PARAM_APPLYMARKETINGBIAS,String.valueOf(applyMarketingBias));

        if ( start != null && start > -1) //check start timestamp;
            queryParams.put(PARAM_START, String.valueOf(start));

        if ( end != null && end > 0 ) //check end timestamp
            queryParams.put(PARAM_END, String.valueOf(end));

        queryParams.put(PARAM_REGION, region);

        queryParams.put(PARAM_ALLOWPREVIOUSRECOMMENDATIONS, (allowPreviousRecommendations != null) ? String.valueOf(allowPreviousRecommendations)
                : String.valueOf(Boolean.FALSE));
        queryParams.put(PARAM_FILTERLANGUAGE, filterLanguage);

        queryParams.put(PARAM_REMOVEPREVIOUSEPISODES, removePreviousEpisodes != null ? String.valueOf(removePreviousEpisodes)
                : String.valueOf(Boolean.TRUE));

        queryParams.put(PARAM_FILTERVOD, filterVod);
        queryParams.put(PARAM_FILTERDEVICETYPE, filterDeviceType);
        // A null Boolean becomes an empty string here, unlike the null used by
        // getPreferenceRecommendation and getPreviouslyActioned.
        queryParams.put(PARAM_APPLYDEVICEBIAS, applyDeviceBias != null ? String.valueOf(applyDeviceBias) : EMPTY_STRING);
        queryParams.put(PARAM_PLAYLIST, playlist != null ? String.valueOf(playlist) : EMPTY_STRING);
        queryParams.put(PARAM_DEVICE,device);

        URL cloudUrl =
                this.configManager.createCreUrl("getCollaborativeRecommendation",
                        queryParams);

        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);

    }

    /**
     * Makes a request to the cloud for performing a search over the given data.
     * Response arrives asynchronously and will be returned on the provided
     * {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device
     * @param contentSources a list of {@link ContentSourceId} that identify the content sources
     *                       you want to involve in the request. Can leave it empty
     *                       if you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param startResults the item number to start the search from
     * @param maxResults the maximum number of results to return
     * @param applyMarketingBias apply the marketing bias
     * @param term the search term
     * @param queryLanguage the required language for the query
     * @param sortMode the sort mode
     * @param searchFieldList the fields to search in
     * @param removePreviousEpisodes remove 'Recommendations' that the user has previously
     *                               displayed so that the user does not see the same
     *                               recommendation twice
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void search(ClientType clientType, List<ContentSourceId> contentSources, String userId,
                       String sessionId, String subscriberId, Integer startResults, int maxResults,
                       Boolean applyMarketingBias, String term, String queryLanguage,
                       String sortMode, List<String> searchFieldList, Boolean removePreviousEpisodes,
                       String device, ResponseListener<JSONObject, TAResponse> listener){

        Map<String, String> queryParams = new HashMap<>();
        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);
        queryParams.put(PARAM_CONTENTSOURCEID, generateStrContentSourceId(contentSources));
        queryParams.put(PARAM_USERID, userId);

        // Same sessionId rule as the other methods: it is only sent when neither userId nor
        // subscriberId has text.
        if(    (userId == null || TextUtils.isEmpty(userId))
            && (subscriberId == null || TextUtils.isEmpty(subscriberId)) )
        {
            queryParams.put(PARAM_SESSIONID, sessionId);
        }

        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);
        queryParams.put(PARAM_TERM, term);
        queryParams.put(PARAM_QUERYLANGUAGE, queryLanguage);
        // A null or empty list gives null. Several fields become one value carrying repeated
        // searchField pairs, e.g. "title&searchField=actor".
        queryParams.put(PARAM_SEARCHFIELD, formatSearchFields(searchFieldList));
        // applyMarketingBias is a Boolean here. String.valueOf(Object) turns a null into the
        // four-letter text "null", which is sent as the value.
        queryParams.put(PARAM_APPLYMARKETINGBIAS, String.valueOf(applyMarketingBias));
        queryParams.put(PARAM_SORTMODE, sortMode);
        // A null or negative start becomes null, while 0 is kept as "0".
        queryParams.put(PARAM_STARTRESULTS, (startResults != null && startResults >= 0) ?
                                                    String.valueOf(startResults) : null);
        // -1 or below becomes null, while 0 is sent as "0".
        queryParams.put(PARAM_MAXRESULTS, (maxResults > -1) ? String.valueOf(maxResults) : null);
        queryParams.put(PARAM_REMOVEPREVIOUSEPISODES, (removePreviousEpisodes != null) ? String.valueOf(removePreviousEpisodes)
                : String.valueOf(Boolean.TRUE));
        queryParams.put(PARAM_DEVICE, device);

        URL cloudUrl =
                this.configManager.createCreUrl(
                        "search", queryParams);

        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);
   }

    /**
     * Makes a request to the cloud for getting toplist as content. Response arrives asynchronously
     * and will be returned on the provided {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device
     * @param contentSources a list of {@link ContentSourceId} that identify the content sources
     *                       you want to involve in the request. Can leave it empty
     *                       if you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param numberRecommendations number of recommendations to ask for
     * @param applyMarketingBias apply the marketing bias
     * @param allowPreviousRecommendations denies recommendation of content that has been sent to
     *                                     this user on the past
     * @param topListId id of the top list from which to extract the recommendations
     * @param removePreviousEpisodes remove 'Recommendations' that the user has previously
     *                               displayed so that the user does not see the same
     *                               recommendation twice
     * @param filterVod filter on a given category of content
     * @param filterDeviceType limits the types of content that will be included
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void getTopListAsContent(ClientType clientType, List<ContentSourceId> contentSources,
                                    String userId, String sessionId, String subscriberId,
                                    int numberRecommendations, Boolean applyMarketingBias,
                                    Boolean allowPreviousRecommendations, String topListId,
                                    Boolean removePreviousEpisodes, String filterVod,
                                    String filterDeviceType, String device,
                                    ResponseListener<JSONObject, TAResponse> listener){

        Map<String, String> queryParams = new HashMap<>();
        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);
        queryParams.put(PARAM_CONTENTSOURCEID, generateStrContentSourceId(contentSources));
        queryParams.put(PARAM_USERID, userId);

        if(    (userId == null || TextUtils.isEmpty(userId))
            && (subscriberId == null || TextUtils.isEmpty(subscriberId)) )
        {
        queryParams.put(PARAM_SESSIONID, sessionId);
        }

        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);
        queryParams.put(PARAM_TOPLISTID, topListId);
        // As in search, a null Boolean is sent as the text "null".
        queryParams.put(PARAM_APPLYMARKETINGBIAS, String.valueOf(applyMarketingBias));
        queryParams.put(PARAM_REMOVEPREVIOUSEPISODES, (removePreviousEpisodes != null) ? String.valueOf(removePreviousEpisodes)
                : String.valueOf(Boolean.TRUE));
        queryParams.put(PARAM_FILTERDEVICETYPE, filterDeviceType);
        queryParams.put(PARAM_FILTERVOD, filterVod);
        queryParams.put(PARAM_ALLOWPREVIOUSRECOMMENDATIONS, (allowPreviousRecommendations != null) ? String.valueOf(allowPreviousRecommendations)
                : String.valueOf(Boolean.FALSE));
        // numberRecommendations is sent under maxResults here, not numRecommendations, and it is
        // put as null when -1 or below.
        queryParams.put(PARAM_MAXRESULTS, (numberRecommendations > -1) ? String.valueOf(numberRecommendations) : null);
        queryParams.put(PARAM_DEVICE,device);

        URL cloudUrl = this.configManager.createCreUrl("getTopListAsContent", queryParams);

        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);
    }

    /**
     * Makes a request to the cloud for getting recommendations of previously actioned content.
     * Response arrives asynchronously and will be returned on the provided
     * {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device
     * @param contentSources the {@link ContentSourceId} that identifies the content source
     *                       you want to involve in the request. Can be {@code null}
     *                       if you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param activityId the activity identifier
     * @param hourWindow the length (hours) of the time period to screen against from
     *                   the time of the request
     * @param day starting time of the day on which the user intend to view the items.
     *            Range: "00~14"
     * @param numRecommendations number of recommendations to ask for
     * @param applyMarketingBias apply the marketing bias
     * @param start start time of the broadcast interval
     * @param end send time of the broadcast interval
     * @param region namespace on which the user intend to access their devices (PRO / EST)
     * @param removePreviousEpisodes remove 'Recommendations' that the user has previously
     *                               displayed so that the user does not see the same
     *                               recommendation twice
     * @param filterDeviceType limits the types of content that will be included
     * @param filterLanguage limits the recommendations that will be included in the results to
     *                       only those items with that have language that matches the
     *                       'filterLanguage'; this can be left blank to include all languages
     * @param applyDeviceBias apply the statistical bias to favour content that the user usually
     *                        views on that type of device
     * @param actionMode the previous content actioned on certain pieces of content
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void getPreviouslyActioned(ClientType clientType, ContentSourceId contentSources,
                                      String userId, String sessionId, String subscriberId,
                                      ActionIdentifier activityId, String actionMode, Long hourWindow,
                                      Integer day, int numRecommendations, Boolean applyMarketingBias,
                                      Long start, Long end, String region, Boolean removePreviousEpisodes,
                                      String filterDeviceType, String filterLanguage, Boolean applyDeviceBias,
                                      String device, ResponseListener<JSONObject, TAResponse> listener){

        Map<String, String> queryParams = new HashMap<>();
        // As in getCollaborativeRecommendation, a null source gives -1 and contentSourceId is then
        // omitted.
        int contentSourceId = extractContentSourceId(contentSources);
        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);
        queryParams.put(PARAM_USERID, userId);

        if(    (userId == null || TextUtils.isEmpty(userId))
            && (subscriberId == null || TextUtils.isEmpty(subscriberId)) )
        {
        queryParams.put(PARAM_SESSIONID, sessionId);
        }

        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);

        if(contentSourceId > -1)
            queryParams.put(PARAM_CONTENTSOURCEID, String.valueOf(contentSourceId));

        // A null activityId leaves activityId out. Otherwise its getActionIdentifier() value is
        // sent as text.
        if(activityId != null )
            queryParams.put(PARAM_ACTIVITYID, String.valueOf(activityId.getActionIdentifier()));

        // hourWindow is sent only when it reads as HHMM per timeFormatChecker. Other values are
        // dropped without any error, e.g. 930 is dropped while 1730 is sent.
        if( hourWindow != null && timeFormatChecker(hourWindow) )
            queryParams.put(PARAM_HOURWINDOW, String.valueOf(hourWindow));

        // Only null and negative values are filtered, and no upper bound is checked here. For
        // example, -1 becomes null, while 0 and 20 are both sent.
        queryParams.put(PARAM_DAY, (day != null) && (day >= 0) ? String.valueOf(day) : null);

        if(numRecommendations > -1)
            queryParams.put(PARAM_NUMRECOMMENDATIONS, String.valueOf(numRecommendations));

        // A null applyMarketingBias is sent as the text "null".
        queryParams.put(PARAM_APPLYMARKETINGBIAS, String.valueOf(applyMarketingBias));

        if ( start != null && start > -1) //check start timestamp;
            queryParams.put(PARAM_START, String.valueOf(start));

        if ( end != null && end > 0 ) //check end timestamp
            queryParams.put(PARAM_END, String.valueOf(end));


        queryParams.put(PARAM_REGION, region);

        queryParams.put(PARAM_REMOVEPREVIOUSEPISODES, (removePreviousEpisodes != null) ? String.valueOf(removePreviousEpisodes)
                : String.valueOf(Boolean.TRUE));

        queryParams.put(PARAM_FILTERDEVICETYPE, filterDeviceType);
        queryParams.put(PARAM_FILTERLANGUAGE, filterLanguage);
        // A null applyDeviceBias puts null, not an empty string.
        queryParams.put(PARAM_APPLYDEVICEBIAS, applyDeviceBias != null ? String.valueOf(applyDeviceBias) : null);
        queryParams.put(PARAM_ACTIONMODE, actionMode);
        queryParams.put(PARAM_DEVICE,device);

        URL cloudUrl = this.configManager.createCreUrl("getPreviouslyActioned", queryParams);

        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);

    }

    /**
     * Makes a request to the cloud for getting recommendations relative to an episode.
     * Response arrives asynchronously and will be returned on the provided
     * {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device
     * @param contentSources a list of {@link ContentSourceId} that identify the content sources
     *                       you want to involve in the request. Can leave it empty
     *                       if you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param contentItemId id of the content item from which recommending
     * @param recommendationMode the recommendation mode
     * @param isLastSeason limits the recommendations that will be included in the results to
     *                     only those items with that have, or do not have IsLastSeason flag
     * @param numberRecommendations number of recommendations to ask for
     * @param applyMarketingBias apply the marketing bias
     * @param filterDeviceType limits the types of content that will be included
     * @param region namespace on which the user intend to access their devices (PRO / EST)
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void getEpisodeInfo(ClientType clientType, List<ContentSourceId> contentSources,
                               String userId, String sessionId, String subscriberId,
                               String contentItemId, String recommendationMode,
                               Boolean isLastSeason, int numberRecommendations,
                               Boolean applyMarketingBias, String filterDeviceType, String region, String device,
                               ResponseListener<JSONObject, TAResponse> listener){

        Map<String, String> queryParams = new HashMap<>();
        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);
        queryParams.put(PARAM_CONTENTSOURCEID, generateStrContentSourceId(contentSources));
        queryParams.put(PARAM_USERID, userId);
        // As in getPreferenceRecommendation, sessionId is put unconditionally.
        queryParams.put(PARAM_SESSIONID, sessionId);
        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);
        queryParams.put(PARAM_CONTENTITEMID, (TextUtils.isEmpty(contentItemId)) ? null
                : contentItemId );
        queryParams.put(PARAM_MODE, recommendationMode);
        // isLastSeason is sent under the nextSeason key. A null value puts null.
        queryParams.put(PARAM_NEXTSEASON, isLastSeason != null ? String.valueOf(isLastSeason) : null);
        // The count goes under maxResults, as in getTopListAsContent. -1 or below puts null.
        queryParams.put(PARAM_MAXRESULTS, (numberRecommendations > -1) ? String.valueOf(numberRecommendations) : null);
        // A null applyMarketingBias is sent as the text "null".
        queryParams.put(PARAM_APPLYMARKETINGBIAS, String.valueOf(applyMarketingBias));
        queryParams.put(PARAM_REGION, region);
        queryParams.put(PARAM_FILTERDEVICETYPE, filterDeviceType);
        queryParams.put(PARAM_DEVICE, device);

        URL cloudUrl = this.configManager.createCreUrl("getEpisodeInfo", queryParams);

        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);
    }

    /**
     * Makes a request to the cloud for getting trend recommendations.
     * Response arrives asynchronously and will be returned on the provided
     * {@link ResponseListener}.
     * Response data will be a {@link JSONObject} and will contain a
     * {@link com.accenture.avs.sdk.objects.RecommendationCollection} upon success.
     * @param clientType type of the client device
     * @param contentSources a list of {@link ContentSourceId} that identify the content sources
     *                       you want to involve in the request. Can leave it empty
     *                       if you want to include all content sources available
     * @param userId userID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param sessionId sessionID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param subscriberId subscriberID to use in the request. Either sessionID or subscriberID or userID
     *               must be provided
     * @param trendServiceId id of the trend service. Can be -1 if you don't need to include it
     *                       in the request
     * @param numberRecommendations number of recommendations to ask for
     * @param applyMarketingBias apply the marketing bias
     * @param allowPreviousRecommendations denies recommendation of content that has been sent to
     *                                     this user on the past
     * @param removePreviousEpisodes remove 'Recommendations' that the user has previously
     *                               displayed so that the user does not see the same
     *                               recommendation twice
     * @param region namespace on which the user intend to access their devices (PRO / EST)
     * @param filterVodType the different types of vod filter
     * @param filterDeviceType limits the types of content that will be included
     * @param device type of the requesting device
     * @param listener the {@link ResponseListener} that will receive the response.
     */
    public void getTrendRecommendation(ClientType clientType, List<ContentSourceId> contentSources,
                                       String userId, String sessionId, String subscriberId,
                                       int trendServiceId, int numberRecommendations,
                                       Boolean applyMarketingBias, Boolean allowPreviousRecommendations,
                                       Boolean removePreviousEpisodes, String region,
                                       String filterVodType, String filterDeviceType, String device,
                                       ResponseListener<JSONObject, TAResponse> listener){

        Map<String, String> queryParams = new HashMap<>();
        String strClientType = ( clientType == null ) ? null : String.valueOf(clientType.getClientTypeId());
        queryParams.put(PARAM_CLIENTTYPE, strClientType);
        queryParams.put(PARAM_CONTENTSOURCEID, generateStrContentSourceId(contentSources));
        queryParams.put(PARAM_USERID, userId);

        if(    (userId == null || TextUtils.isEmpty(userId))
            && (subscriberId == null || TextUtils.isEmpty(subscriberId)) )
        {
            queryParams.put(PARAM_SESSIONID, sessionId);
        }

        queryParams.put(PARAM_SUBSCRIBERID, subscriberId);

        // -1 or below leaves trendServiceId out, while 0 is sent.
        if( trendServiceId > -1 )
            queryParams.put(PARAM_TRENDSERVICEID, String.valueOf(trendServiceId));

        if( numberRecommendations > -1 )
            queryParams.put(PARAM_NUMRECOMMENDATIONS, String.valueOf(numberRecommendations));

        // A null applyMarketingBias is sent as the text "null".
        queryParams.put(PARAM_APPLYMARKETINGBIAS, String.valueOf(applyMarketingBias));
        queryParams.put(PARAM_ALLOWPREVIOUSRECOMMENDATIONS, (allowPreviousRecommendations != null) ? String.valueOf(allowPreviousRecommendations)
                : String.valueOf(Boolean.FALSE));
        queryParams.put(PARAM_REMOVEPREVIOUSEPISODES, (removePreviousEpisodes != null) ? String.valueOf(removePreviousEpisodes)
                : String.valueOf(Boolean.TRUE));
        queryParams.put(PARAM_REGION, region);
        queryParams.put(PARAM_FILTERVODTYPE, filterVodType);
        queryParams.put(PARAM_FILTERDEVICETYPE, filterDeviceType);
        queryParams.put(PARAM_DEVICE,device);

        URL cloudUrl = this.configManager.createCreUrl("getTrendRecommendation", queryParams);

        Log.d(TAG, "URL: " + cloudUrl.getUrl());

        this.httpManager.getCREJson(cloudUrl.getUrl(), listener);
    }

    // Accepts a four digit HHMM value with hours 00-23 and minutes 00-59
    private boolean timeFormatChecker(long time) {
        // A long has no leading zeros, so any time before 10:00 has three digits or fewer and is
        // rejected. For example, 930 fails, 1745 passes, and 1760 fails on minutes.
        String strTime = String.valueOf(time);

        // A negative value such as -930 also has four characters. Its first two characters "-9"
        // then parse to -9 and fail the hours check.
        if(strTime.length() == 4) {
            int HOURS = Integer.parseInt(strTime.substring(0, 2));
            if(HOURS >= 0 && HOURS <=23) {
                int MINS = Integer.parseInt(strTime.substring(2));
                if (MINS >= 0 && MINS <= 59) {
                    Log.d(TAG,"HOURS:"+HOURS+"\nMINS:"+MINS);
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Builds one value from a list of sources. Ids after the first are each preceded by
     * "&contentSourceId=", so the result reads as repeated pairs once placed after
     * "contentSourceId=".
     */
    private String generateStrContentSourceId(List<ContentSourceId> contentSources) {
        // A null or empty list yields null rather than "". This is the value callers put for "all
        // content sources".
        if(      ( contentSources == null )
                || ( contentSources.isEmpty() ) )
            return null;

        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < contentSources.size(); i++) {
            sb.append(contentSources.get(i).getContentSourceId());
            // The separator is only placed between ids, never after the last one. For example, ids
            // 3, 7, 9 give "3&contentSourceId=7&contentSourceId=9".
            if(i < contentSources.size()-1)
                sb.append(PARAM_AMPERSAND + PARAM_CONTENTSOURCEID + PARAM_EQUAL);
        }

        return sb.toString();
    }

    /**
     * Same packing as generateStrContentSourceId, using searchField as the repeated key. A null or
     * empty list yields null.
     */
    private String formatSearchFields(List<String> searchFieldList) {
        if(      ( searchFieldList == null )
                || ( searchFieldList.isEmpty() ) )
            return null;

        return TextUtils.join(PARAM_AMPERSAND + PARAM_SEARCHFIELD + PARAM_EQUAL, searchFieldList);
    }

    /**
     * Returns -1 for a null source. Callers then omit the parameter by testing for a value above
     * -1.
     */
    private int extractContentSourceId( ContentSourceId contentSource ) {
        if( contentSource != null )
            return contentSource.getContentSourceId();

        return -1;
    }
}

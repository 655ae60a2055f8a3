/*
 * Wraps the content and user API calls used for browsing, searching and recommendations, turning
 * each asynchronous JSON reply into Category, Tag, Content or AVSBundle objects for a
 * ListenerContentDiscoveryGeneric. Each request method first calls checkManagers, so the
 * APIManager given to the constructor must be non-null before any request is made. Each request
 * method converts its string arguments to numbers where needed and adds values read from
 * ConfigManager, such as maxResults, deviceType and the upcoming-content settings. It then hands
 * the API a callback that treats a result code of OK, ignoring case, as success and parses the
 * result. Any other result code, or a transport failure, reaches the listener as an AVSException
 * tagged with an action name. Some replies also update shared state on this object: getTagArray
 * replaces currentTags, searchBundleContent records searchString and searchLatency, and
 * CategoryListJSONListener can replace currentCategories.
 */
package com.accenture.avs.sdk.bo.contentdiscovery;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.Category;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Tag;
import com.accenture.avs.sdk.objects.UserData;
import com.accenture.avs.sdk.objects.content.AVSContent;
import com.accenture.avs.sdk.objects.content.Tray;
import com.accenture.avs.sdk.util.Serializer;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.PipelineContext;
import com.torlelor.asset.pipeline.message.UserEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  Stores the current lists of {@link Category} and {@link Tag},
 *  and retrieves and searches through lists of {@link Content} and {@link AVSBundle} from the server.
 *
 */
public class ContentDiscoveryBO {
    /**
     * Log tag built from the fully qualified class name, used by every Log call in this class and
     * its inner listener.
     */
    private static final String TAG = ContentDiscoveryBO.class.getName();

    /**
     * JSON keys under which server results hold the arrays parsed below; arrayList is shared by
     * the tag, header-info and static category replies.
     */
    private static final String KEY_ARRAYLIST = "arrayList";
    private static final String KEY_BUNDLE_CONTENTLIST = "bundleContentList";
    private static final String KEY_CONTENT_LIST = "contentList";
    private static final String KEY_SHOW_TAG_CLOUD="showTagCloud";
    private static final String KEY_TAGS_IN_ARRAY="tagsInArray";
    private static final String KEY_SUGGESTION = "suggestion";
    private static final String KEY_CATEGORY_LIST = "categoryList";
    private static final String EMPTY_STRING = "";
    private static  ContentDiscoveryBO instance;
    /**
     * Assigned by searchBundleContent before the request is sent, so it holds the latest requested
     * term even if that search then fails.
     */
    private String searchString;
    private static  final String CONTENT_ID = "contentId";
    private static final String BOOKMARK = "bookmark";
    private static final String NO = "N";
    private static final String YES = "Y";

    /**
     * Written through setCurrentCategories and by CategoryListJSONListener for the
     * GetCatalogueTree action; the inline callback of getCatalogueTree passes its list to the
     * listener without storing it here.
     */
    private List<Category> currentCategories;
    /**
     * Replaced by each successful getTagArray with the newly parsed list, which may be empty when
     * the reply has no arrayList.
     */
    private List<Tag> currentTags;

    /**
     * Milliseconds from the start of the last successful searchBundleContent call to the handling
     * of its reply; failed searches leave the earlier value in place.
     */
    private long searchLatency;
    /**
     * When this is null, checkManagers throws IllegalStateException and no request goes out.
     */
    private APIManager api;
    /**
     * Read on each call by the config helpers at the end of the class to supply paging limits,
     * device type and upcoming-content settings; it is not null-checked.
     */
    private ConfigManager config;
    /**
     * Read only by isUserLoggedIn in this class.
     */
    private final UserBO userBO;

    /**
     * Retrieves the last search terms entered by the user.
     * @return The last search string if there is any.
     */
    public String getSearchString() {

        return searchString;
    }

    /**
     * Retrieves the latency of the last search.
     * @return the latency of the last performed search.
     */

    public long getSearchLatency() {
        return searchLatency;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller are seen here too.
     */
    public List<Category> getCurrentCategories() {
        return currentCategories;
    }

    /**
     * Stores the reference as given, null included, without copying.
     */
    public void setCurrentCategories(List<Category> currentCategories) {
        this.currentCategories = currentCategories;
    }

    public List<Tag> getCurrentTags() {
        return currentTags;
    }

    public void setCurrentTags(List<Tag> currentTags) {
        this.currentTags = currentTags;
    }

    /**
     * No argument is validated here; a null api only shows up when a request method calls
     * checkManagers.
     */
    public ContentDiscoveryBO(APIManager api, ConfigManager config, UserBO userBO) {
        this.api = api;
        this.config = config;
        this.userBO = userBO;
    }

    /**
     * Retrieves the catalogue tree for the specified audience type and catalogue id
     * @param audienceType audienceType
     * @param catalogueId id of catalogue to get
     * @param listener listener callback
     */
    public void getCatalogueTree(String audienceType, String catalogueId, final ListenerContentDiscoveryGeneric listener) {
        // Delegates with a null catalogueType, leaving how that parameter is handled to the
        // content API.
        getCatalogueTree(audienceType, catalogueId, null, listener);
    }

    /**
     * Retrieves the catalogue tree for the specified audience type
     * @param audienceType audienceType
     * @param catalogueId id of catalogue to get
     * @param catalogueType
     * @param listener listener callback
     */
    public void getCatalogueTree(String audienceType, String catalogueId, String catalogueType, final ListenerContentDiscoveryGeneric listener) {
        // Fails fast with IllegalStateException before any network call when api is missing.
        checkManagers();

        api.getContentAPI().getCatalogueTree(catalogueId, audienceType, catalogueType, new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {

                // Success is a result code equal to OK in any letter case; every other code is
                // reported as an AVSException tagged GetCatalogueTree.
                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Get Catalogue Tree is OK");

                    List<Category> categories = new ArrayList<Category>();
                    JSONObject jObj = response.getResult();

                    if (jObj != null) {

                        // The reply nests categories one level deep: each outer entry holds its
                        // own categoryList, and only those inner entries become Category objects.
                        // For example, a result whose outer list holds two entries, with inner
                        // lists [A, B] and [C], yields [A, B, C], and the outer entries are not
                        // added.
                        JSONArray jArr = jObj.optJSONArray(KEY_CATEGORY_LIST);
                        if (jArr != null) {
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject obj = null;
                                try {
                                    obj = jArr.getJSONObject(i);
                                    // getJSONArray throws JSONException when an outer entry lacks
                                    // the key or holds a non-array there; the catch then logs and
                                    // moves on to the next outer entry, so one bad entry does not
                                    // drop the others.
                                    JSONArray catArr = obj.getJSONArray(KEY_CATEGORY_LIST);
                                    if (catArr != null) {
                                        for (int j = 0; j < catArr.length(); j++) {
                                            // optJSONObject yields null for an element that is not
                                            // an object, and that null is passed straight to the
                                            // Category constructor.
                                            categories.add(new Category(catArr.optJSONObject(j)));
                                        }
                                    } else {
                                        Log.e(TAG, KEY_CATEGORY_LIST + " is empty");
                                    }
                                } catch (JSONException e) {
                                    Log.d(TAG, "Parsing JSON error :", e);
                                }
                            }
                        } else {
                            Log.e(TAG, KEY_CATEGORY_LIST + " is empty");
                        }
                    } else {
                        Log.e(TAG, "Result Object is empty");
                    }

                    // The listener is notified on every OK reply, even when the result object or
                    // array is missing, in which case it receives an empty list rather than an
                    // error.
                    listener.onGetCatalogueTreeCompleted(response, categories);

                } else {
                    Log.d(TAG, "Get Catalogue Tree is KO");
                    listener.onContentDiscoveryError(new AVSException(response, "GetCatalogueTree"));
                }
            }

            @Override
            public void onError(HttpException exception) {

                Log.d(TAG, "Exception encountered while getting catalogue tree."+exception.getMessage());
                // Transport failures use the same action tag as non-OK replies, so the listener
                // handles both through onContentDiscoveryError.
                listener.onContentDiscoveryError(new AVSException(exception, "GetCatalogueTree"));
                return;
            }
        });
    }


    /**
     * Retrieves the tag array
     * @param startIndex
     * @param deviceId
     * @param customerCare
     * @param audienceType
     * @param tagCloudSize
     * @param tagName
     * @param listener
     */
    public void getTagArray(String startIndex, String deviceId, String customerCare, String audienceType, Integer tagCloudSize, String tagName, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // A null or empty startIndex becomes 0; otherwise Integer.valueOf is used, so non-numeric
        // text throws NumberFormatException in the caller instead of falling back to -1 as the
        // parseInt helper does.
        int start = TextUtils.isEmpty(startIndex) ? 0 : Integer.valueOf(startIndex);
        api.getContentAPI().getCatalogueTreeArrayList(start,
                deviceId,customerCare, audienceType, tagCloudSize, tagName, new
                        BaseJsonListener() {
                            @Override
                            public void onSuccess(String url, AVSResponse response) {
                                if (response.getResultCode().equalsIgnoreCase("OK")) {

                                    Log.d(TAG, "GetTagArray is OK");

                                    List<Tag> tags = new ArrayList<Tag>();
                                    JSONObject jObj = response.getResult();
                                    // Tags come from the arrayList key; when it is absent the loop
                                    // is skipped and an empty list is delivered.
                                    JSONArray jArr = jObj.optJSONArray(KEY_ARRAYLIST);

                                    if (jArr != null) {
                                        for (int i = 0; i < jArr.length(); i++){
                                            tags.add(new Tag(jArr.optJSONObject(i)));
                                        }
                                    }

                                    // currentTags is replaced before the listener runs, so a
                                    // listener calling getCurrentTags already sees the new list.
                                    currentTags = tags;
                                    listener.onGetTagArrayCompleted(response, tags);

                                } else {
                                    Log.d(TAG, "GetTagArray is KO");
                                    listener.onContentDiscoveryError(new AVSException(response, "GetCatalogueTreeArrayList"));
                                }
                            }

                            @Override
                            public void onError(HttpException exception) {
                                Log.d(TAG, "Exception encountered while getting tag array: " + exception.getMessage());
                                listener.onContentDiscoveryError(new AVSException(exception, "GetCatalogueTreeArrayList"));
                                return;
                            }

        });
    }

    /**
     * Gets a particular category based on the tag name
     * @param searchedTag
     * @param audienceType
     * @param maxResults
     * @param listener
     */
    public void getCategoryByTagName(String searchedTag, String audienceType, Integer maxResults, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        api.getContentAPI().getCategoryByTagName(searchedTag, audienceType, maxResults, new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "GetCategoryByTagName is OK");
                    // The category stays null when the OK reply has no result object, and the
                    // listener receives that null.
                    Category category = null;
                    JSONObject jObj = response.getResult();
                    if (jObj != null) {
                        category = new Category(jObj);
                    }
                    listener.onGetCategoryByTagNameCompleted(response, category);
                } else {
                    Log.d(TAG, "CategoryByTagName is KO");
                    listener.onContentDiscoveryError(new AVSException(response, "GetCategoryByTagName"));
                }
            }

            @Override
            public void onError(HttpException exception) {

                Log.d(TAG, "Exception encountered while retrieving category by tag name: " + exception.getMessage());
                listener.onContentDiscoveryError(new AVSException(exception, "GetCategoryByTagName"));
                return;
            }

        });
    }

    /**
     * Retrieves the header info for the designated user type
     * @param deviceId
     * @param userType user type
     * @param listener callback for the request
     */
    public void getHeaderInfo(String deviceId, UserData.UserType userType, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();
        // Converted with the parseInt helper: null or empty gives 0, and any other text that is
        // not a number gives -1. For example "42" gives 42 and "abc" gives -1; the int is passed
        // as the first argument of getHeaderInfo.
        int start = TextUtils.isEmpty(deviceId) ? 0 : parseInt(deviceId);

        // A null userType is sent as an empty string rather than failing on toString.
        api.getContentAPI().getHeaderInfo(start, userType == null ? EMPTY_STRING : userType.toString(), new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    JSONObject jObj = response.getResult();
                    List<Content> contents = new ArrayList<Content>();
                    // Header entries are read from arrayList, each becoming one Content; a missing
                    // array gives an empty list.
                    JSONArray jArr = jObj.optJSONArray(KEY_ARRAYLIST);
                    if (jArr != null) {
                        for (int i = 0; i < jArr.length(); i++)
                            contents.add(new Content(jArr.optJSONObject(i)));
                    }

                    Log.d(TAG, "GetHeaderInfo is OK");

                    listener.onGetHeaderInfoCompleted(response, contents);
                } else {

                    Log.d(TAG, "GetHeaderInfo is KO");
                    listener.onContentDiscoveryError(new AVSException(response, "GetHeaderInfo"));
                }
            }

            @Override
            public void onError(HttpException exception) {

                Log.d(TAG, "Exception encountered getting header info: " + exception.getMessage());
                listener.onContentDiscoveryError(new AVSException(exception, "GetHeaderInfo"));
                return;
            }
        });
    }

    /**
     * Retrieve list of content under specified category
     * @param deviceId
     * @param catalogueId id of catalogue
     * @param maxResults
     * @param audienceType audienceType
     * @param ratingFilter
     * @param filtersAsText
     * @param language
     * @param listener callback for the request
     */
    public void getArrayContentList(String deviceId, String catalogueId, Integer maxResults, String audienceType, String ratingFilter, String filtersAsText,String language, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();
        // Same conversion as in getHeaderInfo: null or empty gives 0, and text that is not a
        // number gives -1.
        int start = TextUtils.isEmpty(deviceId) ? 0 : parseInt(deviceId);

        // Besides the caller's arguments, the request carries the config-derived upcoming-content
        // flag, day count and device type, each resolved on this call.
        api.getContentAPI()
                .getArrayContentList(start, catalogueId, maxResults, audienceType, ratingFilter,
                        filtersAsText, isUpcomingContentsEnabled(), daysForUpcomingContents(), getDeviceType(), language, new
                                BaseJsonListener() {
                                    @Override
                                    public void onSuccess(String url, AVSResponse response) {

                                        if (response.getResultCode().equalsIgnoreCase("OK")) {

                                            JSONObject jsonObj = response.getResult();
                                            // Contents are read from contentList here, unlike
                                            // header info, which uses arrayList.
                                            JSONArray jsonArray = jsonObj.optJSONArray(KEY_CONTENT_LIST);
                                            List<Content> contents = new ArrayList<Content>();

                                            if (jsonArray != null) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    contents.add(new Content(jsonArray.optJSONObject(i)));
                                                }
                                            }

                                            listener.onGetArrayContentListCompleted(response, contents);

                                        } else {
                                            Log.d(TAG, "GetArrayContentList is KO");

                                            listener.onContentDiscoveryError(new AVSException(response, "GetArrayContentList"));
                                        }
                                    }

                                    @Override
                                    public void onError(HttpException exception) {


                                        Log.d(TAG, "Exception encountered while getting array content list: " + exception.getMessage());
                                        listener.onContentDiscoveryError(new AVSException(exception, "GetArrayContentList"));
                                        return;
                                    }
                                });
    }

    /**
     * Retrieve list of static categories
     * @param deviceId
     * @param audienceType audienceType
     * @param listener callback for the request
     */
    public void getStaticArrayList(String deviceId, UserData.UserType audienceType, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();
        int start = TextUtils.isEmpty(deviceId) ? 0 : parseInt(deviceId);
        // A null audience type is sent as the ANONYMOUS user type's string form.
        api.getContentAPI().getStaticArrayList(start, audienceType == null
                        ? UserData.UserType.ANONYMOUS.toString() : audienceType.toString(),
                isUpcomingContentsEnabled(), daysForUpcomingContents(),
                new BaseJsonListener() {
                    @Override
                    public void onSuccess(String url, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {

                            Log.d(TAG, "GetStaticArrayList is OK");

                            JSONObject jsonObj = response.getResult();
                            List<Category> categories = new ArrayList<Category>();
                            JSONArray jArr = jsonObj.optJSONArray(KEY_ARRAYLIST);
                            // optInt yields 0 and optBoolean yields false when the keys are
                            // missing, so a reply without them reports zero tags per array and no
                            // tag cloud.
                            Integer tagsInArray = jsonObj.optInt(KEY_TAGS_IN_ARRAY);
                            Boolean showTagCloud = jsonObj.optBoolean(KEY_SHOW_TAG_CLOUD);

                            if (jArr != null) {
                                for (int i = 0; i < jArr.length(); i++)
                                    categories.add(new Category(jArr.optJSONObject(i)));
                            }
                            // The parsed categories and both tag-cloud settings are forwarded
                            // together in one callback.
                            listener.onGetStaticArrayListCompleted(response, categories,tagsInArray,showTagCloud);

                        } else {

                            Log.d(TAG, "GetStaticArrayList is KO");

                            listener.onContentDiscoveryError(new AVSException(response, "GetStaticArrayList"));
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Log.d(TAG, "Exception encountered while getting static arraylist: " + exception.getMessage());
                        listener.onContentDiscoveryError(new AVSException(exception, "GetStaticArrayList"));
                        return;
                    }
                });
    }

    /**
     * Get list of suggestions based on search value :  search contents
     * @param searchValue search term
     * @param listener
     */
    public void getContentSuggestions(String searchValue, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // Requests suggestions restricted to the VOD content type; getBundleSuggestions sends the
        // same call with the BUNDLE type and a different listener callback.
        api.getContentAPI().getSuggestions(searchValue, Content.Type.VOD.toString(), new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "GetContentSuggestions is OK");

                    JSONObject jObj = response.getResult();
                    List<String> suggestions = new ArrayList<>();

                    // Suggestions are read from the suggestion key with optString, so each entry
                    // arrives as text and a missing array yields an empty list.
                    JSONArray jArr = jObj.optJSONArray(KEY_SUGGESTION);

                    if (jArr != null) {
                        for (int i = 0; i < jArr.length(); i++)
                            suggestions.add(jArr.optString(i));
                    }

                    listener.onGetContentSuggestionsCompleted(response, suggestions);

                } else {
                    Log.d(TAG, "GetContentSuggestions is KO");

                    // Content and bundle suggestion failures share the action tag GetSuggestions,
                    // so the exception alone does not show which kind failed.
                    listener.onContentDiscoveryError(new AVSException(response, "GetSuggestions"));
                }
            }

            @Override
            public void onError(HttpException exception) {

                Log.d(TAG, "Exception encountered while getting content suggestions: " + exception.getMessage());
                listener.onContentDiscoveryError(new AVSException(exception, "GetSuggestions"));
                return;

            }
        });
    }

    /**
     * Get list of suggestions based on search value :  search Bundles
     * @param searchKey search term
     * @param listener
     */
    public void getBundleSuggestions(String searchKey, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        api.getContentAPI().getSuggestions(searchKey, Content.Type.BUNDLE.toString(), new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "GetBundleSuggestions is OK");

                    JSONObject jObj = response.getResult();
                    List<String> suggestions = new ArrayList<>();

                    JSONArray jArr = jObj.optJSONArray(KEY_SUGGESTION);

                    if (jArr != null) {
                        for (int i = 0; i < jArr.length(); i++)
                            suggestions.add(jArr.optString(i));
                    }

                    listener.onGetBundleSuggestionsCompleted(response, suggestions);
                } else {
                    Log.d(TAG, "GetBundleSuggestions is KO");

                    listener.onContentDiscoveryError(new AVSException(response, "GetSuggestions"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while getting bundle suggestions: " + exception.getMessage());
                listener.onContentDiscoveryError(new AVSException(exception, "GetSuggestions"));
                return;

            }
        });
    }

    /**
     * Builds a navigation-category, user-initiated analytics event with a search context and a
     * user entry made of the search value and type, then logs it under Events.SEARCH through the
     * AVALoggingManager singleton. It does not call checkManagers, so it works without an
     * APIManager; searchBundleContent calls it only after a successful search.
     */
    public void logAvaSearchEvent(String value, String searchType){

        AVAEvent event = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.navigation, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext("search")).operation(new Operation(new UserEntry(value, searchType))).build();

        AVALoggingManager.getInstance().logData(Events.SEARCH, event);
    }

    /**
     * Search for BundleContent/VOD content
     * @param searchString search string
     * @param searchType
     * @param pageIndex
     * @param audienceType audienceType
     * @param ratingFilter
     * @param maxResults
     * @param filtersAsText
     * @param sort
     * @param listener callback for the request listener
     */
    public void searchBundleContent(String searchString, String searchType,Integer pageIndex, String audienceType, String ratingFilter,Integer maxResults, String filtersAsText, String sort,final ListenerContentDiscoveryGeneric listener) {
        // The start time is taken before checkManagers and captured by the callback, so the
        // latency covers the whole round trip, including reply parsing.
        long searchStartTime = System.currentTimeMillis(); // store starting time of latency
        checkManagers();

        // Stored before the request so getSearchString reflects this search while it is still
        // pending.
        this.searchString = searchString;
        Log.d(TAG, "moreFilters -- "+ratingFilter );

        // Both the configured maxResults from getMaxResult and the caller's maxResults are passed
        // as separate arguments to the content API.
        api.getContentAPI().searchBundleContent(searchString, searchType, pageIndex, getMaxResult(), audienceType, ratingFilter, maxResults,filtersAsText, sort,
                new BaseJsonListener() {

                    @Override
                    public void onSuccess(String url, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {

                            Log.d(TAG, "Search AVSBundle Contents is OK");
                            // Unlike the other replies, this one is deserialized from the raw
                            // result string into a Tray through the shared Serializer converter,
                            // and each container is then converted with Content.from.
                            Tray tray = Serializer.getConverter().fromJson(response.getResultString(),
                                    Tray.class);
                            List<Content> contents = new ArrayList<>();
                            // A Tray without containers yields an empty content list but still
                            // counts as a successful search.
                            if(tray.getContainers() != null){

                                for(AVSContent content : tray.getContainers()) {
                                    contents.add(Content.from(content));
                                }
                            }

                            // total comes from the Tray as an Integer and is passed as is, so it
                            // may be null when the reply omits it.
                            Integer total = tray.getTotal();
                            long stopTime = System.currentTimeMillis();
                            // Elapsed wall-clock time in milliseconds; for example, a start of
                            // 1000 and a stop of 1350 store 350.
                            searchLatency = (stopTime - searchStartTime);
                            // The analytics event is logged after the latency is recorded and
                            // before the listener runs, using the values captured from this call.
                            logAvaSearchEvent(searchString,searchType);
                            listener.onSearchBundleContentCompleted(response, total, contents);

                        } else {
                            Log.d(TAG, "Search AVSBundle Contents  is KO");

                            listener.onContentDiscoveryError(new AVSException(response, "SearchBundleContent"));
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Log.d(TAG, "Exception encountred while searching contents " + exception.getMessage());

                        listener.onContentDiscoveryError(new AVSException(exception, "SearchBundleContent"));
                        return;

                    }
                });
    }

    /**
     * Get a list of recommended contents based on the content id
     * @param contentId
     * @param bookmark
     * @param audienceType
     * @param filters
     * @param listener ListenerContentDiscoveryGeneric
     */
    public void getRecommendedContents(String contentId, Boolean bookmark, String audienceType, Content.Ordering filters, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // parseInt maps a null or non-numeric contentId to -1, since Integer.parseInt throws
        // NumberFormatException for null; for example "123" gives 123 and "" gives -1.
        int start = parseInt(contentId);
        // Both bounds come from config and are -1 when the property is unset.
        int min = getMinResult();
        int max = getMaxResult();

        // A null ordering defaults to LINEAR; the reply is parsed by CategoryListJSONListener,
        // which reports through onGetRecommendedContentsCompleted.
        api.getContentAPI().getRecommendedContents(start, min,max,bookmark,audienceType, filters == null ?
                        Content.Ordering.LINEAR.toString() : filters.toString(),
                getDeviceType(), new CategoryListJSONListener(listener, "GetRecommendedContents"));
    }

    /**
     * Get a list of special contents
     * @param bookmark
     * @param maxResult
     * @param listener ListenerContentDiscoveryGeneric
     */

    public void getSpecialContents(Boolean bookmark, Integer maxResult, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // Maps the optional bookmark flag to the request's isHorizontal value: null gives an empty
        // string, TRUE gives Y and FALSE gives N.
        String isHorizontal="";
        if(bookmark!=null)
        {
            if(bookmark==Boolean.TRUE){
                isHorizontal="Y";
            }else{
                isHorizontal="N";
            }
        }

        // The caller's maxResult and the configured maxResults are both sent, with a null audience
        // type in this overload; the reply goes to CategoryListJSONListener under
        // GetSpecialContents.
        api.getContentAPI().getSpecialContents(isHorizontal,maxResult,getMaxResult(),
                isUpcomingContentsEnabled(),daysForUpcomingContents(),getDeviceType(),null,new CategoryListJSONListener(listener, "GetSpecialContents"));

    }

    /**
     *
     * Get a list of special contents
     * @param bookmark
     * @param maxResult
     * @param audienceType
     * @param listener ListenerContentDiscoveryGeneric
     */
    public void getSpecialContents(Boolean bookmark, Integer maxResult, String audienceType, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();
        // Same bookmark mapping as the overload without audienceType: null gives an empty string,
        // TRUE gives Y and FALSE gives N.
        String isHorizontal="";
        if(bookmark!=null)
        {
            if(bookmark==Boolean.TRUE){
                isHorizontal="Y";
            }else{
                isHorizontal="N";
            }
        }
        // Identical to the shorter overload except that audienceType is forwarded instead of null.
        api.getContentAPI().getSpecialContents(isHorizontal,maxResult,getMaxResult(),
                isUpcomingContentsEnabled(), daysForUpcomingContents(),getDeviceType(),audienceType,new CategoryListJSONListener
                        (listener, "GetSpecialContents"));
    }

    /**
     * Get a bundle details having list of VODs
     * @param bundleId
     * @param startIndex
     * @param maxResults
     * @param listener ListenerContentDiscoveryGeneric
     */

    public void getBundleDetails(String bundleId, String startIndex, String maxResults, final ListenerContentDiscoveryGeneric listener) {
        // Delegates with a null audienceType to the private overload that performs the request.
        getBundleDetails(bundleId, startIndex, maxResults, null, listener);
    }
    /**
     * Get a bundle details having list of VODs with audienceType
     * @param bundleId
     * @param startIndex
     * @param maxResults
     * @param audienceType
     * @param listener ListenerContentDiscoveryGeneric
     */

    private void getBundleDetails(String bundleId, String startIndex, String maxResults, String audienceType, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // A null startIndex gives 0, but an empty or non-numeric one goes through parseInt and
        // gives -1; a null maxResults gives 0. For example, startIndex "5" and maxResults "20"
        // send 5 and 20.
        api.getContentAPI().getBundleDetails(bundleId, startIndex == null ? 0 : parseInt(startIndex), maxResults != null ? parseInt(maxResults) : 0, getDeviceType(), audienceType,null, null, null,new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get AVSBundle Details is OK");

                    JSONObject jObj = response.getResult();
                    // The same result object is parsed twice: once as the AVSBundle itself and
                    // once for its bundleContentList entries, which become the content list.
                    AVSBundle bundle = new AVSBundle(jObj);
                    JSONArray array = jObj.optJSONArray(KEY_BUNDLE_CONTENTLIST);
                    List<Content> contents = new ArrayList<Content>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++)
                            contents.add(new Content(array.optJSONObject(i)));
                    }
                    listener.onGetBundleDetailsCompleted(response, contents, bundle);
                } else {
                    Log.d(TAG, "Get AVSBundle Details is KO");

                    listener.onContentDiscoveryError(new AVSException(response, "GetBundleDetails"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving bundle details ");

                listener.onContentDiscoveryError(new AVSException(exception, "GetBundleDetails"));
                return;

            }
        });
    }

    /**
     * Get top-rated VODs
     * @param audienceType audienceType
     * @param listener ListenerContentDiscoveryGeneric
     */
    public void getTopRated(String audienceType, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // The number of top-rated items requested comes from the configured maxResults, or -1 when
        // it is unset.
        api.getContentAPI().getTopRated(getMaxResult(),getDeviceType(),audienceType,new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Get Top Rated is OK");

                    // Logs the full result object on success, before parsing contentList.
                    Log.d(TAG, "Response: " + response.getResult());

                    JSONObject jObj = response.getResult();
                    JSONArray jArr = jObj.optJSONArray(KEY_CONTENT_LIST);
                    List<Content> contents = new ArrayList<Content>();
                    if (jArr != null) {
                        for (int i = 0; i < jArr.length(); i++)
                            contents.add(new Content(jArr.optJSONObject(i)));
                    }
                    listener.onGetTopRatedCompleted(response, contents);

                } else {
                    Log.d(TAG, "Get Top Rated is KO");

                    listener.onContentDiscoveryError(new AVSException(response, "GetTopRated"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountred while getting top rated " + exception.getMessage());

                listener.onContentDiscoveryError(new AVSException(exception, "GetTopRated"));
                return;

            }
        });
    }

    /**
     * Fetches the last viewed item through the user API for the given audience type; the whole
     * result object becomes a single Content.
     */
    public void getLastViewedContent(String audienceType, final ListenerContentDiscoveryGeneric listener){
        checkManagers();

        api.getUserAPI().getLastViewedContent(audienceType, new BaseJsonListener() {

            @Override
            public void onSuccess(String tag, AVSResponse response) {

                if(response.getResultCode().equalsIgnoreCase("OK")){

                    Log.d(TAG, "Get Last Viewed Content is OK");

                    // The entire result object is passed to the Content constructor, so no nested
                    // key is read here.
                    Content content = new Content(response.getResult());

                    listener.onGetLastViewedContentCompleted(response, content);

                }
                else{

                    Log.d(TAG, "Get Last Viewed Content is KO");

                    listener.onContentDiscoveryError(new AVSException(response, "GetLastViewedContent"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountred while retrieving last viewed content " + exception.getMessage());

                listener.onContentDiscoveryError(new AVSException(exception, "GetLastViewedContent"));
                return;

            }
        });
    }

    /**
     * Get a list of bookmarked contents
     * @param audienceType
     * @param listener ListenerContentDiscoveryGeneric
     */
    public void getFavoriteContents(String audienceType, final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // Favorites are requested through the user API; the reply carries categoryName,
        // contentNumber and a contents array.
        api.getUserAPI().getFavoriteContents(new BaseJsonListener() {
            @Override public void onSuccess(String url, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "GetFavoriteContents is OK");

                    JSONObject jsonObj = response.getResult();
                    // optString yields an empty string when a key is missing, and contentNumber is
                    // forwarded as text, not parsed.
                    String categoryName = jsonObj.optString("categoryName");
                    String contentNumber = jsonObj.optString("contentNumber");
                    JSONArray favoriteArr = jsonObj.optJSONArray("contents");
                    List<Content> favoriteContents = new ArrayList<Content>();
                    if (favoriteArr != null) {
                        for (int i = 0; i < favoriteArr.length(); i++) {
                            favoriteContents.add(new Content(favoriteArr.optJSONObject(i)));
                        }
                    }
                    listener.onGetFavoriteContentsCompleted(response, favoriteContents, categoryName, contentNumber);
                } else {
                    Log.d(TAG, "GetFavoriteContents is KO");

                    listener.onContentDiscoveryError(new AVSException(response, "GetFavoriteContents"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encounterd while getting favorited contents: " + exception.getMessage());

                listener.onContentDiscoveryError(new AVSException(exception, "GetFavoriteContents"));
                return;

            }
        });
    }

    /**
     * Get last viewed content
     * @param listener ListenerContentDiscoveryGeneric
     */

    public void getLastViewedContent(final ListenerContentDiscoveryGeneric listener) {
        checkManagers();

        // Same handling as the overload with audienceType, but the user API call takes no audience
        // argument.
        api.getUserAPI().getLastViewedContent(new BaseJsonListener() {

            @Override
            public void onSuccess(String tag, AVSResponse response) {

                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Get Last Viewed Content is OK");

                    Content content = new Content(response.getResult());
                    listener.onGetLastViewedContentCompleted(response, content);

                } else {
                    Log.d(TAG, "Get Last Viewed Content is KO");

                    listener.onContentDiscoveryError(new AVSException(response, "GetLastViewedContent"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountred while retrieving last viewed content " + exception.getMessage());

                listener.onContentDiscoveryError(new AVSException(exception, "GetLastViewedContent"));
                return;

            }
        });
    }

    /**
     * Only api is checked; config is not, so a null ConfigManager fails later in one of the config
     * helpers.
     */
    private void checkManagers() {
        if (this.api == null) {
            throw new IllegalStateException("Need to set default managers first");
        }
    }

    private boolean isUserLoggedIn() {
        return userBO.getCurrentUserProfile() != null && userBO.getCurrentUserProfile().getUsername() != null;
    }

    /**
     * Shared success and error handler whose action string picks both the parsing branch and the
     * listener method. In this class it is created by getRecommendedContents and
     * getSpecialContents.
     */
    private class CategoryListJSONListener extends BaseJsonListener {
        private ListenerContentDiscoveryGeneric listener;
        private String action;

        public CategoryListJSONListener(ListenerContentDiscoveryGeneric listener, String action) {
            this.listener = listener;
            this.action = action;
        }

        @Override
        public void onSuccess(String url, AVSResponse response) {

            // Non-OK codes skip all parsing and go straight to onContentDiscoveryError, tagged
            // with this listener's action.
            if (response.getResultCode().equalsIgnoreCase("OK")) {

                List<Category> categories = new ArrayList<Category>();
                JSONObject jObj = response.getResult();

                // Catalogue actions, compared ignoring case, flatten the nested tree through
                // processCatalogueTreeArray; every other action reads categoryList as a flat
                // array.
                if (this.action.equalsIgnoreCase("GetCatalogueTree") || this.action.equalsIgnoreCase
                        ("CatalogueTreeMobile")) {
                    if(jObj != null){

                        JSONArray catArr = jObj.optJSONArray(KEY_CATEGORY_LIST);
                        if (catArr != null) {
                                for (int j = 0; j < catArr.length(); j++) {
                                    processCatalogueTreeArray(catArr, categories);
                                }

                        }

                    }
                } else {

                    if(jObj != null){
                        // The flat branch adds one Category per element of categoryList; a missing
                        // result or array leaves the list empty.
                        JSONArray jArr = jObj.optJSONArray(KEY_CATEGORY_LIST);
                        if (jArr != null) {
                            for (int i = 0; i < jArr.length(); i++){
                                categories.add(new Category(jArr.optJSONObject(i)));
                            }
                        }
                    }


                }

                // The exact action string selects the listener method; for GetCatalogueTree the
                // list is also stored as currentCategories before the listener is notified.
                switch (action) {
                    case "GetRecommendedContents":
                        listener.onGetRecommendedContentsCompleted(response, categories);
                        break;
                    case "GetSpecialContents":
                        listener.onGetSpecialContentsCompleted(response, categories);
                        break;
                    case "GetCatalogueTree":

                        ContentDiscoveryBO.this.setCurrentCategories(categories);
                        currentCategories = categories;

                        listener.onGetCatalogueTreeCompleted(response, categories);
                        break;
                }
            } else {
                Log.d(TAG, action + " is KO");
                listener.onContentDiscoveryError(new AVSException(response, action));
            }
        }


        @Override
        public void onError(HttpException exception) {
            // Transport errors are tagged with the same action as non-OK replies, so callers
            // handle both alike.
            Log.d(TAG, action + " is KO");
            listener.onContentDiscoveryError(new AVSException(exception, action));
        }

        // Flattens nested category lists, adding children before their parent.
        private void processCatalogueTreeArray(JSONArray array, List<Category>
                categories) {
            // Depth-first walk: for an element P whose categoryList holds C1 and C2, the result
            // gets C1, then C2, then P. Recursion goes as deep as the nesting in the reply.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jcategory = array.optJSONObject(i);
                if (jcategory.has(KEY_CATEGORY_LIST)) {
                    processCatalogueTreeArray(jcategory.optJSONArray(KEY_CATEGORY_LIST),
                            categories);
                }
                categories.add(new Category(jcategory));
            }
        }
    }


    /**
     * Returns -1 for null, empty or non-numeric text: for example "7" gives 7, while "x" and ""
     * both give -1. Callers that want 0 for empty input check it themselves before calling.
     */
    private int parseInt(String s) {
        int res = -1;
        try {
            res = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // not a number: fall back to -1
        }

        return res;
    }

    /**
     * True only when the upcomingContentsEnabled property is Y or true in any letter case; N,
     * false, any other text or a missing property give false.
     */
    private boolean isUpcomingContentsEnabled() {
        String enabled = config.getProperty("upcomingContentsEnabled");
        boolean ret = false;

        if(!TextUtils.isEmpty(enabled) && (enabled.equalsIgnoreCase(YES) ||
                enabled.equalsIgnoreCase(Boolean.TRUE.toString())))
            ret = true;

        return ret;
    }

    /**
     * A missing or empty DEFAULT_DAYS_FOR_UPCOMING_CONTENTS gives -1; for example "7" gives 7,
     * while non-numeric text throws NumberFormatException to the request method.
     */
    private int daysForUpcomingContents() {
        String dFUC = config.getProperty("DEFAULT_DAYS_FOR_UPCOMING_CONTENTS");

        return TextUtils.isEmpty(dFUC) ? -1 : Integer.valueOf(dFUC);
    }

    /**
     * A missing or empty maxResults property gives -1; non-numeric text throws
     * NumberFormatException because Integer.valueOf is not guarded here.
     */
    private int getMaxResult() {

        String v = config.getProperty("maxResults");

        return TextUtils.isEmpty(v) ? -1 : Integer.valueOf(v);
    }


    /**
     * Same rule as getMaxResult for the minResults property: -1 when unset, an exception for
     * non-numeric text.
     */
    private int getMinResult(){

        String v = config.getProperty("minResults");

        return TextUtils.isEmpty(v) ? -1 : Integer.valueOf(v);
    }

    /**
     * A missing deviceType property is sent as an empty string, so no request receives a null
     * device type.
     */
    private String getDeviceType() {

        String v = config.getProperty("deviceType");

        return TextUtils.isEmpty(v) ? EMPTY_STRING : v;
    }
}

/*
 * Manages the currently selected content and its playback for the app. It fetches details, rights,
 * prices, ratings, favourites, likes and metadata through the content and user APIs, then reports
 * each result to a ListenerContentGeneric. Shared state joins the flows together. currentContent
 * supplies the id used by most requests. currentMediaInfo is built by retrieveMediaInfo and then
 * enriched by the rights, price, favourite and rating callbacks. Playback goes through play or
 * playOffline and ends in stopContent, which reports the stop position to the server. When that
 * report cannot be sent, the stop parameters are kept in a JSON array persisted to shared
 * preferences. That array is replayed one entry at a time by checkPendingStopContent, at
 * construction and before each streaming CDN lookup.
 */
package com.accenture.avs.sdk.bo.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.bo.content.listeners.ContentStopListener;
import com.accenture.avs.sdk.bo.content.listeners.StopContentItem;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.learnaction.LearnActionListener;
import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.data_layer.models.response.cdn.CdnResponse;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.ResponseException;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.ContentAPI;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.net.api.SessionAPI;
import com.accenture.avs.sdk.net.api.UserAPI;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.net.util.ConverterUtil;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.Chapter;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Recommendation;
import com.accenture.avs.sdk.objects.Scene;
import com.accenture.avs.sdk.objects.SolutionOffer;
import com.accenture.avs.sdk.objects.Subtitle;
import com.accenture.avs.sdk.objects.TAResponse;
import com.accenture.avs.sdk.objects.UserData;
import com.accenture.avs.sdk.objects.Variant;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.accenture.avs.sdk.util.PermissionsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ContentBO {
    private static final String TAG = ContentBO.class.getName();
    /**
     * Set by the constructor to the object being built, so getInstance returns the most recently
     * constructed ContentBO, or null before any exists.
     */
    private static ContentBO instance = null;
    private final APIManager apiManager;
    private final ConfigManager configManager;
    private final MediaManager mediaManager;
    private final SessionManager sessionManager;
    private final LearnActionBO learnActionBO;
    private final UserBO userBO;
    /**
     * Key read from each variant in responses and also written into the variants body sent to the
     * rights check.
     */
    public static final String KEY_CP_ID = "cp_id";
    public static final String KEY_VARIANTS_LIST = "variantsList";
    private static final String KEY_BOOKMARK = "bookmark";
    private static final String KEY_SOLUTION_OFFER_LIST = "solutionOfferList";
    private static final String KEY_PRODUCT_DETAIL = "productDetail";
    private static final String KEY_CONTENT_LIST = "contentList";
    private static final String KEY_CONTENT_INFO = "contentInfo";
    private static final String KEY_CONTENT_TYPE = "contentType";
    /**
     * Keys accepted by getUserAdvTags: the first returns the profile's tags directly, the second
     * maps each global tag name through the profile map.
     */
    private static final String KEY_ADV_TAGS = "ADVTAGS";
    private static final String KEY_GLOBAL_VAST_TAGS = "GLOBAL_VAST_TAGS";
    private static final String KEY_TOTAL_VOTES = "totalVotes";
    private static final String KEY_USER_RATING = "userRating";
    private static final String KEY_AVERAGE_RATING = "averageRating";
    private static final String KEY_IS_LIKE = "isLike";
    private static final String KEY_THRESHOLD = "threshold";
    private static final String VALUE = "value";
    private static final String CONDITION = "condition";
    private static final String COLON = ":";
    /**
     * Default separator for ad tags when the "app.adv.tags.separator" property is empty or
     * missing.
     */
    private static final String TAG_SEPARATOR = "|";
    /**
     * Prefixed to the separator before String.split because split takes a regular expression and
     * "|" would otherwise mean alternation.
     */
    private static final String ESCAPE_CHAR = "\\";
    private static final String KEY_SOID = "so_id";
    private static final String EMPTY_STRING = "";
    private final LoggingManager loggingManager;
    private final EventUseCase eventUseCase;

    /**
     * Tag strings concatenated by generateCustomData, in the order that method appends them.
     */
    private static final String XML_CHANNEL_OPEN = "<channel>";
    private static final String XML_CHANNEL_CLOSE = "</channel>";
    private static final String XML_COOKIE_OPEN = "<cookie>";
    private static final String XML_COOKIE_CLOSE = "</cookie>";
    private static final String XML_CONTENTID_OPEN = "<contentId>";
    private static final String XML_CONTENTID_CLOSE = "</contentId>";
    private static final String XML_CPID_OPEN = "<cpId>";
    private static final String XML_CPID_CLOSE = "</cpId>";
    private static final String XML_TYPE_OPEN = "<type>";
    private static final String XML_TYPE_CLOSE = "</type>";
    private static final String XML_LICENSETYPE_OPEN = "<licenseType>";
    private static final String XML_LICENSETYPE_CLOSE = "</licenseType>";
    private static final String XML_SESSION_OPEN = "<session>";
    private static final String XML_AUTH_OPEN = "<Auth>";
    private static final String XML_AUTH_CLOSE = "</Auth>";

    /**
     * Starts as an empty Content from the constructor, so it is null only if setCurrentContent is
     * given null. Its id feeds nearly every request in this class.
     */
    private IContent currentContent;

    /**
     * Shared preferences key under which the whole pending stop-content JSON array is stored as
     * one string.
     */
    private static final String STOP_CONTENT_ARRAY = "stopContentArray";
    /**
     * Keys inside each stored pending-stop entry. Position and delta threshold are in
     * milliseconds, and the params date is in seconds since the epoch; the date drives the one-day
     * expiry in getFirstStopContentItemJson.
     */
    private static final String CURRENT_CONTENT_ID = "currentContentId";
    private static final String CURRENT_CONTENT_TYPE = "currentContentType";
    private static final String CURRENT_CONTENT_SECTION = "currentContentSection";
    private static final String CURRENT_CONTENT_TITLE = "currentContentTitle";
    private static final String CURRENT_CONTENT_POSITION = "currentContentPosition";
    private static final String CURRENT_CONTENT_DELTA_THRESHOLD = "currentContentDeltaThreshold";
    private static final String CURRENT_CONTENT_PARAMS_DATE = "currentContentParamsDate";
    /**
     * The content that actually started playing. It is set only by a successful CDN lookup or by
     * playOffline, so it can differ from currentContent, which callers may change while something
     * is playing.
     */
    private IContent currentPlayingContent = null;
    /**
     * UNDEFINED means nothing is playing. stop, stopContent and persistContentParams each branch
     * on this value.
     */
    private ContentBO.PLAY_TYPE currentPlayingType = ContentBO.PLAY_TYPE.UNDEFINED;
    private String currentPlayingVideoType = "";
    /**
     * True while a stopContent request is waiting for the server. It is cleared when that request
     * completes or fails, and stop(false) skips stopping the media manager while it is set.
     */
    private boolean isStoppingCurrentPlaying = false;
    /**
     * Milliseconds. It starts as the bookmark in seconds times 1000. It is the start position when
     * playing from the bookmark, and the ceiling for seeks when fast forward is blocked.
     */
    private long mMaxPosition = 0;
    /**
     * Null until loadStopContentData parses the stored array, which happens only inside a
     * connected checkPendingStopContent run.
     */
    private JSONArray stopContentJson = null;

    private MediaInfo currentMediaInfo;

    private static final String TYPE_VIDEO_TVOD = "TVOD";
    private static final String TYPE_VIDEO_SVOD = "SVOD";
    private static final String TYPE_VIDEO_VOD = "VOD";
    private static final String TYPE_VIDEO_SVOD_CATCHUP = "SVOD_CATCHUP";

    private static final String JSESSIONID = "JSESSIONID ";
    private ConverterUtil conv;

    private String channelConfig;


    private int currentPosition;
    private String productId;
    private String productName;
    private boolean called;
    private boolean fromBookmark;
    private String advTags;
    private MediaManagerListener listener;
    /**
     * Non-null while a pending-stop replay started by getCDNForPlayback is running. Further calls
     * are ignored until its callback clears the field.
     */
    private StopContentCheckObserver stopContentCheckObserver;
    private static final String AVS_COOKIE = "avs_cookie";
    private static final String SORT_BY_ENDTIME = "SORTBY_END_TIME";
    private static final String SORT_BY_STARTTIME = "SORTBY_START_TIME";
    private String mAction;
    /**
     * Aggregation state for the FULL media-info request, which callRetrieveMediaInfoCallback uses
     * to report exactly once. retrieveMediaInfo resets all of it before each request.
     */
    private boolean isCheckAggregatedContentRightsKO;
    private AVSResponse checkAggregatedContentRightsResponse;
    private AVSResponse avsOKResponse;
    private AVSResponse avsKOResponse;
    private int responseOKCounter;
    private int taskCounter;
    private String videoSrc;
    private static final String STREAMING = "streaming";
    private int onResumePosition;
    private String title;
    /**
     * Error description that, together with a KO result code, the rights check still handles like
     * an accepted response.
     */
    private static final String ERR_ACN_3180 = "ACN_3180";
    /**
     * Boolean key looked up in the JSON additional data of the first content item to decide
     * whether seeking forward is restricted.
     */
    private static final String FAST_FORWARD_BLOCKED = "FastForwardBlocked";


    public ContentBO(APIManager apiManager,
                     SessionManager sessionManager,
                     ConfigManager configManager,
                     MediaManager mediaManager,
                     LearnActionBO learnActionBO,
                     UserBO userBO,
                     RetrofitHttpManager retrofitHttpManager,
                     LoggingManager loggingManager,
                     EventUseCase eventUseCase) {
        // Registers this object as the static instance before any other field is set.
        instance = this;
        this.apiManager = apiManager;
        this.sessionManager = sessionManager;
        this.configManager = configManager;
        this.mediaManager = mediaManager;
        this.learnActionBO = learnActionBO;
        this.userBO = userBO;
        this.loggingManager = loggingManager;
        this.eventUseCase = eventUseCase;
        // An empty Content rather than null, so getCurrentContentId and the getters that read
        // currentContent work before setCurrentContent is called.
        currentContent = new Content();
        channelConfig = this.configManager.getProperty("channel");
        conv = ConverterUtil.getInstance();
        // Starts replaying any pending stop reports in the background as soon as the object
        // exists. The subscription ignores the outcome because the observable only ever completes.
        checkPendingStopContent().subscribe();
    }

    /**
     * Playback mode of currentPlayingContent. Streaming is set after a successful CDN lookup and
     * offline is set by playOffline.
     */
    private enum PLAY_TYPE {
        UNDEFINED, PLAY_STREAMING, PLAY_OFFLINE, DOWNLOAD
    }

    public static ContentBO getInstance() {
        return instance;
    }

    /**
     * Sets the current content and initialises the player for its type.
     */
    public void setCurrentContent(IContent iContent) {
        // While a playback is still recorded, asks the config manager to persist the content
        // params before the current content reference is replaced.
        if (currentPlayingContent != null) {
            configManager.persistContentParams();
        }
        currentContent = iContent;
        // The player is initialised for the new content's type. A null argument fails here, after
        // currentContent has already been replaced.
        mediaManager.initPlayer(currentContent.getContentType());
    }

    /**
     * Used to return the currentContent
     *
     * @return IContent
     */
    public IContent getCurrentContent() {
        return currentContent;
    }


    public void setCurrentMediaInfo(MediaInfo mediaInfo) {
        this.currentMediaInfo = mediaInfo;
    }


    public MediaInfo getCurrentMediaInfo() {
        return this.currentMediaInfo;
    }

    /**
     * Null or empty input leaves the tags unchanged; otherwise the new tags are appended after the
     * configured separator, or become the tags when none are set.
     */
    public void addAdvTags(String advTags) {
        if (!TextUtils.isEmpty(advTags)) {
            // Example: existing tags "a", new tags "b" and no configured separator give "a|b".
            // When no tags are set, the new tags are used alone without a leading separator.
            this.advTags = TextUtils.isEmpty(this.advTags) ? advTags : this.advTags + getSeparatorFromConfig() + advTags;
        }
    }

    public void setAdvTags(String advTags) {
        this.advTags = advTags;
    }

    public String getAdvTags() {
        return advTags;
    }

    /**
     * getItemAlsoViewed.
     *
     * @param listener signature <code>ListenerContentGeneric listener</code> .
     */

    public void getItemAlsoViewed(final ListenerContentGeneric listener) {
        // Uses the language code of the user's current language; the two-argument overload lets
        // callers pass a language explicitly.
        final String lang = userBO.getCurrentLanguage().getLanguageCode();
        getItemAlsoViewed(lang, listener);
    }

    public void getItemAlsoViewed(final String lang, final ListenerContentGeneric listener) {
        checkManagers();

        // Becomes -1 when "maxResults" is not configured, and that value is sent to the API as is.
        final int maxResult = getMaxResult();
        // The current content id as a string, or "-1" when currentContent is null.
        final String curatedContentItemId = String.valueOf(getCurrentContentId());

        apiManager.getContentAPI().getItemAlsoViewed(maxResult, curatedContentItemId, getDeviceType(), lang, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Get Item Also Viewed is OK.");
                    JSONArray jsonArray = avsResponse.getResult().optJSONArray(KEY_CONTENT_LIST);
                    List<Content> contentList = new ArrayList<>();
                    // A response with no content list yields an empty list rather than an error.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Content content = new Content(jsonArray.optJSONObject(i));
                            contentList.add(content);
                        }
                    }

                    listener.onGetItemAlsoViewedCompleted(avsResponse, contentList);
                } else {
                    Log.d(TAG, "Get Item Also Viewed is KO.");
                    AVSException exception = new AVSException(avsResponse, "GetItemAlsoViewed");
                    listener.onContentGenericError(exception);
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while getting item also viewed." + httpException.getMessage());
                AVSException exception = new AVSException(httpException, "GetItemAlsoViewed");
                listener.onContentGenericError(exception);
            }
        });
    }

    /**
     * getProductByContent.
     *
     * @param language signature <code>String language</code> .
     * @param listener signature <code>ListenerContentGeneric listener</code> .
     */

    public void getProductByContent(final String language, final ListenerContentGeneric listener) {
        checkManagers();

        // The request always uses the VOD content type, whatever type the current content has.
        String contentType = Content.Type.VOD.toString();
        apiManager.getContentAPI().getProductByContent(language, String.valueOf(getCurrentContentId()), contentType, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Get Product By Content is OK.");
                    JSONArray jsonArray = avsResponse.getResult().optJSONArray(KEY_PRODUCT_DETAIL);
                    List<Product> productList = new ArrayList<>();
                    // Missing product details yield an empty list passed to the completion
                    // callback.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Product product = new Product(jsonArray.optJSONObject(i));
                            productList.add(product);
                        }
                    }

                    listener.onGetProductByContentCompleted(avsResponse, productList);
                } else {
                    Log.d(TAG, "Get Product By Content is KO.");
                    AVSException exception = new AVSException(avsResponse, "GetProductByContent");
                    listener.onContentGenericError(exception);
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while getting product details by Content.");
                AVSException exception = new AVSException(httpException, "GetProductByContent");
                listener.onContentGenericError(exception);
            }
        });
    }


    /**
     * Retrieves the details of the current content and stores them as the current media info.
     *
     * @param aggregatedContentServiceUrl signature <code>String aggregatedContentServiceUrl</code> .
     * @param infoType                    signature <code>InfoType infoType</code> .
     * @param userPin                     signature <code>String userPin</code> .
     * @param listener                    signature <code>ListenerContentGeneric listener</code> .
     */
    public void retrieveMediaInfo(String aggregatedContentServiceUrl, Content.InfoType infoType, final String userPin, final ListenerContentGeneric listener) {
        final String lang = userBO.getCurrentLanguage().getLanguageCode();
        retrieveMediaInfo(aggregatedContentServiceUrl, null, infoType, userPin, lang, listener);
    }

    /**
     * Every aggregation field is reset here because the FULL flow counts completions across
     * several asynchronous callbacks. A stale counter from an earlier request would make it report
     * too early or never.
     */
    private void retrieveMediaInfo(final String aggregatedServiceUrl, String aggregatedID, final Content.InfoType infoType, final String userPin, final String lang, final ListenerContentGeneric listener) {
        checkManagers();
        // These collect one {"cp_id": ...} object per variant. They become the body
        // {"variantsList": [...]} sent to the rights check.
        final JSONArray jsonArray = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        taskCounter = 0;
        responseOKCounter = 0;
        isCheckAggregatedContentRightsKO = false;
        checkAggregatedContentRightsResponse = null;
        avsOKResponse = null;
        avsKOResponse = null;
        mAction = null;
        currentMediaInfo = null;
        // The public overload passes a null id, so the current content id is used unless an
        // explicit aggregated id is given.
        String aggregatedContentItemId = TextUtils.isEmpty(aggregatedID) ? String.valueOf(getCurrentContentId()) : aggregatedID;

        apiManager.getContentAPI().getAggregatedContentDetails(aggregatedServiceUrl, aggregatedContentItemId, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Get Aggregated Content Details is OK.");
                    JSONObject jsonObj = avsResponse.getResult();

                    //Get Content List
                    List<IContent> contentList = new ArrayList<>();
                    // Each element of the content info array becomes a Content; a missing array
                    // leaves the list empty.
                    JSONArray contentArray = jsonObj.optJSONArray(KEY_CONTENT_INFO);
                    if (contentArray != null) {
                        for (int i = 0; i < contentArray.length(); i++) {
                            IContent content = new Content(contentArray.optJSONObject(i));
                            contentList.add(content);
                        }
                    }

                    //Get Variants list
                    JSONArray variantArray = jsonObj.optJSONArray(KEY_VARIANTS_LIST);
                    List<IVariant> variantList = new ArrayList<>();
                    try {
                        if (variantArray != null) {
                            for (int j = 0; j < variantArray.length(); j++) {
                                JSONObject variantJson = variantArray.optJSONObject(j);
                                IVariant variant = new Variant(variantJson);
                                variantList.add(variant);
                                JSONObject jObject = new JSONObject();
                                jObject.put(KEY_CP_ID, variant.getCpId());
                                jsonArray.put(jObject);
                            }
                        }
                        // The variants key is written even when no variants came back, so the
                        // rights check receives an empty array rather than no key.
                        jsonObject.put(KEY_VARIANTS_LIST, jsonArray);
                    } catch (JSONException ex) {
                        Log.d(TAG, "Retrieve Media Info encountered an error." + ex.getMessage());
                        AVSException exception = new AVSException(ex);
                        listener.onContentGenericError(exception);
                    }

                    //Store the result to MediaInfo
                    currentMediaInfo = new MediaInfo(contentList, variantList);

                    // A null info type is treated as MINIMAL, which returns the details at once
                    // without calling rights, price or favourite.
                    Content.InfoType type = infoType;
                    if (type == null) {
                        type = Content.InfoType.MINIMAL;
                    }
                    Log.d(TAG, "infoType: " + type);

                    switch (type) {
                        case MINIMAL:
                            listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, null);
                            break;

                        // RIGHTS checks rights and, when any variant is not watchable, fetches
                        // prices; each step reports directly to the listener.
                        case RIGHTS:
                            checkAggregatedContentRights(aggregatedServiceUrl, type, userPin, jsonObject.toString(), listener);
                            break;

                        // FULL starts two independent chains: rights (possibly followed by price)
                        // and favourite. Both feed callRetrieveMediaInfoCallback, which reports
                        // once the second one finishes.
                        case FULL:
                            checkAggregatedContentRights(aggregatedServiceUrl, infoType, userPin, jsonObject.toString(), listener);

                            getIsFavoriteContent(listener);
                            break;

                        default:
                            break;

                    }
                } else {
                    Log.d(TAG, "Get Aggregated Content Details is KO.");
                    // A failed details call clears the media info, so the listener receives null
                    // and later calls that read currentMediaInfo see nothing.
                    currentMediaInfo = null;

                    AVSException exception = new AVSException(avsResponse, "GetAggregatedContentDetails");
                    listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, exception);
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while retrieving aggregated content details "  + httpException.getMessage());
                AVSException exception = new AVSException(httpException, "GetAggregatedContentDetails");
                listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, exception);
            }
        });

    }

    /**
     * checkAggregatedContentRights.
     *
     * @param infoType     signature <code>InfoType infoType</code> .
     * @param userPin      signature <code>String userPin</code> .
     * @param listener     signature <code>ListenerContentGeneric listener</code> .
     * @param variantsList signature <code>String variantsList</code> .
     */

    private void checkAggregatedContentRights(final String aggregatedServiceUrl, final Content.InfoType infoType, final String userPin, final String variantsList, final ListenerContentGeneric listener) {

        apiManager.getUserAPI().checkAggregatedContentRights(variantsList, userPin, Boolean.TRUE, null, null, null, null, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                // Three outcomes continue with parsing: a successful response, KO with error
                // ACN_3180, and KO_PC. Any other result goes to the failure branch below.
                if (avsResponse.isSuccessful() || (avsResponse.getResultCode().equalsIgnoreCase("KO") && avsResponse.getErrorDesc().equalsIgnoreCase(ERR_ACN_3180)) || avsResponse.getResultCode().equalsIgnoreCase("KO_PC")) {
                    Log.d(TAG, "Check Aggregated Content Rights is OK.");
                    JSONObject jsonObj = avsResponse.getResult();

                    //Get Variant list
                    JSONArray jsonArray = jsonObj.optJSONArray(KEY_VARIANTS_LIST);
                    List<IVariant> variantList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject contentResult = jsonArray.optJSONObject(i);
                            Variant variant = new Variant(contentResult);
                            variantList.add(variant);
                        }
                    }

                    //Get bookmark
                    int bookMark = jsonObj.optInt(KEY_BOOKMARK);
                    if (currentMediaInfo != null) {
                        currentMediaInfo.setBookmark(bookMark);
                        currentMediaInfo.setContentRightsList(variantList);
                        // Builds a merged variant for every pair of rights variant and media
                        // variant whose cp_id matches, ignoring case. Rights fields come from the
                        // rights response and audio, subtitles, pictures and types come from the
                        // details. Media variants with no matching rights entry are left out.
                        // Example: details A and B with rights for A only gives a list holding
                        // just A.
                        List<IVariant> mergedVariantList = new ArrayList<>();
                        //Merge the rights into the matching variants
                        for (IVariant rightsVariant : variantList) {
                            for (int i = 0; i < currentMediaInfo.getVariantsList().size(); i++) {
                                IVariant mediaVariant = currentMediaInfo.getVariantsList().get(i);
                                if (rightsVariant.getCpId().equalsIgnoreCase(mediaVariant.getCpId())) {
                                    mergedVariantList.add(new Variant(rightsVariant.isCanWatch(), rightsVariant.getCpId(), rightsVariant.getDwnNumberHours(), rightsVariant.getDwnNumber(), rightsVariant.getDwnMaxDays(), rightsVariant.getSolutionOfferList(), (List) mediaVariant.getAudioLangList(), mediaVariant.getContentType(), mediaVariant.getSubtitlesLangList(), mediaVariant.getUrlPictures(), mediaVariant.getVideoType()));
                                }
                            }
                        }
                        currentMediaInfo.setVariantsList(mergedVariantList);
                    }

                    // Collects the so_id of each solution offer on variants the user cannot watch.
                    // These are the offers that need prices.
                    JSONArray soIdArray = new JSONArray();
                    if (currentMediaInfo != null) {
                        List<? extends IVariant> rightsList = currentMediaInfo.getContentRightsList();
                        for (IVariant variant : rightsList) {
                            if (!variant.isCanWatch()) {
                                List<SolutionOffer> soList = variant.getSolutionOfferList();
                                for (SolutionOffer solutionOffer : soList) {
                                    JSONObject jsObj = new JSONObject();
                                    try {
                                        jsObj.put(KEY_SOID, solutionOffer.getSoId());
                                    } catch (JSONException ex) {
                                        Log.d(TAG, "Exception encountered while checking aggregated content rights." + ex.getMessage());
                                        AVSException exception = new AVSException(ex, "CheckAggregatedContentRights");
                                        listener.onContentGenericError(exception);
                                    }
                                    soIdArray.put(jsObj);
                                }
                            }
                        }
                    }

                    // Any unwatchable variant triggers a price lookup, which then completes the
                    // request in place of this callback.
                    if (soIdArray.length() > 0) {
                        getPrice(aggregatedServiceUrl, infoType, soIdArray.toString(), listener);
                    } else {
                        // For FULL this completion counts as the rights chain's single task toward
                        // the total of two.
                        if (infoType.equals(Content.InfoType.FULL)) {
                            callRetrieveMediaInfoCallback(avsResponse, "CheckAggregatedContentRights", listener);
                        } else {
                            // For RIGHTS, an accepted but non-OK result such as KO_PC still
                            // delivers the media info, together with an exception built from the
                            // response.
                            if (avsResponse.isSuccessful()) {
                                listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, null);
                            } else {
                                AVSException exception = new AVSException(avsResponse, "CheckAggregatedContentRights");
                                listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, exception);
                            }
                        }
                    }
                } else {
                    Log.d(TAG, "Check Aggregated Content Rights is KO.");
                    // A rejected rights check in FULL mode is still counted, and is recorded as a
                    // rights KO that takes precedence in the final report.
                    if (infoType.equals(Content.InfoType.FULL)) {
                        callRetrieveMediaInfoCallback(avsResponse, "CheckAggregatedContentRights", listener);
                    } else {
                        AVSException exception = new AVSException(avsResponse, "CheckAggregatedContentRights");
                        listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, exception);
                    }
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception details: " + httpException.getMessage());
                // An HTTP failure in FULL mode counts as a finished task with a null response, so
                // it adds neither to the OK count nor to the KO state.
                if (infoType.equals(Content.InfoType.FULL)) {
                    callRetrieveMediaInfoCallback(null, "CheckAggregatedContentRights", listener);
                } else {
                    AVSException exception = new AVSException(httpException, "CheckAggregatedContentRights");
                    listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, exception);
                }
            }
        });
    }


    /**
     * getPrice.
     *
     * @param infoType signature <code>InfoType infoType</code> .
     * @param listener signature <code>ListenerContentGeneric listener</code> .
     * @param sofferlist signature <code>String sofferlist</code> .
     */

    private void getPrice(final String aggregatedServiceUrl, final Content.InfoType infoType, String sofferlist, final ListenerContentGeneric listener) {
        checkManagers();
        // The sofferlist argument is a JSON array of {"so_id": ...} objects built by the rights
        // check.
        apiManager.getContentAPI().getPrice(aggregatedServiceUrl, sofferlist, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Get Price is OK");
                    JSONObject jsonObj = avsResponse.getResult();
                        JSONArray jsonArray;
                        jsonArray = jsonObj.optJSONArray(KEY_SOLUTION_OFFER_LIST);
                        List<SolutionOffer> solutionOfferList = new ArrayList<>();
                        // A missing offer list means no prices are merged, but the completion
                        // below still runs.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SolutionOffer solutionOffer = new SolutionOffer(jsonArray.optJSONObject(i));
                                solutionOfferList.add(solutionOffer);
                            }
                        }

                        // For each priced offer, walks every offer on every rights variant and
                        // replaces those with the same so_id, ignoring case. A candidate object is
                        // built for every offer, but only matching positions are overwritten.
                        if (currentMediaInfo != null) {
                            for (SolutionOffer solutionOffer : solutionOfferList) {
                                String soId = solutionOffer.getSoId();
                                List<? extends IVariant> contentRightsList = currentMediaInfo.getContentRightsList();
                                for (IVariant variant : contentRightsList) {
                                    List<SolutionOffer> solutionOffersList = variant.getSolutionOfferList();
                                    for (int i = 0; i < solutionOffersList.size(); i++) {
                                        String variantSoId = solutionOffersList.get(i).getSoId();

                                        // Validity period, rental period and rights come from
                                        // the offer being replaced. Prices, currency, category
                                        // and types come from the offer being applied.
                                        Integer validityPeriod = solutionOffersList.get(i).getValidityPeriod();
                                        Integer rentalPeriod = solutionOffersList.get(i).getRentalPeriod();
                                        SolutionOffer offer = new SolutionOffer(validityPeriod,
                                                rentalPeriod,
                                                solutionOffer.getItemRecurringPrice(),
                                                solutionOffer.getItemPrice(),
                                                solutionOffer.getDiscountedRecurringPrice(),
                                                solutionOffer.getDiscountedPrice(),
                                                solutionOffer.getSoId(),
                                                solutionOffersList.get(i).getRights(),
                                                solutionOffer.getPriceCategoryDescription(),
                                                solutionOffer.getCurrency(),
                                                solutionOffer.getCommerceModel(),
                                                solutionOffer.getSolutionOfferType());

                                        if (soId.equalsIgnoreCase(variantSoId)) {
                                            solutionOffersList.set(i, offer);
                                        }
                                    }
                                }
                            }
                        }


                    // In FULL mode the price result completes the rights chain. Otherwise the
                    // enriched media info goes to the listener without an exception.
                    if (infoType.equals(Content.InfoType.FULL)) {
                        callRetrieveMediaInfoCallback(avsResponse, "GetPrice", listener);
                    } else {
                        listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, null);
                    }
                } else {
                    Log.d(TAG, "Get Price is KO");
                    // A failed price call still counts as the rights chain's task in FULL mode; in
                    // other modes it carries the price exception.
                    if (infoType.equals(Content.InfoType.FULL)) {
                        callRetrieveMediaInfoCallback(avsResponse, "GetPrice", listener);
                    } else {
                        AVSException exception = new AVSException(avsResponse, "GetPrice");
                        listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, exception);
                    }
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while retrieving solution offer list ", httpException);
                if (infoType.equals(Content.InfoType.FULL)) {
                    callRetrieveMediaInfoCallback(null, "GetPrice", listener);
                } else {
                    AVSException exception = new AVSException(httpException, "GetPrice");
                    listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, exception);
                }
            }
        });
    }

    /**
     * Completion counter for the FULL flow. Each finished chain calls this once, and the listener
     * hears the outcome only when the count reaches exactly 2. getRating also reports here, so a
     * rating call made while a FULL request is in progress adds to the same count.
     */
    private void callRetrieveMediaInfoCallback(AVSResponse avsResponse, String action, final ListenerContentGeneric listener) {
        taskCounter += 1;
        Log.d(TAG, "Finished task: " + taskCounter);
        // Only the exact result code "OK" counts as success. A null response, from an HTTP
        // failure, counts as a finished task and changes nothing else.
        if (avsResponse != null && avsResponse.getResultCode().equals("OK")) {
            responseOKCounter += 1;
            avsOKResponse = avsResponse;
        } else if (avsResponse != null) {
            if (action.equalsIgnoreCase("CheckAggregatedContentRights")) {
                isCheckAggregatedContentRightsKO = true;
                checkAggregatedContentRightsResponse = avsResponse;
            }
            mAction = action;
            avsKOResponse = avsResponse;
        }

        // Example: favourite OK and rights KO gives taskCounter 2, responseOKCounter 1 and the
        // rights flag set. The listener then gets the favourite's OK response, the media info and
        // an exception built from the rights response.
        if (taskCounter == 2) {
            if (responseOKCounter == 2) {
                listener.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, null);
            } else {
                // A rights-check KO takes precedence: its stored response is used, labelled with
                // the rights call.
                if (isCheckAggregatedContentRightsKO) {
                    listener.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, new AVSException(checkAggregatedContentRightsResponse, "CheckAggregatedContentRights"));
                } else {
                    // When both finished tasks were HTTP failures, no KO response was stored. An
                    // empty AVSResponse is created so the exception still has a response, and the
                    // action is whatever was last recorded, which may be null.
                    if (avsKOResponse == null) {
                        avsKOResponse = new AVSResponse();
                    }
                    listener.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, new AVSException(avsKOResponse, mAction));
                }
            }
            Log.d(TAG, "onRetrieveMediaInfo is called");
        }
    }

    /**
     * Gets if current content is a favorite content or not
     *
     * @param listener required. Used to notify the result of process execution
     */
    public void getIsFavoriteContent(final ListenerContentGeneric listener) {

        checkManagers();

        // An empty username is sent when there is no current user profile.
        String username = userBO.getCurrentUserProfile() == null ? "" : userBO.getCurrentUserProfile().getUsername();

        apiManager.getUserAPI().getIsFavoriteContent(getCurrentContentId(), username, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Get Is Favorite Content is OK.");
                    listener.onGetIsFavoriteContentCompleted(avsResponse);

                    // An OK response is taken to mean the content is a favourite and a KO response
                    // that it is not; the flag is stored on the media info when it exists.
                    if (currentMediaInfo != null) {
                        currentMediaInfo.setFavorite(true);
                    }
                } else {
                    Log.d(TAG, "Get Is Favorite Content is KO.");
                    if (currentMediaInfo != null) {
                        currentMediaInfo.setFavorite(false);
                    }
                    AVSException exception = new AVSException(avsResponse, "GetIsFavoriteContent");
                    // On KO the listener is told directly with the exception, and the same
                    // response is then also fed into the shared completion counter below.
                    listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, exception);
                }

                // Runs for both OK and KO, so the favourite chain counts as one finished task in
                // the FULL flow.
                callRetrieveMediaInfoCallback(avsResponse, "GetIsFavoriteContent", listener);
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while checking if content is a favorite or not." + httpException.getMessage());
                AVSException exception = new AVSException(httpException, "GetIsFavoriteContent");
                listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, exception);

                // An HTTP failure also counts as a finished task, with a null response.
                callRetrieveMediaInfoCallback(null, "GetIsFavoriteContent", listener);

            }
        });
    }

    /**
     * Sets the rating to this content
     *
     * @param cpId     Allows you to set content provider Id of content.
     * @param rating   Allows you to set the rating value of content.
     * @param listener Allows you to set listener of response.
     */

    public void setRating(String cpId, int rating, final ListenerContentGeneric listener) {
        // Rates the current content; the id is -1 when there is no current content.
        setRatingByContentId(cpId, getCurrentContentId(), rating, listener);
    }

    public void setRatingByContentId(String cpId, int contentId, int rating, final ListenerContentGeneric listener) {
        // The content type here serves only to decide whether a rating event is logged; it is
        // empty when there is no current content.
        String type = (currentContent == null) ? "" : currentContent.getContentType();
        setRatingByContentId(cpId, contentId, type, rating, listener);
    }

    public void setRatingByContentId(final String cpId, int contentId, final String contentType, final int rating, final ListenerContentGeneric listener) {
        checkManagers();
        // The server request always uses the VOD type. The contentType parameter never reaches the
        // API.
        String type = Content.Type.VOD.toString();
        apiManager.getContentAPI().setRating(cpId, contentId, type, rating, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Set Rating is OK.");
                    JSONObject result = avsResponse.getResult();
                    // Missing fields default through optInt to 0 and through optDouble to NaN, and
                    // are passed on as they are.
                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);
                    listener.onSetRatingCompleted(avsResponse, totalVotes, userRating, averageRating, isLike);

                    // Logs the rating event only after a successful call. logRatingEvent then
                    // applies its own threshold and connectivity checks.
                    logRatingEvent(rating, contentType);
                } else {
                    Log.d(TAG, "Set Rating is KO.");
                    AVSException exception = new AVSException(avsResponse, "SetRating");
                    listener.onContentGenericError(exception);
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while setting the rating.");
                AVSException exception = new AVSException(httpException, "SetRating");
                listener.onContentGenericError(exception);
            }
        });
    }

    /**
     * Gets the rating of this content
     *
     * @param cpId     Allows you to set content provider Id of content.
     * @param listener Allows you to set listener of response.
     */

    public void getRating(String cpId, final ListenerContentGeneric listener) {
        getRatingByContentId(cpId, getCurrentContentId(), listener);
    }

    public void getRatingByContentId(String cpId, int contentId, final ListenerContentGeneric listener) {
        // Unlike the other requests, this one does not call checkManagers, and it always sends the
        // VOD type.
        String type = Content.Type.VOD.toString();

        apiManager.getContentAPI().getRating(cpId, contentId, type, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Get Rating is OK.");
                    JSONObject result = avsResponse.getResult();
                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);
                    listener.onGetRatingCompleted(avsResponse, totalVotes, userRating, averageRating, isLike);

                    // Successful rating values are also copied onto the current media info when
                    // one exists.
                    if (currentMediaInfo != null) {
                        currentMediaInfo.setTotalVotes(totalVotes);
                        currentMediaInfo.setUserRating(userRating);
                        currentMediaInfo.setAverageRating(averageRating);
                    }

                } else {
                    Log.d(TAG, "Get Rating is KO.");
                    // A KO result reports zeros and an empty like flag through the rating
                    // callback, then also reports the exception through the media-info callback.
                    listener.onGetRatingCompleted(avsResponse, 0, 0, 0.0, "");

                    AVSException exception = new AVSException(avsResponse, "GetRating");
                    listener.onRetrieveMediaInfoCompleted(avsResponse, currentMediaInfo, exception);
                }

                // The rating result is fed into the FULL completion counter whatever its outcome.
                callRetrieveMediaInfoCallback(avsResponse, "GetRating", listener);
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while getting the rate of item.");
                AVSException exception = new AVSException(httpException, "GetRating");
                listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, exception);

                callRetrieveMediaInfoCallback(null, "GetRating", listener);
            }
        });
    }


    /**
     * Sets content "like"
     *
     * @param cpId     Allows you to set content provider Id of content.
     * @param listener Allows you to set listener of response.
     */

    public void like(String cpId, final ListenerContentGeneric listener) {
        checkManagers();
        apiManager.getContentAPI().like(String.valueOf(getCurrentContentId()), cpId, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Like[Content] is OK.");
                    // The learn action takes the current time in whole seconds.
                    long timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    // The learn call's outcome is only logged. The like completion below is
                    // reported right after the learn call is made, without waiting for it.
                    learnActionBO.learn(ClientType.LIVE_LEARN_ACTION, ContentSourceId.VOD, ActionIdentifier.LIKE, null, timestamp, new LearnActionListener() {
                        @Override
                        public void onLearnCompleted(TAResponse taResponse) {
                            Log.d(TAG, "Learn Action for Like is OK." + taResponse.toString());
                        }

                        @Override
                        public void onLearnActionError(TAException aException) {
                            Log.d(TAG, "An error occured while calling Learn Action " + aException.getMessage());
                        }

                        @Override
                        public void onDeleteLearningCompleted(TAResponse response) {
                        }
                    });
                    listener.onLikeCompleted(avsResponse);
                } else {
                    Log.d(TAG, "Like is KO.");
                    AVSException exception = new AVSException(avsResponse, "Like");
                    listener.onContentGenericError(exception);
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while liking." + httpException.getMessage());
                AVSException exception = new AVSException(httpException, "Like");
                listener.onContentGenericError(exception);
            }
        });
    }

    /**
     * Sets content "dislike"
     *
     * @param cpId     Allows you to set content provider Id of content.
     * @param listener Allows you to set listener of response.
     */

    public void dislike(String cpId, final ListenerContentGeneric listener) {
        checkManagers();
        apiManager.getContentAPI().dislike(String.valueOf(getCurrentContentId()), cpId, new BaseJsonListener() {
            @Override
            public void onSuccess(String called, AVSResponse avsResponse) {
                if (avsResponse.isSuccessful()) {
                    Log.d(TAG, "Dislike[Content] is OK.");
                    // Same flow as like: a learn action in seconds that is only logged, then the
                    // dislike completion.
                    long timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    learnActionBO.learn(ClientType.LIVE_LEARN_ACTION, ContentSourceId.VOD, ActionIdentifier.DISLIKE, null, timestamp, new LearnActionListener() {
                        @Override
                        public void onLearnCompleted(TAResponse taResponse) {
                            Log.d(TAG, "Learn Action for Dislike is OK." + taResponse.toString());
                        }

                        @Override
                        public void onLearnActionError(TAException aException) {
                            Log.d(TAG, "An error occured while calling Learn Action " + aException.getMessage());
                        }

                        @Override
                        public void onDeleteLearningCompleted(TAResponse response) {
                        }
                    });
                    listener.onDislikeCompleted(avsResponse);
                } else {
                    Log.d(TAG, "Dislike is KO.");
                    AVSException exception = new AVSException(avsResponse, "Dislike");
                    listener.onContentGenericError(exception);
                }
            }

            @Override
            public void onError(HttpException httpException) {
                Log.d(TAG, "Exception encountered while disliking." + httpException.getMessage());
                AVSException exception = new AVSException(httpException, "Dislike");
                listener.onContentGenericError(exception);
            }
        });
    }

    /**
     * Gets the content metadata for the given recommendations
     *
     * @param lang               signature <code>String lang</code> .
     * @param listener           signature <code>ListenerContentGeneric listener</code> .
     * @param recommendationList signature <code>List<Recommendation> recommendationList</code> .
     */

    public void getContentMetadata(List<Recommendation> recommendationList, final ListenerContentGeneric listener) {
        final String lang = userBO.getCurrentLanguage().getLanguageCode();
        getContentMetadata(recommendationList, lang, listener);
    }

    public void getContentMetadata(final List<Recommendation> recommendationList, final String lang, final ListenerContentGeneric listener) {
        checkManagers();
        if (recommendationList != null) {
            JSONObject jsonObj = null;
            JSONArray jsonArray = new JSONArray();
            for (Recommendation recommendation : recommendationList) {
                // Each recommendation becomes an object keyed by the configured
                // "app.cre.metadata.type" property name for the id, plus its content type.
                // Recommendations missing either value are skipped.
                jsonObj = new JSONObject();
                if (recommendation.getContentItemId() != null && recommendation.getContentType() != null) {
                    try {
                        jsonObj.put(configManager.getProperty("app.cre.metadata.type"), recommendation.getContentItemId());
                        jsonObj.put(KEY_CONTENT_TYPE, recommendation.getContentType());
                        jsonArray.put(jsonObj);
                    } catch (JSONException ex) {
                        Log.d(TAG, "Json error...", ex);
                    }
                }
            }
            String contentListJson = null;
            // When no recommendation was usable, a null content list is sent instead of "[]".
            if (jsonArray.length() > 0) {
                contentListJson = jsonArray.toString();
            }

            apiManager.getContentAPI().getContentMetadata(contentListJson, new BaseJsonListener() {
                @Override
                public void onSuccess(String called, AVSResponse avsResponse) {
                    if (avsResponse.isSuccessful()) {
                        Log.d(TAG, "GetContentMetadata is OK");
                        List<Content> contentList = new ArrayList<>();
                        JSONObject jsonObj = avsResponse.getResult();
                        // A null result or missing content list yields an empty list in the
                        // completion callback.
                        if (jsonObj != null) {
                            JSONArray contentArray;
                            contentArray = jsonObj.optJSONArray(KEY_CONTENT_LIST);
                            if (contentArray != null) {
                                for (int i = 0; i < contentArray.length(); i++) {
                                    Content content = new Content(contentArray.optJSONObject(i));
                                    contentList.add(content);
                                }
                            }
                        }
                        listener.onGetContentMetadataCompleted(avsResponse, contentList);
                    } else {
                        Log.d(TAG, "GetContentMetadata  is KO");
                        AVSException exception = new AVSException(avsResponse, "GetContentMetadata");
                        listener.onContentGenericError(exception);
                    }
                }

                @Override
                public void onError(HttpException httpException) {
                    Log.d(TAG, "Exception encountered while getting content metadata " + httpException.getMessage());
                    AVSException exception = new AVSException(httpException, "GetContentMetadata");
                    listener.onContentGenericError(exception);
                }
            });
        } else {
            // Only a null list is rejected locally with a synthetic KO response and no request. An
            // empty list still goes to the server, with a null body.
            Log.d(TAG, "Empty recommendationList");
            AVSResponse errResponse = new AVSResponse(null, "GetContentMetadata", channelConfig, null,
                    "Empty recommendationList", "Empty recommendationList", "KO",
                    null, -1, null, null, -1L);
            AVSException exception = new AVSException(errResponse, "GetContentMetadata");
            listener.onContentGenericError(exception);
        }
    }

    /**
     * Starts streaming playback of the current content
     *
     * @param sessionId    the session id used for the keep alive
     * @param configurator the player configuration
     * @param fromBookmark whether playback starts from the stored bookmark
     * @param listener     the playback listener
     */
    public void play(String sessionId, MMConfigurator configurator, boolean fromBookmark, MediaManagerListener listener) {
        // The flag passed as true marks this as a streaming start, in contrast to playOffline,
        // which passes false.
        mediaManager.initListener(listener, true);
        // Stored because stopContent and stopCurrentContent report through this listener, so play
        // or playOffline must run before a stop.
        this.listener = listener;
        this.fromBookmark = fromBookmark;
        // Example: a bookmark of 90 seconds gives 90000 ms. Without media info the position starts
        // at 0.
        mMaxPosition = currentMediaInfo != null ? currentMediaInfo.getBookmark() * 1000 : 0;
        // A null context is passed when the configurator has no parent view.
        PermissionsUtils.requestPlayPermissions(configurator.getParentView() == null ?
                null : configurator.getParentView().getContext());

        mediaManager.setEnableAvsAnalytics(true);
        HashMap<Object, String> finalMap = createLogContentInfo();
        logVideoEvent(LoggingEventType.VIDEOSTART, finalMap);

        // The start event is marked prime-time only when the content is both eligible and prime
        // time has started; it is sent only while connected.
        logStartPlaybackEvent(configurator.isPrimeTimeEligible() && configurator.isPrimeTimeStarted());

        videoSrc = configurator.getUrl();
        Timber.d("videoSrc: " + videoSrc);
        productName = configurator.getProductName();
        productId = configurator.getProductId();

        // The playing state is not set here. For streaming it is set by the CDN lookup in getCDN.
        startPlayer(sessionId, configurator);

    }

    public void getCDNForPlayback(Call<CdnResponse> getCdnWebService,
                                  Action1<String> onSuccess, Action1<Throwable> onError){
        // Requires a current content with a positive id. Otherwise onError receives a synthetic KO
        // "Play" exception and no request is made.
        if(currentContent != null && currentContent.getContentId() > 0) {
            // While a replay is already in progress, a second call does nothing, and neither of
            // its callbacks is ever invoked.
            if (stopContentCheckObserver == null) {
                // Once pending stop reports have been replayed, the observer field is cleared so
                // future lookups can start. The params are then persisted, and only then is the
                // CDN requested.
                stopContentCheckObserver = () -> {
                    this.stopContentCheckObserver = null;
                    configManager.persistContentParams();
                    getCDN(getCdnWebService, onSuccess, onError);
                };
                checkPendingStopContent().subscribe(stopContentCheckObserver);
            }
        } else {
            AVSResponse errResponse = new AVSResponse(null, "Play", this.channelConfig, null,
                    "No current content specified", "No current content specified", "KO",
                    null, -1, null, null, -1L);
            AVSException exception = new AVSException(errResponse, "Play");
            onError.call(exception);
        }
    }

    private void getCDN(Call<CdnResponse> getCdnWebService,
                        Action1<String> onSuccess, Action1<Throwable> onError) {
        getCdnWebService.enqueue(new Callback<CdnResponse>() {
            @Override
            public void onResponse(final Call<CdnResponse> call, final Response<CdnResponse> response) {
                CdnResponse cdnResponse = response.body();
                // Success needs an HTTP success, a body, and the body's own success flag. Only
                // then does the current content become the streaming content, with its type
                // normalised by getType.
                if (response.isSuccessful() && cdnResponse != null && cdnResponse.isSuccessful()) {
                    currentPlayingContent = currentContent;
                    currentPlayingType = ContentBO.PLAY_TYPE.PLAY_STREAMING;
                    currentPlayingVideoType = ContentBO.this.getType();
                    isStoppingCurrentPlaying = false;
                    onSuccess.call(cdnResponse.getSrc());
                } else {
                    // The server-supplied error is preferred. A missing body or a body without an
                    // error produces a "GetCDN" exception described as missing video data.
                    AVSException exception = cdnResponse != null ? cdnResponse.getError() : null;

                    if (exception == null) {
                        exception = new AVSException(new ResponseException("The CDN response is empty!"), "GetCDN");
                        exception.describe("Video data not found");
                    }

                    onError.call(exception);
                }
            }

            @Override
            public void onFailure(Call<CdnResponse> call, Throwable t) {
                // Transport failures reach onError as the raw Throwable, not wrapped in an
                // AVSException.
                onError.call(t);
            }


        });
    }

    /**
     * Returns an empty map when there is no current content, so events are still logged with only
     * their event type.
     */
    private HashMap<Object, String> createLogContentInfo() {
        HashMap<Object, String> finalMap = new HashMap<Object, String>();

        if (currentContent != null) {
            finalMap.put(LoggingEventFields.CONTENTTYPE, currentContent.getContentType());
            finalMap.put(LoggingEventFields.CONTENTSUBTYPE, currentContent.getContentSubType());
            finalMap.put(LoggingEventFields.CONTENTID, String.valueOf(currentContent.getContentId()));
            finalMap.put(LoggingEventFields.CONTENTTITLE, currentContent.getContentTitle());
        }

        return finalMap;
    }

    /**
     * Adds the event type to the caller's map before logging, so the map passed in is changed.
     */
    private void logVideoEvent(LoggingEventType eventType, HashMap<Object, String> finalMap) {
        finalMap.put(LoggingEventFields.EVENTTYPE, eventType.name());

        loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, finalMap);
    }

    private void logStartPlaybackEvent(boolean isPrimeTimeEligible) {
        // Events are dropped, not queued, when there is no network.
        if (isConnected()) {
            eventUseCase.sendPlaybackStart(this, isPrimeTimeEligible);
        }
    }

    private void logStopPlaybackEvent(int deltaThresholdInSeconds, boolean isPrimeTimeEligible) {
        if (isConnected()) {
            eventUseCase.sendPlaybackStop(this, deltaThresholdInSeconds, isPrimeTimeEligible);
        }
    }

    private void logRatingEvent(int rating, String contentType) {
        if (rating < 4) { // Discard ratings less than 4
            return;
        }
        // The empty check requires a non-null content type; setRatingByContentId passes "" when
        // there is no current content.
        if (isConnected() && !contentType.isEmpty()) {
            eventUseCase.sendRating(this);
        }
    }

    public void playOffline(String sessionId,
                            MMConfigurator configurator,
                            boolean fromBookmark,
                            MediaManagerListener listener) {

        videoSrc = configurator.getUrl();
        // Fails through the listener before any state changes when no manifest path is given, so
        // the previous playing state is kept.
        if (TextUtils.isEmpty(videoSrc)) {
            AVSResponse errResponse = new AVSResponse(null, "Play", this.channelConfig, null,
                    "Manifest path is not specified", "Manifest path is not specified", "KO",
                    null, -1, null, null, -1L);
            AVSException exception = new AVSException(errResponse, "Play");
            listener.onError(exception);
            return;
        }

        // The false flag marks an offline start for the media manager, as opposed to play's true.
        mediaManager.initListener(listener, false);
        this.listener = listener;
        this.fromBookmark = fromBookmark;
        mMaxPosition = currentMediaInfo != null ? currentMediaInfo.getBookmark() * 1000 : 0;
        PermissionsUtils.requestPlayPermissions(configurator.getParentView() == null ?
                null : configurator.getParentView().getContext());

        mediaManager.setEnableAvsAnalytics(Boolean.TRUE);

        HashMap<Object, String> finalMap = createLogContentInfo();
        logVideoEvent(LoggingEventType.DOWNLOADEDCONTENTVIEW, finalMap);


        // Offline playback needs no CDN lookup, so the playing state is set here before the player
        // starts.
        currentPlayingContent = getCurrentContent();
        currentPlayingType = ContentBO.PLAY_TYPE.PLAY_OFFLINE;
        currentPlayingVideoType = ContentBO.this.getType();
        isStoppingCurrentPlaying = false;

        // The push-download flag comes from the current content and is false without one.
        configurator.setPushDownload(currentContent != null && currentContent.isPushDownloadable());
        Timber.d("Playing Offline Video.");

        startPlayer(sessionId, configurator);
    }

    private void startPlayer(String sessionId, MMConfigurator configurator) {
        Timber.d("startPlayer() - videoSrc = " + videoSrc);
        // mMaxPosition is in milliseconds, so the player starts at the bookmark or at 0.
        long pos = fromBookmark ? mMaxPosition : 0;
        // Both streaming and offline playback are started with the VOD type.
        mediaManager.play(videoSrc, Content.Type.VOD.toString(), pos, configurator);
        SessionAPI sessionAPI = apiManager.getSessionAPI();
        int keepAliveTS = configManager.getKeepAlive();
        // Starts the session keep alive at the configured interval; stopContent and the
        // pending-stop replay stop it again.
        sessionManager.setKeepAliveTimeInterval(sessionId, sessionAPI, keepAliveTS, 0);
    }

    public void removePlayBackToken() {
        Set<String> keysToRemove = new HashSet<>();
        // The cookie key is passed with its trailing "=" to the session manager's removal.
        keysToRemove.add("playback_token=");
        sessionManager.removeCookies(keysToRemove);
    }

    public void pause() {
        mediaManager.pause();
    }

    public void resumePlayback() {
        mediaManager.resumePlayback();
    }

    public void resume() {
        mediaManager.resume();
    }

    public void stop(boolean onDestroy) {

        // On destroy the player is always stopped. Otherwise it is stopped only while something is
        // playing and no stop request is already waiting.
        if (onDestroy) {
            mediaManager.stop();
        } else if (currentPlayingType != ContentBO.PLAY_TYPE.UNDEFINED && !isStoppingCurrentPlaying) {
            mediaManager.stop();
        }
    }

    public void stopContent(int position,
                            int deltaThreshold,
                            boolean onPause,
                            boolean isPrimeTimeEligible,
                            String countryCode,
                            PlaybackType playbackType,
                            StopContentTrigger stopContentTrigger) {
        // The end-of-video and duration events are logged only for streaming playback; offline
        // playback has no VIDEOEND event here.
        if (currentPlayingType == ContentBO.PLAY_TYPE.PLAY_STREAMING) {
            HashMap<Object, String> finalMap = createLogContentInfo();
            finalMap.put(LoggingEventFields.PLAYBACKSTOPPOSITION, String.valueOf(position));
            finalMap.put(LoggingEventFields.TERMINATIONREASON, "USER");
            logVideoEvent(LoggingEventType.VIDEOEND, finalMap);

            logDurationEvent(deltaThreshold);
        }
        // Milliseconds become whole seconds by integer division. Example: position 125500 gives
        // bookmark 125.
        final int bookmark = position / 1000;
        final int deltaThresholdSecs = deltaThreshold / 1000;

        // Without network the stop cannot be reported. For streaming, the params are persisted so
        // checkPendingStopContent can send them later, and the listener is told the stop
        // completed.
        if (!isConnected()) {
            if (currentPlayingType != ContentBO.PLAY_TYPE.PLAY_OFFLINE) {
                configManager.persistContentParams();
            }
            // A pause keeps the playing state so the same content can be resumed or reported
            // later; a full stop clears it.
            if (!onPause) {
                currentPlayingContent = null;
                currentPlayingType = ContentBO.PLAY_TYPE.UNDEFINED;
                currentPlayingVideoType = "";
            }
            listener.onStopCompleted();
        } else if (currentPlayingType == ContentBO.PLAY_TYPE.PLAY_OFFLINE) {
            if (!onPause) {
                currentPlayingContent = null;
                currentPlayingType = ContentBO.PLAY_TYPE.UNDEFINED;
                currentPlayingVideoType = "";
            }
            listener.onStopCompleted();
        } else {
            final String userId = String.valueOf(userBO.getUserId());
            // Set before the request so a concurrent stop(false) does not stop the media manager a
            // second time.
            isStoppingCurrentPlaying = true;
            apiManager.getUserAPI().stopContent(
                    getCurrentContentId(),
                    currentPlayingVideoType,
                    getSection(),
                    bookmark,
                    deltaThresholdSecs,
                    null,
                    configManager,
                    userId,
                    countryCode,
                    stopContentTrigger,
                    playbackType,
                    productName,
                    productId,
                    ContentStopListener.create(
                            getCurrentContentId(),
                            getTitle(),
                            apiManager.getContentAPI(),
                            new MediaManagerListener() {
                                @Override
                                public void onStopCompleted() {
                                    stopCurrentContent(onPause, bookmark, deltaThresholdSecs, isPrimeTimeEligible);
                                }

                                @Override
                                public void onError(AVSException error) {
                                    // A failed "Stop" action on AVOD content is treated as a
                                    // completed stop.
                                    if ("Stop".equals(error.getAction())
                                            && "AVOD".equals(currentContent.getContentType())) {
                                        stopCurrentContent(onPause, bookmark, deltaThresholdSecs, isPrimeTimeEligible);
                                    } else {
                                        // Other failures persist the params for a later replay,
                                        // report the error and allow stops again.
                                        configManager.persistContentParams();
                                        listener.onError(error);
                                        isStoppingCurrentPlaying = false;
                                    }
                                }
                            }));
        }
        //stop keep alive
        sessionManager.stopKeepAlive();
    }

    public void destroyPlayer() {
        mediaManager.destroyPlayer();
    }

    private void stopCurrentContent(boolean onPause, int bookmark, int deltaThresholdSecs, boolean isPrimeTimeEligible) {
        // On a full stop, the playing state is cleared and any stored pending entry for that
        // content id is removed, because the server now has the bookmark.
        if (currentPlayingContent != null) {
            int contentId = currentPlayingContent.getContentId();

            if (!onPause) {
                currentPlayingContent = null;
                currentPlayingType = ContentBO.PLAY_TYPE.UNDEFINED;
                currentPlayingVideoType = "";

                dropStopContentParams(contentId);
            }
        }

        // update bookmark for current media info
        if (currentMediaInfo != null) {
            // Stores the reported bookmark in seconds, so a following play with fromBookmark
            // resumes from it.
            currentMediaInfo.setBookmark(bookmark);
        }

        listener.onStopCompleted();
        isStoppingCurrentPlaying = false;

        // The stop event is sent only for a full stop, not for a pause.
        if (!onPause) {
            logStopPlaybackEvent(deltaThresholdSecs, isPrimeTimeEligible);
        }
    }

    public boolean isConnected() {
        Context context = configManager.getContext();
        // Without a context the device is treated as offline, so reports are deferred or skipped.
        if (context == null) {
            return false;
        }

        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connMgr != null) {
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            // Connected means an active network exists and reports itself connected.
            isConnected = (activeNetwork != null && activeNetwork.isConnected());
        }
        return isConnected;
    }

    public void persistContentParams(SharedPreferences.Editor editor) {
        // Adds an entry only for non-offline playback that has no stored entry yet for the same
        // id, so repeated persists do not duplicate it. Example entry: id, video type, section,
        // title, position and delta threshold in ms, and the date in seconds.
        if (currentPlayingContent != null && currentPlayingType != ContentBO.PLAY_TYPE.PLAY_OFFLINE
                && findStopContentParams(currentPlayingContent.getContentId()) == null) {
            Date currentDate = new Date();
            JSONObject o = new JSONObject();
            try {
                o.put(CURRENT_CONTENT_ID, currentPlayingContent.getContentId());
                o.put(CURRENT_CONTENT_TYPE, currentPlayingVideoType);
                o.put(CURRENT_CONTENT_SECTION, getSection());
                o.put(CURRENT_CONTENT_TITLE, getTitle());
                o.put(CURRENT_CONTENT_POSITION, mediaManager.getPosition());
                o.put(CURRENT_CONTENT_DELTA_THRESHOLD, mediaManager.getDeltaThreshold());
                o.put(CURRENT_CONTENT_PARAMS_DATE, currentDate.getTime() / 1000);
                // Relies on stopContentJson having been loaded by an earlier connected
                // checkPendingStopContent.
                stopContentJson.put(o);
            } catch (JSONException ignored) { }
        }

        // Writes the whole array into the editor. The editor is not applied or committed here.
        persistAllContentParams(editor);
    }

    public void persistAllContentParams(SharedPreferences.Editor editor) {
        // Nothing is written while the array has not been loaded.
        if (stopContentJson != null) {
            String res = stopContentJson.toString();
            editor.putString(STOP_CONTENT_ARRAY, res);
        }
    }

    private boolean loadStopContentData() {
        String res = configManager.getSharedPrefString(STOP_CONTENT_ARRAY);

        // An empty stored string is read as an empty array.
        if (res.isEmpty()) {
            res = "[]";
        }

        try {
            stopContentJson = new JSONArray(res);
        } catch (JSONException e) {
            // On a parse failure stopContentJson stays null, so the next check tries to load it
            // again.
            return false;
        }

        return true;
    }

    private StopContentItem getFirstStopContentItem() {
        // Takes the first entry younger than one day. Older entries before it are skipped but kept
        // in the list.
        JSONObject json = getFirstStopContentItemJson();

        if (json == null) {
            return null;
        }

        StopContentItem stopContentItem = new StopContentItem();
        try {
            // Only the fields stored by persistContentParams are read; getInt and getLong throw
            // when a field is missing.
            stopContentItem.contentId = json.getInt(CURRENT_CONTENT_ID);
            stopContentItem.contentType = json.getString(CURRENT_CONTENT_TYPE);
            stopContentItem.contentSection = json.getString(CURRENT_CONTENT_SECTION);
            stopContentItem.contentTitle = json.getString(CURRENT_CONTENT_TITLE);
            stopContentItem.position = json.getLong(CURRENT_CONTENT_POSITION);
            stopContentItem.deltaThreshold = json.getInt(CURRENT_CONTENT_DELTA_THRESHOLD);
        } catch (JSONException je) {
            resetStopContentData();
            return null;
        }

        return stopContentItem;
    }

    // Returns the first stored entry younger than one day; clears the list if there is none.
    private JSONObject getFirstStopContentItemJson() {

        if (stopContentJson == null || stopContentJson.length() == 0) {
            return null;
        }

        JSONObject result = null;

        Date currentDate = new Date();

        try {
            for (int i = 0; i < stopContentJson.length(); i++) {
                result = stopContentJson.getJSONObject(i);
                long s = result.getLong(CURRENT_CONTENT_PARAMS_DATE);
                // Entries whose age is under 86400 seconds count as fresh. Example: stored at 1000
                // and now 87400 gives an age of 86400, which is skipped.
                if ((currentDate.getTime() / 1000 - s) < 24 * 60 * 60) {
                    break;
                }
                result = null;
            }
        } catch (JSONException je) {
            resetStopContentData();
            return null;
        }

        // When no entry is fresh, the whole list, stale entries included, is replaced by an empty
        // one and persisted.
        if (result == null) {
            resetStopContentData();
        }

        return result;
    }

    private void dropStopContentParams(int contentId) {
        if (stopContentJson == null || stopContentJson.length() == 0) {
            return;
        }

        try {
            for (int i = 0; i < stopContentJson.length(); i++) {
                JSONObject o = stopContentJson.getJSONObject(i);
                // Removes only the first entry with this id and persists straight away; later
                // duplicates are left in place.
                if (o.getInt(CURRENT_CONTENT_ID) == contentId) {
                    stopContentJson.remove(i);
                    configManager.persistContentParams();
                    return;
                }
            }
        } catch (JSONException je) {
            resetStopContentData();
        }
    }

    // Check if there are any content params for the given content id in the list
    // and return the data if found.
    private JSONObject findStopContentParams(int contentId) {
        if (stopContentJson == null || stopContentJson.length() == 0) {
            return null;
        }

        JSONObject result = null;

        try {
            for (int i = 0; i < stopContentJson.length(); i++) {
                result = stopContentJson.getJSONObject(i);
                if (result.getInt(CURRENT_CONTENT_ID) == contentId) {
                    break;
                }
                result = null;
            }
        } catch (JSONException je) {
            // After a reset, null is returned, so persistContentParams will add a fresh entry.
            resetStopContentData();
            return null;
        }

        return result;
    }

    private void resetStopContentData() {
        try {
            stopContentJson = new JSONArray("[]");
            // The empty list is persisted at once so the bad data is not loaded again.
            configManager.persistContentParams();
        } catch (JSONException je) { /* can never happen */ }
    }

    private Observable<Object> checkPendingStopContent() {
        // Runs on the computation scheduler and delivers completion on the Android main thread. It
        // never emits items, and any exception is logged and turned into completion, so
        // subscribers only ever see completion.
        return Observable.create(s -> {
            try {
                checkPendingStopContent(s);
            } catch (Exception e) { // no result on any error
                Timber.e(e);
                s.onCompleted();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends one pending stop report at a time. Each success drops that entry and recurses to the
     * next one. Completion is signalled when the list is empty or stale, when the device is
     * offline, or when a request fails, and the remaining entries are left for a later run.
     */
    private void checkPendingStopContent(Subscriber<Object> s) {
        if (!isConnected()) {
            s.onCompleted();
            return;
        }

        if (stopContentJson == null) {
            // The stored array is loaded on the first connected run only; later runs reuse the
            // in-memory array.
            if (!loadStopContentData()) {
                s.onCompleted();
                return;
            }
        }

        StopContentItem stopContentItem = getFirstStopContentItem();
        if (stopContentItem == null) {
            s.onCompleted();
            return;
        }

        final int contentId = stopContentItem.contentId;
        // Stored milliseconds become whole seconds. Example: position 45900 and delta threshold
        // 12000 give 45 and 12.
        final int bookmark = (int) stopContentItem.position / 1000;
        final int deltaThresholdSecs = stopContentItem.deltaThreshold / 1000;

        UserAPI userAPI = apiManager.getUserAPI();
        ContentAPI contentAPI = apiManager.getContentAPI();
        userAPI.stopContent(contentId, stopContentItem.contentType, stopContentItem.contentSection, bookmark, deltaThresholdSecs, null, configManager,
                stopContentItem.userId,
                stopContentItem.countryCode,
                stopContentItem.stopContentTrigger,
                stopContentItem.playbackType,
                stopContentItem.productName,
                stopContentItem.productId,
                ContentStopListener.create(contentId, stopContentItem.contentTitle, contentAPI, new MediaManagerListener() {
                    @Override
                    public void onStopCompleted() {
                        // A successful replay also clears the current playing state before the
                        // next entry is tried.
                        currentPlayingContent = null;
                        currentPlayingType = ContentBO.PLAY_TYPE.UNDEFINED;
                        currentPlayingVideoType = "";
                        dropStopContentParams(contentId);
                        checkPendingStopContent(s);
                    }

                    @Override
                    public void onError(AVSException error) {
                        // An error ends the chain. The failed entry stays stored and is retried on
                        // the next check.
                        Timber.e(error);
                        s.onCompleted();
                    }
                }));
        //stop keep alive
        sessionManager.stopKeepAlive();
    }

    public void trackSeekBarTouch(boolean down) {
        mediaManager.trackSeekBarTouch(down);
    }

    /**
     * Throws only when all four managers are null; if any one of them is set, the call passes.
     */
    private void checkManagers() {
        if (apiManager == null && configManager == null &&
                mediaManager == null && sessionManager == null) {

            throw new IllegalStateException("Need to set default managers first");
        }
    }

    private int daysForUpcomingContents() {
        String noOfDays = configManager.getProperty("DEFAULT_DAYS_FOR_UPCOMING_CONTENTS");

        // Returns -1 when the property is unset. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        return TextUtils.isEmpty(noOfDays) ? -1 : Integer.valueOf(noOfDays);
    }

    /**
     * Builds the custom data XML for the current content.
     */


    private String generateCustomData() {
        // Builds an Auth XML string holding the session cookie, current content id, an empty cpId,
        // the content type, the configured channel, a "streaming" license type and the JSESSIONID
        // cookie, appended in that order. It requires a non-null currentContent.
        StringBuilder customData = new StringBuilder();
        customData.append(XML_AUTH_OPEN);
        customData.append(XML_COOKIE_OPEN);
        customData.append(sessionManager.getCookie(AVS_COOKIE));
        customData.append(XML_COOKIE_CLOSE);

        customData.append(XML_CONTENTID_OPEN);
        customData.append(getCurrentContentId());
        customData.append(XML_CONTENTID_CLOSE);

        customData.append(XML_CPID_OPEN);
        customData.append(EMPTY_STRING);
        customData.append(XML_CPID_CLOSE);

        customData.append(XML_TYPE_OPEN);
        customData.append(currentContent.getContentType());
        customData.append(XML_TYPE_CLOSE);

        customData.append(XML_CHANNEL_OPEN);
        customData.append(channelConfig);
        customData.append(XML_CHANNEL_CLOSE);

        customData.append(XML_LICENSETYPE_OPEN);
        customData.append(STREAMING);
        customData.append(XML_LICENSETYPE_CLOSE);

        customData.append(XML_SESSION_OPEN);
        customData.append(sessionManager.getCookie(JSESSIONID));
        customData.append(XML_AUTH_CLOSE);

        return customData.toString();

    }


    public int getCurrentContentId() {
        // -1 stands for no content and is sent as is by the requests that use it.
        int currentContentId = -1;
        if (currentContent != null) {
            currentContentId = currentContent.getContentId();
        }
        return currentContentId;
    }

    private String getDeviceType() {
        String deviceType = configManager.getProperty("deviceType");

        // Never returns null; an unset property becomes "".
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "";
        }

        return deviceType;
    }


    public AVSPlayerApiDoc player() {
        return mediaManager.getPlayer();
    }

    /**
     * Used to retrieve externalContentID of current content
     *
     * @return the external ID for the content, or a {@code null} if
     * no content found
     */
    private String getExternalContentId() {
        String externalContentId = null;
        if (currentContent != null) {
            // A null or empty external id both give null.
            if (currentContent.getExternalContentId() != null &&
                    !TextUtils.isEmpty(currentContent.getExternalContentId())) {
                externalContentId = currentContent.getExternalContentId();
            }
        }
        return externalContentId;
    }

    private int getKeepAlive() {
        String keepAlive = configManager.getProperty("keepAliveTimeInterval");
        // Returns -1 when unset; a non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(keepAlive) ? -1 : Integer.valueOf(keepAlive);
    }

    /**
     * Returns the configured maximum number of results
     *
     * @return int maxResult, or -1 if not configured
     */
    private int getMaxResult() {
        String maxResult = configManager.getProperty("maxResults");
        return TextUtils.isEmpty(maxResult) ? -1 : Integer.valueOf(maxResult);
    }


    private String getSeparatorFromConfig() {
        String separator = configManager.getProperty("app.adv.tags.separator");
        // Falls back to "|" when no separator is configured.
        return TextUtils.isEmpty(separator) ? TAG_SEPARATOR : separator;
    }

    private String getUserAdvTags(String key) {

        String advTags = EMPTY_STRING;
        if (userBO.getCurrentUserProfile() != null) {
            UserData userData = userBO.getCurrentUserProfile().getUserProfileData();
            // Tags are returned only for a profile with user data whose notification data has the
            // personalized services flag set; otherwise the result is "".
            if (userData != null && userData.getNotificationData().isPersonalizedServicesFlag()) {
                if (key.equalsIgnoreCase(KEY_ADV_TAGS)) {
                    advTags = userBO.getCurrentUserProfile().getAdvTags();
                    Log.d(TAG, "Adv Tags: " + advTags);
                } else if (key.equalsIgnoreCase(KEY_GLOBAL_VAST_TAGS)) {
                    String globalTags = userBO.getCurrentUserProfile().getGlobalAdvTags();
                    Log.d(TAG, "Global Adv Tags [Key]: " + globalTags);
                    // Global tags hold profile-map keys joined by the separator. The separator is
                    // escaped before splitting because split reads it as a regex.
                    String[] globalAdvTags = globalTags.split(ESCAPE_CHAR + getSeparatorFromConfig());
                    List<String> globalAdvTagsValue = new ArrayList<>();

                    for (String item : globalAdvTags) {
                        // Each key is replaced by its profile-map value. Example: "a|b" with a
                        // mapped to x and b to y gives "x|y". A missing key adds null, which
                        // TextUtils.join writes as "null".
                        globalAdvTagsValue.add(userBO.getCurrentUserProfile().getProfileMap().get(item));
                    }
                    String joinedValueTags = TextUtils.join(getSeparatorFromConfig(), globalAdvTagsValue);
                    Log.d(TAG, "Global Adv Tags [Value]: " + joinedValueTags);
                    advTags = joinedValueTags;
                }
            }
        }

        // Any key other than the two tag keys leaves the result empty.
        return advTags;
    }

    private boolean isUpcomingContentsEnabled() {
        boolean isUpcomingContentEnabled = Boolean.FALSE;
        String enableUpcomingContent = configManager.getProperty("upcomingContentsEnabled");

        // "Y" or "true", in any case, enables upcoming contents; any other value, or none,
        // disables them.
        if (!TextUtils.isEmpty(enableUpcomingContent) && (enableUpcomingContent.equalsIgnoreCase("Y")
                || enableUpcomingContent.equalsIgnoreCase(Boolean.TRUE.toString()))) {
            isUpcomingContentEnabled = Boolean.TRUE;
        }

        return isUpcomingContentEnabled;
    }

    private void sortChapterAsc(List<Chapter> chapterList, final String sortType) {
        // Sorts in place in ascending order of the parsed time named by sortType. Null elements
        // and unknown sort types compare as equal.
        Collections.sort(chapterList, new Comparator<Chapter>() {
            @Override
            public int compare(Chapter a, Chapter b) {
                int comparision = 0;
                if (a != null && b != null) {
                    switch (sortType) {
                        case SORT_BY_ENDTIME:
                            comparision = findSmall(a.getEndTime(), b.getEndTime());
                            if (comparision == 0) {
                                comparision = findSmall(a.getEndTime(), b.getEndTime());
                            }
                            break;
                        case SORT_BY_STARTTIME:
                            comparision = findSmall(a.getStartTime(), b.getStartTime());
                            if (comparision == 0) {
                                comparision = findSmall(a.getStartTime(), b.getStartTime());
                            }
                            break;
                        default:
                    }
                }

                return comparision;
            }

            /**
             * <p> compares two date strings, start times or end times depending on sort type
             * @param a time from first object
             * @param b time from second object
             * @return int
             */
            private int findSmall(String a, String b) {
                // The pattern ends in a literal ".0", so a time such as "2020-01-01 10:00:00.0"
                // parses. A string in any other shape makes the comparison return -1.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0", Locale.getDefault());
                try {
                    return f.parse(a).compareTo(f.parse(b));
                } catch (ParseException e) {
                    Log.d(TAG, "findSmall: parse error " + e);
                }
                return -1;
            }
        });
    }

    private void sortSceneAsc(List<Scene> sceneList, final String sortType) {
        // Same ordering as sortChapterAsc, applied to scenes by start or end time.
        Collections.sort(sceneList, new Comparator<Scene>() {
            @Override
            public int compare(Scene a, Scene b) {
                int comparision = 0;
                if (a != null && b != null) {
                    switch (sortType) {
                        case SORT_BY_ENDTIME:
                            comparision = findSmall(a.getEndTime(), b.getEndTime());
                            if (comparision == 0) {
                                comparision = findSmall(a.getEndTime(), b.getEndTime());
                            }
                            break;
                        case SORT_BY_STARTTIME:
                            comparision = findSmall(a.getStartTime(), b.getStartTime());
                            if (comparision == 0) {
                                comparision = findSmall(a.getStartTime(), b.getStartTime());
                            }
                            break;
                        default:
                    }
                }

                return comparision;
            }

            /**
             * <p> compares two date strings, start times or end times depending on sort type
             * @param a time from first object
             * @param b time from second object
             * @return int
             */
            private int findSmall(String a, String b) {
                // Parses with the same fixed pattern as the chapter comparator; strings that fail
                // to parse compare as -1.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0", Locale.getDefault());
                try {
                    return f.parse(a).compareTo(f.parse(b));
                } catch (ParseException e) {
                    Log.d(TAG, "findSmall: parse error", e);
                }
                return -1;
            }

        });
    }

    public long getPlayerPosition() {
        return mediaManager.getPosition();
    }

    public void setAudio(int audioPid) {
        mediaManager.setAudio(audioPid);
    }

    public void setSubtitle(int subPid) {
    }

    public void setSubtitle(String language) {
        mediaManager.setSubtitle(language);
    }

    public List<String> getAudioList() {
        // Never returns null: a missing manager or list gives an empty list.
        List<String> audioList = mediaManager != null ? mediaManager.getAudioList() : null;
        return audioList != null ? audioList : new ArrayList<>(0);
    }

    public List<Subtitle> getSubtitleList() {
        // Subtitles come from the first variant only. Anything missing along the way returns an
        // immutable empty list.
        if (currentMediaInfo != null && currentMediaInfo.getVariantsList() != null &&
                !currentMediaInfo.getVariantsList().isEmpty() && currentMediaInfo.getVariantsList().get(0) != null
                && ((IVariant) currentMediaInfo.getVariantsList().get(0)).getSubtitlesLangList() != null) {
            return ((IVariant) currentMediaInfo.getVariantsList().get(0)).getSubtitlesLangList();
        }
        return Collections.emptyList();
    }

    /**
     * Returns the title of the media content.
     *
     * @return the title
     */
    private String getTitle() {
        // Returns "" when there is no current content; used for stored and reported stop params.
        return currentContent != null ? currentContent.getContentTitle() : "";
    }

    private String getType() {
        String contentType = "";

        // Example: "SVOD" or "AVOD" becomes "VOD", "LIVE" and "TRAILER" are kept, and no content
        // gives "".
        if (currentContent != null) {
            contentType = currentContent.getContentType();

            //Every type other than LIVE and TRAILER is sent as VOD
            if (!("LIVE".equals(contentType) ||
                    "TRAILER".equals(contentType))) {
                contentType = "VOD";
            }
        }

        return contentType;
    }

    public boolean isAVODContent() {
        // Requires a non-null current content.
        return "AVOD".equals(currentContent.getContentType());
    }

    public void forward(int amount) {
    }

    /**
     * Returns the section corresponding to the media content.
     *
     * @return the section corresponding to the media content
     */
    private String getSection() {
        // Returns "" when there is no current content; sent with live and replayed stop reports.
        return currentContent != null ? currentContent.getSection() : "";
    }

    private void logDurationEvent(Integer positionInMillis) {
        // Converts milliseconds to whole seconds by integer division. Example: 7800 gives "7".
        String position = String.valueOf(positionInMillis / 1000);

        HashMap<Object, String> finalMap = new HashMap<Object, String>();
        finalMap.put(LoggingEventFields.EVENTTYPE, LoggingEventType.VIDEOQUALITY.name());
        finalMap.put(LoggingEventFields.EVENTDURATION, position);

        loggingManager.logData(LoggingManagerImpl.LOGGING_VIDEO_QUALITY, finalMap);
    }

    public void seekTo(long position) {
        // Read before the start event is logged; the same position sets the fast forward ceiling
        // below.
        long currentPosition = mediaManager.getPosition();

        HashMap<Object, String> seekStart = createLogContentInfo();

        String pos = String.valueOf(mediaManager.getPosition());

        seekStart.put(LoggingEventFields.SEEKREQUESTPOSITION, pos);
        logVideoEvent(LoggingEventType.VIDEOSEEK, seekStart);

        // With no restriction, the request goes straight to the player.
        if (!isFastForwardBlocked(currentMediaInfo)) {
            mediaManager.seekTo(position);
        } else {
            Log.d("TAG", "Fast Forward is blocked");
            // The ceiling rises to the furthest point reached. Example: ceiling 60000 and current
            // 90000 give 90000. A request for 120000 then seeks to 90000, while a request for
            // 30000 goes to 30000.
            if (currentPosition > mMaxPosition) {
                mMaxPosition = currentPosition;
            }
            if (position < mMaxPosition) {
                mediaManager.seekTo(position);
            } else {
                mediaManager.seekTo(mMaxPosition);
            }
        }
        // The end event records the player position read right after the seek call, not the
        // requested position.
        HashMap<Object, String> seekEnd = createLogContentInfo();
        String endPos = String.valueOf(mediaManager.getPosition());
        seekEnd.put(LoggingEventFields.SEEKCOMPLETEPOSITION, endPos);
        logVideoEvent(LoggingEventType.VIDEOSEEK, seekEnd);
    }

    public static boolean isFastForwardBlocked(MediaInfo mediaInfo) {
        boolean blocked = false;

        // Any missing media info, content list, first item or additional data means seeking is not
        // restricted.
        if (mediaInfo == null || mediaInfo.getContentList() == null || mediaInfo.getContentList().isEmpty()
                || mediaInfo.getContentList().get(0) == null
                || ((IContent) mediaInfo.getContentList().get(0)).getAdditionalData() == null)
            return blocked;

        String additionalData = ((IContent) mediaInfo.getContentList().get(0)).getAdditionalData();

        try {
            // Malformed JSON or an absent key also leaves seeking unrestricted.
            blocked = new JSONObject(additionalData).optBoolean(FAST_FORWARD_BLOCKED, false);
        } catch (JSONException ex) {
            Log.d(TAG, "isFastForwardBlocked: " + ex);
        }

        return blocked;
    }

    /**
     * SAX handler that collects the value attribute of every condition element as a cue point.
     */
    private class Parser extends DefaultHandler {

        private List<String> cuePoints = new ArrayList<>();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            // Matches the element's local name, ignoring case; elements without a value attribute
            // add nothing.
            if (localName.equalsIgnoreCase(CONDITION)) {
                String value = attributes.getValue(VALUE);
                if (value != null) {
                    Log.d(TAG, "cuePoint: " + value);

                    cuePoints.add(value);
                }
            }

            // Runs for every element, not only condition elements, so the media manager receives
            // the growing list repeatedly.
            mediaManager.setCuePoints(cuePoints);
        }

        public List<String> getCuePoints() {
            return cuePoints;
        }
    }
}

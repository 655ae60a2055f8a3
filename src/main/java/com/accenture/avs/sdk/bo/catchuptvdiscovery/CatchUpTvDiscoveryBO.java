/*
 * Runs the catch-up TV discovery calls against the AVS content, channel and user APIs through one
 * shared singleton. Each call turns the JSON reply into SDK objects and passes them, or an
 * AVSException, to a ListenerCatchUpTvDiscovery. The simple calls (categories, channels, product,
 * ratings) each make one request and answer once from its callback. retrieveMediaInfo chains
 * requests: aggregated content details build a MediaInfo, then, depending on InfoType, the rights
 * check and pricing run, and FULL also starts favorite and rating lookups alongside them, all
 * writing into the shared currentMediaInfo. In FULL mode the three branches report through a
 * counter that calls the listener only after all three have finished, so per-retrieval state lives
 * in instance fields that each retrieveMediaInfo call resets.
 */
package com.accenture.avs.sdk.bo.catchuptvdiscovery;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.Category;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Content.InfoType;
import com.accenture.avs.sdk.objects.Content.Type;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.objects.SolutionOffer;
import com.accenture.avs.sdk.objects.Variant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance serves every caller, and the retrieval fields below belong to that instance,
 * so one retrieveMediaInfo run must end before another starts, or the counters and responses of
 * the two runs mix.
 */
public class CatchUpTvDiscoveryBO {

    /**
     * Log tag, the fully qualified class name.
     */
    private final static String TAG = CatchUpTvDiscoveryBO.class.getName();

    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * to a partly constructed object.
     */
    private static volatile CatchUpTvDiscoveryBO instance = null;

    /**
     * JSON field names read from AVS replies; so_id, cp_id, variantsList and solutionOfferList are
     * also written into the request bodies built for the rights and price calls.
     */
    private static final String KEY_CATEGORY_LIST = "categoryList";
    private static final String KEY_CONTENT_INFO = "contentInfo";
    private static final String KEY_VARIANTS_LIST = "variantsList";
    private static final String KEY_SOLUTION_OFFER_LIST = "solutionOfferList";
    private static final String KEY_BOOKMARK = "bookmark";
    private static final String KEY_CHANNEL_LIST = "channelList";
    private static final String KEY_SO_ID = "so_id";
    private static final String KEY_PRODUCT_DETAIL = "productDetail";
    private static final String KEY_CP_ID = "cp_id";
    private static final String KEY_TOTAL_VOTES = "totalVotes";
    private static final String KEY_USER_RATING = "userRating";
    private static final String KEY_AVERAGE_RATING = "averageRating";
    private static final String KEY_IS_LIKE = "isLike";

    /**
     * All three managers are fetched once in the constructor; checkManagers guards only api.
     */
    private APIManager api;
    private ConfigManager config;
    private UserBO mUserBO;

    /**
     * Categories from the last successful getCatchUpTvCategories, or whatever setCurrentCategories
     * last stored; null until either has run.
     */
    private List<Category> categoryList;

    /**
     * Passed as the first argument of every content API call here, and returned by getDeviceType
     * when no device type is configured.
     */
    private static final String EMPTY_STRING = "";

    /**
     * MediaInfo being assembled by the current retrieveMediaInfo: created in the details callback,
     * then updated by the rights, price, favorite and rating callbacks before it reaches the
     * listener.
     */
    private MediaInfo currentMediaInfo;
    /**
     * Number of FULL-mode tasks whose reply had result code OK; the listener receives no error
     * only when this reaches 3.
     */
    private int responseOKCounter;
    /**
     * Number of FULL-mode tasks that have finished (rights with price, favorite, rating), whatever
     * their outcome; reaching 3 triggers the single listener call.
     */
    private int taskCounter;

    /**
     * Last OK reply seen by callRetrieveMediaInfoCallback; it is the reply handed to the listener
     * at the end of a FULL run, even when some task failed.
     */
    private AVSResponse avsOKResponse;
    /**
     * KO reply of the rights check, kept apart from the other KO replies so it wins when the final
     * error is built.
     */
    private AVSResponse checkAggregatedContentRightsResponse;
    /**
     * Last non-null, non-OK reply recorded, used for the final error when the rights check itself
     * did not fail.
     */
    private AVSResponse avsKOResponse;
    /**
     * Action name paired with avsKOResponse and used as the AVSException label.
     */
    private String mAction;

    /**
     * Set when the rights check in a FULL run returned a non-OK reply; a transport failure on that
     * call does not set it.
     */
    private boolean isCheckAggregatedContentRightsKO;

    /**
     * Private, so getInstance is the only way to build one; takes the shared API, config and user
     * managers.
     */
    private CatchUpTvDiscoveryBO() {
        api = APIManager.getInstance();
        config = ConfigManager.getInstance();
        mUserBO = UserBO.getInstance();
    }

    /**
     * Double-checked locking: the unsynchronized first test avoids taking the lock once the
     * instance exists, and the second test inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static CatchUpTvDiscoveryBO getInstance() {
        if (instance == null) {
            synchronized (CatchUpTvDiscoveryBO.class) {
                if (instance == null) {
                    instance = new CatchUpTvDiscoveryBO();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by later
     * callers.
     */
    public List<Category> getCurrentCategories() {
        return this.categoryList;
    }

    public void setCurrentCategories(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Retrieves the catch up categories; the programs of each category are sorted by start time.
     */
    public void getCatchUpTvCategories(Integer pageNumber, Integer pageSize, Long startTime, Long endTime,
                                       String channelId, final ListenerCatchUpTvDiscovery listener) {
        // Throws IllegalStateException before any request when no APIManager is available.
        checkManagers();
        // Paging, time window and channel filter pass through unchanged; the channel and result
        // limits come from configuration and are -1 when unset.
        api.getContentAPI().getCatchUpTv(getMaxChannelResult(), getMaxResult(), startTime, endTime, pageNumber,
                pageSize, channelId, new BaseJsonListener() {
                    @Override
                    public void onSuccess(String requestName, AVSResponse response) {
                        // The result code is compared ignoring case, so ok and OK both take the
                        // success path.
                        if (response.getResultCode().equalsIgnoreCase("OK")) {
                            JSONObject result = response.getResult();
                            List<Category> listCategories = new ArrayList<>();

                            // A reply without categoryList is still a success and yields an empty
                            // list.
                            JSONArray categoryArray = result.optJSONArray(KEY_CATEGORY_LIST);
                            if (categoryArray != null) {
                                for (int i = 0; i < categoryArray.length(); i++) {
                                    Category category = new Category(categoryArray.optJSONObject(i));
                                    List<Program> programList = category.getProgramList();
                                    // Sorts each category's programs in place; a category with a
                                    // null or empty program list gets a fresh empty list instead.
                                    category.setProgramList(sortProgramsByStartTime(programList));
                                    listCategories.add(category);
                                }
                            }

                            // Stored before the listener runs, so getCurrentCategories already
                            // returns the new list inside onGetCatchUpTvCategoryCompleted.
                            setCurrentCategories(listCategories);
                            Log.d(TAG, "Get CatchUpTv Categories is OK.");
                            listener.onGetCatchUpTvCategoryCompleted(listCategories, response);
                        } else {
                            Log.d(TAG, "Get CatchUpTv Categories is KO.");
                            // A non-OK result code becomes an AVSException built from the reply
                            // and labelled GetCatchUpTV.
                            listener.onCatchUpTvDiscoveryError(new AVSException(response, "GetCatchUpTV"));
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Log.d(TAG, "Exception encountred while retrieving catchup tv categories. "
                                + exception.getMessage());
                        // Transport failures reach the same error callback as KO replies, wrapped
                        // without an action label.
                        listener.onCatchUpTvDiscoveryError(new AVSException(exception));
                    }
                });
    }

    /**
     * Retrieves the catch up channels for the region of the current user profile.
     */
    public void getCatchUpTvChannels(Long startTime, Long endTime, final ListenerCatchUpTvDiscovery listener) {
        checkManagers();
        // The region comes from the current user profile and is null when no profile is set; the
        // result limit is maxResults from configuration.
        api.getChannelAPI().getCatchUpTvChannelsList(getMaxResult(), startTime, endTime, getCurrentRegionId(),
                new BaseJsonListener() {
                    @Override
                    public void onSuccess(String requestName, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {
                            JSONObject result = response.getResult();
                            List<Channel> listChannels = new ArrayList<>();

                            // A missing channelList gives an empty list that is still reported as
                            // a success.
                            JSONArray channelArray = result.optJSONArray(KEY_CHANNEL_LIST);
                            if (channelArray != null) {
                                for (int i = 0; i < channelArray.length(); i++) {
                                    Channel channel = new Channel(channelArray.optJSONObject(i));
                                    listChannels.add(channel);
                                }
                            }
                            Log.d(TAG, "Get CatchUpTvChannels is OK.");
                            listener.onGetCatchUpTvChannelsCompleted(listChannels, response);
                        } else {
                            Log.d(TAG, "Get CatchUpTvChannels is KO.");
                            // The KO label here is GetCatchUpTVChannelsList, which lets the
                            // listener tell this failure apart from the categories call.
                            listener.onCatchUpTvDiscoveryError(new AVSException(response, "GetCatchUpTVChannelsList"));
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Log.d(TAG, "Exception encountred while retrieving catchup tv channels. "
                                + exception.getMessage());
                        listener.onCatchUpTvDiscoveryError(new AVSException(exception));
                    }
                });
    }

    /**
     * This method invokes the API GetAggregatedContentDetails and, depending on the info type,
     * CheckAggregatedContentRights, GetPrice, GetIsFavoriteContent and GetRating.
     *
     * @param program:
     *            The program that is currently on air
     * @param pin:
     *            the user PIN
     * @param geoLoc:
     *            the GeoIP location of the content
     */
    public void retrieveMediaInfo(InfoType infoType, Program onAirProgram, String pin, String geoLoc,
                                  final ListenerCatchUpTvDiscovery listener) {

        checkManagers();

        // Resets every per-retrieval field shared with the FULL aggregation before the first
        // request, so each run starts with zero tasks, no stored replies and no MediaInfo.
        taskCounter = 0;
        responseOKCounter = 0;
        isCheckAggregatedContentRightsKO = false;
        currentMediaInfo = null;
        avsOKResponse = null;
        avsKOResponse = null;
        checkAggregatedContentRightsResponse = null;
        // The details request is keyed by the program's content id, which is -1 when the program
        // is null.
        mAction = null;

        // Get Aggregated Content Details
        api.getContentAPI().getAggregatedContentDetails(EMPTY_STRING, String.valueOf(getContentIdOnAir(onAirProgram)),
                new BaseJsonListener() {

                    // On OK, parses content info and variants into SDK objects, builds the variant
                    // JSON that is later sent to the rights check, creates the MediaInfo and then
                    // branches on InfoType.
                    @Override
                    public void onSuccess(String requestName, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {
                            Log.d(TAG, "Get Aggregated Content Details is OK.");
                            JSONObject result = response.getResult();

                            // Create media info json
                            JSONObject mediaInfoJson = new JSONObject();

                            // Content Info
                            JSONArray contentInfoArray = result.optJSONArray(KEY_CONTENT_INFO);
                            // A missing contentInfo or variantsList array leaves the matching list
                            // empty rather than failing the call.
                            List<Content> contentInfo = new ArrayList<>();

                            // Variants
                            JSONArray variantsArray = result.optJSONArray(KEY_VARIANTS_LIST);
                            List<IVariant> listVariants = new ArrayList<>();
                            if (contentInfoArray != null) {
                                for (int i = 0; i < contentInfoArray.length(); i++) {
                                    contentInfo.add(new Content(contentInfoArray.optJSONObject(i)));
                                }
                            }

                            if (variantsArray != null) {
                                for (int i = 0; i < variantsArray.length(); i++) {
                                    listVariants.add(new Variant(variantsArray.optJSONObject(i)));
                                }
                            }

                            // Create Json to represent Variants List inside media info
                            JSONArray variantsArrayJson = new JSONArray();
                            // Builds {"variantsList":[{"cp_id":...}]} with one entry per variant
                            // that has a cp id; for example, three variants with one null cp id
                            // give two entries. Variants without a cp id stay in the MediaInfo but
                            // are left out of the rights request.
                            try {
                                for (IVariant variant : listVariants) {
                                    if (variant.getCpId() != null) {
                                        JSONObject variantJson = new JSONObject();
                                        variantJson.put(KEY_CP_ID, variant.getCpId());
                                        variantsArrayJson.put(variantJson);
                                    }
                                }
                                mediaInfoJson.put(KEY_VARIANTS_LIST, variantsArrayJson);

                            } catch (JSONException e) {
                                Log.d(TAG, "Exception occured while retrieving aggregated content details. "
                                        + e.getMessage());
                                listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, new AVSException(e,
                                        "GetAggregatedContentDetails"));
                            }

                            // The MediaInfo starts from the details reply; later steps replace its
                            // variants and add bookmark, favorite and rating data.
                            currentMediaInfo = new MediaInfo(contentInfo, listVariants);

                            // A null infoType is treated as MINIMAL and lands in the default
                            // branch, so RIGHTS and FULL are only reached with a non-null
                            // infoType, which the infoType.equals calls further on depend on.
                            InfoType mediaInfoType = infoType != null ? infoType : InfoType.MINIMAL;
                            Log.d(TAG, "INFOTYPE: " + infoType);
                            // Any InfoType other than RIGHTS and FULL ends the retrieval here,
                            // with only the details data.
                            switch (mediaInfoType) {
                                // get Media Info with content rights and prices
                                case RIGHTS:
                                    retrieveMediaInfo_RIGHTS(infoType, mediaInfoJson.toString(), pin, listener);
                                    break;
                                // get Media Info with all info (rights, price, favorite and user rating)
                                case FULL:
                                    // FULL receives the program's content id again and uses it for
                                    // the favorite and rating lookups.
                                    retrieveMediaInfo_FULL(infoType, getContentIdOnAir(onAirProgram),
                                            mediaInfoJson.toString(), pin, listener);
                                    break;
                                // get Media Info with aggregated content info only
                                default:
                                    Log.d(TAG, "RetreiveMediaInfo is OK.");
                                    listener.onRetrieveMediaInfoCompleted(response, currentMediaInfo, null);
                                    break;
                            }

                        } else {
                            Log.d(TAG, "Get Aggregated Content Details is KO.");
                            // A KO details reply ends the retrieval; currentMediaInfo is still
                            // null here because it is created only on the OK path.
                            listener.onRetrieveMediaInfoCompleted(response, currentMediaInfo, new AVSException(response,
                                    "GetAggregatedContentDetails"));
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Log.d(TAG, "Exception occured while retrieveing aggregated content details. "
                                + exception.getMessage());
                        // A transport failure is reported the same way, with no reply and a null
                        // MediaInfo, labelled GetAggregatedContentDetails.
                        listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, new AVSException(exception,
                                "GetAggregatedContentDetails"));
                    }
                });
    }

    /**
     * Get Product By Program details.
     */
    public void getProductByProgram(Program program, final ListenerCatchUpTvDiscovery listener) {
        checkManagers();

        // Looks up the products for the program's content id as type VOD; a null program sends -1.
        api.getContentAPI().getProductByContent(EMPTY_STRING, String.valueOf(getContentIdOnAir(program)), Type.VOD.toString(),
                new BaseJsonListener() {

                    @Override
                    public void onSuccess(String requestName, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {

                            JSONObject result = response.getResult();
                            List<Product> listProduct = new ArrayList<>();

                            // A missing productDetail array gives an empty product list that is
                            // still reported as a success.
                            JSONArray productDetails = result.optJSONArray(KEY_PRODUCT_DETAIL);
                            if (productDetails != null) {
                                for (int i = 0; i < productDetails.length(); i++) {
                                    listProduct.add(new Product(productDetails.optJSONObject(i)));
                                }
                            }

                            Log.d(TAG, "Get Product By Program is OK.");
                            listener.onGetProductByProgramCompleted(listProduct, response);
                        } else {
                            Log.d(TAG, "Get Product By Program is KO.");
                            listener.onCatchUpTvDiscoveryError(new AVSException(response, "GetProductByContent"));
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Log.d(TAG, "Exception encountred while retrieving product by program. "
                                + exception.getMessage());
                        listener.onCatchUpTvDiscoveryError(new AVSException(exception));
                    }
                });
    }

    /**
     * sets a rating to a catch up program
     *
     * @param program:
     *            program to set a rating for
     * @param rate:
     *            the rating to be set
     */
    public void setRatingOnProgram(Program program, int rate, final ListenerCatchUpTvDiscovery listener) {
        checkManagers();

        // Rates the program's content id as VOD content; a null program sends -1 as the id.
        api.getContentAPI().setRating(EMPTY_STRING, getContentIdOnAir(program), Type.VOD.toString(), rate, new BaseJsonListener() {
            @Override
            public void onSuccess(String requestName, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    // The org.json opt getters fill in missing fields: 0 for totalVotes and
                    // userRating, NaN for averageRating and an empty string for isLike, so the
                    // listener never receives null values from them.
                    JSONObject result = response.getResult();
                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);

                    Log.d(TAG, "Set Rating On Program is OK.");
                    listener.onSetRatingOnProgramCompleted(totalVotes, userRating, averageRating, isLike, response);
                } else {
                    Log.d(TAG, "Set Rating On Program is KO.");
                    listener.onCatchUpTvDiscoveryError(new AVSException(response, "SetRating"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountred while setting rating on program. " + exception.getMessage());
                listener.onCatchUpTvDiscoveryError(new AVSException(exception));
            }
        });
    }

    /**
     * sets a rating to a catch up channel
     *
     * @param channel:
     *            channel to set a rating for
     * @param rate:
     *            the rating to be set
     */
    public void setRatingOnChannel(Channel channel, int rate, final ListenerCatchUpTvDiscovery listener) {
        checkManagers();

        // Same flow as setRatingOnProgram, but keyed by the channel id with type CHANNEL; a null
        // channel or null id sends -1.
        api.getContentAPI().setRating(EMPTY_STRING, getChannelId(channel), Type.CHANNEL.toString(), rate, new BaseJsonListener() {
            @Override
            public void onSuccess(String requestName, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    JSONObject result = response.getResult();
                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);

                    Log.d(TAG, "Set Rating On Channel is OK.");
                    listener.onSetRatingOnChannelCompleted(totalVotes, userRating, averageRating, isLike, response);
                } else {
                    Log.d(TAG, "Set Rating On Channel is KO.");
                    listener.onCatchUpTvDiscoveryError(new AVSException(response, "SetRating"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountred while setting rating on channel. " + exception.getMessage());
                listener.onCatchUpTvDiscoveryError(new AVSException(exception));
            }
        });
    }

    /**
     * gets a rating from a catch up program
     */
    public void getRatingOnProgram(Program program, final ListenerCatchUpTvDiscovery listener) {
        checkManagers();

        // Reads the rating of the program's content id as VOD; missing fields default as in
        // setRatingOnProgram.
        api.getContentAPI().getRating(EMPTY_STRING, getContentIdOnAir(program), Type.VOD.toString(), new BaseJsonListener() {
            @Override
            public void onSuccess(String requestName, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    JSONObject result = response.getResult();
                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);

                    Log.d(TAG, "Get Rating On Program is OK.");
                    listener.onGetRatingOnProgramCompleted(totalVotes, userRating, averageRating, isLike, response);
                } else {
                    Log.d(TAG, "Get Rating On Program is KO.");
                    listener.onCatchUpTvDiscoveryError(new AVSException(response, "GetRating"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountred while retrieving rating on program. " + exception.getMessage());
                listener.onCatchUpTvDiscoveryError(new AVSException(exception));
            }
        });
    }

    /**
     * gets a rating from a catch up channel
     */
    public void getRatingOnChannel(Channel channel, final ListenerCatchUpTvDiscovery listener) {
        checkManagers();

        // Reads the channel rating with type CHANNEL, using the same -1 fallback as
        // setRatingOnChannel and the same field defaults.
        api.getContentAPI().getRating(EMPTY_STRING, getChannelId(channel), Type.CHANNEL.toString(), new BaseJsonListener() {
            @Override
            public void onSuccess(String requestName, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    JSONObject result = response.getResult();
                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);

                    Log.d(TAG, "Get Rating On Channel is OK.");
                    listener.onGetRatingOnChannelCompleted(totalVotes, userRating, averageRating, isLike, response);
                } else {
                    Log.d(TAG, "Get Rating On Channel is KO.");
                    listener.onCatchUpTvDiscoveryError(new AVSException(response, "GetRating"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountred while retrieving rating on channel. " + exception.getMessage());
                listener.onCatchUpTvDiscoveryError(new AVSException(exception));
            }
        });
    }

    /**
     * Only api is checked; config and mUserBO are used without a check.
     */
    private void checkManagers() {
        if (api == null) {
            throw new IllegalStateException("Need to set default api first");
        }
    }

    /**
     * Reads maxResults from configuration: unset or empty gives -1, otherwise the parsed number,
     * so "50" gives 50. A non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    private int getMaxResult() {
        String maxResult;
        maxResult = config.getProperty("maxResults");

        return TextUtils.isEmpty(maxResult) ? -1 : Integer.valueOf(maxResult);
    }

    /**
     * Same rule for avs.client.api.maxChannelResults: -1 when unset or empty, otherwise the parsed
     * integer.
     */
    private int getMaxChannelResult() {
        String maxChannelResult = config.getProperty("avs.client.api.maxChannelResults");

        return TextUtils.isEmpty(maxChannelResult) ? -1 : Integer.valueOf(maxChannelResult);
    }

    /**
     * Returns -1 when the channel or its id is null, so the rating calls still send a number.
     */
    private int getChannelId(Channel channel) {
        return channel != null && channel.getChannelId() != null ? channel.getChannelId() : -1;
    }

    /**
     * Returns -1 for a null program; this id feeds the details, product, rating and favorite
     * requests.
     */
    private int getContentIdOnAir(Program onAirProgram) {
        return onAirProgram != null ? onAirProgram.getContentId() : -1;
    }

    private String getDeviceType() {
        String deviceType = config.getProperty("deviceType");

        return TextUtils.isEmpty(deviceType) ? EMPTY_STRING : deviceType;
    }

    /**
     * Sorts the given list in place by start time and returns that same list; a null or empty
     * input returns a new empty list. Programs without a start time come first, so start times
     * [10, null, 5] become [null, 5, 10]. Collections.sort is stable, so programs with equal or
     * missing start times keep their input order.
     */
    private List<Program> sortProgramsByStartTime(List<Program> programList) {
        if (programList != null && !programList.isEmpty()) {
            Collections.sort(programList, new Comparator<Program>() {
                @Override
                public int compare(Program lhs, Program rhs) {
                    // When either side lacks a start time, a present time counts as greater, so
                    // nulls sort ahead of every timed program and two nulls compare as equal.
                    if (lhs.getStartTime() == null || rhs.getStartTime() == null) {
                        return lhs.getStartTime() != null ? 1 : (rhs.getStartTime() != null ? -1 : 0);
                    }
                    return lhs.getStartTime().compareTo(rhs.getStartTime());
                }
            });

            return programList;
        }
        return new ArrayList<>();
    }

    /**
     * Checks the content rights of the variants and fetches the prices of the solution offers that cannot be
     * watched yet.
     */
    private void retrieveMediaInfo_RIGHTS(final InfoType infoType, String mediaInfoJson, String pin,
                                          final ListenerCatchUpTvDiscovery listener) {
        // In FULL mode the whole rights-and-price chain counts as one of the three tasks: every
        // path out of it calls callRetrieveMediaInfoCallback once, with the rights reply when no
        // pricing is needed and with the price reply otherwise.
        checkManagers();

        // Check Aggregated Content Rights
        api.getUserAPI().checkAggregatedContentRights(mediaInfoJson, pin, Boolean.TRUE, null, null, null, null,
                new BaseJsonListener() {

                    @Override
                    public void onSuccess(String requestName, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {
                            Log.d(TAG, "Check Aggregated Content Rights is OK.");
                            JSONObject result = response.getResult();

                            // A missing bookmark reads as 0.
                            Integer bookmarkValue = result.optInt(KEY_BOOKMARK);
                            List<IVariant> variants = new ArrayList<>();
                            // Offers of variants the user cannot watch yet; only these are sent
                            // for pricing.
                            final List<SolutionOffer> listSolutionOfferWithCR_0 = new ArrayList<>();

                            JSONArray variantsArray = result.optJSONArray(KEY_VARIANTS_LIST);
                            if (variantsArray != null) {
                                for (int i = 0; i < variantsArray.length(); i++) {
                                    Variant variant = new Variant(variantsArray.optJSONObject(i));
                                    variants.add(variant);

                                    // Add all CR_0, we need to populate the price of these
                                    if (!variant.isCanWatch()) {
                                        // Every offer of a variant that cannot be watched is
                                        // collected, so an offer listed in two such variants
                                        // appears twice in the price request.
                                        for (SolutionOffer offer : variant.getSolutionOfferList()) {
                                            listSolutionOfferWithCR_0.add(offer);
                                        }
                                    }
                                }
                            }

                            // Update current media info
                            currentMediaInfo.setBookmark(bookmarkValue);
                            // The variants from the rights reply replace those taken from the
                            // details call, and prices are later merged into these.
                            currentMediaInfo.setVariantsList(variants);

                            // If the variant list contains at least one solution offer with CR_0 call get price for
                            // these
                            if (!listSolutionOfferWithCR_0.isEmpty()) {
                                // Create Json to represent Solution Offer List inside media info
                                JSONArray solutionOfferArrayJson = new JSONArray();
                                // Builds {"solutionOfferList":[{"so_id":...}]} for GetPrice,
                                // leaving out offers that have no so_id.
                                JSONObject Json = new JSONObject();
                                try {
                                    for (SolutionOffer offer : listSolutionOfferWithCR_0) {
                                        if (offer.getSoId() != null) {
                                            JSONObject solutionOfferJson = new JSONObject();
                                            solutionOfferJson.put(KEY_SO_ID, offer.getSoId());
                                            solutionOfferArrayJson.put(solutionOfferJson);
                                        }
                                    }

                                    Json.put(KEY_SOLUTION_OFFER_LIST, solutionOfferArrayJson);
                                } catch (JSONException e) {
                                    Log.d(TAG,
                                            "Exception occured while checking aggregated content rights. "
                                                    + e.getMessage());
                                    listener.onRetrieveMediaInfoCompleted(response, currentMediaInfo, new AVSException(
                                            e, "CheckAggregatedContentRights"));
                                }

                                // Get Price
                                api.getContentAPI().getPrice(EMPTY_STRING, Json.toString(), new BaseJsonListener() {

                                    @Override
                                    public void onSuccess(String requestName, AVSResponse response) {
                                        if (response.getResultCode().equalsIgnoreCase("OK")) {
                                            Log.d(TAG, "Get Price is OK.");
                                            //update the solution offer list in the variant list with the appropriate prices from Get Price
                                            JSONObject result = response.getResult();

                                            // A missing solutionOfferList leaves nothing to merge,
                                            // so the variants keep their unpriced offers.
                                            JSONArray solutionOfferArray = result.optJSONArray(KEY_SOLUTION_OFFER_LIST);
                                            List<SolutionOffer> listSolutionOfferWithGetPrice = new ArrayList<>();

                                            if (solutionOfferArray != null) {
                                                for (int i = 0; i < solutionOfferArray.length(); i++) {
                                                    listSolutionOfferWithGetPrice.add(new SolutionOffer(solutionOfferArray
                                                            .optJSONObject(i)));
                                                }
                                            }

                                            // check soId returned by Price against soId in listSolution_0 if there is a
                                            // match
                                            for (SolutionOffer offerPrice : listSolutionOfferWithGetPrice) {
                                                // Each priced offer is matched by so_id, ignoring
                                                // case, against every offer of every variant in
                                                // currentMediaInfo, including variants that can
                                                // already be watched. For example, if variant A
                                                // holds s1 and s2 and variant B holds s2, a priced
                                                // s2 replaces A's second offer and B's first.
                                                String soIdPrice = offerPrice.getSoId();

                                                for (IVariant variant : currentMediaInfo.getVariantsList()) {
                                                    // Walks by index so that a matching offer can be
                                                    // replaced in place with set.
                                                    for (int i = 0; i < variant.getSolutionOfferList().size(); i++) {
                                                        String soIdMinimal = variant.getSolutionOfferList().get(i)
                                                                .getSoId();

                                                        // The replacement offer takes its validity period,
                                                        // rental period and rights from the offer it
                                                        // replaces. Its price, currency, commerce model and
                                                        // type come from the GetPrice entry. It is built for
                                                        // every offer of every variant, but it is stored
                                                        // only when the ids match.
                                                        SolutionOffer solutionOfferWithPriceWithNullSubscribePeriod = new SolutionOffer(
                                                                variant.getSolutionOfferList().get(i).getValidityPeriod(),
                                                                variant.getSolutionOfferList().get(i).getRentalPeriod(),
                                                                offerPrice.getItemRecurringPrice(),
                                                                offerPrice.getItemPrice(),
                                                                offerPrice.getDiscountedRecurringPrice(),
                                                                offerPrice.getDiscountedPrice(), offerPrice.getSoId(),
                                                                variant.getSolutionOfferList().get(i).getRights(),
                                                                offerPrice.getPriceCategoryDescription(),
                                                                offerPrice.getCurrency(), offerPrice.getCommerceModel(),
                                                                offerPrice.getSolutionOfferType());

                                                        // if there is a match, replace the corresponding solution offer
                                                        // with CR_0 with a solution offer with price populated
                                                        if (soIdPrice.equalsIgnoreCase(soIdMinimal)) {
                                                            variant.getSolutionOfferList().set(i,
                                                                    solutionOfferWithPriceWithNullSubscribePeriod);
                                                        }
                                                    }
                                                }
                                            }

                                            // In FULL mode the price outcome is reported to the
                                            // counter as the result of the rights-and-price task;
                                            // otherwise the listener is answered directly.
                                            if (infoType.equals(InfoType.FULL)) {
                                                callRetrieveMediaInfoCallback(response, "GetPrice", listener);
                                            } else {
                                                listener.onRetrieveMediaInfoCompleted(response, currentMediaInfo, null);
                                            }
                                        } else {
                                            // In RIGHTS mode a KO price reply still returns the
                                            // MediaInfo with its new variants and bookmark, leaves
                                            // the offers unpriced, and adds a GetPrice error.
                                            Log.d(TAG, "Get Price is KO.");
                                            if (infoType.equals(InfoType.FULL)) {
                                                callRetrieveMediaInfoCallback(response, "GetPrice", listener);
                                            } else {
                                                listener.onRetrieveMediaInfoCompleted(response, currentMediaInfo,
                                                        new AVSException(response, "GetPrice"));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(HttpException exception) {
                                        Log.d(TAG,
                                                "Exception occured while retrieve price. " + exception.getMessage());
                                        // On a transport failure, FULL mode records a finished
                                        // task with no reply, which is counted neither as OK nor
                                        // as KO.
                                        if (infoType.equals(InfoType.FULL)) {
                                            callRetrieveMediaInfoCallback(null, "GetPrice", listener);
                                        } else {
                                            listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo,
                                                    new AVSException(exception, "GetPrice"));
                                        }
                                    }
                                });

                            } else {
                                // Nothing needs pricing, either because every variant can be
                                // watched or because the unwatchable ones carry no offers, so
                                // GetPrice is skipped and the rights reply ends the chain.
                                if (infoType.equals(InfoType.FULL)) {
                                    callRetrieveMediaInfoCallback(response, "CheckAggregatedContentRights", listener);
                                } else {
                                    listener.onRetrieveMediaInfoCompleted(response, currentMediaInfo, null);
                                }
                            }

                        } else {
                            Log.d(TAG, "Check Aggregated Content Rights is KO.");
                            // In FULL mode a KO rights reply goes to the counter under the
                            // CheckAggregatedContentRights action, which sets the flag that gives
                            // its error priority.
                            if (infoType.equals(InfoType.FULL)) {
                                callRetrieveMediaInfoCallback(response, "CheckAggregatedContentRights", listener);
                            } else {
                                listener.onRetrieveMediaInfoCompleted(response, currentMediaInfo, new AVSException(
                                        response, "CheckAggregatedContentRights"));
                            }
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Log.d(TAG,
                                "Exception occured while checking aggregated content rights. " + exception.getMessage());
                        if (infoType.equals(InfoType.FULL)) {
                            // A transport failure of the rights check counts as a finished task
                            // but does not set the rights flag, because no reply is passed.
                            callRetrieveMediaInfoCallback(null, "CheckAggregatedContentRights", listener);
                        } else {
                            listener.onRetrieveMediaInfoCompleted(null, currentMediaInfo, new AVSException(exception,
                                    "CheckAggregatedContentRights"));
                        }
                    }
                });
    }

    /**
     * Starts three tasks without waiting between them: the rights-and-price chain, the favorite
     * check and the rating lookup. The last two are keyed by productId, which holds the program's
     * content id. Each task reports once to callRetrieveMediaInfoCallback, and the listener is
     * called only after the third report, whatever order the reports arrive in.
     */
    private void retrieveMediaInfo_FULL(InfoType infoType, int productId, String mediaInfoJson, String pin,
                                        final ListenerCatchUpTvDiscovery listener) {
        // Get Media Info with rights and price
        retrieveMediaInfo_RIGHTS(infoType, mediaInfoJson, pin, listener);

        // Get Is Favorite Content
        api.getUserAPI().getIsFavoriteContent(productId, null, new BaseJsonListener() {
            @Override
            public void onSuccess(String requestName, AVSResponse response) {
                // An OK reply marks the content as a favorite, while a KO reply leaves the flag as
                // the MediaInfo had it. Either way the task is counted, so a KO here also makes
                // the final result carry a GetIsFavoriteContent error unless the rights check
                // failed.
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get Is Favorite Content is OK.");
                    currentMediaInfo.setFavorite(Boolean.TRUE);
                } else {
                    Log.d(TAG, "Get Is Favorite Content is KO.");
                }
                callRetrieveMediaInfoCallback(response, "GetIsFavoriteContent", listener);
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while checking if content is a favorite or not."
                        + exception.getMessage());
                // A transport failure counts as a finished task with no reply.
                callRetrieveMediaInfoCallback(null, "GetIsFavoriteContent", listener);
            }
        });

        // Get Rating
        api.getContentAPI().getRating(EMPTY_STRING, productId, Type.VOD.toString(), new BaseJsonListener() {

            @Override
            public void onSuccess(String requestName, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get Rating is OK.");
                    JSONObject result = response.getResult();
                    // Missing fields become 0 for the vote counts and NaN for the average, and are
                    // written into the MediaInfo as they are.
                    int totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    int userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);

                    currentMediaInfo.setTotalVotes(totalVotes);
                    currentMediaInfo.setUserRating(userRating);
                    currentMediaInfo.setAverageRating(averageRating);
                } else {
                    Log.d(TAG, "Get Rating is KO");
                }
                // Counted whether the reply is OK or KO, so the listener is not held back by a
                // failed rating lookup.
                callRetrieveMediaInfoCallback(response, "GetRating", listener);
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while getting the rate of item.");
                callRetrieveMediaInfoCallback(null, "GetRating", listener);
            }
        });
    }

    /**
     * Records one finished FULL task. A non-null OK reply raises the OK count and becomes
     * avsOKResponse. A non-null non-OK reply becomes the last KO reply together with its action,
     * and for the rights check it also sets the rights flag. A null reply from a transport failure
     * only raises the task count.
     */
    private void callRetrieveMediaInfoCallback(AVSResponse result, String action, ListenerCatchUpTvDiscovery listener) {
        taskCounter++;
        Log.d(TAG, "Finished task: " + taskCounter);
        if (result != null && result.getResultCode().equals("OK")) {
            responseOKCounter++;
            avsOKResponse = result;
        } else if (result != null) {
            if (action.equalsIgnoreCase("CheckAggregatedContentRights")) {
                isCheckAggregatedContentRightsKO = Boolean.TRUE;
                checkAggregatedContentRightsResponse = result;
            }
            mAction = action;
            // retrieve the last KO response
            avsKOResponse = result;
        }

        // all three tasks (rights/price, favorite, rating) have finished
        if (taskCounter == 3) {
            // Example: rights OK, favorite KO and rating OK give 3 tasks and 2 OKs, so the
            // listener gets the last OK reply, the MediaInfo and an error built from the favorite
            // reply labelled GetIsFavoriteContent. Had the rights check been KO, its reply and
            // label would be used instead, whichever task failed last.
            if (responseOKCounter == 3) {
                // no AVS error
                listener.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, null);
            } else {
                // if CheckAggregatedContentRights is KO
                if (isCheckAggregatedContentRightsKO) {
                    listener.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo,
                            new AVSException(checkAggregatedContentRightsResponse, "CheckAggregatedContentRights"));
                } else {
                    listener.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, new AVSException(
                            avsKOResponse, mAction));
                }
            }
            Log.d(TAG, "onRetrieveMediaInfo is called");
        }
    }

    /**
     * Returns null when there is no current user profile; otherwise returns that profile's region
     * id.
     */
    private Integer getCurrentRegionId() {
        Integer regionId = null;

        if (mUserBO.getCurrentUserProfile() != null) {
            regionId = mUserBO.getCurrentUserProfile().getRegionId();
        }
        return regionId;
    }
}

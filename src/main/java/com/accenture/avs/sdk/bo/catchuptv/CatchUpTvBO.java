/*
 * Finds the program on air in the current catch-up category at the session's timestamp, and runs
 * product and rating calls against that program's content id, reporting each result through
 * ListenerCatchUpTv. A full media-info retrieval starts three asynchronous calls: content rights,
 * favorite status and rating. Each call writes into currentMediaInfo and then reports to
 * callRetrieveMediaInfoCallback, which counts completions in shared fields and notifies the
 * listener when the third one arrives. The rights call may chain a price lookup for offers on
 * variants the user cannot watch, and it merges those prices into the stored rights. The retrieval
 * callbacks use currentMediaInfo directly, so it must be set before a retrieval starts.
 */
package com.accenture.avs.sdk.bo.catchuptv;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.Category;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.objects.SolutionOffer;
import com.accenture.avs.sdk.objects.Variant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatchUpTvBO {

    private final static String TAG = CatchUpTvBO.class.getName();

    /**
     * Used as the token of the price call and as the fallback value in getDeviceType.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Keys of the JSON result objects parsed below, and of the solution-offer request body built
     * for the price call.
     */
    private static final String KEY_PRODUCT_DETAIL = "productDetail";
    private static final String KEY_CP_ID = "cp_id";
    private static final String KEY_SO_ID = "so_id";
    private static final String KEY_BOOKMARK = "bookmark";
    private static final String KEY_VARIANTS_LIST = "variantsList";
    private static final String KEY_SOLUTION_OFFER_LIST = "solutionOfferList";
    private static final String KEY_TOTAL_VOTES = "totalVotes";
    private static final String KEY_USER_RATING = "userRating";
    private static final String KEY_AVERAGE_RATING = "averageRating";
    private static final String KEY_IS_LIKE = "isLike";
    private static final String KEY_CONTENT_INFO = "contentInfo";

    /**
     * api supplies the content and user API clients, session supplies the reference timestamp for
     * on-air lookups, and config supplies the deviceType property.
     */
    private final APIManager api;
    private final SessionManager session;
    private final ConfigManager config;

    /**
     * Number of sub-calls of the current full retrieval that have reported to
     * callRetrieveMediaInfoCallback; the listener is notified when it reaches 3. Together with the
     * fields below, it is reset at the start of every full retrieval.
     */
    private int taskCounter;
    /**
     * Number of those reports that carried a response with result code OK; only a count of 3 is
     * treated as full success.
     */
    private int responseOKCounter;

    /**
     * The last OK response seen, passed to the listener on both success and failure, so it can be
     * null when no call succeeded.
     */
    private AVSResponse avsOKResponse;
    /**
     * The last non-OK response, used to build the error when the rights call was not the one that
     * failed.
     */
    private AVSResponse avsKOResponse;
    /**
     * The rights call's KO response is stored separately so that it can take priority over later
     * KO responses, which overwrite avsKOResponse.
     */
    private AVSResponse checkAggregatedContentRightsResponse;

    /**
     * Set only when the rights call returns a KO response, and cleared when a full retrieval starts.
     */
    private boolean isCheckAggregatedContentRightsKO;

    /**
     * Name of the call that produced avsKOResponse, passed as the action of the resulting
     * AVSException.
     */
    private String mAction;

    /**
     * currentCategory supplies the program list that getOnAir scans; currentMediaInfo is the
     * object that the retrieval callbacks update in place and hand to the listener.
     */
    private Category currentCategory;
    private MediaInfo currentMediaInfo;

    public CatchUpTvBO(APIManager api, SessionManager session, ConfigManager config) {
        this.api = api;
        this.session = session;
        this.config = config;
    }

    public Category getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(Category currentCategory) {
        this.currentCategory = currentCategory;
    }

    public MediaInfo getCurrentMediaInfo() {
        return currentMediaInfo;
    }

    public void setCurrentMediaInfo(MediaInfo currentMediaInfo) {
        this.currentMediaInfo = currentMediaInfo;
    }

    /**
     * Scans the category's program list in order and returns the first program whose time window
     * contains the session timestamp. It returns null when the category, its program list or a
     * matching program is missing. Callers that need the content id go through getContentIdOnAir.
     */
    public Program getOnAir() {
        Program selectedProgram = null;
        if (this.currentCategory != null) {

            // Uses the session's timestamp rather than the device clock, so the result depends on
            // what SessionManager reports.
            long systemTime = session.getTimestamp();

            Log.d(TAG, "systemTime " + String.valueOf(systemTime));

            if (this.currentCategory.getProgramList() != null) {

                for (Program program : this.currentCategory.getProgramList()) {

                    Long startTime = program.getStartTime();
                    Long endTime = program.getEndTime();

                    // A program missing either bound can never match and is skipped.
                    if (startTime != null && endTime != null) {

                        // Both bounds are inclusive. With a timestamp of 1000 and programs
                        // [900,1000] then [1000,1100], the first one is chosen because the loop
                        // breaks on the first match.
                        if (systemTime >= startTime && systemTime <= endTime) {

                            selectedProgram = program;
                            break;
                        }
                    }
                }

                if (selectedProgram == null)
                    Log.d(TAG, "Get On-Air is KO\nselectedProgram is null.");
                else
                    Log.d(TAG, "Get On Air is OK");
            }

            else
                Log.d(TAG, "Get On-Air is KO\nprogramList is null.");
        }

        else
            Log.d(TAG, "Get On-Air is KO\ncurrent category is null.");

        return selectedProgram;
    }

    /**
     * Requests the products of the on-air content as VOD. The id is resolved when the call is
     * made, so the string "-1" is sent when nothing is on air.
     */
    public void getProductByOnAir(String token, final ListenerCatchUpTv callback) {

        api.getContentAPI().getProductByContent(token, Integer.toString(getContentIdOnAir()), Content.Type.VOD.toString(), new BaseJsonListener() {

            @Override
            public void onSuccess(String action, AVSResponse response) {

                // Result codes are compared ignoring case; any other code becomes an AVSException
                // tagged with the API name, delivered through onCatchUpTvError.
                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    JSONArray productDetailList = response.getResult().optJSONArray(KEY_PRODUCT_DETAIL);

                    List<Product> listProduct = new ArrayList<>();

                    // A missing productDetail array yields an empty list rather than null, so the
                    // listener always receives a list on success.
                    if(productDetailList != null){

                        for(int j = 0; j < productDetailList.length(); j++)
                            listProduct.add(new Product(productDetailList.optJSONObject(j)));
                    }

                    Log.d(TAG, "Get Product By On Air is OK");

                    callback.onGetProductByOnAirCompleted(listProduct, response);
                }
                else {

                    Log.d(TAG, "Get Product By On Air is KO");

                    callback.onCatchUpTvError(new AVSException(response, "GetProductByContent"));
                }
            }

            @Override
            public void onError(HttpException error) {

                Log.d(TAG, "Exception encountred while retrieving product by on air " + error.getMessage());

                callback.onCatchUpTvError(new AVSException(error));
            }
        });
    }

    /**
     * Submits the vote for the on-air content id, which is -1 when nothing is on air. On OK, the
     * reply is parsed exactly as in getRatingOnAir.
     */
    public void setRatingOnAir(String token, int vote, final ListenerCatchUpTv callback) {

        api.getContentAPI().setRating(token, getContentIdOnAir(), Content.Type.VOD.toString(), vote, new BaseJsonListener() {

            @Override
            public void onSuccess(String action, AVSResponse response) {

                if(response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Set Rating On Air is OK");

                    JSONObject result = response.getResult();

                    // optInt yields 0 and optDouble yields NaN for absent keys, so the values
                    // passed to the listener are never null, even though they are boxed.
                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);

                    callback.onSetRatingOnAirCompleted(totalVotes, userRating, averageRating, isLike, response);
                }
                else {

                    Log.d(TAG, "Set Rating On Air is KO");

                    callback.onCatchUpTvError(new AVSException(response, "SetRating"));
                }
            }

            @Override
            public void onError(HttpException error) {

                Log.d(TAG, "Exception encountred while setting rating on air " + error.getMessage());

                callback.onCatchUpTvError(new AVSException(error));
            }

        });
    }

    /**
     * Reads the rating of the on-air content and passes the totals, the user's vote, the average
     * and the like value to onGetRatingOnAirCompleted.
     */
    public void getRatingOnAir(String token, final ListenerCatchUpTv callback) {

        api.getContentAPI().getRating(token, getContentIdOnAir(), Content.Type.VOD.toString(), new BaseJsonListener() {

            @Override
            public void onSuccess(String action, AVSResponse response) {

                if(response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Get Rating On Air is OK");

                    JSONObject result = response.getResult();

                    Integer totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    Integer userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);
                    String isLike = result.optString(KEY_IS_LIKE);

                    callback.onGetRatingOnAirCompleted(totalVotes, userRating, averageRating, isLike, response);
                }
                else {

                    Log.d(TAG, "Get Rating On Air is KO");

                    callback.onCatchUpTvError(new AVSException(response, "GetRating"));
                }
            }

            @Override
            public void onError(HttpException error) {

                Log.d(TAG, "Exception encountred while retrieving rating on air " + error.getMessage());

                callback.onCatchUpTvError(new AVSException(error));
            }
        });
    }

    /**
     * Fetches the content rights and stores the bookmark and variants in currentMediaInfo. When
     * some variants are not watchable, it also fetches prices for their solution offers and merges
     * those prices into the stored rights. With InfoType FULL, every outcome is routed to
     * callRetrieveMediaInfoCallback exactly once; with any other type, the listener is called
     * directly.
     */
    private void retrieveMediaInfo_RIGHTS(final Content.InfoType infoType, String contentId, String contentType, final ListenerCatchUpTv callback) {
		
		api.getUserAPI().checkAggregatedContentRights(contentId, contentType, true, null, null, null, null, new BaseJsonListener() {

            @Override
            public void onSuccess(String action, AVSResponse response) {

                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Check Aggregated Content Rights is OK.");

                    // Get contents values

                    JSONObject result = response.getResult();

                    // bookmark is 0 when the key is absent.
                    Integer bookmark = result.optInt(KEY_BOOKMARK);

                    final List<SolutionOffer> tempSolutionOfferList = new ArrayList<>();

                    JSONArray variantsList = result.optJSONArray(KEY_VARIANTS_LIST);

                    List<IVariant> copyVariantsList = new ArrayList<>();

                    // Parse the content info ----------------------------------------------------------------------------------------------------------------------------------------

                    if (variantsList != null) {

                        for (int j = 0; j < variantsList.length(); j++) {

                            Variant tempVariant = new Variant(variantsList.optJSONObject(j));

                            copyVariantsList.add(tempVariant);

                            // Only offers attached to variants the user cannot watch are
                            // collected, because these are the only ones sent to the price call.
                            if (!tempVariant.isCanWatch()) {

                                for (SolutionOffer solutionOffer : tempVariant.getSolutionOfferList())
                                    tempSolutionOfferList.add(solutionOffer);
                            }
                        }
                    }

                    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------

                    // Update bookmark and variants list

                    currentMediaInfo.setBookmark(bookmark);

                    // The stored variants list is replaced with the newly parsed one, not merged
                    // with it.
                    currentMediaInfo.setVariantsList(copyVariantsList);

                    // -----------------------------------------------------------------------------------------------------------------------------------------------------------------

                    // Check if the tempSolutionOfferList is not empty

                    if (!tempSolutionOfferList.isEmpty()) {

                        // Call Get Price API - Start

                        JSONArray solutionOfferList = new JSONArray();

                        // The request body has the shape {"solutionOfferList":[{"so_id":id},...]},
                        // with one entry for each collected offer.
                        JSONObject contentInfo = new JSONObject();

                        try {

                            for (SolutionOffer solutionOffer : tempSolutionOfferList){

                                String soIdStr = solutionOffer.getSoId();

                                // Offers without an id are left out of the request, so the price
                                // reply cannot contain them.
                                if(soIdStr != null) {

                                    JSONObject soId = new JSONObject();

                                    soId.put(KEY_SO_ID, solutionOffer.getSoId());

                                    solutionOfferList.put(soId);
                                }
                            }

                            contentInfo.put(KEY_SOLUTION_OFFER_LIST, solutionOfferList);
                        }

                        catch (JSONException e) {

                            Log.d(TAG, "Exception occured while checking aggregated content rights. " + e.getMessage());

                            callback.onCatchUpTvError(new AVSException(e, "CheckAggregatedContentRights"));
                        }

                        // The price call is made with EMPTY_STRING as its token and the JSON text
                        // of contentInfo as its body.
                        api.getContentAPI().getPrice(EMPTY_STRING, contentInfo.toString(), new BaseJsonListener() {

                            @Override
                            public void onSuccess(String action, AVSResponse response) {

                                if (response.getResultCode().equalsIgnoreCase("OK")) {

                                    Log.d(TAG, "Get Price is OK.");

                                    // Get contents values

                                    JSONObject result = response.getResult();

                                    JSONArray solutionOfferArray = result.optJSONArray(KEY_SOLUTION_OFFER_LIST);

                                    List<SolutionOffer> solutionOfferList = new ArrayList<>();

                                    for (int k = 0; k < solutionOfferArray.length(); k++)
                                        solutionOfferList.add(new SolutionOffer(solutionOfferArray.optJSONObject(k)));

                                    // Add validity period, rental period and rights received with aggregated content rights into the solution offers received when retrieving the price.

                                    for (SolutionOffer solutionOfferPrice : solutionOfferList) {

                                        // Merges the price data into the rights. For each priced
                                        // offer, every offer slot of every variant in the content
                                        // rights list is rebuilt, taking the validity period,
                                        // rental period and rights from the stored offer and the
                                        // price, currency and commerce fields from the priced
                                        // offer. For example, a stored offer "A" with a 48-hour
                                        // rental and a priced offer "a" at 4.99 become one offer
                                        // "a" with both values.
                                        String idSolutionOffer = solutionOfferPrice.getSoId();

                                        for (IVariant variant : currentMediaInfo.getContentRightsList())
                                            for (int l = 0; l < variant.getSolutionOfferList().size(); l++) {

                                                String idSolutionOfferAggregatedContentRights = variant.getSolutionOfferList().get(l).getSoId();

                                                SolutionOffer solutionOfferTemp = new SolutionOffer(
                                                        variant.getSolutionOfferList().get(l).getValidityPeriod(),       // validity period
                                                        variant.getSolutionOfferList().get(l).getRentalPeriod(),         // rental period
                                                        solutionOfferPrice.getItemRecurringPrice(),                 // recurring price
                                                        solutionOfferPrice.getItemPrice(),                          // price
                                                        solutionOfferPrice.getDiscountedRecurringPrice(),           // recurring discount price
                                                        solutionOfferPrice.getDiscountedPrice(),                    // discount price
                                                        solutionOfferPrice.getSoId(),
                                                        variant.getSolutionOfferList().get(l).getRights(),               // rights
                                                        solutionOfferPrice.getPriceCategoryDescription(),
                                                        solutionOfferPrice.getCurrency(),
                                                        solutionOfferPrice.getCommerceModel(),
                                                        solutionOfferPrice.getSolutionOfferType()
                                                );

                                                // The ids are compared ignoring case, and the
                                                // matching slot is replaced at the same index, so
                                                // the order of the list is kept.
                                                if (idSolutionOffer.equalsIgnoreCase(idSolutionOfferAggregatedContentRights))
                                                    variant.getSolutionOfferList().set(l, solutionOfferTemp);
                                            }
                                    }

                                    // Both OK and KO price replies count as the rights task's
                                    // single report in FULL mode; outside FULL mode, a KO reply
                                    // reaches the listener as an AVSException tagged GetPrice.
                                    if (infoType.equals(Content.InfoType.FULL))
                                        callRetrieveMediaInfoCallback(response, "GetPrice", callback);
                                    else
                                        callback.onRetrieveMediaInfoCompleted(response, currentMediaInfo, null);
                                }

                                else {

                                    Log.d(TAG, "Get Price is KO");

                                    if (infoType.equals(Content.InfoType.FULL))
                                        callRetrieveMediaInfoCallback(response, "GetPrice", callback);
                                    else
                                        callback.onRetrieveMediaInfoCompleted(response, currentMediaInfo, new AVSException(response, "GetPrice"));
                                }
                            }

                            @Override
                            public void onError(HttpException error) {

                                Log.d(TAG, "Exception occured while retrieve price " + error.getMessage());

                                if (infoType.equals(Content.InfoType.FULL))
                                    callRetrieveMediaInfoCallback(null, "GetPrice", callback);
                                else
                                    callback.onRetrieveMediaInfoCompleted(null, currentMediaInfo, new AVSException(error, "GetPrice"));
                            }
                        });
                    }

                    else {

                        if (infoType.equals(Content.InfoType.FULL))
                            callRetrieveMediaInfoCallback(response, "CheckAggregatedContentRights", callback);
                        else
                            callback.onRetrieveMediaInfoCompleted(response, currentMediaInfo, null);
                    }
                }

                else {

					Log.d(TAG,"Check Aggregated Content Rights is KO.");
					

                    // On a rights KO, the listener first gets onCatchUpTvError and then also the
                    // completion path below, so it is notified twice for this one call.
                    callback.onCatchUpTvError(new AVSException(response, "CheckAggregatedContentRights"));

                    if (infoType.equals(Content.InfoType.FULL))
                        callRetrieveMediaInfoCallback(response, "CheckAggregatedContentRights", callback);

                    else
                        callback.onRetrieveMediaInfoCompleted(response, currentMediaInfo, new AVSException(response, "CheckAggregatedContentRights"));
                }
            }

            @Override
            public void onError(HttpException error) {

                Log.d(TAG, "Exception occured while checking aggregated content rights " + error.getMessage());

                // In FULL mode, an HTTP failure is reported with a null response, which the
                // aggregator counts as a finished task but neither as OK nor as KO.
                if (infoType.equals(Content.InfoType.FULL))
                    callRetrieveMediaInfoCallback(null, "CheckAggregatedContentRights", callback);
                else
                    callback.onRetrieveMediaInfoCompleted(null, currentMediaInfo, new AVSException(error));
            }
        });
    }

    /**
     * Resets the shared counters, then starts the rights, favorite and rating calls without
     * waiting between them. Their replies can arrive in any order, and completion is detected only
     * by callRetrieveMediaInfoCallback counting to 3.
     */
    private void retrieveMediaInfoFULL(String token, Content.InfoType infoType, String contentId, String contentType, final ListenerCatchUpTv callback) {

        // The reset must come before the calls start, or counts left over from an earlier
        // retrieval could reach 3 early and notify the listener with stale data.
        taskCounter = 0;
        responseOKCounter = 0;
        isCheckAggregatedContentRightsKO = false;
        avsOKResponse = null;
        avsKOResponse = null;
        checkAggregatedContentRightsResponse = null;
        mAction = null;

        retrieveMediaInfo_RIGHTS(infoType, contentId, contentType, callback);

        // GET IS FAVORITE CONTENT - START

        api.getUserAPI().getIsFavoriteContent(getCurrentContentId(), null, new BaseJsonListener() {

            @Override
            public void onSuccess(String action, AVSResponse response) {

                if (response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Get Is Favorite Content is OK.");

                    // favorite is only ever set to true here; a KO reply leaves the previous value
                    // in currentMediaInfo unchanged.
                    currentMediaInfo.setFavorite(true);
                }

                else
                    Log.d(TAG, "Get Is Favorite Content is KO.");

                // Every path of this listener reports exactly once, which the count of three tasks
                // relies on.
                callRetrieveMediaInfoCallback(response, "GetIsFavoriteContent", callback);
            }

            @Override
            public void onError(HttpException error) {

                Log.d(TAG, "Exception encountered while checking if content is a favorite or not." + error.getMessage());

                callRetrieveMediaInfoCallback(null, "GetIsFavoriteContent", callback);
            }
        });

        // GET IS FAVORITE CONTENT - END

        // GET RATE - START

        api.getContentAPI().getRating(token, getCurrentContentId(), Content.Type.VOD.toString(), new BaseJsonListener() {

            @Override
            public void onSuccess(String action, AVSResponse response) {

                if(response.getResultCode().equalsIgnoreCase("OK")) {

                    Log.d(TAG, "Get Rating is OK");

                    JSONObject result = response.getResult();

                    // On OK, the rating totals are written into currentMediaInfo; on KO or an HTTP
                    // error, the earlier values are kept.
                    int totalVotes = result.optInt(KEY_TOTAL_VOTES);
                    int userRating = result.optInt(KEY_USER_RATING);
                    Double averageRating = result.optDouble(KEY_AVERAGE_RATING);

                    currentMediaInfo.setTotalVotes(totalVotes);
                    currentMediaInfo.setUserRating(userRating);
                    currentMediaInfo.setAverageRating(averageRating);
                }

                else
                    Log.d(TAG, "Get Rating is KO");

                callRetrieveMediaInfoCallback(response, "GetRating", callback);
            }

            @Override
            public void onError(HttpException error) {

                Log.d(TAG, "Exception encountered while getting the rate of item.");

                callRetrieveMediaInfoCallback(null, "GetRating", callback);
            }

        });

        // GET RATE - END
    }

    /**
     * Returns the on-air program's content id, or -1 when nothing is on air or the id is negative.
     * An id of 0 is returned as is. getOnAir is evaluated up to three times, rescanning the
     * program list each time.
     */
    private int getContentIdOnAir() {

        if(getOnAir() != null) {

            if (getOnAir().getContentId() > -1)
                return getOnAir().getContentId();
            else
                return -1;
        }

        else
            return -1;
    }

    private int getCurrentContentId() {
        throw new RuntimeException("Disabled. Provide ContentBO dependency, don't use singleton.");
    }

    /**
     * Records one finished sub-call of a full retrieval. An OK response raises responseOKCounter
     * and becomes avsOKResponse; any other non-null response becomes avsKOResponse, and mAction is
     * set to the name of that call. On the third report, it notifies the listener once, either
     * with success or with an error built from the stored KO state.
     */
    private void callRetrieveMediaInfoCallback(AVSResponse response, String action, ListenerCatchUpTv callback) {

        taskCounter++;

        Log.d(TAG, "Finished task: " + taskCounter);

        // A null response, from an HTTP error, only advances taskCounter. If every failure was an
        // HTTP error, avsKOResponse and mAction stay null in the error that is built.
        if (response != null && response.getResultCode().equals("OK")) {

            responseOKCounter++;

            avsOKResponse = response;
        } else if (response != null) {

            if (action.equalsIgnoreCase("CheckAggregatedContentRights")) {

                isCheckAggregatedContentRightsKO = true;

                checkAggregatedContentRightsResponse = response;
            }

            mAction = action;

            avsKOResponse = response;
        }

        // RETRIEVE FULL CONTENT INFO - START

        if(taskCounter == 3) {

            // Example: rights OK, favorite KO and rating OK give taskCounter 3 and
            // responseOKCounter 2, with no rights KO recorded. The error is then built from the
            // favorite response with the action GetIsFavoriteContent, and the OK response that
            // arrived last is passed along with it.
            if(responseOKCounter == 3) {

                setCurrentMediaInfo(currentMediaInfo);

                callback.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, null);
            }

            else {

                // A rights failure takes priority over any other KO response. Otherwise mAction is
                // the name of the last KO call. In both cases the response passed is the last OK
                // one, which may be null.
                if(isCheckAggregatedContentRightsKO)
                    callback.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, new AVSException(checkAggregatedContentRightsResponse, "CheckAggregatedContentRights"));

                else
                    callback.onRetrieveMediaInfoCompleted(avsOKResponse, currentMediaInfo, new AVSException(avsKOResponse, mAction));
            }
        }

        // -----------------------------------------------------------------------------------------------------------------------------------------------------------------

        Log.d(TAG,"onRetrieveMediaInfo is called.");
    }

    /**
     * Retrieve the device type set in the config.
     *
     * @return The device type.
     */
    private String getDeviceType(){

        // The value is read from the deviceType property of the config.
        String deviceType = config.getProperty("deviceType");

        // Both a null property and an empty property become EMPTY_STRING, so this method never
        // returns null.
        if(TextUtils.isEmpty(deviceType))
            deviceType = EMPTY_STRING;

        return deviceType;
    }
}

/*
 * Provides one shared entry point that sends VLC channel, program, product and rating requests
 * through the API manager and turns each reply into a single callback on a
 * ListenerVLCDiscoveryGeneric. Most request methods follow the same path: check the program or
 * channel argument, derive a numeric id with the private id helpers, issue the call, then either
 * parse the JSON result into SDK objects for the matching completed callback or wrap the KO
 * response or HTTP exception in an AVSException for the generic error callback. In the methods
 * that guard against a null argument, no request is sent and a locally built KO response goes to
 * the same error callback instead. The instance keeps the configured channel property read at
 * construction and a caller-supplied channel list that it only stores and hands back.
 */
package com.accenture.avs.sdk.bo.vlcdiscovery;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.objects.Variant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the VLC related AVS API calls and maps their responses to
 * {@link ListenerVLCDiscoveryGeneric} callbacks.
 */
public class VLCDiscoveryBO {
    /**
     * Passed as the first argument of the product and rating calls, and used by getDeviceType as
     * the fallback when no device type is configured.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Keys read from the result object of successful replies; a missing key yields the org.json
     * default of the opt method used: an empty string, 0, NaN, or a null array that becomes an
     * empty list.
     */
    private static final String KEY_COMMERCE_MODEL = "commerceModel";
    private static final String KEY_USER_RATING = "userRating";
    private static final String KEY_CHANNEL_LIST = "channelList";
    private static final String KEY_PRODUCT_DETAIL = "productDetail";
    private static final String KEY_AVERAGE_RATING = "averageRating";
    private static final String KEY_TOTAL_VOTES = "totalVotes";
    private static final String KEY_ISLIKE = "isLike";
    private static final String KEY_CONTENT_INFO = "contentInfo";
    private static final String KEY_VARIANTS_LIST = "variantsList";
    /**
     * The fully qualified class name is the log tag for every debug message in this class.
     */
    private static final String TAG = VLCDiscoveryBO.class.getName();
    /**
     * Declared volatile so that a thread seeing a non-null reference in the unlocked first check
     * of getInstance also sees a fully constructed object.
     */
    private static volatile VLCDiscoveryBO instance;
    /**
     * Read once when the singleton is built, so later changes to the channel configuration
     * property are not picked up; it is copied into every locally built KO response.
     */
    private String channelFromConfig;
    /**
     * Held only for the setter and getter; none of the request methods read or update it, and it
     * stays null until setCurrentChannels is called.
     */
    private List<Channel> currentChannels;

    //private constructor
    private VLCDiscoveryBO() {
        // Runs only inside the locked block of getInstance, so this configuration lookup happens
        // once for the life of the singleton.
        channelFromConfig = ConfigManager.getInstance().getProperty("channel");
    }

    /**
     * Singleton instance of {@link VLCDiscoveryBO}
     *
     * @return single instance of {@link VLCDiscoveryBO}
     */
    public static VLCDiscoveryBO getInstance() {
        // The unlocked first check keeps the common path cheap once the instance exists.
        if (instance == null) {
            synchronized (VLCDiscoveryBO.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new VLCDiscoveryBO();
                }
            }
        }

        return instance;
    }

    /**
     * Stores the reference as given, without copying, so later changes the caller makes to the
     * list show through getCurrentChannels; no lock guards this field.
     */
    public void setCurrentChannels(List<Channel> currentChannels) {
        this.currentChannels = currentChannels;
    }

    /**
     * Returns null if no list has been set yet.
     */
    public List<Channel> getCurrentChannels() {
        return currentChannels;
    }

    /**
     * Get the authorisation object for a requested VLC program.
     *
     * @param program  requested program
     * @param token    the security token
     * @param listener listener which is invoked third party app on completion of
     *                 API call.
     */
    public void checkProgramRights(Program program,
                                   String token,
                                   final ListenerVLCDiscoveryGeneric listener) {
        // A null program skips the network call and goes straight to the locally built KO error
        // below.
        if (program != null) {
            // The channel id comes from parsing the program's string channel id, so a missing or
            // non-numeric value is sent as -1; the program's cpId and the VLC content type go
            // alongside it, and the remaining optional arguments are null.
            APIManager.getInstance().getUserAPI().checkContentRights(null, getChannelIdFromProgram(program),
                    program.getCpId(), Content.Type.VLC.toString(),
                    token, null, null, null, null, null, new BaseJsonListener() {
                @Override
                public void onSuccess(String requestTag, AVSResponse result) {
                    // The result code is compared case-insensitively with OK; any other code,
                    // including KO, is reported through the error callback.
                    if (result.getResultCode().equalsIgnoreCase("OK")) {
                        Log.d(TAG, "Check Program Rights is OK.");
                        JSONObject jsonObject = result.getResult();
                        // optString gives an empty string when commerceModel is absent, so the
                        // listener gets an empty string rather than null.
                        String commerceModel = jsonObject.optString(KEY_COMMERCE_MODEL);
                        // The full response is passed too, so the listener can read fields beyond
                        // the commerce model.
                        listener.onCheckProgramRightsCompleted(result, commerceModel);
                    } else {
                        Log.d(TAG, "Check Program Rights is KO.");
                        // The operation name CheckProgramRights matches the one used in the
                        // HTTP-error and null-program branches, so all three failure paths are
                        // labelled alike.
                        listener.onVLCDiscoveryGenericError(new AVSException(result, "CheckProgramRights"));
                    }
                }

                @Override
                public void onError(HttpException e) {
                    // Transport failures are logged and converted to an AVSException; no retry is
                    // made.
                    Log.d(TAG, "Exception encountered while checking program rights." + e.getLocalizedMessage());
                    AVSException exception = new AVSException(e, "CheckProgramRights");
                    listener.onVLCDiscoveryGenericError(exception);
                }
            });
        } else {
            Log.d(TAG, "Check Program Rights is KO.");
            // errMsg is a local variable in each guard branch. It only carries the message into the
            // response built just below, so nothing should read it later.
            String errMsg = "Empty program";
            // Builds a KO response locally so the caller gets the same error callback type as for
            // a server refusal, with the configured channel from construction in third position.
            AVSResponse result = new AVSResponse(null,
                    "CheckProgramRights",
                    channelFromConfig,
                    null,
                    errMsg,
                    errMsg,
                    "KO", null, -1, null, null, -1L);
            // The error is delivered directly from this call, before the method returns.
            listener.onVLCDiscoveryGenericError(new AVSException(result, "CheckProgramRights"));
        }

    }

    /**
     * Get additional information for requested VLC program e.g. programs in
     * channel, variants for the program
     *
     * @param program  requested program
     * @param token    the security token
     * @param listener listener which is invoked third party app on completion of
     *                 API call.
     */
    public void getProgramExtraInfo(Program program,
                                    String token,
                                    final ListenerVLCDiscoveryGeneric listener) {
        // Same null-program guard as checkProgramRights.
        if (program != null) {
            // The content id is sent as a string, so a missing or negative id travels as "-1".
            APIManager.getInstance().getContentAPI().getAggregatedContentDetails(
                    token, String.valueOf(getCurrentContentId(program)),
                    new BaseJsonListener() {
                        @Override
                        public void onSuccess(String requestTag, AVSResponse result) {
                            if (result.getResultCode().equalsIgnoreCase("OK")) {
                                Log.d(TAG, "Get Program Extra Info is OK.");
                                JSONObject jsonObject = result.getResult();
                                // contentInfo entries become Program objects in reply order; a
                                // missing array leaves the list empty rather than null.
                                JSONArray jsonArray = jsonObject.optJSONArray(KEY_CONTENT_INFO);
                                List<Program> contentList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int count = 0; count < jsonArray.length(); count++) {
                                        contentList.add(new Program(jsonArray.optJSONObject(count)));
                                    }
                                }
                                // The same local variable is reused for the variants array, so the
                                // program list has to be built before this reassignment.
                                jsonArray = jsonObject.optJSONArray(KEY_VARIANTS_LIST);
                                List<Variant> variantList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int count = 0; count < jsonArray.length(); count++) {
                                        if (jsonArray != null) {
                                            variantList.add(new Variant(jsonArray.optJSONObject(count)));
                                        }
                                    }
                                }
                                // Both lists are passed even when empty; for example, a reply with
                                // three contentInfo entries and no variantsList gives a three-item
                                // program list and an empty variant list.
                                listener.onGetProgramExtraInfoCompleted(result, contentList, variantList);
                            } else {
                                Log.d(TAG, "Get Program Extra Info is KO.");
                                listener.onVLCDiscoveryGenericError(new AVSException(result,
                                        "GetProgramExtraInfo"));
                            }
                        }

                        @Override
                        public void onError(HttpException e) {
                            Log.d(TAG, "Exception encountered while retrieving program extra info." + e.getLocalizedMessage());
                            AVSException exception = new AVSException(e,
                                    "GetProgramExtraInfo");
                            listener.onVLCDiscoveryGenericError(exception);

                        }
                    });
        } else {
            Log.d(TAG, "Get Program Extra Info is KO.");
            String errMsg = "Empty program";
            // No request is sent for a null program; a local KO response labelled
            // GetProgramExtraInfo is reported instead.
            AVSResponse result = new AVSResponse(null,
                    "GetProgramExtraInfo",
                    channelFromConfig,
                    null,
                    errMsg,
                    errMsg,
                    "KO", null, -1, null, null, -1L);
            listener.onVLCDiscoveryGenericError(new AVSException(result,
                    "GetProgramExtraInfo"));
        }
    }

    /**
     * Get list of VLC channels.
     *
     * @param listener listener which is invoked third party app on completion of
     *                 API call.
     */
    public void getVLCChannels(final ListenerVLCDiscoveryGeneric listener) {
        // This call takes no input, so unlike the other request methods it has no local KO branch;
        // each outcome comes from the reply or from the HTTP error.
        APIManager.getInstance().getChannelAPI().getVLCList(new BaseJsonListener() {
            @Override
            public void onSuccess(String requestTag, AVSResponse result) {
                if (result.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get VLC Channels is OK.");
                    JSONObject jsonObject = result.getResult();
                    // Channels are read from channelList, and an absent array gives the listener
                    // an empty list; the parsed list is not stored in currentChannels.
                    JSONArray jsonArray = jsonObject.optJSONArray(KEY_CHANNEL_LIST);
                    List<Channel> vlcChannelList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int count = 0; count < jsonArray.length(); count++) {
                            vlcChannelList.add(new Channel(jsonArray.optJSONObject(count)));
                        }
                    }
                    listener.onGetVLCChannelsCompleted(result, vlcChannelList);
                } else {
                    Log.d(TAG, "Get VLC Channels is KO.");
                    listener.onVLCDiscoveryGenericError(new AVSException(result,
                            "GetVLCChannels"));
                }
            }

            @Override
            public void onError(HttpException e) {
                Log.d(TAG, "Exception encountered while retrieving VLC channels." + e.getLocalizedMessage());
                AVSException exception = new AVSException(e,
                        "GetVLCChannels");
                listener.onVLCDiscoveryGenericError(exception);

            }
        });
    }

    /**
     * Retrieves VLC program data associated with the specified channel between
     * the start and end dates.
     *
     * @param channel   the channel associated with the requested program data
     * @param startDate start date of the program data
     * @param endDate   end date of the program data
     * @param token     the security token
     * @param listener  listener which is invoked third party app on completion of
     *                  API call.
     */
    public void getVLCProgramData(Channel channel,
                                  long startDate,
                                  Long endDate,
                                  String token,
                                  final ListenerVLCDiscoveryGeneric listener) {
        // A null channel is reported locally as an empty-channel error without any request.
        if (channel != null) {
            // The channel id is sent as a string, with a null or negative id becoming "-1";
            // startDate is a primitive while endDate is a boxed Long passed on unchanged, so a
            // null end date reaches the channel API as null.
            APIManager.getInstance().getChannelAPI()
                    .getVLCProgramData(String.valueOf(getCurrentChannelId(channel)), startDate,
                            endDate, token, new BaseJsonListener() {
                        @Override
                        public void onSuccess(String requestTag, AVSResponse result) {
                            if (result.getResultCode().equalsIgnoreCase("OK")) {
                                Log.d(TAG, "Get VLC Program Data is OK.");
                                JSONObject jsonObject = result.getResult();
                                // The program data reply is parsed from the same channelList key
                                // as getVLCChannels, so the listener receives Channel objects, not
                                // Program objects.
                                JSONArray jsonArray = jsonObject.optJSONArray(KEY_CHANNEL_LIST);
                                List<Channel> channelList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int count = 0; count < jsonArray.length(); count++) {
                                        channelList.add(new Channel(jsonArray.optJSONObject(count)));
                                    }
                                }
                                // The list may be empty when the reply carries no channelList
                                // array.
                                listener.onGetVLCProgramDataCompleted(result, channelList);
                            } else {
                                Log.d(TAG, "Get VLC Program Data is KO.");
                                listener.onVLCDiscoveryGenericError(new AVSException(result,
                                        "GetVLCProgramData"));
                            }
                        }

                        @Override
                        public void onError(HttpException e) {
                            Log.d(TAG, "Exception encountered while retrieving VLC program data." + e.getLocalizedMessage());
                            AVSException exception = new AVSException(e,
                                    "GetVLCProgramData");
                            listener.onVLCDiscoveryGenericError(exception);

                        }
                    });
        } else {
            Log.d(TAG, "Get VLC Program Data is KO.");
            String errMsg = "Empty channel";
            // Local KO response labelled GetVLCProgramData, built only for a null channel.
            AVSResponse result = new AVSResponse(null,
                    "GetVLCProgramData",
                    channelFromConfig,
                    null,
                    errMsg,
                    errMsg,
                    "KO", null, -1, null, null, -1L);
            listener.onVLCDiscoveryGenericError(new AVSException(result,
                    "GetVLCProgramData"));
        }

    }

    /**
     * Retrieves product information for VLC program.
     *
     * @param program  VLC program
     * @param listener listener which is invoked third party app on completion of
     *                 API call.
     */
    public void getProductByProgram(Program program, final ListenerVLCDiscoveryGeneric listener) {

        // There is no null guard here: a null program makes getChannelIdFromProgram return -1, so
        // the request is still sent with "-1". For example, a channel id string "105" sends "105"
        // and "abc" sends "-1". The boxed Integer comes from an int and is never null, so calling
        // toString on it needs no check.
        Integer channelId = getChannelIdFromProgram(program);
        APIManager.getInstance().getContentAPI().getProductByContent(EMPTY_STRING, channelId.toString(), Content.Type.VLC.toString(),
                new BaseJsonListener() {
                    @Override
                    public void onSuccess(String requestTag, AVSResponse result) {
                        if (result.getResultCode().equalsIgnoreCase("OK")) {
                            Log.d(TAG, "Get Product By Program is OK");
                            JSONObject jsonObject = result.getResult();
                            // productDetail entries become Product objects in reply order; an
                            // absent array gives an empty list.
                            JSONArray productDetailsJSON = jsonObject.optJSONArray(KEY_PRODUCT_DETAIL);
                            List<Product> productList = new ArrayList<>();
                            if (productDetailsJSON != null) {
                                for (int count = 0; count < productDetailsJSON.length(); count++) {
                                    productList.add(new Product(productDetailsJSON.optJSONObject(count)));
                                }
                            }
                            // The listener gets the full response along with the possibly empty
                            // product list.
                            listener.onGetProductByProgramCompleted(result, productList);
                        } else {
                            Log.d(TAG, "Get Product By Program is KO");
                            listener.onVLCDiscoveryGenericError(new AVSException(result,
                                    "GetProductByProgram"));
                        }
                    }

                    @Override
                    public void onError(HttpException e) {
                        // This branch logs getMessage where the others use getLocalizedMessage;
                        // the choice only affects the log text.
                        Log.d(TAG, "Exception encountered while getting product details by program " + e.getMessage());
                        AVSException exception = new AVSException(e,
                                "GetProductByProgram");
                        listener.onVLCDiscoveryGenericError(exception);
                    }
                });
    }

    /**
     * Sets rating for specified program.
     *
     * @param program     program for the which the rating is set
     * @param userRating  rating which is to be set
     * @param listener    listener which is invoked third party app on completion of
     *                    API call.
     */
    public void setRatingOnProgram(Program program, int userRating,
                                   final ListenerVLCDiscoveryGeneric listener) {
        // A null program is reported locally without a request.
        if (program != null) {
            // The content id is sent as an int, with -1 for a missing or negative id, and
            // userRating is passed through without any range check.
            APIManager.getInstance().getContentAPI()
                    .setRating(EMPTY_STRING, getCurrentContentId(program), Content.Type.VOD.toString(), userRating,
                            new BaseJsonListener() {
                                @Override
                                public void onSuccess(String requestTag, AVSResponse result) {
                                    if (result.getResultCode().equalsIgnoreCase("OK")) {
                                        Log.d(TAG, "Set Rating On Program is OK.");
                                        JSONObject jsonObject = result.getResult();
                                        // Missing keys fall back to org.json defaults: totalVotes
                                        // and userRating become 0, averageRating NaN and isLike an
                                        // empty string. For example, a reply holding only
                                        // averageRating 4.5 yields 0, 0, 4.5 and an empty string.
                                        Integer totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                        Integer currentUserRating = jsonObject.optInt(KEY_USER_RATING);
                                        Double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                        String isLike = jsonObject.optString(KEY_ISLIKE);
                                        // The listener gets the values boxed, but given the
                                        // defaults above none of them is null.
                                        listener.onSetRatingOnProgramCompleted(result, totalVotes,
                                                currentUserRating, averageRating, isLike);
                                    } else {
                                        Log.d(TAG, "Set Rating On Program is KO.");
                                        listener.onVLCDiscoveryGenericError(
                                                new AVSException(result,
                                                        "SetRatingOnProgram"));
                                    }
                                }

                                @Override
                                public void onError(HttpException e) {
                                    Log.d(TAG, "Exception encountered while setting rating on program." + e.getLocalizedMessage());
                                    AVSException exception = new AVSException(e, "SetRatingOnProgram");
                                    listener.onVLCDiscoveryGenericError(exception);
                                }
                            });
        } else {
            Log.d(TAG, "Set Rating On Program is KO.");
            String errMsg = "Empty program";
            // Local KO response labelled SetRatingOnProgram, built only for a null program.
            AVSResponse result = new AVSResponse(null,
                    "SetRatingOnProgram",
                    channelFromConfig,
                    null,
                    errMsg,
                    errMsg,
                    "KO", null, -1, null, null, -1L);
            listener.onVLCDiscoveryGenericError(new AVSException(result,
                    "SetRatingOnProgram"));
        }
    }

    /**
     * Sets rating for specified channel.
     *
     * @param channel     channel for the which the rating is set
     * @param userRating  rating which is to be set
     * @param listener    listener which is invoked third party app on completion of
     *                    API call.
     */
    public void setRatingOnChannel(Channel channel,
                                   int userRating,
                                   final ListenerVLCDiscoveryGeneric listener) {
        // A null channel is reported locally without a request.
        if (channel != null) {
            // Uses getCurrentChannelId, so a channel with a null or negative id is rated under id
            // -1 with the CHANNEL content type.
            APIManager.getInstance().getContentAPI()
                    .setRating(EMPTY_STRING, getCurrentChannelId(channel), Content.Type.CHANNEL.toString(), userRating, new
                            BaseJsonListener() {
                                @Override
                                public void onSuccess(String requestTag, AVSResponse result) {
                                    if (result.getResultCode().equalsIgnoreCase("OK")) {
                                        Log.d(TAG, "Set Rating On Channel is OK.");
                                        JSONObject jsonObject = result.getResult();
                                        // Parsed the same way as the program rating reply, so a
                                        // missing key yields 0, NaN or an empty string rather than
                                        // an error.
                                        Integer totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                        Integer currentUserRating = jsonObject.optInt(KEY_USER_RATING);
                                        Double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                        String isLike = jsonObject.optString(KEY_ISLIKE);
                                        listener.onSetRatingOnChannelCompleted(result, totalVotes,
                                                currentUserRating, averageRating, isLike);
                                    } else {
                                        Log.d(TAG, "Set Rating On Channel is KO.");
                                        listener.onVLCDiscoveryGenericError(
                                                new AVSException(result,
                                                        "SetRatingOnChannel"));
                                    }
                                }

                                @Override
                                public void onError(HttpException e) {
                                    Log.d(TAG, "Exception encountered while setting rating on channel." + e.getLocalizedMessage());
                                    AVSException exception = new AVSException(e, "SetRatingOnChannel");
                                    listener.onVLCDiscoveryGenericError(exception);

                                }
                            });
        } else {
            Log.d(TAG, "Set Rating On Channel is KO.");
            String errMsg = "Empty channel";
            // Local KO response labelled SetRatingOnChannel, built only for a null channel.
            AVSResponse result = new AVSResponse(null,
                    "SetRatingOnChannel",
                    channelFromConfig,
                    null,
                    errMsg,
                    errMsg,
                    "KO", null, -1, null, null, -1L);
            listener.onVLCDiscoveryGenericError(new AVSException(result,
                    "SetRatingOnChannel"));
        }
    }

    /**
     * Retrieves rating for specified program
     *
     * @param program  program for the which the rating is retrieved
     * @param listener listener which is invoked third party app on completion of
     *                 API call.
     */

    public void getRatingOnProgram(Program program, final ListenerVLCDiscoveryGeneric listener) {
        // A null program is reported locally without a request.
        if (program != null) {
            // Uses the same content id derivation and content type as setRatingOnProgram.
            APIManager.getInstance().getContentAPI()
                    .getRating(EMPTY_STRING, getCurrentContentId(program), Content.Type.VOD.toString(), new BaseJsonListener() {
                        @Override
                        public void onSuccess(String requestTag, AVSResponse result) {
                            if (result.getResultCode().equalsIgnoreCase("OK")) {
                                Log.d(TAG, "Get Rating On Program is OK.");
                                JSONObject jsonObject = result.getResult();
                                // With the same defaults, an empty result object gives 0 votes,
                                // user rating 0, average NaN and an empty isLike.
                                Integer totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                Integer currentUserRating = jsonObject.optInt(KEY_USER_RATING);
                                Double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                String isLike = jsonObject.optString(KEY_ISLIKE);
                                listener.onGetRatingOnProgramCompleted(result, totalVotes,
                                        currentUserRating, averageRating, isLike);
                            } else {
                                Log.d(TAG, "Get Rating On Program is KO.");
                                listener.onVLCDiscoveryGenericError(
                                        new AVSException(result,
                                                "GetRatingOnProgram"));
                            }
                        }

                        @Override
                        public void onError(HttpException e) {
                            Log.d(TAG, "Exception encountered while retrieving rating on program." +
                                    e.getLocalizedMessage());
                            AVSException exception = new AVSException(e,
                                    "GetRatingOnProgram");
                            listener.onVLCDiscoveryGenericError(exception);
                        }
                    });
        } else {
            Log.d(TAG, "Get Rating On Program is KO.");
            String errMsg = "Empty program";
            // Local KO response labelled GetRatingOnProgram, built only for a null program.
            AVSResponse result = new AVSResponse(null,
                    "GetRatingOnProgram",
                    channelFromConfig,
                    null,
                    errMsg,
                    errMsg,
                    "KO", null, -1, null, null, -1L);
            listener.onVLCDiscoveryGenericError(new AVSException(result,
                    "GetRatingOnProgram"));
        }
    }

    /**
     * Retrieves rating for specified channel.
     *
     * @param channel  channel for the which the rating is retrieved
     * @param listener listener which is invoked third party app on completion of
     *                 API call.
     */
    public void getRatingOnChannel(Channel channel, final ListenerVLCDiscoveryGeneric listener) {
        // A null channel is reported locally without a request.
        if (channel != null) {
            // Uses the same channel id derivation and CHANNEL type as setRatingOnChannel.
            APIManager.getInstance().getContentAPI()
                    .getRating(EMPTY_STRING, getCurrentChannelId(channel), Content.Type.CHANNEL.toString(), new BaseJsonListener() {
                        @Override
                        public void onSuccess(String requestTag, AVSResponse result) {
                            if (result.getResultCode().equalsIgnoreCase("OK")) {
                                Log.d(TAG, "Get Rating On Channel is OK.");
                                JSONObject jsonObject = result.getResult();
                                // Missing keys again fall back to 0, NaN or an empty string, as in
                                // the other rating replies.
                                Integer totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                Integer currentUserRating = jsonObject.optInt(KEY_USER_RATING);
                                Double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                String isLike = jsonObject.optString(KEY_ISLIKE);
                                listener.onGetRatingOnChannelCompleted(result, totalVotes,
                                        currentUserRating, averageRating, isLike);
                            } else {
                                Log.d(TAG, "Get Rating On Channel is KO.");
                                listener.onVLCDiscoveryGenericError(
                                        new AVSException(result,
                                                "GetRatingOnChannel"));
                            }
                        }

                        @Override
                        public void onError(HttpException e) {
                            Log.d(TAG, "Exception encountered while retrieving rating on channel." + e.getLocalizedMessage());
                            AVSException exception = new AVSException(e,
                                    "GetRatingOnChannel");
                            listener.onVLCDiscoveryGenericError(exception);
                        }
                    });
        } else {
            Log.d(TAG, "Get Rating On Channel is KO.");
            String errMsg = "Empty channel";
            // Local KO response labelled GetRatingOnChannel, built only for a null channel.
            AVSResponse result = new AVSResponse(null,
                    "GetRatingOnChannel",
                    channelFromConfig,
                    null,
                    errMsg,
                    errMsg,
                    "KO", null, -1, null, null, -1L);
            listener.onVLCDiscoveryGenericError(new AVSException(result,
                    "GetRatingOnChannel"));
        }
    }

    /**
     * Returns the configured deviceType property, or EMPTY_STRING when it is null or empty, so the
     * result is never null.
     */
    private String getDeviceType() {
        String deviceType = ConfigManager.getInstance().getProperty("deviceType");
        return TextUtils.isEmpty(deviceType) ? EMPTY_STRING : deviceType;
    }

    /**
     * Returns the channel's id only when it is present and not negative; for example, 42 gives 42,
     * 0 gives 0, and -5 or null give -1.
     */
    private int getCurrentChannelId(Channel channel) {
        final int defaultId = -1;
        if (channel != null) {
            // The null test has to come first, because comparing a null Integer with > would unbox
            // it and throw a NullPointerException.
            if (channel.getChannelId() != null && channel.getChannelId() > defaultId)
                return channel.getChannelId();

        }
        return defaultId;
    }

    /**
     * Applies the same rule to the program's content id: 7 gives 7, 0 gives 0, and -3 gives -1.
     */
    private int getCurrentContentId(Program program) {
        final int defaultId = -1;
        if (program != null) {
            if (program.getContentId() > defaultId) return program.getContentId();
        }
        return defaultId;
    }

    /**
     * Parses the program's string channel id. For example, "12" gives 12, null or "" gives -1, and
     * "abc" fails to parse and gives -1, while "-7" parses to -7 because, unlike
     * getCurrentChannelId, no range check is applied here.
     */
    private int getChannelIdFromProgram(Program program) {
        final int defaultId = -1;
        if (program != null) {
            if (program.getChannelId() != null && !TextUtils.isEmpty(program.getChannelId())) {
                int channelId = defaultId;
                try {
                    // Integer.parseInt also rejects values outside the int range and strings with
                    // surrounding spaces; these land in the catch and keep -1.
                    channelId = Integer.parseInt(program.getChannelId());
                } catch (NumberFormatException e) {
                    // The failure is only logged; callers receive -1 and still send their request
                    // with it.
                    Log.d(TAG, "Exception occurred while retrieving channel id from program input as int.");
                }
                return channelId;
            }

        }
        return defaultId;
    }

}

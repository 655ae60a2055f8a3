/*
 * Manages one current live channel: it picks the program on air, calls the server for channel
 * data, and drives live playback. Callers first set the current channel (or a content id).
 * `getOnAir` then picks the program whose window contains the session timestamp, and most request
 * helpers derive a program, content or channel id from that choice, using -1 when nothing is
 * found. Each server call is asynchronous: a result code of "OK" is parsed from JSON and passed to
 * a Completed callback, and anything else reaches the listener's error callback as an
 * `AVSException`. Playback resolves a video URL from the configurator or a CDN call, hands auth
 * XML to the media manager, may start keep-alive and records a learn action. Each constructor call
 * also stores the new object in a static field that `getInstance` returns.
 */
package com.accenture.avs.sdk.bo.livechannel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.learnaction.LearnActionListener;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.cdn.CdnResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.TransactionStateResponse;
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
import com.accenture.avs.sdk.net.api.SessionAPI;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.CDN;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.objects.Recommendation;
import com.accenture.avs.sdk.objects.TAResponse;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.PipelineContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements `MediaManagerListener` so that `onError` can pass playback errors to the listener
 * stored by `play` and also log them as analytics events.
 */
public class LiveChannelBO implements MediaManagerListener {

    private static final String TAG = LiveChannelBO.class.getName();

    /**
     * Digit count by which `getOnAir` recognises an epoch value in milliseconds, as opposed to the
     * 10 digits of one in seconds.
     */
    private static final int MILLISECONDS_FORMAT_LENGTH = 13;

    /**
     * Digit count by which `getOnAir` recognises an epoch value in seconds; a value of any other
     * length is never rescaled.
     */
    private static final int SECONDS_FORMAT_LENGTH = 10;

    private static final String STREAMING = "streaming";

    /**
     * The XML tag constants here are concatenated in a fixed order by `createXml` to build the
     * custom data handed to the player.
     */
    private static final String XML_AUTH_OPEN = "<Auth>";

    private static final String XML_AUTH_CLOSE = "</Auth>";

    private static final String XML_COOKIE_OPEN = "<cookie>";

    private static final String XML_COOKIE_CLOSE = "</cookie>";

    private static final String XML_CONTENTID_OPEN = "<contentId>";

    private static final String XML_CONTENTID_CLOSE = "</contentId>";

    private static final String XML_TYPE_OPEN = "<type>";

    private static final String XML_TYPE_CLOSE = "</type>";

    private static final String XML_CHANNEL_OPEN = "<channel>";

    private static final String XML_CHANNEL_CLOSE = "</channel>";

    private static final String XML_LICENSETYPE_OPEN = "<licenseType>";

    private static final String XML_LICENSETYPE_CLOSE = "</licenseType>";

    private static final String XML_SESSION_OPEN = "<sessionManager>";

    /**
     * Cookie key passed as is, trailing space included, to `sessionManager.getCookie` to fill the
     * session element of the custom XML.
     */
    private static final String JSESSIONID = "JSESSIONID ";

    /**
     * Cookie name whose value fills the cookie element of the custom XML.
     */
    private static final String AVS_COOKIE = "avs_cookie";

    /**
     * Fallback returned by `getDeviceType` when the configuration has no device type.
     */
    private static final String EMPTY = "";

    /**
     * The three messages that follow are logged by `getOnAir`, one for each way it can fail to
     * find a program.
     */
    private static final String GET_ON_AIR_KO_CURRENT_CHANNEL_NULL = "Get On-Air is KO\nCurrent channel is null.";

    private static final String GET_ON_AIR_KO_PROGRAM_LIST_NULL = "Get On-Air is KO\nProgram list is empty.";

    private static final String GET_ON_AIR_KO_PROGRAM_NULL = "Get On-Air is KO\nNo suitable program retrieved.";

    /**
     * JSON keys read with the lenient opt getters from rating, product and metadata responses.
     */
    private static final String KEY_AVERAGE_RATING = "averageRating";

    private static final String KEY_USER_RATING = "userRating";

    private static final String KEY_TOTAL_VOTES = "totalVotes";

    private static final String KEY_IS_LIKE = "isLike";

    private static final String KEY_PRODUCT_DETAIL = "productDetail";

    private static final String KEY_CONTENT_INFO = "contentInfo";

    private static final String KEY_CONTENT_LIST = "contentList";

    private static final String KEY_CONTENT_TYPE = "contentType";

    /**
     * Set by every constructor call, so `getInstance` returns the most recently built object, or
     * null before any is built.
     */
    private static LiveChannelBO instance;

    private final UserBO userBO;

    private final SessionManager sessionManager;

    private final APIManager apiManager;

    private final ConfigManager configManager;

    /**
     * Assigned in the constructor but also open to field injection, which is why it is not final;
     * it builds the request used for the transaction-status check.
     */
    @Inject
    RequestFactory requestFactory;

    private final LearnActionBO learnActionBO;

    private final MediaManager mediaManager;

    /**
     * Listener from the latest `play` call whose program check passed; `onError` forwards to it
     * only when it is non-null.
     */
    private MediaManagerListener listener;

    /**
     * Configurator from the latest `play` call; `playVideo` reads it, possibly later, from the
     * asynchronous CDN callback.
     */
    private MMConfigurator mMMConfigurator;

    /**
     * Source of the channel id and the program list for nearly every request and for the on-air
     * lookup.
     */
    private Channel currentChannel;

    private CDN mCdnResult;

    /**
     * Zero means no explicit content; `getCurrentContentId` then falls back to the channel id.
     */
    private int currentContentId = 0;

    /**
     * Sent as the content type by `stopContent`: LIVE after `setCurrentChannel`, VOD after
     * `setCurrentContentId`.
     */
    private Content.Type currentContentType = Content.Type.LIVE;

    private String currentCpId = "";

    /**
     * Shared by `play`, the CDN callback and `playVideo`; it holds either the configurator URL or
     * the CDN source.
     */
    private String videoURL = "";

    /**
     * Passed as the position to `onStopCompleted`; this class only initialises it to 0.
     */
    private int currentPosition = 0;

    /**
     * Stores the collaborators and registers this object as the static instance, replacing any
     * earlier one.
     */
    public LiveChannelBO(APIManager apiManager, SessionManager sessionManager, ConfigManager configManager,
        UserBO userBO, LearnActionBO learnActionBO, MediaManager mediaManager, RequestFactory requestFactory) {

        instance = this;
        this.apiManager = apiManager;
        this.sessionManager = sessionManager;
        this.configManager = configManager;
        this.userBO = userBO;
        this.learnActionBO = learnActionBO;
        this.mediaManager = mediaManager;
        this.requestFactory = requestFactory;
    }

    /**
     * Returns the object built most recently, or null if none has been built.
     */
    public static LiveChannelBO getInstance() {
        return instance;
    }

    public Channel getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Switching channel clears the content id, type and cp id, so `getCurrentContentId` falls back
     * to the new channel's id. The player is then initialised with the channel's content type, or
     * an empty string when the channel is null.
     */
    public void setCurrentChannel(Channel currentChannel) {
        this.currentChannel = currentChannel;
        currentContentId = 0;
        currentContentType = Content.Type.LIVE;
        currentCpId = "";
        String contentType = "";
        if (currentChannel != null) {
            contentType = currentChannel.getContentType();
        }
        mediaManager.initPlayer(contentType);
    }

    /**
     * Marks the content as VOD with the given id; the current channel and the player are left
     * untouched.
     */
    public void setCurrentContentId(int contentId) {
        currentContentId = contentId;
        currentContentType = Content.Type.VOD;
        currentCpId = "";
    }

    /**
     * Scans the current channel's program list and keeps a program when the session timestamp lies
     * within its start and end, both bounds inclusive. The loop does not stop at a match, so when
     * windows overlap, the last matching program in list order wins. It returns null and logs the
     * reason when there is no channel, the list is null or empty, or nothing matches.
     */
    public Program getOnAir() {
        Program result = null;
        if (currentChannel != null) {
            if (currentChannel.getProgramList() != null &&
                    !currentChannel.getProgramList().isEmpty()) {
                // Taken once before the loop; the unit alignment below may rescale it, and the
                // rescaled value carries over to later programs.
                long timeStamp = sessionManager.getTimestamp();
                for (Program program : currentChannel.getProgramList()) {
                    Long startTime = program.getStartTime();
                    Long endTime = program.getEndTime();
                    
                    // Aligns units by digit count. Example: a 10-digit start time with a 13-digit
                    // timestamp divides the timestamp by 1000, and later programs then see
                    // matching lengths and leave it alone. A 13-digit start with a 10-digit
                    // timestamp multiplies by 1000 instead.
                    if (startTime != null && (startTime.toString().length() == SECONDS_FORMAT_LENGTH &&
                        String.valueOf(timeStamp).length() == MILLISECONDS_FORMAT_LENGTH)) {
                        timeStamp = TimeUnit.MILLISECONDS.toSeconds(timeStamp);
                    } else if (startTime != null && (startTime.toString().length() == MILLISECONDS_FORMAT_LENGTH &&
                        String.valueOf(timeStamp).length() == SECONDS_FORMAT_LENGTH)) {
                        timeStamp = TimeUnit.SECONDS.toMillis(timeStamp);
                    }
                    // A program missing either bound is skipped rather than treated as open-ended.
                    if (startTime != null && endTime != null) {
                        if (timeStamp >= startTime && timeStamp <= endTime) {
                            // Builds the success log line with the chosen program's id, start, end
                            // and channel id.
                            StringBuilder sb = new StringBuilder();
                            sb.append("Get On Air is OK\n")
                                .append("Details of program retrieved:\n")
                                .append("programId=")
                                .append(program.getProgramId() == null ? null : program.getProgramId())
                                .append("\nprogramStartTime=")
                                .append(program.getStartTime() == null ? null : program.getStartTime())
                                .append("\nprogramEndTime=")
                                .append(program.getEndTime() == null ? null : program.getEndTime())
                                .append("\nchannelId=")
                                .append(program.getChannelId() == null ? null : program.getChannelId());

                            Log.d(TAG, sb.toString());
                            result = program;
                        }
                    }
                }
                // Reached after the full scan when no window contained the timestamp.
                if (result == null) {
                    Log.d(TAG, GET_ON_AIR_KO_PROGRAM_NULL);
                }
            } else {
                Log.d(TAG, GET_ON_AIR_KO_PROGRAM_LIST_NULL);
            }
        } else {
            Log.d(TAG, GET_ON_AIR_KO_CURRENT_CHANNEL_NULL);
        }
        return result;
    }

    /**
     * Maps a transaction-state response to an int. It returns 1 for a result code of "OK" (any
     * case) with state "success", or for "KO" with "ACN_4026" in the error description. It returns
     * 2 for "OK" with state "pending", and -1 otherwise. `checkChannelRights` branches on these
     * values.
     */
    private Integer getTransactionStateFromResponse(TransactionStateResponse response) {

        if (response.getResultCode().equalsIgnoreCase("OK")) {
            if (response.getTransactionState().equals("success")) {
                return 1;
            } else if (response.getTransactionState().equals("pending")) {
                return 2;
            }
        } else if (response.getResultCode().equals("KO")) {
            if (response.getErrorDescription().contains("ACN_4026")) {
                return 1;
            }
        }

        return -1;
    }

    /**
     * Checks rights for the current channel in two stages. If the rights check says rights are
     * held, the listener completes at once. Otherwise the transaction status is queried, and a
     * success state is turned into a have-rights result while a pending state becomes an error.
     * Every other outcome completes with the original response.
     */
    public void checkChannelRights(String transactionId, ListenerLiveChannelGeneric listener) {
        apiManager.getUserAPI()
                .checkContentRights(
                        null, getChannelIdFromCurrentChannel(), null,
                        Content.Type.LIVE.toString(), transactionId,
                        null, null, null, null, null, new BaseJsonListener() {

                            @Override
                            public void onSuccess(String tag, AVSResponse response) {
                                // The rewrite happens before the result-code test, so this error
                                // code follows the have-rights path only when the result code is
                                // also OK.
                                if (response.getErrorDesc().equalsIgnoreCase("ACN_3157")) {
                                    // ACN_3157 is treated as "have rights" / ACN_3033
                                    response.setErrorDesc("ACN_3033");
                                    response.setMessage("Have rights");
                                }
                                if (response.getResultCode().
                                        equalsIgnoreCase("OK")) {
                                    Log.d(TAG, "Check Channel Rights is OK");
                                    // With rights already held, no transaction-status request is
                                    // made.
                                    if (response.getErrorDesc().equals("ACN_3033")) { // "have rights"
                                        Log.d(TAG, "We already have the rights, no further action is required");
                                        listener.onCheckChannelRightsCompleted(response);
                                    } else {
                                        Log.d(TAG, "We don't have the rights, checking transaction state");
                                        // Runs the status query on the IO scheduler and delivers
                                        // results on the Android main thread, so the listener
                                        // callbacks below run on the main thread.
                                        BaseRequest request = requestFactory.buildSimpleRequest();
                                        userBO.checkTransactionStatus(request, getChannelIdFromCurrentChannel())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(getTransactionStateResponse -> {
                                                    // A KO status response is not an error here: the
                                                    // listener completes with the unchanged rights
                                                    // response. Only non-KO responses go through the
                                                    // integer mapping.
                                                    if (!getTransactionStateResponse.getResultCode().equals("KO")) {
                                                        Log.d(TAG, "On transaction state response: " + getTransactionStateResponse.getResultCode() + " / " + getTransactionStateResponse.getTransactionState() + " / " + getTransactionStateResponse.getErrorDescription());
                                                        // The mapped value selects among pending (error),
                                                        // success (rights granted) and anything else (the
                                                        // rights response as is).
                                                        Integer transactionStateAsInt = getTransactionStateFromResponse(getTransactionStateResponse);
                                                        Log.d(TAG, "TransactionState as Int: " + transactionStateAsInt);
                                                        // Transaction state is pending: report it as an error
                                                        if (transactionStateAsInt == 2) {
                                                            // The rights response itself is modified before it
                                                            // is wrapped, so the error carries the pending
                                                            // description and message.
                                                            response.setErrorDesc("ACN_8888");
                                                            response.setMessage("Transaction Pending");
                                                            listener.onLiveChannelGenericError(new AVSException(response, "CheckChannelRights"));
                                                        } else if(transactionStateAsInt == 1) {
                                                            // Transaction state is success, treat this one as "have rights"
                                                            response.setErrorDesc("ACN_3033");
                                                            response.setMessage("Have rights");
                                                            listener.onCheckChannelRightsCompleted(response);
                                                        } else listener.onCheckChannelRightsCompleted(response);
                                                    } else {
                                                        Log.d(TAG, "TransactionStateResult: KO");
                                                        listener.onCheckChannelRightsCompleted(response);
                                                    }
                                                }, e -> {
                                                    // A failed status query still completes rights
                                                    // checking with the original response; it does not
                                                    // call the error callback.
                                                    Log.d(TAG, "Check channel transaction state exception: " + e.getMessage());
                                                    listener.onCheckChannelRightsCompleted(response);
                                                });
                                    }
                                } else {
                                    Log.d(TAG, "Check Channel Rights is KO");
                                    // A non-OK result code, once the earlier rewrite has run, is
                                    // reported as an error tagged "CheckChannelRights".
                                    listener.onLiveChannelGenericError(new AVSException(response, "CheckChannelRights"));
                                }
                            }

                            @Override
                            public void onError(HttpException e) {
                                // Transport failures are wrapped with the same tag as the KO path,
                                // so callers can tell the operation but not the failure kind from
                                // the tag.
                                Log.d(TAG, "Exception encountered while checking channel rights " + e.getMessage());
                                listener.onLiveChannelGenericError(new AVSException(e, "CheckChannelRights"));
                            }
                        });
    }

    /**
     * Does nothing, and sends no request, when the listener is null. The content id is that of the
     * on-air program, sent as "-1" when none is on air. The region id comes from the user profile
     * and is null when there is no profile.
     */
    public void getOnAirExtraInfo(ListenerLiveChannelGeneric listener) {
        if (listener != null) {
            String contentId = String.valueOf(getContentIdFromOnAir());
            Integer regionId = getCurrentRegionId();
            apiManager.getChannelAPI()
                    .getLiveInfo(contentId, regionId, new BaseJsonListener() {

                        @Override
                        public void onSuccess(String tag, AVSResponse response) {
                            if (response.getResultCode().equalsIgnoreCase("OK")) {
                                Log.d(TAG, "Get On Air Extra Info is OK");
                                JSONObject jsonObject = response.getResult();
                                // The whole result object is parsed into a `Program` and handed to
                                // the listener with the raw response.
                                Program program = new Program(jsonObject);
                                listener.onGetOnAirExtraInfoCompleted(response, program);
                            } else {
                                Log.d(TAG, "Get On Air Extra Info is KO");
                                listener.onLiveChannelGenericError(new AVSException(response, "GetOnAirExtraInfo"));
                            }
                        }

                        @Override
                        public void onError(HttpException e) {
                            Log.d(TAG, "Exception encountered while getting on air extra info ");
                            listener.onLiveChannelGenericError(new AVSException(e, "GetOnAirExtraInfo"));
                        }
                    });

        }
    }

    /**
     * Queries blackout details for the on-air program's content id, or -1 when nothing is on air.
     * The listener must be non-null, since both callbacks call it directly.
     */
    public void getOnAirBlackoutDetails(ListenerLiveChannelGeneric listener) {
        apiManager.getContentAPI().getBlackoutDetails(getContentIdFromOnAir(), new BaseJsonListener() {

            @Override
            public void onSuccess(String tag, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get On Air Blackout Details is OK");
                    JSONObject jsonObject = response.getResult();
                    BlackoutDetails blackoutDetails = new BlackoutDetails(jsonObject);
                    listener.onGetOnAirBlackoutDetailsCompleted(response, blackoutDetails);
                } else {
                    Log.d(TAG, "Get On Air Blackout Details is KO");
                    listener.onLiveChannelGenericError(new AVSException(response, "GetOnAirBlackoutDetails"));
                }
            }

            @Override
            public void onError(HttpException e) {
                Log.d(TAG, "Exception occured while retrieving on air blackout details.");
                listener.onLiveChannelGenericError(new AVSException(e, "GetOnAirBlackoutDetails"));
            }
        });
    }

    /**
     * Channel id is sent as null when the current channel has none (-1); the start and end times
     * pass through unchanged.
     */
    public void getProgramsInBlackout(long startTime, long endTime, ListenerLiveChannelGeneric listener) {
        String channelId = null;
        Integer currentChannelId = getChannelIdFromCurrentChannel();
        if (currentChannelId > -1) {
            channelId = currentChannelId.toString();
        }
        apiManager.getChannelAPI()
                .getBlackoutRegions(channelId, startTime, endTime, new BaseJsonListener() {

                    private static final String KEY_BLACKOUTEVENTLIST = "blackoutEventList";

                    @Override
                    public void onSuccess(String tag, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {
                            Log.d(TAG, "Get Blackout Regions is OK");
                            JSONObject jsonObject = response.getResult();
                            List<BlackoutDetails> blackoutDetailsList = new ArrayList<>();
                            // A missing event array yields an empty list rather than null. Each
                            // element goes through `optJSONObject`, which gives null for entries
                            // that are not objects, and that null is passed to `BlackoutDetails`
                            // unchanged.
                            JSONArray blackoutEventJsonArray = jsonObject.optJSONArray(KEY_BLACKOUTEVENTLIST);
                            if (blackoutEventJsonArray != null) {
                                final int blackoutEventCount = blackoutEventJsonArray.length();
                                for (int i = 0; i < blackoutEventCount; i++) {
                                    JSONObject blackoutDetailJsonObject = blackoutEventJsonArray.optJSONObject(i);
                                    BlackoutDetails blackoutDetails = new BlackoutDetails(blackoutDetailJsonObject);
                                    blackoutDetailsList.add(blackoutDetails);
                                }
                            }
                            listener.onGetProgramsInBlackoutCompleted(response, blackoutDetailsList);
                        } else {
                            Log.d(TAG, "Get Programs In Blackout is KO");
                            listener.onLiveChannelGenericError(new AVSException(response, "GetProgramsInBlackout"));
                        }
                    }

                    @Override
                    public void onError(HttpException e) {
                        Log.d(TAG, "Exception occured while retrieving programs in blackout.");
                        listener.onLiveChannelGenericError(new AVSException(e, "GetProgramsInBlackout"));
                    }
                });
    }

    /**
     * Uses the channel id of the on-air program, parsed from its string form, and sends null when
     * no program is on air or its id is empty.
     */
    public void getProductByOnAir(String productRef, ListenerLiveChannelGeneric listener) {
        String channelId = null;
        Integer onAirChannelId = getChannelIdFromOnAir();
        if (onAirChannelId > -1) {
            channelId = onAirChannelId.toString();
        }
        apiManager.getContentAPI()
                .getProductByContent(productRef, channelId, Content.Type.LIVE.toString(), new BaseJsonListener() {

                    @Override
                    public void onSuccess(String tag, AVSResponse response) {
                        if (response.getResultCode().equalsIgnoreCase("OK")) {
                            Log.d(TAG, "Get Product By On Air is OK");
                            JSONObject jsonObject = response.getResult();
                            // A missing product array yields an empty list, so the listener always
                            // receives a non-null list here.
                            JSONArray productsDetailsJsonArray = jsonObject.optJSONArray(KEY_PRODUCT_DETAIL);
                            List<Product> productDetails = new ArrayList<>();
                            if (productsDetailsJsonArray != null) {
                                final int productsDetailsCount = productsDetailsJsonArray.length();
                                for (int i = 0; i < productsDetailsCount; i++) {
                                    JSONObject productDetailsJsonObject = productsDetailsJsonArray.optJSONObject(i);
                                    Product product = new Product(productDetailsJsonObject);
                                    productDetails.add(product);
                                }
                            }
                            listener.onGetProductByOnAirCompleted(response, productDetails);
                        } else {
                            Log.d(TAG, "Get Product By On Air is KO");
                            listener.onLiveChannelGenericError(new AVSException(response, "GetProductByOnAir"));
                        }
                    }

                    @Override
                    public void onError(HttpException e) {
                        Log.d(TAG, "Exception encountered while getting product details by on air " + e.getMessage());
                        listener.onLiveChannelGenericError(new AVSException(e, "GetProductByOnAir"));
                    }
                });
    }

    /**
     * Unlike `getProductByOnAir`, this uses the current channel's id and sends it as "-1", not
     * null, when there is none. Its errors are built without an operation tag.
     */
    public void getProductByCurrentChannel(String productRef, ListenerLiveChannelGeneric listener) {
        apiManager.getContentAPI()
                .getProductByContent(
                        productRef, String.valueOf(getChannelIdFromCurrentChannel()),
                        Content.Type.LIVE.toString(), new BaseJsonListener() {

                            @Override
                            public void onSuccess(String tag, AVSResponse response) {
                                if (response.getResultCode().equalsIgnoreCase("OK")) {
                                    Log.d(TAG, "Get Product Current Channel is OK.");
                                    JSONObject jsonObject = response.getResult();
                                    JSONArray productsDetailsJsonArray =
                                            jsonObject.optJSONArray(KEY_PRODUCT_DETAIL);
                                    // The list stays null when the product array is missing or
                                    // empty, so this callback, unlike `getProductByOnAir`, can
                                    // pass null to the listener.
                                    List<Product> productDetails = null;
                                    if (productsDetailsJsonArray != null &&
                                            productsDetailsJsonArray.length() > 0) {
                                        productDetails = new ArrayList<>();
                                        final int productsDetailsCount = productsDetailsJsonArray.length();
                                        for (int i = 0; i < productsDetailsCount; i++) {
                                            JSONObject currentProductDetailsJsonObject =
                                                    productsDetailsJsonArray.optJSONObject(i);
                                            Product product = new Product(currentProductDetailsJsonObject);
                                            productDetails.add(product);
                                        }
                                    }
                                    listener.onGetProductByCurrentChannelCompleted(response, productDetails);
                                } else {
                                    Log.d(TAG, "Get Product Current Channel is KO.");
                                    listener.onLiveChannelGenericError(new AVSException(response));
                                }
                            }

                            @Override
                            public void onError(HttpException e) {
                                Log.d(TAG,
                                        "An exception occured while retrieving product from current channel. " +
                                                e.getMessage());
                                listener.onLiveChannelGenericError(new AVSException(e));
                            }
                        });
    }

    /**
     * Rates the on-air program as LIVE content, sending program id -1 when nothing is on air.
     */
    public void setRatingOnAir(String ratingAttempt, int rating, ListenerLiveChannelGeneric listener) {
        apiManager.getContentAPI()
                .setRating(ratingAttempt, getProgramIdFromOnAir(), Content.Type.LIVE.toString(),
                        rating, new BaseJsonListener() {

                            @Override
                            public void onSuccess(String tag, AVSResponse response) {
                                if (response.getResultCode().equalsIgnoreCase("OK")) {
                                    Log.d(TAG, "Set Rating On Air is OK.");
                                    JSONObject jsonObject = response.getResult();
                                    // The org.json opt getters give 0 for a missing int, NaN for a
                                    // missing double and an empty string for a missing string, so
                                    // absent fields arrive as those values rather than null.
                                    Integer totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                    Integer userRating = jsonObject.optInt(KEY_USER_RATING);
                                    Double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                    String isLike = jsonObject.optString(KEY_IS_LIKE);
                                    listener.onSetRatingOnAirCompleted(response, totalVotes, userRating,
                                            averageRating, isLike);
                                } else {
                                    Log.d(TAG, "Set Rating On Air is KO");
                                    listener.onLiveChannelGenericError(new AVSException(response, "SetRatingOnAir"));
                                }
                            }

                            @Override
                            public void onError(HttpException e) {
                                Log.d(TAG, "Exception encountered while setting rating on air " + e.getMessage());
                                listener.onLiveChannelGenericError(new AVSException(e, "SetRatingOnAir"));
                            }
                        });
    }

    /**
     * Rates the current channel itself, using the CHANNEL type and the channel id, which is -1
     * when there is none.
     */
    public void setRatingOnChannel(String ratingAttempt, int rating, ListenerLiveChannelGeneric listener) {
        apiManager.getContentAPI()
                .setRating(ratingAttempt,
                        getChannelIdFromCurrentChannel(), Content.Type.CHANNEL.toString(), rating,
                        new BaseJsonListener() {

                            @Override
                            public void onSuccess(String tag, AVSResponse response) {
                                if (response.getResultCode().equalsIgnoreCase("OK")) {
                                    Log.d(TAG, "Set Rating On Channel is OK.");
                                    JSONObject jsonObject = response.getResult();
                                    // Missing fields default as in `setRatingOnAir`: 0 for the
                                    // counts, NaN for the average, an empty string for the like
                                    // flag.
                                    Integer totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                    Integer userRating = jsonObject.optInt(KEY_USER_RATING);
                                    Double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                    String isLike = jsonObject.optString(KEY_IS_LIKE);
                                    listener.onSetRatingOnChannelCompleted(response, totalVotes, userRating,
                                            averageRating, isLike);
                                } else {
                                    Log.d(TAG, "Set Rating On Channel is KO");
                                    listener.onLiveChannelGenericError(
                                            new AVSException(response, "SetRatingOnChannel"));
                                }
                            }

                            @Override
                            public void onError(HttpException e) {
                                Log.d(TAG, "Exception encountered while setting rating on channel " + e.getMessage());
                                listener.onLiveChannelGenericError(new AVSException(e, "SetRatingOnChannel"));
                            }
                        });
    }

    /**
     * Reads the rating of the on-air program as LIVE content; program id -1 is sent when nothing
     * is on air.
     */
    public void getRatingOnAir(String ratingAttempt, ListenerLiveChannelGeneric listener) {
        apiManager.getContentAPI()
                .getRating(ratingAttempt, getProgramIdFromOnAir(), Content.Type.LIVE.toString(),
                        new BaseJsonListener() {

                            @Override
                            public void onSuccess(String tag, AVSResponse response) {
                                if (response.getResultCode().equalsIgnoreCase("OK")) {
                                    Log.d(TAG, "Get Rating On Air is OK.");
                                    JSONObject jsonObject = response.getResult();
                                    // Primitive locals here; missing fields still arrive as 0, NaN
                                    // or an empty string.
                                    int totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                    int userRating = jsonObject.optInt(KEY_USER_RATING);
                                    double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                    String isLike = jsonObject.optString(KEY_IS_LIKE);
                                    listener.onGetRatingOnAirCompleted(
                                            response, totalVotes, userRating, averageRating, isLike);
                                } else {
                                    Log.d(TAG, "Get Rating On Air is KO.");
                                    listener.onLiveChannelGenericError(
                                            new AVSException(response, "GetRatingOnAir"));
                                }
                            }

                            @Override
                            public void onError(HttpException e) {
                                Log.d(TAG, "Exception encountered while getting the rate on air " + e.getMessage());
                                listener.onLiveChannelGenericError(new AVSException(e, "GetRatingOnAir"));
                            }
                        });
    }

    /**
     * Reads the rating of the current channel with the CHANNEL type; its parsing matches
     * `getRatingOnAir`.
     */
    public void getRatingOnChannel(String ratingAttempt, ListenerLiveChannelGeneric listener) {
        apiManager.getContentAPI()
                .getRating(ratingAttempt,
                        getChannelIdFromCurrentChannel(), Content.Type.CHANNEL.toString(),
                        new BaseJsonListener() {

                            @Override
                            public void onSuccess(String tag, AVSResponse response) {
                                if (response.getResultCode().equalsIgnoreCase("OK")) {
                                    Log.d(TAG, "Get Rating On Channel is OK.");
                                    JSONObject jsonObject = response.getResult();
                                    int totalVotes = jsonObject.optInt(KEY_TOTAL_VOTES);
                                    int userRating = jsonObject.optInt(KEY_USER_RATING);
                                    double averageRating = jsonObject.optDouble(KEY_AVERAGE_RATING);
                                    String isLike = jsonObject.optString(KEY_IS_LIKE);
                                    listener.onGetRatingOnChannelCompleted(
                                            response, totalVotes, userRating, averageRating, isLike);
                                } else {
                                    Log.d(TAG, "Get Rating On Channel is KO.");
                                    listener.onLiveChannelGenericError(
                                            new AVSException(response, "GetRatingOnChannel"));
                                }
                            }

                            @Override
                            public void onError(HttpException e) {
                                Log.d(TAG, "Exception encountered while getting the rate on channel " +
                                        e.getMessage());
                                listener.onLiveChannelGenericError(new AVSException(e, "GetRatingOnChannel"));
                            }
                        });
    }

    /**
     * Playback proceeds only when `getCurrentProgramFrom` finds a program on air by the device
     * clock. Otherwise the call returns silently without any callback. The current channel must be
     * non-null, because that lookup reads its program list. The listener and configurator are
     * stored before the player is prepared, because `playVideo` and `onError` read them later.
     */
    public void play(String aglPath, Call<CdnResponse> cdnResponseCall, MMConfigurator configurator, MediaManagerListener mediaManagerListener) {
        if (getCurrentProgramFrom(currentChannel) != null) {
            listener = mediaManagerListener;
            mMMConfigurator = configurator;

            String contentType = "";
            if (currentChannel != null) {
                contentType = currentChannel.getContentType();
            }
            mediaManager.initPlayer(contentType);
            mediaManager.initListener(mediaManagerListener, false);
            mediaManager.setEnableAvsAnalytics(true);

            // A non-empty configurator URL takes precedence; only an empty one triggers the CDN
            // request.
            videoURL = configurator.getUrl();

            if (TextUtils.isEmpty(videoURL)) {
                // The CDN call runs asynchronously, so `playVideo` may run after `play` has
                // returned. The CDN source replaces `videoURL` only when both the HTTP response
                // and its body report success.
                cdnResponseCall.enqueue(new Callback<CdnResponse>() {
                    @Override
                    public void onResponse(Call<CdnResponse> call, Response<CdnResponse> response) {
                        if (response.isSuccessful()) {
                            CdnResponse dataObject = response.body();
                            if (dataObject.isSuccessful()) {
                                videoURL = dataObject.getSrc();
                                playVideo(aglPath);
                                return;
                            }
                        }
                        // Both an unsuccessful HTTP status and an unsuccessful body end here, with
                        // the same "GetCDN" error sent to the listener passed to `play`.
                        AVSException ex = new AVSException(new ResponseException("The CDN response is empty!"), "GetCDN");
                        ex.describe("Video data not found");
                        mediaManagerListener.onError(ex);
                    }

                    @Override
                    public void onFailure(Call<CdnResponse> call, Throwable t) {
                        // A transport failure is reported with the "Play" tag instead of "GetCDN".
                        mediaManagerListener.onError(new AVSException(t, "Play"));
                    }
                });
            } else playVideo(aglPath);
        }
    }

    /**
     * The custom XML is set before `mediaManager.play`, so the player has the auth data when
     * playback starts; the start position is always 0. Keep-alive is scheduled only when the media
     * manager reports stopped right after `play`. The learn action is sent on every call, and its
     * outcome is only logged.
     */
    private void playVideo(String aglPath) {
        mediaManager.setCustomData(createXml());
        Timber.d("videoURL: " + videoURL);
        mediaManager.play(videoURL, Content.Type.LIVE.toString(), 0L, mMMConfigurator);
        if (mediaManager.isStopped()) {
            final SessionAPI sessionAPI = apiManager.getSessionAPI();
            // -1 when the keep-alive property is missing; it is passed on together with the factor
            // from the config manager.
            final int keepAliveSetTime = getKeepAlive();
            final int keepAliveIntervalFactor = configManager.getKeepAlive();
            sessionManager.setKeepAliveTimeInterval(aglPath, sessionAPI, keepAliveSetTime, keepAliveIntervalFactor);
        }

        // Learn action: content played
        learnActionBO.learn(
            ClientType.LIVE_LEARN_ACTION,
            ContentSourceId.VOD,
            ActionIdentifier.PLAYED,
            null,
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            new LearnActionListener() {
                // Learn results only produce log lines and never reach the playback listener.
                @Override
                public void onLearnCompleted(TAResponse taResponse) {
                    if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
                        Log.d(TAG, "Learn Action is OK");
                    } else {
                        Log.d(TAG, "Learn Action is KO");
                    }
                }

                @Override
                public void onDeleteLearningCompleted(TAResponse taResponse) {
                    //no action needed
                }

                @Override
                public void onLearnActionError(TAException error) {
                    Log.d(TAG, "An exception occured while calling learn action. " + error.getMessage());
                }
            }
        );
    }

    /**
     * Stops the player and keep-alive locally; the server is told separately through
     * `stopContent`.
     */
    public void stop() {
        mediaManager.stop();
        sessionManager.stopKeepAlive();
    }

    /**
     * Releases the player; call `stop` first if keep-alive is running, since this does not stop
     * it.
     */
    public void destroyPlayer() {
        mediaManager.destroyPlayer();
    }

    /**
     * Tells the server that content stopped. It sends the content id (falling back to the channel
     * id), the stored content type, the LIVE section, zero offsets and an empty cp id. On success
     * the listener receives `currentPosition`.
     */
    public void stopContent(String transaction, PlaybackType playbackType,
        StopContentTrigger stopTrigger, ListenerLiveChannelMediaManagement listener) {
        // Id and type are captured when the call is made, so later channel or content changes do
        // not affect this request.
        final int currentContentId = getCurrentContentId();
        final Content.Type currentContentType = this.currentContentType;
        String currentCpId = "";
        String userSystemId = String.valueOf(userBO.getUserId());
        apiManager.getUserAPI().stopContent(
                currentContentId, currentContentType.toString(), Content.Section.LIVE.toString(),
                0, 0, null, configManager, userSystemId, transaction, stopTrigger, playbackType,
                currentCpId, "", new BaseJsonListener() {
                    @Override
                    public void onSuccess(String tag, AVSResponse response) {

                        if (response.isSuccessful()) {
                            Timber.d("Stop Content is OK");
                            listener.onStopCompleted(response, null, currentPosition);
                        } else {
                            Timber.e("Stop Content is KO");
                            listener.onLiveChannelMediaManagementError(new AVSException(response, "Stop"));
                        }
                    }

                    @Override
                    public void onError(HttpException e) {
                        Timber.e("Exception encountered while stopping content: %s ", e.getMessage());
                        listener.onLiveChannelMediaManagementError(new AVSException(e, "Stop"));
                    }
                });

    }

    /**
     * Example: after `setCurrentChannel` with channel 42 it returns 42, and after
     * `setCurrentContentId(7)` it returns 7. With id 0 and no channel id it returns -1.
     */
    public int getCurrentContentId() {
        return currentContentId <= 0 ?
                getChannelIdFromCurrentChannel() : currentContentId;
    }

    /**
     * The listener set by `play` gets the error first, if there is one. The analytics event is
     * logged in every case and uses the cause's `toString` as its code, so the exception must
     * carry a non-null cause.
     */
    @Override
    public void onError(AVSException exception) {
        if (listener != null) {
            listener.onError(exception);
        }
        AVAEvent event = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback,
            AVAEvent.INITIATEDBY.application)
            .context(new PipelineContext("videoFailed"))
            .code(exception.getCause().toString())
            .details(exception.getMessage())
            .type(AVAEvent.ERROR_TYPE.exception)
            .build();
        AVALoggingManager.getInstance().logData(Events.VIDEO_FAILED, event);
    }

    /**
     * Builds a JSON array with one object per recommendation that has both a content source id and
     * a content type. Each object maps the configured key to the content item instance id and sets
     * contentType to "EPG". A null list fails at once with a synthetic KO response and sends no
     * request.
     */
    public void getProgramMetadata(List<Recommendation> recommendationList,
        final ListenerLiveChannelMediaManagement listener) {
        String programMetadataRequestBody = null;
        if (recommendationList != null) {
            JSONArray liveChannelJsonArray = new JSONArray();
            for (Recommendation recommendation : recommendationList) {
                JSONObject liveChannelJsonObject = new JSONObject();
                if (recommendation.getContentSourceId() != null &&
                        recommendation.getContentType() != null) {
                    try {
                        // The key name is read from the configuration, so the request field name
                        // depends on the "app.cre.metadata.type" property.
                        liveChannelJsonObject.put(
                            configManager.getProperty("app.cre.metadata.type"),
                            recommendation.getContentItemInstanceId());
                        liveChannelJsonObject.put(
                            KEY_CONTENT_TYPE, "EPG");
                        liveChannelJsonArray.put(liveChannelJsonObject);
                    } catch (JSONException e) {
                        // A failed put is logged and that recommendation is dropped; the loop
                        // continues with the rest.
                        Log.d(TAG, "Parsing response error", e);
                    }
                }
            }
            // When every recommendation was skipped, or the list was empty, the body stays null
            // and the request is still sent.
            if (liveChannelJsonArray.length() > 0) {
                programMetadataRequestBody = liveChannelJsonArray.toString();
            }
        } else {
            Log.d(TAG, "Empty recommendationList");
            String tag = configManager.getProperty("channel");
            // A local KO response labelled with the configured channel property stands for the
            // error, because no server response exists.
            AVSResponse avsResponse = new AVSResponse(null, "GetContentMetadata", tag, null, "Empty recommendationList", "Empty recommendationList", "KO", null, -1, null, null, -1L);
            listener.onLiveChannelMediaManagementError(new AVSException(avsResponse, "GetContentMetadata"));
            return;
        }
        apiManager.getContentAPI().getContentMetadata(programMetadataRequestBody, new BaseJsonListener() {
            @Override
            public void onSuccess(String tag, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "GetContentMetadata is OK");
                    List<Program> programList = new ArrayList<>();
                    JSONObject jsonObject = response.getResult();
                    // A null result or a missing content list yields an empty program list, not an
                    // error.
                    if (jsonObject != null) {
                        JSONArray jsonArrayContentNode =
                                jsonObject.optJSONArray(KEY_CONTENT_LIST);
                        if (jsonArrayContentNode != null) {
                            final int jsonArrayPricingContentNodeCount = jsonArrayContentNode.length();
                            for (int i = 0; i < jsonArrayPricingContentNodeCount; ++i) {
                                JSONObject jsonContentNode = jsonArrayContentNode.optJSONObject(i);
                                Program program = new Program(jsonContentNode);
                                programList.add(program);
                            }
                        }
                    }
                    listener.onGetLiveChanelMetadataCompleted(response, programList);
                } else {
                    Log.d(TAG, "GetContentMetadata  is KO");
                    listener.onLiveChannelMediaManagementError(
                            new AVSException(response, "GetContentMetadata"));
                }
            }

            @Override
            public void onError(HttpException e) {
                Log.d(TAG,
                        "Exception encountered while getting content metadata " +
                        e.getMessage());
                listener.onLiveChannelMediaManagementError(
                        new AVSException(e, "GetContentMetadata"));
            }
        });

    }

    /**
     * Returns -1 when the property is empty or missing; `Integer.valueOf` throws
     * `NumberFormatException` for a non-numeric value.
     */
    private int getKeepAlive() {
        String keepAliveIntervalProperty =
            configManager.getProperty("keepAliveTimeInterval");
        return TextUtils.isEmpty(keepAliveIntervalProperty) ? -1 :
                Integer.valueOf(keepAliveIntervalProperty);
    }

    /**
     * Concatenates the auth XML in a fixed order: the avs cookie, the current channel id (-1 if
     * none), the LIVE type, the configured channel property, the streaming licence type and the
     * session cookie. Values are inserted verbatim.
     */
    private String createXml() {
        String cookie = sessionManager.getCookie(AVS_COOKIE);
        return XML_AUTH_OPEN +
                XML_COOKIE_OPEN + cookie + XML_COOKIE_CLOSE +
                XML_CONTENTID_OPEN + getChannelIdFromCurrentChannel() +
                XML_CONTENTID_CLOSE +
                XML_TYPE_OPEN + Content.Type.LIVE.toString() + XML_TYPE_CLOSE +
                XML_CHANNEL_OPEN + configManager.getProperty("channel") +
                XML_CHANNEL_CLOSE +
                XML_LICENSETYPE_OPEN + STREAMING + XML_LICENSETYPE_CLOSE +
                XML_SESSION_OPEN + sessionManager.getCookie(JSESSIONID) +
                XML_AUTH_CLOSE;
    }

    /**
     * Program id of the on-air program, or -1 when none is on air or its id is null.
     */
    private Integer getProgramIdFromOnAir() {
        Integer programId = -1;
        Program currentProgram = getOnAir();
        if (currentProgram != null && currentProgram.getProgramId() != null) {
            programId = currentProgram.getProgramId();
        }
        return programId;
    }

    /**
     * Channel id of the current channel, or -1 when there is no channel or its id is null; many
     * requests send this -1 as is.
     */
    private Integer getChannelIdFromCurrentChannel() {
        Integer channelId = -1;
        if (currentChannel != null && currentChannel.getChannelId() != null) {
            channelId = currentChannel.getChannelId();
        }
        return channelId;
    }

    /**
     * Content id of the on-air program, or -1 when nothing is on air.
     */
    private int getContentIdFromOnAir() {
        int contentId = -1;
        Program currentProgram = getOnAir();
        if (currentProgram != null) {
            contentId = currentProgram.getContentId();
        }
        return contentId;
    }

    /**
     * On an OK response, paints the surface black and draws the response message in white,
     * centred, at text size 50. A non-OK response is only logged, and HTTP errors are ignored. The
     * lookup uses the current channel's id, whereas `getOnAirBlackoutDetails` uses the on-air
     * content id.
     */
    private void callGetBlackoutDetails(SurfaceView surfaceView) {

        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        apiManager.getContentAPI().getBlackoutDetails(getChannelIdFromCurrentChannel(), new BaseJsonListener() {

            @Override
            public void onSuccess(String tag, AVSResponse response) {
                if (response.getResultCode().equals("OK")) {
                    Log.d(TAG, "getBlackoutDetails is OK");
                    Canvas surfaceHolderCanvas = null;
                    try {
                        Log.d(TAG, "Is surfaceHolder null? ? ? " + (surfaceHolder == null));
                        // `lockCanvas` may return null; the drawing then throws inside the try,
                        // the error is logged, and the finally block skips the unlock.
                        surfaceHolderCanvas = surfaceHolder.lockCanvas();
                        synchronized (surfaceHolder) {
                            Log.d(TAG, "Is Canvas null? ? ? " + (surfaceHolderCanvas == null));
                            surfaceHolderCanvas.drawColor(Color.BLACK);
                            TextPaint mTextPaint = new TextPaint();
                            mTextPaint.setColor(Color.WHITE);
                            mTextPaint.setTextAlign(Paint.Align.CENTER);
                            mTextPaint.setTextSize(50);
                            // The layout wraps the message to the full canvas width, and its
                            // height is used for vertical centring.
                            StaticLayout mTextLayout = new StaticLayout(response.getMessage(), mTextPaint, surfaceHolderCanvas.getWidth(),
                                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                            // Shifts the origin to the horizontal centre and up by half the text
                            // height. Example: a 1080×1920 canvas with a 100-pixel layout is
                            // translated by (540, 910).
                            surfaceHolderCanvas.translate(surfaceHolderCanvas.getWidth() / 2, (surfaceHolderCanvas.getHeight() / 2) - mTextLayout.getHeight() / 2);
                            mTextLayout.draw(surfaceHolderCanvas);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "run() lockCanvas()", e);
                    } finally {
                        // Unlocks and posts only a canvas that was actually locked; an unlock
                        // without a matching lock is not allowed.
                        if (surfaceHolderCanvas != null) {
                            surfaceHolder.unlockCanvasAndPost(surfaceHolderCanvas);
                        }
                    }
                } else {
                    Log.d(TAG, "Get Blackout Details is KO");
                    Log.d(TAG, response.getErrorDesc() + ": " + response.getMessage());
                }
            }

            @Override
            public void onError(HttpException e) {

            }
        });
    }

    /**
     * Returns the configured device type, or the empty constant when the property is empty or
     * missing.
     */
    private String getDeviceType() {
        String deviceTypeProperty =
            configManager.getProperty("deviceType");
        return TextUtils.isEmpty(deviceTypeProperty) ? EMPTY : deviceTypeProperty;
    }

    /**
     * Parses the on-air program's channel id string, giving -1 when no program is on air or the id
     * is empty; `Integer.parseInt` throws for a non-numeric id.
     */
    private int getChannelIdFromOnAir() {
        int channelId = -1;
        Program currentProgram = getOnAir();
        if (currentProgram != null&& !TextUtils.isEmpty(currentProgram.getChannelId())) {
            channelId = Integer.parseInt(currentProgram.getChannelId());
        }
        return channelId;
    }

    /**
     * Null when the user has no current profile; `getOnAirExtraInfo` sends it on as is.
     */
    private Integer getCurrentRegionId() {
        Integer regionId = null;
        if (userBO.getCurrentUserProfile() != null) {
            regionId = userBO.getCurrentUserProfile().getRegionId();
        }
        return regionId;
    }

    /**
     * Null-guarded so that an audio track can be requested without a player; the index is passed
     * straight to the media manager.
     */
    public void setAudio(int index) {
        if (mediaManager != null) {
            mediaManager.setAudio(index);
        }
    }

    /**
     * Same guard for subtitles; the index is not validated here.
     */
    public void setSubtitle(int index) {
        if (mediaManager != null) {
            mediaManager.setSubtitle(index);
        }
    }

    /**
     * An empty list replaces the media manager's list when there is no media manager, so callers
     * never get null from this guard.
     */
    public List<String> getAudioList() {
        if (mediaManager == null) {
            return new ArrayList<>();
        }
        return mediaManager.getAudioList();
    }

    /**
     * Same empty-list fallback for subtitles.
     */
    public List<String> getSubtitleList() {
        if (mediaManager == null) {
            return new ArrayList<>();
        }
        return mediaManager.getSubtitleList();
    }

    /**
     * Returns the first program in list order whose window contains the device clock time, unlike
     * `getOnAir`, which uses the session timestamp and returns the last match. The channel, its
     * program list, and each start and end time must be non-null, since they are dereferenced or
     * unboxed.
     */
    public Program getCurrentProgramFrom(Channel channel) {
        for (Program currentProgram : channel.getProgramList()) {
            if (isCurrentTimeInSecondsInRange(currentProgram.getStartTime(), currentProgram.getEndTime())) {
                return currentProgram;
            }
        }
        return null;
    }

    /**
     * Current time in seconds is in range startRange / endRange
     *
     * @param startRange startRange
     * @param endRange   endRange
     * @return boolean
     */
    private boolean isCurrentTimeInSecondsInRange(long startRange, long endRange) {
        // Uses the device clock in whole seconds without any unit check, so program times must be
        // in seconds. Both bounds are strict. Example: with start 100 and end 200, a time of 100
        // is not in range but 150 is.
        long currentTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
        return (startRange < currentTimeSeconds ) && (endRange > currentTimeSeconds );
    }
}

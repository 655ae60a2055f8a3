package com.accenture.avs.sdk.bo.livechanneldiscovery;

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
import com.accenture.avs.sdk.net.api.ChannelAPI;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.UserEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the business object for live channel queries and ratings. Each public method sends one
 * request and reports to the given listener, either through the matching completion callback or
 * through onLiveChannelDiscoveryError.
 */
public class LiveChannelDiscoveryBO {

	private static final String KEY_CHANNEL_LIST = "channelList";
	private static final String KEY_SUGGESTION = "suggestion";
	private static final String KEY_USER_RATING = "userRating";
	private static final String KEY_TOTAL_VOTES = "totalVotes";
	private static final String KEY_AVERAGE_RATING = "averageRating";
	private static final String KEY_IS_LIKE = "isLike";
	private static final String KEY_PRODUCT_DETAIL = "productDetail";
	private static final String TAG = LiveChannelDiscoveryBO.class.getName();
	private long mLatencyStart;

	private final APIManager mAPIManager;
	private final ConfigManager mConfigManager;
	private final UserBO mUserBO;

	private static LiveChannelDiscoveryBO instance;

	public LiveChannelDiscoveryBO(APIManager apiManager, ConfigManager configManager, UserBO userBO) {
		mAPIManager = apiManager;
		mConfigManager = configManager;
		mUserBO = userBO;

		// Each construction replaces the static instance, so getInstance returns the most recently
		// constructed object.
		instance = this;
	}

	/**
	 * @return the most recently created instance
	 * @deprecated
	 */
	@Deprecated
	public static LiveChannelDiscoveryBO getInstance() {
		// This returns null until a constructor has run.
		return instance;
	}

	/**
	 * Get a list of PPVs
	 * 
	 * @param from
	 *            From which page the number of items count from top list will
	 *            be retrieved.
	 * @param top
	 *            The number of items to return.
	 * @param menuItemId
	 *            The menu item identifier.
	 * @param isFeaturedOnly
	 *            Flag indicating if only featured items should be returned.
	 * @param listener
	 *            The response listener.
	 */
	public void getPPV(long from, Long top, Integer menuItemId, Integer isFeaturedOnly,
			ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();

		// getMaxChannelResult is evaluated before the request, so a malformed config value aborts
		// the call here.
		mAPIManager.getChannelAPI().getPPV(from, top, menuItemId, isFeaturedOnly, getMaxChannelResult(),
				new ChannelListJSONListener(listener, "GetPPV"));
	}

	/**
	 * Get a list of Channels and their Programs
	 * 
	 * @param queryDate
	 *            The date which the channel list will be retrieved.
	 * @param exceptionalList
	 *            List of Channels whose identifiers are sent.
	 * @param programSpan
	 *            The number of programs to return.
	 * @param timeSpan
	 *            The number of hours to return.
	 * @param programAmend
	 *            Control parameter for the number of programs.
	 * @param timeAmend
	 *            Control parameter for the time span.
	 * @param listener
	 *            The response listener.
	 * @param action
	 *            The action name (e.g. GetEpg or GetEpgMobile) that selects
	 *            the completion callback.
	 */
	public void getEPG(String queryDate, List<Channel> exceptionalList, long programSpan, Long timeSpan,
			Integer programAmend, Integer timeAmend, ListenerLiveChannelDiscoveryGeneric listener, String action) {
		checkManagers();

		ChannelAPI channelAPI = mAPIManager.getChannelAPI();

		// This may be null when no exceptional channels are given.
		String exceptionalListIds = getSemicolonSeparatedChannelIds(exceptionalList);

		// This is -1 when the max-channel property is not configured.
		int recommendationChannel = getMaxChannelResult();

		ChannelListJSONListener channelListJSONListener = new ChannelListJSONListener(listener, action);

		channelAPI.getEpg(queryDate, exceptionalListIds, programSpan, timeSpan, programAmend, timeAmend,
				recommendationChannel, channelListJSONListener);
	}

	/**
	 * Get a list of live channels
	 * 
	 * @param menuItemId
	 * @param from
	 *            From which page the number of items count from top list will
	 *            be retrieved.
	 * @param top
	 *            The number of items to return
	 * @param isFeaturedOnly
	 *            Flag indicating if only featured channels should be returned.
	 * @param listener
	 *            The response listener for this event.
	 */
	public void getLiveChannels(String menuItemId, Long from, Long top, Boolean isFeaturedOnly,
			ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		mAPIManager.getChannelAPI().getLiveChannels(menuItemId, from, top, isFeaturedOnly,
				new ChannelListJSONListener(listener, "GetLiveChannels"));
	}

	/**
	 * Get content suggestions
	 * 
	 * @param searchString
	 *            The search term.
	 * @param listener
	 *            Listens to success and error events.
	 */
	public void getLiveSuggestions(final String searchString, final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();

		mAPIManager.getContentAPI().getSuggestions(searchString, Content.Type.LIVE.toString(),
				new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						// The result code is compared case-insensitively, and any code other than
						// OK is reported as an error tagged GetSuggestions.
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Get Live Suggestions is OK");

							JSONObject resultString = response.getResult();
							List<String> suggestion = new ArrayList<String>();
							JSONArray jArry = resultString.optJSONArray(KEY_SUGGESTION);

							// An empty or missing array yields no iterations
							for (int i = 0; jArry != null && i < jArry.length(); i++) {
								suggestion.add(jArry.optString(i));
							}

							listener.onGetLiveSuggestionsCompleted(response, suggestion);

						} else {
							Log.d(TAG, "Get Live Suggestions is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "GetSuggestions"));
						}
					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while getting live suggestions: " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetSuggestions"));
					}

				});
	}

	/**
	 * Search for live content.
	 * 
	 * @param searchString
	 *            The search string which to be matched against multiple live
	 *            components
	 * @param listener
	 *            The response listener.
	 */
	public void searchLive(String searchString, final ListenerLiveChannelDiscoveryGeneric listener) {
		// The start time is taken before validation and kept in a field. Overlapping searches
		// share it, so it always holds the time of the last call.
		mLatencyStart = System.currentTimeMillis();
		checkManagers();
		// The search limit comes from the ConfigManager singleton rather than from the injected
		// mConfigManager.
		String maxSearchResults = ConfigManager.getInstance().getMaxSearchResults();
		ChannelListJSONListener searchListener = new ChannelListJSONListener(listener, "SearchLive");
		searchListener.searchString = searchString;
		mAPIManager.getChannelAPI().searchLive(searchString, maxSearchResults, searchListener);
	}

	/**
	 * Get program extra info
	 * 
	 * @param program
	 *            The program which the information will be retrieved.
	 * @param listener
	 *            The response listener for this event.
	 */
	public void getProgramExtraInfo(Program program, final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		long contentId = getContentIdFromProgram(program);
		// The -1 sentinel becomes null, so the request is sent without a content ID rather than
		// with "-1".
		mAPIManager.getChannelAPI().getLiveInfo(contentId > -1 ? Long.toString(contentId) : null, getCurrentRegionId(),
				new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Get Program Extra Info is OK");
							// The whole result object is handed to the Program constructor, so the
							// detail fields are read from the top level of the response.
							Program programDetails = new Program(response.getResult());
							listener.onGetProgramExtraInfoCompleted(response, programDetails);
						} else {
							Log.d(TAG, "Get Program Extra Info is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "GetProgramExtraInfo"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while retrieving program extra info  SetRecording"
								+ ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetProgramExtraInfo"));

					}
				});
	}

	/**
	 * 
	 * @param channel
	 *            The channel to check the rights for.
	 * @param rightsType
	 *            The rights type passed to the check.
	 * @param listener
	 *            The response listener for this event.
	 */
	public void checkChannelRights(Channel channel, String rightsType,
			final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		// This overload forwards the caller's rightsType; the two-argument overload sends null in
		// its place.
		mAPIManager.getUserAPI().checkContentRights(null, getChannelIdFromInput(channel),
				null,
				Content.Type.LIVE.toString(),
				rightsType,
				null,
				null,
				null,
				null, null, new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Check Channel Rights is OK");
							listener.onCheckChannelRightsCompleted(response);
						} else {
							Log.d(TAG, "Check Channel Rights is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "CheckChannelRights"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while checking channel rights " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "CheckChannelRights"));
					}
				});
	}

	/**
	 * Check user's watch rights for a channel
	 * 
	 * @param channel
	 * @param listener
	 *            The response listener for this event.
	 */
	public void checkChannelRights(Channel channel, final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		// This is the same request as the rights-typed overload, but with no rights type.
		mAPIManager.getUserAPI().checkContentRights(null, getChannelIdFromInput(channel),
				null,
				Content.Type.LIVE.toString(),
				null,
				null,
				null,
				null,
				null, null, new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Check Channel Rights is OK");
							listener.onCheckChannelRightsCompleted(response);
						} else {
							Log.d(TAG, "Check Channel Rights is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "CheckChannelRights"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while checking channel rights ");
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "CheckChannelRights"));
					}
				});
	}

	/**
	 * 
	 * @param token
	 *            The watch token for this program
	 * @param program
	 *            Program to set the rating on
	 * @param rating
	 *            The rating itself.
	 * @param listener
	 *            The response listener.
	 */
	public void setRatingOnProgram(String token, Program program, int rating,
			final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		// Programs are rated under the LIVE content type, and channels under CHANNEL.
		mAPIManager.getContentAPI().setRating(token, getProgramIdFromInput(program), Content.Type.LIVE.toString(),
				rating, new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Set Rating on Program is OK");
							JSONObject res = response.getResult();

							// optInt yields 0 for a missing or non-numeric field, optDouble yields
							// NaN, and optString yields an empty string. A response without
							// averageRating therefore reports NaN, not 0.
							Integer totalVotes = res.optInt(KEY_TOTAL_VOTES);
							Integer userRating = res.optInt(KEY_USER_RATING);
							Double averageRating = res.optDouble(KEY_AVERAGE_RATING);
							String likeStatus = res.optString(KEY_IS_LIKE);

							listener.onSetRatingOnProgramCompleted(response, totalVotes, userRating, averageRating,
									likeStatus);
						} else {
							Log.d(TAG, "Set Rating on Program is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "SetRatingOnProgram"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while setting the ratings on program " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "SetRatingOnProgram"));

					}
				});
	}

	/**
	 * 
	 * @param token
	 *            The Watch token for this channel
	 * @param channel
	 *            Channel to set the rating on
	 * @param rating
	 *            The rating itself.
	 * @param listener
	 *            The response listener.
	 */
	public void setRatingOnChannel(String token, Channel channel, int rating,
			final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		// Channels are rated under the CHANNEL type, whereas product lookups for a channel use
		// LIVE.
		mAPIManager.getContentAPI().setRating(token, getChannelIdFromInput(channel), Content.Type.CHANNEL.toString(),
				rating, new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Set Rating on Channel is OK");
							JSONObject res = response.getResult();

							// Missing fields default here too: 0 for the counts, NaN for the
							// average, and an empty string for the like status.
							Integer totalVotes = res.optInt(KEY_TOTAL_VOTES);
							Integer userRating = res.optInt(KEY_USER_RATING);
							Double averageRating = res.optDouble(KEY_AVERAGE_RATING);
							String likeStatus = res.optString(KEY_IS_LIKE);

							listener.onSetRatingOnChannelCompleted(response, totalVotes, userRating, averageRating,
									likeStatus);

						} else {
							Log.d(TAG, "Set Rating on Channel is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "SetRatingOnChannel"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while setting the rating for channel " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "SetRatingOnChannel"));
					}
				});
	}

	/**
	 * Get ratings information for a program.
	 * 
	 * @param token
	 *            The watch token for this program
	 * @param program
	 *            The program to get the ratings for.
	 * @param listener
	 *            The response listener.
	 */
	public void getRatingOnProgram(String token, Program program, final ListenerLiveChannelDiscoveryGeneric listener) {
		mAPIManager.getContentAPI().getRating(token, getProgramIdFromInput(program), Content.Type.LIVE.toString(),
				new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Get Rating on Program is OK");
							JSONObject res = response.getResult();
							// Missing fields become 0, NaN and an empty string, as in the
							// set-rating callbacks.
							Integer totalVotes = res.optInt(KEY_TOTAL_VOTES);
							Integer userRating = res.optInt(KEY_USER_RATING);
							Double averageRating = res.optDouble(KEY_AVERAGE_RATING);
							String likeStatus = res.optString(KEY_IS_LIKE);
							listener.onGetRatingOnProgramCompleted(response, totalVotes, userRating, averageRating,
									likeStatus);
						} else {
							Log.d(TAG, "Get Rating on Program is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "GetRatingOnProgram"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while getting the ratings of program " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetRatingOnProgram"));
					}
				});

	}

	/**
	 * 
	 * @param token
	 *            The watch token for this channel
	 * @param channel
	 *            The channel to get the rating information for.
	 * @param listener
	 *            The response listener.
	 */
	public void getRatingOnChannel(String token, Channel channel, final ListenerLiveChannelDiscoveryGeneric listener) {

		mAPIManager.getContentAPI().getRating(token, getChannelIdFromInput(channel), Content.Type.CHANNEL.toString(),
				new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Get Rating on Channel is OK");
							JSONObject res = response.getResult();
							// Missing fields become 0, NaN and an empty string, as in the
							// set-rating callbacks.
							Integer totalVotes = res.optInt(KEY_TOTAL_VOTES);
							Integer userRating = res.optInt(KEY_USER_RATING);
							Double averageRating = res.optDouble(KEY_AVERAGE_RATING);
							String likeStatus = res.optString(KEY_IS_LIKE);
							listener.onGetRatingOnChannelCompleted(response, totalVotes, userRating, averageRating,
									likeStatus);
						} else {
							Log.d(TAG, "Get Rating on Channel is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "GetRatingOnChannel"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while getting the rating on channel " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetRatingOnChannel"));
					}
				});
	}

	/**
	 * Get the blackout details of a program
	 * 
	 * @param program
	 *            The program to get blackout information for.
	 * @param listener
	 *            The response listener for this event.
	 */
	public void getProgramBlackoutDetails(Program program, final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		// The long from getContentIdFromProgram is narrowed to int. The -1 sentinel for a null or
		// ID-less program is passed on as -1, not replaced by null.
		mAPIManager.getContentAPI().getBlackoutDetails((int) getContentIdFromProgram(program), new BaseJsonListener() {

			@Override
			public void onSuccess(String tag, AVSResponse response) {
				if (response.getResultCode().equalsIgnoreCase("OK")) {
					Log.d(TAG, "Get Program Blackout Details is OK");
					JSONObject json = response.getResult();

					// The full result is parsed as blackout details, with no wrapper key.
					BlackoutDetails blackoutDetails = new BlackoutDetails(json);
					listener.onGetProgramBlackoutDetailsCompleted(response, blackoutDetails);
				} else {
					Log.d(TAG, "Get Program Blackout Details is KO");
					listener.onLiveChannelDiscoveryError(new AVSException(response, "GetProgramBlackoutDetails"));
				}

			}

			@Override
			public void onError(HttpException ex) {
				Log.d(TAG, "Exception occured while retrieving program blackout details. " + ex.getMessage());
				listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetProgramBlackoutDetails"));
			}
		});
	}

	/**
	 * Get the programs of a channel that are in blackout
	 * 
	 * @param channel
	 *            The channel to get blackout information for.
	 * @param startDate
	 *            From which date information should be retrieved.
	 * @param endDate
	 *            Until which information should be retrieved.
	 * @param listener
	 *            The response listener for this event.
	 */
	public void getProgramsInBlackout(Channel channel, long startDate, long endDate,
			final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();

		Integer channelId = getChannelIdFromInput(channel);
		// As with the other requests, a channel with no usable ID sends null instead of "-1".
		mAPIManager.getChannelAPI().getBlackoutRegions(channelId > -1 ? channelId.toString() : null, startDate,
				endDate, new BaseJsonListener() {
					private static final String KEY_BLACKOUTEVENTLIST = "blackoutEventList";

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Get Blackout Regions is OK");

							JSONObject result = response.getResult();
							List<Program> programs = new ArrayList<Program>();

							JSONArray jArry = result.optJSONArray(KEY_BLACKOUTEVENTLIST);

							// A response without blackoutEventList is reported as success with an
							// empty program list.
							if (jArry != null) {
								for (int i = 0; i < jArry.length(); i++) {
									JSONObject jObj = jArry.optJSONObject(i);
									programs.add(new Program(jObj));
								}
							}

							listener.onGetProgramsInBlackoutCompleted(response, programs);
						} else {
							Log.d(TAG, "Get Programs In Blackout is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "GetProgramsInBlackout"));
						}
					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception occured while retrieving programs in blackout. " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetProgramsInBlackout"));
					}
				});
	}

	/**
	 * 
	 * @param token
	 *            The Watch Token for this program
	 * @param program
	 *            Program for searching the Product Details
	 * @param listener
	 *            The response listener for this event.
	 */

	public void getProductByProgram(String token, Program program, final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();
		Integer channelId = getChannelIdFromProgram(program);
		// The product lookup is keyed on the program's channel, not on the program itself. A -1
		// channel ID is sent as null.
		mAPIManager.getContentAPI().getProductByContent(token, channelId > -1 ? channelId.toString() : null,
				Content.Type.LIVE.toString(), new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Get Product By Program is OK");
							JSONObject jsonRes = response.getResult();
							JSONArray productDetails = jsonRes.optJSONArray(KEY_PRODUCT_DETAIL);

							List<Product> products = new ArrayList<Product>();

							// A missing productDetail array gives an empty list, not null.
							if (productDetails != null) {
								for (int i = 0; i < productDetails.length(); i++) {
									JSONObject p = productDetails.optJSONObject(i);
									products.add(new Product(p));
								}
							}

							listener.onGetProductByProgramCompleted(response, products);

						} else {
							Log.d(TAG, "Get Product By Program is KO");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "GetProductByProgram"));
						}

					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "Exception encountered while getting product details by program " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetProductByProgram"));
					}

				});

	}

	/**
	 * 
	 * @param token
	 *            The Watch token for this Channel
	 * @param channel
	 *            Channel for searching the Product details
	 * @param listener
	 *            The response listener for this event.
	 */
	public void getProductByChannel(String token, Channel channel, final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();

		int channelId = getChannelIdFromInput(channel);
		// -1 marks a missing channel or missing ID and is sent as null.
		String channelIdStr = (channelId > -1) ? String.valueOf(channelId) : null;
		// The product lookup for a channel uses the LIVE type, the same as getProductByProgram.
		mAPIManager.getContentAPI().getProductByContent(token, channelIdStr, Content.Type.LIVE.toString(),
				new BaseJsonListener() {

					@Override
					public void onSuccess(String tag, AVSResponse response) {
						if (response.getResultCode().equalsIgnoreCase("OK")) {
							Log.d(TAG, "Get Product By Channel is OK.");
							JSONObject jsonRes = response.getResult();
							JSONArray productDetails = jsonRes.optJSONArray(KEY_PRODUCT_DETAIL);

							// When the product array is empty, products stays null rather than
							// becoming an empty list. Listeners of onGetProductByChannelCompleted
							// must handle null; getProductByProgram always passes a list instead.
							List<Product> products = null;

							if (productDetails != null && productDetails.length() > 0) {
								products = new ArrayList<Product>();

								for (int i = 0; i < productDetails.length(); i++) {
									JSONObject p = productDetails.optJSONObject(i);
									products.add(new Product(p));
								}
							}

							listener.onGetProductByChannelCompleted(response, products);
						} else {
							Log.d(TAG, "Get Product By Channel is KO.");
							listener.onLiveChannelDiscoveryError(new AVSException(response, "GetProductByContent"));
						}
					}

					@Override
					public void onError(HttpException ex) {
						Log.d(TAG, "An exception occured while retrieving product by channel. " + ex.getMessage());
						listener.onLiveChannelDiscoveryError(new AVSException(ex));
					}
				});
	}

	/**
	 * Get the On-Air Blackout details for a given Channel
	 * 
	 * @param channel
	 * @param listener
	 *            The response listener for this event.
	 */
	public void getOnAirBlackoutDetails(Channel channel, final ListenerLiveChannelDiscoveryGeneric listener) {
		checkManagers();

		// The channel ID is passed straight through without the -1 fallback used elsewhere. The
		// channel must be non-null here.
		mAPIManager.getContentAPI().getBlackoutDetails(channel.getChannelId(), new BaseJsonListener() {

			@Override
			public void onSuccess(String tag, AVSResponse response) {
				if (response.getResultCode().equalsIgnoreCase("OK")) {
					Log.d(TAG, "Get On Air Blackout Details is OK");
					JSONObject json = response.getResult();

					// The full result is parsed as blackout details, the same way as for a
					// program.
					BlackoutDetails blackoutDetails = new BlackoutDetails(json);
					listener.onGetOnAirBlackoutDetailsCompleted(response, blackoutDetails);
				} else {
					Log.d(TAG, "Get On Air Blackout Details is KO");
					listener.onLiveChannelDiscoveryError(new AVSException(response, "GetOnAirBlackoutDetails"));
				}
			}

			@Override
			public void onError(HttpException ex) {
				Log.d(TAG, "Exception occured while retrieving on air blackout details.");
				listener.onLiveChannelDiscoveryError(new AVSException(ex, "GetOnAirBlackoutDetails"));
			}
		});

	}

	/**
	 * Checks if this {@link LiveChannelDiscoveryBO} is initialized.
	 */
	private void checkManagers() {
		// This is called at the start of request methods, so a missing API manager fails with
		// IllegalStateException before any request is built.
		if (mAPIManager == null) {
			throw new IllegalStateException("Need to set default managers first");
		}
	}

	private int getMaxChannelResult() {
		int recommendationChannel = -1;
		String maxChannel = mConfigManager.getProperty("avs.client.api.maxChannelResults");
		// Unset or empty config leaves -1, which is sent to the API as-is. A non-numeric value
		// makes Integer.valueOf throw NumberFormatException, and that happens before any request
		// is sent.
		if (!TextUtils.isEmpty(maxChannel)) {
			recommendationChannel = Integer.valueOf(maxChannel);
		}
		return recommendationChannel;
	}

	/**
	 * Parses a channel list response and dispatches it to the callback that
	 * matches the action.
	 */
	private class ChannelListJSONListener extends BaseJsonListener {

		private ListenerLiveChannelDiscoveryGeneric listener;
		private String action;
		private String searchString;

		ChannelListJSONListener(ListenerLiveChannelDiscoveryGeneric listener, String action) {
			this.listener = listener;
			this.action = action;
		}

		@Override
		public void onSuccess(String tag, AVSResponse response) {

			final String status = response.getResultCode();
			final JSONObject result = response.getResult();
			// A null result object is handled like a KO code, so onSuccess never parses a missing
			// body.
			if (status.equalsIgnoreCase("OK") && result != null) {
				Log.d(TAG, action + " is OK");

				JSONArray jArry = result.optJSONArray(KEY_CHANNEL_LIST);
				List<Channel> channelList = new ArrayList<Channel>();

				// A response without channelList still succeeds, with an empty list.
				if (jArry != null) {
					for (int i = 0; i < jArry.length(); i++) {
						JSONObject jObj = jArry.optJSONObject(i);
						Channel channel = new Channel(jObj);

						// Only the two EPG actions sort each channel's programs by start time.
						// PPV, live channel and search results keep the order the server returned.
						if (action.equalsIgnoreCase("GetEpg") || action.equalsIgnoreCase("GetEpgMobile")) {
							channel.sortProgramListByStartTime();
						}

						channelList.add(channel);
					}
				}

				// Matching here is case-sensitive, and only these five action names reach a
				// success callback. The action passed to getEPG must therefore be exactly GetEpg
				// or GetEpgMobile to be dispatched.
				switch (action) { // switch by action string
				case "GetEpg":
					listener.onGetEPGCompleted(response, channelList);
					break;
				case "GetEpgMobile":
					listener.onGetEPGMobileCompleted(response, channelList);
					break;
				case "GetPPV":
					listener.onGetPPVCompleted(response, channelList);
					break;
				case "GetLiveChannels":
					listener.onGetLiveChannelsCompleted(response, channelList);
					break;
				case "SearchLive":

					long latencyEnd = System.currentTimeMillis();
					long latency = mLatencyStart;

					// The logged search term is the one stored on this listener when the request
					// was made.
					AVAEvent event = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.other, AVAEvent.INITIATEDBY.user)
							.operation(new Operation(new UserEntry(searchString, "text"))).build();
					AVALoggingManager.getInstance().logData(Events.SEARCH, event);

					listener.onSearchLiveCompleted(response, channelList);
					break;
				}
			} else {
				Log.d(TAG, action + " is KO");
				// The action name travels with the exception, so one listener can tell which
				// request failed.
				listener.onLiveChannelDiscoveryError(new AVSException(response, action));
			}
		}

		@Override
		public void onError(HttpException ex) {
			Log.d(TAG, "Exception encountered while retrieving channel list from " + action + "\n" + ex.getMessage());
			listener.onLiveChannelDiscoveryError(new AVSException(ex, action));
		}
	}

	/**
	 * Get the semicolon separated channel IDs from the channel list
	 * 
	 * @param channels
	 *            The channels whose valid IDs are joined. Returns null if the
	 *            list is null or empty.
	 */
	private String getSemicolonSeparatedChannelIds(List<Channel> channels) {
		String exceptionalListIds = null;
		// A null or empty list yields null, so no exceptional list is sent.
		if (channels != null && !channels.isEmpty()) {
			List<String> list = new ArrayList<String>();

			for (int le = 0; le < channels.size(); le++) {
				Integer channelId = channels.get(le).getChannelId();
				// Null and negative IDs are skipped. Channels with IDs 12, null and 7 give "12;7".
				// If every ID is skipped the result is an empty string, not null.
				if (channelId != null && channelId > -1) {
					list.add(String.valueOf(channelId));
				}
			}
			exceptionalListIds = TextUtils.join(";", list);
		}
		return exceptionalListIds;
	}

	/**
	 * Helper method to get the program ID from a program object.
	 * 
	 * @param program
	 *            Return {@link Integer} value if the program is valid. Returns
	 *            -1 if the program does not have an ID or is null.
	 */
	private Integer getProgramIdFromInput(Program program) {
		// -1 is returned as the sentinel for a null program or a missing program ID. It is passed
		// to the API unchanged.
		return (program == null || program.getProgramId() == null) ? -1 : program.getProgramId();
	}

	/**
	 * Helper method to get the channel ID from input.
	 * 
	 * @param channel
	 *            Processes the channel object to get the ID. If it is valid, it
	 *            returns an {@link Integer} value. Returns -1 if the channel
	 *            does not have an ID or is null.
	 */
	private Integer getChannelIdFromInput(Channel channel) {
		// -1 is returned as the sentinel for a null channel or a missing channel ID. Rating and
		// rights calls pass it to the API unchanged.
		return (channel == null || channel.getChannelId() == null) ? -1 : channel.getChannelId();

	}

	/**
	 * Get a numeric content ID from a program.
	 * 
	 * @param program
	 *            Processes the program object to get the content ID. Returns
	 *            the {@code long} value of content ID. Returns -1 of invalid
	 *            content ID.
	 */

	private long getContentIdFromProgram(Program program) {
		// A content ID of 0 counts as unset. The program's own content ID wins over the AVS
		// content identifier. For example, contentId 0 with identifier 5531 yields 5531, and both
		// 0 yield -1.
		if (program != null) {
			if (program.getContentId() != 0)
			{
				return program.getContentId();
			} else if (program.getAVSContentIdentifier() != 0)
			{
				return program.getAVSContentIdentifier();
			}
		}
		return -1;
	}

	/**
	 * Get a numeric channel ID from a program.
	 * 
	 * @param program
	 *            Processes the program object to get the channel ID. Returns
	 *            the {@code int} value of the channel ID. Returns -1 if the
	 *            program object is null or channel ID is not valid.
	 */
	private int getChannelIdFromProgram(Program program) {
		// A null, empty or unparsable channel ID all give the same -1 sentinel.
		if (program != null && program.getChannelId() != null && !TextUtils.isEmpty(program.getChannelId())) {
			try {
				// Only a decimal integer string parses. "42" gives 42, while "abc" is logged and
				// falls through to -1.
				return Integer.parseInt(program.getChannelId());
			} catch (NumberFormatException e) {
				Log.d(TAG, "Exception occured while retrieving channel id from program input as int.");
			}
		}
		return -1;
	}

	/**
	 * Internal helper to get the current region ID of the user.
	 */
	private Integer getCurrentRegionId() {
		// A user with no current profile gives a null region, so the request goes out without one.
		return mUserBO.getCurrentUserProfile() != null ? mUserBO.getCurrentUserProfile().getRegionId() : null;
	}

}

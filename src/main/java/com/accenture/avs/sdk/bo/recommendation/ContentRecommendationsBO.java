package com.accenture.avs.sdk.bo.recommendation;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.listeners.BaseTaJsonListener;
import com.accenture.avs.sdk.net.util.ConverterUtil;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.EpisodeInfo;
import com.accenture.avs.sdk.objects.Recommendation;
import com.accenture.avs.sdk.objects.TAResponse;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.PipelineContext;
import com.torlelor.asset.pipeline.message.UserEntry;

import java.util.List;

/**
 * Sends recommendation, search and episode requests through the recommendation API and passes each
 * outcome to a ListenerContentRecommendations. The identity fields and the device filters are
 * state shared by every request. The identity fields are refreshed at the start of each call, so a
 * request carries whoever is logged in when it is made.
 */
public class ContentRecommendationsBO {

	private final static String TAG = ContentRecommendationsBO.class.getName();
	private final static String SPACE = " ";
	private final static String SPACE_FOR_REQUEST = "%20";
	/**
	 * Only the constructor sets this, so getInstance returns the most recently built object, or
	 * null if none has been built yet.
	 */
	private static ContentRecommendationsBO sInstance;

	private String filterDeviceType;
	private String contentItemId;
	private String device;
	private final APIManager apiManager;
	private String userId;
	private String subscriberId;
	private String sessionId;
	private final ConfigManager configManager;
	private long latencyStart;

	public ContentRecommendationsBO(APIManager apiManager, ConfigManager configManager) {
		// Registration comes first. Building a second object replaces the first for every later
		// getInstance caller.
		sInstance = this;
		this.apiManager = apiManager;
		this.configManager = configManager;
		// The device and the device filter both start from the "channel" property. configManager
		// must be non-null here or construction fails.
		device = this.configManager.getProperty("channel");
		filterDeviceType = this.configManager.getProperty("channel");// Defaulting the device filter to the same
																																											// as current channel
	}

	/**
	 * To get the ContentRecommendationsBO instance
	 * 
	 * @return {@link ContentRecommendationsBO}
	 */
	public static ContentRecommendationsBO getInstance() {
		return sInstance;
	}

	/**
	 * 
	 * To Get the recommendations based on user's consumption habit.
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param maxResults to limit the number of results
	 * @param includeActionHistory to avoid sending already recommended results
	 * @param startTime epoch time, no content after this is returned
	 * @param endTime epoch time, no content after this is returned
	 * @param media filter by chosen media type - (background, image)
	 * @param isHls request hls assets
	 * @param isDrm request drm assets
	 * @param genre filter by chosen genre
	 * @param allowChannel limit number of channel type returned
	 * @param isPremium by pass premium filt
	 * @param listenerContentRecommendations to listen for the operation response
	 */
	public void getPreferenceRecommendation(ClientType clientType, List<ContentSourceId> contentSourceId, int maxResults, boolean includeActionHistory, Long startTime, Long endTime, String media,
	    Boolean isHls, Boolean isDrm, String genre, Integer allowChannel, Boolean isPremium, Boolean isAdult, final ListenerContentRecommendations listenerContentRecommendations) {

		checkManagers();

		// Runs before the request is built so that the user, subscriber and session ids match the
		// current profile, not one from an earlier call.
		retrieveCurrentUserId();

		final BaseTaJsonListener listener = new BaseTaJsonListener() {

			@Override
			public void onSuccess(String requestName, TAResponse taResponse) {
				// The result code is compared without regard to case. Any other code is wrapped in
				// a TAException and sent to onRecommendationError, so each branch calls exactly
				// one listener method.
				if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
					List<Recommendation> recommendations = taResponse.getRecommendations();
					Log.d(TAG, "Get Preference Recommendation is OK.\nrecommendations:\n" + recommendations);

					listenerContentRecommendations.onGetPreferenceRecommendationCompleted(recommendations, taResponse);
				}
				else {
					Log.d(TAG, "Get Preference Recommendation is KO.\nerrors:\n" + taResponse.getErrorMsgs());
					listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
				}
			}

			@Override
			public void onError(HttpException httpError) {
				Log.d(TAG, "An exception occured while retrieving preference recommendations.");
				// The second argument names the failing operation, so errors from the different
				// requests can be told apart.
				TAException taException = new TAException(httpError, "getPreferenceRecommendation");
				listenerContentRecommendations.onRecommendationError(taException);
			}
		};

		apiManager.getRecommendationAPI().getPreferenceRecommendation(
		    clientType,
		    contentSourceId,
		    userId,
		    sessionId,
		    subscriberId,
		    maxResults,
		    includeActionHistory,
		    startTime,
		    endTime,
		    media,
		    isHls,
		    isDrm,
		    filterDeviceType,
		    genre,
		    allowChannel,
		    isPremium,
		    isAdult,
		    device,
		    listener);
	}

	/**
	 * The method is used to get all similar contents based on the user's current content, such as video or TV programme.
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param maxResults to limit the number of results
	 * @param includeActionHistory to avoid sending already recommended results
	 * @param isPremium by pass premium filt
	 * @param isHls request hls assets
	 * @param genre filter by chosen genre
	 * @param listenerContentRecommendations to listen for the operation response
	 */
	public void getRelatedContentRecommendation(ClientType clientType, List<ContentSourceId> contentSourceId, int maxResults, boolean includeActionHistory, Boolean isPremium, Boolean isHls,
	    String genre, final ListenerContentRecommendations listenerContentRecommendations) {

		checkManagers();

		retrieveCurrentUserId();

		final BaseTaJsonListener listener = new BaseTaJsonListener() {

			@Override
			public void onSuccess(String requestName, TAResponse taResponse) {
				if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
					List<Recommendation> recommendations = taResponse.getRecommendations();

					listenerContentRecommendations.onGetRelatedContentRecommendationCompleted(recommendations, taResponse);
				}
				else {
					Log.d(TAG, "Get Related Content Recommendation is KO.\nerrors:\n" + taResponse.getErrorMsgs());
					listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
				}

			}

			@Override
			public void onError(HttpException httpError) {
				Log.d(TAG, "An exception occured while retrieving Related Content Recommendations." + httpError.getMessage());
				TAException taException = new TAException(httpError, "getRelatedContentRecommendation");
				listenerContentRecommendations.onRecommendationError(taException);
			}
		};

		// The content item id is built from the source list at call time. See
		// generateContentItemId for its format.
		apiManager.getRecommendationAPI()
		    .getRelatedContentRecommendation(
		        clientType,
		        contentSourceId,
		        userId,
		        sessionId,
		        subscriberId,
		        generateContentItemId(contentSourceId),
		        maxResults,
		        includeActionHistory,
		        isPremium,
		        isHls,
		        filterDeviceType,
		        genre,
		        device,
		        listener);
	}

	/**
	 * The method is used to get all recommendations based on other users consumption habit - similar users
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param maxResult to limit the number of results
	 * @param includeActionHistory to avoid sending already recommended results
	 * @param startTime epoch time, no content after this is returned
	 * @param endTime epoch time, no content after this is returned
	 * @param titleKeyword filter by title if contains keyword.
	 * @param isPremium request premium content
	 * @param media filter by chosen media type - (background, image)
	 * @param isHls request hls asset
	 * @param genre filter by chosen genre
	 * @param isDrm request drm assets
	 * @param isAdult request adult assets
	 * @param listenerContentRecommendations to listen for the operation response
	 */
	public void getCollaborativeRecommendation(ClientType clientType, ContentSourceId contentSourceId, int maxResult, boolean includeActionHistory, Long startTime, Long endTime, String titleKeyword,
	    Boolean isPremium, String media, Boolean isHls, String genre, Boolean isDrm, Boolean isAdult, final ListenerContentRecommendations listenerContentRecommendations) {

		checkManagers();

		retrieveCurrentUserId();

		retrieveCurrentContentId();

		final BaseTaJsonListener listener = new BaseTaJsonListener() {

			@Override
			public void onSuccess(String requestName, TAResponse taResponse) {
				if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
					List<Recommendation> recommendations = taResponse.getRecommendations();
					Log.d(TAG, "Get Collaborative Recommendation is OK.\nrecommendations:\n" + recommendations);

					listenerContentRecommendations.onGetCollaborativeRecommendationCompleted(recommendations, taResponse);
				}
				else {
					Log.d(TAG, "Get Collaborative Recommendation is KO.\nerrors:\n" + taResponse.getErrorMsgs());
					listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
				}
			}

			@Override
			public void onError(HttpException httpError) {
				Log.d(TAG, "An exception occured while retrieving Collaborative Recommendation." + httpError.getMessage());
				TAException taException = new TAException(httpError, "getCollaborativeRecommendation");
				listenerContentRecommendations.onRecommendationError(taException);
			}
		};

		apiManager.getRecommendationAPI().getCollaborativeRecommendation(
		    clientType,
		    contentSourceId,
		    userId,
		    sessionId,
		    subscriberId,
		    contentItemId,
		    maxResult,
		    includeActionHistory,
		    startTime,
		    endTime,
		    titleKeyword,
		    isPremium,
		    media,
		    isHls,
		    genre,
		    filterDeviceType,
		    isDrm,
		    isAdult,
		    device,
		    listener);
	}

	/***
	 * To search for content.
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param maxRank to limit the number of results and get the top results based on rank
	 * @param allowChannelResults if channels are to be included in search results (default=false)
	 * @param searchTerm search terms
	 * @param genre filter by chosen genre
	 * @param parameters provides a way to supply additional metadata detail when searching
	 * @param listenerContentRecommendations to listen for the operation response
	 */
	public void search(ClientType clientType, List<ContentSourceId> contentSourceId, Integer maxRank, boolean allowChannelResults, String searchTerm, String genre, String parameters, List<String> supers
			, Boolean isAdult,
	    final ListenerContentRecommendations listenerContentRecommendations) {
		latencyStart = System.currentTimeMillis();
		checkManagers();

		retrieveCurrentUserId();

		// searchTerm must be non-null. Only spaces are encoded, as %20; other characters pass
		// through as typed. For example, "tom and jerry" is sent as "tom%20and%20jerry".
		String requestSearchTerm = searchTerm.replace(SPACE, SPACE_FOR_REQUEST);
		// Unlike the other requests, search sends no device filter, only the device. It sends both
		// the caller's maxRank and the configured result limit.
		apiManager.getRecommendationAPI().search(
				clientType,
				contentSourceId,
				userId,
				sessionId,
				subscriberId,
				maxRank,
				getMaxResult(),
				allowChannelResults,
				requestSearchTerm,
				genre,
				parameters,
				supers,
				isAdult,
				device,
				new BaseTaJsonListener() {
					@Override
					public void onSuccess(String requestName, TAResponse taResponse) {
						if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
							List<Recommendation> recommendations = taResponse.getRecommendations();
							Log.d(TAG, "Search is OK.\n" + "recommendations:\n" + recommendations);

							AVAEvent.AVAEventBuilder builder = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.navigation, AVAEvent.INITIATEDBY.user);
							// The analytics event records the search term as typed, not its
							// encoded form. It is logged only on an OK result, before the listener
							// is notified.
							builder.context(new PipelineContext("search")).operation(new Operation(new UserEntry(searchTerm, clientType.getClientTypeName())));

							AVAEvent avaEvent = builder.build();
							AVALoggingManager.getInstance().logData(Events.SEARCH, avaEvent);

							listenerContentRecommendations.onSearchCompleted(recommendations, taResponse);

						}
						else {
							Log.d(TAG, "Search is KO.\n" + "errors:\n" + taResponse.getErrorMsgs());
							listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
						}
					}

					@Override
					public void onError(HttpException httpError) {
						Log.d(TAG, "An exception occured while search for recommendations." + httpError.getMessage());
						TAException taException = new TAException(httpError, "search");
						listenerContentRecommendations.onRecommendationError(taException);
					}
				});
	}

	/**
	 * To Get the list of most popular content.
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param allowChannelResults if channels are to be included in search results (default=false)
	 * @param isPremium request premium content
	 * @param genre filter by chosen genre
	 * @param isHls request hls assets
	 * @param subtitle filter specifying whether subtiles are present or not
	 * @param listenerContentRecommendations to listen for the operation response
	 */
	public void getTopListAsContent(ClientType clientType, List<ContentSourceId> contentSourceId, boolean allowChannelResults, Boolean isPremium, String genre, Boolean isHls,
	    String subtitle, final ListenerContentRecommendations listenerContentRecommendations) {
		checkManagers();

		retrieveCurrentUserId();

		final BaseTaJsonListener listener = new BaseTaJsonListener() {

			@Override
			public void onSuccess(String requestName, TAResponse taResponse) {
				if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
					List<Recommendation> recommendations = taResponse.getRecommendations();
					Log.d(TAG, "Get Top List as Content is OK.\n" + "recommendations:\n" + recommendations);
					listenerContentRecommendations.onGetTopListAsContentCompleted(recommendations, taResponse);
				}
				else {
					Log.d(TAG, "Get Top List as Content is KO.\n" + "errors:\n" + taResponse.getErrorMsgs());
					listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
				}
			}

			@Override
			public void onError(HttpException httpError) {
				Log.d(TAG, "An exception occured while retrieving top list as content." + httpError.getMessage());
				TAException taException = new TAException(httpError, "getTopListAsContent");
				listenerContentRecommendations.onRecommendationError(taException);
			}
		};

		// The result limit comes from configuration rather than from a parameter. -1 is sent when
		// the property is not set.
		apiManager.getRecommendationAPI().getTopListAsContent(
		    clientType,
		    contentSourceId,
		    userId,
		    sessionId,
		    subscriberId,
		    getMaxResult(),
		    allowChannelResults,
		    isPremium,
		    genre,
		    isHls,
		    subtitle,
		    filterDeviceType,
		    device,
		    listener);
	}

	/**
	 * The most recent items previously actioned.
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param actionIdentifier is a string value mapping to the type of action (e.g. ACTION_TYPE=PLAY) and clientId
	 * @param filter filter records being time in days back from now (e.g. P30D = last 30 days; P0D = Now)
	 * @param filterTime filter records by epoch time (long) value of time in past to look back to get records
	 * @param maxRank to limit the number of results
	 * @param allowChannelResults user specified flag to return only VOD or include EPG asset
	 * @param startTime epoch time, no content will be returned after this time
	 * @param endTime epoch time, no element will be returned starting after this time
	 * @param titleKeyword filter by title, metadata matching title regex (see metadata string contains)
	 * @param media filter by media type
	 * @param isHls request hls assets
	 * @param listenerContentRecommendations to listen for the operation response
	 */
	public void getPreviouslyActioned(ClientType clientType, ContentSourceId contentSourceId, ActionIdentifier actionIdentifier, String filter, Long filterTime, Integer maxRank, int isAdult, boolean allowChannelResults,
	    Long startTime, Long endTime, String titleKeyword, Boolean hasTbegz, String media, Boolean isHls,
	    final ListenerContentRecommendations listenerContentRecommendations) {
		checkManagers();

		retrieveCurrentUserId();

		final BaseTaJsonListener listener = new BaseTaJsonListener() {

			@Override
			public void onSuccess(String requestName, TAResponse taResponse) {
				if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
					List<Recommendation> recommendations = taResponse.getRecommendations();
					Log.d(TAG, "Get Previously Actioned is OK.\n" + "recommendations:\n" + recommendations);
					listenerContentRecommendations.onGetPreviouslyActionedCompleted(recommendations, taResponse);
				}
				else {
					Log.d(TAG, "Get Previously Actioned is KO.\n" + "errors:\n" + taResponse.getErrorMsgs());
					listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
				}
			}

			@Override
			public void onError(HttpException httpError) {
				Log.d(TAG, "An exception occured while retrieving previously actioned." + httpError.getMessage());
				TAException taException = new TAException(httpError, "getPreviouslyActioned");
				listenerContentRecommendations.onRecommendationError(taException);
			}
		};

		apiManager.getRecommendationAPI().getPreviouslyActioned(
		    clientType,
		    contentSourceId,
		    userId,
		    sessionId,
		    subscriberId,
		    actionIdentifier,
		    filter,
		    filterTime,
		    maxRank,
		    isAdult,
		    allowChannelResults,
				startTime,
		    endTime,
		    titleKeyword,
		    hasTbegz,
		    filterDeviceType,
		    media,
		    isHls,
		    device,
		    listener);
	}

	/**
	 * Get TV series Episode Information.
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param titleKeyword filter by title if contains keyword.
	 * @param isHls request hls assets
	 * @param includeActionHistory to avoid sending already recommended results
	 * @param genre filter by chosen genre
	 * @param listenerContentRecommendations to listen for the operation response
	 */
	public void getEpisodeInfo(ClientType clientType, List<ContentSourceId> contentSourceId, String titleKeyword, Boolean isHls, boolean includeActionHistory, String genre,
	    final ListenerContentRecommendations listenerContentRecommendations) {
		checkManagers();

		retrieveCurrentUserId();

		// The id is computed before the request is built and is sent as the content id.
		final String contentId = generateContentItemId(contentSourceId);

		final BaseTaJsonListener listener = new BaseTaJsonListener() {

			@Override
			public void onSuccess(String requestName, TAResponse taResponse) {
				if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
					List<EpisodeInfo> episodeInfoResults = taResponse.getEpisodeResults();
					Log.d(TAG, "Get Episode Info is OK.\n" + "episodeInfoResults:\n" + episodeInfoResults);
					listenerContentRecommendations.onGetEpisodeInfoCompleted(episodeInfoResults, taResponse);
				}
				else {
					Log.d(TAG, "Get Episode Info is KO.\n" + "errors:\n" + taResponse.getErrorMsgs());
					listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
				}
			}

			@Override
			public void onError(HttpException httpError) {
				Log.d(TAG, "An exception occured while retriveing episode info." + httpError.getMessage());
				TAException taException = new TAException(httpError, "getEpisodeInfo");
				listenerContentRecommendations.onRecommendationError(taException);

			}
		};

		// Like getTopListAsContent, the result limit here comes from configuration, not from the
		// caller.
		apiManager.getRecommendationAPI().getEpisodeInfo(
		    clientType,
		    contentSourceId,
		    userId,
		    sessionId,
		    subscriberId,
		    contentId,
		    titleKeyword,
		    isHls,
		    getMaxResult(),
		    includeActionHistory,
		    filterDeviceType,
		    genre,
		    device,
		    listener);
	}

	/**
	 * The most popular items are returned based on consumption or popularity.
	 * 
	 * @param clientType the client type
	 * @param contentSourceId the content source Id
	 * @param maxResult to limit the number of results
	 * @param days time in number of days (minimum of 1) period to look into the past e.g. 1 = >= past one day
	 * @param includeActionHistory to avoid sending already recommended results
	 * @param isPremium request premium assets
	 * @param isHls request hls assets
	 * @param genre filter by chosen genre
	 * @param subtitle filter specifying whether subtiles are present as yes (Y) or no (N)
	 * @param listenerContentRecommendations toi listen for the operation response
	 */
	public void getTrendRecommendation(ClientType clientType, List<ContentSourceId> contentSourceId, int maxResult, int days, boolean includeActionHistory, Boolean isPremium, Boolean isHls,
	    String genre, String subtitle, final ListenerContentRecommendations listenerContentRecommendations) {
		checkManagers();

		retrieveCurrentUserId();

		final BaseTaJsonListener listener = new BaseTaJsonListener() {

			@Override
			public void onSuccess(String requestName, TAResponse taResponse) {
				if (taResponse.getResultCode().equalsIgnoreCase("OK")) {
					List<Recommendation> recommendations = taResponse.getRecommendations();
					Log.d(TAG, "Get Trend Recommendation is OK.\n" + "recommendations:\n" + recommendations);
					listenerContentRecommendations.onGetTrendRecommendationsCompleted(recommendations, taResponse);
				}
				else {
					Log.d(TAG, "Get Trend Recommendation is KO.\n" + "errors:\n" + taResponse.getErrorMsgs());
					listenerContentRecommendations.onRecommendationError(new TAException(taResponse));
				}
			}

			@Override
			public void onError(HttpException httpError) {
				Log.d(TAG, "An exception occured while retrieving trend recommendation." + httpError.getMessage());
				TAException taException = new TAException(httpError, "getTrendRecommendation");
				listenerContentRecommendations.onRecommendationError(taException);
			}
		};

		apiManager.getRecommendationAPI().getTrendRecommendation(
		    clientType,
		    contentSourceId,
		    userId,
		    sessionId,
		    subscriberId,
		    maxResult,
		    days,
		    includeActionHistory,
		    isPremium,
		    isHls,
		    genre,
		    subtitle,
		    filterDeviceType,
		    device,
		    listener);
	}

	/**
	 * Guards every public request. It throws IllegalStateException when the API manager is null,
	 * before any identity state changes or any request is sent.
	 */
	private void checkManagers() {
		if (apiManager == null) {
			throw new IllegalStateException("Need to set default managers first");
		}
	}

	/**
	 * Reads the "maxResults" property. A null or empty value gives -1, "25" gives 25, and a
	 * non-numeric value throws NumberFormatException.
	 */
	private int getMaxResult() {
		String maxResultStr = configManager.getProperty("maxResults");
		return TextUtils.isEmpty(maxResultStr) ? -1 : Integer.valueOf(maxResultStr);
	}

	/**
	 * Builds a content id of the form "[source id]item id". With one VOD source it uses
	 * contentItemId. With one EPG source it uses the current live channel's id. With two sources
	 * it pairs the first source's id with contentItemId. When the needed id is null, the result
	 * stays empty and the case is only logged.
	 */
	private String generateContentItemId(List<ContentSourceId> contentSourceId) {
		retrieveCurrentContentId();

		StringBuilder contentId = new StringBuilder();

		if (contentSourceId.size() == 1) {
			ContentSourceId contentSouceID = contentSourceId.get(0);

			if (contentSouceID == ContentSourceId.VOD) {
				if (contentItemId != null) {
					contentId.append("[");
					contentId.append(contentSouceID.getContentSourceId());
					contentId.append("]");
					contentId.append(contentItemId);

				}
				else {
					Log.d(TAG, "contentItemId from Content BO is null.");
				}
			}
			else if (contentSouceID == ContentSourceId.EPG) {
				// The shared LiveChannelBO instance must already exist. A null current channel or
				// channel id gives an empty result.
				if (LiveChannelBO.getInstance().getCurrentChannel() != null) {
					Integer currentChannelId = LiveChannelBO.getInstance().getCurrentChannel().getChannelId();
					if (currentChannelId != null) {
						contentId.append("[");
						contentId.append(contentSouceID.getContentSourceId());
						contentId.append("]");
						contentId.append(currentChannelId);

					}
					else {
						Log.d(TAG, "Channel Id from LiveChannel BO is null.");
					}
				}
				else {
					Log.d(TAG, "Current channel is null.");
				}
			}
		}
		else if (contentSourceId.size() == 2) {
			// With two sources, only the first source supplies the bracketed prefix; the second is
			// not read.
			if (contentItemId != null) {
				ContentSourceId contentSouceID = contentSourceId.get(0);
				contentId.append("[");
				contentId.append(contentSouceID.getContentSourceId());
				contentId.append("]");
				contentId.append(contentItemId);

			}
			else {
				Log.d(TAG, "contentItemId from Content BO is null.");
			}
		}
		else {
			contentId.append(contentItemId);
			Log.d(TAG, "Content Source ID is either empty or does not have allowable quantity!");
		}

		return contentId.toString();
	}

	/**
	 * Sets the user, subscriber and session ids that every request sends. With a profile that has
	 * a user id, at most one of the user and subscriber ids is set and the session id is cleared.
	 * Without one, only the session id is taken, from the "accountDeviceId" property.
	 */
	private void retrieveCurrentUserId() {
		UserBO sUserBO = UserBO.getInstance();
		// A null result here is treated the same as false.
		Boolean isTimeSlotApproach = ConverterUtil.getInstance().stringToBoolean((configManager.getProperty("timeSlotApproachRec")));
		if (sUserBO.getCurrentUserProfile() != null && sUserBO.getCurrentUserProfile().getUserId() != null) {

			// In time-slot mode the profile's user id is sent as the subscriber id and the user id
			// is cleared. Otherwise the reverse applies.
			if (isTimeSlotApproach != null && isTimeSlotApproach) {
				userId = null;
				subscriberId = String.valueOf(sUserBO.getCurrentUserProfile().getUserId());
			}
			else {
				userId = String.valueOf(sUserBO.getCurrentUserProfile().getUserId());
				subscriberId = null;
			}
			sessionId = null;
		}
		else {
			// Both ids are cleared so that values left by an earlier logged-in user are not sent
			// with this request.
			userId = null;
			subscriberId = null;
			/*
			 * If user is not logged in for accountDeviceId should be used instead of sessionId.
			 */
			sessionId = configManager.getProperty("accountDeviceId");
		}
	}

	private void retrieveCurrentContentId() {
		throw new RuntimeException("Disabled. Provide ContentBO dependency, don't use singleton.");
	}
}

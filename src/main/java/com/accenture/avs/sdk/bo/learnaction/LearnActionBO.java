/*
 * Sends learn and delete-learning requests through the APIManager's learn-action API and reports
 * each outcome to a LearnActionListener. Before either request, retrieveCurrentUserId sets the
 * shared userId, subscriberId and sessionId fields from the current user profile and the
 * ConfigManager. learn also sets contentItemId from whatever is on air or playing. A response
 * whose result code equals OK, ignoring case, goes to the matching completion callback. Any other
 * code, or an HTTP error, goes to onLearnActionError wrapped in a TAException.
 */
package com.accenture.avs.sdk.bo.learnaction;

import android.util.Log;

import com.accenture.avs.sdk.bo.content.ContentBO;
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
import com.accenture.avs.sdk.objects.TAResponse;

public class LearnActionBO {

	/**
	 * Each constructor call sets this, so getInstance returns the most recently built instance, or
	 * null before any is built.
	 */
	private static LearnActionBO sInstance;
	private String userId;
	private String sessionId;
	private String subscriberId;
	private String contentItemId;
	private static final String TAG = LearnActionBO.class.getName();
	private final APIManager apiManager;
	private final ConfigManager configManager;

	public LearnActionBO(APIManager apiManager, ConfigManager configManager) {
		sInstance = this;
		this.apiManager = apiManager;
		this.configManager = configManager;
	}

    public static LearnActionBO getInstance(){
		return sInstance;
	}

	public void learn(ClientType clientType, ContentSourceId contentSourceId, ActionIdentifier actionIdentifier, String itemDuration, Long totalItemDuration, final LearnActionListener listener) {
		retrieveCurrentUserId();
		
		// If nothing is on air or playing, contentItemId is sent as null.
		contentItemId = null;
		// EPG sources take the content id of the LiveChannelBO on-air program, and every other
		// source takes the ContentBO current content. For example, EPG with an on-air content id
		// of 1234 sends "1234". contentSourceId must not be null, since equals is called on it.
		if (contentSourceId.equals(ContentSourceId.EPG)) {
			if (LiveChannelBO.getInstance().getOnAir() != null) {
				contentItemId = String.valueOf(LiveChannelBO.getInstance().getOnAir().getContentId());
			}
		}else{
			if (ContentBO.getInstance().getCurrentContent() != null) {
				contentItemId = String.valueOf(ContentBO.getInstance().getCurrentContent().getContentId());
			}
		}
		
		// retrieveCurrentUserId has just set the identity fields, and they are read here as the
		// request is built.
		apiManager.getLearnActionAPI().learn(clientType, contentSourceId, userId, sessionId, subscriberId, itemDuration, contentItemId, actionIdentifier, totalItemDuration, null, new BaseTaJsonListener() {
			@Override
			public void onSuccess(String requestTag, TAResponse response) {
				if (response.getResultCode().equalsIgnoreCase("OK")) {
					
					Log.d(TAG, "Learn is OK.");
					listener.onLearnCompleted(response);
				} else {
					Log.d(TAG, "Learn is KO.\nerrors:\n" + response.getErrorMsgs().toString());
					listener.onLearnActionError(new TAException(response));
				}
			}
			
			@Override
			public void onError(HttpException e) {
				
				Log.e(TAG, "Exception encountered while learning action " + e.getMessage());
				listener.onLearnActionError(new TAException(e));
			}
		});
	}
	
	public void deleteLearning(ClientType clientType, final LearnActionListener listener) {
		retrieveCurrentUserId();
		
		apiManager.getLearnActionAPI().deleteLearning(clientType, userId, sessionId, subscriberId, null, new BaseTaJsonListener() {
			@Override
			public void onSuccess(String requestTag, TAResponse response) {
				if (response.getResultCode().equalsIgnoreCase("OK")) {
					Log.d(TAG, "Delete Learning is OK");
					listener.onDeleteLearningCompleted(response);
				} else {
					Log.d(TAG, "Delete Learning is KO.\nerrors:\n" + response.getErrorMsgs().toString());
					listener.onLearnActionError(new TAException(response));
				}
			}
			
			@Override
			public void onError(HttpException e) {
				Log.d(TAG, "Exception encountered while deleting learnings " + e.getMessage());
				listener.onLearnActionError(new TAException(e));
			}
		});
	}

	/**
	 * Chooses which identifier the request carries. With a profile user id of 42 and
	 * timeSlotApproachRec converting to true, subscriberId becomes "42" and userId and sessionId
	 * are null. When the converted value is false or null, userId becomes "42" instead. Without a
	 * profile or user id, both are null and sessionId takes the accountDeviceId property.
	 */
	private void retrieveCurrentUserId() {
		UserBO mUserBO = UserBO.getInstance();
		Boolean timeSlotApproach = ConverterUtil.getInstance().stringToBoolean(configManager.getProperty("timeSlotApproachRec"));
		if ((mUserBO.getCurrentUserProfile()) != null && mUserBO.getCurrentUserProfile().getUserId() != null) {
			if (timeSlotApproach != null && timeSlotApproach) {
				userId = null;
				subscriberId = String.valueOf(mUserBO.getCurrentUserProfile().getUserId());
			} else {
				userId = String.valueOf(mUserBO.getCurrentUserProfile().getUserId());
				subscriberId = null;
			}
			sessionId = null;
		} else {
			userId = null;
			subscriberId = null;
			sessionId = configManager.getProperty("accountDeviceId");
		}
	}

}

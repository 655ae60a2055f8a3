package com.accenture.avs.sdk.bo.npvrdiscovery;

import android.util.Log;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.Record;
import com.accenture.avs.sdk.objects.UserRecordingProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * BO containing the whole logic of NPVR Discovery use case.
 *
 */
public class NPVRDiscoveryBO {

	/** The log tag for this class. */
	private static final String TAG = NPVRDiscoveryBO.class.getName();
	/** constant key for "listOfRecordings". */
	private static final String KEY_LIST_OF_RECORDINGS = "listOfRecordings";

    private static final String KEY_SRC = "src";

    private static final String KEY_VAST_TAG = "vastTag";

	/** An instance of ConfigManager. */
	private final ConfigManager configManager;
	/** An instance of SessionManager. */
	private final SessionManager sessionManager;
	/** An instance of APIManager. */
	private final APIManager apiManager;

	/**
	 * Complete constructor.
	 *
	 * @param apiManager An instance of APIManager.
	 * @param sessionManager An instance of SessionManager.
	 * @param configManager An instance of ConfigManager.
	 */
	public NPVRDiscoveryBO(
	        final APIManager apiManager,
	        final SessionManager sessionManager,
            final ConfigManager configManager) {
		this.apiManager = apiManager;
		this.sessionManager = sessionManager;
		this.configManager = configManager;
	}

	/**
	 * Retrieve recording url & status.
	 *
     * @param recordingId The Id of the recording
	 * @param listener listener called on some events (response, errors).
	 */
    public void getRecordingUrl(
            final long recordingId,
            final String src,
            final String vastTag,
            final ListenerNPVRDiscoveryGeneric listener) {

		// Each path calls exactly one listener method: completion when the result code equals "OK"
		// ignoring case, error for any other code or an HTTP failure.
		apiManager.getUserAPI().getRecordingUrl(recordingId, src, vastTag, new BaseJsonListener() {
			@Override
            public void onSuccess(final String requestType, final AVSResponse response) {
				if (response.getResultCode().equalsIgnoreCase("OK")) {
					Log.d(TAG, "Get Recording URL is OK.");
					// The Record is built from the whole result object rather than from a nested
					// key.
					final Record recordingWithUrl = new Record(response.getResult());
					listener.onGetRecordingUrlCompleted(response, recordingWithUrl);
				} else {
					Log.d(TAG, "Get Recording URL is KO.");
					listener.onNpvrDiscoveryError(new AVSException(response, "GetRecordingUrl"));
				}
			}
			@Override
			public void onError(final HttpException e) {
				Log.d(TAG, "Exception encountered while retrieving recording URL.");
				listener.onNpvrDiscoveryError(new AVSException(e, "GetRecordingUrl"));
			}
		});
	}

	/**
	 * Retrieve User recordings.
	 *
	 * @param offsetNumber The number of records to return.
	 * @param type Optional filter to apply for getting the Recording List.
	 * @param status Optional filter to apply for getting the Recording List.
	 * @param pageNumber Optional integer to indicate the page-number of the collection of records to return.
	 * @param limit Optional integer to indicate a program limit number.
	 * @param offset Optional integer to indicate a program offset.
	 * @param sortBy Optional field for sorting by.
	 * @param fromTime Optional field. A timestamp representing an interval start time.
	 * @param toTime Optional field. A timestamp representing an interval end time.
	 * @param listener listener called on some events (response, errors).
	 */
    public void getRecordingList(
            final Integer offsetNumber,
            final Record.Type type,
            final Record.State status,
            final Integer pageNumber,
            final Integer limit,
            final Integer offset,
            final Record.SortBy sortBy,
            final Long fromTime,
            final Long toTime,
            final ListenerNPVRDiscoveryGeneric listener) {

		// Absent filters are sent as empty strings, never null; the numeric options and time
		// bounds are passed through as given, null included.
		String typeStr = "";
		String statusStr = "";
		String sortByStr = "";

		if (type != null) {
		    typeStr = type.toString();
		}
		if (status != null) {
            statusStr = status.toString();
		}
		if (sortBy != null) {
			sortByStr = sortBy.toString();
		}
		// Same outcome rule as getRecordingUrl: "OK" in any case means success, while any other
		// code or an HTTP failure reaches onNpvrDiscoveryError.
		apiManager.getUserAPI().getRecordingList(offsetNumber, typeStr, statusStr, pageNumber, limit, offset, sortByStr, fromTime, toTime, new BaseJsonListener() {
			@Override
            public void onSuccess(final String requestType, final AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {

					Log.d(TAG, "Get Recording List is OK.");

                    // optJSONArray returns null both when the key is missing and when its value is
                    // not an array.
                    final JSONArray jsonRecordings = response.getResult().optJSONArray(KEY_LIST_OF_RECORDINGS);
					final List<Record> recordingsList = new ArrayList<Record>();

					// a response without the recordings key yields an empty list
					if (jsonRecordings != null) {
						// Array order is kept; an element that is not a JSON object is passed to
						// Record as null and still added.
						for (int i = 0; i < jsonRecordings.length(); i++) {
	                        final Record recording = new Record(jsonRecordings.optJSONObject(i));
							recordingsList.add(recording);
						}
					}
					listener.onGetRecordingListCompleted(response, recordingsList);
				}else{
					Log.d(TAG, "Get Recording List is KO.");
					listener.onNpvrDiscoveryError(new AVSException(response, "GetRecordingList"));
				}
			}
			@Override
			public void onError(final HttpException e) {
				Log.d(TAG, "Exception encountred while retrieving recordings list."+e.getMessage());
				listener.onNpvrDiscoveryError(new AVSException(e));
			}
		});
	}

	/**
	 * Retrieve user recording profile.
	 *
	 * @param listener listener called on some events (response, errors).
	 */
    public void getUserRecordingProfile(final ListenerNPVRDiscoveryGeneric listener) {
		// Takes no request parameters; the profile is built from the whole result object, with the
		// same "OK" rule as the calls above.
		apiManager.getUserAPI().getUserRecordingProfile(new BaseJsonListener() {
			@Override
            public void onSuccess(final String requestType, final AVSResponse response) {
				if (response.getResultCode().equalsIgnoreCase("OK")) {
					Log.d(TAG, "Get User Recording Profile is OK.");
					final UserRecordingProfile userRecordingProfile = new UserRecordingProfile(response.getResult());
					listener.onGetUserRecordingProfileCompleted(response, userRecordingProfile);
				} else {
					Log.d(TAG, "Get User Recording Profile is KO.");
					listener.onNpvrDiscoveryError(new AVSException(response, "GetUserRecordingProfile"));
				}

			}
			@Override
			public void onError(final HttpException e) {
				Log.d(TAG, "Exception encountered while retrieving user recording profile.");
				listener.onNpvrDiscoveryError(new AVSException(e, "GetUserRecordingProfile"));
			}
		});
	}
}

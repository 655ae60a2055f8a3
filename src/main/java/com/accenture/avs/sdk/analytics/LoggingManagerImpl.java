/*
 * Collects analytics events, keeps only the logging levels that both the caller and the current
 * user profile allow, renders each event as one line of quoted, separator-joined values, and
 * queues it for batch upload. logData splits and matches the levels, buildLogString picks a field
 * template by event type, and startLogProcedure passes the line to remoteLog once per matched
 * level and/or writes it to logcat. The queue is flushed by a single-thread scheduler every
 * configured number of seconds, and also at once when it grows past a configured line count. Both
 * routes go through syncFlushData, which groups entries by level into a LoggingPackage, posts it
 * to the configured URL and clears the queue. Flags and thresholds are read from ConfigManager in
 * the constructor and in updateLoggingProperties, so config changes only apply after that method
 * is called again.
 */
package com.accenture.avs.sdk.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.listeners.BaseLogJsonListener;
import com.accenture.avs.sdk.net.util.URL;
import com.accenture.avs.sdk.objects.DataToLog;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.objects.UserData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoggingManagerImpl implements LoggingListener, LoggingManager {

	/**
	 * Levels joined with ";" so that tokenize splits them back into separate levels in logData.
	 */
	public static final String LOGGING_PROFILING = LoggingLevel.LOGGING.toString() + ";"
			+ LoggingLevel.PROFILING.toString();
	public static final String LOGGING_VIDEO_QUALITY = LoggingLevel.LOGGING.toString() + ";"
			+ LoggingLevel.VIDEOQUALITY.toString();

	private static final String TAG = LoggingManagerImpl.class.getName();

	private static final String TRANSMISSIONTYPE = "OTTV";
	private static final String KEY_RESULTOBJ = "resultObj";
	private static final String KEY_SESSION_ID = "sessionId";
	private static final String KEY_PROFILING = "profiling";
	private static final String KEY_VIDEOQUALITY = "videoQuality";
	private static final String KEY_LOGGING = "logging";
	private static final String KEY_ERROR = "error";
	private static final String KEY_BE_ID = "beID";
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_USER_ID_COOKIE = "avs_user_info";

	private static final String SIMPLE_DATE_FORMAT = "yyyyMMddHHmmss";
	private static final String NUMBER_FORMAT = "###########.####";
	private static final String EMPTY = "";
	private static final String GUEST = "GUEST";
	private static final String DELIMETER = ";";


	/**
	 * Holds pending entries between flushes; adds and whole-queue flushes both take queueLock, so
	 * a batch is read and cleared without entries being added in between.
	 */
	private final Queue<DataToLog> queue = new ConcurrentLinkedQueue<>();
	private final Object queueLock = new Object();

	/**
	 * Zero or negative disables the periodic flush; getSendAfterSeconds yields -1 when the
	 * property is missing.
	 */
	private long flushAfterSeconds;
	/**
	 * Zero or negative disables the size-triggered flush; for example, with 5 the sixth queued
	 * entry (size 6 > 5) triggers a flush.
	 */
	private int flushAfterMaxErrorLines;
	private boolean remoteLoggingEnabled;
	private boolean localLoggingEnabled;
	private String username;
	private String customerCode = EMPTY;

	private final HttpManager httpManager;
	private final SessionManager sessionManager;
	private final ConfigManager configManager;
	private final UserBO userBO;

	private final ScheduledExecutorService scheduler =
			Executors.newSingleThreadScheduledExecutor();
	/**
	 * Set once the periodic flush task is scheduled, so later remoteLog calls do not schedule a
	 * second task.
	 */
	private boolean isRunning = Boolean.FALSE;

	/**
	 * Levels used when the current profile has no log level of its own.
	 */
	private List<String> defaultLoggingLevels = Arrays.asList(LoggingLevel.PROFILING.toString(),
			LoggingLevel.VIDEOQUALITY.toString());

	/**
	 * Event types rendered with the profile template; an event type in neither this list nor the
	 * video-quality list gets the combined default template.
	 */
	private List<String> loggingProfilingEventTypes = Arrays.asList(
			LoggingEventType.ADPLAY.toString(), LoggingEventType.APPLICATIONSTARTUP.toString(),
			LoggingEventType.BROWSESEASONS.toString(), LoggingEventType.CLICKONMOVIELINK.toString(),
			LoggingEventType.DOWNLOADCONTENT.toString(),
			LoggingEventType.DOWNLOADEDCONTENTVIEW.toString(), LoggingEventType.EPG.toString(),
			LoggingEventType.FORGOTPASSWORDEVENT.toString(),
			LoggingEventType.LICENSE_FOR_DOWNLOAD.toString(),
			LoggingEventType.LICENSE_FOR_STREAMING.toString(),
			LoggingEventType.LICENSEACQUISITION.toString(),
			LoggingEventType.LOADCONTENTDETAILSPAGE.toString(),
			LoggingEventType.LOADHOME.toString(), LoggingEventType.NPVRACTIONS.toString(),
			LoggingEventType.NPVRLIST.toString(),
			LoggingEventType.PAGE_LOADING.toString(),
			LoggingEventType.PERSONALIZATION.toString(),
			LoggingEventType.PLAYER_LOADING.toString(),
			LoggingEventType.PURCHASE.toString(),
			LoggingEventType.REGISTRATIONCOMPLETE.toString(),
			LoggingEventType.REGISTRATIONSTART.toString(),
			LoggingEventType.SEARCH.toString(),
			LoggingEventType.SEARCHCLICHTHROUGH.toString(),
			LoggingEventType.SHARECONTENT.toString(),
			LoggingEventType.TVODCONTENTRENTAL.toString(), LoggingEventType.VIDEOEND.toString(),
			LoggingEventType.VIDEOSEEK.toString(), LoggingEventType.VIDEOSTART.toString());


	private List<String> videoQualityErrorEventTypes = Arrays.asList(
			LoggingEventType.APPLICATIONERROR.toString(), LoggingEventType.VIDEOQUALITY.toString());

	public LoggingManagerImpl(HttpManager httpManager, SessionManager sessionManager,
			ConfigManager configManager, UserBO userBO) {
		this.httpManager = httpManager;
		this.sessionManager = sessionManager;
		this.configManager = configManager;
		this.userBO = userBO;

		// Must run after configManager is assigned, because every property read goes through it.
		updateLoggingProperties();
	}

	@Override
	public void updateLoggingProperties() {
		remoteLoggingEnabled = isRemoteLoggingEnabled();
		localLoggingEnabled = isLocalLoggingEnabled();
		// When remote logging is off, both thresholds keep their previous values (0 on first
		// construction), so remoteLog is not reached with stale values.
		if (remoteLoggingEnabled) {
			flushAfterSeconds = getSendAfterSeconds();
			flushAfterMaxErrorLines = getSendAfterErrorLines();
		}
	}


	/**
	 * Returns true only if the line reached at least one sink; a false result also covers an empty
	 * level list, no match with the profile's levels, or an empty rendered line.
	 */
	@Override
	public boolean logData(final String loggingLevelInput,
			final HashMap<Object, String> data) {

		boolean logAdded = Boolean.FALSE;
		List<String> logLevelList = tokenize(loggingLevelInput);
		if (logLevelList.isEmpty()) {
			Log.d(TAG, "No LoggingLevel specified in input.");
		} else {
			List<String> userBOLoggingLevel = defaultLoggingLevels;
			final Profile currentUserProfile = userBO.getCurrentUserProfile();
			if (currentUserProfile != null) {
				final String loggingLevel = currentUserProfile.getLogLevel();
				// A profile level stored as the literal text "null" is treated the same as a
				// missing one, so the default levels apply.
				if (loggingLevel != null
						&& !"null".equalsIgnoreCase(loggingLevel)
						&& !TextUtils.isEmpty(loggingLevel)) {
					userBOLoggingLevel = tokenize(loggingLevel);
				}
			}
			// For example, input "LOGGING;PROFILING" against the default levels keeps only
			// PROFILING.
			List<String> matchLoggingLevels = getMatchLoggingLevels(logLevelList,
					userBOLoggingLevel);
			if (!matchLoggingLevels.isEmpty()) {
				logAdded = startLogProcedure(matchLoggingLevels, data);
			} else {
				Log.d(TAG, "LoggingLevel input does not match to User BO LoggingLevel!");
			}
		}
		Log.d(TAG, "LogAdded? " + logAdded);
		return logAdded;
	}

	/**
	 * Enqueues the line, lazily starts the periodic flusher on first use, then flushes at once if
	 * the size threshold is exceeded; the returned value reflects only the enqueue.
	 */
	private boolean remoteLog(String loggingLevel, final String logString) {
		final boolean added = addLog(loggingLevel, logString);

		if (flushAfterSeconds > 0) {
			Log.d(TAG, "Flushing after seconds is enabled...");
			if (!isRunning) {
				// The task checks for an empty queue before taking the lock, so idle ticks cost no
				// network call.
				Runnable flushRunner = () -> {
					if (queue.isEmpty()) {
						Log.d(TAG, "Queue is empty. Skipping flushData call...");
						return;
					}
					Log.d(TAG, "Queue is not empty..." + "Flushing queue every after "
							+ flushAfterSeconds + " seconds");
					syncFlushData();
				};
				// First run after 1 second, then every flushAfterSeconds seconds for as long as
				// the scheduler lives.
				scheduler.scheduleAtFixedRate(flushRunner, 1, flushAfterSeconds, TimeUnit.SECONDS);
				isRunning = Boolean.TRUE;
			}
		}

		if (flushAfterMaxErrorLines > 0 && queue.size() > flushAfterMaxErrorLines) {
			Log.d(TAG, "Maximum lines (" + flushAfterMaxErrorLines + ") reached. Flushing queue...");
			syncFlushData();
		}
		return added;
	}

	/**
	 * Serialises flushes from the scheduler thread and the size trigger; any exception is logged
	 * and reported as false, which leaves the queue intact for the next attempt.
	 */
	private boolean syncFlushData() {
		synchronized (queueLock) {
			try {
				return flushData();
			} catch (Exception e) {
				Log.e(TAG, "Error!", e);
			}
		}
		return false;
	}

	/**
	 * The queue is cleared only when sendLogData reports true, so entries survive a failed send.
	 */
	private boolean flushData() {
		if (remoteLoggingEnabled && !queue.isEmpty()) {
			final boolean isSent = sendLogData(getLoggingPackage());
			if (isSent) {
				queue.clear();
				return true;
			}
		}
		return false;
	}

	/**
	 * Splits the queued lines into one list per level; an entry added for several levels appears
	 * in each matching list.
	 */
	private LoggingPackage getLoggingPackage() {
		List<String> logging = new ArrayList<>();
		List<String> profiling = new ArrayList<>();
		List<String> videoQuality = new ArrayList<>();
		List<String> error = new ArrayList<>();

		for (DataToLog element : queue) {
			String logString = element.getStrQueue();
			LoggingLevel loggingLevel = LoggingLevel.get(element.getLoggingLevel());
			Log.d(TAG, String.format("Adding string to %s : %s", loggingLevel, logString));
			switch (loggingLevel) {
				case LOGGING:
					logging.add(logString);
					break;
				case PROFILING:
					profiling.add(logString);
					break;
				case VIDEOQUALITY:
					videoQuality.add(logString);
					break;
				// Falls through into default, which only breaks, so ERROR lines land only in the
				// error list.
				case ERROR:
					error.add(logString);
				default:
					break;
			}
		}
		return LoggingPackage
				.create(configManager.getProperty(KEY_CHANNEL), logging, profiling, videoQuality,
						error);
	}

	/**
	 * Rejects null lines explicitly; an empty line never gets here because startLogProcedure drops
	 * it first.
	 */
	private boolean addLog(String loggingLevel, String logString) {
		if (logString == null) {
			throw new IllegalArgumentException("Parameter cannot be null");
		}
		final DataToLog dataToLog = new DataToLog(loggingLevel, logString);
		synchronized (queueLock) {
			return queue.add(dataToLog);
		}
	}

	/**
	 * Returns EMPTY when there is no session cookie or no fields, and callers treat that as
	 * nothing to log. Also refreshes the shared customerCode and username fields that the prepare
	 * methods read, so this must run before them.
	 */
	private String buildLogString(HashMap<Object, String> data) {
		String sessionId = sessionManager.getCookie(KEY_SESSION_ID);

		if (TextUtils.isEmpty(sessionId)) {
			Log.d(TAG, "sessionId is unexpectedly empty!");
			return EMPTY;
		}

		String userId = EMPTY;
		final Profile currentUserProfile = userBO.getCurrentUserProfile();
		// Reset on every call so a value left from an earlier profile is not reused; it falls back
		// to GUEST when empty.
		customerCode = EMPTY;
		if (currentUserProfile != null) {
			userId = currentUserProfile.getUserId().toString();
			username = currentUserProfile.getUsername();
			final UserData userProfileData = currentUserProfile.getUserProfileData();
			if (userProfileData != null) {
				customerCode = userProfileData.getCustomerCode();
			}
		}
		if (TextUtils.isEmpty(customerCode)) {
			customerCode = GUEST;
		}

		LinkedHashMap<LoggingEventFields, String> paramMap = new LinkedHashMap<>();
		String eventType, separator;
		boolean isProfilingTag, isVideoQualityTag;

		// A null data map leaves paramMap empty, so the method returns EMPTY.
		if (data != null) {
			eventType = data.get(LoggingEventFields.EVENTTYPE);
			isProfilingTag = loggingProfilingEventTypes.contains(eventType);
			isVideoQualityTag = videoQualityErrorEventTypes.contains(eventType);

			if (isProfilingTag) {
				paramMap = prepareProfileMap(data, userId, sessionId);
			} else if (isVideoQualityTag) {
				paramMap = prepareVideoQualityMap(data, userId, sessionId);
			} else {
				paramMap = prepareDefaultMap(data, userId, sessionId);
			}
		}

		if (paramMap.size() == 0) {
			return EMPTY;
		}
		separator = this.configManager.getProperty("app.logging.separator");
		final StringBuilder logString = new StringBuilder();
		// Values follow the template's insertion order, and the separator follows every value,
		// including the last: fields a and b with separator "|" give "a"|"b"| with each value in
		// double quotes.
		for (LoggingEventFields key : paramMap.keySet()) {
			logString.append('"').append(paramMap.get(key)).append('"').append(separator);
		}

		Log.d(TAG, "Log String: " + logString.toString());
		return logString.toString();
	}

	/**
	 * Starts from the profile template, then putAll overwrites the shared keys with the
	 * video-quality values, such as DEVICEID from the accountDeviceId property and APPVERSION from
	 * the appVersion property. Shared keys keep their profile-map position, and keys found only in
	 * the video-quality map (APPERRORDESCRIPTION, BUFFERTIME and the rest) are appended at the
	 * end.
	 */
	private LinkedHashMap<LoggingEventFields, String> prepareDefaultMap(
			HashMap<Object, String> data, String userId, String sessionId) {
		LinkedHashMap<LoggingEventFields, String> paramMap;
		paramMap = prepareProfileMap(data, userId, sessionId);
		final LinkedHashMap<LoggingEventFields, String> videoQualityMap = prepareVideoQualityMap(
				data, userId, sessionId);

		paramMap.putAll(videoQualityMap);
		return paramMap;
	}

	/**
	 * Builds the video-quality and error template; the insertion order here fixes the column order
	 * of the output line.
	 */
	private LinkedHashMap<LoggingEventFields, String> prepareVideoQualityMap(
			final HashMap<Object, String> data, String userId, final String sessionId) {
		LinkedHashMap<LoggingEventFields, String> paramMap = new LinkedHashMap<>();
		paramMap.put(LoggingEventFields.TENANTID, EMPTY);
		paramMap.put(LoggingEventFields.CUSTOMERCODE, customerCode);
		// With no profile user id, the device id from configuration fills the user column.
		paramMap.put(LoggingEventFields.USERID,
				TextUtils.isEmpty(userId) ? configManager.getProperty("accountDeviceId")
						: userId);
		paramMap.put(LoggingEventFields.USERNAME, username == null ? GUEST : username);
		paramMap.put(LoggingEventFields.TIMESTAMP,
				formatTimestamp(sessionManager.getTimestamp()));
		paramMap.put(LoggingEventFields.SESSIONID, sessionId);
		paramMap.put(LoggingEventFields.DEVICETYPE,
				configManager.getProperty("deviceMake") + configManager
						.getProperty("accountDeviceModel"));
		paramMap.put(LoggingEventFields.DEVICEID,
				configManager.getProperty("accountDeviceId"));
		paramMap.put(LoggingEventFields.DEVICEMODEL,
				configManager.getProperty("accountDeviceModel"));
		paramMap.put(LoggingEventFields.DEVICEMAKE,
				configManager.getProperty("deviceMake"));
		paramMap.put(LoggingEventFields.DEVICEOSFIRMWAREVERSION,
				configManager.getProperty("deviceOsFirmVersion"));
		paramMap.put(LoggingEventFields.DEVICEIPADDRESS, EMPTY);
		paramMap.put(LoggingEventFields.APPVERSION,
				configManager.getProperty("appVersion"));
		paramMap.put(LoggingEventFields.CHANNEL,
				configManager.getProperty(KEY_CHANNEL));
		paramMap.put(LoggingEventFields.EVENTTYPE, EMPTY);
		paramMap.put(LoggingEventFields.EVENTDURATION, EMPTY);
		paramMap.put(LoggingEventFields.VIDEOSESSIONID, EMPTY);
		paramMap.put(LoggingEventFields.APPERRORDESCRIPTION, EMPTY);
		paramMap.put(LoggingEventFields.BUFFERTIME, EMPTY);
		paramMap.put(LoggingEventFields.DROPFRAMES, EMPTY);
		paramMap.put(LoggingEventFields.BITRATESPROFILECHANGES, EMPTY);
		paramMap.put(LoggingEventFields.AVERAGEBITRATE, EMPTY);
		paramMap.put(LoggingEventFields.TRANSMISSIONTYPE, TRANSMISSIONTYPE);

		if (data != null) {
			transferLogData(paramMap, data);
		}
		return paramMap;
	}


	/**
	 * Builds the profiling template with a larger set of content, license, search, nPVR, download
	 * and ad columns. Unlike the video-quality template, DEVICEID comes from getDeviceUniqueId and
	 * APPVERSION from getBuildVersionCode.
	 */
	private LinkedHashMap<LoggingEventFields, String> prepareProfileMap(
			final HashMap<Object, String> data, String userId, final String sessionId) {
		LinkedHashMap<LoggingEventFields, String> paramMap = new LinkedHashMap<>();
		paramMap.put(LoggingEventFields.TENANTID, EMPTY);
		paramMap.put(LoggingEventFields.CUSTOMERCODE, customerCode);
		paramMap.put(LoggingEventFields.USERID,
				TextUtils.isEmpty(userId) ? configManager.getProperty("accountDeviceId")
						: userId);
		paramMap.put(LoggingEventFields.USERNAME, username == null ? GUEST : username);
		paramMap.put(LoggingEventFields.TIMESTAMP,
				formatTimestamp(sessionManager.getTimestamp()));
		paramMap.put(LoggingEventFields.SESSIONID, sessionId);
		paramMap.put(LoggingEventFields.DEVICETYPE,
				configManager.getProperty("deviceMake") + configManager
						.getProperty("accountDeviceModel"));
		paramMap.put(LoggingEventFields.DEVICEID, configManager.getDeviceUniqueId());
		paramMap.put(LoggingEventFields.DEVICEMODEL,
				configManager.getProperty("accountDeviceModel"));
		paramMap.put(LoggingEventFields.DEVICEMAKE,
				configManager.getProperty("deviceMake"));
		paramMap.put(LoggingEventFields.DEVICEOSFIRMWAREVERSION,
				configManager.getProperty("deviceOsFirmVersion"));
		paramMap.put(LoggingEventFields.DEVICEIPADDRESS, EMPTY);
		paramMap.put(LoggingEventFields.APPVERSION, configManager.getBuildVersionCode());
		paramMap.put(LoggingEventFields.CHANNEL,
				configManager.getProperty(KEY_CHANNEL));
		paramMap.put(LoggingEventFields.EVENTTYPE, EMPTY);
		paramMap.put(LoggingEventFields.EVENTDURATION, EMPTY);
		paramMap.put(LoggingEventFields.LICENSETYPE, EMPTY);
		paramMap.put(LoggingEventFields.LICENSEREQLATENCY, EMPTY);
		paramMap.put(LoggingEventFields.CONTENTTYPE, EMPTY);
		paramMap.put(LoggingEventFields.CONTENTSUBTYPE, EMPTY);
		paramMap.put(LoggingEventFields.CONTENTID, EMPTY);
		paramMap.put(LoggingEventFields.CONTENTURL, EMPTY);
		paramMap.put(LoggingEventFields.CONTENTTITLE, EMPTY);
		paramMap.put(LoggingEventFields.VIDEOSESSIONID, EMPTY);
		paramMap.put(LoggingEventFields.PLAYERCONNECTIONTIME, EMPTY);
		paramMap.put(LoggingEventFields.APPCONNECTIONTIME, EMPTY);
		paramMap.put(LoggingEventFields.SEEKREQUESTPOSITION, EMPTY);
		paramMap.put(LoggingEventFields.SEEKCOMPLETEPOSITION, EMPTY);
		paramMap.put(LoggingEventFields.PLAYBACKSTOPPOSITION, EMPTY);
		paramMap.put(LoggingEventFields.TERMINATIONREASON, EMPTY);
		paramMap.put(LoggingEventFields.CONTENTRENTALLATENCY, EMPTY);
		paramMap.put(LoggingEventFields.SEARCHSTRING, EMPTY);
		paramMap.put(LoggingEventFields.SEARCHLATENCY, EMPTY);
		paramMap.put(LoggingEventFields.EPGLATENCY, EMPTY);
		paramMap.put(LoggingEventFields.NPVRLISTLATENCY, EMPTY);
		paramMap.put(LoggingEventFields.NPVRACTION, EMPTY);
		paramMap.put(LoggingEventFields.AIRINGID, EMPTY);
		paramMap.put(LoggingEventFields.AIRINGSTARTTIME, EMPTY);
		paramMap.put(LoggingEventFields.AIRINGDURATION, EMPTY);
		paramMap.put(LoggingEventFields.NPVRACTIONLATENCY, EMPTY);
		paramMap.put(LoggingEventFields.DOWNLOADSTATUS, EMPTY);
		paramMap.put(LoggingEventFields.DOWNLOADREASON, EMPTY);
		paramMap.put(LoggingEventFields.DOWNLOADDURATION, EMPTY);
		paramMap.put(LoggingEventFields.ADURL, EMPTY);
		paramMap.put(LoggingEventFields.HPSECTIONAREA, EMPTY);
		paramMap.put(LoggingEventFields.TRANSMISSIONTYPE, TRANSMISSIONTYPE);

		if (data != null) {
			transferLogData(paramMap, data);
		}
		return paramMap;
	}

	/**
	 * Copies caller values only into columns the template already has, so unknown or non-enum keys
	 * are ignored. Empty values are skipped, which keeps the template default such as EMPTY or
	 * OTTV.
	 */
	private void transferLogData(LinkedHashMap<LoggingEventFields, String> paramMap,
			HashMap<Object, String> data) {
		for (Object key : data.keySet()) {
			if (key instanceof LoggingEventFields) {
				final LoggingEventFields param = (LoggingEventFields) key;
				if (paramMap.containsKey(param)) {
					String value = data.get(param);
					if (!TextUtils.isEmpty(value)) {
						// For numeric fields, "3.14159" becomes "3.1416" and "12.0" becomes "12"
						// before truncation.
						if (param.isNumeric()) {
							value = formatNumber(value);
						}
						// Truncation follows the number formatting: with a max length of 5,
						// "abcdefg" is stored as "abcde".
						value = cutToMaxLength(value, param.getMaxLength());
						paramMap.put(param, value);
					}
				}
			}
		}
	}

	/**
	 * null yields an empty list, and text without ";" yields a single-element list. String.split
	 * drops trailing empty parts, so "LOGGING;" gives [LOGGING].
	 */
	private List<String> tokenize(String loggingLevelInput) {
		List<String> result = new ArrayList<>();
		if (loggingLevelInput != null) {
			if (loggingLevelInput.contains(DELIMETER)) {
				Collections.addAll(result, loggingLevelInput.split(DELIMETER));
			} else {
				result.add(loggingLevelInput);
			}
		}
		return result;
	}

	/**
	 * Keeps the input order and any repeated input level, so a level listed twice is queued twice.
	 */
	private List<String> getMatchLoggingLevels(List<String> inputLoggingLevel,
			List<String> userBOLoggingLevel) {
		List<String> matchLoggingLevels = new ArrayList<>();
		for (String loggingLevel : inputLoggingLevel) {
			if (userBOLoggingLevel.contains(loggingLevel)) {
				matchLoggingLevels.add(loggingLevel);
			}
		}
		return matchLoggingLevels;
	}

	private boolean startLogProcedure(List<String> matchLoggingLevels,
			HashMap<Object, String> dataToLog) {
		// With several matched levels, the result of the last remoteLog call wins; local logging,
		// when enabled, forces true.
		boolean logAdded = Boolean.FALSE;
		String logString = buildLogString(dataToLog);
		// Catches the EMPTY result from buildLogString, so nothing is queued or printed for it.
		if (logString.length() <= 1) {
			return Boolean.FALSE;
		}
		for (String loggingLevel : matchLoggingLevels) {
			Log.d(TAG, "Adding logString for LOGLEVEL: " + loggingLevel);
			if (remoteLoggingEnabled) {
				logAdded = remoteLog(loggingLevel, logString);
			}
		}
		if (localLoggingEnabled) {
			logAdded = Boolean.TRUE;
			Log.d(TAG, logString);
		}
		return logAdded;
	}

	/**
	 * Produces a 14-digit local-time string from epoch milliseconds. A new formatter is built on
	 * each call, because SimpleDateFormat instances are not thread-safe.
	 */
	private String formatTimestamp(long epoch) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT,
				Locale.getDefault());
		return simpleDateFormat.format(new Date(epoch));
	}

	/**
	 * Returns true as soon as post returns without throwing. The listener's later success or error
	 * does not change this result, so the caller clears the queue at that point.
	 */
	private boolean sendLogData(final LoggingPackage logging) {
		try {
			String url = configManager.getProperty("app.logging.remote.url");

			// A plain http URL from configuration is rewritten to https before use.
			if (url.startsWith("http:")) {
				url = url.replace("http:", "https:");
			}
			final URL urlObject = URL.create(url);
			String newUrl = urlObject.getUrlNoActionParams();
			Log.d(TAG, "URL HERE: " + newUrl);
			httpManager.post(newUrl, logging, new BaseLogJsonListener() {
				@Override
				public void onSuccess(String url, LogResponse response) {
					// The error code is compared without regard to case; any other code is routed
					// to onSendLogError with the server message.
					if (response.getErrorCode().equalsIgnoreCase("OK")) {
						LoggingManagerImpl.this.onSendLogCompleted(response);
					} else {
						Log.d(TAG, "Send Log Data is KO");
						LoggingManagerImpl.this.onSendLogError(new Exception(response.getErrorMessage()));
					}
				}

				@Override
				public void onError(HttpException error) {
					Log.d(TAG, "An exception has occured while sending log data "
							+ error.getMessage());
				}
			});

		} catch (Exception e) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	@Override
	public void onSendLogCompleted(LogResponse response) {
		Log.d(TAG, "Send Log Data is OK\nresponse:\n" + response.toString());
	}

	@Override
	public void onSendLogError(Exception e) {
		Log.d(TAG, "An exception has occured while sending log data " + e.getMessage());
	}

	/**
	 * Accepts "Y" or "true" in any case; a missing, empty or other value disables remote logging.
	 */
	private boolean isRemoteLoggingEnabled() {
		boolean logEnable = Boolean.FALSE;
		String enableLog = configManager.getProperty("app.logging.remote.isEnabled");
		if (TextUtils.isEmpty(enableLog)) {
			return logEnable;
		}
		if (enableLog.equalsIgnoreCase("Y") || enableLog
				.equalsIgnoreCase(Boolean.TRUE.toString())) {
			logEnable = Boolean.TRUE;
		}
		return logEnable;
	}

	/**
	 * Same rule as the remote flag, applied to the local-logging property.
	 */
	private boolean isLocalLoggingEnabled() {
		boolean isRemoteLogEnabled = Boolean.FALSE;
		String enableLog = configManager.getProperty("app.logging.local.isEnabled");

		if (TextUtils.isEmpty(enableLog)) {
			return isRemoteLogEnabled;
		}

		if (enableLog.equalsIgnoreCase("Y") || enableLog
				.equalsIgnoreCase(Boolean.TRUE.toString())) {
			isRemoteLogEnabled = Boolean.TRUE;
		}
		return isRemoteLogEnabled;
	}

	/**
	 * Returns -1 when the property is absent. Non-numeric text makes Long.valueOf throw
	 * NumberFormatException, which propagates out of updateLoggingProperties and the constructor.
	 */
	private long getSendAfterSeconds() {
		long seconds = -1;
		String strSeconds = configManager.getProperty("app.logging.sendAfterSeconds");
		if (!TextUtils.isEmpty(strSeconds)) {
			seconds = Long.valueOf(strSeconds);
		}
		return seconds;
	}

	/**
	 * Same parsing and -1 default as getSendAfterSeconds, using Integer.valueOf.
	 */
	private int getSendAfterErrorLines() {
		int errorLines = -1;
		String strErrorLines = configManager.getProperty("app.logging.sendAfterErrorLines");
		if (!TextUtils.isEmpty(strErrorLines)) {
			errorLines = Integer.valueOf(strErrorLines);
		}
		return errorLines;
	}

	/**
	 * Stops future periodic flushes. If the flush task was never scheduled, a later remoteLog with
	 * a positive interval would have its scheduling call rejected by the shut-down executor.
	 */
	public void shutDownLoggingScheduler() {
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	/**
	 * For example, "12abc" passes isNumeric because parsing stops at the first non-digit, but
	 * Double.valueOf then throws, so the text is returned unchanged.
	 */
	private static String formatNumber(String strNumber) {
		if (isNumeric(strNumber)) {
			final DecimalFormat decimalFormat = new DecimalFormat(NUMBER_FORMAT);
			try {
				final double number = Double.valueOf(strNumber);
				return decimalFormat.format(number);
			} catch (NumberFormatException e) {
				return strNumber;
			}
		}
		return strNumber;
	}

	/**
	 * Returns the whole value when it is shorter than max, otherwise its first max characters.
	 */
	private static String cutToMaxLength(String value, int max) {
		return value.substring(0, value.length() < max ? value.length() : max);
	}

	/**
	 * NumberFormat.parse only needs a numeric prefix, so this accepts text that merely starts with
	 * a number; text that does not start with a number makes it return false.
	 */
	private static boolean isNumeric(String strNum) {
		boolean returnVal = Boolean.TRUE;
		try {
			NumberFormat.getInstance().parse(strNum);
		} catch (ParseException e) {
			returnVal = Boolean.FALSE;
		}
		return returnVal;
	}
}

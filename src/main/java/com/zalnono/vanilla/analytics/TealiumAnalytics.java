/*
 * Wraps the Tealium SDK behind static methods that share one named instance and static state. init
 * creates the instance, with a dispatch validator that logs each dispatch, and setupAppParameters
 * stores app attributes. logScreen and logEvent do nothing until setEnabled(true); otherwise they
 * write those attributes into the caller's map and send it through the instance looked up by
 * INSTANCE, which relies on init having run. logScreen also records the last screen map so the
 * next screen can report its predecessor, and logEvent remembers only the last event to skip a
 * repeated VIDEO_STOP.
 */
package com.zalnono.vanilla.analytics;

import android.app.Application;
import android.util.Log;

import com.cyrarix.sdk.monitors.log.Logger;
import com.tealium.internal.data.Dispatch;
import com.tealium.library.DispatchValidator;
import com.tealium.library.Tealium;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public final class TealiumAnalytics {

	/**
	 * Name under which init registers the instance and which both tracking methods look up; all
	 * three must use the same value.
	 */
	private static final String INSTANCE = "MAIN";
	private static final String TAG = TealiumAnalytics.class.getName();
	/**
	 * ACCOUNT, PROFILE and ENVIRONMENT are used by init only when the matching argument is null;
	 * DATA_SOURCE is always set as the datasource id.
	 */
	private static final String ACCOUNT = "";
	private static final String PROFILE = "";
	private static final String DATA_SOURCE = "";
	private static final String ENVIRONMENT = "";

	/**
	 * Starts false, so nothing is tracked, and previousScreen is not updated, until
	 * setEnabled(true), even after init.
	 */
	private static boolean enabled = false;
	private static boolean enabledLog = false;
	/**
	 * Holds the very map passed to the last logScreen call, so any later change the caller makes
	 * to that map shows up in the previous-screen getters.
	 */
	private static Map<String, String> previousScreen = null;
	/**
	 * logEvent clears this before each put, so it holds at most one entry: the last event type
	 * sent and its map.
	 */
	private static Map<String, Map<String, String>> previousAttributes = new HashMap<>();

	/**
	 * Events that are not sent again when the same event was the last one sent.
	 */
	private static List<String> dedupedEvents = new ArrayList<String>(
			Arrays.asList(
					PlayerEvents.VIDEO_STOP.getEventName()));

	private static Integer intervalMillis = 5 * 1000;
	private static String appCountry = "";
	private static String appLanguage = "";
	public static String appCurrency = "";
	private static String appVersion = "";
	//region public tracking methods

	/**
	 * Setup analytics engine in order to being able to track app events and screens later.
	 */
	public static void init(Application mApplication, String account, String profile,
			String environment) {

		// A null argument falls back to the matching constant; a non-null argument, even an empty
		// one, is used as given.
		account = account == null ? ACCOUNT : account;
		profile = profile == null ? PROFILE : profile;
		environment = environment == null ? ENVIRONMENT : environment;

		Tealium.Config config = Tealium.Config.create(mApplication, account, profile, environment);
		config.setDatasourceId(DATA_SOURCE);
		// Added to the config before createInstance, so the validator applies from the first
		// dispatch.
		config.getDispatchValidators().add(createDispatchValidator());
		Tealium.createInstance(INSTANCE, config);
	}

	/**
	 * Setup application parameters to be used in every tracking event and screen.
	 */
	public static void setupAppParameters(String appCountry,
			String appLanguage,
			String appCurrency,
			String appVersion) {
		// Values are read each time appendDefaultAttributes runs, so a change affects only later
		// calls.
		TealiumAnalytics.appLanguage = appLanguage;
		TealiumAnalytics.appCountry = appCountry;
		TealiumAnalytics.appCurrency = appCurrency;
		TealiumAnalytics.appVersion = appVersion;
	}

	/**
	 * Track a screen.
	 *
	 * @param event
	 * 		screen parameters
	 */
	public static void logScreen(Map<String, String> event) {

		// Returns before the map is touched, so while disabled the caller's map gets no defaults
		// and previousScreen keeps its old value.
		if (!enabled) return;

		appendDefaultAttributes(event);

		// The first screen gets no previous-screen key at all; after logScreen(home) then
		// logScreen(detail), the detail map gets screen_previousScreen set to home's screen_name,
		// or "" if home had none.
		if (previousScreen != null) {
			String previousScreenName = previousScreen.get(AnalyticKey.SCREEN_NAME.getIdentifier());
			event.put(
					AnalyticKey.SCREEN_PREVIOUS_SCREEN.getIdentifier(),
					previousScreenName != null ? previousScreenName
							: "");
		}
		// Stored after the previous name is read; storing first would make the screen point to
		// itself.
		previousScreen = event;

		if (enabledLog) {
			Logger.d(TAG,
					"Preparing to send trackView "
							+ "\""
							+ event.get(AnalyticKey.SCREEN_NAME.getIdentifier())
							+ "\""
							+ "\n"
							+ event.toString());
		}

		// The view name is taken from screen_name; a map without that key passes null as the name.
		Tealium.getInstance(INSTANCE).trackView(event.get(AnalyticKey.SCREEN_NAME.getIdentifier()),
				event);
	}

	/**
	 * Track an event.
	 *
	 * @param eventType
	 * 		name of event
	 * @param event
	 * 		event parameters
	 */
	public static void logEvent(String eventType, Map<String, String> event) {
		if (!enabled) return;

		// For a listed type, a send is skipped only if that type was the last event sent. With
		// video_stop, video_stop, the second is dropped; with video_stop, video_pause, video_stop,
		// both stops go out, because the pause replaced the remembered entry.
		if (dedupedEvents.contains(eventType)) {
			if (previousAttributes != null && previousAttributes.containsKey(eventType)) {
				return;
			}
		}

		// Clearing before the put keeps only the latest event; without it, a stop sent earlier
		// would block every later stop.
		previousAttributes.clear();
		previousAttributes.put(eventType, event);

		appendDefaultAttributes(event);

		// Built even when logging is off, and lists only keys with non-empty values.
		String logMessage = "---" + eventType + "----------------\n\n";
		for (Map.Entry<String, String> entry : event.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (value != null && !value.equals("")) {
				logMessage += "\t\t" + key + " = " + value + "\n";
			}
		}
		if (enabledLog) {
			Logger.d(TAG,
					"Preparing to send event "
							+ "\""
							+ eventType
							+ "\""
							+ "\n"
							+ event.toString());
		}
		if (enabledLog) Log.d("logEventDebug", logMessage + "\n\n\n");
		Tealium.getInstance(INSTANCE).trackEvent(eventType, event);
	}
	//endregion

	//private/helper methods
	private static void appendDefaultAttributes(Map<String, String> map) {
		if (map == null) {
			map = new HashMap<>();
		}

		// These puts overwrite any values the caller already set for the same keys.
		map.put(AnalyticKey.APP_COUNTRY.getIdentifier(), appCountry);
		map.put(AnalyticKey.APP_LANGUAGE.getIdentifier(), appLanguage);
		map.put(AnalyticKey.APP_CURRENCY.getIdentifier(), appCurrency);
		map.put(AnalyticKey.APP_PLATFORM_NAME.getIdentifier(),
				AnalyticKey.APP_PLATFORM_NAME.getDefaultValue());
		map.put(AnalyticKey.APP_VERSION.getIdentifier(), appVersion);
		map.put(AnalyticKey.APP_TYPE.getIdentifier(), AnalyticKey.APP_TYPE.getDefaultValue());
	}

	//region setters/getters
	public static void setEnabled(Boolean enabled) {
		TealiumAnalytics.enabled = enabled;
	}

	public static void setLogEnabled(Boolean enabled) {
		enabledLog = enabled;
	}

	public static String getPreviousScreenName() {
		return getPreviousScreenField(AnalyticKey.SCREEN_NAME);
	}

	public static String getPreviousScreenType() {
		return getPreviousScreenField(AnalyticKey.SCREEN_TYPE);
	}

	public static String getPreviousScreenCategory() {
		return getPreviousScreenField(AnalyticKey.SCREEN_CATEGORY);
	}

	/**
	 * Returns "" when no screen has been logged yet or when the stored screen lacks the key, never
	 * null.
	 */
	private static String getPreviousScreenField(AnalyticKey key) {
		if (previousScreen == null) return "";
		String val = previousScreen.get(key.getIdentifier());
		return val != null ? val : "";
	}

	//endregion

	/**
	 * Validator that logs each dispatch as queued or sent.
	 */
	private static DispatchValidator createDispatchValidator() {
		// Both overrides defer the queue and drop decisions to the superclass, so the validator
		// only adds logging.
		return new DispatchValidator() {
			@Override
			protected boolean shouldDrop(Dispatch dispatch) {
				return super.shouldDrop(dispatch);
			}

			@Override
			public String toString() {
				return "DispatchValidator";
			}

			@Override
			protected boolean shouldQueue(Dispatch dispatch, boolean networkAvailable) {
				Timber.d(String.format(Locale.ROOT, "%s dispatch: %s", networkAvailable ? "Queueing" : "Sending", dispatch));
				return super.shouldQueue(dispatch, networkAvailable);
			}
		};
	}
}

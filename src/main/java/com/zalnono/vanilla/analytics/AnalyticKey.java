/*
 * Defines the string keys that analytics data maps are built from, pairing each constant with the
 * identifier written into the map. PlayerEvent uses the video keys and EVENT_NAME to fill its
 * parameter map. TealiumAnalytics uses the screen and app keys to read screen names and to add the
 * app-wide attributes. A constant can also carry a default value, which is null unless a second
 * constructor argument is given.
 */
package com.zalnono.vanilla.analytics;

public enum AnalyticKey {
	SCREEN_NAME("screen_name"),
	SCREEN_TYPE("screen_type"),
	SCREEN_CATEGORY("screen_category"),
	SCREEN_SUBCATEGORY("screen_subcategory"),
	SCREEN_PREVIOUS_SCREEN("screen_previousScreen"),

	SCREEN_NAVIGATION_LEVEL_1("screen_navigationLevel1"),
	SCREEN_NAVIGATION_LEVEL_2("screen_navigationLevel2"),
	SCREEN_NAVIGATION_LEVEL_3("screen_navigationLevel3"),
	SCREEN_NAVIGATION_LEVEL_4("screen_navigationLevel4"),

	APP_COUNTRY("app_country"),
	APP_LANGUAGE("app_language"),
	APP_CURRENCY("app_currency"),
	/**
	 * APP_PLATFORM_NAME and APP_TYPE are the only constants with a default value;
	 * TealiumAnalytics.appendDefaultAttributes writes exactly these defaults into every screen and
	 * event map.
	 */
	APP_PLATFORM_NAME("app_platformName", "Video Play"),
	APP_TYPE("app_type", "APP"),
	APP_VERSION("app_version"),

	SEARCH_TYPE("appSearch_searchType"),
	SEARCH_TERM("appSearch_term"),
	SEARCH_TERM_SUGGESTED("appSearch_suggestedTerm"),
	SEARCH_RESULTS_COUNT("appSearch_resultsCount"),

	APP_FILTER_TYPE("app_filterType"),
	APP_FILTER_VALUE("app_filterValue"),
	APP_ERROR_CODE("app_errorCode"),
	APP_ERROR_MESSAGE("app_errorMessage"),
	APP_PLATFORM_MESSAGE("app_platformmessage"),

	VISITOR_MSISDN("visitor_MSISDN"),
	VISITOR_PROFILE_DATE("visitor_profileDate"),
	VISITOR_REGISTRATION_DATE("visitor_registrationDate"),
	VISITOR_CUSTOMER_ID("visitor_customerID"),

	PRODUCT_CATEGORY("product_category"),
	PRODUCT_ID("product_id"),
	PRODUCT_BRAND("product_brand"),
	PRODUCT_NAME("product_name"),
	PRODUCT_GENRE("product_genre"),
	PRODUCT_BUNDLE("product_bundle"),

	/**
	 * PlayerEvent does not pre-fill this key, so a player map has no event_name entry until
	 * setVideoEventName is called.
	 */
	EVENT_NAME("event_name"),
	CONTENT_SHARE_CHANNEL("content_shareChannel"),
	CONTENT_STAR_RATING("content_starRating"),
	INTERACTION_LINK_TAPPED("interaction_link_tapped"),
	INTERACTION_SELECTION_RANK("interaction_selectionRank"),
	CURRENCY("currency"),
	FORM_NAME("form_name"),
	FORM_TYPE("form_type"),

	/*
	 * Data layer keys for video.
	 */

	VIDEO_ID("video_id"),
	VIDEO_TITLE("video_title"),
	VIDEO_SERIES("video_series_name"),
	VIDEO_PLAYER("video_player_name"),
	VIDEO_IS_AD("video_is_ad"),
	VIDEO_IS_TRAILER("video_is_trailer"),
	VIDEO_BITRATE("video_bit_rate"),
	VIDEO_DROPPED_FRAMES("video_dropped_frames"),
	VIDEO_STREAM_TYPE("video_stream_type"),
	VIDEO_LENGTH("video_length"),
	VIDEO_PLAY_HEAD("video_current_playhead"),
	VIDEO_STARTUP_TIME("video_startup_time"),
	VIDEO_CHANNEL_NAME("video_channel_name");

	/**
	 * identifier is the map key used by callers; defaultValue stays null for every constant built
	 * with the one-argument constructor.
	 */
	private String identifier;
	private String defaultValue;

	AnalyticKey(String identifier) {
		this.identifier = identifier;
		this.defaultValue = null;
	}

	AnalyticKey(String identifier, String defaultValue) {
		this.identifier = identifier;
		this.defaultValue = defaultValue;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Returns null for every constant except APP_PLATFORM_NAME and APP_TYPE.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
}

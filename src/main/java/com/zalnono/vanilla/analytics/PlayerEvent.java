/*
 * Builds a video playback parameter map keyed by AnalyticKey identifiers, for passing to an
 * analytics call. The public constructor pre-fills every video key with "" and the player name
 * with "Platform<Player>", so the built map has the full key set even if no setter runs. Each
 * setter overwrites one key through setKeyValue and returns this for chaining. build hands back
 * the live field, so setters called after build still change the returned map.
 */
package com.zalnono.vanilla.analytics;

import java.util.HashMap;

import javax.annotation.Nullable;

public final class PlayerEvent {

	HashMap<String, String> defaultParams = new HashMap<>();

	public PlayerEvent() {
		defaultParams.put(AnalyticKey.VIDEO_ID.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_TITLE.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_SERIES.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_PLAYER.getIdentifier(), "Platform<Player>");
		defaultParams.put(AnalyticKey.VIDEO_IS_AD.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_IS_TRAILER.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_BITRATE.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_DROPPED_FRAMES.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_STARTUP_TIME.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_STREAM_TYPE.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_LENGTH.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_PLAY_HEAD.getIdentifier(), "");
		defaultParams.put(AnalyticKey.VIDEO_CHANNEL_NAME.getIdentifier(), "");
	}

	/**
	 * Adopts the given map as the live parameter map, so setters write straight into the caller's
	 * map and nothing is pre-filled.
	 */
	PlayerEvent(HashMap<String, String> defaultParams) {
		this.defaultParams = defaultParams;
	}

	/**
	 * A null boxed argument throws NullPointerException at toString, so the empty-string fallback
	 * in setKeyValue covers only String arguments; the same holds for the other Integer, Boolean
	 * and Long setters.
	 */
	public PlayerEvent setVideoId(Integer VideoId) {
		return setKeyValue(AnalyticKey.VIDEO_ID, VideoId.toString());
	}

	/**
	 * EVENT_NAME is not among the pre-filled keys, so the event_name entry exists only after this
	 * call.
	 */
	public PlayerEvent setVideoEventName(String keyValue) {
		return setKeyValue(AnalyticKey.EVENT_NAME, keyValue);
	}

	public PlayerEvent setTitle(String title) {
		return setKeyValue(AnalyticKey.VIDEO_TITLE, title);
	}

	public PlayerEvent setVideoSeriesName(String keyValue) {
		return setKeyValue(AnalyticKey.VIDEO_SERIES, keyValue);
	}

	public PlayerEvent setPlayerName(String playerName) {
		// Wraps the name, for example "Exo" becomes "Android<Exo>"; a null name becomes
		// "Android<null>" through string concatenation, so the empty fallback never applies here.
		return setKeyValue(AnalyticKey.VIDEO_PLAYER, "Android<" + playerName + ">");
	}

	public PlayerEvent setIsAd(Boolean isAd) {
		return setKeyValue(AnalyticKey.VIDEO_IS_AD, isAd.toString());
	}

	public PlayerEvent setIsTrailer(Boolean isTrailer) {
		return setKeyValue(AnalyticKey.VIDEO_IS_TRAILER, isTrailer.toString());
	}

	public PlayerEvent setBitrate(Integer bitrate) {
		return setKeyValue(AnalyticKey.VIDEO_BITRATE, bitrate.toString());
	}

	public PlayerEvent setStreamType(String keyValue) {
		return setKeyValue(AnalyticKey.VIDEO_STREAM_TYPE, keyValue);
	}

	public PlayerEvent setStartupTime(Long startupTime) {
		return setKeyValue(AnalyticKey.VIDEO_STARTUP_TIME, startupTime.toString());
	}

	public PlayerEvent setFramesDropped(Integer dropped) {
		return setKeyValue(AnalyticKey.VIDEO_DROPPED_FRAMES, dropped.toString());
	}

	public PlayerEvent setDuration(Long duration) {
		return setKeyValue(AnalyticKey.VIDEO_LENGTH, duration.toString());
	}

	public PlayerEvent setChannelName(String channelName) {
		return setKeyValue(AnalyticKey.VIDEO_CHANNEL_NAME, channelName);
	}

	/**
	 * Takes a primitive, so it cannot be null; a playhead of 12000 is stored as "12000".
	 */
	public PlayerEvent setPlayHead(long playhead) {
		return setKeyValue(AnalyticKey.VIDEO_PLAY_HEAD, Long.toString(playhead));
	}

	public HashMap<String, String> build() {
		return defaultParams;
	}

	/**
	 * Stores "" instead of null, so every value this method writes is a non-null String.
	 */
	private PlayerEvent setKeyValue(AnalyticKey key, @Nullable String value) {
		defaultParams.put(key.getIdentifier(), value == null ? "" : value);

		return this;
	}
}

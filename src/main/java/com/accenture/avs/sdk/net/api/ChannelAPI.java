/*
 * Builds GET requests for live-TV endpoints, including catch-up channels, EPG, channel list, VLC
 * data, PPV, live search, live info and blackout regions. Each URL goes with the caller's listener
 * to HttpManager.getJson, which delivers the JSON response. Most methods let
 * ConfigManager.createUrl turn an operation name and a parameter map into the URL. getEpg and
 * getLiveChannels instead append a fixed path to a caller-supplied base URL, add each parameter
 * with URL.param, and add the configured "channel" property. Those two share CacheParams, which
 * remembers the last time window sent and pulls any new time within 300 of it back to the
 * remembered value, so closely spaced calls send identical times.
 */
package com.accenture.avs.sdk.net.api;

import android.util.Log;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;
import com.accenture.avs.sdk.objects.Cluster;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import timber.log.Timber;

public class ChannelAPI {
	private static final String TAG = ChannelAPI.class.getName();

	private static final String AGL_GET_EPG = "/LIVE/GETEPG";
	private static final String AGL_GET_CHANNEL_LIST = "/LIVE/GETCHANNELLIST";

	private static final String PARAM_STARTTIME = "startTime";
	private static final String PARAM_ENDTIME = "endTime";
	private static final String PARAM_ONLYANGLE = "onlyAngle";
	private static final String PARAM_CHANNELID = "channelId";
	private static final String PARAM_STARTTIMESTAMP = "startTimeStamp";
	private static final String PARAM_ENDTIMESTAMP = "endTimeStamp";
	private static final String PARAM_SIZE = "size";
	private static final String PARAM_CLUSTER_LIST = "clusterList";
	private static final String PARAM_LANGUAGE = "lang";
	private static final String PARAM_STARTDATE = "startDate";
	private static final String PARAM_QUERY = "query";
	private static final String PARAM_MAXRESULT = "maxresult";
    private static final String PARAM_REGIONID = "regionId";
    private static final String PARAM_CONTENTID = "contentId";
	private static final String PARAM_ENDDATE = "endDate";
	private static final String PARAM_STARTCHANNEL = "startChannel";
	private static final String PARAM_ENDCHANNEL = "endChannel";
	private static final String PARAM_MAXRESULTSPERCHANNEL = "maxResultsPerChannel";
	private static final String PARAM_MAXCHANNELRESULTS = "maxchannelResults";
	private static final String PARAM_EXTERNALCHANNELID = "externalChannelId";
	private static final String PARAM_PROGRAMSTARTTIME = "programStartTime";
	private static final String PARAM_PROGRAMENDTIME = "programEndTime";
	private static final String PARAM_MAXRESULTS = "maxResults";
	private static final String PARAM_STARTINDEX = "startIndex";
	private static final String PARAM_ENDINDEX = "endIndex";

	private static final String YES = "Y";
	private static final String NO = "N";
	private static final String ZERO = "0";

	private final HttpManager httpManager;
	private final ConfigManager configManager;
	/**
	 * Per-instance memory of the last EPG and live time windows; it is rewritten by getEpg and by
	 * most getLiveChannels calls, so what is sent depends on the order of calls on this object.
	 */
	private CacheParams cacheParams = new CacheParams();

	public ChannelAPI(ConfigManager configManager, HttpManager httpManager) {
		this.configManager = configManager;
		this.httpManager = httpManager;
	}

	/**
	 * maxResult is sent only when non-negative, while a null or negative timestamp or region id
	 * still puts its key into the map, with a null value.
	 */
	public void getCatchUpTvChannelsList(Integer maxResult, Long startTimeStamp, Long endTimeStamp, Integer regionId, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new HashMap<>();
		if (maxResult != null && maxResult > -1)
			params.put(PARAM_MAXRESULT, String.valueOf(maxResult));
		if (startTimeStamp == null || startTimeStamp < 0)
			startTimeStamp = null;
		params.put(PARAM_STARTTIMESTAMP, startTimeStamp == null ? null : startTimeStamp.toString());
		if (endTimeStamp == null || endTimeStamp < 0)
			endTimeStamp = null;
		params.put(PARAM_ENDTIMESTAMP, endTimeStamp == null ? null : endTimeStamp.toString());
		if (regionId == null || regionId < 0)
			regionId = null;
		params.put(PARAM_REGIONID, regionId == null ? null : String.valueOf(regionId));

		URL urlObj = configManager.createUrl("GetCatchUpTVChannelsList", params);
		Log.d(TAG, "URL: " + urlObj.getUrl());
		httpManager.getJson(urlObj.getUrl(), listener);
	}

	public void getEpg(String baseUrl, String channelId, long startTime, Long endTime, Integer startChannel, Integer endChannel, Integer maxResultsPerChannel, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new HashMap<>();

		// By operator precedence this reads "non-empty channelId, or startChannel not 0, or
		// endChannel not 0"; a null bound also counts as not 0. Example: channelId null with
		// channels 0 and 0 takes the no-channel branch.
		if (channelId != null && !channelId.isEmpty() || !Objects.equals(startChannel, 0) || !Objects.equals(endChannel, 0)) {
			// When the channel and range match the remembered ones, the times are snapped;
			// otherwise the new values replace the old ones and the first request for them is sent
			// unchanged.
			boolean isCacheAvailable = cacheParams.isEpgCacheAvailable(channelId, startChannel, endChannel);
			if (isCacheAvailable) {
				startTime = cacheParams.getEpgStartTime(startTime);
				endTime = cacheParams.getEpgEndTime(endTime);
			} else {
				cacheParams.setEpgParams(channelId, startChannel, endChannel, startTime, endTime);
			}
		} else {
			// Reached only when both bounds equal 0, so CacheParams can unbox them without a null
			// check; this window is kept apart from the channel window above.
			boolean isCacheAvailableNoChannels = cacheParams.isEpgCacheAvailableNoChannels(channelId, startChannel, endChannel);
			if (isCacheAvailableNoChannels) {
				startTime = cacheParams.getEpgStartTimeNoChannels(startTime);
				endTime = cacheParams.getEpgEndTimeNoChannels(endTime);
			} else {
				cacheParams.setEpgParamsNoChannels(startTime, endTime);
			}
		}

		params.put(PARAM_CHANNELID, channelId);
		// Snapping has already run, so a negative time is still stored in CacheParams even though
		// it is sent as null.
		params.put(PARAM_STARTTIMESTAMP, startTime < 0 ? null : String.valueOf(startTime));
		if (endTime == null || endTime < 0)
			endTime = null;
		params.put(PARAM_ENDTIMESTAMP, endTime == null ? null : String.valueOf(endTime));
		// The range is sent only as a pair; if either bound is null or negative, neither is sent.
		if (startChannel != null && startChannel >= 0 && endChannel != null && endChannel >= 0) {
			params.put(PARAM_STARTCHANNEL, String.valueOf(startChannel));
			params.put(PARAM_ENDCHANNEL, String.valueOf(endChannel));
		}
		if (maxResultsPerChannel == null || maxResultsPerChannel < 0)
			maxResultsPerChannel = null;
		params.put(PARAM_MAXRESULTSPERCHANNEL, maxResultsPerChannel == null ? null : String.valueOf(maxResultsPerChannel));
		params.put("channel", configManager.getProperty("channel"));

		URL urlObj = URL.create(baseUrl + AGL_GET_EPG, true);
		// params is a HashMap, so the order of query parameters does not follow the put calls.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			urlObj.param(entry.getKey(), entry.getValue());
		}
		final String url = urlObj.getUrl();
		Timber.d("URL: " + url);
		httpManager.getJson(url, listener);
	}

	public void getLiveChannels(String baseUrl, Long startTime, Long endTime, Boolean onlyAngle, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new LinkedHashMap<>();

		// 86400; the times in this method are epoch seconds.
		long kOneDayInSeconds = 24 * 60 * 60;
		long diff = (startTime != null && endTime != null) ? endTime - startTime : 0;
		// A window of exactly one day, such as 1000 to 87400, is sent as given and CacheParams is
		// neither read nor updated; any other window, including one with a missing bound (diff 0),
		// is filled in and snapped.
		if (diff != kOneDayInSeconds) {
			// A null or non-positive start becomes the current epoch second, then snaps: with 1000
			// remembered and now 1200, the difference is 200, which is under 300, so 1000 is sent
			// again.
			if (startTime == null || startTime <= 0) {
				long millisTillNow = System.currentTimeMillis();
				startTime = millisTillNow / 1000;
				startTime = cacheParams.getLiveStartTime(startTime);
			} else {
				startTime = cacheParams.getLiveStartTime(startTime);
			}

			// A missing end defaults to 23:59:59 today in the default time zone.
			if (endTime == null || endTime <= 0) {
				endTime = getEndOfDay(Calendar.getInstance().getTime());
				endTime = cacheParams.getLiveEndTime(endTime);
			} else {
				endTime = cacheParams.getLiveEndTime(endTime);
			}
		}

		// Both times are non-null here: either both were given a day apart, or the branch above
		// filled them in.
		params.put(PARAM_STARTTIME, String.valueOf(startTime));
		params.put(PARAM_ENDTIME, String.valueOf(endTime));
		params.put(PARAM_ONLYANGLE, onlyAngle == null ? null : (onlyAngle ? YES : NO));
		params.put(PARAM_SIZE, "2000");
		addLiveChannelClusters(params);

		params.put("channel", configManager.getProperty("channel"));

		URL urlObj = URL.create(baseUrl + AGL_GET_CHANNEL_LIST, true);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			urlObj.param(entry.getKey(), entry.getValue());
		}
		final String url = urlObj.getUrl();
		Timber.d("URL: " + url);
		httpManager.getJson(url, listener);
	}

	/**
	 * Adds clusterList only when "sdk.live.clusterIncluded" is exactly "true"; each name is
	 * followed by ";", so clusters A and B give "A;B;".
	 */
	private void addLiveChannelClusters(Map<String, String> params){
		String clusterIncludedStr= configManager.getProperty("sdk.live.clusterIncluded");

		if(Boolean.TRUE.toString().equals(clusterIncludedStr)){
			StringBuilder clusterList = new StringBuilder();

			// With no profile or no cluster list, the builder stays empty and the parameter is
			// left out.
			if((UserBO.getInstance().getCurrentUserProfile() != null ? UserBO.getInstance().getCurrentUserProfile().getClusterList() : null) != null){
				for(Cluster cluster: UserBO.getInstance().getCurrentUserProfile().getClusterList()){
					clusterList.append(cluster.getClusterName());
					clusterList.append(";");
				}
			}

			if(!clusterList.toString().isEmpty()){
				params.put(PARAM_CLUSTER_LIST, clusterList.toString());
			}
		}
	}

	public void getVLCList(ResponseListener<JSONObject, AVSResponse> listener) {
		URL urlObj = configManager.createUrl("GetVLCList", null);
		Log.d(TAG, "URL: " + urlObj.getUrl());
		httpManager.getJson(urlObj.getUrl(), listener);
	}

	/**
	 * channelId goes through Integer.valueOf, so a non-numeric id throws NumberFormatException;
	 * timestamps of 0 are left out here, and lang is always put.
	 */
	public void getVLCProgramData(String channelId, long startTimeStamp, Long endTimeStamp, String lang, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new HashMap<>();

		if (channelId != null && Integer.valueOf(channelId) > -1)
			params.put(PARAM_CHANNELID, channelId);
		if (startTimeStamp > 0)
			params.put(PARAM_STARTTIMESTAMP, String.valueOf(startTimeStamp));
		if (endTimeStamp != null && endTimeStamp > 0)
			params.put(PARAM_ENDTIMESTAMP, String.valueOf(endTimeStamp));
		params.put(PARAM_LANGUAGE, lang);

		URL urlObj = configManager.createUrl("GetVLCProgramData", params);
		Log.d(TAG, "URL: " + urlObj.getUrl());
		httpManager.getJson(urlObj.getUrl(), listener);
	}

	/**
	 * Uses the same parameter rules as getEpg, without channelId, snapping or the "channel"
	 * property, and takes its URL from the GetPPV operation.
	 */
	public void getPPV(long startTime, Long endTime, Integer startChannel, Integer endChannel, Integer maxResultsPerChannel, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new HashMap<>();

		params.put(PARAM_STARTTIMESTAMP, startTime < 0 ? null : String.valueOf(startTime));
		if (endTime == null || endTime < 0)
			endTime = null;
		params.put(PARAM_ENDTIMESTAMP, endTime == null ? null : String.valueOf(endTime));
		if (startChannel != null && startChannel >= 0 && endChannel != null && endChannel >= 0) {
			params.put(PARAM_STARTCHANNEL, String.valueOf(startChannel));
			params.put(PARAM_ENDCHANNEL, String.valueOf(endChannel));
		}
		if (maxResultsPerChannel == null || maxResultsPerChannel < 0)
			maxResultsPerChannel = null;
		params.put(PARAM_MAXRESULTSPERCHANNEL, maxResultsPerChannel == null ? null : String.valueOf(maxResultsPerChannel));

		URL urlObj = configManager.createUrl("GetPPV", params);
		Log.d(TAG, "URL: " + urlObj.getUrl());
		httpManager.getJson(urlObj.getUrl(), listener);
	}

	public void searchLive(String query, String maxResponseCount, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new HashMap<>();
		params.put(PARAM_QUERY, query);
		params.put(PARAM_MAXRESULT, maxResponseCount);

		URL urlObj = configManager.createUrl("SearchLive", params);
		Log.d(TAG, "URL: " + urlObj.getUrl());
		httpManager.getJson(urlObj.getUrl(), listener);
	}

	public void getLiveInfo(String contentId, Integer regionId, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new HashMap<>();
		params.put(PARAM_CONTENTID, contentId);

		URL urlObj = configManager.createUrl("GetLiveInfo", params);
		Log.d(TAG, "URL: " + urlObj.getUrl());
		httpManager.getJson(urlObj.getUrl(), listener);
	}

	/**
	 * contentId is sent under the externalChannelId key; negative times become null, while 0 is
	 * sent as "0".
	 */
	public void getBlackoutRegions(String contentId, long startTime, long endTime, ResponseListener<JSONObject, AVSResponse> listener) {
		Map<String, String> params = new HashMap<>();
		params.put(PARAM_EXTERNALCHANNELID, contentId);
		params.put(PARAM_PROGRAMSTARTTIME, startTime < 0 ? null : String.valueOf(startTime));
		params.put(PARAM_PROGRAMENDTIME, endTime < 0 ? null : String.valueOf(endTime));

		URL urlObj = configManager.createUrl("GetBlackoutRegions", params);
		Log.d(TAG, "URL: " + urlObj.getUrl());
		httpManager.getJson(urlObj.getUrl(), listener);
	}

	/**
	 * Obtains the end of the given day (23:59:59.999) in epoch seconds.
	 * @param day
	 * @return epochTime of the end of day
	 */
	public long getEndOfDay(Date day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);

		// toSeconds truncates, so the .999 drops and the result is the epoch second of 23:59:59 in
		// the default time zone.
		return TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
	}

	/**
	 * Keeps three separate windows (live, EPG with channels, EPG without channels), each read and
	 * rewritten through getTimeParam.
	 */
	private class CacheParams {
		/**
		 * The snapping distance, in the units of the times passed in; for getLiveChannels' epoch
		 * seconds it is five minutes.
		 */
		private static final long CACHE_TIMEOUT = 300;

		protected Long lastLiveStartTime = 0L;
		protected Long lastLiveEndTime = 0L;
		protected String channelId = "";
		protected Integer startChannel = 0, endChannel = 0;
		protected Long lastEpgStartTime = 0L;
		protected Long lastEpgEndTime = 0L;
		protected Long lastEpgStartTimeNoChannels = 0L;
		protected Long lastEpgEndTimeNoChannels = 0L;

		public boolean isEpgCacheAvailable(String channelId, Integer startChannel, Integer endChannel) {
			// A null channelId matches the stored "", because setEpgParams stores null as "". The
			// initial "", 0, 0 never matches, because getEpg asks only when one of these differs,
			// so the first channel request always stores its values.
			return (((channelId == null) && this.channelId.isEmpty()) || this.channelId.equals(channelId)) &&
					Objects.equals(this.startChannel, startChannel) &&
					Objects.equals(this.endChannel, endChannel);

		}

		public boolean isEpgCacheAvailableNoChannels(String channelId, Integer startChannel, Integer endChannel) {
			// True only once a non-zero start or end is stored, so the first no-channel request
			// stores its times instead of snapping toward 0.
			return ((channelId == null) || channelId.isEmpty()) &&
					(startChannel == 0) &&
					(endChannel == 0) &&
					(lastEpgStartTimeNoChannels != 0 ||
							lastEpgEndTimeNoChannels != 0);
		}

		public void setEpgParams(String channelId, Integer startChannel, Integer endChannel, Long startTime, Long endTime) {
			this.channelId = (channelId == null) ? "" : channelId;
			this.startChannel = startChannel;
			this.endChannel = endChannel;
			this.lastEpgStartTime = startTime;
			this.lastEpgEndTime = endTime;
		}

		public void setEpgParamsNoChannels(Long startTime, Long endTime) {
			this.lastEpgStartTimeNoChannels = startTime;
			this.lastEpgEndTimeNoChannels = endTime;
		}

		/**
		 * Returns cachedTime when both are non-null and differ by less than CACHE_TIMEOUT: with
		 * 1000 cached, 1250 gives 1000, but 1300 (a difference of 300) stays 1300.
		 */
		public Long getTimeParam(Long time, Long cachedTime) {
			if (time != null && cachedTime != null && (Math.abs(time - cachedTime)) < CACHE_TIMEOUT) {
				time = cachedTime;
			}
			return time;
		}

		public Long getLiveStartTime(Long startTime) {
			// Each getter stores its result, so the remembered value moves only when a time falls
			// outside the window: starts of 1000, 1200, 1290 and 1310 send 1000, 1000, 1000 and
			// 1310.
			startTime = getTimeParam(startTime, lastLiveStartTime);
			lastLiveStartTime = startTime;
			return startTime;
		}

		public Long getLiveEndTime(Long endTime) {
			endTime = getTimeParam(endTime, lastLiveEndTime);
			lastLiveEndTime = endTime;
			return endTime;
		}

		public Long getEpgStartTime(Long startTime) {
			startTime = getTimeParam(startTime, lastEpgStartTime);
			lastEpgStartTime = startTime;
			return startTime;
		}

		public Long getEpgEndTime(Long endTime) {
			endTime = getTimeParam(endTime, lastEpgEndTime);
			lastEpgEndTime = endTime;
			return endTime;
		}


		public Long getEpgStartTimeNoChannels(Long startTime) {
			startTime = getTimeParam(startTime, lastEpgStartTimeNoChannels);
			lastEpgStartTimeNoChannels = startTime;
			return startTime;
		}

		public Long getEpgEndTimeNoChannels(Long endTime) {
			endTime = getTimeParam(endTime, lastEpgEndTimeNoChannels);
			lastEpgEndTimeNoChannels = endTime;
			return endTime;
		}
	}
}

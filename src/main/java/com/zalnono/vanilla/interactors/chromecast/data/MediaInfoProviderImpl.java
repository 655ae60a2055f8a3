/*
 * Turns on-demand content, live channels and stop-content requests into the data that a cast
 * receiver and the backend need. buildMediaInfo first builds a same-season watch list of the
 * episodes that follow, each given ad data from AdUseCase. It then puts that list and a license
 * JSON string into CustomData, which Gson turns into the MediaInfo custom data.
 * buildMediaInfoForLive takes the same license path without a watch list and returns at once. The
 * ad tag, ad type and cp id are mutable fields read each time the license JSON is built, so
 * setAdvertisement and setCurrentCpId must be called before a build for their values to be
 * included.
 */
package com.zalnono.vanilla.interactors.chromecast.data;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.common.collect.Iterables;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class MediaInfoProviderImpl implements MediaInfoProvider {

    private static final String ANDROID = "ANDROID";
    private static final String CONTENT_TYPE_X_MPEGURL = "application/x-mpegurl";
    private static final String CONTENT_TYPE_DASH_XML = "application/dash+xml";
    private static final String PCTV = "PCTV";
    private static final String PHONE = "PHONE";
    /**
     * One Gson instance is shared by all instances; it reflects over private fields, so the JSON
     * keys of CustomData, WatchListItem, SubtitlesInfo and BackendInfo are their field names.
     */
    private static final Gson gson = new Gson();
    private final String deviceVersion;
    private final String deviceYear;
    private final String deviceUniqueId;
    private final String environmentUrl;
    private final PreferencesManager preferences;
    private final IMediaSettingsProvider mediaSettingsProvider;
    private final RequestFactory requestFactory;
    private final AdUseCase adUseCase;

    /**
     * Set only by the setters and read by getLicenseDataObjectJson; they stay null until set.
     */
    private String currentCpId;
    private String adTagUrl;
    private String adType;

    @Inject
    MediaInfoProviderImpl(ConfigManager configManager,
                          PreferencesManager preferences,
                          IMediaSettingsProvider mediaSettingsProvider,
                          RequestFactory requestFactory,
                          AdUseCase adUseCase) {
        // Read once here; later changes in ConfigManager do not show in the JSON this instance
        // builds.
        deviceYear = configManager.getProperty("deviceYear");
        deviceVersion = configManager.getProperty("accountDeviceVersion");
        deviceUniqueId = configManager.getDeviceUniqueId();
        environmentUrl = configManager.getUrl();
        this.preferences = preferences;
        this.mediaSettingsProvider = mediaSettingsProvider;
        this.requestFactory = requestFactory;
        this.adUseCase = adUseCase;
    }

    @Override
    public Single<MediaInfo> buildMediaInfo(IContent iContent,
                                            String licenseUrl,
                                            String playbackType,
                                            int bookmark,
                                            SubtitlesInfo subtitlesInfo,
                                            List<IContent> contentList,
                                            Map<Integer, String> cpIds,
                                            Map<Integer, SubtitlesInfo> contentIdSubtitlesInfos) {
        // Subscription to the watch list starts on the computation scheduler, and nothing runs
        // until the returned Single is subscribed.
        return createWatchList(iContent, contentList, cpIds, contentIdSubtitlesInfos)
                .subscribeOn(Schedulers.computation())
                .flatMap(watchList -> {
                    int contentId = iContent.getContentId();

                    CustomData customData = new CustomData();
                    // Bookmark and subtitles go into the license JSON only for the current item;
                    // watch list items carry their own tracks info but no bookmark.
                    String licenseDataObjectJson = getLicenseDataObjectJson(contentId, playbackType, bookmark, subtitlesInfo);
                    // Two URLs are involved: the licenseUrl argument becomes the MediaInfo content
                    // id below, while this license acquisition URL goes into the custom data as
                    // licenseUrl.
                    String prmLicense = mediaSettingsProvider.getLicenseAcquisitionUrl();

                    customData.setLicenseCustomData(licenseDataObjectJson);
                    customData.setLicenseUrl(prmLicense);
                    customData.setStopContentDone(true);
                    customData.setWatchList(watchList);

                    // If serialization fails, toJsonObject yields an empty JSONObject, so the
                    // media info is still built, only without custom data fields.
                    JSONObject customDataJson = toJsonObject(customData, CustomData.class);
                    String contentTitle = iContent.getContentTitle();
                    // duration is given in seconds, the receiver expects milliseconds
                    long duration = iContent.getDuration() * 1000L;

                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    movieMetadata.putString(MediaMetadata.KEY_TITLE, contentTitle);
                    // The big landscape image URL is parsed as it is and becomes the only image in
                    // the metadata.
                    String uri = Util.getUriForBigLandscapeImage(iContent);
                    movieMetadata.addImage(new WebImage(Uri.parse(uri)));

                    // Stream duration example: a 5400-second item gives 5,400,000 ms.
                    MediaInfo mediaInfo = new MediaInfo.Builder(licenseUrl)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType(CONTENT_TYPE_DASH_XML)
                            .setMetadata(movieMetadata)
                            .setCustomData(customDataJson)
                            .setStreamDuration(duration)
                            .build();


                    // An exception thrown above inside flatMap makes the returned Single emit an
                    // error instead of a MediaInfo.
                    return Single.just(mediaInfo);
                });
    }

    /**
     * Builds the queue of episodes from the same season, in list order, starting after the current
     * one, using positions in contentList as indexes.
     */
    private Single<List<WatchListItem>> createWatchList(IContent iContent,
                                                        List<IContent> contentList,
                                                        Map<Integer, String> cpIds,
                                                        Map<Integer, SubtitlesInfo> contentIdSubtitlesInfos) {
        ArrayList<WatchListItem> startingFromList = new ArrayList<>();

        int currentSeasonNumber = iContent.getSeason();
        int currentEpisodeNumber = iContent.getEpisodeNumber();
        // Example: for current episode 3, if any item is episode 4 the search starts there;
        // otherwise it starts at the first item numbered 3, which may be the current item itself.
        int episodeToSearch = Iterables.any(contentList, e -> e.getEpisodeNumber() == currentEpisodeNumber + 1)
                ? currentEpisodeNumber + 1 : currentEpisodeNumber;

        // Matching is by episode number only, so the first match may belong to another season; the
        // season filter below keeps only the current season's items from that point on, whatever
        // their episode numbers.
        int startingIndex = Iterables.indexOf(contentList, e -> episodeToSearch == e.getEpisodeNumber());

        // indexOf gives -1 when no item has the searched number, and an empty watch list is then
        // returned; an empty contentList ends here too.
        if (startingIndex < 0 || startingIndex >= contentList.size()) {
            return Single.just(startingFromList);
        }

        // concatMap subscribes to one item's ad lookup at a time and keeps list order, and toList
        // gathers the finished items into a single list.
        return Observable.from(contentList.subList(startingIndex, contentList.size()))
                .filter(e -> e.getSeason() == currentSeasonNumber)
                .concatMap(e -> {
                    int avsContentId = e.getContentId();

                    WatchListItem watchListItem = new WatchListItem();
                    // Position within the full contentList, not within the sublist; indexOf uses
                    // equals, so for equal items the first position is used.
                    watchListItem.setIndex(contentList.indexOf(e));
                    watchListItem.setContentType(CONTENT_TYPE_DASH_XML);
                    // A missing map entry gives a null cp_id; a missing subtitles entry is
                    // replaced by an English default inside setTracksInfo.
                    watchListItem.setCpId(cpIds.get(avsContentId));
                    watchListItem.setTracksInfo(contentIdSubtitlesInfos.get(avsContentId));
                    watchListItem.setDuration(e.getDuration() * 1000L);
                    watchListItem.setTitle(e.getContentTitle());
                    // Image width and height are always sent as 0.
                    watchListItem.setImage(Util.getUriForBigLandscapeImage(e), 0, 0);
                    watchListItem.setMetadataType(MediaMetadata.MEDIA_TYPE_MOVIE);
                    watchListItem.setAvsContentId(avsContentId);

                    // If setupAds emits an error, the whole watch list Single fails and
                    // buildMediaInfo emits no MediaInfo.
                    Single<WatchListItem> addAdInfoSubscription = addAdInfoIntoWatchListItem(e, watchListItem);
                    return addAdInfoSubscription.toObservable()
                            .subscribeOn(Schedulers.computation());
                })
                .toList()
                .toSingle();
    }

    /**
     * Copies the ad URL and the enum constant name of the ad type from AdUseCase's pair into the
     * item, and returns that same item.
     */
    private Single<WatchListItem> addAdInfoIntoWatchListItem(IContent e, WatchListItem watchListItem) {
        return adUseCase.setupAds(e).map(pair -> {
            String adUrl = pair.first;
            String adTypeName = pair.second.name();

            watchListItem.setAdUrl(adUrl);
            watchListItem.setAdType(adTypeName);

            return watchListItem;
        });
    }

    /**
     * Stored for the next license JSON build, including the live one; watch list items instead get
     * their ad data per item from AdUseCase.
     */
    @Override
    public void setAdvertisement(String adTagUrl, String adType) {
        this.adTagUrl = adTagUrl;
        this.adType = adType;
    }

    @Override
    public void setCurrentCpId(String currentCpId) {
        // This is the cp_id in the license JSON; per-item cp ids in the watch list come from the
        // cpIds map instead.
        this.currentCpId = currentCpId;
    }

    /**
     * Builds at once, unlike buildMediaInfo: a LIVE stream of mpegurl type with generic metadata,
     * and no duration, image or watch list.
     */
    @Override
    public MediaInfo buildMediaInfoForLive(int channelId, String title, String licenseUrl) {
        Timber.d("Cast info. Channel:" + channelId + ", type:" + "LIVE");

        CustomData customData = new CustomData();
        // Uses bookmark 0 and an English default SubtitlesInfo with no subtitles.
        String licenseCustomData = getLicenseDataObjectJson(channelId, "LIVE");
        String prmLicense = mediaSettingsProvider.getLicenseAcquisitionUrl();
        customData.setLicenseCustomData(licenseCustomData);
        customData.setLicenseUrl(prmLicense);
        customData.setStopContentDone(true);

        JSONObject customDataJson = toJsonObject(customData, CustomData.class);

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);

        return new MediaInfo.Builder(licenseUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType(CONTENT_TYPE_X_MPEGURL)
                .setMetadata(movieMetadata)
                .setCustomData(customDataJson)
                .build();
    }

    /**
     * Flat map for the stop-content call: the fixed keys are always present, though their values
     * may be null, while trigger and playbackType are added only when their alias is non-empty.
     */
    @Override
    public Map<String, Object> buildStopContentParams(int contentId,
                                                      String type,
                                                      String userId,
                                                      String countryCode,
                                                      StopContentTrigger stopContentTrigger,
                                                      PlaybackType playbackType) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", ANDROID);
        params.put("deviceYear", deviceYear);
        params.put("deviceVendor", Build.MANUFACTURER);
        params.put("channel", PCTV);
        params.put("appVersion", "7.2.2.16809");
        params.put("type", type);
        params.put("deviceId", deviceUniqueId);
        params.put("deviceModel", Build.MODEL);
        params.put("contentId", String.valueOf(contentId));
        params.put("userID", userId);
        params.put("countryCode", countryCode);
        // A null trigger is allowed and simply left out; playbackType has no null check and must
        // be non-null.
        if (stopContentTrigger != null) {
            addOptionalParam(params, "stopContentTrigger", stopContentTrigger.alias());
        }
        addOptionalParam(params, "playbackType", playbackType.alias());

        return params;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so neither one adds the key.
     */
    private static void addOptionalParam(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Serializes with Gson and parses the result again into an org.json JSONObject so it can be
     * nested in other JSONObjects; on a parse error the empty object is returned.
     */
    private static JSONObject toJsonObject(Object object, Type type) {
        JSONObject jsonObject = new JSONObject();
        try {
            String json = gson.toJson(object, type);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject;
    }

    private String getLicenseDataObjectJson(int contentId, String playbackType) {
        return getLicenseDataObjectJson(contentId, playbackType, 0, new SubtitlesInfo("en"));
    }

    /**
     * Builds the license custom data string. An exception stops the filling, but the keys already
     * put are still returned, so a failure partway gives a partial object rather than an error.
     */
    private String getLicenseDataObjectJson(int contentId, String playbackType, int bookmark, SubtitlesInfo tracksInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", playbackType);
            jsonObject.put("channelName", ANDROID);
            jsonObject.put("deviceType", ANDROID);
            jsonObject.put("appVersion", "7.2.2.16809");
            jsonObject.put("deviceVendor", Build.MANUFACTURER);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("environmentUrl", environmentUrl);
            jsonObject.put("deviceId", deviceUniqueId);
            jsonObject.put("bookmark", bookmark);
            jsonObject.put("avsContentId", contentId);
            jsonObject.put("deviceYear", deviceYear);
            jsonObject.put("deviceVersion", deviceVersion);
            // org.json's put with a null value removes the key, so ad or cp id fields that were
            // never set are absent.
            jsonObject.put("adTagUrl", adTagUrl);
            jsonObject.put("adType", adType);
            jsonObject.put("cp_id", currentCpId);
            // sm carries the change-country data only while the cookie named secretCookie has a
            // non-empty value; otherwise an empty string is sent.
            jsonObject.put("sm", !preferences.getCookieValue("secretCookie").isEmpty()
                    ? preferences.getChangeCountryData()
                    : "");
            jsonObject.put("msisdn", String.valueOf(mediaSettingsProvider.getMsisdn()));
            jsonObject.put("tracksInfo", toJsonObject(tracksInfo, SubtitlesInfo.class));
            // Backend info and cookies are read again on each call, so they follow the current
            // request settings and stored cookies.
            jsonObject.put("backEndInfo", getBackendInfoJsonObject());
            jsonObject.put("cookie", getCookieJsonObject());

        } catch (Exception e) {
            Timber.e(e);
        }
        return jsonObject.toString();
    }


    /**
     * A new simple request is built on each call, and its tenant, version, cluster, locale,
     * channel and region are copied through BackendInfo.
     */
    private JSONObject getBackendInfoJsonObject() {

        BaseRequest baseRequest;
        baseRequest = requestFactory.buildSimpleRequest();

        return toJsonObject(new BackendInfo(baseRequest), BackendInfo.class);
    }

    /**
     * Turns each stored cookie string into one JSON key/value pair, keeping only the name and the
     * value before the first semicolon.
     */
    private JSONObject getCookieJsonObject() throws JSONException {
        Set<String> cookies = preferences.getCookies();
        JSONObject jsonObject = new JSONObject();

        for (String entry: cookies) {
            int keySplit = entry.indexOf("=");
            int valueSplit = entry.indexOf(";");

            // Entries lacking = or ; are skipped, so for example "a=b" with no attributes is
            // dropped.
            if (keySplit == -1 || valueSplit == -1) {
                continue;
            }

            String key = entry.substring(0, keySplit);
            // Example: "session=abc123; Path=/" gives keySplit 7 and valueSplit 14, so the key is
            // session and the value abc123; a later cookie with the same name overwrites the
            // earlier one.
            String value = entry.substring(keySplit + 1, valueSplit);

            jsonObject.put(key, value);
        }

        return jsonObject;
    }
}

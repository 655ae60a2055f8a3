/*
 * Drives casting of on-demand, trailer and live content to a Cast receiver and reports the stop
 * position back to the backend. bind lazily wires the shared Cast context and registers this
 * object as session and cast-state listener; a prepare call then runs an Rx chain that sets up
 * ads, fetches episode and content details, and stores the resulting MediaInfo, which cast loads
 * at the saved bookmark. Receiver progress ticks keep the bookmark and a played-to-end flag
 * current and persist the bookmark, and when a session ends the stored stop-content parameters,
 * merged with that latest bookmark, are sent through stopContent. Much of the state is plain
 * mutable fields touched from the caller's thread, Rx worker threads and Cast callbacks.
 */
package com.zalnono.vanilla.interactors.chromecast;

import android.os.Handler;
import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.VIDEO_TYPE;
import com.accenture.avs.sdk.data_layer.models.VOD_TYPE;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.chromecast.data.MediaInfoProvider;
import com.zalnono.vanilla.interactors.chromecast.data.SubtitlesInfo;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public final class CastUseCaseImpl implements CastUseCase,
        CastSessionListener, CastStateListener, RemoteMediaClient.ProgressListener {

    private static final String CHANNEL_PCTV = "PCTV";
    /**
     * Requested interval between receiver progress callbacks: 1000 ms.
     */
    private static final long RECEIVER_PROGRESS_UPDATE_MS = TimeUnit.SECONDS.toMillis(1);

    private final CastContextProvider castContextProvider;
    private final PreferencesManager preferencesManager;
    private final MediaInfoProvider mediaInfoProvider;
    private final AdUseCase adUseCase;
    private final ContentUseCase contentUseCase;
    private final FeatureTogglesUseCase featureTogglesUseCase;
    private final UserBO userBO;
    private final LocaleUseCase localeUseCase;
    private final Gson gson = new Gson();
    /**
     * True once the receiver reports less than two seconds left; reset to false whenever cast
     * loads new media.
     */
    private boolean isPlayedCompletely;
    /**
     * Resume position in whole seconds; cast multiplies it by 1000 to get the load position in
     * milliseconds.
     */
    private int bookmark;
    private SubtitlesInfo subtitlesInfo;
    private List<IContent> episodes;
    /**
     * Emits raw cast state ints from onCastStateChanged; being a PublishSubject it does not
     * replay, so a subscriber only sees states emitted after it subscribes.
     */
    private final PublishSubject<Integer> connectionChanges = PublishSubject.create();
    /**
     * Per-episode cp ids and subtitles keyed by content id, written from concurrent io callbacks,
     * hence the synchronized wrappers; insertion order follows the order responses complete, not
     * necessarily the episode list order.
     */
    private final Map<Integer, String> episodesCpIds =
            Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Integer, SubtitlesInfo> episodesSubtitlesInfo =
            Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * In-memory copy of the JSON stop parameters, mirrored in preferences; getStoredContentParams
     * falls back to the stored copy when this is empty.
     */
    private String stopContentParamsJson;
    /**
     * Bound to the looper of the thread that constructs this object, so posted work runs on that
     * thread.
     */
    private final Handler handler = new Handler();

    private CastPresenter presenter;
    private SessionManager sessionManager;

    /**
     * Payload for the next load; null while a prepare chain is running and until its final step or
     * castLive sets it.
     */
    private MediaInfo mediaInfo;

    /**
     * Once non-null, later bind calls skip setup; if the provider returned null it stays null and
     * setup is retried on the next bind.
     */
    private CastContext castContext;

    @Inject
    CastUseCaseImpl(CastContextProvider castContextProvider,
                    PreferencesManager preferencesManager,
                    MediaInfoProvider mediaInfoProvider,
                    AdUseCase adUseCase,
                    ContentUseCase contentUseCase,
                    FeatureTogglesUseCase featureTogglesUseCase,
                    UserBO userBO,
                    LocaleUseCase localeUseCase) {
        this.castContextProvider = castContextProvider;
        this.preferencesManager = preferencesManager;
        this.mediaInfoProvider = mediaInfoProvider;
        this.adUseCase = adUseCase;
        this.contentUseCase = contentUseCase;
        this.featureTogglesUseCase = featureTogglesUseCase;
        this.userBO = userBO;
        this.localeUseCase = localeUseCase;
    }

    @Override
    public void bind(CastPresenter view) {
        // Rebinding replaces the presenter but reuses any existing context and listeners.
        presenter = view;
        setupCastContext();
    }

    private void setupCastContext() {
        // Keeps listeners from being registered twice when bind is called repeatedly.
        if (castContext != null) {
            return;
        }

        castContext = castContextProvider.getCastContext();

        if (castContext == null) {
            // Without a context, cast and resetCurrentSession return early at their session
            // manager check.
            sessionManager = null;
        } else {
            String applicationId = featureTogglesUseCase.getChromecastApplicationId();
            // Reads the same toggle getter that CastOptionsProvider uses for the framework
            // options.
            castContext.setReceiverApplicationId(applicationId);

            sessionManager = castContext.getSessionManager();
            sessionManager.addSessionManagerListener(this);
            startListenCastConnectionState(castContext);
        }
    }

    private void startListenCastConnectionState(CastContext castContext) {
        castContext.addCastStateListener(this);
        // Emits the current state right away instead of waiting for the next change; only
        // subscribers already attached receive it.
        onCastStateChanged(castContext.getCastState());
    }

    @Override
    public void unbind() {
        // Only the presenter is dropped; the session and state listeners stay registered on the
        // shared context.
        presenter = null;
    }

    @Override
    public boolean hasMediaInfo() {
        return mediaInfo != null;
    }

    @Override
    public Observable<Void> prepareCast(IContent content, int bookmark, SubtitlesInfo subtitlesInfo,
                                        List<IContent> episodes) {
        Timber.d("prepareCast. Bookmark; " + bookmark);
        // Full content path: the chain saves stop parameters and uses the given bookmark and
        // episodes.
        return prepareCastAsync(content, false, bookmark, subtitlesInfo, episodes);
    }

    @Override
    public Observable<Void> prepareCastTrailer(IContent content, SubtitlesInfo subtitlesInfo) {
        // Trailers start at zero with no episodes, and the chain skips saving stop parameters for
        // them.
        return prepareCastAsync(content, true, 0, subtitlesInfo, Collections.emptyList());
    }

    @Override
    public Observable<Void> castLive(int channelId, String title) {
        final String contentUrl = "https://www.google.com";
        // Live media is built synchronously and loaded with autoplay; the returned observable
        // emits a single null item whether or not a session existed to load into.
        mediaInfo = mediaInfoProvider.buildMediaInfoForLive(channelId, title, contentUrl);
        cast(true);
        return Observable.just(null);
    }

    private Observable<Void> prepareCastAsync(IContent content, boolean isTrailer, int bookmark,
                                              SubtitlesInfo subtitlesInfo,
                                              List<IContent> episodes) {
        final int contentId = content.getContentId();
        final String videoType = getVideoType(isTrailer, content);

        // Clearing first makes hasMediaInfo report false until the new chain's final step stores
        // the new payload.
        mediaInfo = null;
        // The chain reads these fields when it runs rather than capturing them here, so a second
        // prepare call overwrites what a running chain will use.
        this.bookmark = bookmark;
        this.subtitlesInfo = subtitlesInfo;
        this.episodes = episodes;

        Observable<Void> preCastChain = getPrepareChain(content, contentId, isTrailer, videoType);
        return preCastChain;
    }

    private Observable<Void> getPrepareChain(IContent content, int contentId, boolean isTrailer, String videoType) {
        final String contentUrl = "https://www.google.com";
        // Steps run in order: ad setup, episode lookups, the main content's details, stop
        // parameters, then the MediaInfo build; each network call is subscribed on io and its
        // result handled on computation, and any failing step ends the chain with that error.
        return adUseCase.setupAds(content)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMapObservable(adInfo -> {
                    // adInfo pairs the ad tag URL with a tag type whose enum name is what gets
                    // passed on.
                    String adTagUrl = adInfo.first;
                    String adTagType = adInfo.second.name();
                    mediaInfoProvider.setAdvertisement(adTagUrl, adTagType);

                    // Continues only after every episode lookup finishes, since
                    // getMediaInfoForEpisodes emits a single item after collecting them all.
                    return getMediaInfoForEpisodes()
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(Schedulers.computation())
                .flatMapSingle(aVoid -> contentUseCase.getAggregatedContentDetail(contentId, CHANNEL_PCTV, content.isPushDownloadable())
                        .subscribeOn(Schedulers.io()))
                .observeOn(Schedulers.computation())
                .flatMapSingle(aggregatedContentInfo -> {
                    // The cp id is handed to the provider before buildMediaInfo runs.
                    String cpId = aggregatedContentInfo.getFirstValidCpId();
                    mediaInfoProvider.setCurrentCpId(cpId);

                    // For trailers any stop parameters saved by an earlier prepare are left as
                    // they are.
                    if (!isTrailer) {
                        String userId = String.valueOf(userBO.getUserId());
                        String currentCountryIsoCode = localeUseCase.getCurrentCountryIsoCode();
                        Map<String, Object> params = mediaInfoProvider.buildStopContentParams(contentId, videoType, userId, currentCountryIsoCode, null, PlaybackType.STANDARD);
                        saveStopContentParams(params);
                    }

                    // Passes the episode maps filled by getMediaInfoForEpisodes earlier in the
                    // chain.
                    return mediaInfoProvider.buildMediaInfo(content, contentUrl, videoType, bookmark, subtitlesInfo, episodes, episodesCpIds, episodesSubtitlesInfo);
                })
                .map(mediaInfo -> {
                    // Stored as a side effect; subscribers only learn that preparation finished,
                    // not the payload.
                    this.mediaInfo = mediaInfo;
                    return null;
                });
    }

    private Observable<Void> getMediaInfoForEpisodes() {
        // Cleared before the lookups so entries from a previous episode list do not carry over.
        episodesSubtitlesInfo.clear();
        episodesCpIds.clear();

        // Each episode's lookup is subscribed on io separately, so lookups run concurrently; an
        // empty list still yields one item via toList, letting the chain continue.
        return Observable.from(episodes)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMapSingle(episode -> {
                    int contentId = episode.getContentId();
                    boolean isPushDownloadable = episode.isPushDownloadable();
                    return contentUseCase.getAggregatedContentDetail(contentId, CHANNEL_PCTV, isPushDownloadable)
                            .doOnSuccess(info -> {
                                episodesCpIds.put(contentId, info.getFirstValidCpId());

                                // Every episode gets an English entry; a VTT track is added only
                                // when the detail has a non-empty subtitles URL.
                                SubtitlesInfo info1 = new SubtitlesInfo("en");
                                String subtitlesUrl = info.getSubtitlesUrl();
                                if (!TextUtils.isEmpty(subtitlesUrl)) {
                                    info1.add("text/vtt", subtitlesUrl, "en");
                                }
                                episodesSubtitlesInfo.put(contentId, info1);
                            })
                            .subscribeOn(Schedulers.io());
                })
                .toList()
                .map(results -> null);
    }

    @Override
    public Completable callStopContentAsync() {
        // Read first so the bookmark last saved to preferences is merged into the parameters.
        Map<String, Object> contentParams = getStoredContentParams();
        // Listener removal is posted to the handler's thread and happens even when there is
        // nothing to send.
        handler.post(this::resetCurrentSession);
        // With no stored parameters, for example after a successful stop cleared them, nothing is
        // sent.
        if (contentParams.isEmpty()) {
            return Completable.complete();
        }

        // On success the stored parameters are cleared so a later session end does not resend
        // them; on failure they are kept and the error logged, and the completable still completes
        // in both cases.
        return contentUseCase.stopContent(0, contentParams)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        cleanStopContentParams();
                    } else {
                        AVSException error = response.getError();
                        if (error != null) {
                            Timber.e(error);
                        }
                    }

                    return Single.just(true);
                })
                .toCompletable();
    }

    private void cleanStopContentParams() {
        // Resets the memory copy, the stored parameters and the stored bookmark together.
        stopContentParamsJson = "";
        preferencesManager.saveCastStopContentParams("");
        preferencesManager.saveCastStopBookmark(0);
    }

    /**
     * Written to memory and preferences so the stop call can be rebuilt from either source.
     */
    private void saveStopContentParams(Map<String, Object> contentParams) {
        stopContentParamsJson = gson.toJson(contentParams);
        preferencesManager.saveCastStopContentParams(stopContentParamsJson);
    }

    private Map<String, Object> getStoredContentParams() {
        Map<String, Object> params = new HashMap<>();

        // Checks the memory copy first, then preferences; if both are empty an empty map is
        // returned.
        if (TextUtils.isEmpty(stopContentParamsJson)) {
            stopContentParamsJson = preferencesManager.getCastStopContentParams();
            if (TextUtils.isEmpty(stopContentParamsJson)) {
                return params;
            }
        }

        try {
            // Parsing into the raw HashMap class makes Gson return JSON numbers as Double; the
            // bookmark entry is then replaced with the value last saved by onProgressUpdated or
            // cleanStopContentParams.
            params = gson.fromJson(stopContentParamsJson, params.getClass());
            //overwrite the bookmark with the latest position
            params.put("bookmark", preferencesManager.getCastStopBookmark());
        } catch (Exception ex) {
            Timber.e(ex);
        }

        return params;
    }

    private static String getVideoType(boolean isTrailer, IContent content) {
        return isTrailer ? VOD_TYPE.TRAILER.toString()
                : VIDEO_TYPE.getVideoType(content.getContentType());
    }

    @Override
    public void resetCurrentSession() {
        // Walks session manager, current session and media client, stopping quietly at the first
        // one that is missing.
        if (sessionManager == null) {
            return;
        }

        CastSession currentCastSession = sessionManager.getCurrentCastSession();
        if (currentCastSession == null) {
            return;
        }

        RemoteMediaClient remoteMediaClient = currentCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        remoteMediaClient.removeProgressListener(this);
    }

    @Override
    public void cast(boolean isMediaAutoPlay) {
        // With no session nothing is loaded and isPlayedCompletely keeps its previous value.
        if (sessionManager == null) {
            return;
        }

        CastSession currentCastSession = sessionManager.getCurrentCastSession();
        if (currentCastSession == null) {
            return;
        }

        RemoteMediaClient remoteMediaClient = currentCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        // Ticks every second feed onProgressUpdated until resetCurrentSession removes this
        // listener.
        remoteMediaClient.addProgressListener(this, RECEIVER_PROGRESS_UPDATE_MS);
        // One-shot callback: the first status update opens the expanded controls if a presenter is
        // bound, then unregisters itself.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                if (presenter != null) {
                    PlayerUtil.openCastExpandedControls(presenter.getContext());
                }
                remoteMediaClient.unregisterCallback(this);
            }
        });

        // Example: a bookmark of 95 seconds becomes a start position of 95000 ms.
        MediaLoadOptions loadOptions = new MediaLoadOptions.Builder()
                .setAutoplay(isMediaAutoPlay)
                .setPlayPosition(bookmark * 1000)
                .build();

        remoteMediaClient.load(mediaInfo, loadOptions);

        isPlayedCompletely = false;
    }

    @Override
    public boolean isPlayedCompletely() {
        return isPlayedCompletely;
    }

    @Override
    public void onProgressUpdated(long progressMillis, long durationMillis) {
        Timber.d("Progress: %s(%s)", progressMillis, durationMillis);
        // Example: at 3599500 of 3600000 ms, 500 ms remain, which truncates to 0 s, so playback
        // counts as complete and the bookmark becomes 0; at 125400 ms the bookmark becomes 125. A
        // zero progress or duration never counts as complete.
        isPlayedCompletely = false;
        if (progressMillis > 0 && durationMillis > 0) {
            long diffDuration = durationMillis - progressMillis;
            isPlayedCompletely = TimeUnit.MILLISECONDS.toSeconds(diffDuration) <= 1;
        }

        if (isPlayedCompletely) {
            bookmark = 0;
        } else {
            bookmark = (int) TimeUnit.MILLISECONDS.toSeconds(progressMillis);
        }

        // Saved on every tick so getStoredContentParams can merge the latest position into the
        // stop call.
        preferencesManager.saveCastStopBookmark(bookmark);
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        // Session start and resume both only ask the bound presenter, if any, to redraw its cast
        // button.
        invalidateCastButton();
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        invalidateCastButton();
    }

    private void invalidateCastButton() {
        if (presenter == null) {
            return;
        }

        presenter.invalidateCastButton();
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // Fire-and-forget: errors are only logged and the subscription is not kept.
        callStopContentAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnError(Timber::e)
                .subscribe();// Nothing to do on success.
    }

    @Override
    public Observable<Integer> getCastConnectionStatusUpdates() {
        // distinctUntilChanged applies per subscriber, so each one sees a state only when it
        // differs from the last state that subscriber saw.
        return connectionChanges.distinctUntilChanged();
    }

    @Override
    public void onCastStateChanged(int state) {
        Timber.d("onCastStateChanged: " + state);
        connectionChanges.onNext(state);
    }

}

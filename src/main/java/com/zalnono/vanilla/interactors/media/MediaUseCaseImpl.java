/*
 * Prepares and starts video playback for on-demand content, trailers, downloaded (offline) content
 * and live channels, either on the device player or on a connected cast receiver. Each prepare
 * method replaces the stored session state (content, media info, episodes, manifest path or
 * channel) and derives the VOD and video type. It then builds a chain that stops any cast content
 * and then either prepares the cast session or runs the prime-time check, the subtitle download
 * and the CDN manifest lookup. startPlayback and startLive read that stored state to fill an
 * MMConfigurator and hand it to ContentBO or LiveChannelBO, so a prepare or setup call must come
 * first. The mediaState field records the current phase and decides whether a cast connection
 * arriving mid-playback moves the stream to the receiver. Offline metadata is kept in preferences
 * as a Base64-encoded serialized VideoContainer.
 */
package com.zalnono.vanilla.interactors.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;
import com.accenture.avs.sdk.data_layer.models.VIDEO_TYPE;
import com.accenture.avs.sdk.data_layer.models.VOD_TYPE;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.cdn.CdnResponse;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.interactors.chromecast.data.SubtitlesInfo;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.content.details.ContentSource;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.net.model.content.details.TechnicalPackage;
import com.zalnono.vanilla.net.model.content.download.CdnParams;
import com.zalnono.vanilla.net.model.content.rights.VariantsContentRights;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;
import com.google.common.collect.Iterables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Call;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Holds one playback session at a time: every prepare call overwrites the fields below, so a
 * second prepare replaces whatever the first one stored.
 */
public final class MediaUseCaseImpl implements MediaUseCase {

	private final ContentBO contentBO;
	private final LiveChannelBO liveChannelBO;
	private final DownloadManager downloadManager;
	private final AdUseCase adUseCase;
	private final CastUseCase castUseCase;
	private final ContentService contentService;
	private final ContentUseCase contentUseCase;
	private final PreferencesManager preferencesManager;
	private final ConnectivityManager connectivityManager;
	private final ConfigManager configManager;
	private final NetpolUseCase netpolUseCase;
	private final RequestFactory requestFactory;
	/**
	 * contentGson restores content and list JSON as-is; mediaInfoGson applies MediaInfo's
	 * exclusion strategy during deserialization only, and the excluded data is restored separately
	 * in restoreMetadataForOfflinePlayback.
	 */
	private final Gson contentGson;
	private final Gson mediaInfoGson;
	private final File externalFilesDir;
	/**
	 * These tokens capture the generic list types so Gson can rebuild typed lists from stored JSON
	 * arrays, which erasure would otherwise reduce to raw lists.
	 */
	private final Type contentSourceListToken = new TypeToken<List<ContentSource>>() {
	}.getType();
	private final Type platformVariantListToken = new TypeToken<List<PlatformVariant>>() {
	}.getType();
	private final Type variantsContentRightsListToken = new TypeToken<List<VariantsContentRights>>() {
	}.getType();

	/**
	 * Stays null until setupVideoType runs; getVodType maps null to UNKNOWN so the type queries
	 * never see null.
	 */
	private VOD_TYPE vodType;
	private IContent content;
	private MediaInfo mediaInfo;
	/**
	 * Filled by the CDN callback in getCdn and read by startPlaybackOnline, so online playback
	 * depends on that lookup having emitted first.
	 */
	private String manifestUrl;
	private List<IContent> episodes;
	private boolean isPrimeTimeContent;
	private String videoType;
	/**
	 * A non-empty value marks the session as offline; both isOfflineContent and the branch in
	 * startPlayback rely on it.
	 */
	private String pathManifest;
	private boolean isTrailer;
	private Program program;
	private Channel channel;
	private int liveContentId;
	/**
	 * Updated only by the cast status subscription set up in the constructor; it decides between
	 * the cast path and the device path when preparing and starting.
	 */
	private boolean isConnectedToCastDevice;
	private MediaManagerListener mediaManagerListener;
	/**
	 * First taken from mediaInfo, then replaced by whether the subtitle file could actually be
	 * written to disk.
	 */
	private boolean contentHasSubtitles;

	@NonNull
	private MediaState mediaState = MediaState.IDLE;

	@Inject
	MediaUseCaseImpl(@NonNull VanillaApplication app, @NonNull ContentBO contentBO, @NonNull LiveChannelBO liveChannelBO,
	                 @NonNull ContentService contentService, @NonNull PreferencesManager preferencesManager,
	                 @NonNull DownloadManager downloadManager, @NonNull AdUseCase adUseCase,
	                 @NonNull CastUseCase castUseCase, @NonNull ContentUseCase contentUseCase, @NonNull ConfigManager configManager,
	                 @NonNull NetpolUseCase netpolUseCase, @NonNull RequestFactory requestFactory) {
		this.connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.externalFilesDir = app.getExternalFilesDir(null);
		this.contentGson = new Gson();
		this.mediaInfoGson = new GsonBuilder().addDeserializationExclusionStrategy(new MediaInfo.ExclusionStrategy()).create();
		this.contentBO = contentBO;
		this.liveChannelBO = liveChannelBO;
		this.contentService = contentService;
		this.preferencesManager = preferencesManager;
		this.downloadManager = downloadManager;
		this.adUseCase = adUseCase;
		this.castUseCase = castUseCase;
		this.configManager = configManager;
		this.contentUseCase = contentUseCase;
		this.netpolUseCase = netpolUseCase;
		this.requestFactory = requestFactory;

		// The subscription is not stored, so it stays active while the source emits, and each
		// status update may move a running session onto the cast device.
		this.castUseCase.getCastConnectionStatusUpdates()
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onCastConnectionStatusChanged, Timber::e);
		getDrmLicenseURL();
	}

	@SuppressWarnings("unused")
	@NonNull
	@Override
	public Observable<Void> prepareForPlayback(boolean isTrailer, @NonNull IContent content, @NonNull MediaInfo mediaInfo, @NonNull List<IContent> episodes) {
		// Resetting first clears channel and pathManifest left by a live or offline session, which
		// would otherwise make isLive or isOfflineContent report true for this content.
		reset();
		this.content = content;
		this.mediaInfo = mediaInfo;
		this.episodes = episodes;
		this.isTrailer = isTrailer;
		// Needs content and isTrailer assigned above, because for non-trailers it reads the
		// content type from content.
		setupVideoType();

		contentBO.setCurrentContent(content);
		contentBO.setCurrentMediaInfo(mediaInfo);

		return prepareForPlaybackAsync();
	}

	@NonNull
	@Override
	public Observable<Void> prepareForPlaybackNextEpisode() {
		IContent nextEpisode = getNextEpisode();
		if (nextEpisode == null) {
			return Observable.error(new Throwable("Next Episode info not found!"));
		}

		int contentId = nextEpisode.getContentId();
		return contentUseCase.getContentDetailWithProductAndRights(contentId, nextEpisode.isPushDownloadable())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMapObservable(mediaInfo -> {
					if (!CollectionUtils.isEmpty(mediaInfo.getContentList())) {
						// Re-enters prepareForPlayback as a non-trailer with the same episode
						// list, so the next call to this method can keep advancing through the
						// series; the default ContentSource is never used because the list was
						// checked as non-empty.
						return prepareForPlayback(false, Iterables.getFirst(mediaInfo.getContentList(), new ContentSource()), mediaInfo, episodes);
					} else {
						return Observable.error(new Throwable("Next Episode info not found!"));
					}
				});
	}

	@SuppressWarnings("WeakerAccess")
	@Nullable
	@Override
	public IContent getNextEpisode() {
		List<IContent> episodeList = this.episodes;
		// Returns null with no current content or no episode list, so hasNextEpisode is false for
		// movies and offline sessions after reset.
		if (content == null || CollectionUtils.isEmpty(episodeList)) {
			return null;
		}

		int currentEpisodeNumber = content.getEpisodeNumber();
		// Matching is by episode number, and the first match wins. Example: episodes numbered 1,
		// 2, 3 with current 2 give index 1 + 1 = 2, which returns episode 3. With current 3, the
		// index becomes 3, which equals the size, so null is returned. If no episode matches,
		// indexOf gives -1, and the +1 makes it 0, which returns the first episode.
		int episodeIndex = Iterables.indexOf(episodeList, contentSource -> currentEpisodeNumber == contentSource.getEpisodeNumber()) + 1;

		return (episodeIndex < episodeList.size()) ? episodeList.get(episodeIndex) : null;
	}

	@NonNull
	@Override
	public Observable<Void> prepareForPlaybackRestore() {
		// Reuses the stored state without resetting it, so it only works after an earlier prepare
		// call in this instance.
		return prepareForPlaybackAsync();
	}

	@NonNull
	private Observable<Void> prepareForPlaybackAsync() {
		// The branch is chosen, and both builders set mediaState and read mediaInfo, at the moment
		// this method is called rather than on subscription.
		Observable<Void> request = isConnectedToCastDevice ? prepareForCastAsync() : prepareForPlaybackOnDeviceAsync();

		// The new request starts only after the stop call on the cast side completes.
		return castUseCase.callStopContentAsync()
				.andThen(request);
	}

	private void onCastConnectionStatusChanged(int castConnectionStatus) {
		// 4 means connected to a cast device
		isConnectedToCastDevice = (castConnectionStatus == 4);

		// Only an active device session in the PLAYBACK, PLAYBACK_TRAILER or LIVE state is moved;
		// preparing, offline and already-cast states ignore the connection.
		if (isConnectedToCastDevice && canSwitchIntoCastDevice()) {
			// Passing the current playing flag lets the cast receiver start playing or stay
			// paused, matching the local player.
			switchStreamingIntoCastDevice(contentBO.player().isPlaying());
		}
	}

	private boolean canSwitchIntoCastDevice() {
		switch (mediaState) {
			case PLAYBACK:
			case PLAYBACK_TRAILER:
			case LIVE:
				return true;
			case IDLE:
			case PLAYBACK_OFFLINE:
			case SWITCHING_INTO_CAST_DEVICE:
			case PREPARE_PLAYBACK_TRAILER:
			case PREPARE_PLAYBACK:
			case PREPARE_CAST:
			case PREPARE_CAST_TRAILER:
			case CAST:
			case CAST_TRAILER:
			default:
				return false;
		}
	}

	private void switchStreamingIntoCastDevice(boolean playWhenReady) {
		MediaState fromState = mediaState;
		// Setting this state before prepareForCastAsync runs makes getBookmarkForCast take the
		// resume point from the local player position instead of the stored bookmark.
		mediaState = MediaState.SWITCHING_INTO_CAST_DEVICE;
		contentBO.player().stop();
		// A live session goes directly to castLive with the stored channel, with no stop or
		// prepare step.
		if (fromState == MediaState.LIVE) {
			startCastLive();
		} else {
			castUseCase.callStopContentAsync()
					.andThen(prepareForCastAsync())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aVoid -> startCast(playWhenReady), Timber::e);
		}
	}

	@NonNull
	private Observable<Void> prepareForCastAsync() {
		// Subtitles for cast are always declared as English WebVTT, using the URL from mediaInfo.
		contentHasSubtitles = mediaInfo.hasSubtitles();
		SubtitlesInfo subtitlesInfo = new SubtitlesInfo("en");
		if (contentHasSubtitles) {
			subtitlesInfo.add("text/vtt", mediaInfo.getSubtitlesUrl(), "en");
		}
		if (isTrailer) {
			mediaState = MediaState.PREPARE_CAST_TRAILER;
			return castUseCase.prepareCastTrailer(content, subtitlesInfo);
		} else {
			// The bookmark is read before mediaState changes to PREPARE_CAST; in the other order,
			// the switching case in getBookmarkForCast would no longer match.
			int bookmark = getBookmarkForCast();
			mediaState = MediaState.PREPARE_CAST;
			return castUseCase.prepareCast(content, bookmark, subtitlesInfo, episodes);
		}
	}

	private int getBookmarkForCast() {
		switch (mediaState) {
			case SWITCHING_INTO_CAST_DEVICE:
				// Converts the player position from milliseconds to whole seconds, e.g. 95500 ms
				// becomes 95.
				return (int) ((contentBO.player().getCurrentPosition()) / 1000);
			default:
				return mediaInfo.getBookmark();
		}
	}

	@NonNull
	private Observable<Void> prepareForPlaybackOnDeviceAsync() {
		mediaState = isTrailer ? MediaState.PREPARE_PLAYBACK_TRAILER : MediaState.PREPARE_PLAYBACK;
		// A failed eligibility check is turned into false, so prime-time failures never stop
		// preparation.
		return contentUseCase.checkPrimeTimeEligible(mediaInfo.getContentId(), false)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.onErrorReturn(throwable -> false)
				.flatMapCompletable(isPrimeTimeContent -> {
					// Stores the flag for startPlaybackOnline, and the completable that follows
					// simply completes.
					this.isPrimeTimeContent = isPrimeTimeContent;
					return Single.just(true).toCompletable();
				})
				.andThen(loadSubtitles().toCompletable())
				.andThen(getCdn());
	}

	@NonNull
	private Single<Void> loadSubtitles() {
		//reset first
		contentHasSubtitles = mediaInfo.hasSubtitles();
		if (contentHasSubtitles) {
			String subtitlesUrl = mediaInfo.getSubtitlesUrl();
			return contentService.getSubtitles(subtitlesUrl)
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.computation())
					.map(responseBody -> {
						Timber.d("---> %s", responseBody);
						// A failed write downgrades the flag to false, so playback is configured
						// without subtitles.
						contentHasSubtitles = writeResponseBodyToDisk(responseBody);
						return null;
					});
		} else {
			return Single.just(null);
		}
	}

	private boolean writeResponseBodyToDisk(ResponseBody body) {
		try {
			// Always the same file name, so each download overwrites the previous subtitles.
			File subDir = new File(externalFilesDir + File.separator + "subtitles.vtt");
			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				byte[] fileReader = new byte[4096];
				// OkHttp reports -1 when the length is unknown; the value is only used in the log
				// line.
				long fileSize = body.contentLength();
				long fileSizeDownloaded = 0;

				inputStream = body.byteStream();
				outputStream = new FileOutputStream(subDir);

				while (true) {
					int read = inputStream.read(fileReader);

					if (read == -1) {
						break;
					}

					outputStream.write(fileReader, 0, read);
					fileSizeDownloaded += read;
					Timber.d("---> file download: " + fileSizeDownloaded + " of " + fileSize);
				}
				outputStream.flush();
				Timber.d("---> file location : " + subDir.getAbsolutePath());
				return true;
			} catch (IOException e) {
				return false;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			return false;
		}
	}

	private Observable<Void> getCdn() {
		String cpId = this.mediaInfo.getFirstValidCpId();
		String basePath = requestFactory.getAglPath();

		CdnParams cdnParams = CdnParams.buildForStreaming(content.getContentId(), cpId, videoType);

		Map<String, Object> paramsMap = cdnParams.getParamMap();
		// Adds the configured channel property to the streaming parameters built from content id,
		// provider id and video type.
		paramsMap.put("channel", configManager.getProperty("channel"));

		contentBO.removePlayBackToken();
		Call<CdnResponse> cdnSync = contentService.getCdnSync(basePath,paramsMap);
		// Emits a single null item when the manifest URL arrives; this block never signals
		// completion, so downstream reacts to that item, and CDN failures go to onError.
		return Observable.create(subscriber ->
				contentBO.getCDNForPlayback(cdnSync, (manifestUrl) -> {
					this.manifestUrl = manifestUrl;
					subscriber.onNext(null);
				}, subscriber::onError));
	}

	@SuppressWarnings("unused")
	private void Error(Throwable e) {
		Log.d("getCDNForPlayback Error", e.getLocalizedMessage());
	}

	@Override
	public void setupForLive(Program program, Channel channel) {
		this.program = program;
		this.channel = channel;
	}

	@Override
	public void startLive(View surfaceView, MediaManagerListener mediaManagerListener) {
		// Kept so startCastLive can report AVSException errors to the caller.
		this.mediaManagerListener = mediaManagerListener;
		if (isConnectedToCastDevice) {
			// Casting live requires a channel stored by setupForLive, since startCastLive reads
			// its id and name.
			startCastLive();
			return;
		}
		MMConfigurator configurator = new MMConfigurator();
		configurator.setParentView(surfaceView);
		mediaState = MediaState.LIVE;

		BaseRequest baseRequest = requestFactory.buildSimpleRequest();
		String basePath = baseRequest.getAglPath();
		String channel = baseRequest.getChannel();

		// Retrieve live channel list
		contentService.getLiveChannelList(basePath, "1", "0", "5000")
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.flatMap(response -> {
					// Starts from 0, so if the current channel is not in the returned list, the
					// rights check and the CDN request use id 0.
					liveContentId = 0;
					for (Channel channelBO : response.getChannelList()) {
						int chanId = channelBO.getChannelId();
						// Matches against LiveChannelBO's current channel, not the channel stored
						// by setupForLive.
						if (chanId == liveChannelBO.getCurrentChannel().getChannelId()) {
							liveContentId = chanId;
							liveChannelBO.setCurrentContentId(chanId);
							break;
						}
					}

					// The rights response is not inspected: any successful response leads to
					// playback, and an error is only logged.
					return contentService.checkContentRights(channel, liveContentId, "LIVE");
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					// The CDN request for the matched live id is built on the main thread, after
					// the rights check has returned.
					Map<String, Object> paramsMap = CdnParams.buildForLive(liveContentId).getParamMap();
					paramsMap.put("channel", channel);
					Call<CdnResponse> cdnRequest = contentService.getCdnSync(basePath,paramsMap);
					liveChannelBO.play(basePath, cdnRequest, configurator, mediaManagerListener);
				}, Timber::e);
	}

	private void startCastLive() {
		int contentId = this.channel.getChannelId();
		String channelName = this.channel.getChannelName();
		// Live casting always uses CAST, never CAST_TRAILER.
		mediaState = MediaState.CAST;
		
		castUseCase.castLive(contentId, channelName)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(e -> {
					// Only AVSException errors reach the listener, and only when one was stored by
					// startLive.
					if (e instanceof AVSException && this.mediaManagerListener != null) {
							this.mediaManagerListener.onError((AVSException) e);
					}
				})
				.subscribe();
	}

	@Override
	public Parcelable getChannel() {
		return this.channel;
	}

	/**
	 * Cast connection, subtitle flag, prime-time flag and live content id are not cleared, so they
	 * carry over into the next session until they are recomputed.
	 */
	private void reset() {
		this.mediaManagerListener = null;
		this.mediaState = MediaState.IDLE;
		this.content = null;
		this.mediaInfo = null;
		this.manifestUrl = null;
		this.episodes = null;
		this.vodType = null;
		this.pathManifest = null;
		this.videoType = null;
		this.isTrailer = false;
		this.program = null;
		this.channel = null;
	}

	@NonNull
	@Override
	public String getContentTitle() {
		// Falls back to an empty string so callers never receive null while no content is loaded.
		return content == null ? "" : content.getContentTitle();
	}

	@Nullable
	@Override
	public IContent getContent() {
		return this.content;
	}

	@Nullable
	@Override
	public MediaInfo getMediaInfo() {
		return this.mediaInfo;
	}

	@Override
	public List<IContent> getEpisodeList() {
		return this.episodes;
	}

	@Override
	public boolean isSeason() {
		return getVodType() == VOD_TYPE.SEASON;
	}

	/**
	 * Derived from vodType, which setupVideoType sets to TRAILER when a prepare call passes
	 * isTrailer as true.
	 */
	@Override
	public boolean isTrailer() {
		return getVodType() == VOD_TYPE.TRAILER;
	}

	@Override
	public boolean isVOD() {
		VOD_TYPE vodType = getVodType();
		// The trailer, AVOD, season and unknown cases fall out of the switch to the false return;
		// vodType here is never null because getVodType substitutes UNKNOWN.
		switch (vodType) {
			case VOD:
			case SVOD:
			case TVOD:
				return true;

			case TRAILER:
			case AVOD:
			case SEASON:
			case UNKNOWN:
		}
		return false;
	}

	@Override
	public boolean isAVOD() {
		return getVodType() == VOD_TYPE.AVOD;
	}

	@NonNull
	private VOD_TYPE getVodType() {
		return vodType == null ? VOD_TYPE.UNKNOWN : vodType;
	}

	@Override
	public boolean isOfflineContent() {
		return !TextUtils.isEmpty(this.pathManifest);
	}

	@Override
	public boolean isLive() {
		return channel != null;
	}

	@Override
	public boolean hasNextEpisode() {
		return getNextEpisode() != null;
	}

	@Override
	public Observable<Long> prepareForPlaybackOffline(String mediaId, String pathManifest) {
		// The path is set after reset so the session counts as offline for startPlayback and
		// onStopPlayback.
		reset();
		this.pathManifest = pathManifest;

		// The work below runs on subscription, on the subscribing thread, and every failure is
		// delivered through onError.
		return Observable.create(subscriber -> {
			VideoContainer videoData = getStoredVideoData(mediaId);
			if (videoData == null) {
				subscriber.onError(new Exception("Stored container not found! id == " + mediaId));
				return;
			}
			try {
				restoreMetadataForOfflinePlayback(videoData);
				// A false flag means this download is being played for the first time, so the
				// license window is computed and the flag is set.
				if (!videoData.getBoolPlay()) {
					handleLicenseEndTime(videoData);
				}
				// Must run after the metadata restore because it reads the restored content's
				// type.
				setupVideoType();

				contentBO.setCurrentContent(content);
				contentBO.setCurrentMediaInfo(mediaInfo);

				// Emits the license end time in epoch milliseconds; completion is not signalled
				// here.
				subscriber.onNext(videoData.getLicenseEndTime().longValue());
			} catch (Exception e) {
				subscriber.onError(e);
			}
		});
	}

	private void setupVideoType() {
		String contentType;
		if (this.isTrailer) {
			// Trailers look up their video type using the TRAILER name instead of the content's
			// own type.
			contentType = VOD_TYPE.TRAILER.toString();
			this.vodType = VOD_TYPE.TRAILER;
		} else {
			contentType = this.content.getContentType();
			this.vodType = VOD_TYPE.get(contentType);
		}

		videoType = VIDEO_TYPE.getVideoType(contentType);
	}

	private void restoreMetadataForOfflinePlayback(VideoContainer videoData) throws ClassNotFoundException {
		// The stored class name lets Gson rebuild the concrete IContent type; an unknown name
		// throws and reaches the subscriber's onError.
		Class<?> contentTypeToken = Class.forName(videoData.getContentTypeToken());
		this.content = (IContent) contentGson.fromJson(videoData.getContent(), contentTypeToken);

		String mediaContents = videoData.getMediaContents();
		String mediaVariants = videoData.getMediaVariants();
		String mediaRights = videoData.getMediaRights();

		// The lists are stored as separate JSON strings and attached to mediaInfo after it is
		// rebuilt.
		List<ContentSource> contentList = contentGson.fromJson(mediaContents, contentSourceListToken);
		List<IVariant> variantsList = contentGson.fromJson(mediaVariants, platformVariantListToken);
		List<VariantsContentRights> contentRightsList = contentGson.fromJson(mediaRights, variantsContentRightsListToken);

		String mediaInfoJson = videoData.getMediaInfo();
		this.mediaInfo = mediaInfoGson.fromJson(mediaInfoJson, MediaInfo.class);
		this.mediaInfo.setContentList(contentList);
		this.mediaInfo.setVariantsList(variantsList);
		this.mediaInfo.setContentRightsList(contentRightsList);
		// The bookmark saved in the container overrides the one inside the stored media info, so
		// offline progress from updateOfflineBookmark is used.
		this.mediaInfo.setBookmark(videoData.getBookmark());
	}

	private void handleLicenseEndTime(VideoContainer videoData) {
		long licenseEndTime;
		// Uses the first rights entry; an empty list throws, and that error is caught and sent to
		// onError by prepareForPlaybackOffline.
		IVariant variant = (IVariant) this.mediaInfo.getContentRightsList().get(0);

		// Converts download hours to milliseconds and adds them to now: 48 hours adds 172800000
		// ms.
		licenseEndTime = variant.getDwnNumberHours() * 60L * 60L * 1000L;
		licenseEndTime = Calendar.getInstance().getTimeInMillis() + licenseEndTime;
		videoData.setBoolPlay();

		// Keeps the earlier of the stored end time and the newly computed one, so the window can
		// only get shorter.
		if (licenseEndTime < videoData.getLicenseEndTime()) {
			videoData.setLicenseEndTime(licenseEndTime);
		}

		// Persists the play flag and any shortened end time, so the next offline play skips this
		// step.
		updateVideoData(videoData);
	}

	private VideoContainer getStoredVideoData(String contentId) {
		String storedDataString = preferencesManager.retrieveVideoContent(contentId);
		VideoContainer videoData = null;

		if (storedDataString != null && !storedDataString.isEmpty()) {
			// Decodes the Base64 string and rebuilds the VideoContainer by Java deserialization; a
			// missing or empty entry yields null.
			byte[] storedData = Base64.decode(storedDataString, Base64.DEFAULT);
			videoData = (VideoContainer) Util.deserializeObjectFromBytes(storedData);
		}

		Timber.d("getStoredVideoData returning content[" + videoData + "]");
		return videoData;

	}

	private void updateVideoData(VideoContainer mediaContainer) {
		Log.d(null, "updateMediaInfo saving data mediaContainer[" + mediaContainer + "]");
		if (mediaContainer != null) {

			byte[] storedVideoContent = Util.serializeObject(mediaContainer);
			if (storedVideoContent != null) {
				String encodedVideoContent = Base64.encodeToString(storedVideoContent, Base64.DEFAULT);
				if (encodedVideoContent != null) {
					// The key is the content id inside the container; it must match the id that
					// getStoredVideoData is later called with.
					String contentId = String.valueOf(mediaContainer.getVideoData().getContentId());
					preferencesManager.storeVideoContent(contentId, encodedVideoContent);
				}
			}
		}
		Timber.d("saveMediaInfo data saved");

	}

	@Override
	public void updateOfflineBookmark(int contentId, int progress) {
		VideoContainer videoData = getStoredVideoData(String.valueOf(contentId));
		if (videoData != null) {
			// Progress is given in milliseconds and stored in whole seconds: 125900 becomes 125.
			// The container is written only when the value changes, not on every update.
			int bookmark = progress / 1000;
			if (videoData.getBookmark() != bookmark) {
				videoData.setBookmark(bookmark);
				updateVideoData(videoData);
			}
		}
	}

	@Override
	public void startPlayback(View surfaceView, MediaManagerListener mediaManagerListener) {
		// Casting takes over only when a receiver is connected and already holds media info;
		// otherwise the device path runs.
		boolean castRunning = isConnectedToCastDevice && castUseCase.hasMediaInfo();
		if (castRunning) {
			startCast(true);
		} else {
			if (content == null) {
				NullPointerException exception = new NullPointerException("Cannot start playback: content not found!");
				Timber.e(exception);
				mediaManagerListener.onError(new AVSException(exception));
				return;
			}
			MMConfigurator configurator = buildMediaConfigurator(surfaceView);
			
			// An empty manifest path means online content; otherwise the downloaded manifest is
			// played.
			if (TextUtils.isEmpty(this.pathManifest)) {
				// Play online content
				adUseCase.setupAds(content)
						.subscribeOn(Schedulers.computation())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(stringBooleanPair -> startPlaybackOnline(mediaManagerListener, configurator, stringBooleanPair.first),
								throwable -> {
									Timber.e(throwable);
									// Non-AVS errors are wrapped so the listener always receives
									// an AVSException.
									mediaManagerListener.onError(throwable instanceof AVSException
											? (AVSException) throwable : new AVSException(throwable));
								});
			} else {
				// Play offline content
				startPlaybackOffline(mediaManagerListener, configurator);
			}
		}
	}
	
	@NonNull
	private MMConfigurator buildMediaConfigurator(@NonNull View surfaceView) {
		MMConfigurator configurator = new MMConfigurator();
		configurator.setParentView(surfaceView);
		configurator.setDuration(content.getDuration());
		// Takes the id of the first content source, so mediaInfo must hold a non-empty content
		// list at this point.
		configurator.setContentId(mediaInfo.getContentList().get(0).getContentId());
		addProxySettings(configurator);
		return configurator;
	}

	private void startPlaybackOnline(MediaManagerListener mediaManagerListener, MMConfigurator configurator,
	                                 String adUrl) {
		String basePath = requestFactory.getAglPath();
		boolean autoPlay;

		// Trailers are loaded without auto-play; all other online content starts playing
		// immediately.
		if (isTrailer) {
			autoPlay = false;
			mediaState = MediaState.PLAYBACK_TRAILER;
		} else {
			autoPlay = true;
			mediaState = MediaState.PLAYBACK;
		}

		configurator.setAdUrl(adUrl);
		configurator.setUrl(this.manifestUrl);
		configurator.setPrimeTimeEligible(this.isPrimeTimeContent);
		configurator.setPrimeTimeStarted(netpolUseCase.isOpenTimeStarted());
		configurator.setSubtitlesEnabled(contentHasSubtitles);

		// Element 0 is the package name and element 1 the package id, both empty strings when no
		// package is found.
		String[] productInfo = getProductInfo();
		configurator.setProductName(productInfo[0]);
		configurator.setProductId(productInfo[1]);
		configurator.setDrmLicenseURL(getDrmLicenseURL());

		contentBO.player().setContent(content);
		contentBO.play(basePath, configurator, autoPlay, mediaManagerListener);
	}

	private String getDrmLicenseURL() {
		String basePath = requestFactory.getAglPath();
		String protocol = configManager.getProtocol();
		String host = configManager.getHost();
		return String.format(Locale.US, "%s://%s%s%s", protocol, host, basePath,
				"/CONTENT/LICENSE");
	}

	private String[] getProductInfo() {
		if (this.mediaInfo == null) {
			return new String[]{"", ""};
		}

		List<? extends IVariant> variantList = this.mediaInfo.getVariantsList();

		if (variantList == null || variantList.isEmpty()) {
			return new String[]{"", ""};
		}

		String[] res = new String[]{"", ""};
		// The loop does not stop early, so the last PlatformVariant in the list decides the
		// result; other variant types are skipped.
		for (IVariant variant : variantList) {
			if (variant instanceof PlatformVariant) {
				res = getFirstPackageInfo((PlatformVariant) variant);
			}
		}

		return res;
	}

	private String[] getFirstPackageInfo(PlatformVariant variant) {

		List<TechnicalPackage> packages = variant.getTechnicalPackages();

		if (packages == null || packages.isEmpty()) {
			return new String[]{"", ""};
		}

		TechnicalPackage techPackage = packages.get(0);

		if (techPackage == null) {
			return new String[]{"", ""};
		}

		// The id is converted with String.valueOf so both entries are strings.
		return new String[]{techPackage.packageName, String.valueOf(techPackage.packageId)};
	}

	private void startCast(boolean playWhenReady) {
		// The state depends on the trailer flag from the last prepare call.
		mediaState = isTrailer ? MediaState.CAST_TRAILER : MediaState.CAST;
		castUseCase.cast(playWhenReady);
	}

	private void startPlaybackOffline(MediaManagerListener mediaManagerListener, MMConfigurator configurator) {
		String basePath = requestFactory.getAglPath();

		mediaState = MediaState.PLAYBACK_OFFLINE;

		// The local server is started before offline playback and stopped again in onStopPlayback
		// for offline sessions.
		downloadManager.startLocalServer();

		configurator.setUrl(this.pathManifest);
		configurator.setOffline(true);

		contentBO.player().setContent(content);
		contentBO.playOffline(basePath, configurator, true, mediaManagerListener);
	}

	private void addProxySettings(MMConfigurator configurator) {
		ProxyInfo proxyInfo = getProxyInfo();
		// Host and port are copied only on API 23 and later.
		if (proxyInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			configurator.setProxyUrl(proxyInfo.getHost());
			configurator.setProxyPort(proxyInfo.getPort());
		}
	}

	@Override
	public void onStopPlayback() {
		// The local server is stopped before the cast check, so offline sessions release it in
		// every case.
		if (isOfflineContent()) {
			downloadManager.stopLocalServer();
		}

		// Cast states are kept so later isCastActive checks still report true after local playback
		// stops.
		if (isCastActive()) {
			return;
		}

		mediaState = MediaState.IDLE;
	}

	@Override
	public boolean isCastActive() {
		switch (mediaState) {
			case SWITCHING_INTO_CAST_DEVICE:
			case PREPARE_CAST:
			case PREPARE_CAST_TRAILER:
			case CAST:
			case CAST_TRAILER:
				return true;
			case IDLE:
			case PLAYBACK:
			case PLAYBACK_TRAILER:
			case PLAYBACK_OFFLINE:
			case PREPARE_PLAYBACK:
			case PREPARE_PLAYBACK_TRAILER:
			case LIVE:
			default:
				return false;
		}
	}

	private ProxyInfo getProxyInfo() {
		try {
			// Below Lollipop there is no lookup and null is returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					return connectivityManager.getDefaultProxy();
				} else {
					NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
					// Finds the network whose info equals the active one and returns its HTTP
					// proxy; a null NetworkInfo or LinkProperties throws NullPointerException,
					// which is logged and leads to null.
					for (Network netWorkObj : connectivityManager.getAllNetworks()) {
						NetworkInfo networkInfo = connectivityManager.getNetworkInfo(netWorkObj);
						if (networkInfo.equals(activeNetInfo)) {
							LinkProperties linkProperties = connectivityManager.getLinkProperties(netWorkObj);
							return linkProperties.getHttpProxy();
						}
					}
				}
			}
		} catch (NullPointerException ex) {
			Timber.e(ex);
		}
		return null;
	}

	@Override
	public void skipAdvertisement() {
		contentBO.player().skipAdvertisement();
	}

	@Override
	public void clickThroughAdvertisement() {
		contentBO.player().clickThroughAdvertisement();
	}

	@Override
	public void switchSubtitles() {
		contentBO.player().switchSubtitles();
	}

	@Override
	public boolean isSubtitlesVisible() {
		return contentBO.player().isSubtitlesVisible();
	}

	@Override
	public boolean isContentHasSubtitles() {
		// Reflects the last prepare call: false when mediaInfo has no subtitles or the subtitle
		// file could not be written.
		return contentHasSubtitles;
	}
}

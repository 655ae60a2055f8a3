/*
 * Runs as a started, unbound Android service that turns an "enqueue download" intent into a queued
 * download. onStartCommand reads the content URL, content, media info, flags and msisdn from the
 * intent extras and builds a deferred Single. When that Single is subscribed, serializeContent
 * first saves a VideoContainer snapshot through Util.saveVideoData and PreferencesManager, and
 * then tryEnqueueDownload checks the ids and emits a NewDownloadInfo. That work runs on the io
 * scheduler, and the result is passed to the injected DownloadManager on the main thread. Both
 * injected fields must be set in onCreate before any start command uses them.
 */
package com.zalnono.vanilla.manager.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.IAudio;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Subtitle;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.accenture.avs.sdk.player.download.NewDownloadInfo;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.ui.download.model.AdditionalData;
import com.zalnono.vanilla.ui.download.model.AggregatedContentDetails;
import com.zalnono.vanilla.ui.download.model.AudioLang;
import com.zalnono.vanilla.ui.download.model.ContentInfo;
import com.zalnono.vanilla.ui.download.model.SubtitlesLang;
import com.zalnono.vanilla.ui.download.model.Variants;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.ui.download.model.VideoData;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DownloadService extends Service {

    /**
     * Extra keys. onStartCommand does nothing unless EXTRA_ENQUEUE_DOWNLOAD is true; the other
     * keys name the extras it passes to tryEnqueueDownload.
     */
    public static final String EXTRA_ENQUEUE_DOWNLOAD = "enqueue_download";
    public static final String EXTRA_CONTENT_URL = "content_url";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_MEDIA_INFO = "media_info";
    public static final String EXTRA_LATER = "later";
    public static final String EXTRA_IS_FIRST = "is_first";
    public static final String EXTRA_MSISDN = "msisdn";
    public static final String EXTRA_VOD_TYPE = "vod_type";

    /**
     * Set in onCreate from the application's component and null before that; onStartCommand
     * depends on it being set.
     */
    @Inject
    DownloadManager downloadManager;
    @Inject
    PreferencesManager preferencesManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        // Injection happens right after super.onCreate, so both fields are ready before the system
        // delivers the first onStartCommand.
        super.onCreate();
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system recreates this sticky service; in that case, or
        // when the flag is absent, nothing is queued.
        if (intent != null && intent.getBooleanExtra(EXTRA_ENQUEUE_DOWNLOAD, false)) {
            // Missing extras fall back to false and 0L. Serialization and validation run on the io
            // scheduler, and enqueueDownload is called on the main thread. Any failure goes to
            // onError, which only logs it.
            tryEnqueueDownload(
                    intent.getStringExtra(EXTRA_CONTENT_URL),
                    intent.getParcelableExtra(EXTRA_CONTENT),
                    intent.getParcelableExtra(EXTRA_MEDIA_INFO),
                    intent.getBooleanExtra(EXTRA_LATER, false),
                    intent.getBooleanExtra(EXTRA_IS_FIRST, false),
                    intent.getLongExtra(EXTRA_MSISDN, 0L))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(downloadManager::enqueueDownload, this::onError);
        }
        // START_STICKY asks the system to restart the service after it is killed; the null-intent
        // check above handles that restart.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stops the service when the user removes the app's task, so it does not keep running
        // after that.
        stopSelf();
    }

    /**
     * Nothing runs until the Single is subscribed. The snapshot is saved before the ids are
     * checked, so it is stored even when the check then fails. For example, contentId 42 with cpId
     * 0 ends in an AVSException that wraps an IllegalArgumentException with the text "Invalid
     * contendId (42) or cp_id (0)". An exception thrown by serializeContent ends the Single the
     * same way, and no download info is emitted.
     */
    private Single<NewDownloadInfo> tryEnqueueDownload(String contentUrl, IContent content,
                                                       MediaInfo mediaInfo, boolean later,
                                                       boolean isFirst, long msisdn) {
        return Single.create(singleSubscriber -> {
            try {
                serializeContent(contentUrl, content, mediaInfo, later, msisdn);
                int cpId = mediaInfo.getCpId();
                int contentId = content.getContentId();
                // Only strictly positive ids are accepted; zero or negative values from either
                // object reject the request.
                if (contentId > 0 && cpId > 0) {
                    NewDownloadInfo downloadInfo = new NewDownloadInfo();
                    downloadInfo.contentId = contentId;
                    downloadInfo.cpId = cpId;
                    downloadInfo.contentUrl = contentUrl;
                    downloadInfo.later = later;
                    downloadInfo.isFirst = isFirst;
                    // The push-download settings are copied from the content as they are, so
                    // DownloadManager receives the same values that serializeContent stores.
                    downloadInfo.pushDownloadable = content.isPushDownloadable();
                    downloadInfo.pushDownloadStartTime = content.getPushDownloadStartTime();
                    downloadInfo.pushDownloadElapsedTimestamp = content.getPushDownloadElapsedTimestamp();
                    downloadInfo.pushDownloadExpiryElapsed = content.getPushDownloadExpiryElapsed();
                    downloadInfo.pushDownloadBatteryLimit = content.getPushDownloadBatteryLimit();
                    singleSubscriber.onSuccess(downloadInfo);
                } else {
                    String error = "Invalid contendId (" + contentId + ") or cp_id (" + cpId + ")";
                    singleSubscriber.onError(new AVSException(new IllegalArgumentException(error)));
                }
            } catch (Exception e) {
                singleSubscriber.onError(e);
            }
        });
    }

    /**
     * Builds a VideoContainer from the content and media info, stores several parts of it as Gson
     * JSON, and saves it with Util.saveVideoData. It needs a non-empty content list and a
     * non-empty variants list. An absent first variant makes Optional.get throw
     * IllegalStateException, which tryEnqueueDownload reports as an error.
     */
    private void serializeContent(String contentUrl, IContent content, MediaInfo mediaInfo,
                                  boolean later, long msisdn) {

        // Duration comes from the first media content item. A zero value is replaced by 1000, so
        // the stored duration is never zero.
        long duration = mediaInfo.getContentList().get(0).getDuration();
        if (duration == 0) {
            duration = 1000;
        }

        String subUrl = null;
        Optional<? extends IVariant> firstVariant = FluentIterable.from(mediaInfo.getVariantsList()).first();

        // Only the first variant's first subtitle is used to build the subtitle URL; with no
        // subtitles, subUrl stays null.
        List<Subtitle> subtitlesLangList = firstVariant.get().getSubtitlesLangList();
        if (!CollectionUtils.isEmpty(subtitlesLangList)) {
            String subId = String.valueOf(firstVariant.get().getSubtitlesLangList().get(0).getSubtitleId());
            subUrl = Util.getSubtitleUrl(content.getContentId(), subId);
        }

        final VideoContainer videoContainer = new VideoContainer();
        videoContainer.setDownloadPercentage(0);
        videoContainer.setLater(later);
        videoContainer.setSizeOfDownloadedContent(0.0f);

        try {
            // Converts days to milliseconds from now, using long arithmetic so it does not
            // overflow int: 7 days gives 7 × 86,400,000 = 604,800,000 ms added to the current
            // time. Any failure, such as an empty rights list, is printed and leaves the license
            // end time unset.
            long dwnMaxDays = mediaInfo.getContentRightsList().get(0).getDwnMaxDays();
            final long expiryTime = dwnMaxDays * 24 * 60 * 60 * 1000;
            long licenseEndTime = Calendar.getInstance().getTimeInMillis() + expiryTime;
            videoContainer.setLicenseEndTime(licenseEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // An empty contentUrl falls back to the video URL of the content's first variant, but only
        // when that variant is a PlatformVariant.
        String videoUrl = contentUrl;
        if (TextUtils.isEmpty(contentUrl)) {
            Optional<? extends IVariant> optional = FluentIterable.from(content.getVariants()).first();
            if (optional.isPresent() && optional.get() instanceof PlatformVariant) {
                videoUrl = ((PlatformVariant) optional.get()).getVideoUrl();
            }
        }
        // Drops the query string; "?" is escaped because split takes a regex. For example,
        // "v.mpd?token=x" becomes "v.mpd".
        if (videoUrl.contains("?"))
            videoUrl = videoUrl.split("\\?")[0];

        videoContainer.setUrl(videoUrl);
        videoContainer.setDuration(duration);
        videoContainer.setSubtitleUrl(subUrl);
        videoContainer.setMsisdn(msisdn);


        // The picture id fills both the base URL and the pictures URL of the VideoData.
        VideoData videoData = new VideoData(content.getContentType());
        videoData.setBaseUrl(content.getPictureId());
        videoData.setContentId(content.getContentId());
        videoData.setCategoryId(content.getPrimaryCategoryId());
        videoData.setContentTitle(content.getContentTitle());
        videoData.setUrlPictures(content.getPictureId());
        videoData.setContentSubType(content.getContentSubType());

        // The aggregated details hold a single ContentInfo whose two additional-data titles are
        // both set to the content title.
        AggregatedContentDetails aggregatedContentDetails = new AggregatedContentDetails();
        ContentInfo contentInfo = new ContentInfo();
        AdditionalData additionalData = new AdditionalData();
        additionalData.setTitoloUnicoUI(content.getContentTitle());
        additionalData.setTitoloUI(content.getContentTitle());
        contentInfo.setAdditionalData(additionalData);
        ArrayList<ContentInfo> contentInfoList = new ArrayList<>();
        contentInfoList.add(contentInfo);
        aggregatedContentDetails.setContentInfoList(contentInfoList);


        ArrayList<Variants> variantsList = new ArrayList<>();

        // Variant options come from the first media content item. The rights list is read at the
        // same index, so it must have at least as many entries as there are variants, or get(i)
        // throws.
        IContent contentObject = mediaInfo.getContentList().get(0);
        List<? extends IVariant> contentVariantsList = contentObject.getVariants();
        List<? extends IVariant> contentRightsList = mediaInfo.getContentRightsList();
        for (int i = 0; i < contentVariantsList.size(); i++) {
            IVariant variant = contentVariantsList.get(i);
            IVariant variantRights = contentRightsList.get(i);

            Variants variantOptionsObject = new Variants();
            variantOptionsObject.setCp_id(variant.getCpId());
            variantOptionsObject.setVideoType(variant.getVideoType());
            variantOptionsObject.setUrlPictures(variant.getUrlPictures());
            variantOptionsObject.setContentType(contentObject.getContentType());
            variantOptionsObject.setCanWatch(variantRights.isCanWatch());


            // A null audio or subtitle list becomes an empty list, so every Variants entry carries
            // non-null lists.
            ArrayList<AudioLang> audioOptionsObject_list = new ArrayList<>();
            if (variant.getAudioLangList() != null) {
                for (IAudio audio : variant.getAudioLangList()) {
                    AudioLang audioLang = new AudioLang();
                    audioLang.setAudioId(audio.getAudioId());
                    audioLang.setAudioLangName(audio.getAudioLangName());
                    // The boolean preference is stored as the string "Y" or "N".
                    audioLang.setIsPreferred(audio.getIsPreferred() ? "Y" : "N");
                    audioOptionsObject_list.add(audioLang);
                }
            }
            variantOptionsObject.setAudioLangList(audioOptionsObject_list);
            ArrayList<SubtitlesLang> subtitlesOptionsObject_list = new ArrayList<>();
            if (variant.getSubtitlesLangList() != null) {
                for (Subtitle audio : variant.getSubtitlesLangList()) {
                    SubtitlesLang subtitlesLang = new SubtitlesLang();
                    subtitlesLang.setSubtitleId(audio.getSubtitleId());
                    subtitlesLang.setSubtitleLangName(audio.getSubtitleLanguageName());
                    subtitlesOptionsObject_list.add(subtitlesLang);
                }
            }
            variantOptionsObject.setSubtitlesLangList(subtitlesOptionsObject_list);

            variantsList.add(variantOptionsObject);
        }
        aggregatedContentDetails.setVariantsList(variantsList);
        videoData.setAggregatedContentDetails(aggregatedContentDetails);

        Gson gson = new Gson();

        // The runtime class name is saved next to the JSON because Gson's output does not record
        // which IContent implementation produced it.
        String contentType = content.getClass().getName();
        Timber.d("Netpol download. Serialize content. type=%s", contentType);
        // Logs the whole serialized content at debug level.
        String contentData = gson.toJson(content);
        Timber.d("Netpol download. Serialize content. data=%s", contentData);
        videoContainer.setContent(contentData);
        videoContainer.setContentTypeToken(contentType);

        // The three media lists are serialized separately with a plain Gson. The whole MediaInfo
        // is serialized with its own exclusion strategy, which leaves out the fields that strategy
        // selects.
        videoContainer.setMediaContents(gson.toJson(mediaInfo.getContentList()));
        videoContainer.setMediaVariants(gson.toJson(mediaInfo.getVariantsList()));
        videoContainer.setMediaRights(gson.toJson(mediaInfo.getContentRightsList()));

        videoContainer.setMediaInfo(new GsonBuilder()
                .addSerializationExclusionStrategy(new MediaInfo.ExclusionStrategy())
                .create()
                .toJson(mediaInfo));

        videoContainer.setBookmark(mediaInfo.getBookmark());

        videoContainer.setVideoData(videoData);

        videoContainer.setSeriesId(content.getSeriesId());
        videoContainer.setPushDownloadable(content.isPushDownloadable());
        videoContainer.setPushDownloadGroupId(content.getPushDownloadGroupId());
        // Persists the finished container through PreferencesManager; the method returns nothing
        // and signals failure only by throwing.
        Util.saveVideoData(videoContainer, preferencesManager);

    }

    /**
     * Logs the failure only. There is no retry, and the service is not stopped.
     */
    private void onError(Throwable throwable) {
        Timber.e(throwable);
    }
}

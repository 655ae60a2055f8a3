package com.zalnono.vanilla.interactors.chromecast.data;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.objects.IContent;
import com.google.android.gms.cast.MediaInfo;

import java.util.List;
import java.util.Map;

import rx.Single;

/**
 * Cast framework expects certain media information about the media it will play. This information can be specified
 * through a {@link com.google.android.gms.cast.MediaInfo} instance.
 */
public interface MediaInfoProvider {

    /**
     * Build cast media info
     */
    Single<MediaInfo> buildMediaInfo(IContent content, String licenseUrl, String playbackType, int bookmark,
                                     SubtitlesInfo subtitlesInfo, List<IContent> contentList,
                                     Map<Integer, String> cpIds, Map<Integer, SubtitlesInfo> contentIdSubtitlesInfos);

    /**
     * Build cast media info for live channel
     */
    MediaInfo buildMediaInfoForLive(int channelId, String title, String licenseUrl);

    /**
     * Build map with parameters needed to stop content
     */
    Map<String, Object> buildStopContentParams(int contentId, String type, String userId,
                                               String countryCode,
                                               StopContentTrigger stopContentTrigger,
                                               PlaybackType playbackType);

    void setCurrentCpId(String currentCpId);

    void setAdvertisement(String adTagUrl, String adType);
}

/*
 * Declares the media contract that a player screen works against. The prepare methods return
 * RxJava Observables, the start methods take a view container and an SDK player listener, and the
 * remaining methods either control ads and subtitles or report on the current content, episode
 * list, live channel and cast state.
 */
package com.zalnono.vanilla.interactors.media;

import android.os.Parcelable;
import android.view.View;

import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

import rx.Observable;

public interface MediaUseCase {

    void startPlayback(View mediaContainer, MediaManagerListener playerListener);

    void startLive(View cont, MediaManagerListener playerListener);

    void skipAdvertisement();

    void clickThroughAdvertisement();

    void switchSubtitles();

    void onStopPlayback();

    Observable<Void> prepareForPlayback(boolean openSubsAllowed, IContent iContent, MediaInfo mediaInfo, List<IContent> episodeList);

    Observable<Void> prepareForPlaybackNextEpisode();

    /**
     * Unlike the other prepare methods, this one emits Long values instead of Void and takes a
     * link and a title instead of content objects.
     */
    Observable<Long> prepareForPlaybackOffline(String href, String contentTitle);

    Observable<Void> prepareForPlaybackRestore();

    void setupForLive(Program program, Channel channel);

    boolean isAVOD();

    boolean isVOD();

    boolean isOfflineContent();

    boolean isLive();

    boolean isContentHasSubtitles();

    String getContentTitle();

    boolean isTrailer();

    MediaInfo getMediaInfo();

    IContent getContent();

    boolean isSeason();

    List<IContent> getEpisodeList();

    boolean isSubtitlesVisible();

    boolean hasNextEpisode();

    IContent getNextEpisode();

    boolean isCastActive();

    Parcelable getChannel();

    void updateOfflineBookmark(int seconds, int totalSeconds);
}

/*
 * Contract for casting content to a receiver: a presenter binds, one of the prepare calls or
 * castLive builds the media to send, cast loads it, and callers can later report the stop to the
 * backend and watch connection state changes.
 */
package com.zalnono.vanilla.interactors.chromecast;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.interactors.chromecast.data.SubtitlesInfo;

import java.util.List;

import rx.Completable;
import rx.Observable;

public interface CastUseCase {

    void bind(CastPresenter presenter);

    void unbind();

    boolean hasMediaInfo();

    boolean isPlayedCompletely();

    Observable<Void> prepareCast(IContent content, int bookmark,
                                 SubtitlesInfo subtitlesInfo,
                                 List<IContent> episodes);

    Observable<Void> prepareCastTrailer(IContent content, SubtitlesInfo subtitlesInfo);

    Observable<Void> castLive(int channelId, String title);

    void cast(boolean autoplay);

    Completable callStopContentAsync();

    void resetCurrentSession();

    Observable<Integer> getCastConnectionStatusUpdates();
}

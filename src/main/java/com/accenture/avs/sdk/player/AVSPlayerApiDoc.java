/*
 * Declares the full set of player operations: data and bitrate providers, content and cue-point
 * setup, playback control, ad handling, audio and subtitle tracks, position queries, and Netpol
 * streaming events. Every method has a default body that does nothing or returns a fixed value (0,
 * false, null, or a Single emitting false). An implementation therefore overrides only the
 * operations it supports, and callers get these defaults for the rest.
 */
package com.accenture.avs.sdk.player;

import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.netpol.NetpolEvent;
import com.accenture.avs.sdk.objects.IContent;

import java.util.List;

import rx.Observable;
import rx.Single;

public interface AVSPlayerApiDoc {

    default void setDataProvider(IMediaSettingsProvider provider) {
    }

    default void setStreamingBitrateProvider(StreamingBitrateProvider provider) {
    }

    default void setContent(IContent contentBO) {
    }

    default void setCuePoints(List<String> cuePoints) {
    }

    default void setSubtitleUrl(String url) {
    }

    default void retry() {
    }

    default void init(MediaManagerListener listener, boolean isOperator) {
    }

    /**
     * Default reports a bitrate of 0, not null, even though the return type is boxed.
     */
    default Integer getCurrentBitrate() {
        return 0;
    }

    default void play(String videoUrl, String encodedVideoURL, long videoTime, MMConfigurator configurator) {
    }

    default void pause(boolean auto, StopContentTrigger trigger) {
    }

    default void resume() {
    }

    default void resumeAfterPurchase() {
    }


    default void rewind(int seconds) {
    }


    default void forward(int seconds) {
    }


    default void skipAdvertisement() {
    }


    default void clickThroughAdvertisement() {
    }


    default void setCustomData(String customData) {
    }


    default long getAdDuration() {
        return 0;
    }


    default void onDestroy() {
    }


    default void stop() {
    }


    default void setAudioPosition(int pos) {
    }


    /**
     * Default returns null rather than an empty list, so callers must null-check when an
     * implementation does not override it.
     */
    default List<String> getAudios() {
        return null;
    }


    default void getCurrentAudioPosition() {
    }


    /**
     * Like getAudios, the default is null rather than an empty list.
     */
    default List<String> getSubtitles() {
        return null;
    }


    default void getCurrentSubPosition() {
    }


    default void switchSubtitles() {
    }


    default boolean isSubtitlesVisible() {
        return false;
    }


    default long getDuration() {
        return 0;
    }


    default long getCurrentPosition() {
        return 0;
    }


    default void seekTo(long position) {
    }


    default boolean isLive() {
        return false;
    }


    default boolean isOffline() {
        return false;
    }


    default void trackSeekBarTouch(boolean active) {
    }


    default int getDeltaThreshold() {
        return 0;
    }


    default boolean isPlaying() {
        return false;
    }


    default void resumePlayback() {
    }

    /**
     * Default returns null, not an empty Observable, so subscribing without a null check fails on
     * implementations that keep it.
     */
    default Observable<NetpolEvent> getNetpolStreamingEvents() {
        return null;
    }


    /**
     * Default completes with false immediately, without doing any work.
     */
    default Single<Boolean> deletePersonalization() {
        return Single.just(false);
    }

}

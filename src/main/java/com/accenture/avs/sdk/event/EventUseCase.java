/*
 * Declares the analytics events the player and downloader report. Playback events (start, stop,
 * buffering, error, rating) take a ContentBO, while push-download, netpol and error events take an
 * IContent. The void methods give the caller no result. The Observable methods leave subscribing,
 * and so sending and handling the response, to the caller.
 */
package com.accenture.avs.sdk.event;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.objects.IContent;

import rx.Observable;

public interface EventUseCase {

    /**
     * In EventUseCaseImpl the final boolean chooses the PRIMETIME_PLAYBACK_ERROR event type
     * instead of the plain error type.
     */
    void sendPlaybackError(ContentBO org, int stopDelta, String errorSource, String errorCode, String errorMessage, boolean successful);

    void sendRating(ContentBO contentBO);

    void sendPlaybackStart(ContentBO contentBO, boolean primeTime);

    void sendPlaybackStop(ContentBO contentBO, int stopDelta, boolean primeTime);

    void sendBuffering(ContentBO contentBO);

    void sendPushDownloadStart(IContent content);

    Observable<SimpleResponse> netpolInit();

    Observable<SimpleResponse> netpolReady(int stopDelta);

    Observable<SimpleResponse> netpolActionStart(IContent content, int startDelta);

    Observable<SimpleResponse> netpolActionStop(IContent content, int stopDelta);

    Observable<SimpleResponse> netpolActionWaiting(IContent content, int stopDelta);

    void sendPushDownloadError(String eventType, IContent content, String errorSource, String errorCode);

    /**
     * In EventUseCaseImpl push-downloadable content reports PD_FAILURE and other content reports
     * DOWNLOAD_ERROR.
     */
    Observable<SimpleResponse> downloadError(IContent content, int stopDelta, String errorSource, String errorCode, String errorMessage);

    Observable<SimpleResponse> notReadyError(IContent content, String reason, String description);

    void sendPushDownloadCompleted(IContent content);

    void sendPushDownloadWatched(IContent content);

    void sendPushDownloadOptOut(IContent content);
}

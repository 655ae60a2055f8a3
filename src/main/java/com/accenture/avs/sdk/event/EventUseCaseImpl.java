/*
 * Builds analytics EventBO records from content, device and config state and posts them through
 * EventService. Every event starts in buildEvent, which fills the shared fields.
 * buildStreamingEvent then adds start and stop deltas, the caller sets the type from the private
 * enum, and getPost attaches query parameters, with "pd"="1" marking push downloads. The void send
 * methods subscribe themselves through send(). The Observable methods hand the post back
 * unsubscribed. Push-download sends are skipped unless the app enables push-download events. The
 * static date formatter is shared across threads, so it is only used under its own lock.
 */
package com.accenture.avs.sdk.event;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.event.EventBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.EventService;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final  class EventUseCaseImpl implements EventUseCase {

    private static final String TYPE_MOBILE = "3G";
    private static final String TYPE_WIFI = "WIFI";
    /**
     * SimpleDateFormat keeps mutable state and this instance is static, so buildEvent touches it
     * only inside synchronized (dateFormat).
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.UK);

    private final ConfigManager configManager;
    private final NetworkService networkService;
    private final RequestFactory requestFactory;
    private final UserBO userBO;
    private final String buildVersionName;
    private final EventService eventService;
    private final AvsAppApi app;

    public EventUseCaseImpl(EventService eventService, ConfigManager configManager, NetworkService networkService, RequestFactory requestFactory,
                            UserBO userBO, String buildVersionName, AvsAppApi app) {

        this.eventService = eventService;
        this.configManager = configManager;
        this.networkService = networkService;
        this.requestFactory = requestFactory;
        this.userBO = userBO;
        this.buildVersionName = buildVersionName;
        this.app = app;
    }

    /**
     * Reports on the ContentBO's current content. If that is null, the event carries 0 and empty
     * strings for all content fields.
     */
    private EventBO buildEvent(ContentBO org) {
        return buildEvent(org.getCurrentContent());
    }

    /**
     * A null content is allowed, and the netpol init and ready events pass it. contentId becomes
     * 0, and type, genre and both contract dates become "".
     */
    private EventBO buildEvent(IContent content){
        final String connectionType = getConnectionType();
        EventBO eventBO = new EventBO();
        // A contract time of 0 means no contract and becomes "" below instead of being formatted
        // as the epoch.
        long contractStart = content == null ? 0 : content.getContractStart();
        long contractEnd = content == null ? 0 : content.getContractEnd();
        final String contractStartDate;
        final String contractEndDate;
        // The time zone is set again under the lock on each call, so every formatted contract date
        // is in UTC whatever the formatter held before.
        synchronized (dateFormat) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            contractStartDate = contractStart == 0 ? "" : dateFormat.format(new Date(contractStart));
            contractEndDate = contractEnd == 0 ? "" : dateFormat.format(new Date(contractEnd));
        }
        // The request is built only to read its region, which becomes propertyName.
        BaseRequest response = requestFactory.buildSimpleRequest();

        eventBO.domain = configManager.getHost();
        eventBO.platform = configManager.getPlatform();
        eventBO.propertyName = response.getRegion();
        eventBO.contentId = content == null ? 0 : content.getContentId();
        eventBO.networkType = connectionType;
        eventBO.startDelta = 0;
        eventBO.stopDelta = 0;
        eventBO.contentType = content == null ? "" : content.getContentType();
        eventBO.genre = content == null ? "" : content.getGenre();
        eventBO.contractStartDate = contractStartDate;
        eventBO.contractEndDate = contractEndDate;
        eventBO.appVersion = buildVersionName;
        eventBO.msisdn = String.valueOf(userBO.getMsisdn());

        return eventBO;
    }

    /**
     * startDelta comes from the current media's bookmark, or 0 with no media. So start, buffering
     * and error events carry the bookmark even though they pass stopDelta 0.
     */
    private EventBO buildStreamingEvent(ContentBO org, int stopDelta) {
        MediaInfo media = org.getCurrentMediaInfo();
        EventBO bo = buildEvent(org);
        int bookmark = media == null ? 0 : media.getBookmark();
        bo.startDelta = bookmark;
        bo.stopDelta = stopDelta;
        return bo;
    }

    /**
     * Unlike the ContentBO overload, the caller supplies the bookmark directly, for example
     * netpolActionStart passes its startDelta here.
     */
    private EventBO buildStreamingEvent(IContent content, int bookmark, int stopDelta) {

        EventBO bo = buildEvent(content);
        bo.startDelta = bookmark;
        bo.stopDelta = stopDelta;
        return bo;
    }

    private Observable<SimpleResponse> start(ContentBO org, boolean primetime) {
        EventBO eventBO = buildStreamingEvent(org,0);

        // Only start, stop and error have primetime variants. Buffering and rating always use the
        // plain types.
        eventBO.eventType = primetime ? EventType.PRIMETIME_PLAYBACK_START.toString() : EventType.start.toString();
        return getPost(eventBO);
    }

    private Observable<SimpleResponse> stop(ContentBO org, int time, boolean primetime) {
        EventBO eventBO = buildStreamingEvent(org, time);
        eventBO.eventType = primetime ? EventType.PRIMETIME_PLAYBACK_END.toString() : EventType.stop.toString();

        return getPost(eventBO);
    }

    private Observable<SimpleResponse> buffering(ContentBO org) {
        EventBO eventBO = buildStreamingEvent(org,0);
        eventBO.eventType = EventType.buffering.toString();
        return getPost(eventBO);
    }


    private Observable<SimpleResponse> error(ContentBO org, int time, final String errorSource, final String errorCode, final String errorMessage, boolean primetime) {
        EventBO eventBO = buildStreamingEvent(org, time);
        eventBO.eventType = primetime ? EventType.PRIMETIME_PLAYBACK_ERROR.toString() : EventType.error.toString();

        eventBO.errorSource = errorSource;
        eventBO.errorCode = errorCode;
        eventBO.errorMessage = errorMessage;
        return getPost(eventBO);
    }

    private Observable<SimpleResponse> rating(ContentBO org) {
        EventBO eventBO = buildEvent(org);
        eventBO.eventType = EventType.rating.toString();
        return getPost(eventBO);
    }

    @Override
    public void sendPushDownloadStart(IContent content) { //"Start PushDownlaod"
        // When the app disables push-download events nothing is built or posted, and the content
        // is never read.
        if(app.isPushDownloadsEventsEnabled()){
            send(pushDownload(EventType.PD_START, content));
        }
    }

    @Override
    public void sendPushDownloadOptOut(IContent content) { //"Opt Out PushDownlaod"
        if(app.isPushDownloadsEventsEnabled()){
            send(pushDownloadWitParam(EventType.PD_OPT_OUT, content));
        }
    }

    @Override
    public void sendPushDownloadCompleted(IContent content) {
        if(app.isPushDownloadsEventsEnabled()){
            send(pushDownload(EventType.PD_COMPLETE, content));
        }
    }

    @Override
    public void sendPushDownloadWatched(IContent content) {
        if(app.isPushDownloadsEventsEnabled()){
            send(pushDownload(EventType.PD_WATCHED, content));
        }
    }

    /**
     * Always attaches "pd"="1", even for content that is not push-downloadable, unlike
     * pushDownload. Only opt-out uses it.
     */
    private Observable<SimpleResponse> pushDownloadWitParam(final EventType pdWatched, IContent content) {
        EventBO eventBO = buildEvent(content);
        eventBO.eventType = pdWatched.toString();
        return getPost(eventBO, getPDParam());
    }

    /**
     * Attaches "pd"="1" only when the content is push-downloadable, via getParam.
     */
    private Observable<SimpleResponse> pushDownload(final EventType pdWatched, IContent content) {
        EventBO eventBO = buildEvent(content);
        eventBO.eventType = pdWatched.toString();
        return getPost(eventBO, getParam(content));
    }


    @Override
    public Observable<SimpleResponse> netpolInit() {
        // No content, so the event has contentId 0 and blank content fields, and both deltas are
        // 0.
        EventBO eventBO = buildStreamingEvent((IContent) null, 0, 0);
        eventBO.eventType = EventType.NETPOL_INITIALIZING.toString();
        return getPost(eventBO);
    }

    @Override
    public Observable<SimpleResponse> netpolReady(int stopDelta) {
        // Only stopDelta is reported. startDelta stays 0 and the content fields are blank.
        EventBO eventBO = buildStreamingEvent((IContent) null, 0, stopDelta);
        eventBO.eventType = EventType.NETPOL_READY.toString();
        return getPost(eventBO);
    }

    @Override
    public Observable<SimpleResponse> netpolActionStart(IContent content, int startDelta) {
        // startDelta goes into the bookmark slot, so it becomes the event's startDelta, and
        // stopDelta stays 0.
        EventBO eventBO = buildStreamingEvent(content, startDelta, 0);
        eventBO.eventType = EventType.NETPOL_ACTION_START.toString();
        return getPost(eventBO, getParam(content));
    }

    @Override
    public Observable<SimpleResponse> netpolActionStop(IContent content, int stopDelta) {
        EventBO eventBO = buildStreamingEvent(content, 0, stopDelta);
        eventBO.eventType = EventType.NETPOL_ACTION_STOP.toString();
        return getPost(eventBO, getParam(content));
    }

    @Override
    public Observable<SimpleResponse> netpolActionWaiting(IContent content, int stopDelta) {
        EventBO eventBO = buildStreamingEvent(content, 0, stopDelta);
        eventBO.eventType = EventType.NETPOL_ACTION_WAITING.toString();
        return getPost(eventBO, getParam(content));
    }

    /**
     * Sends the error event for downloads
     */
    @Override
    public void sendPushDownloadError(final String errorType, IContent content, final String errorSource, final String errorCode) {
        if(app.isPushDownloadsEventsEnabled()){
            // Reports with stopDelta 0 and reuses errorCode as the error message. downloadError
            // then chooses PD_FAILURE or DOWNLOAD_ERROR from the content.
            send(downloadError(content, 0, errorSource, errorCode, errorCode));
        }
    }

    /**
     * Builds download error event for push downloads and downloads
     */
    @Override
    public Observable<SimpleResponse> downloadError(IContent content, int stopDelta, final String errorSource, final String errorCode, final String errorMessage) {
        EventBO eventBO = buildStreamingEvent(content, 0, stopDelta);
        // A null content falls to DOWNLOAD_ERROR.
        if (content != null && content.isPushDownloadable()) {
            eventBO.eventType = EventType.PD_FAILURE.toString();
        }else{
            eventBO.eventType = EventType.DOWNLOAD_ERROR.toString();
        }
        eventBO.errorSource = errorSource;
        eventBO.errorCode = errorCode;
        eventBO.errorMessage = errorMessage;

        return getPost(eventBO, getParam(content));
    }

    @Override
    public Observable<SimpleResponse> notReadyError(IContent content, String reason, String description) {
        // Built without deltas. The reason and description fields are only set here.
        EventBO eventBO = buildEvent(content);
        eventBO.eventType = EventType.NETPOL_TS_313.toString();
        eventBO.reason = reason;
        eventBO.description = description;

        return getPost(eventBO, getParam(content));
    }

    private Observable<SimpleResponse> getPost(EventBO eventBO, Map<String, String> param) {
        return eventService.post(eventBO, param);
    }

    private Observable<SimpleResponse> getPost(EventBO eventBO) {
        // Events without query parameters post an empty map.
        return eventService.post(eventBO, Collections.emptyMap());
    }

    /**
     * Returns a fresh mutable map. For example, push-downloadable content gives {"pd":"1"}, and
     * null or other content gives {}.
     */
    private Map<String, String> getParam(IContent content) {
        Map<String, String> param = new HashMap<>();
        if (content != null && content.isPushDownloadable()) {
            param.put("pd", "1");
        }
        return param;
    }


    private Map<String, String> getPDParam() {
        Map<String, String> param = new HashMap<>();
        param.put("pd", "1");
        return param;
    }

    /**
     * Fire-and-forget. The post subscribes on the io scheduler and its result is handled on the
     * computation scheduler. An unsuccessful response is logged at debug level with its error
     * description, or with its message when the description is empty. A thrown error goes to
     * Timber.e. The caller never learns the outcome.
     */
    private void send(Observable<SimpleResponse> o){
        o.subscribeOn(Schedulers.io()).
                observeOn(Schedulers.computation()).
                subscribe(simpleResponse -> {
                    if(!simpleResponse.isSuccessful()) {
                        String message = simpleResponse.getErrorDescription();
                        Timber.d("send: " + (message.isEmpty() ? simpleResponse.getMessage() : message));
                    }
                }, Timber::e);
    }



    @Override
    public void sendPlaybackError(ContentBO org, int stopDelta, final String errorSource, final String errorCode, final String errorMessage, boolean success) {
        // The final flag reaches error() as its primetime argument, choosing
        // PRIMETIME_PLAYBACK_ERROR when true.
        send(error(org, stopDelta, errorSource, errorCode, errorMessage, success));
    }

    @Override
    public void sendRating(ContentBO contentBO) {
        send(rating(contentBO));
    }


    @Override
    public void sendPlaybackStart(ContentBO contentBO, boolean primeTime) {
        send(start(contentBO, primeTime));
    }


    @Override
    public void sendPlaybackStop(ContentBO contentBO, int stopDelta, boolean primeTime) {
        // stopDelta becomes the event's stopDelta, and startDelta is the media bookmark.
        send(stop(contentBO, stopDelta, primeTime));
    }


    @Override
    public void sendBuffering(ContentBO contentBO) {
        send(buffering(contentBO));
    }

    // 0 is a mobile connection, 1 is WiFi
    private String getConnectionType() {
        // Any connection type other than 0 or 1 is reported as an empty network type.
        switch (networkService.getCurrentConnectionType()) {
            case 0:
                return TYPE_MOBILE;
            case 1:
                return TYPE_WIFI;
            default:
                return "";
        }
    }

    /**
     * Enum names are sent as the event type through the default toString, so the lowercase
     * constants go out as "start", "stop" and so on, and the rest as written, for example
     * "PD_START".
     */
    private enum EventType {
        start, stop, buffering, error, rating,
        NETPOL_INITIALIZING,
        NETPOL_READY,
        NETPOL_ACTION_WAITING,
        NETPOL_ACTION_START,
        NETPOL_ACTION_STOP,
        @SuppressWarnings("SpellCheckingInspection") DOWNLOAD_ERROR,
        NETPOL_TS_313,
        PRIMETIME_PLAYBACK_START,
        PRIMETIME_PLAYBACK_END,
        PRIMETIME_PLAYBACK_ERROR,
        PD_START,
        PD_COMPLETE,
        PD_FAILURE,
        PD_OPT_OUT,
        PD_WATCHED
    }

}

package com.telvanex.voplayer;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.telvanex.drm.impl.DrmAgent;

/**
 * Stand-in for the vendor player library's Chromecast controller (not in the tree). A cast
 * receiver is a device: none is connected here, so no cast session ever becomes active and the
 * player plays locally. The controller keeps what the player tells it for the session that would
 * carry the stream to a receiver.
 */
final class CastController {

    /** The receiver the stream is cast to; there is none without a cast device. */
    private static CastController activeSession = null;

    private final VOPlayer player;
    private String channelName;
    private CastContext castContext;
    private MediaMetadata metadata = null;
    private String dataSource = null;
    private String streamUrl = null;
    private String subtitleUrl = null;
    private String[] cookies = null;
    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
    private String licenseUrl = null;
    private int position = 0;

    CastController(String channelName, VOPlayer player) {
        this.channelName = channelName;
        this.player = player;
    }

    CastController(CastContext castContext, VOPlayer player) {
        this.castContext = castContext;
        this.player = player;
    }

    static boolean isCastSessionActive() {
        return activeSession != null;
    }

    static boolean isCastPlaying() {
        return false;
    }

    static int getCurrentPosition() {
        return activeSession == null ? 0 : activeSession.position;
    }

    static int getCastPosition() {
        return getCurrentPosition();
    }

    static VOAudioTrack[] getAudioTracks() {
        return null;
    }

    static VOSubtitleTrack[] getCastSubtitleTracks() {
        return null;
    }

    static void pauseCast() {
    }

    static void seekTo(int msec) {
        if (activeSession != null) {
            activeSession.position = msec;
        }
    }

    static void stopCasting() {
        activeSession = null;
    }

    void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    void setCastContext(CastContext castContext) {
        this.castContext = castContext;
    }

    void setMetadata(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    void setDataSource(String url) {
        dataSource = url;
    }

    void setStreamUrl(String url) {
        streamUrl = url;
    }

    void setSubtitleUrl(String url) {
        subtitleUrl = url;
    }

    void setCookies(String[] cookies) {
        this.cookies = cookies;
    }

    void setDrmType(DrmAgent.EDrmType drmType) {
        this.drmType = drmType;
    }

    void setAlternateParameters(String drmUrl, String licenseServerUrl, DrmAgent.EDrmType drmType,
            String[] alternateInfos, String applicationId) {
        this.licenseUrl = licenseServerUrl;
        this.drmType = drmType;
    }

    /** Without a receiver nothing is cast. */
    void startCasting(double startTime, VOAudioTrack[] audioTracks, String audioTrack,
            VOSubtitleTrack[] subtitleTracks, String subtitleTrack, boolean live, int[] seekableRange) {
    }

    void updatePosition(int position) {
        this.position = position;
    }

    int setAudioTrack(String name) {
        return -1;
    }

    int selectSubtitleTrack(String language) {
        return -1;
    }

    void hideSubtitles() {
    }

    void release() {
        if (activeSession == this) {
            activeSession = null;
        }
    }
}

/*
 * Copies the request header values from a BaseRequest so that Gson can serialize them as the
 * backEndInfo object in the cast license data. The class has no getters, so its field names become
 * the JSON keys.
 */
package com.zalnono.vanilla.interactors.chromecast.data;

import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;

/**
 * BackendInfo is Model class for Backend headers value which we need to send for cast playback.
 */

final class BackendInfo {

    private final String tenant;
    private final String appVersion;
    private final String cluster;
    private final String locale;
    private final String channel;
    private final String propertyName;

    private final String getCDN = "USER/GETCDN";
    private final String stopContent = "USER/STOPCONTENT";


    BackendInfo(BaseRequest request) {

        this.tenant = request.getTenant();
        this.appVersion = request.getAppVersion();
        this.cluster = request.getCluster();
        this.locale = request.getLocale();
        this.channel = request.getChannel();
        // The region is stored under propertyName, so that is the key the JSON uses for it.
        this.propertyName = request.getRegion();
    }
}

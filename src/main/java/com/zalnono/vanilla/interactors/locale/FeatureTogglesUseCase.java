/*
 * Contract for loading a per-country feature configuration and querying the availability,
 * download, sharing, casting, advertising and bitrate settings taken from it.
 */
package com.zalnono.vanilla.interactors.locale;

import com.zalnono.vanilla.net.model.locale.PushDownloadsConfig;

import rx.Completable;

public interface FeatureTogglesUseCase {

    Completable loadConfiguration();

    boolean isServiceAvailable();

    String getServiceBlockedUrl();

    boolean isDownloadLaterEnabled();

    PushDownloadsConfig getPushDownloadsConfig();

    int getConfigBitrate();

    boolean isNetpolEnabled();

    boolean isFacebookEnabled();

    String getChromecastApplicationId();

    String getAdCmsId();
}

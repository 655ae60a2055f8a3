/*
 * Downloads a country-specific feature configuration and exposes its toggles, and as a side effect
 * pushes some settings into advertising and Tealium analytics. loadConfiguration builds the url
 * from the environment's configuration host and the current country code, waits at most five
 * seconds, then stores the tablet or phone variant and configures ads, push downloads and
 * analytics. A failure only touches analytics and still completes. The getters read the last
 * stored configuration, so their answers depend on whether and when a load succeeded.
 */
package com.zalnono.vanilla.interactors.locale;

import android.text.TextUtils;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.net.model.locale.PushDownloadsConfig;
import com.zalnono.vanilla.net.model.locale.TLV2;
import com.zalnono.vanilla.net.model.locale.ToggledFeatures;
import com.zalnono.vanilla.net.model.locale.ToggledFeaturesResponse;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.ui.environments.model.EnvironmentName;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Completable;

import timber.log.Timber;

/**
 * toggledFeatures stays null until a load succeeds. Until then the boolean getters return true
 * and getConfigBitrate returns 0, while getServiceBlockedUrl and getAdCmsId need a loaded
 * configuration.
 */
public final class FeatureTogglesUseCaseImpl implements FeatureTogglesUseCase {

    private final VanillaApplication application;
    /**
     * Captured once at construction, this picks the tablet or phone variant of every loaded
     * response.
     */
    private final boolean isTablet;

    private final LocaleUseCase localeUseCase;
    private final LocaleService localeService;
    private final EnvironmentsManager environmentsManager;
    private final AdUseCase adUseCase;

    /**
     * Replaced as a whole on each successful load, and never cleared by a failed one.
     */
    private ToggledFeatures toggledFeatures;

    public FeatureTogglesUseCaseImpl(VanillaApplication application,
                                     LocaleUseCase localeUseCase,
                                     LocaleService localeService,
                                     EnvironmentsManager environmentsManager,
                                     AdUseCase adUseCase) {
        this.application = application;
        this.isTablet = application.isTablet();
        this.localeUseCase = localeUseCase;
        this.localeService = localeService;
        this.environmentsManager = environmentsManager;
        this.adUseCase = adUseCase;
    }

    @Override
    public Completable loadConfiguration() {
        // An empty url, caused by a missing host or an exception while building it, makes the load
        // complete at once and leaves any earlier configuration in place.
        String url = getUrlToLoadFeaturesConfiguration();
        Timber.d("---> Feature Configuration Url: " + url);

        if (TextUtils.isEmpty(url)) {
            return Completable.complete();
        }

        // A timeout or request error runs setUpTealiumAnalytics, which then sees the earlier
        // configuration or none. onErrorComplete turns the failure into normal completion, so
        // subscribers never receive an error.
        return localeService.getCountryFeaturesConfig(url)
                .timeout(5L, TimeUnit.SECONDS)
                .doOnNext(this::onConfigurationLoaded)
                .doOnError(throwable -> setUpTealiumAnalytics())
                .toCompletable()
                .onErrorComplete();
    }

    private String getUrlToLoadFeaturesConfiguration() {
        try {
            String configurationHost = environmentsManager.getConfigurationHost();
            if (!TextUtils.isEmpty(configurationHost)) {
                String isoCode = localeUseCase.getCurrentCountryIsoCode();
                // Locale.UK keeps the formatting independent of the device locale. For example,
                // host cfg and code za give cfg/config_za.json.
                return String.format(Locale.UK, "%s/config_%s.json", configurationHost, isoCode);
            }
        } catch (Exception e) {
            // Any exception from the environment or locale lookup is logged and treated as having
            // no url.
            Timber.e(e);
        }

        return "";
    }

    private void onConfigurationLoaded(ToggledFeaturesResponse response) {
        toggledFeatures = response.getConfiguration(isTablet);

        // The ads settings are applied from the new configuration before push downloads and
        // analytics are set up.
        adUseCase.setPageAdsDisabled(toggledFeatures.isAdsDisabled());
        adUseCase.setUpCmsId(toggledFeatures.getCmsId());

        // When isPushDownloadsConfig reports false, a default config is stored in the loaded
        // features, so getPushDownloadsConfig returns it.
        setPushDownloadConfig(toggledFeatures);

        setUpTealiumAnalytics();
    }

    private void setPushDownloadConfig(ToggledFeatures features) {
        if (!features.isPushDownloadsConfig()) {
            features.setPushDownloadConfig(PushDownloadsConfig.defaultConfig());
        }
    }

    private void setUpTealiumAnalytics() {
        // No configuration loaded yet (e.g. the request failed): analytics stay disabled
        TLV2 tealium = toggledFeatures != null ? toggledFeatures.getTealium() : null;

        if (tealium != null) {
            // The account, profile and environment come from the loaded tealium block, and the
            // enabled and logging flags are then applied separately from the configuration.
            TealiumAnalytics.init(
                    application,
                    tealium.getACC(),
                    tealium.getPROF(),
                    tealium.getENV());

            TealiumAnalytics.setEnabled(toggledFeatures.isTealiumEnable());
            TealiumAnalytics.setLogEnabled(toggledFeatures.isTealiumLogEnable());
        } else {
            TealiumAnalytics.setEnabled(false);
        }
    }

    @Override
    public boolean isServiceAvailable() {
        return toggledFeatures == null || toggledFeatures.isServiceAvailable();
    }

    @Override
    public String getServiceBlockedUrl() {
        return toggledFeatures.getServiceBlockedUrl();
    }

    @Override
    public boolean isDownloadLaterEnabled() {
        return toggledFeatures == null || toggledFeatures.isDownloadLaterEnabled();
    }

    @Override
    public boolean isNetpolEnabled() {
        return toggledFeatures == null || toggledFeatures.isNetpolEnabled();
    }

    @Override
    public boolean isFacebookEnabled() {
        return toggledFeatures == null || toggledFeatures.isFacebookEnabled();
    }

    @Override
    public String getChromecastApplicationId() {
        if (toggledFeatures == null) {
            // Without a configuration, a fixed id is returned and neither the environment nor the
            // detected location is consulted.
            return "00000000";
        }

        EnvironmentName envName = environmentsManager.getCurrentEnvironmentName();
        boolean isUserLocationSouthAfrica = localeUseCase.isDetectedSouthAfrica();

        // The id depends on both the current environment name and whether the detected location is
        // South Africa.
        return toggledFeatures.getChromecastApplicationId(envName, isUserLocationSouthAfrica);
    }

    @Override
    public PushDownloadsConfig getPushDownloadsConfig() {
        // A new empty config is created on every call and returned when nothing is loaded or the
        // loaded configuration holds none.
        PushDownloadsConfig defaultValue = new PushDownloadsConfig();
        if (toggledFeatures == null) return defaultValue;

        PushDownloadsConfig toggle = toggledFeatures.getPushDownloadsConfig();
        if (toggle == null) return defaultValue;

        return toggle;
    }

    @Override
    public int getConfigBitrate() {
        // Zero while no configuration is loaded, so callers fall back to their own bitrate.
        if (toggledFeatures == null) return 0;
        return toggledFeatures.getPushDownloadsBitrate();
    }

    @Override
    public String getAdCmsId() {
        return toggledFeatures.getCmsId();
    }

}

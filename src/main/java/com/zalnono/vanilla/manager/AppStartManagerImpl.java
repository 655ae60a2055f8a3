/*
 * Runs the app launch sequence as a chain of asynchronous steps and reports outcomes as
 * AppStartEvents on one PublishSubject, read through getEvents. If remote properties are already
 * loaded, beginLaunch publishes PROPERTIES_LOADED at once. Otherwise it checks for a required
 * upgrade, then the user's location, then feature toggles, and finally loads remote properties,
 * whose result arrives through configListener. Upgrade, location and toggle failures fall through
 * toward property loading instead of ending the launch. autoLogin, loadProfile and loadMenu are
 * separate entry points, each publishing its own success or failure events.
 */
package com.zalnono.vanilla.manager;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.PropertiesRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.ChildAccountLoginBody;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.listener.ConfigListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.api.UserAPI;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.data.AppStartEvent;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.upgrade.AppVersionVerificationUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.HashMap;
import java.util.Properties;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class AppStartManagerImpl implements AppStartManager {

    private final AppVersionVerificationUseCase versionVerificationUseCase;
    private final SchedulerProvider schedulerProvider;
    private final ConfigManager configManager;
    private final LoggingManager loggingManager;
    private final ComposerApiManager composerApiManager;
    private final UserBO userBO;
    private final PreferencesManager preferencesManager;
    private final NetworkService networkService;
    private final ComposerUseCase composerUseCase;
    private final APIManager apiManager;
    private final RequestFactory requestFactory;
    private final LocaleUseCase localeUseCase;
    private final FeatureTogglesUseCase featureTogglesUseCase;
    /**
     * PublishSubject delivers only events emitted after subscription, so a consumer must subscribe
     * through getEvents before calling beginLaunch or the other entry points, or it misses earlier
     * events. Events are pushed from whichever scheduler or callback thread the emitting step runs
     * on.
     */
    private PublishSubject<AppStartEvent> eventsPublisher = PublishSubject.create();

    public AppStartManagerImpl(AppVersionVerificationUseCase versionVerificationUseCase,
                               SchedulerProvider schedulerProvider,
                               ConfigManager configManager,
                               LoggingManager loggingManager,
                               ComposerApiManager composerApiManager,
                               UserBO userBO,
                               PreferencesManager preferencesManager,
                               NetworkService networkService,
                               ComposerUseCase composerUseCase,
                               APIManager apiManager,
                               RequestFactory requestFactory,
                               LocaleUseCase localeUseCase,
                               FeatureTogglesUseCase featureTogglesUseCase) {
        this.versionVerificationUseCase = versionVerificationUseCase;
        this.schedulerProvider = schedulerProvider;
        this.configManager = configManager;
        this.loggingManager = loggingManager;
        this.composerApiManager = composerApiManager;
        this.userBO = userBO;
        this.preferencesManager = preferencesManager;
        this.networkService = networkService;
        this.composerUseCase = composerUseCase;
        this.apiManager = apiManager;
        this.requestFactory = requestFactory;
        this.localeUseCase = localeUseCase;
        this.featureTogglesUseCase = featureTogglesUseCase;
    }

    @Override
    public Observable<AppStartEvent> getEvents() {
        // onBackpressureBuffer queues events for a slow subscriber, since a PublishSubject cannot
        // slow its emissions and would otherwise signal a backpressure error.
        return eventsPublisher.onBackpressureBuffer();
    }

    @Override
    public void beginLaunch() {
        // Already-loaded remote properties skip the upgrade, location, toggle and property steps
        // and publish PROPERTIES_LOADED with null data.
        if (configManager.isRemotePropertiesLoaded()) {
            onRemoteProperties(false, null);
        } else {
            checkIfAppUpgradeAvailable();
        }
    }

    private void checkIfAppUpgradeAvailable() {
        versionVerificationUseCase.isUpgradeAvailable()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.computation())
                .subscribe(data -> {
                    boolean upgradeIsRequired = data.upgradeRequired;
                    // A required upgrade publishes UPGRADE_REQUIRED with the AppUpgradeInfo and
                    // ends the sequence; otherwise the location and secret-menu checks start side
                    // by side.
                    if (upgradeIsRequired) {
                        Timber.d("App-Start. Application upgrade is required!");
                        AppStartEvent event = new AppStartEvent();
                        event.eventType = AppStartEvent.EventType.UPGRADE_REQUIRED;
                        event.data = data;
                        eventsPublisher.onNext(event);
                    } else {
                        checkUserLocation();
                        checkSecretMenuAllowing();
                    }
                }, e -> {
                    // On failure only the location check runs, so the secret-menu flag is not set
                    // on this path.
                    Timber.e("App-Start. Failed to load upgrade info! %s", e);
                    checkUserLocation();
                });
    }

    private void checkUserLocation() {
        // doOnError runs loadProperties before the error reaches the subscriber, whose handler
        // only logs, so a failed location check still continues to property loading.
        localeUseCase.checkUserLocation()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.computation())
                .doOnError(e -> loadProperties())
                .subscribe(this::onCheckUserLocationSuccess,
                        e -> Timber.e("App-Start. Failed to check user location! %s", e));
    }

    /**
     * A true result publishes FORCE_RESTART_REQUIRED and stops the sequence. Otherwise feature
     * toggles load: success goes to the service-availability check, and failure goes straight to
     * loadProperties.
     */
    private void onCheckUserLocationSuccess(boolean forceApplicationRestart) {
        if (forceApplicationRestart) {
            AppStartEvent event = AppStartEvent.create(AppStartEvent.EventType.FORCE_RESTART_REQUIRED);
            eventsPublisher.onNext(event);
        } else {
            featureTogglesUseCase.loadConfiguration()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.computation())
                    .subscribe(this::onFeaturesConfigurationLoaded, e -> {
                        Timber.e("App-Start. Failed to load feature toggles! %s", e);
                        loadProperties();
                    });
        }
    }

    /**
     * Reads the device id from the ConfigManager singleton rather than the injected instance. Any
     * error is treated as a denial, so the dev-menu flag is set to false.
     */
    private void checkSecretMenuAllowing() {
        final String deviceUniqueId = ConfigManager.getInstance().getDeviceUniqueId();
        localeUseCase.checkAllowingToSecretMenu(deviceUniqueId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.computation())
                .subscribe(this::onCheckSecretMenuAllowing,
                        e -> onCheckSecretMenuAllowing(false));
    }

    /**
     * Stores the result in the ConfigManager singleton; this check publishes no event.
     */
    private void onCheckSecretMenuAllowing(boolean allow) {
        ConfigManager.getInstance().setDevMenuAllow(allow);
    }

    /**
     * An unavailable service publishes SERVICE_BLOCKED and ends the sequence without loading
     * properties.
     */
    private void onFeaturesConfigurationLoaded() {
        final boolean serviceIsAvailable = featureTogglesUseCase.isServiceAvailable();
        if (serviceIsAvailable) {
            loadProperties();
        } else {
            AppStartEvent event = AppStartEvent.create(AppStartEvent.EventType.SERVICE_BLOCKED);
            eventsPublisher.onNext(event);
        }
    }

    /**
     * configManager.init receives configListener, whose callbacks turn remote-properties results
     * into PROPERTIES_LOADED or PROPERTIES_FAILED; the properties request is sent after it.
     * Analytics parameters are set from the detected country, the current language, the detected
     * currency and the built-in version string.
     */
    private void loadProperties() {
        String aglPath = requestFactory.getAglPath();
        UserAPI userAPI = apiManager.getUserAPI();
        configManager.init(aglPath, userAPI, configListener);
        PropertiesRequest request = requestFactory.buildPropertiesRequest();
        composerApiManager.getProperties(request);
        TealiumAnalytics.setupAppParameters(localeUseCase.getCurrentCountryIsoCode(),
                userBO.getCurrentLanguage().getLanguageCode(),
                localeUseCase.getCurrencyDetected(),
                "7.2.2.16809");
    }

    /**
     * Handles both outcomes of remote property loading and forwards them to onRemoteProperties
     * with the failure flag set accordingly.
     */
    private final ConfigListener configListener = new ConfigListener() {

        @Override
        public void onRemotePropertiesSuccess(AVSResponse data, Properties remoteProperties) {
            // Logging properties are refreshed before onRemoteProperties logs the startup event.
            loggingManager.updateLoggingProperties();
            onRemoteProperties(false, data);
        }

        @Override
        public void onRemotePropertiesError(AVSException data) {
            Timber.e("App-Start. Failed to load remote properties! \n%s", data);
            onRemoteProperties(true, data);
        }
    };

    /**
     * data carries the AVSResponse, the AVSException, or null when called from beginLaunch. The
     * startup analytics event is logged only while the network is connected, but the event is
     * published either way.
     */
    private void onRemoteProperties(boolean failed, Object data) {
        if (networkService.isConnected()) {
            logAnalyticsEvent(LoggingEventType.APPLICATIONSTARTUP);
        }
        AppStartEvent event = new AppStartEvent();
        event.eventType = failed
                           ? AppStartEvent.EventType.PROPERTIES_FAILED
                           : AppStartEvent.EventType.PROPERTIES_LOADED;
        event.data = data;
        eventsPublisher.onNext(event);
    }

    @Override
    public void autoLogin() {
        // The stored remember-me flag is passed with the login, and results come back through the
        // listener built below.
        final BaseRequest request = requestFactory.buildSimpleRequest();
        userBO.serviceNetworkLogin(preferencesManager.isRememberMe(), request, createLoginListener());
    }

    private ListenerUserSession createLoginListener() {
        return new ListenerUserSession() {

            // Publishes LOGIN_SUCCESSFUL first, then starts two independent requests with the same
            // agl path: one fetches encrypted msisdn tokens and one logs in with the stored child
            // account. Their completion order is not fixed.
            @Override
            public void onLoginAndGetProfileCompleted(AVSResponse data, Profile profile) {
                AppStartEvent event = new AppStartEvent();
                event.eventType = AppStartEvent.EventType.LOGIN_SUCCESSFUL;
                event.data = data;
                eventsPublisher.onNext(event);

                ChildAccountLoginBody childAccountBody = new ChildAccountLoginBody();
                childAccountBody.childProfileId = preferencesManager.getChildAccountId();
                // The device id is sent upper-cased, with its type taken from the
                // accountDeviceIdType property.
                childAccountBody.deviceId = configManager.getDeviceUniqueId().toUpperCase();
                childAccountBody.deviceIdType = configManager.getProperty("accountDeviceIdType");

                final String agl = requestFactory.getAglPath();
                userBO.getLoggedInEncryptedMsisdn(agl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseEncryptedMsisdn -> {
                                    // Each token is stored only when present, so a null field
                                    // keeps whatever value userBO already held; errors from this
                                    // request are ignored.
                                    if (responseEncryptedMsisdn != null) {
                                        if (responseEncryptedMsisdn.getMsisdnToken() != null) {
                                            userBO.setLoggedInEncryptedMsisdn(responseEncryptedMsisdn.getMsisdnToken());
                                        }
                                        if (responseEncryptedMsisdn.getUserIdToken() != null) {
                                            userBO.setLoggedInCustomerId(responseEncryptedMsisdn.getUserIdToken());
                                        }
                                    }
                                },
                                error -> {
                                    //Do nothing
                                }
                        );

                userBO.loginWithChildAccount(agl, childAccountBody)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.computation())
                        .subscribe(successData -> {
                            // Clearing the cached profile makes the next loadProfile fetch one
                            // from the API instead of publishing the cached one.
                            userBO.setCurrentUserProfile(null);
                            AppStartEvent successEvent = new AppStartEvent();
                            successEvent.eventType = AppStartEvent.EventType.CHILD_LOGIN_SUCCESSFUL;
                            successEvent.data = successData;
                            eventsPublisher.onNext(successEvent);
                        }, errorData -> {
                            Timber.e("App-Start. Failed to login with child account: %s", errorData);
                            AppStartEvent failedEvent = new AppStartEvent();
                            failedEvent.eventType = AppStartEvent.EventType.CHILD_LOGIN_FAILED;
                            failedEvent.data = errorData;
                            eventsPublisher.onNext(failedEvent);
                        });
            }

            @Override
            public void onGetMsisdnCompleted(String msisdn) {
                // Only an empty msisdn publishes SERVICE_NETWORK_CHECK_KO; a non-empty one
                // produces no event.
                if (msisdn.isEmpty()) {
                    AppStartEvent event = new AppStartEvent();
                    event.eventType = AppStartEvent.EventType.SERVICE_NETWORK_CHECK_KO;
                    event.data = msisdn;
                    eventsPublisher.onNext(event);
                }
            }

            @Override
            public void onServiceNetworkLoginFailed(SimpleResponse data) {
                AppStartEvent event = new AppStartEvent();
                event.eventType = AppStartEvent.EventType.SERVICE_NETWORK_LOGIN_FAILED;
                event.data = data;
                eventsPublisher.onNext(event);
            }

            @Override
            public void onSessionError(AVSException data) {
                // With remember-me turned off and the session cleared, the next autoLogin passes
                // false for remember-me.
                Timber.e("App-Start. Silent login failed: %s", data);
                preferencesManager.setRemember(false);
                userBO.clearSession();
                AppStartEvent event = new AppStartEvent();
                event.eventType = AppStartEvent.EventType.LOGIN_FAILED;
                event.data = data;
                eventsPublisher.onNext(event);
            }
        };
    }

    @Override
    public void loadProfile() {
        // A cached profile is published immediately. Otherwise the profile is requested with the
        // deviceType property and, on success, cached in userBO so later calls skip the request.
        final Profile profile = userBO.getCurrentUserProfile();
        final boolean isInCache = (profile != null);
        if (isInCache) {
            final AppStartEvent event = new AppStartEvent();
            event.eventType = AppStartEvent.EventType.PROFILE_LOADED;
            event.data = profile;
            eventsPublisher.onNext(event);
        } else {
            final UserAPI api = apiManager.getUserAPI();
            api.getProfile(null, null, configManager.getProperty("deviceType"), createProfileListener());
        }
    }

    private BaseJsonListener createProfileListener() {
        return new BaseJsonListener() {

            @Override
            public void onSuccess(String msisdn, AVSResponse data) {
                // The profile is built from the response result and cached before the event is
                // published, so a loadProfile call made on receiving PROFILE_LOADED finds it.
                final Profile profile = new Profile(data.getResult());
                userBO.setCurrentUserProfile(profile);

                final AppStartEvent event = new AppStartEvent();
                event.eventType = AppStartEvent.EventType.PROFILE_LOADED;
                event.data = profile;
                eventsPublisher.onNext(event);
            }

            @Override
            public void onError(HttpException data) {
                // Failure publishes PROFILE_FAILED carrying the HttpException; nothing is cached,
                // so the next loadProfile call tries the API again.
                Timber.e("App-Start. Failed to load profile: %s", data);
                final AppStartEvent event = new AppStartEvent();
                event.eventType = AppStartEvent.EventType.PROFILE_FAILED;
                event.data = data;
                eventsPublisher.onNext(event);
            }
        };
    }

    @Override
    public void loadMenu() {
        // Without a connection, MENU_FAILED is published synchronously and no request is made.
        if (!networkService.isConnected()) {
            onLoadMenuError(new Exception("No connection!"));
            return;
        }

        // Results are observed on the ui scheduler, so MENU_LOADED and request errors are
        // published from there; LOADHOME is logged before the event.
        composerUseCase.requestMenu()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(data -> {
                    logAnalyticsEvent(LoggingEventType.LOADHOME);
                    final AppStartEvent event = new AppStartEvent();
                    event.eventType = AppStartEvent.EventType.MENU_LOADED;
                    event.data = data;
                    eventsPublisher.onNext(event);
                }, this::onLoadMenuError);
    }

    /**
     * Shared by the offline check and request errors, so both produce the same MENU_FAILED event
     * carrying the Throwable.
     */
    private void onLoadMenuError(Throwable error) {
        Timber.e("App-Start. Menu failed: %s", error);
        final AppStartEvent event = new AppStartEvent();
        event.eventType = AppStartEvent.EventType.MENU_FAILED;
        event.data = error;
        eventsPublisher.onNext(event);
    }

    /**
     * Sends the event type's enum name under the EVENTTYPE field to the profiling log channel.
     */
    private void logAnalyticsEvent(LoggingEventType eventType) {
        HashMap<Object, String> loggingData = new HashMap<>();
        loggingData.put(LoggingEventFields.EVENTTYPE, eventType.name());
        loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, loggingData);
    }
}

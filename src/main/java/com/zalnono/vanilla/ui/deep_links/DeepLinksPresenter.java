package com.zalnono.vanilla.ui.deep_links;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.zalnono.vanilla.data.AppStartEvent;
import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.upgrade.AppVersionVerificationUseCase;
import com.zalnono.vanilla.manager.AppStartManager;
import com.zalnono.vanilla.manager.AppStartManagerImpl;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Runs app start-up for the start screen by reacting to events from an AppStartManagerImpl built
 * here; most injected dependencies are only passed on to it. bind() subscribes to the manager's
 * events and prepare() starts the launch, so bind must come first or prepare does nothing.
 * Properties of either outcome lead to auto-login, or to offline mode without a network. A
 * successful child login loads the profile, and the profile step loads the menu only when the next
 * screen is login. Login and network-check failures, and menu results of either kind, end by
 * starting the next screen; unbind() drops the view and the subscription.
 */
final public class DeepLinksPresenter implements DeepLinksContract.Presenter {

    private final SchedulerProvider schedulerProvider;
    /**
     * Kept so that unbind() can stop event delivery.
     */
    private Subscription eventSubscription;
    /**
     * This is null before bind and after unbind; every handler that touches the view checks it
     * first.
     */
    @Nullable
    private DeepLinksContract.View view;
    private final ConfigManager configManager;
    private final AppStartManager appStartManager;
    private final NetworkService networkService;

    @Inject
    DeepLinksPresenter(ConfigManager configManager,
                       PreferencesManager preferencesManager,
                       UserBO userBO,
                       ComposerApiManager composerApiManager,
                       LoggingManager loggingManager,
                       SchedulerProvider schedulerProvider,
                       AppVersionVerificationUseCase appVersionVerificationUseCase,
                       ComposerUseCase composerUseCase,
                       APIManager apiManager,
                       NetworkService networkService,
                       RequestFactory requestFactory,
                       LocaleUseCase localeUseCase,
                       FeatureTogglesUseCase featureTogglesUseCase) {
        this.configManager = configManager;
        this.schedulerProvider = schedulerProvider;
        this.networkService = networkService;

        // The manager is created here rather than injected, so each presenter instance drives its
        // own start-up flow.
        appStartManager = new AppStartManagerImpl(
                appVersionVerificationUseCase,
                schedulerProvider,
                configManager,
                loggingManager,
                composerApiManager,
                userBO,
                preferencesManager,
                networkService,
                composerUseCase,
                apiManager,
                requestFactory,
                localeUseCase,
                featureTogglesUseCase
        );
    }

    @Override
    public void bind(DeepLinksContract.View view) {
        this.view = view;

        // Work runs on the io scheduler, but events are observed on the UI scheduler, so the
        // handlers can call the view directly.
        eventSubscription = appStartManager.getEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onEvent);
    }

    @Override
    public void setRealSize(int width, int height) {
        configManager.setRealHeight(height);
        configManager.setRealWidth(width);
    }

    @Override
    public void prepare() {

        // Start-up only begins once a view is bound.
        if ( view == null) {
            return;
        }
        view.showLoading(true);

        Timber.d("App-Start. DLP.prepare(): load app properties");
        appStartManager.beginLaunch();
    }

    private void onEvent(AppStartEvent event) {
        Timber.d("App-Start. Event: %s", event.eventType);
        // Event types not listed here are ignored.
        switch ( event.eventType) {
            case UPGRADE_REQUIRED:
                onAppUpgradeRequired(event.data);
                break;
            case PROPERTIES_FAILED:
                onPropertiesResponse(false, event.data);
                break;
            case PROPERTIES_LOADED:
                onPropertiesResponse(true, event.data);
                break;
            // These failures fall back to startAnonymous(), which opens the next screen without
            // loading a profile or menu.
            case LOGIN_FAILED:
            case SERVICE_NETWORK_LOGIN_FAILED:
            case SERVICE_NETWORK_CHECK_KO:
                startAnonymous();
                break;
            case CHILD_LOGIN_FAILED:
                startAnonymous();
                break;
            case CHILD_LOGIN_SUCCESSFUL:
                onLogin(event.data);
                break;
            case PROFILE_FAILED:
                onProfileResponse(false, event.data);
                break;
            case PROFILE_LOADED:
                onProfileResponse(true, event.data);
                break;
            case MENU_FAILED:
                onMenuResponse(false, event.data);
                break;
            case MENU_LOADED:
                onMenuResponse(true, event.data);
                break;
            case SERVICE_BLOCKED:
                onServiceBlocked();
                break;
            case FORCE_RESTART_REQUIRED:
                onForceAppRestart();
                break;
            default:
                break;
        }
    }

    private void onForceAppRestart() {
        if ( view != null) {
            view.forceAppRestart();
        }
    }

    private void onServiceBlocked() {
        if ( view != null) {
            view.startServiceBlockedActivity();
        }
    }

    private void onAppUpgradeRequired(Object data) {
        if ( view != null) {
            view.showLoading(false);

            Timber.d("App-Start. DLP.onAppUpgradeRequired(): " + data);
            // A missing or wrongly typed payload still shows the upgrade page, with null info.
            if ( !(data instanceof  AppUpgradeInfo)) {
                view.showHardUpgradeNotificationPage(null);
            } else {
                AppUpgradeInfo info = (AppUpgradeInfo) data;
                view.showHardUpgradeNotificationPage(info);
            }
        }
    }

    private void onPropertiesResponse(boolean isSuccess, Object data) {
        // isSuccess is not consulted: both outcomes come here, and only connectivity decides
        // between offline start and auto-login.
        if ( !networkService.isConnected()) {
            startOffline();
        } else {
            Timber.d("App-Start. DLP.onPropertiesResponse(): login");
            appStartManager.autoLogin();
        }
    }

    private void startOffline() {
        if ( view != null) {
            view.showLoading(false);
            Timber.d("App-Start. DLP.startOffline(): start offline");
            view.startOffline();
        }
    }

    private void startAnonymous() {
        if ( view != null) {
            view.showLoading(false);
            Timber.d("App-Start. DLP.startAnonymous(): start next screen");
            view.startNextScreen();
        }
    }

    /**
     * The login payload is unused; only the profile load is triggered.
     */
    private void onLogin(Object data) {
        Timber.d("App-Start. DLP.onLogin(): load profile");
        appStartManager.loadProfile();
    }

    private void onProfileResponse(boolean isSuccess, Object data) {
        if ( view == null) {
            return;
        }

        // Only the login screen needs the menu loaded first; any other screen opens at once,
        // whether or not the profile loaded.
        switch (view.getNextScreenName()) {
            case DeepLinksContract.SCREEN_LOGIN:
                Timber.d("App-Start. DLP.onProfileResponse(): load menu");
                appStartManager.loadMenu();
                break;
            default:
                view.showLoading(false);
                Timber.d("App-Start. DLP.onProfileResponse(): start next screen");
                view.startNextScreen();
                break;
        }
    }

    /**
     * Success and failure both end start-up by opening the next screen.
     */
    private void onMenuResponse(boolean isSuccess, Object data) {
        if ( view != null) {
            view.showLoading(false);
            Timber.d("App-Start. DLP.onMenuResponse(): start next screen");
            view.startNextScreen();
        }
    }

    @Override
    public void unbind() {
        this.view = null;

        // Cancelling the subscription stops the manager's later events from reaching this
        // presenter.
        eventSubscription.unsubscribe();
    }

}

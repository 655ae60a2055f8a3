/*
 * Drives the launch screen by reacting to events from an app-start manager that it builds itself,
 * turning them into view calls or further manager steps. bind subscribes to the manager's events,
 * and start shows loading and begins the launch. Loaded or failed properties lead to auto-login or
 * offline mode, and a child login leads to profile loading. A loaded profile or a failed login
 * leads to menu loading, and a loaded menu opens the main screen. The view is held as nullable and
 * is checked before each use.
 */
package com.zalnono.vanilla.ui.splash;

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

public final class SplashPresenter implements SplashContract.Presenter {

    private final AppStartManager appStartManager;
    private final ConfigManager configManager;
    private final SchedulerProvider schedulerProvider;
    private final NetworkService networkService;
    /**
     * Null while unbound; every method that touches the view checks it first.
     */
    @Nullable
    private SplashContract.View view;
    /**
     * Held so that unbind can stop the event stream.
     */
    private Subscription eventSubscription;

    @Inject
    SplashPresenter(ConfigManager configManager, PreferencesManager preferencesManager, UserBO userBO,
                    ComposerApiManager composerApiManager, LoggingManager loggingManager, SchedulerProvider schedulerProvider,
                    AppVersionVerificationUseCase versionVerificationUseCase, ComposerUseCase composerUseCase,
                    APIManager apiManager, NetworkService networkService, RequestFactory requestFactory,
                    LocaleUseCase localeUseCase, FeatureTogglesUseCase featureTogglesUseCase) {
        this.configManager = configManager;
        this.schedulerProvider = schedulerProvider;
        this.networkService = networkService;
        // The manager is constructed here rather than injected, so each presenter has a separate
        // manager instance.
        this.appStartManager = new AppStartManagerImpl(versionVerificationUseCase, schedulerProvider,
                configManager, loggingManager, composerApiManager, userBO,
                preferencesManager, networkService, composerUseCase, apiManager, requestFactory, localeUseCase, featureTogglesUseCase);
    }

    /**
     * Each call must be the first or must follow unbind, because eventSubscription is replaced
     * here without unsubscribing the earlier one. Events are subscribed on the io scheduler and
     * observed on the ui scheduler. An error is logged and ends the subscription, after which no
     * more events arrive until the next bind.
     */
    @Override
    public void bind(SplashContract.View view) {
        this.view = view;

        // Handle app start events
        eventSubscription = appStartManager.getEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onEvent, Timber::e);
    }

    @Override
    public void setRealSize(int width, int height) {
        // Stores height and width separately in the config manager; for example, 1080 by 2340 sets
        // height 2340 and width 1080.
        configManager.setRealHeight(height);
        configManager.setRealWidth(width);
    }

    @Override
    public void start() {
        // Loading is shown only if a view is bound, but the launch begins either way.
        if (view != null) {
            view.showLoading(true);
        }
        appStartManager.beginLaunch();
    }

    /**
     * Used when properties resolve without a connection; opens the main screen in offline mode.
     */
    private void startOffline() {
        if (view != null) {
            Timber.e("App-Start. Connection is not available. Starting offline...");
            view.showLoading(false);
            view.openNavigationDrawerActivity(true);
        }
    }

    private void showEnvironments() {
        if (view != null) {
            view.showLoading(false);
            view.showEnvironments();
        }
    }

    private void showErrorDialog() {
        if (view != null) {
            view.showLoading(false);
            view.showDialog(null);
        }
    }


    @Override
    public void unbind() {
        view = null;

        // The null check covers an unbind before any bind, and the isUnsubscribed check covers a
        // stream that has already ended.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
    }

    private void onEvent(AppStartEvent event) {
        Timber.d("App-Start. Event: %s", event.eventType);
        // Event types with no case here are only logged.
        switch (event.eventType) {
            case UPGRADE_REQUIRED:
                onAppUpgradeRequired(event.data);
                break;

            case PROPERTIES_LOADED:
                onPropertiesLoaded();
                break;

            case PROPERTIES_FAILED:
                onPropertiesFailed();
                break;

            case LOGIN_SUCCESSFUL:
                onLoginSuccessful();
                break;

            // Both service-network failures are handled like a failed login and go straight to
            // menu loading.
            case SERVICE_NETWORK_LOGIN_FAILED:
            case SERVICE_NETWORK_CHECK_KO:
            case LOGIN_FAILED:
                onLoginFailed();
                break;

            case CHILD_LOGIN_SUCCESSFUL:
                onChildLoginSuccessful();
                break;

            case CHILD_LOGIN_FAILED:
                onChildLoginFailed();
                break;

            case PROFILE_LOADED:
                onProfileLoaded();
                break;

            case PROFILE_FAILED:
                onProfileFailed();
                break;

            case MENU_LOADED:
                onMenuLoaded();
                break;

            case MENU_FAILED:
                onMenuFailed();
                break;

            case SERVICE_BLOCKED:
                onServiceBlocked();
                break;
            case FORCE_RESTART_REQUIRED:
                onForceAppRestart();
                break;
        }
    }

    private void onForceAppRestart() {
        if (view != null) {
            view.forceAppRestart();
        }
    }

    private void onServiceBlocked() {
        if (view != null) {
            view.startServiceBlockedActivity();
        }
    }

    private void onAppUpgradeRequired(Object data) {
        // Data that is null or of another type is dropped, and the loading bar is left as it is.
        if (!(data instanceof AppUpgradeInfo)) return;
        if (view != null) {
            AppUpgradeInfo info = (AppUpgradeInfo) data;
            view.showLoading(false);
            view.showHardUpgradeNotificationPage(info);
        }
    }

    /**
     * Handled the same as a successful load: without a connection the app starts offline,
     * otherwise it still tries auto-login.
     */
    private void onPropertiesFailed() {
        if (!networkService.isConnected()) {
            startOffline();
        } else {
            appStartManager.autoLogin();
        }
    }

    private void onPropertiesLoaded() {
        if (!networkService.isConnected()) {
            startOffline();
        } else {
            appStartManager.autoLogin();
        }
    }

    private void onLoginSuccessful() {
    }

    private void onLoginFailed() {
        appStartManager.loadMenu();
    }

    private void onChildLoginSuccessful() {
        appStartManager.loadProfile();
    }

    /**
     * Ends in the no-connection dialog, as a menu failure does.
     */
    private void onChildLoginFailed() {
        showErrorDialog();
    }

    private void onProfileLoaded() {
        appStartManager.loadMenu();
    }

    private void onProfileFailed() {
        // no op
    }

    /**
     * Final step of the online path, reached after menu loading; opens the main screen without the
     * offline flag.
     */
    private void onMenuLoaded() {
        if (view != null) {
            view.showLoading(false);
            view.openNavigationDrawerActivity(false);
        }
    }

    private void onMenuFailed() {
        showErrorDialog();
    }

}

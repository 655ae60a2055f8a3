/*
 * Supplies SplashPresenter instances for Dagger from thirteen providers, one for each constructor
 * parameter. create wraps the providers in a factory, and get builds a presenter by pulling one
 * value from each provider in constructor order. newSplashPresenter builds a presenter from values
 * already in hand. The field, parameter and argument lists all follow the presenter constructor's
 * order and must be changed together with it.
 */
package com.zalnono.vanilla.ui.splash;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.upgrade.AppVersionVerificationUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Each provider field matches one SplashPresenter constructor parameter of the same type.
   */
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ComposerApiManager> composerApiManagerProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  /**
   * Holds a Provider that yields the SchedulerProvider; get calls it once per presenter.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AppVersionVerificationUseCase> versionVerificationUseCaseProvider;

  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<APIManager> apiManagerProvider;

  /**
   * The value from this provider is the one the presenter checks for connectivity after properties
   * load or fail.
   */
  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  /**
   * Only stores the providers; none is queried until get is called, so building the factory
   * creates no dependencies.
   */
  public SplashPresenter_Factory(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppVersionVerificationUseCase> versionVerificationUseCaseProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    this.configManagerProvider = configManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.userBOProvider = userBOProvider;
    this.composerApiManagerProvider = composerApiManagerProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.versionVerificationUseCaseProvider = versionVerificationUseCaseProvider;
    this.composerUseCaseProvider = composerUseCaseProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
  }

  @Override
  public SplashPresenter get() {
    // Every call asks all thirteen providers again and returns a new presenter, which in turn
    // builds its own app-start manager.
    return new SplashPresenter(
        configManagerProvider.get(),
        preferencesManagerProvider.get(),
        userBOProvider.get(),
        composerApiManagerProvider.get(),
        loggingManagerProvider.get(),
        schedulerProvider.get(),
        versionVerificationUseCaseProvider.get(),
        composerUseCaseProvider.get(),
        apiManagerProvider.get(),
        networkServiceProvider.get(),
        requestFactoryProvider.get(),
        localeUseCaseProvider.get(),
        featureTogglesUseCaseProvider.get());
  }

  /**
   * Static entry point that takes the same thirteen providers in the same order as the
   * constructor.
   */
  public static SplashPresenter_Factory create(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppVersionVerificationUseCase> versionVerificationUseCaseProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    return new SplashPresenter_Factory(
        configManagerProvider,
        preferencesManagerProvider,
        userBOProvider,
        composerApiManagerProvider,
        loggingManagerProvider,
        schedulerProvider,
        versionVerificationUseCaseProvider,
        composerUseCaseProvider,
        apiManagerProvider,
        networkServiceProvider,
        requestFactoryProvider,
        localeUseCaseProvider,
        featureTogglesUseCaseProvider);
  }

  /**
   * Builds a presenter from ready values, bypassing every provider.
   */
  public static SplashPresenter newSplashPresenter(
      ConfigManager configManager,
      PreferencesManager preferencesManager,
      UserBO userBO,
      ComposerApiManager composerApiManager,
      LoggingManager loggingManager,
      SchedulerProvider schedulerProvider,
      AppVersionVerificationUseCase versionVerificationUseCase,
      ComposerUseCase composerUseCase,
      APIManager apiManager,
      NetworkService networkService,
      RequestFactory requestFactory,
      LocaleUseCase localeUseCase,
      FeatureTogglesUseCase featureTogglesUseCase) {
    // Arguments are passed by position, so their order must match the SplashPresenter constructor:
    // config, preferences, user, composer API, logging, schedulers, version check, composer, API,
    // network, request factory, locale and feature toggles.
    return new SplashPresenter(
        configManager,
        preferencesManager,
        userBO,
        composerApiManager,
        loggingManager,
        schedulerProvider,
        versionVerificationUseCase,
        composerUseCase,
        apiManager,
        networkService,
        requestFactory,
        localeUseCase,
        featureTogglesUseCase);
  }
}

/*
 * Dagger MembersInjector that fills each injectable field of LoginPresenter from its own Provider.
 * The constructor and create only keep the eleven providers; no instance is fetched until
 * injectMembers runs, which calls get on every provider once per call and passes the result to the
 * matching static setter. The static setters write the package-visible fields directly and can be
 * used one at a time, for example to put test doubles into a presenter. Provider order is the same
 * in the constructor, create and injectMembers.
 */
package com.zalnono.vanilla.ui.login;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  /**
   * Each provider decides whether get returns a new or a shared instance; this class only forwards
   * what it gets.
   */
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  /**
   * Shares its name with the presenter field it fills, but holds the Provider of the
   * SchedulerProvider rather than the scheduler source itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  public LoginPresenter_MembersInjector(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<UserBO> userBOProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    this.configManagerProvider = configManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.userBOProvider = userBOProvider;
    this.composerUseCaseProvider = composerUseCaseProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.schedulerProvider = schedulerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
  }

  /**
   * Static factory equal to the constructor, with the same argument order.
   */
  public static MembersInjector<LoginPresenter> create(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<UserBO> userBOProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    return new LoginPresenter_MembersInjector(
        configManagerProvider,
        preferencesProvider,
        userBOProvider,
        composerUseCaseProvider,
        loggingManagerProvider,
        downloadControllerProvider,
        schedulerProvider,
        requestFactoryProvider,
        apiManagerProvider,
        localeUseCaseProvider,
        authenticationUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Setters are independent of each other, so the order of these calls does not affect the
    // result.
    injectConfigManager(instance, configManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectComposerUseCase(instance, composerUseCaseProvider.get());
    injectLoggingManager(instance, loggingManagerProvider.get());
    injectDownloadController(instance, downloadControllerProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectApiManager(instance, apiManagerProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
    injectAuthenticationUseCase(instance, authenticationUseCaseProvider.get());
  }

  /**
   * Each setter assigns exactly one field with no null check, so a null from a provider reaches
   * the presenter as is.
   */
  public static void injectConfigManager(LoginPresenter instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectPreferences(LoginPresenter instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserBO(LoginPresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectComposerUseCase(LoginPresenter instance,
      ComposerUseCase composerUseCase) {
    instance.composerUseCase = composerUseCase;
  }

  public static void injectLoggingManager(LoginPresenter instance, LoggingManager loggingManager) {
    instance.loggingManager = loggingManager;
  }

  public static void injectDownloadController(LoginPresenter instance,
      DownloadController downloadController) {
    instance.downloadController = downloadController;
  }

  public static void injectSchedulerProvider(LoginPresenter instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectRequestFactory(LoginPresenter instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectApiManager(LoginPresenter instance, APIManager apiManager) {
    instance.apiManager = apiManager;
  }

  public static void injectLocaleUseCase(LoginPresenter instance, LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }

  public static void injectAuthenticationUseCase(LoginPresenter instance,
      AuthenticationUseCase authenticationUseCase) {
    instance.authenticationUseCase = authenticationUseCase;
  }
}

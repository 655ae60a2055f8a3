/*
 * Sets every injected field of a RegisterUserPresenter from Dagger providers. injectMembers first
 * fills the eleven fields declared on LoginPresenter through that class's static injectors, then
 * sets the four fields that RegisterUserPresenter declares itself. userBO, requestFactory,
 * localeUseCase and authenticationUseCase are each written twice, once to the parent's field and
 * once to the subclass field of the same name that hides it. Each write calls get() again, so the
 * two copies are the same object only if the binding is scoped. Code in LoginPresenter reads the
 * parent copy, and code in RegisterUserPresenter reads its own.
 */
package com.zalnono.vanilla.ui.register;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.ui.login.LoginPresenter_MembersInjector;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger's MembersInjector for RegisterUserPresenter. It holds one provider per injected
 * dependency and reads them only when injectMembers runs.
 */
public final class RegisterUserPresenter_MembersInjector implements MembersInjector<RegisterUserPresenter> {
  /**
   * Providers are kept instead of values, so every injectMembers call obtains its dependencies at
   * that moment.
   */
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  /**
   * Stores the eleven providers in the same order the parameters arrive.
   */
  public RegisterUserPresenter_MembersInjector(Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesProvider, Provider<UserBO> userBOProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<RequestFactory> requestFactoryProvider,
      Provider<APIManager> apiManagerProvider, Provider<LocaleUseCase> localeUseCaseProvider,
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
   * Static factory that passes its arguments straight to the constructor, in the same order.
   */
  public static MembersInjector<RegisterUserPresenter> create(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesProvider, Provider<UserBO> userBOProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<RequestFactory> requestFactoryProvider,
      Provider<APIManager> apiManagerProvider, Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    return new RegisterUserPresenter_MembersInjector(configManagerProvider, preferencesProvider, userBOProvider, composerUseCaseProvider, loggingManagerProvider, downloadControllerProvider, schedulerProvider, requestFactoryProvider, apiManagerProvider, localeUseCaseProvider, authenticationUseCaseProvider);
  }

  /**
   * Parent fields are filled before subclass fields. Nothing in the subclass injectors reads the
   * parent fields, so the two groups do not depend on each other.
   */
  @Override
  public void injectMembers(RegisterUserPresenter instance) {
    // These calls write the fields declared on LoginPresenter, which RegisterUserPresenter
    // inherits.
    LoginPresenter_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    LoginPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    LoginPresenter_MembersInjector.injectUserBO(instance, userBOProvider.get());
    LoginPresenter_MembersInjector.injectComposerUseCase(instance, composerUseCaseProvider.get());
    LoginPresenter_MembersInjector.injectLoggingManager(instance, loggingManagerProvider.get());
    LoginPresenter_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    LoginPresenter_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    LoginPresenter_MembersInjector.injectRequestFactory(instance, requestFactoryProvider.get());
    LoginPresenter_MembersInjector.injectApiManager(instance, apiManagerProvider.get());
    LoginPresenter_MembersInjector.injectLocaleUseCase(instance, localeUseCaseProvider.get());
    LoginPresenter_MembersInjector.injectAuthenticationUseCase(instance, authenticationUseCaseProvider.get());
    // These four write the subclass's own fields, which hide the parent fields of the same names,
    // using a fresh get() from the same providers used above.
    injectUserBO(instance, userBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
    injectAuthenticationUseCase(instance, authenticationUseCaseProvider.get());
  }

  /**
   * Writes the package-visible field directly. The same pattern applies to the three injectors
   * that follow.
   */
  public static void injectUserBO(RegisterUserPresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectRequestFactory(RegisterUserPresenter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectLocaleUseCase(RegisterUserPresenter instance,
      LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }

  public static void injectAuthenticationUseCase(RegisterUserPresenter instance,
      AuthenticationUseCase authenticationUseCase) {
    instance.authenticationUseCase = authenticationUseCase;
  }
}

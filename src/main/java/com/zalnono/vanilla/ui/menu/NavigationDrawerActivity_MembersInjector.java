/*
 * Injects every dependency of NavigationDrawerActivity, including those of the base activity types
 * it extends, from Dagger providers. The constructor or create only stores twenty providers.
 * injectMembers then fetches one value per setter call, runs the base-type injectors first and
 * this class's own static setters after them. Two providers are used for two fields each, the user
 * and the download progress handler providers, and get is called once per field. Whether those
 * fields end up sharing one object therefore depends on the provider's scope.
 */
package com.zalnono.vanilla.ui.menu;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.search.SearchConsumerActivity_MembersInjector;
import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.UserUIMode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerActivity_MembersInjector implements MembersInjector<NavigationDrawerActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  /**
   * Used for two fields: the download progress handler set through the GenericActivity injector,
   * and this class's own progressHandler.
   */
  private final Provider<DownloadProgressHandler> downloadProgressHandlerAndProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  /**
   * Read twice per injection, once for the SearchConsumerActivity field and once for this class's
   * userBO.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  /**
   * Supplies the NavigationContract.Presenter that drives the drawer's menu loading.
   */
  private final Provider<NavigationContract.Presenter> presenterProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  private final Provider<SessionBO> sessionBOProvider;

  private final Provider<ScheduledEventsSource> scheduledEventsSourceProvider;

  private final Provider<DeepLinksUseCase> deepLinksUseCaseProvider;

  private final Provider<IMediaSettingsProvider> mediaSettingsProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<UserUIMode> userUiModeProvider;

  /**
   * Argument order must match create and the call in it; Java cannot catch a swap between two
   * providers of the same type, and because every type here differs, a mismatch would show up only
   * as a compile error.
   */
  public NavigationDrawerActivity_MembersInjector(Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerAndProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider, Provider<LoggingManager> loggingManagerProvider,
      Provider<UserBO> userBOProvider, Provider<ContentUseCase> contentUseCaseProvider,
      Provider<NavigationContract.Presenter> presenterProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider, Provider<SessionBO> sessionBOProvider,
      Provider<ScheduledEventsSource> scheduledEventsSourceProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<ConfigManager> configManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider, Provider<UserUIMode> userUiModeProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerAndProgressHandlerProvider = downloadProgressHandlerAndProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.presenterProvider = presenterProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.environmentsManagerProvider = environmentsManagerProvider;
    this.sessionBOProvider = sessionBOProvider;
    this.scheduledEventsSourceProvider = scheduledEventsSourceProvider;
    this.deepLinksUseCaseProvider = deepLinksUseCaseProvider;
    this.mediaSettingsProvider = mediaSettingsProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.userUiModeProvider = userUiModeProvider;
  }

  /**
   * Static factory that passes all twenty providers on, in the same order, to the constructor.
   */
  public static MembersInjector<NavigationDrawerActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerAndProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider, Provider<LoggingManager> loggingManagerProvider,
      Provider<UserBO> userBOProvider, Provider<ContentUseCase> contentUseCaseProvider,
      Provider<NavigationContract.Presenter> presenterProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider, Provider<SessionBO> sessionBOProvider,
      Provider<ScheduledEventsSource> scheduledEventsSourceProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<ConfigManager> configManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider, Provider<UserUIMode> userUiModeProvider) {
    return new NavigationDrawerActivity_MembersInjector(appLanguageManagerProvider, downloadControllerProvider, downloadProgressHandlerAndProgressHandlerProvider, imagesProvider, loggingManagerProvider, userBOProvider, contentUseCaseProvider, presenterProvider, preferencesManagerProvider, environmentsManagerProvider, sessionBOProvider, scheduledEventsSourceProvider, deepLinksUseCaseProvider, mediaSettingsProvider, localeUseCaseProvider, configManagerProvider, requestFactoryProvider, authenticationUseCaseProvider, netpolUseCaseProvider, userUiModeProvider);
  }

  /**
   * Fields declared higher up are set first; the activity must not read any injected field before
   * this returns.
   */
  @Override
  public void injectMembers(NavigationDrawerActivity instance) {
    // Sets the application language manager through the injector of the base type that declares
    // it.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    // Sets the three download and image fields through GenericActivity's injector, which accepts
    // this activity.
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerAndProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    // Sets the logging, user and content fields through SearchConsumerActivity's injector.
    SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, loggingManagerProvider.get());
    SearchConsumerActivity_MembersInjector.injectUserBO(instance, userBOProvider.get());
    SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, contentUseCaseProvider.get());
    // From here on this activity's own fields are set, in the order of the static setters below.
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectEnvironmentsManager(instance, environmentsManagerProvider.get());
    // A second get on the user provider; an unscoped provider would give a different object from
    // the one set just above.
    injectUserBO(instance, userBOProvider.get());
    injectSessionBO(instance, sessionBOProvider.get());
    injectScheduledEventsSource(instance, scheduledEventsSourceProvider.get());
    // Second use of the progress handler provider, this time for this activity's own
    // progressHandler field.
    injectProgressHandler(instance, downloadProgressHandlerAndProgressHandlerProvider.get());
    injectDeepLinksUseCase(instance, deepLinksUseCaseProvider.get());
    injectMediaSettingsProvider(instance, mediaSettingsProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectAuthenticationUseCase(instance, authenticationUseCaseProvider.get());
    injectNetpolUseCase(instance, netpolUseCaseProvider.get());
    // Last assignment; once it is done every field listed above holds the value from its provider.
    injectUserUiMode(instance, userUiModeProvider.get());
  }

  /**
   * Writes the field directly, so presenter must be visible within this package; the value is not
   * checked for null.
   */
  public static void injectPresenter(NavigationDrawerActivity instance,
      NavigationContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the preferences manager in the activity's field.
   */
  public static void injectPreferencesManager(NavigationDrawerActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * Stores the environments manager.
   */
  public static void injectEnvironmentsManager(NavigationDrawerActivity instance,
      EnvironmentsManager environmentsManager) {
    instance.environmentsManager = environmentsManager;
  }

  /**
   * Sets this class's own userBO, apart from the one SearchConsumerActivity's injector sets.
   */
  public static void injectUserBO(NavigationDrawerActivity instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  /**
   * Stores the session object.
   */
  public static void injectSessionBO(NavigationDrawerActivity instance, SessionBO sessionBO) {
    instance.sessionBO = sessionBO;
  }

  /**
   * Stores the source of scheduled events.
   */
  public static void injectScheduledEventsSource(NavigationDrawerActivity instance,
      ScheduledEventsSource scheduledEventsSource) {
    instance.scheduledEventsSource = scheduledEventsSource;
  }

  /**
   * Writes progressHandler only; the field handled by GenericActivity's injector is left as it is.
   */
  public static void injectProgressHandler(NavigationDrawerActivity instance,
      DownloadProgressHandler progressHandler) {
    instance.progressHandler = progressHandler;
  }

  /**
   * Stores the deep-link use case.
   */
  public static void injectDeepLinksUseCase(NavigationDrawerActivity instance,
      DeepLinksUseCase deepLinksUseCase) {
    instance.deepLinksUseCase = deepLinksUseCase;
  }

  /**
   * Stores the media settings provider.
   */
  public static void injectMediaSettingsProvider(NavigationDrawerActivity instance,
      IMediaSettingsProvider mediaSettingsProvider) {
    instance.mediaSettingsProvider = mediaSettingsProvider;
  }

  /**
   * Stores the locale use case.
   */
  public static void injectLocaleUseCase(NavigationDrawerActivity instance,
      LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }

  /**
   * Stores the configuration manager.
   */
  public static void injectConfigManager(NavigationDrawerActivity instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }

  /**
   * Stores the request factory.
   */
  public static void injectRequestFactory(NavigationDrawerActivity instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  /**
   * Stores the authentication use case.
   */
  public static void injectAuthenticationUseCase(NavigationDrawerActivity instance,
      AuthenticationUseCase authenticationUseCase) {
    instance.authenticationUseCase = authenticationUseCase;
  }

  /**
   * Stores the netpol use case.
   */
  public static void injectNetpolUseCase(NavigationDrawerActivity instance,
      NetpolUseCase netpolUseCase) {
    instance.netpolUseCase = netpolUseCase;
  }

  /**
   * Stores the user UI mode object; as with every setter here, the last value written wins if a
   * setter is called again.
   */
  public static void injectUserUiMode(NavigationDrawerActivity instance,
      UserUIMode userUiMode) {
    instance.userUiMode = userUiMode;
  }
}

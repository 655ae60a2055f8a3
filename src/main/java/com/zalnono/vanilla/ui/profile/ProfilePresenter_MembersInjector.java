/*
 * Fills the @Inject fields of ProfilePresenter through Dagger's MembersInjector contract. It keeps
 * one Provider per field. injectMembers asks each provider for a value and writes it through a
 * static per-field setter, in the order the fields are declared. The static setters assign the
 * fields directly, which works only because the presenter's injected fields are not private;
 * making one private would break this class.
 */
package com.zalnono.vanilla.ui.profile;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  /**
   * One provider per injected presenter field; they are assigned once in the constructor and only
   * read afterwards.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<UserBO> userBOProvider;
  private final Provider<SessionBO> sessionBOProvider;
  private final Provider<PreferencesManager> preferencesProvider;
  private final Provider<ConfigManager> configManagerProvider;
  private final Provider<APIManager> apiManagerProvider;
  private final Provider<ComposerUseCase> composerUseCaseProvider;
  private final Provider<RequestFactory> requestFactoryProvider;
  private final Provider<ContentUseCase> contentUseCaseProvider;
  private final Provider<LocaleUseCase> localeUseCaseProvider;

  /**
   * Stores the providers without calling them, so no dependency is obtained until injectMembers
   * runs.
   */
  public ProfilePresenter_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserBO> userBOProvider,
      Provider<SessionBO> sessionBOProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.userBOProvider = userBOProvider;
    this.sessionBOProvider = sessionBOProvider;
    this.preferencesProvider = preferencesProvider;
    this.configManagerProvider = configManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.composerUseCaseProvider = composerUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ProfilePresenter> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserBO> userBOProvider,
      Provider<SessionBO> sessionBOProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new ProfilePresenter_MembersInjector(schedulerProvider, userBOProvider, sessionBOProvider, preferencesProvider, configManagerProvider, apiManagerProvider, composerUseCaseProvider, requestFactoryProvider, contentUseCaseProvider, localeUseCaseProvider);
  }

  /**
   * The instance must be non-null, since each setter dereferences it.
   */
  @Override
  public void injectMembers(ProfilePresenter instance) {
    // Each call to injectMembers calls get on every provider again, so whether the presenter
    // receives shared or fresh instances depends on each provider.
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectSessionBO(instance, sessionBOProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectApiManager(instance, apiManagerProvider.get());
    injectComposerUseCase(instance, composerUseCaseProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
    // No setter depends on another, so the order carries no meaning beyond matching the field
    // order.
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
  }

  /**
   * The static setters can also be called alone to set a single field, for example to replace one
   * dependency on an already built presenter.
   */
  public static void injectSchedulerProvider(ProfilePresenter instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  /**
   * Like the other setters, this overwrites any value already in the field without checking it.
   */
  public static void injectUserBO(ProfilePresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectSessionBO(ProfilePresenter instance, SessionBO sessionBO) {
    instance.sessionBO = sessionBO;
  }

  public static void injectPreferences(ProfilePresenter instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectConfigManager(ProfilePresenter instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectApiManager(ProfilePresenter instance, APIManager apiManager) {
    instance.apiManager = apiManager;
  }

  public static void injectComposerUseCase(ProfilePresenter instance,
      ComposerUseCase composerUseCase) {
    instance.composerUseCase = composerUseCase;
  }

  public static void injectRequestFactory(ProfilePresenter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectContentUseCase(ProfilePresenter instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }

  public static void injectLocaleUseCase(ProfilePresenter instance,
      LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }
}

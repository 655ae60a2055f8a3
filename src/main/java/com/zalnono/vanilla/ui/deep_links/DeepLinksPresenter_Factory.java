/*
 * Builds `DeepLinksPresenter` instances for Dagger from thirteen providers held in final fields.
 * The constructor only stores the providers. Nothing is resolved until `get()` runs. `get()` then
 * pulls one value from each provider and hands them, in the presenter constructor's parameter
 * order, to the static `newDeepLinksPresenter`, which calls that constructor. `create` is a static
 * entry point that wraps the constructor, so wiring code can obtain a factory without calling
 * `new` itself.
 */
package com.zalnono.vanilla.ui.deep_links;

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

/**
 * Implements Dagger's `Factory`, so each call to `get()` produces a presenter from whatever the
 * thirteen providers return at that moment.
 */
public final class DeepLinksPresenter_Factory implements Factory<DeepLinksPresenter> {
  /**
   * Each provider field supplies exactly one constructor argument of the presenter, and all
   * thirteen have distinct types.
   */
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ComposerApiManager> composerApiManagerProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  /**
   * Holds the provider of the `SchedulerProvider` dependency; only the field name is shortened.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AppVersionVerificationUseCase> versionVerificationUseCaseProvider;

  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  /**
   * Keeps the providers themselves rather than their values, so a dependency that is expensive or
   * scoped is only resolved when a presenter is actually requested.
   */
  public DeepLinksPresenter_Factory(Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<UserBO> userBOProvider,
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
  public DeepLinksPresenter get() {
    // Each `get()` on a provider yields whatever that binding supplies, either a shared or a new
    // instance. The values are passed positionally in the same order as the constructor, so adding
    // a dependency means changing the fields, this call and `newDeepLinksPresenter` together.
    return newDeepLinksPresenter(configManagerProvider.get(), preferencesManagerProvider.get(), userBOProvider.get(), composerApiManagerProvider.get(), loggingManagerProvider.get(), schedulerProvider.get(), versionVerificationUseCaseProvider.get(), composerUseCaseProvider.get(), apiManagerProvider.get(), networkServiceProvider.get(), requestFactoryProvider.get(), localeUseCaseProvider.get(), featureTogglesUseCaseProvider.get());
  }

  /**
   * Static factory method that forwards every provider unchanged to the constructor. It is the
   * usual way wiring code obtains this factory.
   */
  public static DeepLinksPresenter_Factory create(Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<UserBO> userBOProvider,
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
    return new DeepLinksPresenter_Factory(configManagerProvider, preferencesManagerProvider, userBOProvider, composerApiManagerProvider, loggingManagerProvider, schedulerProvider, versionVerificationUseCaseProvider, composerUseCaseProvider, apiManagerProvider, networkServiceProvider, requestFactoryProvider, localeUseCaseProvider, featureTogglesUseCaseProvider);
  }

  /**
   * Lets callers that already hold resolved instances build a presenter directly, bypassing the
   * providers.
   */
  public static DeepLinksPresenter newDeepLinksPresenter(ConfigManager configManager,
      PreferencesManager preferencesManager, UserBO userBO,
      ComposerApiManager composerApiManager, LoggingManager loggingManager,
      SchedulerProvider schedulerProvider,
      AppVersionVerificationUseCase versionVerificationUseCase,
      ComposerUseCase composerUseCase, APIManager apiManager, NetworkService networkService,
      RequestFactory requestFactory, LocaleUseCase localeUseCase,
      FeatureTogglesUseCase featureTogglesUseCase) {
    // Argument order here must match the presenter constructor exactly. The thirteen types differ,
    // so a swapped pair fails to compile rather than misrouting silently.
    return new DeepLinksPresenter(configManager, preferencesManager, userBO, composerApiManager, loggingManager, schedulerProvider, versionVerificationUseCase, composerUseCase, apiManager, networkService, requestFactory, localeUseCase, featureTogglesUseCase);
  }
}

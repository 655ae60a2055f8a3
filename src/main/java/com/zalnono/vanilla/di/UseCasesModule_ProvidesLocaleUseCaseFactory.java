/*
 * Supplies a LocaleUseCase by gathering seven dependencies and passing them to
 * UseCasesModule.providesLocaleUseCase. Construction only stores the providers, so no dependency
 * is created until get() is called. Each get() then resolves all seven and calls the module method
 * again. The static create is equivalent to the constructor, and the proxy method accepts resolved
 * instances directly. Both build paths end in the same non-null check.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesLocaleUseCaseFactory implements Factory<LocaleUseCase> {
  /**
   * The seven providers are held in the module method's parameter order. Adding or reordering a
   * dependency means changing the fields, constructor, create, get() and the proxy together, since
   * each of them lists the dependencies by position.
   */
  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<LocaleService> localeServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  public UseCasesModule_ProvidesLocaleUseCaseFactory(
      Provider<VanillaApplication> applicationProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<LocaleService> localeServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.configManagerProvider = configManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.userBOProvider = userBOProvider;
    this.localeServiceProvider = localeServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.environmentsManagerProvider = environmentsManagerProvider;
  }

  @Override
  public LocaleUseCase get() {
    // Providers are resolved left to right, from applicationProvider first to
    // environmentsManagerProvider last. Each call to get() resolves all of them before the module
    // method runs, even if that method ignores some. A null result throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        UseCasesModule.providesLocaleUseCase(
            applicationProvider.get(),
            configManagerProvider.get(),
            preferencesManagerProvider.get(),
            userBOProvider.get(),
            localeServiceProvider.get(),
            requestFactoryProvider.get(),
            environmentsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same seven providers in the same order; it
   * resolves none of them.
   */
  public static UseCasesModule_ProvidesLocaleUseCaseFactory create(
      Provider<VanillaApplication> applicationProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<LocaleService> localeServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    return new UseCasesModule_ProvidesLocaleUseCaseFactory(
        applicationProvider,
        configManagerProvider,
        preferencesManagerProvider,
        userBOProvider,
        localeServiceProvider,
        requestFactoryProvider,
        environmentsManagerProvider);
  }

  /** Proxies {@link UseCasesModule#providesLocaleUseCase(VanillaApplication, ConfigManager, PreferencesManager, UserBO, LocaleService, RequestFactory, EnvironmentsManager)}. */
  public static LocaleUseCase proxyProvidesLocaleUseCase(
      VanillaApplication app,
      ConfigManager configManager,
      PreferencesManager preferencesManager,
      UserBO userBO,
      LocaleService localeService,
      RequestFactory requestFactory,
      EnvironmentsManager environmentsManager) {
    // Applies the same null check as get() to instances the caller has already resolved, so a null
    // returned by the module method fails here too.
    return Preconditions.checkNotNull(
        UseCasesModule.providesLocaleUseCase(
            app,
            configManager,
            preferencesManager,
            userBO,
            localeService,
            requestFactory,
            environmentsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

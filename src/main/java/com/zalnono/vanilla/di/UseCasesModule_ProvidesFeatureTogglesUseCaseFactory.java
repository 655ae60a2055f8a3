/*
 * Supplies a FeatureTogglesUseCase to Dagger by resolving five dependencies and handing them to
 * UseCasesModule.providesFeatureTogglesUseCase. The constructor or create stores one Provider per
 * dependency, and get() pulls each provider in the order declared here before forwarding the
 * results. The module method therefore receives exactly the parameter order listed in this class.
 * The static proxy method skips the providers for callers that already hold the instances. Both
 * paths reject a null result with a NullPointerException carrying the fixed message.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesFeatureTogglesUseCaseFactory implements Factory<FeatureTogglesUseCase> {
  /**
   * Providers are resolved lazily: nothing is fetched until get() runs, and each get() asks every
   * provider again. Whether the same instance comes back depends on the provider, not on this
   * class.
   */
  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<LocaleService> localeServiceProvider;

  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  public UseCasesModule_ProvidesFeatureTogglesUseCaseFactory(
      Provider<VanillaApplication> applicationProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<LocaleService> localeServiceProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider,
      Provider<AdUseCase> adUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.localeServiceProvider = localeServiceProvider;
    this.environmentsManagerProvider = environmentsManagerProvider;
    this.adUseCaseProvider = adUseCaseProvider;
  }

  @Override
  public FeatureTogglesUseCase get() {
    // Arguments are evaluated left to right, so applicationProvider is resolved first and
    // adUseCaseProvider last; a provider that throws stops the later ones from being asked. A null
    // from the module method fails here rather than reaching an injection site.
    return Preconditions.checkNotNull(
        UseCasesModule.providesFeatureTogglesUseCase(
            applicationProvider.get(),
            localeUseCaseProvider.get(),
            localeServiceProvider.get(),
            environmentsManagerProvider.get(),
            adUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesFeatureTogglesUseCaseFactory create(
      Provider<VanillaApplication> applicationProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<LocaleService> localeServiceProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider,
      Provider<AdUseCase> adUseCaseProvider) {
    return new UseCasesModule_ProvidesFeatureTogglesUseCaseFactory(
        applicationProvider,
        localeUseCaseProvider,
        localeServiceProvider,
        environmentsManagerProvider,
        adUseCaseProvider);
  }

  /** Proxies {@link UseCasesModule#providesFeatureTogglesUseCase(VanillaApplication, LocaleUseCase, LocaleService, EnvironmentsManager, AdUseCase)}. */
  public static FeatureTogglesUseCase proxyProvidesFeatureTogglesUseCase(
      VanillaApplication app,
      LocaleUseCase localeUseCase,
      LocaleService localeService,
      EnvironmentsManager environmentsManager,
      AdUseCase adUseCase) {
    return Preconditions.checkNotNull(
        UseCasesModule.providesFeatureTogglesUseCase(
            app, localeUseCase, localeService, environmentsManager, adUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

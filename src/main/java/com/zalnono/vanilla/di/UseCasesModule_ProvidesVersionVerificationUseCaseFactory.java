/*
 * Supplies an AppVersionVerificationUseCase by passing an UpgradeService and a ConfigManager to
 * UseCasesModule.providesVersionVerificationUseCase. get() resolves both providers and calls the
 * module method on every invocation, keeping no instance between calls. create is the static form
 * of the constructor, and the proxy method takes arguments that are already resolved.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.upgrade.AppVersionVerificationUseCase;
import com.zalnono.vanilla.net.UpgradeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesVersionVerificationUseCaseFactory
    implements Factory<AppVersionVerificationUseCase> {
  private final Provider<UpgradeService> upgradeServiceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public UseCasesModule_ProvidesVersionVerificationUseCaseFactory(
      Provider<UpgradeService> upgradeServiceProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.upgradeServiceProvider = upgradeServiceProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public AppVersionVerificationUseCase get() {
    // upgradeServiceProvider is resolved before configManagerProvider. A null use case throws
    // NullPointerException with the message below instead of reaching callers.
    return Preconditions.checkNotNull(
        UseCasesModule.providesVersionVerificationUseCase(
            upgradeServiceProvider.get(), configManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesVersionVerificationUseCaseFactory create(
      Provider<UpgradeService> upgradeServiceProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new UseCasesModule_ProvidesVersionVerificationUseCaseFactory(
        upgradeServiceProvider, configManagerProvider);
  }

  /**
   * Proxies {@link UseCasesModule#providesVersionVerificationUseCase(UpgradeService,
   * ConfigManager)}.
   */
  public static AppVersionVerificationUseCase proxyProvidesVersionVerificationUseCase(
      UpgradeService upgradeService, ConfigManager configManager) {
    // Applies the same null check as get(), so direct callers see the same failure on a null
    // result.
    return Preconditions.checkNotNull(
        UseCasesModule.providesVersionVerificationUseCase(upgradeService, configManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Wraps the module's ad use case method behind the Factory interface, so the graph can build an
 * AdUseCase on demand. It keeps one Provider for each of the five inputs. get() asks each provider
 * for a value in the module method's parameter order, calls the module, and rejects a null result.
 * create builds such a factory, and the proxy method calls the module with values the caller
 * already holds, using the same null check.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.net.AdService;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesAdUseCaseFactory implements Factory<AdUseCase> {
  /**
   * The fields hold providers rather than values, so each dependency is looked up only when get()
   * runs, not when the factory is created.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<AdService> adServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesAdUseCaseFactory(Provider<UserBO> userBOProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider, Provider<AdService> adServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      this.userBOProvider = userBOProvider;
      this.preferencesManagerProvider = preferencesManagerProvider;
      this.configManagerProvider = configManagerProvider;
      this.adServiceProvider = adServiceProvider;
      this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public AdUseCase get() {
    // This class keeps no instance, so each call runs the module method again and builds a new
    // object. checkNotNull throws NullPointerException with the given message if the module ever
    // returns null.
    return Preconditions.checkNotNull(
        UseCasesModule.providesAdUseCase(userBOProvider.get(), preferencesManagerProvider.get(), configManagerProvider.get(), adServiceProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesAdUseCaseFactory create(Provider<UserBO> userBOProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider, Provider<AdService> adServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      return new UseCasesModule_ProvidesAdUseCaseFactory(userBOProvider, preferencesManagerProvider, configManagerProvider, adServiceProvider, requestFactoryProvider);
  }

  public static AdUseCase proxyProvidesAdUseCase(UserBO userBO,
      PreferencesManager preferencesManager, ConfigManager configManager, AdService adService,
      RequestFactory requestFactory) {
      // Applies the same null check as get(), for callers that already hold all five dependencies
      // and need no providers.
      return Preconditions.checkNotNull(
          UseCasesModule.providesAdUseCase(userBO, preferencesManager, configManager, adService, requestFactory), "Cannot return null from a non-@Nullable @Provides method");

  }
}

/*
 * Builds LearnActionBO from an APIManager and a ConfigManager, either resolved lazily through
 * providers in get() or passed in directly through the static proxy. In both cases a null result
 * is refused.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesLearnActionBOFactory implements Factory<LearnActionBO> {
  private final BusinessModule module;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public BusinessModule_ProvidesLearnActionBOFactory(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * Unlike the ContentBO, ContentDiscoveryBO and LiveChannelBO factories, this one requests no
   * UserBO. That is what lets UserBO depend on LearnActionBO without a cycle in the module's
   * bindings.
   */
  @Override
  public LearnActionBO get() {
    return Preconditions.checkNotNull(
        module.providesLearnActionBO(apiManagerProvider.get(), configManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as calling the constructor; each call makes a new factory object.
   */
  public static BusinessModule_ProvidesLearnActionBOFactory create(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new BusinessModule_ProvidesLearnActionBOFactory(
        module, apiManagerProvider, configManagerProvider);
  }

  public static LearnActionBO proxyProvidesLearnActionBO(
      BusinessModule instance, APIManager apiManager, ConfigManager configManager) {
    return Preconditions.checkNotNull(
        instance.providesLearnActionBO(apiManager, configManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

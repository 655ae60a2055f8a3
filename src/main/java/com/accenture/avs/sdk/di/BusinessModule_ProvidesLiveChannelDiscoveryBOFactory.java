/*
 * Builds a LiveChannelDiscoveryBO on demand by pulling an APIManager, a ConfigManager and a UserBO
 * from their providers and handing them to BusinessModule.providesLiveChannelDiscoveryBO.
 * DaggerAvsComponent wraps the result of create(...) in a caching provider, so get() is the path
 * used at runtime. The static proxy method makes the same module call with instances already in
 * hand, and both paths throw NullPointerException if the module returns null.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesLiveChannelDiscoveryBOFactory implements Factory<LiveChannelDiscoveryBO> {
  private final BusinessModule module;

  /**
   * Providers are kept rather than instances, so no dependency is resolved until get() runs.
   */
  private final Provider<APIManager> apiManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<UserBO> userBOProvider;

  public BusinessModule_ProvidesLiveChannelDiscoveryBOFactory(BusinessModule module,
      Provider<APIManager> apiManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<UserBO> userBOProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.userBOProvider = userBOProvider;
  }

  @Override
  public LiveChannelDiscoveryBO get() {
    // Each provider is asked for its value in the order of the module method's parameters; a null
    // result is turned into an exception with the given message instead of being returned.
    return Preconditions.checkNotNull(
        module.providesLiveChannelDiscoveryBO(apiManagerProvider.get(), configManagerProvider.get(), userBOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BusinessModule_ProvidesLiveChannelDiscoveryBOFactory create(BusinessModule module,
      Provider<APIManager> apiManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<UserBO> userBOProvider) {
    return new BusinessModule_ProvidesLiveChannelDiscoveryBOFactory(module, apiManagerProvider, configManagerProvider, userBOProvider);
  }

  /**
   * Skips the providers entirely, so the caller owns where the three instances come from; the same
   * null check applies.
   */
  public static LiveChannelDiscoveryBO proxyProvidesLiveChannelDiscoveryBO(BusinessModule instance,
      APIManager apiManager, ConfigManager configManager, UserBO userBO) {
    return Preconditions.checkNotNull(
        instance.providesLiveChannelDiscoveryBO(apiManager, configManager, userBO), "Cannot return null from a non-@Nullable @Provides method");
  }
}

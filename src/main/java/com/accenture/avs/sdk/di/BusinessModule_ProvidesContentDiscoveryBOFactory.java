/*
 * Produces ContentDiscoveryBO from an APIManager, a ConfigManager and a UserBO. These are fetched
 * from providers at get() time and passed to BusinessModule.providesContentDiscoveryBO, and a
 * static proxy does the same with objects supplied directly.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesContentDiscoveryBOFactory
    implements Factory<ContentDiscoveryBO> {
  private final BusinessModule module;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<UserBO> userBOProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public BusinessModule_ProvidesContentDiscoveryBOFactory(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<UserBO> userBOProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.userBOProvider = userBOProvider;
  }

  /**
   * The providers are asked in the order APIManager, ConfigManager, UserBO. Building UserBO can
   * itself require ConfigManager, so an unscoped ConfigManager provider would give these two
   * consumers different instances.
   */
  @Override
  public ContentDiscoveryBO get() {
    return Preconditions.checkNotNull(
        module.providesContentDiscoveryBO(
            apiManagerProvider.get(), configManagerProvider.get(), userBOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BusinessModule_ProvidesContentDiscoveryBOFactory create(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<UserBO> userBOProvider) {
    return new BusinessModule_ProvidesContentDiscoveryBOFactory(
        module, apiManagerProvider, configManagerProvider, userBOProvider);
  }

  /**
   * Bypasses the providers but keeps the same non-null guarantee: a null from the module method
   * becomes a NullPointerException with the message shown.
   */
  public static ContentDiscoveryBO proxyProvidesContentDiscoveryBO(
      BusinessModule instance,
      APIManager apiManager,
      ConfigManager configManager,
      UserBO userBO) {
    return Preconditions.checkNotNull(
        instance.providesContentDiscoveryBO(apiManager, configManager, userBO),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Creates a ConfigManager through BusinessModule.providesConfigManager. No providers are needed,
 * because the module already holds the application it passes in.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessModule_ProvidesConfigManagerFactory implements Factory<ConfigManager> {
  private final BusinessModule module;

  public BusinessModule_ProvidesConfigManagerFactory(BusinessModule module) {
    this.module = module;
  }

  /**
   * Builds a fresh ConfigManager on every call, so sharing one instance depends on the caller
   * caching what this returns. A null result throws NullPointerException.
   */
  @Override
  public ConfigManager get() {
    return Preconditions.checkNotNull(
        module.providesConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BusinessModule_ProvidesConfigManagerFactory create(BusinessModule module) {
    return new BusinessModule_ProvidesConfigManagerFactory(module);
  }

  public static ConfigManager proxyProvidesConfigManager(BusinessModule instance) {
    return Preconditions.checkNotNull(
        instance.providesConfigManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

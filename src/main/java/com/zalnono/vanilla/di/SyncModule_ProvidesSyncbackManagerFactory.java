/*
 * Adapts SyncModule's manager method to Dagger's Factory interface. Its one dependency is a
 * provider of SyncbackConfigurationProvider. When that provider is the configuration factory, a
 * get() here first builds or fetches the configuration provider from the application, then hands
 * it to the module to make the manager. A null manager is rejected, and static create and proxy
 * methods offer the usual alternatives.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.syncback.SyncbackConfigurationProvider;
import com.zalnono.vanilla.syncback.SyncbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncModule_ProvidesSyncbackManagerFactory implements Factory<SyncbackManager> {
  private final SyncModule module;

  private final Provider<SyncbackConfigurationProvider> syncbackConfigurationProviderProvider;

  public SyncModule_ProvidesSyncbackManagerFactory(SyncModule module,
      Provider<SyncbackConfigurationProvider> syncbackConfigurationProviderProvider) {
    this.module = module;
    this.syncbackConfigurationProviderProvider = syncbackConfigurationProviderProvider;
  }

  /**
   * The configuration provider is resolved before the module method runs. If resolving it throws,
   * no manager is built, and nothing is cached between calls.
   */
  @Override
  public SyncbackManager get() {
    return Preconditions.checkNotNull(module.providesSyncbackManager(syncbackConfigurationProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncModule_ProvidesSyncbackManagerFactory create(SyncModule module,
      Provider<SyncbackConfigurationProvider> syncbackConfigurationProviderProvider) {
    return new SyncModule_ProvidesSyncbackManagerFactory(module, syncbackConfigurationProviderProvider);
  }

  /**
   * This takes a configuration provider the caller already has, bypassing the provider chain, and
   * the returned manager is still null-checked.
   */
  public static SyncbackManager proxyProvidesSyncbackManager(SyncModule instance,
      SyncbackConfigurationProvider syncbackConfigurationProvider) {
    return Preconditions.checkNotNull(instance.providesSyncbackManager(syncbackConfigurationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

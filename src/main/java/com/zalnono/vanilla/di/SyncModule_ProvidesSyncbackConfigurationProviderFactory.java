/*
 * Adapts SyncModule's configuration-provider method to Dagger's Factory interface. It stores the
 * module and a provider of the application. get() resolves the application, asks the module to
 * build a SyncbackConfigurationProvider from it and rejects a null result. The static create
 * method builds the factory, and the proxy method runs the module method with an application
 * already in hand.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.syncback.SyncbackConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncModule_ProvidesSyncbackConfigurationProviderFactory implements Factory<SyncbackConfigurationProvider> {
  private final SyncModule module;

  private final Provider<VanillaApplication> applicationProvider;

  public SyncModule_ProvidesSyncbackConfigurationProviderFactory(SyncModule module,
      Provider<VanillaApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * No result is kept, so each call resolves the application and constructs a new configuration
   * provider through the module. Reuse, if any, depends on what wraps this factory.
   */
  @Override
  public SyncbackConfigurationProvider get() {
    return Preconditions.checkNotNull(module.providesSyncbackConfigurationProvider(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncModule_ProvidesSyncbackConfigurationProviderFactory create(SyncModule module,
      Provider<VanillaApplication> applicationProvider) {
    return new SyncModule_ProvidesSyncbackConfigurationProviderFactory(module, applicationProvider);
  }

  /**
   * The caller passes the module and the application directly. Only the returned configuration
   * provider is checked for null, not the application argument.
   */
  public static SyncbackConfigurationProvider proxyProvidesSyncbackConfigurationProvider(
      SyncModule instance, VanillaApplication application) {
    return Preconditions.checkNotNull(instance.providesSyncbackConfigurationProvider(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

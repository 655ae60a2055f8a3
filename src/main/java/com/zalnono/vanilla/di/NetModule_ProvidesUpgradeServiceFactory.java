/*
 * Connects NetModule's UpgradeService method to Dagger's Factory interface. State is the module
 * and a provider of RetrofitHttpManager. get() resolves the manager, lets the module build the
 * service and refuses null. A static create method and a proxy method taking a ready manager
 * complete it.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.net.UpgradeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesUpgradeServiceFactory implements Factory<UpgradeService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesUpgradeServiceFactory(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  /**
   * There is no caching: the provider is queried and providesUpgradeService called on every
   * invocation of get().
   */
  @Override
  public UpgradeService get() {
    return Preconditions.checkNotNull(module.providesUpgradeService(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesUpgradeServiceFactory create(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesUpgradeServiceFactory(module, retrofitHttpManagerProvider);
  }

  /**
   * The caller provides module and manager directly. The returned service passes through the same
   * null check as in get().
   */
  public static UpgradeService proxyProvidesUpgradeService(NetModule instance,
      RetrofitHttpManager retrofitHttpManager) {
    return Preconditions.checkNotNull(instance.providesUpgradeService(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

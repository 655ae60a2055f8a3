/*
 * Adapts NetModule's AdService method to Dagger's Factory interface. It keeps the module and a
 * provider of RetrofitHttpManager, and get() resolves the manager and asks the module for the
 * service. The static create method builds the factory, and the proxy method calls the module with
 * a manager already in hand.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.net.AdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesAdsServiceFactory implements Factory<AdService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesAdsServiceFactory(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  /**
   * Every call fetches the manager from its provider and runs providesAdsService again. A null
   * service ends in a NullPointerException with the message shown.
   */
  @Override
  public AdService get() {
    return Preconditions.checkNotNull(module.providesAdsService(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesAdsServiceFactory create(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesAdsServiceFactory(module, retrofitHttpManagerProvider);
  }

  /**
   * This has no provider involved: the given manager goes straight to the module method, and the
   * returned service is still null-checked.
   */
  public static AdService proxyProvidesAdsService(NetModule instance,
      RetrofitHttpManager retrofitHttpManager) {
    return Preconditions.checkNotNull(instance.providesAdsService(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

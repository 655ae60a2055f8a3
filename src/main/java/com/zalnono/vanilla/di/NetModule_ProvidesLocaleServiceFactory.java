/*
 * Bridges NetModule's LocaleService method to Dagger's Factory interface. The module and a
 * RetrofitHttpManager provider are stored at construction. get() resolves the manager, obtains the
 * service from the module and rejects null. create builds the factory statically, and the proxy
 * method serves callers holding a manager.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.net.LocaleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesLocaleServiceFactory implements Factory<LocaleService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesLocaleServiceFactory(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  /**
   * Each call performs a fresh provider lookup and module call, because this class keeps no
   * instance of the service.
   */
  @Override
  public LocaleService get() {
    return Preconditions.checkNotNull(module.providesLocaleService(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesLocaleServiceFactory create(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesLocaleServiceFactory(module, retrofitHttpManagerProvider);
  }

  /**
   * No provider is involved here: the manager argument is used as given, and the module's result
   * must be non-null or a NullPointerException follows.
   */
  public static LocaleService proxyProvidesLocaleService(NetModule instance,
      RetrofitHttpManager retrofitHttpManager) {
    return Preconditions.checkNotNull(instance.providesLocaleService(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Presents NetModule's SearchService method as a Dagger Factory. The module and a
 * RetrofitHttpManager provider are its only state. get() resolves the manager, has the module
 * create the service and throws on a null result. Static create and proxy methods are alternate
 * entry points, the proxy taking the manager itself.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.net.SearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesSearchServiceFactory implements Factory<SearchService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesSearchServiceFactory(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  /**
   * This is called anew for every request. The provider is consulted and providesSearchService
   * runs again, since nothing is cached in this class.
   */
  @Override
  public SearchService get() {
    return Preconditions.checkNotNull(module.providesSearchService(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesSearchServiceFactory create(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesSearchServiceFactory(module, retrofitHttpManagerProvider);
  }

  /**
   * The module and manager come straight from the caller. The same non-null rule applies to the
   * service returned.
   */
  public static SearchService proxyProvidesSearchService(NetModule instance,
      RetrofitHttpManager retrofitHttpManager) {
    return Preconditions.checkNotNull(instance.providesSearchService(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes NetModule's FavouritesService method through Dagger's Factory interface. It holds the
 * module and a provider of RetrofitHttpManager. get() obtains the manager, lets the module create
 * the service and throws if that comes back null. A static create method and a static proxy
 * method, which takes a manager directly, round it out.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.net.FavouritesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesFavouritesServiceFactory implements Factory<FavouritesService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesFavouritesServiceFactory(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  /**
   * Nothing is remembered between calls: the provider is asked and providesFavouritesService runs
   * each time this is called.
   */
  @Override
  public FavouritesService get() {
    return Preconditions.checkNotNull(module.providesFavouritesService(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesFavouritesServiceFactory create(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesFavouritesServiceFactory(module, retrofitHttpManagerProvider);
  }

  /**
   * This is for callers that already hold a manager. The module is called directly, and a null
   * result still raises a NullPointerException.
   */
  public static FavouritesService proxyProvidesFavouritesService(NetModule instance,
      RetrofitHttpManager retrofitHttpManager) {
    return Preconditions.checkNotNull(instance.providesFavouritesService(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

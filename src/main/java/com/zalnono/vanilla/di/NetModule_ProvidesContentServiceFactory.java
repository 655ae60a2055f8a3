/*
 * Turns NetModule's ContentService method into a Dagger Factory. The factory stores the module and
 * a RetrofitHttpManager provider; get() resolves the manager, calls the module and refuses a null
 * result. Static create and proxy methods give the same behaviour as entry points, the proxy
 * taking a manager directly.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.net.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesContentServiceFactory implements Factory<ContentService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesContentServiceFactory(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  /**
   * No result is kept between calls; each get() triggers a new provider lookup and a new
   * createService call through the module.
   */
  @Override
  public ContentService get() {
    return Preconditions.checkNotNull(module.providesContentService(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesContentServiceFactory create(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesContentServiceFactory(module, retrofitHttpManagerProvider);
  }

  /**
   * The caller supplies the module and manager. A null service from the module still throws rather
   * than being returned.
   */
  public static ContentService proxyProvidesContentService(NetModule instance,
      RetrofitHttpManager retrofitHttpManager) {
    return Preconditions.checkNotNull(instance.providesContentService(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

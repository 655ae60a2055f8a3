/*
 * Makes NetModule's SessionService method usable as a Dagger Factory. It keeps the module plus a
 * RetrofitHttpManager provider. get() resolves the manager, asks the module for the service and
 * fails on null. A static create method and a proxy method that accepts a manager directly provide
 * the other ways in.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.net.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesSessionServiceFactory implements Factory<SessionService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesSessionServiceFactory(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  /**
   * No service instance is held: each call re-resolves the manager and re-runs the module method,
   * and any sharing must come from outside this class.
   */
  @Override
  public SessionService get() {
    return Preconditions.checkNotNull(module.providesSessionService(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesSessionServiceFactory create(NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesSessionServiceFactory(module, retrofitHttpManagerProvider);
  }

  /**
   * This skips the provider and passes the given manager to the module. A null return throws
   * instead of reaching the caller.
   */
  public static SessionService proxyProvidesSessionService(NetModule instance,
      RetrofitHttpManager retrofitHttpManager) {
    return Preconditions.checkNotNull(instance.providesSessionService(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

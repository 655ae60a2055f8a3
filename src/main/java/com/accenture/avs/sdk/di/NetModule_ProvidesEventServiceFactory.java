/*
 * Supplies EventService by resolving RetrofitHttpManager and calling
 * NetModule.providesEventService, which asks that manager to create the service. Each get()
 * resolves the provider and calls the module again, holding no result itself. The static proxy
 * accepts an already resolved RetrofitHttpManager. Both paths throw NullPointerException with a
 * fixed message when the module returns null.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.api.EventService;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesEventServiceFactory implements Factory<EventService> {
  private final NetModule module;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public NetModule_ProvidesEventServiceFactory(
      NetModule module, Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  @Override
  public EventService get() {
    // The provider is resolved first; if it throws, createService is never invoked.
    return Preconditions.checkNotNull(
        module.providesEventService(retrofitHttpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesEventServiceFactory create(
      NetModule module, Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
    return new NetModule_ProvidesEventServiceFactory(module, retrofitHttpManagerProvider);
  }

  public static EventService proxyProvidesEventService(
      NetModule instance, RetrofitHttpManager retrofitHttpManager) {
    // Bypasses the provider; the caller is responsible for supplying the RetrofitHttpManager
    // instance.
    return Preconditions.checkNotNull(
        instance.providesEventService(retrofitHttpManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

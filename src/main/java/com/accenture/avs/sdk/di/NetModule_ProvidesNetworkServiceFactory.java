/*
 * Supplies NetworkService by resolving AvsAppApi and calling NetModule.providesNetworkService,
 * which builds a NetworkServiceImpl from the app context. Each get() repeats the resolution and
 * the module call without caching. The static proxy takes an AvsAppApi directly. A null module
 * result throws NullPointerException on both paths.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.NetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesNetworkServiceFactory implements Factory<NetworkService> {
  private final NetModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  public NetModule_ProvidesNetworkServiceFactory(
      NetModule module, Provider<AvsAppApi> avsAppApiProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
  }

  @Override
  public NetworkService get() {
    // AvsAppApi is resolved on every call, before the module method runs.
    return Preconditions.checkNotNull(
        module.providesNetworkService(avsAppApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesNetworkServiceFactory create(
      NetModule module, Provider<AvsAppApi> avsAppApiProvider) {
    return new NetModule_ProvidesNetworkServiceFactory(module, avsAppApiProvider);
  }

  public static NetworkService proxyProvidesNetworkService(
      NetModule instance, AvsAppApi avsAppApi) {
    // No provider is involved; the given AvsAppApi goes straight to the module.
    return Preconditions.checkNotNull(
        instance.providesNetworkService(avsAppApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

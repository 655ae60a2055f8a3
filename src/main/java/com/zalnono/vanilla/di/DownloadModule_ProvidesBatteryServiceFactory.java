/*
 * Supplies the battery service by asking its single provider for an AvsAppApi and passing it to
 * providesBatteryService, throwing if the module returns null. The static proxy does the same with
 * an AvsAppApi the caller already has.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.player.download.BatteryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesBatteryServiceFactory implements Factory<BatteryService> {
  private final DownloadModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  public DownloadModule_ProvidesBatteryServiceFactory(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
  }

  @Override
  public BatteryService get() {
    // Nothing is cached, so each call creates a new BatteryServiceImpl unless scoped access wraps
    // this factory.
    return Preconditions.checkNotNull(
        module.providesBatteryService(avsAppApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesBatteryServiceFactory create(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider) {
    return new DownloadModule_ProvidesBatteryServiceFactory(module, avsAppApiProvider);
  }

  public static BatteryService proxyProvidesBatteryService(DownloadModule instance,
      AvsAppApi avsAppApi) {
    return Preconditions.checkNotNull(
        instance.providesBatteryService(avsAppApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}

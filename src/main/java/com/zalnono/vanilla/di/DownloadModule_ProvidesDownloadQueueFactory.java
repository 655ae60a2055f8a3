/*
 * Supplies a DownloadQueue built by the module's providesDownloadQueue from three resolved inputs:
 * the app API, a NetworkService and a BatteryService. Providers are stored at construction and
 * resolved only in get(), which repeats the resolution and the module call each time it runs. A
 * null result from the module throws a NullPointerException instead of being returned.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.player.download.BatteryService;
import com.accenture.avs.sdk.player.download.DownloadQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesDownloadQueueFactory implements Factory<DownloadQueue> {
  private final DownloadModule module;

  private final Provider<AvsAppApi> applicationProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<BatteryService> batteryServiceProvider;

  public DownloadModule_ProvidesDownloadQueueFactory(DownloadModule module,
      Provider<AvsAppApi> applicationProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<BatteryService> batteryServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.batteryServiceProvider = batteryServiceProvider;
  }

  @Override
  public DownloadQueue get() {
    // All three providers must return before providesDownloadQueue runs; if one throws, the module
    // is never asked.
    return Preconditions.checkNotNull(module.providesDownloadQueue(applicationProvider.get(), networkServiceProvider.get(), batteryServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesDownloadQueueFactory create(DownloadModule module,
      Provider<AvsAppApi> applicationProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<BatteryService> batteryServiceProvider) {
    return new DownloadModule_ProvidesDownloadQueueFactory(module, applicationProvider, networkServiceProvider, batteryServiceProvider);
  }

  public static DownloadQueue proxyProvidesDownloadQueue(DownloadModule instance,
      AvsAppApi application, NetworkService networkService,
      BatteryService batteryService) {
    // For callers already holding the three inputs; the non-null check matches get().
    return Preconditions.checkNotNull(instance.providesDownloadQueue(application, networkService, batteryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}

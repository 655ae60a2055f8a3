/*
 * Builds a DownloadManager on demand by resolving six dependency providers and passing the results
 * to the module's providesDownloadManager method. The constructor and the static create only store
 * the providers, so nothing is resolved until get() runs. Each get() call resolves every provider
 * again and asks the module for a new result, and this class keeps no instance of its own between
 * calls. A null result is rejected by checkNotNull with a NullPointerException carrying the given
 * message, and proxyProvidesDownloadManager applies the same check for callers that already hold
 * all six dependencies.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.player.download.BatteryService;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.accenture.avs.sdk.player.download.DownloadQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesDownloadManagerFactory implements Factory<DownloadManager> {
  /**
   * Module whose providesDownloadManager does the actual construction; get() and the static proxy
   * both route through it.
   */
  private final DownloadModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  private final Provider<IMediaSettingsProvider> settingsProvider;

  private final Provider<DownloadQueue> downloadQueueProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<BatteryService> batteryServiceProvider;

  public DownloadModule_ProvidesDownloadManagerFactory(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<IMediaSettingsProvider> settingsProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<BatteryService> batteryServiceProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
    this.settingsProvider = settingsProvider;
    this.downloadQueueProvider = downloadQueueProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.batteryServiceProvider = batteryServiceProvider;
  }

  @Override
  public DownloadManager get() {
    // Providers are called left to right in parameter order, so if one throws, the later ones are
    // never asked and the module method is not reached. Whether this DownloadQueue is the same
    // object the other factories receive depends on the provider passed in, not on this class.
    return Preconditions.checkNotNull(module.providesDownloadManager(avsAppApiProvider.get(), settingsProvider.get(), downloadQueueProvider.get(), netpolUseCaseProvider.get(), networkServiceProvider.get(), batteryServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesDownloadManagerFactory create(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<IMediaSettingsProvider> settingsProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<BatteryService> batteryServiceProvider) {
    // Equivalent to the constructor; no provider is resolved here.
    return new DownloadModule_ProvidesDownloadManagerFactory(module, avsAppApiProvider, settingsProvider, downloadQueueProvider, netpolUseCaseProvider, networkServiceProvider, batteryServiceProvider);
  }

  public static DownloadManager proxyProvidesDownloadManager(DownloadModule instance,
      AvsAppApi avsAppApi, IMediaSettingsProvider settingsProvider,
      DownloadQueue downloadQueue, NetpolUseCase netpolUseCase, NetworkService networkService,
      BatteryService batteryService) {
    // Bypasses the providers: the caller supplies resolved arguments, and a null result from the
    // module still throws.
    return Preconditions.checkNotNull(instance.providesDownloadManager(avsAppApi, settingsProvider, downloadQueue, netpolUseCase, networkService, batteryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}

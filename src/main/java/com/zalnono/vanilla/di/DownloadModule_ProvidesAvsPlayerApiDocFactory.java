/*
 * Supplies the Orca player by calling providesAvsPlayerApiDoc with values drawn from seven
 * providers plus the module instance. It has the same shape as the Bitmovin factory without the
 * session and user providers. get() resolves every provider on each call and null-checks the
 * result, and the static proxy makes the same call with ready arguments.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesAvsPlayerApiDocFactory implements Factory<AVSPlayerApiDoc> {
  private final DownloadModule module;

  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<IMediaSettingsProvider> settingsProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  private final Provider<BitrateManager> bitrateManagerProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<NetworkService> networkServiceProvider;

  /**
   * Constructor parameters are assigned to fields by name, so only the call in create() depends on
   * their order; no provider is called here.
   */
  public DownloadModule_ProvidesAvsPlayerApiDocFactory(DownloadModule module,
      Provider<VanillaApplication> applicationProvider,
      Provider<IMediaSettingsProvider> settingsProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.bitrateManagerProvider = bitrateManagerProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public AVSPlayerApiDoc get() {
    // A fresh player is built on every call because nothing is cached here. The checkNotNull
    // wrapper turns a null from the module method into a NullPointerException carrying the message
    // shown.
    return Preconditions.checkNotNull(
        module.providesAvsPlayerApiDoc(applicationProvider.get(), settingsProvider.get(), loggingManagerProvider.get(), eventUseCaseProvider.get(), bitrateManagerProvider.get(), netpolUseCaseProvider.get(), networkServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path, with the same arguments in the same order as the constructor.
   */
  public static DownloadModule_ProvidesAvsPlayerApiDocFactory create(DownloadModule module,
      Provider<VanillaApplication> applicationProvider,
      Provider<IMediaSettingsProvider> settingsProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new DownloadModule_ProvidesAvsPlayerApiDocFactory(module, applicationProvider, settingsProvider, loggingManagerProvider, eventUseCaseProvider, bitrateManagerProvider, netpolUseCaseProvider, networkServiceProvider);
  }

  public static AVSPlayerApiDoc proxyProvidesAvsPlayerApiDoc(DownloadModule instance,
      VanillaApplication application, IMediaSettingsProvider dataProvider,
      LoggingManager loggingManager, EventUseCase eventUseCase, BitrateManager streamingBitrateProvider,
      NetpolUseCase useCase, NetworkService networkService) {
    // The parameter named useCase is the NetpolUseCase; it goes in the sixth slot, just before the
    // network service, as the module method expects.
    return Preconditions.checkNotNull(
        instance.providesAvsPlayerApiDoc(application, dataProvider, loggingManager, eventUseCase, streamingBitrateProvider, useCase, networkService), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Assembles a NetpolUseCase from eight resolved inputs via the module's providesNetpolUseCase.
 * Those inputs are the app API, a LocalBroadcastManager, the IMediaSettingsProvider, events, the
 * DownloadQueue, network, preferences and an EnvironmentsManager. Two of those types,
 * IMediaSettingsProvider and DownloadQueue, are produced by sibling factories in this package. The
 * NetpolUseCase built here is the type that the DownloadManager and NetpolPackBalanceUseCase
 * factories request from their own providers. Providers are only stored at construction. Each
 * get() resolves all eight again and calls the module anew, and a null result throws a
 * NullPointerException.
 */
package com.zalnono.vanilla.di;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesNetpolUseCaseFactory implements Factory<NetpolUseCase> {
  private final DownloadModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  /**
   * Resolved at get() time like the others; this class never keeps the broadcast manager beyond
   * the module call.
   */
  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  private final Provider<IMediaSettingsProvider> settingsProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  private final Provider<DownloadQueue> downloadQueueProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Last of the eight inputs, so its provider is called only after the seven before it have
   * returned without throwing.
   */
  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  public DownloadModule_ProvidesNetpolUseCaseFactory(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<IMediaSettingsProvider> settingsProvider,
      Provider<EventUseCase> eventUseCaseProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.settingsProvider = settingsProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.downloadQueueProvider = downloadQueueProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.environmentsManagerProvider = environmentsManagerProvider;
  }

  @Override
  public NetpolUseCase get() {
    // Eight provider calls run in parameter order before providesNetpolUseCase. A failure in, for
    // example, the fifth (downloadQueueProvider) leaves the last three uncalled and no use case
    // built.
    return Preconditions.checkNotNull(module.providesNetpolUseCase(avsAppApiProvider.get(), broadcastManagerProvider.get(), settingsProvider.get(), eventUseCaseProvider.get(), downloadQueueProvider.get(), networkServiceProvider.get(), preferencesManagerProvider.get(), environmentsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesNetpolUseCaseFactory create(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<IMediaSettingsProvider> settingsProvider,
      Provider<EventUseCase> eventUseCaseProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    // Stores the eight providers without resolving any of them.
    return new DownloadModule_ProvidesNetpolUseCaseFactory(module, avsAppApiProvider, broadcastManagerProvider, settingsProvider, eventUseCaseProvider, downloadQueueProvider, networkServiceProvider, preferencesManagerProvider, environmentsManagerProvider);
  }

  public static NetpolUseCase proxyProvidesNetpolUseCase(DownloadModule instance, AvsAppApi avsAppApi,
      LocalBroadcastManager broadcastManager, IMediaSettingsProvider settingsProvider,
      EventUseCase eventUseCase, DownloadQueue downloadQueue, NetworkService networkService,
      PreferencesManager preferencesManager, EnvironmentsManager environmentsManager
      ) {
    // Direct path for callers holding all eight dependencies; a null result still throws.
    return Preconditions.checkNotNull(instance.providesNetpolUseCase(avsAppApi, broadcastManager, settingsProvider, eventUseCase, downloadQueue, networkService, preferencesManager, environmentsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

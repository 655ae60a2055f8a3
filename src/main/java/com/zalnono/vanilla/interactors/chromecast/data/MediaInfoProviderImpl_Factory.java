/*
 * Supplies MediaInfoProviderImpl to Dagger by pulling each constructor dependency from its
 * Provider at the moment an instance is requested. The instance method get and the static
 * newMediaInfoProviderImpl both end in the same constructor; the static one takes ready
 * dependencies instead of providers.
 */
package com.zalnono.vanilla.interactors.chromecast.data;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than dependencies, so nothing is resolved until get() runs.
 */
public final class MediaInfoProviderImpl_Factory implements Factory<MediaInfoProviderImpl> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<IMediaSettingsProvider> mediaSettingsProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  public MediaInfoProviderImpl_Factory(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<AdUseCase> adUseCaseProvider) {
    this.configManagerProvider = configManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.mediaSettingsProvider = mediaSettingsProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.adUseCaseProvider = adUseCaseProvider;
  }

  /**
   * This class caches nothing, so every call constructs a separate MediaInfoProviderImpl with
   * freshly requested dependencies and its own cp id and ad state.
   */
  @Override
  public MediaInfoProviderImpl get() {
    return new MediaInfoProviderImpl(
        configManagerProvider.get(),
        preferencesProvider.get(),
        mediaSettingsProvider.get(),
        requestFactoryProvider.get(),
        adUseCaseProvider.get());
  }

  /**
   * Static entry point that matches the constructor; the argument order must match the
   * constructor's.
   */
  public static MediaInfoProviderImpl_Factory create(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<AdUseCase> adUseCaseProvider) {
    return new MediaInfoProviderImpl_Factory(configManagerProvider, preferencesProvider,
        mediaSettingsProvider, requestFactoryProvider, adUseCaseProvider);
  }

  /**
   * Builds directly from ready dependencies, bypassing the providers entirely.
   */
  public static MediaInfoProviderImpl newMediaInfoProviderImpl(ConfigManager configManager,
      PreferencesManager preferences, IMediaSettingsProvider mediaSettingsProvider,
      RequestFactory requestFactory, AdUseCase adUseCase) {
    return new MediaInfoProviderImpl(configManager, preferences, mediaSettingsProvider,
        requestFactory, adUseCase);
  }
}

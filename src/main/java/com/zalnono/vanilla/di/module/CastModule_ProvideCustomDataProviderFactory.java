/*
 * Builds a MediaInfoProvider from a ConfigManager, a PreferencesManager and an
 * IMediaSettingsProvider through the static CastModule.provideCustomDataProvider. The instance get
 * pulls each input from its provider in that order, while the static proxy takes them directly.
 * Neither route keeps the result. Both throw NullPointerException if the module method returns
 * null.
 */
package com.zalnono.vanilla.di.module;

import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.chromecast.data.MediaInfoProvider;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastModule_ProvideCustomDataProviderFactory implements Factory<MediaInfoProvider> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Source of the media settings, the third and last argument to the module method.
   */
  private final Provider<IMediaSettingsProvider> mediaSettingsProvider;

  public CastModule_ProvideCustomDataProviderFactory(Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider) {
    this.configManagerProvider = configManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.mediaSettingsProvider = mediaSettingsProvider;
  }

  /**
   * All three providers are queried on every call, so whether inputs are fresh or shared depends
   * on their own bindings.
   */
  @Override
  public MediaInfoProvider get() {
    return Preconditions.checkNotNull(CastModule.provideCustomDataProvider(configManagerProvider.get(), preferencesManagerProvider.get(), mediaSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the three providers; nothing is resolved until get runs.
   */
  public static CastModule_ProvideCustomDataProviderFactory create(
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider) {
    return new CastModule_ProvideCustomDataProviderFactory(configManagerProvider, preferencesManagerProvider, mediaSettingsProvider);
  }

  public static MediaInfoProvider proxyProvideCustomDataProvider(ConfigManager configManager,
      PreferencesManager preferencesManager, IMediaSettingsProvider mediaSettingsProvider) {
    return Preconditions.checkNotNull(CastModule.provideCustomDataProvider(configManager, preferencesManager, mediaSettingsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

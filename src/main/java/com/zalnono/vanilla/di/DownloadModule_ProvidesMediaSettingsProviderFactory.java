/*
 * Creates an IMediaSettingsProvider, the same type the DownloadManager and NetpolUseCase factories
 * take as input, by passing six resolved inputs to the module's providesMediaSettingsProvider.
 * Those inputs are the app API, ConfigManager, PreferencesManager, UserBO, BitrateManager and
 * FeatureTogglesUseCase. The constructor or create only stores the providers. Each get() resolves
 * all six afresh and calls the module again. A null from the module fails with a
 * NullPointerException, and proxyProvidesMediaSettingsProvider applies that rule to directly
 * supplied arguments.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesMediaSettingsProviderFactory implements Factory<IMediaSettingsProvider> {
  private final DownloadModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Resolved on every get(), so the settings provider is built with whatever UserBO the supplied
   * provider returns at that moment.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<BitrateManager> bitrateManagerProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  public DownloadModule_ProvidesMediaSettingsProviderFactory(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<UserBO> userBOProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
    this.configManagerProvider = configManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.userBOProvider = userBOProvider;
    this.bitrateManagerProvider = bitrateManagerProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
  }

  @Override
  public IMediaSettingsProvider get() {
    // Order of provider calls follows the module parameters: app API, config, preferences, user,
    // bitrate, toggles. The first provider that throws prevents the rest and the module call.
    return Preconditions.checkNotNull(module.providesMediaSettingsProvider(avsAppApiProvider.get(), configManagerProvider.get(), preferencesManagerProvider.get(), userBOProvider.get(), bitrateManagerProvider.get(), featureTogglesUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesMediaSettingsProviderFactory create(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<UserBO> userBOProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    // Static shorthand for the constructor; nothing is resolved here.
    return new DownloadModule_ProvidesMediaSettingsProviderFactory(module, avsAppApiProvider, configManagerProvider, preferencesManagerProvider, userBOProvider, bitrateManagerProvider, featureTogglesUseCaseProvider);
  }

  public static IMediaSettingsProvider proxyProvidesMediaSettingsProvider(DownloadModule instance,
      AvsAppApi avsAppApi, ConfigManager configManager,
      PreferencesManager preferencesManager, UserBO userBO, BitrateManager bitrateManager,
      FeatureTogglesUseCase featureTogglesUseCase) {
    // Skips the providers entirely but still refuses a null result from the module.
    return Preconditions.checkNotNull(instance.providesMediaSettingsProvider(avsAppApi, configManager, preferencesManager, userBO, bitrateManager, featureTogglesUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}

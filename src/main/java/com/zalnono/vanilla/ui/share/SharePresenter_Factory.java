/*
 * Creates SharePresenter instances for Dagger from two providers, a ConfigManager and a
 * FeatureTogglesUseCase. A caller either builds a Factory through create and calls get, or passes
 * ready values to newSharePresenter.
 */
package com.zalnono.vanilla.ui.share;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePresenter_Factory implements Factory<SharePresenter> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  public SharePresenter_Factory(
      Provider<ConfigManager> configManagerProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    this.configManagerProvider = configManagerProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
  }

  @Override
  public SharePresenter get() {
    // Asks each provider for a value on every call and passes the values in constructor order, so
    // every get builds a new SharePresenter.
    return new SharePresenter(configManagerProvider.get(), featureTogglesUseCaseProvider.get());
  }

  public static SharePresenter_Factory create(
      Provider<ConfigManager> configManagerProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    return new SharePresenter_Factory(configManagerProvider, featureTogglesUseCaseProvider);
  }

  /**
   * Builds a presenter from values already in hand, without going through any provider.
   */
  public static SharePresenter newSharePresenter(
      ConfigManager configManager, FeatureTogglesUseCase featureTogglesUseCase) {
    return new SharePresenter(configManager, featureTogglesUseCase);
  }
}

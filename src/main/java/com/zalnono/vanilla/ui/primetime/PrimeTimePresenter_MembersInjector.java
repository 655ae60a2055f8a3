/*
 * Sets the presenter's two injected fields from providers. create() builds an injector from both
 * providers, and injectMembers asks each provider for a value and assigns it through the static
 * setters. Those setters work only because the target fields are package-visible.
 */
package com.zalnono.vanilla.ui.primetime;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrimeTimePresenter_MembersInjector implements MembersInjector<PrimeTimePresenter> {
  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public PrimeTimePresenter_MembersInjector(
      Provider<MediaManager> mediaManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.mediaManagerProvider = mediaManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<PrimeTimePresenter> create(
      Provider<MediaManager> mediaManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new PrimeTimePresenter_MembersInjector(mediaManagerProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(PrimeTimePresenter instance) {
    // Each call asks the provider anew, so whether two presenters share one manager depends on how
    // the provider is scoped.
    injectMediaManager(instance, mediaManagerProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  public static void injectMediaManager(PrimeTimePresenter instance, MediaManager mediaManager) {
    instance.mediaManager = mediaManager;
  }

  public static void injectConfigManager(PrimeTimePresenter instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }
}

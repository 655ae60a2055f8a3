/*
 * Dagger member injector that sets PrimeTimeBundleMessage.configManager from a Provider. create
 * wraps the provider; injectMembers calls provider.get() on each injection and hands the value to
 * the static injectConfigManager, which writes the package-private field directly.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.net.ConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrimeTimeBundleMessage_MembersInjector
    implements MembersInjector<PrimeTimeBundleMessage> {
  private final Provider<ConfigManager> configManagerProvider;

  public PrimeTimeBundleMessage_MembersInjector(
      Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<PrimeTimeBundleMessage> create(
      Provider<ConfigManager> configManagerProvider) {
    return new PrimeTimeBundleMessage_MembersInjector(configManagerProvider);
  }

  @Override
  public void injectMembers(PrimeTimeBundleMessage instance) {
    injectConfigManager(instance, configManagerProvider.get());
  }

  public static void injectConfigManager(
      PrimeTimeBundleMessage instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }
}

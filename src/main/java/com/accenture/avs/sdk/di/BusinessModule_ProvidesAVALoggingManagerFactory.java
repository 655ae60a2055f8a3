/*
 * Builds AVALoggingManager by taking a ConfigManager from its provider and passing it to
 * BusinessModule.providesAVALoggingManager, and refuses a null result.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.net.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesAVALoggingManagerFactory implements Factory<AVALoggingManager> {
  private final BusinessModule module;

  private final Provider<ConfigManager> configManagerProvider;

  public BusinessModule_ProvidesAVALoggingManagerFactory(
      BusinessModule module, Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * Each call asks the provider again and calls the module method again, so this factory caches
   * nothing itself. checkNotNull turns a null return into a NullPointerException carrying the
   * message below.
   */
  @Override
  public AVALoggingManager get() {
    return Preconditions.checkNotNull(
        module.providesAVALoggingManager(configManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BusinessModule_ProvidesAVALoggingManagerFactory create(
      BusinessModule module, Provider<ConfigManager> configManagerProvider) {
    return new BusinessModule_ProvidesAVALoggingManagerFactory(module, configManagerProvider);
  }

  /**
   * Does the same build and null check as get(), but with a ConfigManager the caller already
   * holds, so the provider is bypassed.
   */
  public static AVALoggingManager proxyProvidesAVALoggingManager(
      BusinessModule instance, ConfigManager configManager) {
    return Preconditions.checkNotNull(
        instance.providesAVALoggingManager(configManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

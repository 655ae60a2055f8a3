/*
 * Supplies BitrateManager instances to the Dagger graph. The application and the preferences
 * manager are read from their providers and passed to BitrateModule.provideBitrateManager. get()
 * resolves both dependencies again on every call, so any single-instance caching comes from
 * whatever wraps this factory, not from the factory itself. Both get() and the static proxy reject
 * a null result with a NullPointerException that carries the given message.
 */
package com.zalnono.vanilla.di.module;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BitrateModule_ProvideBitrateManagerFactory implements Factory<BitrateManager> {
  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public BitrateModule_ProvideBitrateManagerFactory(
      Provider<VanillaApplication> applicationProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public BitrateManager get() {
    return Preconditions.checkNotNull(
        BitrateModule.provideBitrateManager(
            applicationProvider.get(), preferencesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the two providers; neither is queried until get() runs.
   */
  public static BitrateModule_ProvideBitrateManagerFactory create(
      Provider<VanillaApplication> applicationProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new BitrateModule_ProvideBitrateManagerFactory(
        applicationProvider, preferencesManagerProvider);
  }

  /**
   * Builds the manager from instances the caller already has, bypassing the providers, with the
   * same null check as get().
   */
  public static BitrateManager proxyProvideBitrateManager(
      VanillaApplication application, PreferencesManager preferencesManager) {
    return Preconditions.checkNotNull(
        BitrateModule.provideBitrateManager(application, preferencesManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

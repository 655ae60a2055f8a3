/*
 * Exposes BaseContextModule.providesPreferencesManager to Dagger as a Factory, so the component
 * can request the PreferencesManager through get().
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseContextModule_ProvidesPreferencesManagerFactory implements Factory<PreferencesManager> {
  private final BaseContextModule module;

  public BaseContextModule_ProvidesPreferencesManagerFactory(BaseContextModule module) {
    this.module = module;
  }

  @Override
  public PreferencesManager get() {
    // Returns the PreferencesManager that was given to BaseContextModule's constructor. If that
    // was null, this throws NullPointerException on the first request instead of injecting null.
    return Preconditions.checkNotNull(module.providesPreferencesManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseContextModule_ProvidesPreferencesManagerFactory create(BaseContextModule module) {
    return new BaseContextModule_ProvidesPreferencesManagerFactory(module);
  }

  /**
   * Reads the preferences manager directly from the given module instance. It skips the factory
   * object but applies the same null check.
   */
  public static PreferencesManager proxyProvidesPreferencesManager(BaseContextModule instance) {
    return Preconditions.checkNotNull(instance.providesPreferencesManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

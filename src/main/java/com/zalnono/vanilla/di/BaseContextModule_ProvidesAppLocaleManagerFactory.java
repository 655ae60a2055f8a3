/*
 * Exposes BaseContextModule.providesAppLocaleManager to Dagger as a Factory, so the component can
 * request the AppLanguageManager through get().
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.interactors.locale.AppLanguageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseContextModule_ProvidesAppLocaleManagerFactory implements Factory<AppLanguageManager> {
  private final BaseContextModule module;

  public BaseContextModule_ProvidesAppLocaleManagerFactory(BaseContextModule module) {
    this.module = module;
  }

  @Override
  public AppLanguageManager get() {
    // Returns the AppLanguageManager that was given to BaseContextModule's constructor. If that
    // was null, this throws NullPointerException on the first request instead of injecting null.
    return Preconditions.checkNotNull(module.providesAppLocaleManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseContextModule_ProvidesAppLocaleManagerFactory create(BaseContextModule module) {
    return new BaseContextModule_ProvidesAppLocaleManagerFactory(module);
  }

  /**
   * Reads the language manager directly from the given module instance. It skips the factory
   * object but applies the same null check.
   */
  public static AppLanguageManager proxyProvidesAppLocaleManager(BaseContextModule instance) {
    return Preconditions.checkNotNull(instance.providesAppLocaleManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

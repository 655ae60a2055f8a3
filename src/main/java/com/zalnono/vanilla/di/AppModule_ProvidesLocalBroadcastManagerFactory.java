/*
 * Exposes AppModule.providesLocalBroadcastManager to Dagger as a Factory, so the component can
 * request the broadcast manager through get().
 */
package com.zalnono.vanilla.di;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AppModule module;

  public AppModule_ProvidesLocalBroadcastManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalBroadcastManager get() {
    // The factory holds no cached value; each call goes back to the module. If the module returned
    // null, this throws NullPointerException rather than injecting null.
    return Preconditions.checkNotNull(module.providesLocalBroadcastManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesLocalBroadcastManagerFactory create(AppModule module) {
    return new AppModule_ProvidesLocalBroadcastManagerFactory(module);
  }

  /**
   * Calls the module method directly on the given instance, without a factory object, and applies
   * the same null check.
   */
  public static LocalBroadcastManager proxyProvidesLocalBroadcastManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesLocalBroadcastManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies MediaManager by resolving AvsAppApi from its provider and passing it to
 * MediaModule.providesMediaManager. This class caches nothing, so every get() repeats the module
 * call. The static proxy performs the same call with an AvsAppApi already in hand. Both paths
 * throw NullPointerException if the module returns null.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.MediaManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvidesMediaManagerFactory implements Factory<MediaManager> {
  private final MediaModule module;

  /**
   * Resolved only inside get(), so AvsAppApi need not be available when this factory is created.
   */
  private final Provider<AvsAppApi> appApiProvider;

  public MediaModule_ProvidesMediaManagerFactory(
      MediaModule module, Provider<AvsAppApi> appApiProvider) {
    this.module = module;
    this.appApiProvider = appApiProvider;
  }

  @Override
  public MediaManager get() {
    // The provider is called on every get(), before the module method runs.
    return Preconditions.checkNotNull(
        module.providesMediaManager(appApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaModule_ProvidesMediaManagerFactory create(
      MediaModule module, Provider<AvsAppApi> appApiProvider) {
    return new MediaModule_ProvidesMediaManagerFactory(module, appApiProvider);
  }

  public static MediaManager proxyProvidesMediaManager(MediaModule instance, AvsAppApi avsAppApi) {
    return Preconditions.checkNotNull(
        instance.providesMediaManager(avsAppApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

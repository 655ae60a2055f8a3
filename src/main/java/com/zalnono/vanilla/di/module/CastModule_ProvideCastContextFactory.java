/*
 * Supplies a CastContextProvider by passing the VanillaApplication to the static
 * CastModule.provideCastContext, so no module instance is held.
 */
package com.zalnono.vanilla.di.module;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.chromecast.CastContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastModule_ProvideCastContextFactory implements Factory<CastContextProvider> {
  private final Provider<VanillaApplication> applicationProvider;

  public CastModule_ProvideCastContextFactory(Provider<VanillaApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call reads the application provider and runs the module method again. A null return
   * throws NullPointerException with the stated message.
   */
  @Override
  public CastContextProvider get() {
    return Preconditions.checkNotNull(CastModule.provideCastContext(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CastModule_ProvideCastContextFactory create(
      Provider<VanillaApplication> applicationProvider) {
    return new CastModule_ProvideCastContextFactory(applicationProvider);
  }

  /**
   * Same construction and null check for a caller that already has the application.
   */
  public static CastContextProvider proxyProvideCastContext(VanillaApplication application) {
    return Preconditions.checkNotNull(CastModule.provideCastContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that builds CastContextProviderImpl, reading the application from its provider on
 * every get call, so each call yields a new instance rather than a shared one.
 */
package com.zalnono.vanilla.interactors.chromecast;

import com.zalnono.vanilla.VanillaApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastContextProviderImpl_Factory implements Factory<CastContextProviderImpl> {
  private final Provider<VanillaApplication> applicationProvider;

  public CastContextProviderImpl_Factory(Provider<VanillaApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CastContextProviderImpl get() {
    return newCastContextProviderImpl(applicationProvider.get());
  }

  public static CastContextProviderImpl_Factory create(
      Provider<VanillaApplication> applicationProvider) {
    return new CastContextProviderImpl_Factory(applicationProvider);
  }

  /**
   * Static entry that builds the class directly, reaching its package-private constructor from the
   * same package without going through a provider.
   */
  public static CastContextProviderImpl newCastContextProviderImpl(VanillaApplication application) {
    return new CastContextProviderImpl(application);
  }
}

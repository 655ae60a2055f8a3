/*
 * Hands out the AvsAppApi stored in a BusinessModule and checks that it is not null on every get()
 * or proxy call.
 */
package com.accenture.avs.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessModule_ProvidesAvsApplicationFactory implements Factory<AvsAppApi> {
  private final BusinessModule module;

  public BusinessModule_ProvidesAvsApplicationFactory(BusinessModule module) {
    this.module = module;
  }

  /**
   * For example, a module built with new BusinessModule(null) makes this throw
   * NullPointerException here, rather than when the module was built.
   */
  @Override
  public AvsAppApi get() {
    return Preconditions.checkNotNull(
        module.providesAvsApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BusinessModule_ProvidesAvsApplicationFactory create(BusinessModule module) {
    return new BusinessModule_ProvidesAvsApplicationFactory(module);
  }

  public static AvsAppApi proxyProvidesAvsApplication(BusinessModule instance) {
    return Preconditions.checkNotNull(
        instance.providesAvsApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

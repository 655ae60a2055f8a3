/*
 * Exposes AppModule.providesVanillaApplication to Dagger as a Factory, so the component can hand
 * out the application object through get().
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.VanillaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesVanillaApplicationFactory implements Factory<VanillaApplication> {
  private final AppModule module;

  public AppModule_ProvidesVanillaApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VanillaApplication get() {
    // Returns the application stored in AppModule. It throws NullPointerException with the message
    // shown only if AppModule was constructed with null.
    return Preconditions.checkNotNull(module.providesVanillaApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesVanillaApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesVanillaApplicationFactory(module);
  }

  /**
   * Reads the application directly from the given module instance, with the same null check and no
   * factory object.
   */
  public static VanillaApplication proxyProvidesVanillaApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesVanillaApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

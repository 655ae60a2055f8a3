/*
 * Adapts AppModule.getSchedulerProvider to Dagger's Factory interface, so the component can obtain
 * the scheduler provider through a uniform get() call.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public AppModule_GetSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Calls the module method on every get() and keeps no result itself, so any sharing comes from
    // the scoping the component applies. A null return throws NullPointerException with the
    // message shown.
    return Preconditions.checkNotNull(module.getSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetSchedulerProviderFactory create(AppModule module) {
    return new AppModule_GetSchedulerProviderFactory(module);
  }

  /**
   * A static path that calls the module method on a given instance without creating a factory. It
   * applies the same null check.
   */
  public static SchedulerProvider proxyGetSchedulerProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.getSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes AppModule.providesScheduledEventsSource to Dagger as a Factory, so the component can
 * obtain the event source through get().
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesScheduledEventsSourceFactory implements Factory<ScheduledEventsSource> {
  private final AppModule module;

  public AppModule_ProvidesScheduledEventsSourceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScheduledEventsSource get() {
    // Each call here runs the module method, which creates a new ScheduledEventsSource.
    // Single-instance behaviour therefore depends on the @AppScope handling around this factory. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(module.providesScheduledEventsSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesScheduledEventsSourceFactory create(AppModule module) {
    return new AppModule_ProvidesScheduledEventsSourceFactory(module);
  }

  /**
   * Static variant for callers that already hold an AppModule. It skips the factory object but
   * keeps the same null check.
   */
  public static ScheduledEventsSource proxyProvidesScheduledEventsSource(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesScheduledEventsSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

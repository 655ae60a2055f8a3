/*
 * Supplies SessionManager by calling NetModule.providesSessionManager, which needs no graph
 * dependencies, so only the module is held and its cookie store is the sole input. get() calls the
 * module each time without caching. The static proxy does the same on a given module instance.
 * Both paths throw NullPointerException if the module returns null.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {
  private final NetModule module;

  public NetModule_ProvidesSessionManagerFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    // No providers are resolved, so the module is the only thing this call depends on.
    return Preconditions.checkNotNull(
        module.providesSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesSessionManagerFactory create(NetModule module) {
    return new NetModule_ProvidesSessionManagerFactory(module);
  }

  public static SessionManager proxyProvidesSessionManager(NetModule instance) {
    return Preconditions.checkNotNull(
        instance.providesSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

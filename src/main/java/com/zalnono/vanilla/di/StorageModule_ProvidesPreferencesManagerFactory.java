/*
 * Produces the PreferencesManager through StorageModule.providesPreferencesManager, feeding it the
 * VanillaApplication and SessionManager taken from their providers. That module method also
 * installs the manager as the session cookie store, so every call of get repeats that side effect.
 * Nothing is cached here; reuse across calls depends on whatever scope wraps this factory.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.SessionManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidesPreferencesManagerFactory implements Factory<PreferencesManager> {
  private final StorageModule module;

  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public StorageModule_ProvidesPreferencesManagerFactory(StorageModule module,
      Provider<VanillaApplication> applicationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Reads the application provider before the session manager provider, then throws
   * NullPointerException rather than return null.
   */
  @Override
  public PreferencesManager get() {
    return Preconditions.checkNotNull(module.providesPreferencesManager(applicationProvider.get(), sessionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_ProvidesPreferencesManagerFactory create(StorageModule module,
      Provider<VanillaApplication> applicationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new StorageModule_ProvidesPreferencesManagerFactory(module, applicationProvider, sessionManagerProvider);
  }

  /**
   * Static route for callers that already hold the module, the application and the session
   * manager.
   */
  public static PreferencesManager proxyProvidesPreferencesManager(StorageModule instance,
      VanillaApplication application, SessionManager sessionManager) {
    return Preconditions.checkNotNull(instance.providesPreferencesManager(application, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies HttpManager by resolving ConfigManager, RetrofitHttpManager and SessionManager from
 * their providers and passing them to NetModule.providesHttpManager. The constructor and create()
 * only store these references. Each get() resolves all three providers again, calls the module,
 * and caches nothing. The static proxy performs the same module call with instances the caller
 * already holds. Any null result from the module becomes a NullPointerException with a fixed
 * message rather than a null HttpManager.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesHttpManagerFactory implements Factory<HttpManager> {
  private final NetModule module;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  /**
   * Resolved in get() alongside the other two providers and passed as the third argument.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  public NetModule_ProvidesHttpManagerFactory(
      NetModule module,
      Provider<ConfigManager> configManagerProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public HttpManager get() {
    // Arguments resolve in order: ConfigManager, then RetrofitHttpManager, then SessionManager. A
    // provider that throws stops the later ones and the module call.
    return Preconditions.checkNotNull(
        module.providesHttpManager(
            configManagerProvider.get(),
            retrofitHttpManagerProvider.get(),
            sessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesHttpManagerFactory create(
      NetModule module,
      Provider<ConfigManager> configManagerProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new NetModule_ProvidesHttpManagerFactory(
        module, configManagerProvider, retrofitHttpManagerProvider, sessionManagerProvider);
  }

  /**
   * Takes the three dependencies in the same order as the module method and applies the same null
   * check.
   */
  public static HttpManager proxyProvidesHttpManager(
      NetModule instance,
      ConfigManager configManager,
      RetrofitHttpManager retrofitHttpManager,
      SessionManager sessionManager) {
    return Preconditions.checkNotNull(
        instance.providesHttpManager(configManager, retrofitHttpManager, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies RetrofitHttpManager by resolving ConfigManager, SessionManager and SessionBO and
 * passing them to NetModule.providesRetrofitHttpManager. The constructor and create() only keep
 * the module and providers. Each get() resolves all three providers anew and calls the module,
 * holding no instance of its own. The static proxy performs the same call with dependencies
 * already resolved. A null from the module is always rejected with NullPointerException carrying a
 * fixed message.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesRetrofitHttpManagerFactory implements Factory<RetrofitHttpManager> {
  private final NetModule module;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Third dependency; stored unresolved and requested only inside get().
   */
  private final Provider<SessionBO> sessionBOProvider;

  public NetModule_ProvidesRetrofitHttpManagerFactory(
      NetModule module,
      Provider<ConfigManager> configManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionBO> sessionBOProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionBOProvider = sessionBOProvider;
  }

  @Override
  public RetrofitHttpManager get() {
    // Resolution order is ConfigManager, SessionManager, then SessionBO. An exception from any
    // provider prevents the later lookups and the module call.
    return Preconditions.checkNotNull(
        module.providesRetrofitHttpManager(
            configManagerProvider.get(), sessionManagerProvider.get(), sessionBOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesRetrofitHttpManagerFactory create(
      NetModule module,
      Provider<ConfigManager> configManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionBO> sessionBOProvider) {
    return new NetModule_ProvidesRetrofitHttpManagerFactory(
        module, configManagerProvider, sessionManagerProvider, sessionBOProvider);
  }

  /**
   * Takes dependencies in the module method's order and bypasses the providers entirely.
   */
  public static RetrofitHttpManager proxyProvidesRetrofitHttpManager(
      NetModule instance,
      ConfigManager configManager,
      SessionManager sessionManager,
      SessionBO sessionBO) {
    return Preconditions.checkNotNull(
        instance.providesRetrofitHttpManager(configManager, sessionManager, sessionBO),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

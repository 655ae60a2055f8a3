/*
 * Supplies APIManager by resolving ConfigManager and HttpManager from their providers on each
 * get() and passing them to NetModule.providesApiManager. No result is kept between calls. The
 * static proxy does the same with dependencies already resolved. Either path turns a null module
 * result into a NullPointerException with a fixed message.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesApiManagerFactory implements Factory<APIManager> {
  private final NetModule module;

  /**
   * Both providers are stored unresolved and are only called from get().
   */
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public NetModule_ProvidesApiManagerFactory(
      NetModule module,
      Provider<ConfigManager> configManagerProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public APIManager get() {
    // ConfigManager is resolved before HttpManager because of left-to-right argument evaluation.
    // If either provider throws, providesApiManager is not called.
    return Preconditions.checkNotNull(
        module.providesApiManager(configManagerProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesApiManagerFactory create(
      NetModule module,
      Provider<ConfigManager> configManagerProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new NetModule_ProvidesApiManagerFactory(
        module, configManagerProvider, httpManagerProvider);
  }

  /**
   * For callers that already hold both dependencies; no provider is touched.
   */
  public static APIManager proxyProvidesApiManager(
      NetModule instance, ConfigManager configManager, HttpManager httpManager) {
    return Preconditions.checkNotNull(
        instance.providesApiManager(configManager, httpManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

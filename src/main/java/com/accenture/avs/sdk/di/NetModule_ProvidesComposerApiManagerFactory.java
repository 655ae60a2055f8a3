/*
 * Supplies ComposerApiManager by resolving RetrofitHttpManager and ConfigManager from their
 * providers and passing them to NetModule.providesComposerApiManager. get() repeats this on every
 * call and keeps no result. create() is a static alternative to the constructor. The static proxy
 * skips the providers and takes resolved instances. A null from the module always surfaces as
 * NullPointerException with a fixed message.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesComposerApiManagerFactory implements Factory<ComposerApiManager> {
  private final NetModule module;

  /**
   * Held unresolved; the RetrofitHttpManager is requested only when get() runs.
   */
  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public NetModule_ProvidesComposerApiManagerFactory(
      NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ComposerApiManager get() {
    // RetrofitHttpManager is obtained before ConfigManager, following left-to-right argument
    // evaluation. A null return from the module is rejected before it reaches the caller.
    return Preconditions.checkNotNull(
        module.providesComposerApiManager(
            retrofitHttpManagerProvider.get(), configManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesComposerApiManagerFactory create(
      NetModule module,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new NetModule_ProvidesComposerApiManagerFactory(
        module, retrofitHttpManagerProvider, configManagerProvider);
  }

  /**
   * Same module call and null check as get(), with dependencies the caller has already resolved.
   */
  public static ComposerApiManager proxyProvidesComposerApiManager(
      NetModule instance, RetrofitHttpManager retrofitHttpManager, ConfigManager configManager) {
    return Preconditions.checkNotNull(
        instance.providesComposerApiManager(retrofitHttpManager, configManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

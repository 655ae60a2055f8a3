/*
 * Builds WebPurchaseUseCaseImpl for Dagger from three providers, for ConfigManager,
 * PreferencesManager and RequestFactory. create only stores the providers. Each get() call
 * resolves all three at that moment and constructs a new instance through
 * newWebPurchaseUseCaseImpl. The static helper sits in the same package, so it can call the
 * package-private constructor, and it passes the three dependencies in constructor order.
 */
package com.zalnono.vanilla.interactors.purchase;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebPurchaseUseCaseImpl_Factory implements Factory<WebPurchaseUseCaseImpl> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public WebPurchaseUseCaseImpl_Factory(Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.configManagerProvider = configManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public WebPurchaseUseCaseImpl get() {
    // Returns a distinct object on each call, so any sharing of one instance must come from
    // outside this factory.
    return newWebPurchaseUseCaseImpl(configManagerProvider.get(), preferencesManagerProvider.get(), requestFactoryProvider.get());
  }

  public static WebPurchaseUseCaseImpl_Factory create(Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new WebPurchaseUseCaseImpl_Factory(configManagerProvider, preferencesManagerProvider, requestFactoryProvider);
  }

  public static WebPurchaseUseCaseImpl newWebPurchaseUseCaseImpl(ConfigManager configManager,
      PreferencesManager preferencesManager, RequestFactory requestFactory) {
    return new WebPurchaseUseCaseImpl(configManager, preferencesManager, requestFactory);
  }
}

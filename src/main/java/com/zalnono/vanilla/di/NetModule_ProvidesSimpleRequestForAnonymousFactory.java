/*
 * Supplies a BaseRequest for the anonymous case from NetModule, taking a PreferencesManager from
 * its provider and handing it to the module method. Both routes, the instance get and the static
 * proxy, refuse to return a null result.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesSimpleRequestForAnonymousFactory implements Factory<BaseRequest> {
  private final NetModule module;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public NetModule_ProvidesSimpleRequestForAnonymousFactory(NetModule module,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.module = module;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * Reads the provider again on each call, so whether the same PreferencesManager is reused
   * depends on that provider. A null from the module throws NullPointerException with the given
   * message.
   */
  @Override
  public BaseRequest get() {
    return Preconditions.checkNotNull(module.providesSimpleRequestForAnonymous(preferencesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesSimpleRequestForAnonymousFactory create(NetModule module,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new NetModule_ProvidesSimpleRequestForAnonymousFactory(module, preferencesManagerProvider);
  }

  public static BaseRequest proxyProvidesSimpleRequestForAnonymous(NetModule instance,
      PreferencesManager preferencesManager) {
    return Preconditions.checkNotNull(instance.providesSimpleRequestForAnonymous(preferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

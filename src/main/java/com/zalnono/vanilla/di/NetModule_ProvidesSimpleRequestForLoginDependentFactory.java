/*
 * Supplies a login-dependent BaseRequest from NetModule by combining a UserBO and a
 * PreferencesManager. The instance get reads both providers, user first, and passes the results to
 * the module method. The static proxy does the same with objects the caller already holds. A null
 * result is never returned: Preconditions.checkNotNull throws NullPointerException instead.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesSimpleRequestForLoginDependentFactory implements Factory<BaseRequest> {
  private final NetModule module;

  /**
   * Source of the UserBO passed as the first argument to the module method, queried anew on every
   * get.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public NetModule_ProvidesSimpleRequestForLoginDependentFactory(NetModule module,
      Provider<UserBO> userBOProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    this.module = module;
    this.userBOProvider = userBOProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public BaseRequest get() {
    return Preconditions.checkNotNull(module.providesSimpleRequestForLoginDependent(userBOProvider.get(), preferencesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesSimpleRequestForLoginDependentFactory create(NetModule module,
      Provider<UserBO> userBOProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    return new NetModule_ProvidesSimpleRequestForLoginDependentFactory(module, userBOProvider, preferencesManagerProvider);
  }

  /**
   * Lets a caller that already holds both dependencies skip the providers, with the same null
   * check.
   */
  public static BaseRequest proxyProvidesSimpleRequestForLoginDependent(NetModule instance,
      UserBO userBO, PreferencesManager preferencesManager) {
    return Preconditions.checkNotNull(instance.providesSimpleRequestForLoginDependent(userBO, preferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

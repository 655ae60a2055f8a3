/*
 * Supplies RequestFactory by resolving AvsAppApi and UserBO and passing them to
 * NetModule.providesRequestFactory, which reads the tablet flag from AvsAppApi. get() resolves
 * both providers and calls the module each time, keeping nothing between calls. The static proxy
 * does the same with resolved instances. Both paths convert a null result into a
 * NullPointerException with a fixed message.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesRequestFactoryFactory implements Factory<RequestFactory> {
  private final NetModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  /**
   * Like avsAppApiProvider, called only from get().
   */
  private final Provider<UserBO> userBOProvider;

  public NetModule_ProvidesRequestFactoryFactory(
      NetModule module, Provider<AvsAppApi> avsAppApiProvider, Provider<UserBO> userBOProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
    this.userBOProvider = userBOProvider;
  }

  @Override
  public RequestFactory get() {
    // AvsAppApi is resolved before UserBO. The tablet flag is captured at this moment, so each
    // get() reflects the value current when it runs.
    return Preconditions.checkNotNull(
        module.providesRequestFactory(avsAppApiProvider.get(), userBOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesRequestFactoryFactory create(
      NetModule module, Provider<AvsAppApi> avsAppApiProvider, Provider<UserBO> userBOProvider) {
    return new NetModule_ProvidesRequestFactoryFactory(module, avsAppApiProvider, userBOProvider);
  }

  public static RequestFactory proxyProvidesRequestFactory(
      NetModule instance, AvsAppApi avsAppApi, UserBO userBO) {
    // Same module call and null check, with no provider lookup.
    return Preconditions.checkNotNull(
        instance.providesRequestFactory(avsAppApi, userBO),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

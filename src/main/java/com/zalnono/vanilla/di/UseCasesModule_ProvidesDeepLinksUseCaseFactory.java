/*
 * Wraps the module's deep link method behind the Factory interface. It holds a single provider for
 * the SDK HTTP manager, and each get() resolves it and builds the use case.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesDeepLinksUseCaseFactory implements Factory<DeepLinksUseCase> {
  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  public UseCasesModule_ProvidesDeepLinksUseCaseFactory(
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
      this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
  }

  @Override
  public DeepLinksUseCase get() {
    // No instance is kept, so each call makes a new DeepLinksUseCaseImpl. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        UseCasesModule.providesDeepLinksUseCase(retrofitHttpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesDeepLinksUseCaseFactory create(
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider) {
      return new UseCasesModule_ProvidesDeepLinksUseCaseFactory(retrofitHttpManagerProvider);
  }

  public static DeepLinksUseCase proxyProvidesDeepLinksUseCase(
      RetrofitHttpManager retrofitHttpManager) {
      // Calls the module directly with an HTTP manager the caller already has, with the same null
      // check.
      return Preconditions.checkNotNull(
          UseCasesModule.providesDeepLinksUseCase(retrofitHttpManager), "Cannot return null from a non-@Nullable @Provides method");

  }
}

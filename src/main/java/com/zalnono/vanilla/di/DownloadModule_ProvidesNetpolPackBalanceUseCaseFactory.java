/*
 * Turns a NetpolUseCase into a NetpolPackBalanceUseCase through the module's
 * providesNetpolPackBalanceUseCase. Its single provider is resolved only when get() is called, and
 * a null result is rejected with a NullPointerException.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.interactors.netpol.NetpolPackBalanceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesNetpolPackBalanceUseCaseFactory implements Factory<NetpolPackBalanceUseCase> {
  private final DownloadModule module;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  public DownloadModule_ProvidesNetpolPackBalanceUseCaseFactory(DownloadModule module,
      Provider<NetpolUseCase> netpolUseCaseProvider) {
    this.module = module;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
  }

  @Override
  public NetpolPackBalanceUseCase get() {
    // One provider call and one module call per get(); no instance is kept between calls.
    return Preconditions.checkNotNull(module.providesNetpolPackBalanceUseCase(netpolUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesNetpolPackBalanceUseCaseFactory create(
      DownloadModule module, Provider<NetpolUseCase> netpolUseCaseProvider) {
    return new DownloadModule_ProvidesNetpolPackBalanceUseCaseFactory(module, netpolUseCaseProvider);
  }

  public static NetpolPackBalanceUseCase proxyProvidesNetpolPackBalanceUseCase(
      DownloadModule instance, NetpolUseCase netpolUseCase) {
    // Takes an already-resolved NetpolUseCase instead of a provider; the same null check applies.
    return Preconditions.checkNotNull(instance.providesNetpolPackBalanceUseCase(netpolUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies PlayerContainerPresenter instances for injection. get() builds a new presenter on every
 * call, with a CastUseCase drawn from the stored provider. newPlayerContainerPresenter builds one
 * directly from a use case the caller already holds.
 */
package com.zalnono.vanilla.player.container;

import com.zalnono.vanilla.interactors.chromecast.CastUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerContainerPresenter_Factory implements Factory<PlayerContainerPresenter> {
  private final Provider<CastUseCase> castUseCaseProvider;

  public PlayerContainerPresenter_Factory(Provider<CastUseCase> castUseCaseProvider) {
    this.castUseCaseProvider = castUseCaseProvider;
  }

  @Override
  public PlayerContainerPresenter get() {
    return new PlayerContainerPresenter(castUseCaseProvider.get());
  }

  public static PlayerContainerPresenter_Factory create(Provider<CastUseCase> castUseCaseProvider) {
    return new PlayerContainerPresenter_Factory(castUseCaseProvider);
  }

  public static PlayerContainerPresenter newPlayerContainerPresenter(CastUseCase castUseCase) {
    return new PlayerContainerPresenter(castUseCase);
  }
}

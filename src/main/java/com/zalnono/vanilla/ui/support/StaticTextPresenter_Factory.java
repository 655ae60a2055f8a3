/*
 * Builds StaticTextPresenter instances for injection, creating a new presenter on every get call
 * with the use case taken fresh from its provider.
 */
package com.zalnono.vanilla.ui.support;

import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaticTextPresenter_Factory implements Factory<StaticTextPresenter> {
  private final Provider<StaticTextUseCase> staticTextUseCaseProvider;

  public StaticTextPresenter_Factory(Provider<StaticTextUseCase> staticTextUseCaseProvider) {
    this.staticTextUseCaseProvider = staticTextUseCaseProvider;
  }

  @Override
  public StaticTextPresenter get() {
    return new StaticTextPresenter(staticTextUseCaseProvider.get());
  }

  public static StaticTextPresenter_Factory create(
      Provider<StaticTextUseCase> staticTextUseCaseProvider) {
    return new StaticTextPresenter_Factory(staticTextUseCaseProvider);
  }

  /**
   * Builds a presenter from a use case that has already been resolved, without going through a
   * provider.
   */
  public static StaticTextPresenter newStaticTextPresenter(StaticTextUseCase staticTextUseCase) {
    return new StaticTextPresenter(staticTextUseCase);
  }
}

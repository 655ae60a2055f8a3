package com.zalnono.vanilla.ui.support.faq;

import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FaqPresenter instances for injection. get asks the StaticTextUseCase provider for a value
 * and passes it to the package-visible constructor through newFaqPresenter, so each call yields a
 * new presenter; create wraps a provider in a factory.
 */
public final class FaqPresenter_Factory implements Factory<FaqPresenter> {

  private final Provider<StaticTextUseCase> staticTextUseCaseProvider;


  public FaqPresenter_Factory(Provider<StaticTextUseCase> staticTextUseCaseProvider) {

    this.staticTextUseCaseProvider = staticTextUseCaseProvider;
  }

  @Override
  public FaqPresenter get() {
    return newFaqPresenter(staticTextUseCaseProvider.get());
  }

  public static FaqPresenter_Factory create(
      Provider<StaticTextUseCase> staticTextUseCaseProvider) {

    return new FaqPresenter_Factory(staticTextUseCaseProvider);
  }

  public static FaqPresenter newFaqPresenter(StaticTextUseCase staticTextUseCase) {

    return new FaqPresenter(staticTextUseCase);
  }
}

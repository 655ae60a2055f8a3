/*
 * Sets the fragment's two injected fields from their providers; injectMembers takes a fresh value
 * from each provider on every call and assigns the presenter before the use case.
 */
package com.zalnono.vanilla.ui.support;

import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaticTextFragment_MembersInjector implements MembersInjector<StaticTextFragment> {
  private final Provider<StaticTextContract.Presenter> presenterProvider;

  private final Provider<StaticTextUseCase> staticTextUseCaseProvider;

  public StaticTextFragment_MembersInjector(Provider<StaticTextContract.Presenter> presenterProvider,
      Provider<StaticTextUseCase> staticTextUseCaseProvider) {
    this.presenterProvider = presenterProvider;
    this.staticTextUseCaseProvider = staticTextUseCaseProvider;
  }

  public static MembersInjector<StaticTextFragment> create(
      Provider<StaticTextContract.Presenter> presenterProvider,
      Provider<StaticTextUseCase> staticTextUseCaseProvider) {
    return new StaticTextFragment_MembersInjector(presenterProvider, staticTextUseCaseProvider);
  }

  @Override
  public void injectMembers(StaticTextFragment instance) {
    // The fragment uses the presenter from onStart on, so this must have run by then.
    injectPresenter(instance, presenterProvider.get());
    injectStaticTextUseCase(instance, staticTextUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must stay non-private and in this package.
   */
  public static void injectPresenter(StaticTextFragment instance,
      StaticTextContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The same rule holds for staticTextUseCase.
   */
  public static void injectStaticTextUseCase(StaticTextFragment instance,
      StaticTextUseCase staticTextUseCase) {
    instance.staticTextUseCase = staticTextUseCase;
  }
}

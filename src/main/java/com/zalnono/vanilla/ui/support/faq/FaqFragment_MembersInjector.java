/*
 * Sets FaqFragment's presenter field from a provider. injectMembers fetches a value from the
 * provider on each call, and the static injectPresenter assigns it directly, which needs the
 * field's package access.
 */
package com.zalnono.vanilla.ui.support.faq;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqFragment_MembersInjector implements MembersInjector<FaqFragment> {

  private final Provider<FaqContract.Presenter> presenterProvider;


  public FaqFragment_MembersInjector(Provider<FaqContract.Presenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }


  public static MembersInjector<FaqFragment> create(Provider<FaqContract.Presenter> presenterProvider) {

    return new FaqFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FaqFragment instance) {

    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FaqFragment instance, FaqContract.Presenter presenter) {
      instance.presenter = presenter;
  }
}

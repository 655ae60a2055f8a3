/*
 * Sets the fragment's presenter field from a provider, asking the provider for a value on every
 * injectMembers call.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPurchasesFragment_MembersInjector implements MembersInjector<MyPurchasesFragment> {
  private final Provider<MyPurchasesContract.Presenter> presenterProvider;

  public MyPurchasesFragment_MembersInjector(
      Provider<MyPurchasesContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyPurchasesFragment> create(
      Provider<MyPurchasesContract.Presenter> presenterProvider) {
    return new MyPurchasesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyPurchasesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyPurchasesFragment instance,
      MyPurchasesContract.Presenter presenter) {
    // Direct field assignment works because presenter is package-private and both classes share a
    // package.
    instance.presenter = presenter;
  }
}

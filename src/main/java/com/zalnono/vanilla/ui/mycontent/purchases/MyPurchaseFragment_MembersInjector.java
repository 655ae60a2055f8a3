/*
 * Injects a MyPurchaseFragment. It holds providers for the ContentDiscoveryBO and the
 * MyPurchasesContract.Presenter. injectMembers takes one value from each, sends the first through
 * the BaseFragment injector, and assigns the second to the fragment's presenter field. The
 * fragment needs this done before onResume, which calls presenter.bind.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.zalnono.vanilla.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPurchaseFragment_MembersInjector implements MembersInjector<MyPurchaseFragment> {
  private final Provider<ContentDiscoveryBO> contentDiscoveryBOProvider;

  private final Provider<MyPurchasesContract.Presenter> presenterProvider;

  public MyPurchaseFragment_MembersInjector(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<MyPurchasesContract.Presenter> presenterProvider) {
    this.contentDiscoveryBOProvider = contentDiscoveryBOProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyPurchaseFragment> create(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<MyPurchasesContract.Presenter> presenterProvider) {
    return new MyPurchaseFragment_MembersInjector(contentDiscoveryBOProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyPurchaseFragment instance) {
    BaseFragment_MembersInjector.injectContentDiscoveryBO(instance, contentDiscoveryBOProvider.get());
    // A new get() runs on every injection. The fragment gets the same presenter each time only if
    // this provider returns the same one.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why the fragment's presenter field cannot
   * be private.
   */
  public static void injectPresenter(MyPurchaseFragment instance,
      MyPurchasesContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}

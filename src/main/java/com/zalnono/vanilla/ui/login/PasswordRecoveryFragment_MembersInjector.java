/*
 * Sets the fragment's presenter field from a provider. create wraps the provider, and each
 * injectMembers call takes one presenter from it and assigns it through injectPresenter, which
 * callers can also use directly with a ready presenter.
 */
package com.zalnono.vanilla.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordRecoveryFragment_MembersInjector implements MembersInjector<PasswordRecoveryFragment> {
  private final Provider<PasswordRecoveryContract.Presenter> presenterProvider;

  public PasswordRecoveryFragment_MembersInjector(
      Provider<PasswordRecoveryContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PasswordRecoveryFragment> create(
      Provider<PasswordRecoveryContract.Presenter> presenterProvider) {
    return new PasswordRecoveryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PasswordRecoveryFragment instance,
      PasswordRecoveryContract.Presenter presenter) {
    // Writes the package-private field directly, so this class must share the fragment's package.
    instance.presenter = presenter;
  }
}

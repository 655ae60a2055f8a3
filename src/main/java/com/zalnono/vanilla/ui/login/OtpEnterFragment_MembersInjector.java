/*
 * Sets the fragment's presenter field from a Provider: injectMembers gets one presenter on each
 * call and hands it to injectPresenter, which writes the field directly.
 */
package com.zalnono.vanilla.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtpEnterFragment_MembersInjector
    implements MembersInjector<OtpEnterFragment> {
  private final Provider<OtpEnterContract.Presenter> presenterProvider;

  public OtpEnterFragment_MembersInjector(
      Provider<OtpEnterContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OtpEnterFragment> create(
      Provider<OtpEnterContract.Presenter> presenterProvider) {
    return new OtpEnterFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OtpEnterFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OtpEnterFragment instance,
      OtpEnterContract.Presenter presenter) {
    // This is a direct field write, which is why presenter in OtpEnterFragment cannot be private.
    instance.presenter = presenter;
  }
}

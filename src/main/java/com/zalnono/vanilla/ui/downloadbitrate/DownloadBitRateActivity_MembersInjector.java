/*
 * Sets the activity's presenter field from a Dagger provider. injectMembers asks the provider for
 * a value on every call and hands it to the static injectPresenter, which writes the field
 * directly; that only compiles because the field is not private.
 */
package com.zalnono.vanilla.ui.downloadbitrate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadBitRateActivity_MembersInjector implements MembersInjector<DownloadBitRateActivity> {
  private final Provider<DownloadBitRateContract.Presenter> presenterProvider;

  public DownloadBitRateActivity_MembersInjector(
      Provider<DownloadBitRateContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadBitRateActivity> create(
      Provider<DownloadBitRateContract.Presenter> presenterProvider) {
    return new DownloadBitRateActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DownloadBitRateActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DownloadBitRateActivity instance,
      DownloadBitRateContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Supplies the activity's presenter field: injectMembers takes one presenter from the provider and
 * assigns it straight to the package-visible field.
 */
package com.zalnono.vanilla.ui.streamingbitrate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamingBitRateActivity_MembersInjector implements MembersInjector<StreamingBitRateActivity> {
  private final Provider<StreamingBitRateContract.Presenter> presenterProvider;

  public StreamingBitRateActivity_MembersInjector(
      Provider<StreamingBitRateContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StreamingBitRateActivity> create(
      Provider<StreamingBitRateContract.Presenter> presenterProvider) {
    return new StreamingBitRateActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StreamingBitRateActivity instance) {
    // Each injection pulls a fresh value from the provider; whether that is a shared instance
    // depends on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StreamingBitRateActivity instance,
      StreamingBitRateContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Dagger member injector that sets PrimeTimeBundleMessagePresenter.mediaManager from a Provider.
 * create wraps the provider, and injectMembers calls provider.get() once per injection and passes
 * the value to the static injectMediaManager. That static method writes the field directly, which
 * works because the field is package-private in this package.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.net.MediaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrimeTimeBundleMessagePresenter_MembersInjector
    implements MembersInjector<PrimeTimeBundleMessagePresenter> {
  private final Provider<MediaManager> mediaManagerProvider;

  public PrimeTimeBundleMessagePresenter_MembersInjector(
      Provider<MediaManager> mediaManagerProvider) {
    this.mediaManagerProvider = mediaManagerProvider;
  }

  public static MembersInjector<PrimeTimeBundleMessagePresenter> create(
      Provider<MediaManager> mediaManagerProvider) {
    return new PrimeTimeBundleMessagePresenter_MembersInjector(mediaManagerProvider);
  }

  @Override
  public void injectMembers(PrimeTimeBundleMessagePresenter instance) {
    injectMediaManager(instance, mediaManagerProvider.get());
  }

  public static void injectMediaManager(
      PrimeTimeBundleMessagePresenter instance, MediaManager mediaManager) {
    instance.mediaManager = mediaManager;
  }
}

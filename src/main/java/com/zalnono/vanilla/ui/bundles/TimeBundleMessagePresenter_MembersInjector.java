/*
 * Dagger member injector that sets TimeBundleMessagePresenter.mediaManager from a Provider. create
 * wraps the provider, and injectMembers calls provider.get() on each injection and passes the
 * value to the static injectMediaManager, which assigns the package-private field.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.net.MediaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeBundleMessagePresenter_MembersInjector
    implements MembersInjector<TimeBundleMessagePresenter> {
  private final Provider<MediaManager> mediaManagerProvider;

  public TimeBundleMessagePresenter_MembersInjector(
      Provider<MediaManager> mediaManagerProvider) {
    this.mediaManagerProvider = mediaManagerProvider;
  }

  public static MembersInjector<TimeBundleMessagePresenter> create(
      Provider<MediaManager> mediaManagerProvider) {
    return new TimeBundleMessagePresenter_MembersInjector(mediaManagerProvider);
  }

  @Override
  public void injectMembers(TimeBundleMessagePresenter instance) {
    injectMediaManager(instance, mediaManagerProvider.get());
  }

  public static void injectMediaManager(
      TimeBundleMessagePresenter instance, MediaManager mediaManager) {
    instance.mediaManager = mediaManager;
  }
}

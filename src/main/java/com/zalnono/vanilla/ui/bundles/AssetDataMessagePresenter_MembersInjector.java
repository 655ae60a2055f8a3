/*
 * Dagger members injector that fills AssetDataMessagePresenter's mediaManager field, which is why
 * it sits in the same package as that package-private field. injectMembers asks the provider for
 * an instance on every call, so whether one MediaManager is shared depends on the provider's
 * scope.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.net.MediaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetDataMessagePresenter_MembersInjector implements MembersInjector<AssetDataMessagePresenter> {
  private final Provider<MediaManager> mediaManagerProvider;

  public AssetDataMessagePresenter_MembersInjector(Provider<MediaManager> mediaManagerProvider) {
    this.mediaManagerProvider = mediaManagerProvider;
  }

  public static MembersInjector<AssetDataMessagePresenter> create(
      Provider<MediaManager> mediaManagerProvider) {
    return new AssetDataMessagePresenter_MembersInjector(mediaManagerProvider);
  }

  @Override
  public void injectMembers(AssetDataMessagePresenter instance) {
    injectMediaManager(instance, mediaManagerProvider.get());
  }

  public static void injectMediaManager(
      AssetDataMessagePresenter instance, MediaManager mediaManager) {
    instance.mediaManager = mediaManager;
  }
}

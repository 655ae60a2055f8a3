/*
 * Injects the two @Inject fields of DownloadService for Dagger. create wraps the DownloadManager
 * and PreferencesManager providers. injectMembers takes one value from each provider and writes it
 * through the static helpers, which assign the package-private fields directly; this is why the
 * helpers live in DownloadService's package.
 */
package com.zalnono.vanilla.manager.download;

import com.accenture.avs.sdk.player.download.DownloadManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public DownloadService_MembersInjector(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<DownloadService> create(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new DownloadService_MembersInjector(downloadManagerProvider, preferencesManagerProvider);
  }

  /**
   * Calls each provider's get on every injection, so the scoping of the providers decides whether
   * instances are shared.
   */
  @Override
  public void injectMembers(DownloadService instance) {
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectDownloadManager(DownloadService instance,
      DownloadManager downloadManager) {
    instance.downloadManager = downloadManager;
  }

  public static void injectPreferencesManager(DownloadService instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}

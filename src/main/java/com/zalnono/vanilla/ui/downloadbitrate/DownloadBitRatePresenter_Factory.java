/*
 * Builds the presenter for Dagger: get draws a PreferencesManager from the provider and returns a
 * new presenter on each call. The static newDownloadBitRatePresenter builds one from a manager
 * passed in directly.
 */
package com.zalnono.vanilla.ui.downloadbitrate;

import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadBitRatePresenter_Factory implements Factory<DownloadBitRatePresenter> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public DownloadBitRatePresenter_Factory(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public DownloadBitRatePresenter get() {
    return new DownloadBitRatePresenter(preferencesManagerProvider.get());
  }

  public static DownloadBitRatePresenter_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new DownloadBitRatePresenter_Factory(preferencesManagerProvider);
  }

  public static DownloadBitRatePresenter newDownloadBitRatePresenter(
      PreferencesManager preferencesManager) {
    return new DownloadBitRatePresenter(
        preferencesManager);
  }
}

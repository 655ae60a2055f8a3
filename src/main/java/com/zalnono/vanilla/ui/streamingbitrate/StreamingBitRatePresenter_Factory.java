/*
 * Builds presenters for the dependency graph: get creates a new StreamingBitRatePresenter each
 * time from the PreferencesManager provider, and the static helpers do the same from a given
 * provider or instance.
 */
package com.zalnono.vanilla.ui.streamingbitrate;

import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamingBitRatePresenter_Factory implements Factory<StreamingBitRatePresenter> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public StreamingBitRatePresenter_Factory(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public StreamingBitRatePresenter get() {
    // No caching here, so every get call yields a separate presenter unless a scope wraps this
    // factory.
    return new StreamingBitRatePresenter(preferencesManagerProvider.get());
  }

  public static StreamingBitRatePresenter_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new StreamingBitRatePresenter_Factory(preferencesManagerProvider);
  }

  /**
   * Skips the provider and builds a presenter from an instance already in hand.
   */
  public static StreamingBitRatePresenter newStreamingBitRatePresenter(
      PreferencesManager preferencesManager) {
    return new StreamingBitRatePresenter(preferencesManager);
  }
}

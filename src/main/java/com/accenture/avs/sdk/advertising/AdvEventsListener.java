package com.accenture.avs.sdk.advertising;

/**
 * This interface should be implemented by client in order to be notified
 * (through callback methods invocation) when linear creative events
 * are triggered.
 *
 * The {@link AdvPlayerInterface} manages the @AdvEventListener instance
 * by invoking its callbacks.
 *
 */
public interface AdvEventsListener {
  void onTrackingEventImpression();

  /**
   * Quartile callbacks fire at most once each per prepared ad, from a background polling thread.
   */
  void onFirstQuartile();

  void onMidPoint();

  void onThirdQuartile();

  void onCreativeErrorInvalidAsset();

  void onCreativeErrorInvalidAssetUri();
}

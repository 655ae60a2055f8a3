/*
 * Reports whether the pre-roll ad request succeeded or raised a requestor warning.
 */
package com.accenture.avs.sdk.advertising;

public interface AdvInitCallback {
  void onSuccess();

  void onError();
}

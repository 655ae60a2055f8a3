/*
 * Groups the message view, the container that hosts it and its presenter; a presenter must
 * implement only continuePlayback, because the other two methods default to doing nothing.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;

public interface BundleMessageContract {

  interface View {

    void show();

    void hide();

    boolean isVisible();

    Context getContext();
  }

  interface ViewContainer {

    void showDepletedMessage(boolean showEnable, boolean waitEnable);

    void cancelPlaybackOnBundleMessage(boolean enable);

    void hideBundleMessage();
  }

  interface Presenter {

    void continuePlayback();

    default void showPurchasePage() {
    }

    default void cancelPlayback(boolean restart) {
    }
  }
}

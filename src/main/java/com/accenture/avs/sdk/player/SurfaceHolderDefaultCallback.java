/*
 * Gives every SurfaceHolder.Callback method an empty default, so implementers override only the
 * surface events they care about.
 */
package com.accenture.avs.sdk.player;

import android.view.SurfaceHolder;

public interface SurfaceHolderDefaultCallback extends SurfaceHolder.Callback {

    @Override
    default void surfaceCreated(SurfaceHolder holder) {
        // uninterested
    }

    @Override
    default void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // uninterested
    }

    @Override
    default void surfaceDestroyed(SurfaceHolder holder) {
        // uninterested
    }

}

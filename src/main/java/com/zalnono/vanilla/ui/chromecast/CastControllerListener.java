/*
 * Callback through which the stop button tells its owner that stopping remote playback has
 * finished.
 */
package com.zalnono.vanilla.ui.chromecast;

public interface CastControllerListener {
    void onStopComplete();
}

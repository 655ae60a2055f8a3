package com.telvanex.voplayer;

import android.graphics.Bitmap;

/**
 * Stand-in for the vendor player library's ad-break controller (not in the tree). The stand-in
 * has no ad: it is never AVAILABLE, has no seek position and no frame.
 */
final class AdController {

    enum State {
        NO_AD,
        AVAILABLE
    }

    private State state = State.NO_AD;

    State getState() {
        return state;
    }

    int getSeekPosition() {
        return 0;
    }

    Bitmap getFrameAt(int position) {
        return null;
    }

    void reset() {
        state = State.NO_AD;
    }

    void release() {
        state = State.NO_AD;
    }
}

package com.telvanex.voplayer;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the vendor player library's device adaptation (not in the tree): the highest
 * bitrate worth playing on this screen, in kbps.
 */
final class VODeviceAdaptation {

    /** Bits per second worth spending per screen pixel with a hardware decoder. */
    private static final int BPS_PER_PIXEL = 4;

    private VODeviceAdaptation() {
    }

    static int getRecommendedMaxBitrate(Context context, boolean hardwareDecoder) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        long kbps = (long) metrics.widthPixels * metrics.heightPixels * BPS_PER_PIXEL / 1000;
        // A software decoder keeps up with about half of that.
        return (int) (hardwareDecoder ? kbps : kbps / 2);
    }
}

/*
 * Maps the screen's display density to a density bucket name, which Util.getImageUrlNetworkLogo
 * puts into the network logo image path.
 */
package com.zalnono.vanilla.utils;

import android.content.Context;

public class UtilDeviceConfig {

    private static final float LDPI = 0.75f;
    private static final float MDPI = 1;
    private static final float HDPI = 1.5f;
    private static final float XHDPI = 2;
    private static final float XXHDPI = 3;
    private static final float XXXHDPI = 4;

    public static String getDeviceSize(Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        String ldpi;

        // Each threshold is an inclusive upper bound checked from lowest to highest, so 2.625
        // falls into "xxhdpi" and any density above 3 becomes "xxxhdpi".
        if (density <= LDPI) {
            ldpi = "ldpi";
        } else if (density <= MDPI) {
            ldpi = "mdpi";
        } else if (density <= HDPI) {
            ldpi = "hdpi";
        } else if (density <= XHDPI) {
            ldpi = "xhdpi";
        } else if (density <= XXHDPI) {
            ldpi = "xxhdpi";
        } else {
            ldpi = "xxxhdpi";
        }

        return ldpi;
    }
}

/*
 * Creates ad-network publisher ad requests with preset platform and location targeting, and adds
 * custom key-value targeting to them. When the static debug flag is set, it logs each key-value
 * pair.
 */
package com.zalnono.vanilla.interactors.advertisement;

import com.zalnono.vanilla.VanillaApplication;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import timber.log.Timber;

public final class AdUtil {

    public static boolean GOOGLE_TEST_BANNERS_ENABLED = false;
    public static boolean PRINT_AD_REQUEST_DETAILS_TO_LOG = false;
    /**
     * Chosen once when the class loads, from the tablet flag at that time.
     */
    private static final String platform = VanillaApplication.isTablet ? "ANDROID_TABLET" : "ANDROID";

    static PublisherAdRequest.Builder createRequest() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

        addTargeting(builder, "platform", platform);
        addTargeting(builder, "locationID", "01"); //TODO: where to get this value?

        return builder;
    }

    /**
     * Returns the same builder so that calls can be chained.
     */
    public static PublisherAdRequest.Builder addTargeting(PublisherAdRequest.Builder builder, String key, String value) {
        builder.addCustomTargeting(key, value);
        if (PRINT_AD_REQUEST_DETAILS_TO_LOG) {
            log(key, value);
        }
        return builder;
    }

    private static void log(String key, String value) {
        String logMsg = "PublisherAdRequest: param:  " + key + "='" + value + "'";
        Timber.d(logMsg);
    }
}

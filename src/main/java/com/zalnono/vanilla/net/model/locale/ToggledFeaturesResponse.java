/*
 * Gson root with separate ToggledFeatures for the ANDROID and TABLET_ANDROID keys.
 * getConfiguration picks one by isTablet and returns null if that key was absent.
 */
package com.zalnono.vanilla.net.model.locale;

import com.google.gson.annotations.SerializedName;

public class ToggledFeaturesResponse {

    @SerializedName("ANDROID")
    private ToggledFeatures toggledFeaturesPhone;

    @SerializedName("TABLET_ANDROID")
    private ToggledFeatures toggledFeaturesTablet;

    public ToggledFeaturesResponse() {
    }

    public ToggledFeatures getConfiguration(final boolean isTablet) {
        return isTablet
                ? toggledFeaturesTablet
                : toggledFeaturesPhone;
    }
}

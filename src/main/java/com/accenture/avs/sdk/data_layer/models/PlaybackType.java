/*
 * Playback kinds, each paired with a string alias from alias() that differs from name(); for
 * example, TIME_BASED_BUNDLE gives "timeBasedBundle".
 */
package com.accenture.avs.sdk.data_layer.models;

public enum PlaybackType {

    PRIME_TIME("primeTime"),
    TIME_BASED_BUNDLE("timeBasedBundle"),
    ASSET_PLUS_DATA("assetPlusData"),
    WI_FI("wifi"),
    MOBILE_NETWORK("mobileNetwork"),
    STANDARD("standard"),
    UNDEFINED("undefined"),
    NONE("none");

    private final String alias;

    PlaybackType(String alias) {
        this.alias = alias;
    }

    public String alias() {
        return alias;
    }

}

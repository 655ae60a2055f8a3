/*
 * String constants for video categories, plus a mapper from a VOD_TYPE name to one of them.
 */
package com.accenture.avs.sdk.data_layer.models;

public final class VIDEO_TYPE {

    public static final String VOD = "VOD";
    public static final String LIVE = "LIVE";
    public static final String AVOD = "AVOD";
    public static final String TRAILER = "TRAILER";

    public static String getVideoType(String type) {
        // Lookup is by exact enum name through VOD_TYPE.get. "TVOD" gives "VOD" and "TRAILER"
        // gives "TRAILER", while null, "tvod", "LIVE" and any other string fall through to "".
        switch (VOD_TYPE.get(type)) {

            case SEASON:
            case VOD:
            case SVOD:
            case TVOD:
            case AVOD:
                return VOD;

            case TRAILER:
                return TRAILER;
        }
        return "";
    }

}

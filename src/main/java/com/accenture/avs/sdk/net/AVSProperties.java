package com.accenture.avs.sdk.net;

/**
 * This class lists the configuration property keys
 */
public final class AVSProperties {
    /**
     * App facebook appId default configuration
     */
    public static final String FACEBOOK_APP_ID = "app.facebook.appId";

    /**
     * Image Base Url configuration
     */
    public static final String IMAGE_BASE_URL = "app.image.baseUrl";

    /**
     * Subtitle Base Url configuration
     */
    public static final String SUBTITLE_BASE_URL = "app.subtitle.baseUrl";

    /**
     * Endpoint URL configuration
     */
    public static final String WEB_PORTAL_URL = "app.endpoint.url";

    /**
     * Image networks Base Url configuration
     */
    public static final String IMAGE_NETWORK_LOGO_BASE_URL = "app.image.networklogo.baseUrl";

    /**
     * Master configuration URL
     */
    public static final String APP_MASTER_CONFIG= "app.masterConfiguration.url";
}

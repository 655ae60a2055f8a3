/*
 * Holds one environment entry read from JSON through Gson's @SerializedName keys: base URLs, a
 * channel, a secret-menu flag and a PlatformMapping that decides Android phone and tablet support.
 * The getters cover missing JSON values. The image and upgrade URLs come back as "" rather than
 * null. The secret-menu flag counts null as off, and the support checks return false when no
 * mapping is present.
 */
package com.zalnono.vanilla.ui.environments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Environment implements Serializable {
    @SerializedName("NAME")
    public String name;
    @SerializedName("HTTP_METHOD")
    public String method;
    @SerializedName("BASE_URL")
    public String baseUrl;
    @SerializedName("BASE_URL_OTT")
    public String baseUrlOtt;
    private String channel;
    @SerializedName("SECRET_MENU")
    private Boolean secretMenu;
    @SerializedName("PLATFORM_MAPPING")
    public PlatformMapping mapping;
    @SerializedName("IMAGE_BASE_URL")
    private String imageBaseUrl;
    @SerializedName("UPGRADE_CONFIG_URL")
    private String upgradeConfigUrl;
    @SerializedName("PAGE_LABEL_CSS_URL")
    private String pageLabelCssUrl;

    public Environment(String name, String method, String baseUrl, String channel, PlatformMapping mapping) {
        this.name = name;
        this.method = method;
        this.baseUrl = baseUrl;
        this.channel = channel;
        this.mapping = mapping;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getImageBaseUrl() {
        return optString(imageBaseUrl);
    }

    public String getUpgradeConfigUrl() {
        return optString(upgradeConfigUrl);
    }

    public String getPageLabelCssUrl() {
        // Unlike the image and upgrade URL getters, this returns the raw field, so callers may get
        // null.
        return pageLabelCssUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean hasSecretMenu() {
        return secretMenu != null && secretMenu;
    }

    public boolean isAndroidPhoneSupported() {
        return mapping != null && mapping.isAndroidPhoneSupported();
    }

    public boolean isAndroidTabletSupported() {
        return mapping != null && mapping.isAndroidTabletSupported();
    }

    @Override
    public String toString() {
        return "Environment{" +
                "name='" + name + '\'' +
                ", method='" + method + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", channel='" + channel + '\'' +
                ", mapping=" + mapping +
                '}';
    }

    /**
     * Maps null to "" so callers can append or compare without a null check; a non-null value,
     * even an empty one, passes through unchanged.
     */
    private static String optString(String str) {
        return (str == null) ? "" : str;
    }
}

/*
 * Holds one device type's feature toggles, which Gson parses from short JSON keys, and turns them
 * into booleans and per-environment values. Most toggles are Y/N strings checked
 * case-insensitively through isYes or isNot, so a missing key is false for both helpers. It also
 * nests the TLV2 block, the push-downloads config and the ad config. It picks a Chromecast
 * receiver id from six fields, by environment and by the nonOtt flag.
 */
package com.zalnono.vanilla.net.model.locale;

import com.zalnono.vanilla.ui.environments.model.EnvironmentName;
import com.google.gson.annotations.SerializedName;

public final class ToggledFeatures {

    @SerializedName("ADI")
    private String serviceBlocked;
    @SerializedName("ADIURL")
    private String serviceBlockedUrl;
    @SerializedName("NPE")
    private String netpolEnabled;
    @SerializedName("DLD")
    private String downloadLater;
    @SerializedName("CVPEE")
    private String reveiverIdE2e;
    @SerializedName("CVPPP")
    private String reveiverIdPreProd;
    @SerializedName("CVPPR")
    private String reveiverIdProd;
    @SerializedName("COTEE")
    private String reveiverIdE2eOtt;
    @SerializedName("COTPP")
    private String reveiverIdPreProdOtt;
    @SerializedName("COTPR")
    private String reveiverIdProdOtt;
    @SerializedName("FBK")
    private String facebook;
    @SerializedName("PAD")
    private String adsEnabled;
    @SerializedName("TLV2")
    private TLV2 tealium;
    @SerializedName("PDL")
    private PushDownloadsConfig pushDownloadsConfig;
    @SerializedName("ADV")
    private AdConfig adConfig;

    public boolean isNetpolEnabled() {
        return isYes(netpolEnabled);
    }

    /**
     * True only when the flag is N; an absent or Y value leaves ads enabled.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isAdsDisabled() {
        return isNot(adsEnabled);
    }

    /**
     * True only for N, so an absent flag reports the service as unavailable.
     */
    public boolean isServiceAvailable() {
        return isNot(serviceBlocked);
    }

    public String getServiceBlockedUrl() {
        return serviceBlockedUrl;
    }

    public boolean isDownloadLaterEnabled() {
        return isNot(downloadLater);
    }

    public boolean isFacebookEnabled() {
        return isYes(facebook);
    }

    /**
     * Dereferences the nested TLV2 block, so that block must have been parsed or set.
     */
    public boolean isTealiumEnable() {
        return isYes(tealium.getON());
    }

    public boolean isTealiumLogEnable() {
        return isYes(tealium.getLOG());
    }

    public TLV2 getTealium() {
        return tealium;
    }

    /**
     * Null or any other text gives false.
     */
    private static boolean isNot(final String what) {
        // N - for Not
        return "N".equalsIgnoreCase(what);
    }

    private static boolean isYes(final String what) {
        // Y - for Yes
        return "Y".equalsIgnoreCase(what);
    }

    public static final String CHROMECAST_DISABLED = "00000000";

    /**
     * With nonOtt true the first three receiver fields are used; with false the OTT set is used.
     * An environment other than E2E, PRE_PROD or PROD returns CHROMECAST_DISABLED, while a known
     * one returns its field even if Gson left it null.
     */
    public String getChromecastApplicationId(final EnvironmentName name, final boolean nonOtt) {
        if (nonOtt) {
            switch (name) {
                case E2E:
                    return reveiverIdE2e;
                case PRE_PROD:
                    return reveiverIdPreProd;
                case PROD:
                    return reveiverIdProd;
                default:
                    return CHROMECAST_DISABLED;
            }
        } else {
            switch (name) {
                case E2E:
                    return reveiverIdE2eOtt;
                case PRE_PROD:
                    return reveiverIdPreProdOtt;
                case PROD:
                    return reveiverIdProdOtt;
                default:
                    return CHROMECAST_DISABLED;
            }
        }
    }

    public PushDownloadsConfig getPushDownloadsConfig() {
        return pushDownloadsConfig;
    }

    /**
     * Requires pushDownloadsConfig to be set, which isPushDownloadsConfig reports.
     */
    public int getPushDownloadsBitrate() {
        return pushDownloadsConfig.getPushDownloadsBitrateInKB();
    }

    public boolean isPushDownloadsConfig() {
        return pushDownloadsConfig != null;
    }

    public void setPushDownloadConfig(final PushDownloadsConfig pushDownloadsConfig) {
        this.pushDownloadsConfig = pushDownloadsConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * Returns an empty string when no ad config was parsed or set.
     */
    public String getCmsId() {
        return adConfig != null ? adConfig.getCMSID() : "";
    }

}

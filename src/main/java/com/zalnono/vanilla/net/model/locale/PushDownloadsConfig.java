/*
 * Carries push-downloads settings that Gson reads from short JSON keys, and exposes them through
 * getters that apply defaults and conversions. Y/N flags become booleans, a zero expiry falls back
 * to 48 hours, a blank item limit becomes -1, and the bitrate is scaled by 1024. defaultConfig
 * builds a fully populated instance with the feature switched off.
 */
package com.zalnono.vanilla.net.model.locale;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class PushDownloadsConfig {

    private static final int DEFAULT_EXPIRY_48_HOURS_IN_SECONDS = 172_800;

    @SerializedName("PDR")
    private String extCollectionId;

    @SerializedName("PDE")
    private String enabled;

    @SerializedName("PDT")
    private String startTime;

    @SerializedName("PDO")
    private String offset;

    @SerializedName("PDB")
    private String batteryLimit;

    @SerializedName("PDM")
    private String maxItems;

    @SerializedName("PDF")
    private String pushDownloadsEventsEnabled;

    @SerializedName("PDBR")
    private int pushDownloadsBitrate;

    @SerializedName("PDX")
    private int expirySeconds;

    public String getExtCollectionId() {
        return extCollectionId;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getOffset() {
        return offset;
    }

    public String getBatteryLimit() {
        return batteryLimit;
    }

    /**
     * Gson leaves an int at 0 when its key is absent, so 0 is read as unset and replaced with
     * 172,800. Any other value, including a negative one, passes through.
     */
    public int getExpirySeconds() {
        return expirySeconds == 0 ? DEFAULT_EXPIRY_48_HOURS_IN_SECONDS : expirySeconds;
    }

    /**
     * An empty string yields -1; otherwise the text is parsed, so "0" gives 0 and non-numeric text
     * throws NumberFormatException.
     */
    public Integer getMaxItems() {
        return maxItems.isEmpty() ? -1 : Integer.parseInt(maxItems);
    }

    /**
     * Example: 164 becomes 164 × 1024 = 167,936.
     */
    public int getPushDownloadsBitrateInKB() {
        return pushDownloadsBitrate * 1024;
    }

    /**
     * Equality and hashCode draw on the same seven fields, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PushDownloadsConfig that = (PushDownloadsConfig) o;
        return Objects.equals(extCollectionId, that.extCollectionId)
                && Objects.equals(enabled, that.enabled)
                && Objects.equals(startTime, that.startTime)
                && Objects.equals(offset, that.offset)
                && Objects.equals(batteryLimit, that.batteryLimit)
                && Objects.equals(maxItems, that.maxItems)
                && Objects.equals(expirySeconds, that.expirySeconds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(extCollectionId, enabled, startTime, offset, batteryLimit, maxItems, expirySeconds);
    }

    /**
     * Any value other than Y or y, including null, counts as disabled.
     */
    public boolean isDisabled() {
        return !"Y".equalsIgnoreCase(enabled);
    }

    /**
     * A missing flag defaults to enabled; a present one counts as enabled only for Y, in either
     * case.
     */
    public boolean isPushDownloadsEventsEnabled() {
        if (pushDownloadsEventsEnabled == null) {
            return true;
        }
        return "Y".equalsIgnoreCase(pushDownloadsEventsEnabled);
    }

    /**
     * With enabled set to N, isDisabled is true, and with events set to N,
     * isPushDownloadsEventsEnabled is false. maxItems "0" parses to 0.
     */
    public static PushDownloadsConfig defaultConfig() {
        final PushDownloadsConfig result = new PushDownloadsConfig();
        result.extCollectionId = "-1";
        result.enabled = "N";
        result.startTime = "11:00";
        result.offset = "3600";
        result.batteryLimit = "0";
        result.maxItems = "0";
        result.pushDownloadsEventsEnabled = "N";
        result.pushDownloadsBitrate = 164;
        result.expirySeconds = DEFAULT_EXPIRY_48_HOURS_IN_SECONDS;
        return result;
    }
}

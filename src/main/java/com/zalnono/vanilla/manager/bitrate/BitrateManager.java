/*
 * Turns the streaming and download preferences from PreferencesManager into either a label for
 * display or a bitrate for the player SDK. Each public method reads one flag and one quality name
 * and hands them to a shared private helper, so streaming and download differ only in which
 * preferences they read. The bitrate path also checks Wi-Fi through the ConnectivityManager
 * fetched once in the constructor.
 */
package com.zalnono.vanilla.manager.bitrate;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.accenture.avs.sdk.player.StreamingBitrateProvider;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.PreferencesManager;

public class BitrateManager implements StreamingBitrateProvider {
    private final PreferencesManager preferencesManager;
    private final ConnectivityManager connectivityManager;

    public BitrateManager(Application application, PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public String getStreamingBitrateDescription(Context context) {
        return buildDescription(context, preferencesManager.getIgnoreWifiStreaming(), preferencesManager.getQualityStreaming());
    }

    public String getDownloadBitrateDescription(Context context) {
        return buildDescription(context, preferencesManager.getIgnoreWifiDownload(), preferencesManager.getQualityDownload());
    }

    /**
     * Builds the label as an optional flag label plus ", ", then a quality label. A name other
     * than the three listed adds nothing, so the result can be empty or end in ", ". For example,
     * a true flag with "Medium" gives the flag label, ", ", then the medium label.
     */
    private String buildDescription(Context context, boolean ignoreWifi, String quality) {
        StringBuilder descriptionBuilder = new StringBuilder();

        if (ignoreWifi) {
            descriptionBuilder.append(context.getString(R.string.settings_bitrate_wifi_only_short));
            descriptionBuilder.append(", ");
        }

        switch (quality) {
            case "High":
                descriptionBuilder.append(context.getString(R.string.settings_bitrate_no_cap));
                break;
            case "Medium":
                descriptionBuilder.append(context.getString(R.string.settings_bitrate_medium));
                break;
            case "Low":
                descriptionBuilder.append(context.getString(R.string.settings_bitrate_low));
                break;
        }

        return descriptionBuilder.toString();
    }

    @Override
    public int getPreferredStreamingBitrate() {
        return getBitrateForQuality(preferencesManager.getQualityStreaming(), preferencesManager.getIgnoreWifiStreaming());
    }

    public int getPreferredDownloadBitrate() {
        return getBitrateForQuality(preferencesManager.getQualityDownload(), preferencesManager.getIgnoreWifiDownload());
    }

    /**
     * The flag counts only while Wi-Fi is connected, and then it overrides the quality name.
     * Otherwise any unknown name falls through to the Low value. A null name makes either switch
     * throw NullPointerException.
     */
    private int getBitrateForQuality(String preferredQuality, boolean ignoreWifi) {
        if (ignoreWifi && isWifiConnected()) {
            return 2560000;
        }

        switch (preferredQuality) {
            case "High":
                return 1740800;
            case "Medium":
                return 614400;
            case "Low":
            default:
                return 307200;
        }
    }

    /**
     * Counts only a connected Wi-Fi network, and other connection types give false.
     */
    private boolean isWifiConnected() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // No Wi-Fi network info on devices without Wi-Fi hardware
        return info != null && info.isConnected();
    }
}

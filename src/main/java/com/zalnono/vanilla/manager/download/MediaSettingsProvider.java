/*
 * Answers the download SDK's settings questions by combining preferences, remote configuration,
 * the user, the bitrate manager and feature toggles. The constructor picks the download root
 * folder once and saves it, and every storage-space method measures that folder. The cookie array
 * from getCookieArray feeds getLicenseAcquisitionCustomData, which builds an XML-like auth block
 * for license requests.
 */
package com.zalnono.vanilla.manager.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import java.io.File;
import java.util.Set;

import timber.log.Timber;

public class MediaSettingsProvider implements IMediaSettingsProvider {

    private final AvsAppApi avsAppApi;
    private final ConfigManager configManager;
    private final PreferencesManager preferencesManager;
    private final UserBO userBO;
    private final BitrateManager bitrateManager;
    private final FeatureTogglesUseCase featureToggle;
    /**
     * An empty string means no usable folder was found; the space methods then return 0.
     */
    private String mDownloadRoot;

    public MediaSettingsProvider(AvsAppApi avsAppApi, ConfigManager configManager,
                                 PreferencesManager preferencesManager,
                                 UserBO userBO, BitrateManager bitrateManager,
                                 FeatureTogglesUseCase featureToggle) {
        this.avsAppApi = avsAppApi;
        this.configManager = configManager;
        this.preferencesManager = preferencesManager;
        this.userBO = userBO;
        this.bitrateManager = bitrateManager;
        this.featureToggle = featureToggle;

        // Reuses the saved folder only if it still exists. Otherwise it takes the first available
        // external cache dir, or else the Movies external files dir, and appends "qp_cache": for
        // example, "/storage/x/cache" becomes "/storage/x/cache/qp_cache". The missing directory
        // is then created.
        mDownloadRoot = preferencesManager.getDownloadFolder();
        if (!mDownloadRoot.isEmpty()) {
            Timber.d("preferences mDownloadRoot = " + mDownloadRoot);
            if (!new File(mDownloadRoot).exists()) {
                Timber.d("inaccessible mDownloadRoot = " + mDownloadRoot);
                mDownloadRoot = "";
            }
        }
        if (mDownloadRoot.isEmpty()) {
            final File folder = getDownloadFolder();
            if (folder == null) {
                Timber.e("no one cache folder available");
                mDownloadRoot = "";
            } else {
                String path = folder.getAbsolutePath();
                mDownloadRoot = TextUtils.join(File.separator, new String[]{ path, "qp_cache" });
                Timber.d("new mDownloadRoot = " + mDownloadRoot);
                File downloadRoot = new File(mDownloadRoot);
                if (!downloadRoot.exists()) {
                    downloadRoot.mkdirs();
                }
            }
            // The choice is saved even when it is empty; an empty saved value makes the next
            // construction search again.
            preferencesManager.setDownloadFolder(mDownloadRoot);
        }
    }

    /**
     * The platform arrays can hold null entries for storage that is not available, so the first
     * non-null entry wins. avsAppApi is cast to Context here, so its implementation has to be a
     * Context.
     */
    private File getDownloadFolder() {
        for (File folder : ((Context) avsAppApi).getExternalCacheDirs()) {
            if (folder != null) {
                return folder;
            }
        }
        for (File folder : ((Context) avsAppApi).getExternalFilesDirs(Environment.DIRECTORY_MOVIES)) {
            if (folder != null) {
                return folder;
            }
        }
        return null;
    }

    @Override
    public String getDownloadRoot() {
        return mDownloadRoot;
    }

    @Override
    public boolean isAutoResume() {
        return preferencesManager.isAutomaticDownload();
    }

    @Override
    public boolean downloadPermissionsGranted() {
        return preferencesManager.isDownloadPermissionGranted();
    }

    /**
     * Netpol is enabled only when a SIM is ready, the remote configuration allows it and the
     * feature toggle is on.
     */
    @Override
    public boolean isNetpolEnabled() {
        boolean simCardAvailable = isSimCardAvailable();
        boolean netpolEnabledInAvsConfiguration = configManager.isNetpolEnabledInAvsConfiguration();
        boolean featureFlagEnabled = featureToggle.isNetpolEnabled();

        return simCardAvailable && netpolEnabledInAvsConfiguration && featureFlagEnabled;
    }

    @Override
    public boolean isAssetDataEnabled() {
        return configManager.isAssetDataEnabledInAvsConfiguration();
    }

    /**
     * Only SIM_STATE_READY counts as a SIM. Any exception, such as a missing telephony service, is
     * logged and returns false.
     */
    private boolean isSimCardAvailable() {
        boolean mobileDeviceMsisdn = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) avsAppApi.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_READY == (telephonyManager.getSimState()))
                mobileDeviceMsisdn = true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
        return mobileDeviceMsisdn;
    }

    @Override
    public boolean isDownload3gAllowed() {
        return preferencesManager.isDownloadUnder3g();
    }

    /**
     * A positive toggle bitrate overrides the user setting; zero or a negative value falls back to
     * the bitrate manager's download bitrate.
     */
    @Override
    public int getPreferredBitrate() {
        int bitrate = featureToggle.getConfigBitrate();
        if (bitrate <= 0) {
            bitrate = bitrateManager.getPreferredDownloadBitrate();
        }
        return bitrate;
    }

    @Override
    public int getPreferredStreamingBitrate() {
        return bitrateManager.getPreferredStreamingBitrate();
    }

    @Override
    public boolean isLoggedIn() {
        return userBO.isLoggedIn();
    }

    @Override
    public long getMsisdn() {
        return userBO.getMsisdn();
    }

    @Override
    public long getChildAccountId() {
        return preferencesManager.getChildAccountId();
    }

    @Override
    public String getDeviceUniqueId() {
        return configManager.getDeviceUniqueId();
    }

    @Override
    public String getDeviceMsisdn() {
        return userBO.getDeviceMsisdn();
    }

    /**
     * Keeps only the part of each stored cookie before the first ";": "JSESSIONID=abc; Path=/"
     * becomes "JSESSIONID=abc". A null or empty set gives an empty array, and the output order
     * follows the set's iteration order.
     */
    @Override
    public String[] getCookieArray() {
        final Set<String> set = preferencesManager.getCookies();
        if (set == null || set.isEmpty()) {
            return new String[0];
        }
        String[] cookies = new String[set.size()];
        int index = 0;
        for (String cookie : set) {
            cookies[index] = cookie.split(";")[0];
            ++index;
        }
        return cookies;
    }

    @Override
    public String getLicenseAcquisitionUrl() {
        // A null or empty remote value falls back to the built-in default URL.
        String url = configManager.getRemoteProperty("licenseAcquisitionUrl");
        return TextUtils.isEmpty(url)
                ? "https://license-server.example/AGL/1.0/A/ENG/ANDROID/ALL/CONTENT/LICENSE" : url;
    }

    @Override
    public String getLicenseAcquisitionType() {
        String type = configManager.getRemoteProperty("licenseAcquisitionType");
        return type;
    }

    /**
     * Scans the cookie array for the two prefixes and strips each 11-character prefix; if a prefix
     * appears more than once, the last match wins, and a missing cookie leaves an empty element.
     * Type, channel and license type are fixed. For example, contentId 5 and cpId 2 give
     * <contentId>5</contentId> and <cp_id>2</cp_id> in the block.
     */
    @Override
    public String getLicenseAcquisitionCustomData(int contentId, int cpId) {
        String type = "VOD";
        String channel = "ANDROID";
        String licenseType = "download";

        String sessionId = "";
        String cookie = "";
        for (String cookieitem : getCookieArray()) {
            if (cookieitem.startsWith("JSESSIONID=")) {
                sessionId = cookieitem.substring(11);
            }
            if (cookieitem.startsWith("avs_cookie=")) {
                cookie = cookieitem.substring(11);
            }
        }
        StringBuilder customData = new StringBuilder();
        customData.append("<Auth>").append("\n");
        customData.append("<cookie>").append(cookie).append("</cookie>").append("\n");
        customData.append("<contentId>").append(contentId).append("</contentId>").append("\n");
        customData.append("<cp_id>").append(cpId).append("</cp_id>").append("\n");
        customData.append("<type>").append(type).append("</type>").append("\n");
        customData.append("<channel>").append(channel).append("</channel>").append("\n");
        customData.append("<licenseType>").append(licenseType).append("</licenseType>").append("\n");
        customData.append("<session>").append(sessionId).append("</session>").append("\n");
        customData.append("<guardDeviceId>123</guardDeviceId>").append("\n");
        customData.append("</Auth>");
        return customData.toString();
    }

    @Override
    public boolean isStoppedByUser() {
        return preferencesManager.isDlStoppedByUser();
    }

    @Override
    public void setStoppedByUser(boolean stopped) {
        preferencesManager.setDlStoppedByUser(stopped);
    }

    /**
     * Returns 0 when there is no root and -1 when StatFs fails, so callers can tell the two cases
     * apart.
     */
    @Override
    public long getFreeSpaceInBytes() {
        if (mDownloadRoot.isEmpty()) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(mDownloadRoot);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            Timber.e(e);
            return -1;
        }
    }

    @Override
    public long getUsedSpaceInBytes() {
        if (mDownloadRoot.isEmpty()) {
            return 0;
        }
        try {
            long fileSize = 0;
            final File folder = new File(mDownloadRoot);
            final File[] files = folder.listFiles();
            if (files == null) {
                return 0;
            }
            for (final File file : files) {
                if (file.isFile()) {
                    fileSize += file.length();
                } else if (file.isDirectory()) {
                    fileSize += getDirectorySize(file);
                }
            }
            return fileSize;
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }
    }

    /**
     * Returns the sum counted so far if a listing fails, including a null result from listFiles,
     * since the exception is caught and logged.
     */
    private long getDirectorySize(final File directory) {
        long fileSize = 0;
        try {
            final File[] files = directory.listFiles();
            for (final File file : files) {
                if (file.isFile()) {
                    fileSize += file.length();
                } else if (file.isDirectory()) {
                    fileSize += getDirectorySize(file);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return fileSize;
    }

    /**
     * Uses the same 0 and -1 rules as getFreeSpaceInBytes, but reports the volume's total size.
     */
    @Override
    public long getTotalSpaceInBytes() {
        if (mDownloadRoot.isEmpty()) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(mDownloadRoot);
            return stat.getTotalBytes();
        } catch (Exception e) {
            Timber.e(e);
            return -1;
        }
    }

    /**
     * Returns the raw toggle value with no fallback, unlike getPreferredBitrate.
     */
    @Override
    public int getBitrateFromToggleConfig() {
        return featureToggle.getConfigBitrate();
    }

    @Override
    public String getPersonalizationAppVersion() {
        return "1.0vo";
    }

    @Override
    public String getPersonalizationUrl() {
        return "https://perso.purpledrm.com/PersoServer/Personalization";
    }

}

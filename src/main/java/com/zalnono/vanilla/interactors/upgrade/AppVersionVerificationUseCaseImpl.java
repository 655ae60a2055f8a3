/*
 * Decides whether a hard upgrade is needed by fetching a remote version configuration and
 * comparing its kill-switch minimum version with the built-in version string, part by part.
 * isUpgradeAvailable sends the configured URL and a dash-joined form of the version.
 * handleUpgradeResponse then turns the response into an AppUpgradeInfo: filled from the
 * kill-switch fields when an upgrade is due, or the shared no-upgrade instance otherwise.
 */
package com.zalnono.vanilla.interactors.upgrade;

import android.text.TextUtils;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;
import com.zalnono.vanilla.net.UpgradeService;
import com.zalnono.vanilla.net.model.upgrade.VersionConfigResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AppVersionVerificationUseCaseImpl implements AppVersionVerificationUseCase {

    private static final String REGEX_DOTS_SEPARATOR = "\\.";
    /**
     * Built-in version split once into 7, 2, 2 and 16809; both the comparison and the dash-joined
     * request value use these parts.
     */
    private static final String[] VERSION_CODE_PARTS = "7.2.2.16809".split(REGEX_DOTS_SEPARATOR);

    private final UpgradeService upgradeService;
    private final ConfigManager configManager;
    /**
     * One instance is returned for every no-upgrade result, so all such callers share the same
     * object.
     */
    private final AppUpgradeInfo noUpgrades = new AppUpgradeInfo();

    public AppVersionVerificationUseCaseImpl(UpgradeService upgradeService,
                                             ConfigManager configManager) {
        this.upgradeService = upgradeService;
        this.configManager = configManager;
    }

    @Override
    public Observable<AppUpgradeInfo> isUpgradeAvailable() {
        final String url = configManager.getProperty("app.upgrade.config.url");
        final String versionForSplunk = getCurrentVersionForSplunk();

        // The fetch runs on io and the mapping on computation; flatMap wraps each response in a
        // one-item Observable.
        return upgradeService.getVersionInformation(url, versionForSplunk)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(this::handleUpgradeResponse);
    }

    private Observable<AppUpgradeInfo> handleUpgradeResponse(VersionConfigResponse response) {
        // A null response or a missing kill switch means no upgrade; otherwise the kill-switch
        // minimum version decides.
        final AppUpgradeInfo data = (response != null && response.upgradeKillSwitch != null && mustBeHardUpgraded(response))
                ? getInfoForHardUpgrade(response)
                : noUpgrades;
        return Observable.just(data);
    }

    private AppUpgradeInfo getInfoForHardUpgrade(VersionConfigResponse response) {
        final AppUpgradeInfo info = new AppUpgradeInfo();
        info.upgradeRequired = true;
        info.message = response.upgradeKillSwitch.alertMessage;
        info.uriGoogle = response.upgradeKillSwitch.androidDownloadUrl;
        info.uriVodacom = response.upgradeKillSwitch.androidDownloadUrlVoda;
        return info;
    }

    private AppUpgradeInfo getInfoForSoftUpgrade(VersionConfigResponse response) {
        final AppUpgradeInfo info = new AppUpgradeInfo();
        info.upgradeRequired = true;
        info.message = response.upgradeNotificationSwitch.alertMessage;
        info.uriGoogle = response.upgradeNotificationSwitch.androidDownloadUrl;
        info.uriVodacom = response.upgradeNotificationSwitch.androidDownloadUrlVoda;
        return info;
    }

    private boolean mustBeHardUpgraded(VersionConfigResponse response) {
        return isUpgradeRequired(response.upgradeKillSwitch.androidMinVersion);
    }

    private boolean mustBeSoftUpgraded(VersionConfigResponse response) {
        return isUpgradeRequired(response.upgradeNotificationSwitch.androidMinVersion);
    }

    /**
     * Answers true only if the first differing numeric part of minVersion is larger. Example: 7.3
     * gives 7=7, then 3>2, so true; 7.2.1 gives 1<2, so false; 7.2 or an equal version runs out of
     * parts and ends false. Parts past the built-in four are ignored, and null or empty input
     * means no upgrade.
     */
    static boolean isUpgradeRequired(String minVersion) {
        if (TextUtils.isEmpty(minVersion)) {
            return false;
        }

        String[] parts = minVersion.split(REGEX_DOTS_SEPARATOR);
        for (int i = 0; i < parts.length; i++) {
            if (i >= VERSION_CODE_PARTS.length) {
                break;
            }
            String p1 = parts[i];
            String p2 = VERSION_CODE_PARTS[i];

            if (isDigit(p1) && isDigit(p2)) {
                int d1 = Integer.valueOf(p1);
                int d2 = Integer.valueOf(p2);
                if (d1 > d2) {
                    return true;
                } else if (d1 < d2) {
                    return false;
                }
            } else {
                // A non-numeric part on either side ends the comparison, and the method returns
                // false.
                Timber.w("Non digit character(s) in version code! %s", minVersion);
                break;
            }
        }
        return false;
    }

    private static boolean isDigit(String str) {
        // Empty parts, e.g. from 7..2, count as non-numeric, so Integer.valueOf never receives
        // them.
        if (TextUtils.isEmpty(str)) return false;
        return TextUtils.isDigitsOnly(str);
    }

    /**
     * Joins the parts with dashes, stopping before a part whose successor is not all digits:
     * 7.2.2.16809 gives 7-2-2-16809, while 7.2.2.beta would give 7-2.
     */
    private static String getCurrentVersionForSplunk() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < VERSION_CODE_PARTS.length; i++) {
            int nextPartIndex = i + 1;
            if (nextPartIndex < VERSION_CODE_PARTS.length) {
                String p2 = VERSION_CODE_PARTS[nextPartIndex];
                if (!isDigit(p2)) {
                    break;
                }
            }
            String p1 = VERSION_CODE_PARTS[i];
            if (i > 0) {
                sb.append('-');
            }
            sb.append(p1);
        }

        return sb.toString();
    }
}

/*
 * Holds two version settings, a forced upgrade and an upgrade notice, each with a message, a
 * minimum Android version and download links.
 */
package com.zalnono.vanilla.net.model.upgrade;

/**
 * Acting as a Response for the Version Config request
 */
public class VersionConfigResponse {
    public UpgradeKillSwitch upgradeKillSwitch;
    public UpgradeNotificationSwitch upgradeNotificationSwitch;

    public class UpgradeKillSwitch {
        public String alertMessage;
        public String androidMinVersion;
        public String androidDownloadUrl;
        public String androidDownloadUrlVoda;
    }

    /**
     * Its fields match UpgradeKillSwitch exactly; only the enclosing field tells the two apart.
     */
    public class UpgradeNotificationSwitch {
        public String alertMessage;
        public String androidMinVersion;
        public String androidDownloadUrl;
        public String androidDownloadUrlVoda;
    }
}

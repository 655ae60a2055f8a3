package com.zalnono.vanilla.data.upgrade;

/**
 * Plain holder for an upgrade check result. Fields are public and mutable.
 */
public class AppUpgradeInfo {

    /**
     * Upgrade required
     */
    public boolean upgradeRequired;

    /**
     * Message to user
     */
    public String message;

    /**
     * Google play link
     */
    public String uriGoogle;

    /**
     * Operator app store link
     */
    public String uriVodacom;

}

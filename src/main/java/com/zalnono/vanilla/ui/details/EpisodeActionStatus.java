/*
 * Holds three mutable flags for an episode's actions; it starts as not purchased, with download
 * and watch enabled, and each setter replaces a single flag.
 */
package com.zalnono.vanilla.ui.details;

final class EpisodeActionStatus {
    private boolean purchased = false;
    private boolean downloadEnabled = true;
    private boolean watchEnabled = true;

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setDownloadEnabled(boolean enabled) {
        downloadEnabled = enabled;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public boolean isWatchEnabled() {
        return watchEnabled;
    }

    public void setWatchEnabled(boolean watchEnabled) {
        this.watchEnabled = watchEnabled;
    }

}

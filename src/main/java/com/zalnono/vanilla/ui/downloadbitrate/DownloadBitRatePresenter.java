/*
 * Moves the two download settings between PreferencesManager and the bound view. init reads both
 * values and pushes them to the view, so it needs bind first. The setters only write preferences
 * and never touch the view, so they work whether or not a view is bound.
 */
package com.zalnono.vanilla.ui.downloadbitrate;

import com.zalnono.vanilla.utils.PreferencesManager;

import javax.inject.Inject;

public class DownloadBitRatePresenter implements DownloadBitRateContract.Presenter {

    private PreferencesManager preferencesManager;
    private DownloadBitRateContract.View view;

    @Inject
    DownloadBitRatePresenter(PreferencesManager preferencesManager) { this.preferencesManager = preferencesManager; }

    @Override
    public void bind(DownloadBitRateContract.View view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.initViews();
        view.setDefaultBitrate(preferencesManager.getQualityDownload());
        view.setDefaultIgnoreWifi(preferencesManager.getIgnoreWifiDownload());
    }

    @Override
    public void setQuality(String quality) {
        preferencesManager.setQualityDownload(quality);
    }

    /**
     * Settings - WiFi Capping
     */
    @Override
    public void setIgnoreWifi(boolean capping) {
        preferencesManager.setIgnoreWifiDownload(capping);
    }

    @Override
    public void unbind() {
        view = null;
    }
}

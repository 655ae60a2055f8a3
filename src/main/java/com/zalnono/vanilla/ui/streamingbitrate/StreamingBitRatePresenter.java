/*
 * Moves streaming settings between PreferencesManager and the view. init reads the stored quality
 * and Wi-Fi flag and pushes them to the bound view, while the setters write user changes straight
 * to preferences without touching the view.
 */
package com.zalnono.vanilla.ui.streamingbitrate;

import com.zalnono.vanilla.utils.PreferencesManager;

import javax.inject.Inject;

public class StreamingBitRatePresenter implements StreamingBitRateContract.Presenter {

   private PreferencesManager preferencesManager;
   private StreamingBitRateContract.View view;

    @Inject
     StreamingBitRatePresenter(PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    @Override
    public void bind(StreamingBitRateContract.View view) {
        this.view = view;
    }

    @Override
    public void unbind() {
        // After this, init would fail with a null view until bind is called again; the setters
        // keep working because they use only preferences.
        view = null;
    }

    @Override
    public void init() {
        view.initViews();
        // initViews runs first so the listeners and texts exist before the stored values are
        // applied.
        view.setDefaultBitrate(preferencesManager.getQualityStreaming());
        view.setDefaultIgnoreWifi(preferencesManager.getIgnoreWifiStreaming());
    }

    @Override
    public void setQuality(String quality) {
        preferencesManager.setQualityStreaming(quality);
    }

    @Override
    public void setIgnoreWifi(boolean isIgnoreOnWifi) {
        preferencesManager.setIgnoreWifiStreaming(isIgnoreOnWifi);
    }
}

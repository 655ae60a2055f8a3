/*
 * Pairs the bitrate screen's view and presenter interfaces; as the activity uses them, quality
 * travels between the two as the strings "High", "Medium" and "Low", and the Wi-Fi setting as a
 * boolean.
 */
package com.zalnono.vanilla.ui.downloadbitrate;

import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface DownloadBitRateContract {
    interface View extends BaseView {
        void initViews();
        void setDefaultBitrate(String defaultQuality);
        void setDefaultIgnoreWifi(boolean defaultIgnore);
    }

    interface Presenter extends BasePresenter<View> {
        void init();
        void setQuality(String quality);
        void setIgnoreWifi(boolean capping);
    }
}

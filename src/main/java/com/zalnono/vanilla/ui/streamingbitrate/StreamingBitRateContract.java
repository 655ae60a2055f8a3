/*
 * Pairs the screen's view and presenter interfaces: the presenter's init drives the view setters,
 * and the view reports user choices back through setQuality and setIgnoreWifi.
 */
package com.zalnono.vanilla.ui.streamingbitrate;

import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface StreamingBitRateContract {

    interface View extends BaseView {
        void initViews();
        void setDefaultBitrate(String quality);
        void setDefaultIgnoreWifi(boolean isIgnoreOnWifi);
    }

    interface Presenter extends BasePresenter<StreamingBitRateContract.View> {
        void init();
        void setQuality(String quality);
        void setIgnoreWifi(boolean isIgnoreOnWifi);
    }
}

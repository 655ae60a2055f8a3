/*
 * Declares the view and presenter roles for the player container screens, each extending its base
 * and cast counterparts; the view adds only openVODFragment.
 */
package com.zalnono.vanilla.player.container;

import com.zalnono.vanilla.interactors.chromecast.CastPresenter;
import com.zalnono.vanilla.interactors.chromecast.CastView;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface PlayerContainerContract {
    interface View extends BaseView, CastView {
        void openVODFragment();
    }

    interface Presenter extends BasePresenter<View>, CastPresenter {}
}

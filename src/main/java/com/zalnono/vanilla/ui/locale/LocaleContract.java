/*
 * Pairs the locale screen's view callbacks with its presenter, which adds one action, switching to
 * the selected country, to what BasePresenter declares.
 */
package com.zalnono.vanilla.ui.locale;

import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface LocaleContract {

    interface View extends BaseView {

        void showLoadingInProgress();

        void setCountrySelectionState(String countryIsoCodes);

        void setNoCountiesInfoErrorState(Throwable throwable);

        void finish(boolean restartApp);

    }

    interface Presenter extends BasePresenter<LocaleContract.View> {
        void switchToSelectedCountry();
    }

}

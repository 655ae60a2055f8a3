/*
 * Contract between a screen that shows a static HTML text or an error and a presenter that fetches
 * that text by StaticTextType.
 */
package com.zalnono.vanilla.ui.support;

import com.zalnono.vanilla.interactors.locale.StaticTextType;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface StaticTextContract {
    interface View extends BaseView {
        void showText(String text);
        void showError(Throwable t);
    }
    interface Presenter extends BasePresenter<View> {
        void requestText(StaticTextType staticTextType);
    }
}

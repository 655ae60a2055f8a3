/*
 * Pairs the FAQ view, which receives either the category list or an error, with a presenter that
 * binds to it; showLoading comes from BaseView.
 */
package com.zalnono.vanilla.ui.support.faq;

import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;
import com.zalnono.vanilla.ui.support.faq.model.Category;

import java.util.List;

public interface FaqContract {

  interface View extends BaseView {
    void showFaqList(List<Category> categories);

    void showError(Throwable throwable);
  }

  interface Presenter extends BasePresenter<View> {}
}

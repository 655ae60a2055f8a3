package com.zalnono.vanilla.ui;

import com.zalnono.vanilla.utils.StringResolver;

/**
 * What every presenter may ask of its view. The defaults do nothing, so a view overrides only
 * what it shows; getStringRes resolves through the view when it is a Context (see StringResolver).
 */
public interface BaseView extends StringResolver {

    default void showLoading(boolean show) {
    }

    default void showDialog(String message) {
    }

    default void closeTermsAndCondition() {
    }
}

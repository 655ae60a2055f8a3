package com.zalnono.vanilla.ui;

/**
 * A presenter drives one view: bind attaches it, unbind lets it go.
 */
public interface BasePresenter<V extends BaseView> {

    void bind(V view);

    void unbind();
}

/*
 * Fetches static text for the bound view and delivers it on the main thread; bind must come before
 * requestText, and unbind cancels any pending fetch.
 */
package com.zalnono.vanilla.ui.support;

import com.zalnono.vanilla.interactors.locale.StaticTextType;
import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class StaticTextPresenter implements StaticTextContract.Presenter {
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    private final StaticTextUseCase staticTextUseCase;

    @Inject
    StaticTextPresenter(StaticTextUseCase staticTextUseCase) {
        this.staticTextUseCase = staticTextUseCase;
    }

    /**
     * Kept after unbind; a later bind replaces it.
     */
    private StaticTextContract.View view;

    @Override
    public void bind(StaticTextContract.View view) {
        this.view = view;
    }

    @Override
    public void requestText(StaticTextType staticTextType) {
        // view is null until bind is called, so bind must run first.
        view.showLoading(true);
        // The method references capture the view bound at this moment, so a later bind does not
        // redirect this result.
        compositeSubscription.add(
                staticTextUseCase.requestText(staticTextType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                view::showText,
                                view::showError
                        )
        );

    }

    @Override
    public void unbind() {
        // clear keeps the container usable for the next requestText.
        compositeSubscription.clear();
    }
}

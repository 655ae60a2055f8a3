package com.zalnono.vanilla.ui.support.faq;

import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;
import com.zalnono.vanilla.ui.support.faq.model.Category;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads FAQ categories for the view. bind stores the view and starts the request, whose results
 * are delivered on the main thread, filtered to categories not marked disabled and passed to
 * showFaqList; errors go to showError. unbind clears the subscriptions, cancelling a pending load
 * but leaving the view reference set.
 */
public final class FaqPresenter implements FaqContract.Presenter {

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    private final StaticTextUseCase staticTextUseCase;

    private FaqContract.View view;

    @Inject
    FaqPresenter(StaticTextUseCase staticTextUseCase) {
        this.staticTextUseCase = staticTextUseCase;
    }

    @Override
    public void bind(FaqContract.View view) {
        this.view = view;
        requestFaqText();
    }

    @Override
    public void unbind() {
        // clear() rather than unsubscribe() keeps the composite usable; an unsubscribed composite
        // would cancel every request added on a later bind.
        compositeSubscription.clear();
    }

    private void requestFaqText() {
        view.showLoading(true);
        compositeSubscription.add(staticTextUseCase.requestFaqCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFaqCategoriesReceived, view::showError)
        );
    }

    private void onFaqCategoriesReceived(final List<Category> categories) {
        // Filters a copy, because CollectionUtils.filter removes items in place and the received
        // list stays untouched; [A, B disabled, C] becomes [A, C].
        final List<Category> filteredCategories = new ArrayList<>(categories);
        CollectionUtils.filter(filteredCategories, category -> !category.disabled);
        view.showLoading(false);
        view.showFaqList(filteredCategories);
    }
}

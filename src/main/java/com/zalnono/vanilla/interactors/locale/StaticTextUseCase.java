/*
 * Fetches server-hosted static text, either as plain text or as FAQ categories.
 */
package com.zalnono.vanilla.interactors.locale;

import com.zalnono.vanilla.ui.support.faq.model.Category;

import java.util.List;

import rx.Observable;

public interface StaticTextUseCase {

    Observable<String> requestText(final StaticTextType staticTextType);

    Observable<List<Category>> requestFaqCategories();
}

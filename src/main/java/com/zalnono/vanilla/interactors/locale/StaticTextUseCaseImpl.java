/*
 * Fetches static text from LocaleService for a text type's folder, in the device's current
 * language, and maps the response to plain text or FAQ categories. Both public methods share one
 * request builder, so they differ only in folder and in the part of the response they extract.
 */
package com.zalnono.vanilla.interactors.locale;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.net.model.locale.StaticTextResponse;
import com.zalnono.vanilla.ui.support.faq.model.Category;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class StaticTextUseCaseImpl implements StaticTextUseCase {

    private final RequestFactory requestFactory;
    private final LocaleService localeService;

    @Inject
    StaticTextUseCaseImpl(RequestFactory requestFactory, LocaleService localeService) {
        this.requestFactory = requestFactory;
        this.localeService = localeService;
    }

    @Override
    public Observable<String> requestText(final StaticTextType staticTextType) {
        return getRequestObservable(staticTextType.getFolderName())
                .map(StaticTextResponse::getText);
    }

    @Override
    public Observable<List<Category>> requestFaqCategories() {
        return getRequestObservable(StaticTextType.FAQ.getFolderName())
                .map(StaticTextResponse::getCategories);
    }

    private Observable<StaticTextResponse> getRequestObservable(String folderName) {
        final String oldAglValue = requestFactory.buildSimpleRequest().getAglPath();
        // Uses the JVM default locale's language when the request is built, not any language saved
        // in preferences.
        final String languageIsoCode = Locale.getDefault().getLanguage();
        // The network call runs on the io scheduler; errors reach the subscriber unchanged.
        return localeService.getStaticText(oldAglValue, folderName, languageIsoCode)
                .subscribeOn(Schedulers.io());
    }
}

/*
 * Drives the locale screen. On bind it shows the loading state, loads the country list on a
 * computation thread, and then shows either the current country name or an error on the main
 * thread. switchToSelectedCountry runs the use case's switch and passes its boolean result to
 * view.finish on the main thread. Every subscription goes into one CompositeSubscription, which
 * unbind clears to cancel work still in flight.
 */
package com.zalnono.vanilla.ui.locale;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public final class LocalePresenter implements LocaleContract.Presenter,
        ListenerUserSession {

    /**
     * Cleared rather than unsubscribed on unbind, so it stays usable and a later bind can add new
     * work to it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final LocaleUseCase localeUseCase;

    private LocaleContract.View view;

    @Inject
    LocalePresenter(LocaleUseCase localeUseCase) {
        this.localeUseCase = localeUseCase;
    }

    @Override
    public void bind(LocaleContract.View view) {
        this.view = view;
        obtainCountriesList();
    }

    @Override
    public void unbind() {
        subscriptions.clear();
    }

    private void obtainCountriesList() {
        view.showLoadingInProgress();
        subscriptions.add(
        localeUseCase.loadCountriesListForSecretMenu()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                () -> onCountriesListLoaded(),
                view::setNoCountiesInfoErrorState
        ));
    }

    @Override
    public void switchToSelectedCountry() {
        // No subscribeOn here, so the switch starts on the calling thread, which is the main
        // thread when it is called from onActivityResult; a failure is only logged.
        subscriptions.add(
                localeUseCase.switchToSelectedCountry()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                view::finish,
                                Timber::e
                        ));
    }

    private void onCountriesListLoaded() {
        String currentCountryNote = localeUseCase.getCurrentCountryName();
        String presentation;
        // A note equal to "RESET TO DEFAULT: " in any letter case is shown as "Original (not
        // detected)", and any other note is shown as it is.
        if(currentCountryNote.equalsIgnoreCase("RESET TO DEFAULT: ")) {
            presentation = "Original (not detected)";
        } else {
            presentation = currentCountryNote;
        }
        view.setCountrySelectionState(presentation);

    }

}

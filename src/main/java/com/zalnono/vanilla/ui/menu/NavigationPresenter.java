/*
 * Loads the navigation menu for a bound view and keeps it current. bind() fetches the menu at
 * once, registers with the cast use case and starts a one-minute poll that refetches whenever the
 * composer reports the menu expired. Every Rx subscription goes into one CompositeSubscription,
 * which unbind() clears along with the view reference, so no callback reaches a detached view. A
 * menu fetch first checks the user's location and may force an app restart instead.
 */
package com.zalnono.vanilla.ui.menu;

import android.content.Context;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NavigationPresenter implements NavigationContract.Presenter {
    /**
     * Emptied with clear() in unbind(), which leaves it reusable, so a later bind() can add new
     * subscriptions to it.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    private final ComposerUseCase composerUseCase;
    private final CastUseCase castUseCase;
    private final NetworkService networkService;
    private final LocaleUseCase localeUseCase;
    private final ConfigManager configManager;

    /**
     * Null between unbind() and the next bind().
     */
    private NavigationContract.View view;

    @Inject
    NavigationPresenter(ComposerUseCase composerUseCase, CastUseCase castUseCase,
                        NetworkService networkService, LocaleUseCase localeUseCase,
                        ConfigManager configManager) {
        this.composerUseCase = composerUseCase;
        this.castUseCase = castUseCase;
        this.networkService = networkService;
        this.localeUseCase = localeUseCase;
        this.configManager = configManager;
    }

    @Override
    public void bind(NavigationContract.View view) {
        this.view = view;
        requestMenu();
        castUseCase.bind(this);
        startPeriodicCheckingMenuRelevance();
    }

    private void startPeriodicCheckingMenuRelevance() {
        // The first tick comes one minute after bind(). Ticks run on the computation scheduler,
        // but the expiry check and refetch run on the main thread. An error is logged and ends the
        // polling until the next bind().
        Subscription subscription = Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick) -> {
                    if (composerUseCase.isMenuExpired())
                        requestMenu();
                }, Timber::e);
        compositeSubscription.add(subscription);
    }

    @Override
    public void unbind() {
        castUseCase.unbind();
        compositeSubscription.clear();
        view = null;
    }

    @Override
    public void requestMenu() {
        // When offline nothing is requested; the next attempt comes from the timer or a later
        // call.
        if (networkService.isConnected()) {
            Subscription composerSub = localeUseCase.checkUserLocation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapObservable(shouldRestart -> {
                        // On a restart the composer request is skipped and the view gets an empty
                        // MenuResponse.
                        if (shouldRestart) {
                            view.forceAppRestart();
                            return Observable.just(new MenuResponse());
                        }

                        return composerUseCase.requestMenu()
                                .subscribeOn(Schedulers.io());
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::setMenuItems, Timber::e);
            compositeSubscription.add(composerSub);
        }
    }

    @Override
    public void requestAccessToSecretMenu() {
        if (configManager.isDevMenuAllowed()) {
            view.openSecretMenu();
        }
    }

    @Override
    public void invalidateCastButton() {
        if (view != null) {
            view.invalidateOptionsMenu();
        }
    }

    @Override
    public Context getContext() {
        // Works only if the bound view is itself a Context, such as an activity; returns null
        // after unbind().
        return (Context) view;
    }

}

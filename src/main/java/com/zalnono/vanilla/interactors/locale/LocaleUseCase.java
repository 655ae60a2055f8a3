/*
 * Contract for country and locale state. It covers the detected and registered country and
 * currency, the current country's code, name and currency symbol, and selecting and switching
 * countries. It also loads country lists for dialing codes and a secret menu with its access
 * checks, answers geo-blocking, location and roaming queries, and loads flag images into views.
 */
package com.zalnono.vanilla.interactors.locale;

import android.widget.ImageView;

import com.zalnono.vanilla.net.model.locale.Country;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;

public interface LocaleUseCase {

    boolean isProductionEnvironment();

    boolean isDetectedSouthAfrica();

    boolean isRegisteredSouthAfrica();

    String getCurrencyDetected();

    String getCountryRegistered();

    String getCountryDetected();

    String getDetectedIsoCode();

    /**
     * FeatureTogglesUseCaseImpl builds its configuration url from this code.
     */
    String getCurrentCountryIsoCode();

    String getCurrentCurrencySymbol();

    String getCurrentCountryName();

    void setSelectedCountry(String countryIsoCode);

    Completable loadCountriesList();

    boolean isNetworkRoaming();

    List<Country> getCountriesForDialingCodeSelection();

    List<Country> getCountriesForSecretMenu();

    Completable loadCountriesListForSecretMenu();

    boolean isContentForSouthAfrica();

    boolean isContentGeoBlockedForLatestLocation();

    boolean isContentGeoBlocked();

    Single<Boolean> checkUserLocation();

    Observable<Boolean> checkAccessToSecretMenu();

    Observable<Boolean> checkAllowingToSecretMenu(String code);

    Single<Boolean> switchToSelectedCountry();

    void loadCountryFlagImage(Country country, ImageView imageView);
}

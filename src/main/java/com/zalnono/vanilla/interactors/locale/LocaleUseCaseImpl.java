/*
 * Works out the user's country and app language from the backend's detected and registered
 * locations, and answers the rest of the app's questions about region, geo-blocking, currency and
 * country switching. checkUserLocation fills the two location fields that most getters read; until
 * it succeeds, those getters return South Africa or "Unknown" defaults. The two country lists are
 * fetched from the configuration host into the two maps, which later feed the pickers, the
 * currency lookup and setSelectedCountry. A country switch needs the secret-menu list loaded, then
 * setSelectedCountry, then switchToSelectedCountry. Language choices are saved through
 * PreferencesManager, not applied to any Configuration here.
 */
package com.zalnono.vanilla.interactors.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.CookieRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.location.UserLocation;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.user.UserAllowDevMenuResponse;
import com.accenture.avs.sdk.net.user.UserAllowOverrideResponse;
import com.accenture.avs.sdk.net.user.UserLocationResponse;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.net.model.locale.CountryResponse;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.ui.environments.model.EnvironmentName;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LocaleUseCaseImpl implements LocaleUseCase {

    private static final String PORTUGUESE_LANGUAGE_ISO_CODE = "pt";

    private static final Locale LOCALE_PORTUGUESE = new Locale(PORTUGUESE_LANGUAGE_ISO_CODE);

    /**
     * File name appended to the configuration host to form the URL of the dialing-code country
     * list.
     */
    private static final String JSON_LOCATIONS_FILE_DIALING_CODES = "getLocation_VP_apps.json";

    /**
     * File name appended to the configuration host to form the URL of the secret-menu country
     * list.
     */
    private static final String JSON_LOCATIONS_FILE_SECRET_MENU = "getLocation_VP_SM.json";

    /**
     * Fallback ISO code returned by the getters when no location, or no code in it, is known.
     */
    private static final String SOUTH_AFRICA_ISO_CODE = "ZA";

    private static final String DRC_ISO_CODE = "CD";

    private static final String MOZAMBIQUE_ISO_CODE = "MZ";

    private static final String UNKNOWN = "Unknown";

    /**
     * Fallback names for a missing detected or registered location; they differ, so two missing
     * locations never compare equal in isContentGeoBlocked.
     */
    private static final String DETECTED = "DETECTED";

    private static final String REGISTERED = "REGISTERED";

    private static final String URL_IMAGE_FLAGS_TEMPLATE = "https://cdn.example/image/flags/%s.png";

    private final PreferencesManager preferencesManager;
    private final VanillaApplication application;
    private final EnvironmentsManager environmentsManager;
    private final ConfigManager configManager;
    private final LocaleService localeService;
    private final UserBO userBO;
    private final RequestFactory requestFactory;

    /**
     * Set by setSelectedCountry from the secret-menu map; it is null when the name was not found
     * there or before any selection.
     */
    private Country selectedCountry;

    /**
     * Written only by isAppRestartRequired, and overwritten on every successful location response,
     * even with nulls.
     */
    private UserLocation locationDetected;
    private UserLocation locationRegistered;

    /**
     * LinkedHashMaps keep insertion order, so values come back sorted by name with the default
     * entry appended last; the maps are never cleared, so a reload overwrites entries with the
     * same name and keeps the others.
     */
    private final Map<String, Country> countriesMapDialingCodes = new LinkedHashMap<>();
    private final Map<String, Country> countriesMapSecretMenu = new LinkedHashMap<>();

    public LocaleUseCaseImpl(VanillaApplication application,
                             ConfigManager configManager,
                             PreferencesManager preferencesManager,
                             LocaleService localeService,
                             UserBO userBO,
                             RequestFactory requestFactory,
                             EnvironmentsManager environmentsManager) {
        this.application = application;
        this.configManager = configManager;
        this.preferencesManager = preferencesManager;
        this.localeService = localeService;
        this.userBO = userBO;
        this.requestFactory = requestFactory;
        this.environmentsManager = environmentsManager;
    }

    /**
     * Returns false without any network call when nothing is selected or the selection matches the
     * current country name; otherwise the Single finishes only when the session listener calls
     * back.
     */
    @Override
    public Single<Boolean> switchToSelectedCountry() {
        if (selectedCountry == null) {
            Timber.w("Can't switch! Selected country is empty!");
            return Single.just(false);
        }
        final String currentCountryName = getCurrentCountryName();
        final String selectedCountryName = selectedCountry.getCountryName();
        // With no detected location the current name is "RESET TO DEFAULT: ", so selecting that
        // reset entry then stops here.
        if (currentCountryName.equalsIgnoreCase(selectedCountryName)) {
            Timber.w("Won't switch! The same country selected!");
            return Single.just(false);
        }

        // Runs on the computation scheduler; an exception thrown while starting either request is
        // passed to onError, while later failures go through the listener.
        return Single.create((Single.OnSubscribe<Boolean>) subscriber -> {
            try {
                final ListenerUserSession requestListenerUserSession =
                        getSecretCookieRequestListener(subscriber, selectedCountry.getCountryIsoCode());
                // The reset entry removes the cookie for the current AGL path instead of
                // requesting one, and does not save the selection to preferences.
                if (selectedCountryName.equalsIgnoreCase("RESET TO DEFAULT: ")) {
                    Timber.i("I delete secret cookie");
                    deleteSecretCookie(requestListenerUserSession);
                } else {
                    Timber.i("I switch into %s", selectedCountry);
                    preferencesManager.setChangeCountryData(selectedCountry);
                    getSecretCookie(selectedCountry.getCountryIP(), requestListenerUserSession);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.computation());
    }

    private void deleteSecretCookie(ListenerUserSession requestListenerUserSession) {
        final String oldAglValue = requestFactory.getAglPath();
        userBO.deleteSecretCookie(oldAglValue, requestListenerUserSession);
    }

    /**
     * Both callbacks finish the Single with true, so a session error is logged but still reported
     * as a completed switch; only success also updates the saved language for the selected ISO
     * code.
     */
    private ListenerUserSession getSecretCookieRequestListener(final SingleSubscriber<? super Boolean> subscriber, final String countryIsoCode) {
        return new ListenerUserSession() {
            @Override
            public void onSecretCookieCompleted() {
                setupDeviceLanguage(countryIsoCode);
                finalization();
            }

            @Override
            public void onSessionError(AVSException e) {
                Timber.e(e);
                finalization();
            }

            private void finalization() {
                subscriber.onSuccess(true);
            }
        };
    }

    private void getSecretCookie(String countryIp, ListenerUserSession requestListenerUserSession) {
        CookieRequest request = requestFactory.buildCookieRequest(countryIp);
        userBO.getSecretCookie(request, requestListenerUserSession);
    }

    /**
     * Passes the current AGL path to the user-location call; any error from it is turned into
     * false, meaning no restart.
     */
    @Override
    public Single<Boolean> checkUserLocation() {
        final String aglPath = requestFactory.getAglPath();
        return userBO.getUserLocation(aglPath)
                .map(this::isAppRestartRequired)
                //If there is an error, restart is not required
                .onErrorResumeNext(Single.just(false));
    }

    /**
     * Saves both locations, prefers the registered one for channel suffix, language id and ISO
     * code, then returns true if the saved language changed or setDefaultCountryHost returned
     * true. For example, detected "CD" with no registered location and a system locale of "de"
     * saves "fr"; if "en" was saved before, the result is true. An unsuccessful response, a
     * missing detected location or any exception gives false.
     */
    private boolean isAppRestartRequired(UserLocationResponse response) {
        boolean setupDone = false;
        if (response.isSuccessful()) {
            Timber.d("---> Get User Location Response success");
            try {
                final UserLocation locationDetected = response.getDetected();
                final UserLocation locationRegistered = response.getRegistered();
                this.locationDetected = locationDetected;
                this.locationRegistered = locationRegistered;
                // The fields were already assigned above, so a response without a detected
                // location still clears any earlier state.
                if (locationDetected == null) {
                    Timber.e("Location not detected!");
                } else {
                    Timber.d("User location detected! Going forward...\nDetected -> %s\nRegistered -> %s",
                            locationDetected, locationRegistered);
                    //Getting final location data
                    final UserLocation finalLocationData =
                            locationRegistered == null ? this.locationDetected : this.locationRegistered;
                    final String channelSuffix = finalLocationData.channelIdSuffix;
                    final String feSysId = finalLocationData.language;
                    final String isoCode = finalLocationData.countryIsoCode;
                    requestFactory.setLocationInfo(channelSuffix, feSysId);
                    final boolean result1 = setupDeviceLanguage(isoCode);
                    final boolean forSureSouthAfrica = isForSureSouthAfrica();
                    final boolean result2 = configManager.setDefaultCountryHost(forSureSouthAfrica);
                    // Both calls above run before this line, so the host is updated even when the
                    // language already changed.
                    setupDone = result2 || result1;
                    userBO.setUserCountryCode(isoCode);
                    //Performing save for last locations
                    final String detectedCountryName = this.locationDetected.countryName;
                    final String registeredCountryName = locationRegistered == null ? null : locationRegistered.countryName;
                    // Last known names are saved only when both are non-empty; they feed
                    // isContentGeoBlockedForLatestLocation later.
                    if (!TextUtils.isEmpty(detectedCountryName) && !TextUtils.isEmpty(registeredCountryName)) {
                        preferencesManager.saveLocationDetected(detectedCountryName);
                        preferencesManager.saveLocationRegistered(registeredCountryName);
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return setupDone;
    }

    /**
     * Reads the system-wide configuration, not the app's, and keeps its first locale if that is
     * English, French or Portuguese; otherwise the country decides: "CD" gives French, "MZ" gives
     * Portuguese, any other code English. Saves the choice and returns true when it differs,
     * ignoring case, from the value saved before.
     */
    private boolean setupDeviceLanguage(final String countryIsoCode) {
        Configuration configuration = Resources.getSystem().getConfiguration();

        LocaleListCompat locales = ConfigurationCompat.getLocales(configuration);
        String languageToSet = Locale.ENGLISH.getLanguage();
        Locale currentLocale = locales.get(0);
        // A null first locale fails each comparison and falls through to the country rule, so
        // getLanguage is never called on null.
        if (hasSameLanguage(Locale.ENGLISH, currentLocale) ||
                hasSameLanguage(Locale.FRENCH, currentLocale) ||
                hasSameLanguage(LOCALE_PORTUGUESE, currentLocale)) {
            languageToSet = currentLocale.getLanguage();
            Timber.d("---> Language... Don't change for English, French and Portuguese");
        } else {
            if (DRC_ISO_CODE.equalsIgnoreCase(countryIsoCode)) {
                languageToSet = Locale.FRENCH.getLanguage();
            } else if (MOZAMBIQUE_ISO_CODE.equalsIgnoreCase(countryIsoCode)) {
                languageToSet = PORTUGUESE_LANGUAGE_ISO_CODE;
            }
        }
        final String currentLanguage = preferencesManager.getLanguageIsoCode();
        preferencesManager.saveLanguageIsoCode(languageToSet);
        Timber.d("---> Language current : %s, to set : %s", currentLanguage, languageToSet);
        return !languageToSet.equalsIgnoreCase(currentLanguage);
    }

    /**
     * Compares only language codes, ignoring case, so "en_GB" matches English; a null locale or an
     * empty language gives false.
     */
    private static boolean hasSameLanguage(Locale locale1, Locale locale2) {
        if (locale1 == null || locale2 == null) {
            return false;
        }
        final String language1 = locale1.getLanguage();
        final String language2 = locale2.getLanguage();
        if (TextUtils.isEmpty(language1) || TextUtils.isEmpty(language2)) {
            return false;
        }
        return language1.equalsIgnoreCase(language2);
    }

    /**
     * True when the detected ISO code is ZA, or absent (which defaults to ZA), and the device is
     * not roaming.
     */
    private boolean isForSureSouthAfrica() {
        return isDetectedSouthAfrica() && !isNetworkRoaming();
    }

    @Override
    public Completable loadCountriesList() {
        final String urlJsonFile = getUrlToLoadCountriesList(JSON_LOCATIONS_FILE_DIALING_CODES);
        return loadCountriesListFromRemote(urlJsonFile, this::handleCountriesListResponseForDialingCodes);
    }

    @Override
    public Completable loadCountriesListForSecretMenu() {
        final String urlJsonFile = getUrlToLoadCountriesList(JSON_LOCATIONS_FILE_SECRET_MENU);
        return loadCountriesListFromRemote(urlJsonFile, this::handleCountriesListResponseForSecretMenu);
    }

    /**
     * For a host "h" the result is "h/getLocation_VP_apps.json"; an empty or null host is returned
     * as it is, and an exception while reading it yields an empty string.
     */
    private String getUrlToLoadCountriesList(String jsonFileName) {
        String urlToLoadCountriesList = "";
        try {
            final String configurationHost = environmentsManager.getConfigurationHost();
            urlToLoadCountriesList = configurationHost;
            if (!TextUtils.isEmpty(configurationHost)) {
                urlToLoadCountriesList = String.format(Locale.US, "%s/%s", configurationHost, jsonFileName);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return urlToLoadCountriesList;
    }

    /**
     * The response action fills the map on the io scheduler before completion; any error is logged
     * and swallowed, so callers see completion either way and the map keeps its earlier contents.
     */
    private Completable loadCountriesListFromRemote(final String url, Action1<CountryResponse> responseAction) {
        return localeService.getCountriesList(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(responseAction)
                .toCompletable()
                //If there is an error, complete without the loaded countries
                .onErrorResumeNext(throwable -> {
                    Timber.e(throwable);
                    return Completable.complete();
                });
    }

    private void handleCountriesListResponseForDialingCodes(final CountryResponse response) {
        handleCountriesListResponse(response, countriesMapDialingCodes);
    }

    private void handleCountriesListResponseForSecretMenu(final CountryResponse response) {
        handleCountriesListResponse(response, countriesMapSecretMenu);
    }

    /**
     * An empty or null country list leaves the map untouched, without even adding the default
     * entry.
     */
    private void handleCountriesListResponse(final CountryResponse response, final Map<String, Country> map) {
        if (CollectionUtils.isEmpty(response.countries)) {
            Timber.e("The location config file has been changed! Please, update response models and logic if need");
            return;
        }
        final ArrayList<Country> countries = response.countries;
        // Sorts the response's own list in place by name, case-sensitively, so map insertion order
        // follows this sort.
        Collections.sort(countries, (o1, o2) -> o1.getCountryName().compareTo(o2.getCountryName()));

        for (Country country : countries) {
            Timber.e("parseCountriesMapJson: " + country.getCountryName());
            map.put(country.getCountryName(), country);
        }

        // Added after the loaded countries, so it sits last unless a loaded country already used
        // the same name, in which case that slot keeps its position and takes this value.
        final Country resetToDefaultCountry = Country.getDefault();
        map.put(resetToDefaultCountry.getCountryName(), resetToDefaultCountry);
    }

    @Override
    public List<Country> getCountriesForDialingCodeSelection() {
        return getCountriesNamesFromMap(countriesMapDialingCodes);
    }

    @Override
    public List<Country> getCountriesForSecretMenu() {
        return getCountriesNamesFromMap(countriesMapSecretMenu);
    }

    /**
     * Returns a new list each call, so callers can change it without touching the map.
     */
    private static ArrayList<Country> getCountriesNamesFromMap(Map<String, Country> map) {
        return new ArrayList<>(map.values());
    }

    @Override
    public String getCurrentCountryName() {
        return getLocationCountryName(locationDetected, "RESET TO DEFAULT: ");
    }

    @Override
    public void setSelectedCountry(String selectedCountryName) {
        // Looks up the name only in the secret-menu map, so loadCountriesListForSecretMenu must
        // have completed first.
        selectedCountry = countriesMapSecretMenu.get(selectedCountryName);
    }

    /**
     * Reads detectedIsoCode, a separate field from countryIsoCode used by
     * getCurrentCountryIsoCode.
     */
    @Override
    public String getDetectedIsoCode() {
        if (locationDetected != null && !TextUtils.isEmpty(locationDetected.detectedIsoCode)) {
            return locationDetected.detectedIsoCode;
        } else {
            return SOUTH_AFRICA_ISO_CODE;
        }
    }

    @Override
    public String getCurrentCountryIsoCode() {
        if (locationDetected != null && !TextUtils.isEmpty(locationDetected.countryIsoCode)) {
            return locationDetected.countryIsoCode;
        } else {
            return SOUTH_AFRICA_ISO_CODE;
        }
    }

    @Override
    public String getCountryDetected() {
        return getLocationCountryName(locationDetected, UNKNOWN);
    }

    @Override
    public String getCurrencyDetected() {
        if (locationDetected != null && !TextUtils.isEmpty(locationDetected.currencyCode)) {
            return locationDetected.currencyCode;
        } else {
            return UNKNOWN;
        }

    }

    @Override
    public String getCountryRegistered() {
        return getLocationCountryName(locationRegistered, UNKNOWN);
    }

    /**
     * Falls back to the default when the location is null or its name is empty.
     */
    private static String getLocationCountryName(UserLocation userLocation, String defaultValue) {
        if (userLocation == null || TextUtils.isEmpty(userLocation.countryName)) {
            return defaultValue;
        } else {
            return userLocation.countryName;
        }
    }

    @Override
    public boolean isDetectedSouthAfrica() {
        return SOUTH_AFRICA_ISO_CODE.equalsIgnoreCase(getCurrentCountryIsoCode());
    }

    @Override
    public boolean isRegisteredSouthAfrica() {
        return SOUTH_AFRICA_ISO_CODE.equalsIgnoreCase(getRegisteredCountryIsoCode());
    }

    private String getRegisteredCountryIsoCode() {
        if (locationRegistered != null && !TextUtils.isEmpty(locationRegistered.countryIsoCode)) {
            return locationRegistered.countryIsoCode;
        } else {
            return SOUTH_AFRICA_ISO_CODE;
        }
    }

    @Override
    public boolean isNetworkRoaming() {
        final TelephonyManager telephonyManager =
                (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        boolean result = telephonyManager.isNetworkRoaming();
        Timber.d("---> networkRoaming : " + result);
        return result;
    }

    /**
     * The same as #isContentGeoBlocked(), but uses last saved locations
     */
    @Override
    public boolean isContentGeoBlockedForLatestLocation() {
        String latestLocationDetected = preferencesManager.loadLastLocationDetected();
        String latestLocationRegistered = preferencesManager.loadLastLocationRegistered();
        if (TextUtils.isEmpty(latestLocationDetected)) {
            latestLocationDetected = DETECTED;
        }
        if (TextUtils.isEmpty(latestLocationRegistered)) {
            latestLocationRegistered = REGISTERED;
        }
        return isContentGeoBlocked(latestLocationDetected, latestLocationRegistered);
    }

    @Override
    public boolean isContentGeoBlocked() {
        return isContentGeoBlocked(DETECTED, REGISTERED);
    }

    /**
     * Blocked when the detected and registered names differ or the device is roaming. With both
     * locations missing and no saved names, "DETECTED" and "REGISTERED" differ, so the result is
     * true; roaming is checked only when the names match.
     */
    private boolean isContentGeoBlocked(final String latestLocationDetected,
                                        final String latestLocationRegistered) {
        String currentLocation = getLocationCountryName(locationDetected, latestLocationDetected);
        String registeredLocation = getLocationCountryName(locationRegistered, latestLocationRegistered);
        return !currentLocation.equals(registeredLocation) || isNetworkRoaming();
    }

    @Override
    public Observable<Boolean> checkAccessToSecretMenu() {
        // Both secret-menu checks use the AGL path of an anonymous request and run on the io
        // scheduler, emitting only the allowed flag.
        String oldAglValue = requestFactory.buildSimpleRequestAnonymous().getAglPath();
        return userBO.getAllowOverride(oldAglValue)
                .subscribeOn(Schedulers.io())
                .map(UserAllowOverrideResponse::isAllowed);
    }

    @Override
    public Observable<Boolean> checkAllowingToSecretMenu(String deviceId) {
        String oldAglValue = requestFactory.buildSimpleRequestAnonymous().getAglPath();
        return userBO.getAllowDevMenu(oldAglValue, deviceId)
                .subscribeOn(Schedulers.io())
                .map(UserAllowDevMenuResponse::isAllowed);
    }

    @Override
    public void loadCountryFlagImage(final Country country, final ImageView imageView) {
        final String detectedIsoCode = country.getDetectedIsoCode();
        // The flag URL is built from the country's detected ISO code; a dark grey placeholder
        // shows while Picasso loads it.
        final String urlFlag = String.format(Locale.US, URL_IMAGE_FLAGS_TEMPLATE, detectedIsoCode);
        imageView.getContext();
        Picasso.get()
                .load(urlFlag)
                .placeholder(R.color.dark_grey)
                .into(imageView);
    }

    @Override
    public String getCurrentCurrencySymbol() {
        // The list is a fresh copy, so filtering out the default entry does not change the map.
        List<Country> countries = getCountriesForDialingCodeSelection();
        final String countryDefault = Country.getDefault().getCountryName();
        CollectionUtils.filter(countries, object -> !object.getCountryName().equals(countryDefault));
        final String countryRegistered = getCountryRegistered();
        Country country = IterableUtils.find(countries, object -> object.getCountryName().equals(countryRegistered));
        // With no loaded country matching the registered name, including when the list was never
        // loaded, the symbol falls back to "R".
        if (country == null) {
            return "R";
        } else {
            return country.getCurrencySymbol();
        }
    }

    @Override
    public boolean isContentForSouthAfrica() {
        // Prefers the registered location as isAppRestartRequired does; with no location at all
        // the content counts as South African.
        final UserLocation location = locationRegistered == null ? locationDetected : locationRegistered;
        return location == null || SOUTH_AFRICA_ISO_CODE.equalsIgnoreCase(location.countryIsoCode);
    }

    @Override
    public boolean isProductionEnvironment() {
        environmentsManager.getCurrentEnvironmentName();
        return environmentsManager.getCurrentEnvironmentName() == EnvironmentName.PROD;
    }

}

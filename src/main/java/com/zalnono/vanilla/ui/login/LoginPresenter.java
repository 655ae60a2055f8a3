/*
 * Drives the login screen: bind injects dependencies through the application component, fills the
 * form from saved preferences, loads dial codes and follows authentication state changes that move
 * the view between the login, password recovery, OTP and profile selection screens. A login joins
 * the selected dial code to the phone number kept by isCredentialsValid and signs in through
 * UserBO. It then looks for this device in the account's device list; a match saves the form
 * values, requests the menu and remote properties, and the menu response finishes the view.
 * Tracked subscriptions share one CompositeSubscription cleared in unbind, and callbacks that use
 * the view return early once it is null. Three flags decide when form start, completion and
 * abandonment analytics are sent.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Context;
import android.widget.ImageView;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.ListenerUserDevice;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserSessionImpl;
import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.listener.ConfigListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.api.UserAPI;
import com.accenture.avs.sdk.objects.Device;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.interactors.authentication.AuthenticationStateEvent;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.authentication.State;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.utils.CredentialsUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Properties;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String LOGIN_FORGOT_PASSWORD_LINK = "#!/login?state=recovery";
    private static final String NOT_REGISTERED_INFO_LINK = "#!/register";

    @Inject PreferencesManager preferences;

    @Inject UserBO userBO;

    @Inject ComposerUseCase composerUseCase;

    @Inject LoggingManager loggingManager;

    @Inject DownloadController downloadController;

    @Inject ConfigManager configManager;

    @Inject SchedulerProvider schedulerProvider;

    @Inject RequestFactory requestFactory;

    @Inject APIManager apiManager;

    @Inject LocaleUseCase localeUseCase;

    @Inject AuthenticationUseCase authenticationUseCase;

    /**
     * Set in bind and cleared in unbind; results arriving while it is null are dropped.
     */
    @Nullable private LoginContract.View view;

    /**
     * Prefix of the MSISDN sent at login; seeded from preferences in init and replaced by
     * onDialingCodeSelected.
     */
    protected String dialCode = "";

    /**
     * Written only when isCredentialsValid passes, together with password, so performLogin uses
     * the last valid pair.
     */
    protected String phoneNumber = "";

    private String password;

    /**
     * Set once the device check succeeds, after which unbind and notifyAboutOpenedFragment no
     * longer report abandonment.
     */
    private boolean isLoginFormCompleted = false;

    /**
     * True from the LOGIN_ENTER_CREDENTIALS state until another fragment opens; the start event
     * only fires while it is true.
     */
    private boolean isLoginFormVisible = false;

    /**
     * Reset to true each time the credentials screen is shown, so LOGIN_FORM_START is sent at most
     * once per showing.
     */
    private boolean isFormFirstInteraction = true;

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void bind(LoginContract.View view) {
        // The view is cast to Context to reach the application component, so any other view is
        // rejected before anything is stored.
        if (!(view instanceof Context)) {
            throw new RuntimeException("View must be Context instance");
        }

        this.view = view;

        ((VanillaApplication) ((Context) view).getApplicationContext()).getAppComponent().inject(this);
        // Runs after injection because it reads preferences and configManager, and after the view
        // is set because it returns early without one.
        init();
        loadDialCodes();
        // State changes drive all screen switching; the subscription is dropped by unbind.
        compositeSubscription.add(authenticationUseCase.stateChanges().subscribe(this::onAuthenticationStateEvent));
    }

    @Override
    public void sendAnalyticEvent(AuthenticationEvent authenticationEvent) {
        TealiumAnalytics.logEvent(
                authenticationEvent.eventName,
                new TealiumEventBuilder()
                        .setRegistrationEventValues(authenticationEvent)
                        .build()
                        .getEventData()
        );
    }

    @Override
    public void notifyAboutFirstInteraction() {
        if (isFormFirstInteraction && isLoginFormVisible) {
            isFormFirstInteraction = false;
            sendAnalyticEvent(AuthenticationEvent.LOGIN_FORM_START);
        }
    }

    private void onAuthenticationStateEvent(AuthenticationStateEvent event) {
        State state = event.getState();
        Timber.d("---> %s state %s ", this.getClass().getSimpleName(), state);

        if (view == null) {
            return;
        }

        // States not listed reach the empty default and change nothing.
        switch (state) {
            case LOGIN_ENTER_CREDENTIALS:
                isLoginFormVisible = true;
                isFormFirstInteraction = true;
                view.showEnterLoginCredentialsScreen();
                break;
            case PASSWORD_RECOVERY_ENTER_CREDENTIALS:
                view.openPasswordRecoveryScreen();
                break;
            case PASSWORD_RECOVERY_WAITING_FOR_OTP:
                view.openOtpScreen();
                break;
            case PASSWORD_RECOVERY_SUCCESS:
                sendAnalyticEvent(AuthenticationEvent.FORGOT_PASSWORD_OTP_SUCCESSFUL_PASSWORD_RESET);
                view.openPasswordRecoverySuccessScreen();
                break;
            case REGISTRATION_SUCCESS:
                // The use case is reset before leaving for profile selection.
                authenticationUseCase.resetToLoginDefaultState();
                view.dispatchToSelectProfile();
                break;
            default:
        }
    }

    public void init() {
        if (view != null) {
            view.initTitle(view.getStringRes(R.string.login_title), view.getStringRes(R.string.login_welcome));
            // A returning user keeps the dial code saved by completeDeviceRegistration on the last
            // successful login.
            dialCode = preferences.getDialingCode();
            view.initCredentialsField(preferences.getUsername());
            view.initForgotPassword(view.getStringRes(R.string.login_forgot_password), view.getStringRes(R.string.login_forgot_password), getFullUrl(LOGIN_FORGOT_PASSWORD_LINK));
            view.initNotRegisteredInfo(view.getStringRes(R.string.register_now), view.getStringRes(R.string.register_now), getFullUrl(NOT_REGISTERED_INFO_LINK));
        }
    }

    private void loadDialCodes() {
        // Countries load on a computation thread and are handled on the main thread; a failure is
        // only logged, and the view gets no list.
        compositeSubscription.add(localeUseCase.loadCountriesList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDialCodesLoaded, Timber::e));
    }

    private void onDialCodesLoaded() {
        if (view == null) {
            return;
        }

        List<Country> countries = localeUseCase.getCountriesForDialingCodeSelection();
        String nonDefaultCountryName = Country.getDefault().getCountryName();
        // Removes, in place, every country whose name equals the default Country's name before the
        // list reaches the view.
        CollectionUtils.filter(countries, c -> !c.getCountryName().equals(nonDefaultCountryName));
        String detectedCountryName = localeUseCase.getCountryDetected();
        // indexOf gives -1 when no remaining country matches the detected name, and the view
        // receives that value unchanged.
        int selectedItem = IterableUtils.indexOf(countries, c -> c.getCountryName().equals(detectedCountryName));
        view.onDialCodesLoaded(countries, selectedItem);
    }

    @Override
    public void loadCountryFlagImage(Country country, ImageView flagImageView) {
        localeUseCase.loadCountryFlagImage(country, flagImageView);
    }

    private String getFullUrl(String path) {
        return String.format("%s://%s/%s", configManager.getProtocol(), configManager.getHost(), path);
    }

    @Override
    public void onDialingCodeSelected(String dialingCode) {
        this.dialCode = dialingCode;
    }

    @Override
    public boolean isCredentialsValid(String phone, String password) {
        // Phone validity is checked against the current dialCode, so changing the code can change
        // the result for the same number.
        boolean isUsernameValid = CredentialsUtil.isPhoneNumberValid(dialCode, phone);
        boolean isPasswordValid = CredentialsUtil.isPasswordValid(password);
        boolean isValid = isUsernameValid && isPasswordValid;

        if (isValid) {
            // Store credentials after success validation
            this.phoneNumber = phone;
            this.password = password;
        }

        return isValid;
    }

    @Override
    public void performLogin(final boolean staySignedIn) {
        if (view != null) {
            // Loading is hidden again by the session error, device error, unregistered device and
            // menu paths.
            view.showLoading(true);
        }
        loginAndRetrieveProfile(staySignedIn);
    }

    private void loginAndRetrieveProfile(final boolean staySignedIn) {
        final BaseRequest request = requestFactory.buildSimpleRequest();
        // Plain string concatenation, so dial code "49" and number "1701234567" give
        // "491701234567".
        final String msisdn = dialCode + phoneNumber;
        userBO.loginAndRetrieveProfile(msisdn, password, staySignedIn, request, new ListenerUserSessionImpl() {
            @Override
            public void onLoginAndGetProfileCompleted(final AVSResponse response, final Profile profile) {
                // The device check starts first, and the encrypted token request below is issued
                // whatever it returns.
                checkDeviceRegistration(staySignedIn);

                userBO.getLoggedInEncryptedMsisdn(requestFactory.getAglPath())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tokensResponse -> {
                            // Each token is stored on UserBO only when the response and that token
                            // are non-null.
                            if (tokensResponse != null) {
                                if (tokensResponse.getMsisdnToken() != null) {
                                    userBO.setLoggedInEncryptedMsisdn(tokensResponse.getMsisdnToken());
                                }
                                if (tokensResponse.getUserIdToken() != null) {
                                    userBO.setLoggedInCustomerId(tokensResponse.getUserIdToken());
                                }
                            }
                        }, throwable -> {
                        });
            }

            @Override
            public void onSessionError(AVSException exception) {
                if (view != null) {
                    view.showLoading(false);
                    view.onSessionError(exception);
                }
            }
        });
    }

    private void onDeviceRegistrationSuccessfulCheck(final boolean staySignedIn) {
        // Marking the form complete here stops unbind and notifyAboutOpenedFragment from reporting
        // abandonment afterwards.
        sendAnalyticEvent(AuthenticationEvent.LOGIN_FORM_COMPLETE);

        isLoginFormCompleted = true;
        completeDeviceRegistration(staySignedIn);
        requestMenu();
    }

    /**
     * Checks whether this device is registered for the account; asks the view to register it otherwise.
     */
    private void checkDeviceRegistration(final boolean staySignedIn) {
        // In panic mode the device list is skipped and the login counts as a registered device;
        // unlike the list path, the view is not sent to profile selection here.
        if (userBO.isLoginPanicMode()) {
            onDeviceRegistrationSuccessfulCheck(staySignedIn);
            if (preferences.isDownloadPermissionGranted()) {
                Timber.d("Netpol download. Init after login");
                downloadController.init();
            }
            return;
        }

        userBO.getAccountDeviceList(null, new ListenerUserDevice() {
            @Override
            public void onGetAccountDeviceListCompleted(final AVSResponse aVSResponse, final List<Device> devices, final String maxAssociationsNumber, final String maxAllowedDevices) {
                // The view is read when the callback runs, because unbind may have cleared it
                // since the request started.
                final LoginContract.View view = LoginPresenter.this.view;
                if (view == null) {
                    //just in case view is not available
                    return;
                }
                // Case-insensitive comparison of this device's unique id with each listed device
                // UUID.
                final Optional<Device> match = Iterables.tryFind(devices, input ->
                        configManager.getDeviceUniqueId().equalsIgnoreCase(input.getDeviceUUID()));

                if (match.isPresent()) {
                    onDeviceRegistrationSuccessfulCheck(staySignedIn);
                    if (preferences.isDownloadPermissionGranted()) {
                        Timber.d("Netpol download. Init after login");
                        downloadController.init();
                    }
                    view.dispatchToSelectProfile();
                } else {
                    // An unknown device stops the flow here; the view takes over with device
                    // registration.
                    view.showLoading(false);
                    view.registerDevice();
                }
            }

            @Override
            public void onDeviceError(AVSException exception) {
                if (view != null) {
                    view.showLoading(false);
                    view.showDialog(exception.getMessage());
                }
            }
        });
    }

    protected void completeDeviceRegistration(final boolean staySignedIn) {
        // The location check is started but not awaited; the saved dial code, username and
        // remember flag feed the next init.
        checkUserLocation();
        preferences.saveDialingCode(dialCode);
        preferences.putUsername(phoneNumber);
        preferences.setRemember(staySignedIn);
    }

    private void checkUserLocation() {
        localeUseCase.checkUserLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe();
    }

    @Override
    public void requestMenu() {
        // Menu and remote configuration start together; only the menu result hides loading and
        // ends the screen.
        startMenuRequest();
        initConfig();
    }

    @Override
    public void notifyAboutOpenedFragment() {
        // Abandonment needs an interaction without completion; the form is treated as hidden
        // either way.
        if (!isLoginFormCompleted && !isFormFirstInteraction) {
            sendAnalyticEvent(AuthenticationEvent.LOGIN_FORM_ABANDONED);
        }
        isLoginFormVisible = false;
    }

    private void startMenuRequest() {
        compositeSubscription.add(
                composerUseCase.requestMenu()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(this::onMenuResponse, this::onMenuError));
    }

    private void initConfig() {
        String aglPath = requestFactory.getAglPath();
        UserAPI userAPI = apiManager.getUserAPI();
        // Remote properties success refreshes logging settings; failure only shows the message and
        // leaves loading as it is.
        configManager.init(aglPath, userAPI, new ConfigListener() {
            @Override
            public void onRemotePropertiesSuccess(AVSResponse avsResponse, Properties properties) {
                loggingManager.updateLoggingProperties();
            }

            @Override
            public void onRemotePropertiesError(AVSException exception) {
                if (view != null) {
                    view.showDialog(exception.getMessage());
                }
            }
        });
        // Issued right after ConfigManager.init without waiting for its listener.
        composerUseCase.requestProperties();
    }

    protected void onMenuResponse(final MenuResponse menuResponse) {
        if (view != null) {
            view.showLoading(false);
            view.finishWithMenuResponse(menuResponse);
        }
    }

    protected void onMenuError(Throwable error) {
        if (view != null) {
            view.showLoading(false);
            view.showDialog(error.getMessage());
        }
    }

    @Override
    public void unbind() {
        // Same abandonment rule as notifyAboutOpenedFragment, but the form must still be visible,
        // so leaving after another fragment opened reports nothing twice.
        if (isLoginFormVisible && !isLoginFormCompleted && !isFormFirstInteraction) {
            sendAnalyticEvent(AuthenticationEvent.LOGIN_FORM_ABANDONED);
        }

        // clear unsubscribes everything tracked but leaves the container usable, so the presenter
        // can be bound again.
        compositeSubscription.clear();
        view = null;
    }

    @Override
    public void clearSession() {
        Timber.d("Netpol download. clear session (login failed)");
        userBO.clearSession();
    }

    @Override
    public void startPasswordRecoveryFlow() {
        authenticationUseCase.startPasswordRecovery();
    }
}

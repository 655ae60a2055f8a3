/*
 * Runs the user registration form: each change to the password, phone number, terms checkbox or
 * dial code ends in enableSignup, which recomputes every error flag from the stored fields and
 * enables sign-up only when all of them pass. signup starts registration through
 * authenticationUseCase, and the outcome comes back as state events that onStateChange turns into
 * view actions, so startListenEvents and setView must both run first for those events to reach the
 * screen. On the first start the presenter looks up the device's MSISDN. The phone number held
 * when that lookup completes decides whether registration needs an OTP.
 */
package com.zalnono.vanilla.ui.register;

import android.content.Context;
import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.interactors.authentication.AuthenticationStateEvent;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.authentication.State;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.ui.login.LoginPresenter;
import com.zalnono.vanilla.utils.CredentialsUtil;
import com.zalnono.vanilla.utils.NetworkUtil;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.IterableUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Uses the dial code, phone number, menu and device-registration handling it inherits, and
 * receives the callbacks of its own MSISDN lookup as the ListenerUserSession passed to userBO.
 */
public class RegisterUserPresenter extends LoginPresenter implements RegisterUserContract.Presenter, ListenerUserSession {

    /**
     * These four fields are set by the inject(this) call in the constructor, so they are null
     * until that line runs.
     */
    @Inject
    UserBO userBO;

    @Inject
    RequestFactory requestFactory;

    @Inject
    LocaleUseCase localeUseCase;

    @Inject
    AuthenticationUseCase authenticationUseCase;

    protected RegisterUserContract.View view;
    protected AvsPasswordIndicator passwordIndicator;
    /**
     * Starts as an empty string rather than null because enableSignup calls length() and matches()
     * on it before the user types anything.
     */
    protected String password = "";
    /**
     * Stays empty until the MSISDN lookup completes, and while it is empty useOtp returns true.
     */
    protected String initMsisdn = "";
    protected boolean isMsisdnLoaded = false;
    protected Context context;
    protected int nameMinLen = 1;
    /**
     * Read from resources and used with String.matches, so the pattern must match the whole
     * password, not just one character of it, for the password to be flagged.
     */
    protected String passwordUnallowedCharsRegex = "";
    protected String otp = "";
    protected boolean phoneNumberValid = false;

    private boolean termsChecked = false;

    /**
     * Set to true when the OTP step is reached and never set back to false in this class.
     */
    private boolean isFormCompleted = false;
    /**
     * True until notifyAboutRegisterFirstInteraction reports the first interaction; returning to
     * credential entry sets it again, so the start event can fire once per visit to the form.
     */
    private boolean isFormRegistrationFirstInteraction = true;

    /**
     * Holds the state-change subscription. clear() unsubscribes it but leaves the container
     * usable, so a later startListenEvents can add a new one.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The order matters: resources are read first, then the fields are injected, and only then can
     * the authentication state be reset, because authenticationUseCase is null before injection.
     */
    RegisterUserPresenter(Context context) {
        this.context = context;
        nameMinLen = context.getResources().getInteger(R.integer.name_min_length);
        passwordUnallowedCharsRegex = context.getString(R.string.user_password_nonallowed_chars);
        passwordIndicator = new AvsPasswordIndicator(context);
        ((VanillaApplication) context.getApplicationContext()).getAppComponent().inject(this);
        authenticationUseCase.resetToRegistrationDefaultState();
    }

    @Override
    public void startListenEvents() {
        // No scheduler is set, so onStateChange runs on whichever thread emits the state.
        compositeSubscription.add(
                authenticationUseCase.stateChanges()
                        .subscribe(event -> onStateChange(event))
        );
    }

    private void onStateChange(AuthenticationStateEvent event) {
        State state = event.getState();
        Timber.d("---> RegisterUserPresenter state: %s, view: %s", state, view);
        // Events that arrive before setView, or while the view is null, are only logged and
        // otherwise dropped.
        if (view == null) return;
        switch (state) {
            case REGISTRATION_ENTER_CREDENTIALS:
                isFormRegistrationFirstInteraction = true;
                view.openRegisterUserFragment();
                break;
            case REGISTRATION_WAITING_FOR_OTP:
                sendAnalyticEvent(AuthenticationEvent.REGISTRATION_FORM_COMPLETE);
                isFormCompleted = true;
                view.showLoading(false);
                view.openEnterOtp();
                break;
            case REGISTRATION_INIT_ERROR:
                // Read from the event by key, so this key must match the one the emitter stores
                // the message under.
                String errorMessageReg = event.getString("error message");
                view.showLoading(false);
                view.reportError(errorMessageReg);
                // Returns to the default state so the user can correct the form and try again.
                authenticationUseCase.resetToRegistrationDefaultState();
                break;
            case REGISTRATION_SUCCESS:
                view.showLoading(false);
                // Fetches the encrypted MSISDN and customer-id tokens off the main thread and
                // stores each token that is non-null; failures are ignored. Device registration
                // and the menu request below do not wait for this call.
                userBO.getLoggedInEncryptedMsisdn(requestFactory.getAglPath())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getLoggedInEncryptedMsisdnResponse -> {
                                    if (getLoggedInEncryptedMsisdnResponse != null) {
                                        if (getLoggedInEncryptedMsisdnResponse.getMsisdnToken() != null) {
                                            userBO.setLoggedInEncryptedMsisdn(getLoggedInEncryptedMsisdnResponse.getMsisdnToken());
                                        }
                                        if (getLoggedInEncryptedMsisdnResponse.getUserIdToken() != null) {
                                            userBO.setLoggedInCustomerId(getLoggedInEncryptedMsisdnResponse.getUserIdToken());
                                        }
                                    }
                                }, throwable -> {
                                }
                        );
                // The result of requestMenu reaches the view through the onMenuResponse and
                // onMenuError overrides below.
                completeDeviceRegistration(true);
                requestMenu();
                break;
            default:
                Timber.d("---> RegisterUserPresenter state: %s --- ignore", state);

        }
    }

    @Override
    public void stopListenEvents() {
        compositeSubscription.clear();
    }

    @Override
    public void setView(RegisterUserContract.View view) {
        this.view = view;
    }

    @Override
    public void passwordChanged(String password) {
        this.password = password;
        enableSignup();
    }

    @Override
    public void phoneNumberChanged(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumberValid = false;
            // Stored as an empty string rather than null because enableSignup reads
            // phoneNumber.length().
            this.phoneNumber = "";
        } else {
            // Only one leading zero is dropped, so "0612" becomes "612" and "00612" becomes
            // "0612". The stored number is what registerUser appends to the dial code.
            if (phoneNumber.startsWith("0")) {
                phoneNumber = phoneNumber.substring(1);
            }
            phoneNumberValid = CredentialsUtil.isPhoneNumberValid(dialCode, phoneNumber);
            this.phoneNumber = phoneNumber;
        }
        enableSignup();
    }

    @Override
    public void termsCheckedChanged(boolean checked) {
        this.termsChecked = checked;
        enableSignup();
    }

    @Override
    public void start() {
        // The views are initialised first. On the first start the MSISDN lookup runs and its
        // callback enables sign-up; on later starts validation runs directly.
        view.initTitle();
        view.initTerms();
        view.initBottom();
        view.initPasswordViews(passwordIndicator, 0);
        if (!isMsisdnLoaded) {
            getMSISDN();
        } else {
            enableSignup();
        }
        initDialCode();
    }

    @Override
    public void sendAnalyticEvent(AuthenticationEvent event) {
        // Logs the event under its own name, with registration values that the builder derives
        // from the same event.
        TealiumAnalytics.logEvent(event.eventName,
                new TealiumEventBuilder()
                        .setRegistrationEventValues(event)
                        .build()
                        .getEventData()
        );
    }

    @Override
    public void onDialingCodeSelected(String dialCode) {
        // Refreshes the error flags and the button after the base class handles the new dial code.
        super.onDialingCodeSelected(dialCode);
        enableSignup();
    }

    @Override
    public void onResume() {
        enableSignup();
    }

    private void initDialCode() {
        // Looks for the country whose name equals the detected one. When there is no match
        // (indexOf gives -1) or the matching country's dial code is empty, the view shows the
        // service-unavailable message instead of a dial code.
        List<Country> countryList = localeUseCase.getCountriesForDialingCodeSelection();
        String countryDetected = localeUseCase.getCountryDetected();
        int index = IterableUtils.indexOf(countryList, country -> country.getCountryName().equals(countryDetected));
        Country defaultCountry;
        // Because of short-circuit evaluation, countryList.get runs only when index is
        // non-negative.
        if (index >= 0 && !TextUtils.isEmpty((defaultCountry = countryList.get(index)).getDialCode())) {
            view.showDialCode(defaultCountry);
            return;
        }
        view.showServiceUnavailableMessage();
    }

    @Override
    public void signup() {
        registerUser();
    }

    @Override
    public boolean isFormCompleted() {
        return isFormCompleted;
    }

    @Override
    public void notifyAboutRegisterFirstInteraction() {
        // Sends REGISTRATION_FORM_START at most once per visit to credential entry.
        if (isFormRegistrationFirstInteraction) {
            isFormRegistrationFirstInteraction = false;
            sendAnalyticEvent(AuthenticationEvent.REGISTRATION_FORM_START);
        }
    }

    @Override
    public boolean isRegisterFirstInteraction() {
        return isFormRegistrationFirstInteraction;
    }

    @Override
    public void cancel() {
        view.cancel();
    }

    private void enableSignup() {
        int passwordLen = password.length();
        // A password counts as invalid only when it is non-empty, its length is outside 4 to 30,
        // and the indicator also reports it as non-complying. For example, "abc" (length 3) fails
        // only if the indicator rejects it, "abcdef" (length 6) passes whatever the indicator
        // says, and an empty password passes this check.
        boolean passwordValid = !(passwordLen > 0 && (passwordLen < 4 || 30 < passwordLen) && !passwordIndicator.isPasswordComplying());
        boolean passwordContainsUnallowedSymbol = password.matches(passwordUnallowedCharsRegex);

        // show invalid password
        boolean result = true;
        if (!passwordValid || passwordContainsUnallowedSymbol) {
            result = false;
            // The two flags let the view tell a bad length or rule failure apart from a disallowed
            // character.
            view.showPasswordError(!passwordValid, passwordContainsUnallowedSymbol);
        } else {
            view.showPasswordError(false, false);
        }

        // show invalid phone
        if (phoneNumberValid) {
            view.showPhoneNumberError(false);
        } else {
            // An empty number is invalid but shows no error, so an untouched field blocks sign-up
            // without a message.
            view.showPhoneNumberError(phoneNumber.length() > 0);
            result = false;
        }

        // The terms checkbox is checked last and can only turn a passing result into a failing
        // one.
        result = result && termsChecked;

        view.enableSignup(result);

    }

    private void getMSISDN() {
        // With no network the view reports the error and closes, and no lookup is made.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.reportNetworkErrorAndClose();
            return;
        }

        BaseRequest request = requestFactory.buildSimpleRequest();
        view.showLoading(true);
        // The answer arrives on this presenter through onGetMsisdnCompleted or onSessionError.
        userBO.getMSISDN(request, this);
    }

    private void registerUser() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.reportNetworkError();
            return;
        }
        view.showLoading(true);
        // The MSISDN sent is the dial code joined directly to the stored number; for example, "49"
        // and "1511234" give "491511234".
        authenticationUseCase.registrationInit(dialCode + phoneNumber, password, useOtp());
    }

    @Override
    public void onGetMsisdnCompleted(String msisdn) {
        isMsisdnLoaded = true;
        view.showLoading(false);
        view.setPhone(msisdn);
        // Records the phone number held right after setPhone, for useOtp to compare against later.
        initMsisdn = phoneNumber;
        enableSignup();
    }

    private boolean useOtp() {
        // OTP is skipped only when a looked-up number exists and is unchanged. For example,
        // initMsisdn "612" with phoneNumber "612" gives false, while "613", or an empty
        // initMsisdn, gives true.
        return initMsisdn.isEmpty() || !initMsisdn.equals(phoneNumber);
    }

    @Override
    protected void onMenuResponse(MenuResponse menuResponse) {
        super.onMenuResponse(menuResponse);
        view.reportSuccess();
    }

    @Override
    protected void onMenuError(Throwable e) {
        view.showLoading(false);
        view.reportError(e.getMessage());
    }

    @Override
    public void onSessionError(AVSException ex) {
        view.showLoading(false);
        // A failed MSISDN lookup is not shown as an error. Instead it completes the lookup with an
        // empty number, so the form still becomes usable.
        if ("GetMSISDN".equalsIgnoreCase(ex.getAction())) {
            onGetMsisdnCompleted("");
            return;
        }
        // Any other session error is turned into user-facing text by the authentication use case.
        String msg = authenticationUseCase.getErrorMessage(ex);
        view.reportError(msg);
    }
}

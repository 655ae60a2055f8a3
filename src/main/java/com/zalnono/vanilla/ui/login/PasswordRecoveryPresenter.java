/*
 * Holds the state behind the recovery form and links the view to the authentication and locale use
 * cases. bind stores the view, subscribes to authentication state changes and loads the countries,
 * which reach the view as a filtered dial-code list. Each validity check from the view stores the
 * full number and password when they pass, and performSubmit hands those to the authentication use
 * case. State events then drive the view's editing, loading and error display, while analytics
 * events mark when the user starts, completes or abandons the form. unbind must follow every bind,
 * because it clears the subscriptions and the view.
 */
package com.zalnono.vanilla.ui.login;

import android.widget.ImageView;

import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.authentication.AuthenticationStateEvent;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.authentication.State;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.utils.CredentialsUtil;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PasswordRecoveryPresenter implements PasswordRecoveryContract.Presenter {

    private final LocaleUseCase localeUseCase;
    private final AuthenticationUseCase authenticationUseCase;
    private PasswordRecoveryContract.View view;
    /**
     * Empty until the view reports a selection, so early validation checks the number with an
     * empty prefix.
     */
    private String dialCode = "";
    private String fullPhoneNumber = "";
    /**
     * Null until the first passing validity check; performSubmit sends whatever the last passing
     * check stored.
     */
    private String password;

    /**
     * Set when a recovery request starts, which suppresses the abandoned event in unbind.
     */
    private boolean isFormCompleted = false;
    /**
     * True while the user has not touched the form since it was shown; the first touch flips it
     * and sends the start event.
     */
    private boolean isFormFirstInteraction = true;

    /**
     * Holds both the state and the country subscriptions so unbind can end them together.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Inject
    PasswordRecoveryPresenter(LocaleUseCase localeUseCase,
                              AuthenticationUseCase authenticationUseCase) {
        this.localeUseCase = localeUseCase;
        this.authenticationUseCase = authenticationUseCase;
    }

    @Override
    public void bind(PasswordRecoveryContract.View view) {
        this.view = view;
        compositeSubscription.add(  // Listen to authentication state changes
                authenticationUseCase.stateChanges().subscribe(authState -> this.onStateChange(authState)));

        // Dial codes reload on each bind, so the view's spinner is rebuilt after every start.
        loadDialCodes();
    }

    private void onStateChange(AuthenticationStateEvent authStateEvent) {
        State currentState = authStateEvent.getState();
        Timber.d("---> PasswordRecoveryPresenter state : " + currentState);
        // Loading is hidden for every state first; only PASSWORD_RECOVERY_INIT turns it back on
        // below.
        view.showLoading(false);

        switch (currentState) {
            case PASSWORD_RECOVERY_ENTER_CREDENTIALS:
                // A fresh credentials state counts as a new form, so the next touch sends another
                // start event.
                isFormFirstInteraction = true;
                TealiumAnalytics.logScreen(
                        new TealiumViewBuilder()
                                .setScreenType("Forgot Password")
                                .setScreenCategory("Forgot Password")
                                .setScreenName("Forgot Password")
                                .setScreenNavigationLevel1("Forgot Password")
                                .build()
                                .getEventData());

                view.setEditingEnabled(true);
                break;

            case PASSWORD_RECOVERY_INIT:
                sendAnalyticEvent(AuthenticationEvent.PASSWORD_RECOVERY_TOOL_COMPLETE);
                isFormCompleted = true;
                // Editing stays off while the request runs; the error state re-enables it.
                view.setEditingEnabled(false);
                view.showLoading(true);

                break;

            case PASSWORD_RECOVERY_INIT_ERROR:
                view.setEditingEnabled(true);

                String errorMessage = authStateEvent.getString("error message");
                view.showErrorMessage(errorMessage);
                break;

            default:
                break;
        }
    }

    public void sendAnalyticEvent(AuthenticationEvent event) {
        TealiumAnalytics.logEvent(
                event.eventName,
                new TealiumEventBuilder()
                        .setRegistrationEventValues(event)
                        .build()
                        .getEventData());
    }

    @Override
    public void unbind() {
        // Abandonment is reported only when the user touched the form and no request was started;
        // opening the form and leaving it untouched sends nothing.
        if (!isFormCompleted && !isFormFirstInteraction) {
            sendAnalyticEvent(AuthenticationEvent.PASSWORD_RECOVERY_TOOL_ABANDONED);
        }

        compositeSubscription.clear();
        // Once this is null, onDialCodesLoaded returns early.
        this.view = null;
    }

    /**
     * Loads off the main thread and handles completion on it; errors are only logged. The
     * completion callback takes no value, so the list is read back from localeUseCase.
     */
    private void loadDialCodes() {
        compositeSubscription.add(
                localeUseCase.loadCountriesList()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onDialCodesLoaded,
                                Timber::e));
    }

    private void onDialCodesLoaded() {
        // Guards against a completion that arrives when no view is bound.
        if (view == null) return;

        List<Country> countriesForDialingCodeSelection = localeUseCase.getCountriesForDialingCodeSelection();

        // Remove the default country item
        String defaultCountry = Country.getDefault().getCountryName();
        // Filters the list in place, removing every country whose name equals the default
        // country's.
        CollectionUtils.filter(countriesForDialingCodeSelection, country -> !country.getCountryName().equals(defaultCountry));

        // Preselect the detected country
        String countryDetected = localeUseCase.getCountryDetected();
        // Gives -1 when no country's name matches the detected one, and the view then keeps its
        // first entry.
        int simSelectedIndex = IterableUtils.indexOf(countriesForDialingCodeSelection, country -> country.getCountryName().equals(countryDetected));

        view.onDialCodesLoaded(countriesForDialingCodeSelection, simSelectedIndex);
    }

    @Override
    public void onDialingCodeSelected(String dialCode) {
        this.dialCode = dialCode;
    }

    @Override
    public boolean isCredentialsValid(String phoneNumber, String password, String passwordConfirm) {
        // Plain concatenation: dial code "+1" and number "5550100" give "+15550100".
        String completeNumber = this.dialCode + phoneNumber;


        boolean isPhoneNumberValid = CredentialsUtil.isPhoneNumberValid(dialCode, phoneNumber);
        boolean isPasswordsValid = isPasswordsValid(password, passwordConfirm);
        boolean enabled = isPhoneNumberValid && isPasswordsValid;

        // Only passing input is stored, so a later invalid edit leaves the last valid values in
        // place while the view keeps submit disabled.
        if (enabled) {
            fullPhoneNumber = completeNumber;
            this.password = password;
        }

        return enabled;
    }

    private boolean isPasswordsValid(CharSequence pass, CharSequence passwordConfirm) {
        // Password must be valid and match its confirmation
        boolean isPasswordValid = CredentialsUtil.isPasswordValid(pass);
        // The view passes Strings, so equals compares their contents; a confirmation that differs
        // in one character fails.
        boolean isPasswordsEquals = pass.equals(passwordConfirm);
        return isPasswordValid && isPasswordsEquals;
    }

    @Override
    public void loadCountryFlagImage(final Country country, final ImageView countryFlagImage) {
        localeUseCase.loadCountryFlagImage(country, countryFlagImage);
    }

    @Override
    public void notifyFormFirstInteraction() {
        // Repeated touches send the start event only once per form.
        if (isFormFirstInteraction) {
            isFormFirstInteraction = false;
            sendAnalyticEvent(AuthenticationEvent.PASSWORD_RECOVERY_TOOL_START);
        }
    }

    @Override
    public void performSubmit() {
        // Uses the values stored by the last passing isCredentialsValid; the outcome comes back
        // through onStateChange.
        authenticationUseCase.passwordRecoveryInit(fullPhoneNumber, password);
    }

    @Override
    public void backToLoginScreen() {
        authenticationUseCase.resetToLoginDefaultState();
    }
}

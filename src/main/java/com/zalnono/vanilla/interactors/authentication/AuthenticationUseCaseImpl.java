/*
 * Runs registration and password recovery as a state machine whose current state is the latest
 * event held in a BehaviorSubject. Most actions first check that state and only log a warning when
 * called in the wrong one. They then emit an in-progress state, call UserBO asynchronously and
 * emit a success or error state with a message attached. The phone number, password and reference
 * id saved after a successful init are reused by OTP resend, OTP confirmation and the login after
 * registration.
 */
package com.zalnono.vanilla.interactors.authentication;

import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public final class AuthenticationUseCaseImpl implements AuthenticationUseCase {

    /**
     * Fixed wait after a successful init before the OTP entry state is emitted. The emitted state
     * already carries the failed-to-verify message with the formatted number.
     */
    private static final int SECONDS_TO_WAIT_FOR_OTP_SMS = 10;

    /**
     * Holds the current state: getState reads its latest value, and every transition is an onNext.
     * The constructor emits a first event, so getValue is never null afterwards.
     */
    private final BehaviorSubject<AuthenticationStateEvent> issuer = BehaviorSubject.create();

    private final RequestFactory requestFactory;
    private final UserBO userBO;

    /**
     * Localized texts resolved once at construction. getErrorMessage maps server error codes onto
     * the ACN and technical-issue ones.
     */
    private final String GENERIC_ERROR_MESSAGE;
    private final String ERROR_MESSAGE_ACN_1132;
    private final String ERROR_MESSAGE_ACN_4016;
    private final String ERROR_MESSAGE_TECHNICAL_ISSUE;
    private final String OTP_FAILED_TO_VERIFY;
    private final String OTP_RESENT_MESSAGE;

    /**
     * Set only after a successful recovery init or registration, and read later by resend, OTP
     * confirmation and login. A failed init keeps the previous values.
     */
    private String msisdn;
    private String newPassword;
    private String referenceId;

    public AuthenticationUseCaseImpl(VanillaApplication application, RequestFactory requestFactory, UserBO userBO) {
        this.requestFactory = requestFactory;
        this.userBO = userBO;

        GENERIC_ERROR_MESSAGE = application.getString(R.string.password_recovery_generic_error);
        ERROR_MESSAGE_ACN_1132 = application.getString(R.string.error_message_acn_1132);
        ERROR_MESSAGE_ACN_4016 = application.getString(R.string.error_message_acn_4016);
        ERROR_MESSAGE_TECHNICAL_ISSUE = application.getString(R.string.error_message_technical_issue);
        OTP_FAILED_TO_VERIFY = application.getString(R.string.otp_enter_error);
        OTP_RESENT_MESSAGE = application.getString(R.string.otp_resend_message);

        // Seeds the subject so getState has a value before any other call.
        resetToLoginDefaultState();
    }

    @Override
    public Observable<AuthenticationStateEvent> stateChanges() {
        // Buffers events a slow subscriber hasn't taken yet and delivers them on the main thread.
        // Because the source is a BehaviorSubject, a new subscriber first receives the current
        // state.
        return issuer.onBackpressureBuffer()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void resetToLoginDefaultState() {
        AuthenticationStateEvent event = newState(State.LOGIN_ENTER_CREDENTIALS);
        issuer.onNext(event);
    }

    @Override
    public void startPasswordRecovery() {
        AuthenticationStateEvent event = newState(State.PASSWORD_RECOVERY_ENTER_CREDENTIALS);
        issuer.onNext(event);
    }

    @Override
    public void resendOtp() {
        State state = getState();
        switch(state) {
            case PASSWORD_RECOVERY_ENTER_OTP:
            case PASSWORD_RECOVERY_CONFIRM_OTP_ERROR:
                // The resend state is emitted before init is re-run. passwordRecoveryInit rejects
                // PASSWORD_RECOVERY_CONFIRM_OTP_ERROR but accepts PASSWORD_RECOVERY_RESEND_OTP, so
                // without this step a resend after a failed confirmation would be ignored.
                issueOtpResendMessage(State.PASSWORD_RECOVERY_RESEND_OTP);
                passwordRecoveryInit(msisdn, newPassword);
                break;
            case REGISTRATION_ENTER_OTP:
            case REGISTRATION_CONFIRM_OTP_ERROR:
                issueOtpResendMessage(State.REGISTRATION_RESEND_OTP);
                // Registers again with the saved number and password, always with OTP, since this
                // branch is reached only from an OTP state.
                registrationInit(msisdn, newPassword, true);
                break;
            default:
                Timber.w("Can't re-send OTP. Wrong state: %s!", state);
        }
    }

    private void issueOtpResendMessage(State state) {
        AuthenticationStateEvent event = newState(state);
        // The info text is the resend message, a space, a plus sign and the formatted number.
        event.addData(AuthenticationStateEvent.DATA_INFO_MESSAGE, OTP_RESENT_MESSAGE + " +" + getFormattedMsidn());
        issuer.onNext(event);
    }

    /**
     * Groups an 11-digit number for display, while any other length comes back unchanged and null
     * or empty is returned as is. Each insert index counts the spaces already added: 12345678901
     * becomes 12 345678901, then 12 34 5678901, then 12 34 567 8901.
     */
    private String getFormattedMsidn() {
        if (TextUtils.isEmpty(msisdn)) return msisdn;
        StringBuilder sb = new StringBuilder(msisdn);
        if(msisdn.length() == 11) {
            sb.insert(2, ' ');
            sb.insert(5, ' ');
            sb.insert(9, ' ');
        }
        return sb.toString();
    }

    @Override
    public void passwordRecoveryInit(String fullPhoneNumber, String password) {
        // The accepted states cover a first attempt, a retry after an init error and a resend. Any
        // other state only logs a warning and returns.
        State state = getState();
        switch(state) {
            case PASSWORD_RECOVERY_INIT_ERROR:
            case PASSWORD_RECOVERY_RESEND_OTP:
            case PASSWORD_RECOVERY_CONFIRM_OTP:
            case PASSWORD_RECOVERY_ENTER_OTP:
            case PASSWORD_RECOVERY_ENTER_CREDENTIALS:
                break;
            default:
                Timber.w("Can't init password recovery. Wrong state: %s!", state);
                return;
        }

        timber.log.Timber.d("---> start Recovery pass flow : %s", fullPhoneNumber);

        AuthenticationStateEvent event = newState(State.PASSWORD_RECOVERY_INIT);
        issuer.onNext(event);

        BaseRequest request = requestFactory.buildSimpleRequest();
        userBO.forgotPasswordInit(request, fullPhoneNumber, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(response -> {
                if(response.isSuccessful()) {
                    // Only here are the recovery number, password and reference id kept for resend
                    // and confirmation.
                    msisdn = fullPhoneNumber;
                    newPassword = password;
                    referenceId = response.getReferenceId();
                    timber.log.Timber.d("---> ReferenceId : " + referenceId);

                    AuthenticationStateEvent newEvent = newState(State.PASSWORD_RECOVERY_WAITING_FOR_OTP);
                    issuer.onNext(newEvent);
                    return Observable.timer(SECONDS_TO_WAIT_FOR_OTP_SMS, TimeUnit.SECONDS);
                } else {
                    String errorMessage = response.getMessage();
                    return Observable.error(new PasswordRecoveryException(errorMessage));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(value -> {
                    // Runs when the timer fires and moves to OTP entry with the failed-to-verify
                    // message already attached.
                    AuthenticationStateEvent newEvent = newState(State.PASSWORD_RECOVERY_ENTER_OTP);
                    newEvent.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, getErrorMessageOtpFailedToVerify());
                    issuer.onNext(newEvent);
            }, error -> {
                Timber.e(error);
                AuthenticationStateEvent newEvent = newState(State.PASSWORD_RECOVERY_INIT_ERROR);
                // A rejected response shows the server's own message, while network or other
                // failures fall back to the generic text.
                String errorMessage = error instanceof PasswordRecoveryException ?
                    error.getMessage() : GENERIC_ERROR_MESSAGE;
                newEvent.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, errorMessage);
                issuer.onNext(newEvent);
            });
    }

    @Override
    public void registrationInit(String fullPhoneNumber, String password, boolean useOtp) {
        State state = getState();
        // LOGIN_ERROR is accepted so that a failed login after registration can be retried by
        // registering again. The resend and confirm-error states let an OTP resend through.
        switch(state) {
            case REGISTRATION_ENTER_OTP:
            case REGISTRATION_CONFIRM_OTP_ERROR:
            case REGISTRATION_ENTER_CREDENTIALS:
            case REGISTRATION_RESEND_OTP:
            case LOGIN_ERROR:
                break;
            default:
                Timber.w("Can't init registration. Wrong state: %s!", state);
                return;
        }

        timber.log.Timber.d("---> Registration init!");

        AuthenticationStateEvent event = newState(State.REGISTRATION_INIT);
        issuer.onNext(event);

        String aglPath = requestFactory.getAglPath();

        // The listener reports completion or failure. The two literal dot arguments are passed as
        // they stand, here and in createUser.
        userBO.registerUser(aglPath, ".", ".", fullPhoneNumber, password, useOtp, new ListenerUserSession() {
            @Override
            public void onUserRegistrationCompleted(String registrationReferenceId) {
                // The number, password and reference id are kept for OTP confirmation, resend and
                // login.
                msisdn = fullPhoneNumber;
                newPassword = password;
                referenceId = registrationReferenceId;
                timber.log.Timber.d("---> ReferenceId : " + referenceId);

                if(useOtp) {
                    AuthenticationStateEvent newEvent = newState(State.REGISTRATION_WAITING_FOR_OTP);
                    issuer.onNext(newEvent);

                    // Same wait as in recovery, then OTP entry with the failed-to-verify message.
                    Observable.timer(SECONDS_TO_WAIT_FOR_OTP_SMS, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                            AuthenticationStateEvent event = newState(State.REGISTRATION_ENTER_OTP);
                            event.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, getErrorMessageOtpFailedToVerify());
                            issuer.onNext(event);
                        });
                } else {
                    // Without OTP the state is still REGISTRATION_INIT, which
                    // loginAndRetrieveUserProfile accepts, so login follows at once.
                    loginAndRetrieveUserProfile();
                }
            }

            @Override
            public void onSessionError(AVSException exception) {
                AuthenticationStateEvent newEvent = newState(State.REGISTRATION_INIT_ERROR);
                newEvent.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, getErrorMessage(exception));
                issuer.onNext(newEvent);
            }
        });
    }

    private void loginAndRetrieveUserProfile() {
        // Proceeds only after a completed registration: from REGISTRATION_INIT on the no-OTP path,
        // or from REGISTRATION_CONFIRM_OTP after createUser. It logs in with the saved number and
        // password.
        State state = getState();
        switch(state) {
            case REGISTRATION_CONFIRM_OTP:
            case REGISTRATION_INIT:
                break;
            default:
                Timber.w("Can't login and retrieve profile. Wrong state: %s!", state);
                return;
        }

        timber.log.Timber.d("---> Login and Retrieve profile!");

        BaseRequest request = requestFactory.buildSimpleRequest();

        userBO.loginAndRetrieveProfile(msisdn, newPassword, true, request, new ListenerUserSession() {
            @Override
            public void onLoginAndGetProfileCompleted(AVSResponse response, Profile profile) {
                AuthenticationStateEvent event = newState(State.REGISTRATION_SUCCESS);
                issuer.onNext(event);
            }

            @Override
            public void onSessionError(AVSException exception) {
                // A login failure moves to LOGIN_ERROR, from which registrationInit can be called
                // again.
                AuthenticationStateEvent newEvent = newState(State.LOGIN_ERROR);
                newEvent.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, getErrorMessage(exception));
                issuer.onNext(newEvent);
            }
        });
    }

    private String getErrorMessageOtpFailedToVerify() {
        // Failed-to-verify text followed by " +" and the formatted number, ending for example in
        // +12 34 567 8901.
        return OTP_FAILED_TO_VERIFY + " +" + getFormattedMsidn();
    }

    @Override
    public String getErrorMessage(AVSException exception) {
        // Without an error description the generic text is used. Known codes map to localized
        // texts, for example ACN_1203 gives the ACN_4016 text, and any other code shows the
        // exception's own message.
        String message = GENERIC_ERROR_MESSAGE;

        String errorDescription = exception.getErrorDescription();

        if(errorDescription != null) {
            switch (errorDescription) {
                case "ACN_1132":
                    message = ERROR_MESSAGE_ACN_1132;
                    break;
                case "ACN_4016":
                case "ACN_1203":
                    message = ERROR_MESSAGE_ACN_4016;
                    break;
                case "ACN_1504":
                case "ACN_1206":
                    message = ERROR_MESSAGE_TECHNICAL_ISSUE;
                    break;
                default:
                    message = exception.getMessage();
            }
        }

        return message;
    }

    @Override
    public void submitOtp(String otp) {
        // Routes the code to registration or recovery confirmation according to the current state.
        // Other states log a warning and drop the code.
        State state = getState();
        switch(state) {
            case REGISTRATION_ENTER_OTP:
            case REGISTRATION_CONFIRM_OTP_ERROR:
            case REGISTRATION_OTP_RECEIVED_IN_SMS:
                registrationConfirmationAsync(otp);
                break;
            case PASSWORD_RECOVERY_CONFIRM_OTP_ERROR:
            case PASSWORD_RECOVERY_ENTER_OTP:
            case PASSWORD_RECOVERY_OTP_RECEIVED_IN_SMS:
                changePasswordConfirmationAsync(otp);
                break;
            default:
                Timber.w("Can't submit OTP. Wrong state: %s!", state);
        }
    }

    private void registrationConfirmationAsync(final String otp) {
        // CONFIRM_OTP must be current when createUser completes, because
        // loginAndRetrieveUserProfile proceeds only from it.
        AuthenticationStateEvent newEvent = newState(State.REGISTRATION_CONFIRM_OTP);
        issuer.onNext(newEvent);

        BaseRequest request = requestFactory.buildSimpleRequest();

        // Creates the user from the OTP and the reference id returned by registration.
        userBO.createUser(otp, referenceId, ".", ".", msisdn, newPassword,
                request, new ListenerUserSession() {
            @Override
            public void onUserCreationCompleted() {
                loginAndRetrieveUserProfile();
            }

            @Override
            public void onSessionError(AVSException exception) {
                Timber.e(exception);
                AuthenticationStateEvent finishEvent = newState(State.REGISTRATION_CONFIRM_OTP_ERROR);
                finishEvent.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, getErrorMessage(exception));
                issuer.onNext(finishEvent);
            }
        });
    }

    State getState() {
        // getValue is non-null here because the constructor emits before any caller can run.
        return issuer.getValue().getState();
    }

    private void changePasswordConfirmationAsync(final String otp) {
        AuthenticationStateEvent newEvent = newState(State.PASSWORD_RECOVERY_CONFIRM_OTP);
        issuer.onNext(newEvent);

        BaseRequest request = requestFactory.buildSimpleRequest();

        // Confirms the reset with the OTP and the saved reference id, number and new password.
        userBO.forgotPassword(request, otp, referenceId, newPassword, msisdn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                AuthenticationStateEvent event;
                // An unsuccessful response keeps its server message, while a thrown error, handled
                // below, gets the generic text instead.
                if (response.isSuccessful()) {
                    event = newState(State.PASSWORD_RECOVERY_SUCCESS);
                } else {
                    String responseMessage = response.getMessage();
                    event = newState(State.PASSWORD_RECOVERY_CONFIRM_OTP_ERROR);
                    event.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, responseMessage);
                }
                issuer.onNext(event);
            }, error -> {
                Timber.e(error);
                AuthenticationStateEvent event = newState(State.PASSWORD_RECOVERY_CONFIRM_OTP_ERROR);
                String errorMessage = GENERIC_ERROR_MESSAGE;
                event.addData(AuthenticationStateEvent.DATA_ERROR_MESSAGE, errorMessage);
                issuer.onNext(event);
            });
    }

    private static AuthenticationStateEvent newState(State state) {
        return AuthenticationStateEvent.create(state);
    }

    @Override
    public void finishOtpOperations() {
        // Leaves the OTP flow: recovery states return to login entry and registration states to
        // registration entry. Other states, including both success states and both resend states,
        // only log a warning.
        State state = getState();
        switch(state) {
            case PASSWORD_RECOVERY_ENTER_OTP:
            case PASSWORD_RECOVERY_CONFIRM_OTP_ERROR:
            case PASSWORD_RECOVERY_CONFIRM_OTP:
            case PASSWORD_RECOVERY_INIT_ERROR:
            case PASSWORD_RECOVERY_OTP_RECEIVED_IN_SMS:
            case PASSWORD_RECOVERY_INIT:
            case PASSWORD_RECOVERY_WAITING_FOR_OTP:
                resetToLoginDefaultState();
                break;
            case REGISTRATION_ENTER_OTP:
            case REGISTRATION_CONFIRM_OTP_ERROR:
            case REGISTRATION_INIT:
            case REGISTRATION_CONFIRM_OTP:
            case REGISTRATION_OTP_RECEIVED_IN_SMS:
            case REGISTRATION_INIT_ERROR:
            case REGISTRATION_WAITING_FOR_OTP:
                resetToRegistrationDefaultState();
                break;
            default:
                Timber.w("Can't finish OTP operations! Wrong state: %s!", state);
                break;
        }
    }

    @Override
    public void resetToRegistrationDefaultState() {
        AuthenticationStateEvent event = newState(State.REGISTRATION_ENTER_CREDENTIALS);
        issuer.onNext(event);
    }

}

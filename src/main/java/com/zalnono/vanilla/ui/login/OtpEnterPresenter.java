/*
 * Sits between the OTP screen and an AuthenticationUseCase: bind subscribes to the use case's
 * state changes and turns each state into view calls, while confirm, resendOtp and closeScreen
 * pass user actions back to the use case. Analytics events come from either a registration set or
 * a recovery set, chosen by setAnalyticEvents. Two flags decide what gets logged:
 * isFormFirstInteraction lets the start event fire once per bind, and isComplete, set on success,
 * suppresses the abandoned event in unbind. The view reference is held only from bind to unbind.
 */
package com.zalnono.vanilla.ui.login;

import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.interactors.authentication.AuthenticationStateEvent;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.authentication.State;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class OtpEnterPresenter implements OtpEnterContract.Presenter {

    /**
     * Holds the state-change subscription; clear in unbind empties it but leaves it usable for the
     * next bind.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private final AuthenticationUseCase authenticationUseCase;

    private OtpEnterContract.View view;
    /**
     * Set to true when a success state arrives and never reset, so no unbind after a success logs
     * abandoned.
     */
    private boolean isComplete = false;
    private boolean isFormFirstInteraction = true;
    /**
     * Registration is the default until setAnalyticEvents picks a set.
     */
    private OtpEnterEvents events = OtpEnterEvents.REGISTER;

    @Inject
    OtpEnterPresenter(AuthenticationUseCase authenticationUseCase) {
        this.authenticationUseCase = authenticationUseCase;
    }

    @Override
    public void bind(OtpEnterContract.View view) {
        // Reset on each bind, so the start event can fire again, and leaving without touching the
        // form logs no abandoned event.
        this.isFormFirstInteraction = true;
        this.view = view;
        compositeSubscription.add(authenticationUseCase.stateChanges()
                .subscribe(this::onStateChange));
    }

    /**
     * Example: PASSWORD_RECOVERY_RESEND_OTP disables editing, empties the input and shows the
     * event's info message; states not listed here are ignored.
     */
    private void onStateChange(AuthenticationStateEvent event) {
        State state = event.getState();
        Timber.d("---> OtpEnterPresenter state : " + state);
        switch (state) {
            case REGISTRATION_OTP_RECEIVED_IN_SMS:
            case PASSWORD_RECOVERY_OTP_RECEIVED_IN_SMS: {
                view.setEditingEnabled(false);
                // Editing is disabled before the code is filled in; the view's text watcher then
                // confirms the code once it has five characters.
                String otp = event.getString("otp from sms");
                view.showOtpFromSms(otp);
                break;
            }
            case REGISTRATION_CONFIRM_OTP:
            case PASSWORD_RECOVERY_CONFIRM_OTP:
            case REGISTRATION_WAITING_FOR_OTP:
            case PASSWORD_RECOVERY_WAITING_FOR_OTP: {
                view.setEditingEnabled(false);
                break;
            }
            case REGISTRATION_SUCCESS:
            case PASSWORD_RECOVERY_SUCCESS: {
                // Success leaves the view unchanged and only records completion, sending both the
                // complete event and the authenticated event.
                isComplete = true;
                sendAnalyticEvent(events.complete);
                sendAnalyticEvent(events.completeVisitorAuthenticated);
                break;
            }
            case REGISTRATION_ENTER_OTP:
            case REGISTRATION_CONFIRM_OTP_ERROR:
            case PASSWORD_RECOVERY_ENTER_OTP:
            case PASSWORD_RECOVERY_CONFIRM_OTP_ERROR: {
                // Both first entry and a failed confirmation re-enable editing and show the
                // event's error message string.
                view.setEditingEnabled(true);
                String errorMessage = event.getString("error message");
                view.showErrorMessage(errorMessage);
                break;
            }
            case REGISTRATION_RESEND_OTP:
            case PASSWORD_RECOVERY_RESEND_OTP: {
                view.setEditingEnabled(false);
                view.clearOtpEditText();
                String infoMessage = event.getString("info message");
                view.showInfoMessage(infoMessage);
                break;
            }
        }
    }

    @Override
    public void unbind() {
        // Abandoned is logged only if the user has interacted since bind and no success has
        // arrived; for example, typing two digits and then leaving logs it, but opening the screen
        // and leaving without typing does not.
        if (!isComplete && !isFormFirstInteraction) {
            sendAnalyticEvent(events.abandoned);
        }

        compositeSubscription.clear();

        // Releases the fragment reference held since bind.
        this.view = null;
    }

    @Override
    public void setAnalyticEvents(boolean isForRecovery) {
        // Must be called before the first interaction for the start event to come from the right
        // set; the fragment calls it in onActivityCreated, before onStart binds.
        events = isForRecovery ? OtpEnterEvents.RECOVERY : OtpEnterEvents.REGISTER;
    }

    @Override
    public void notifyFirstFormInteraction() {
        if (isFormFirstInteraction) {
            isFormFirstInteraction = false;
            sendAnalyticEvent(events.start);
        }
    }

    @Override
    public void sendAnalyticEvent(AuthenticationEvent event) {
        TealiumEventBuilder eventBuilder = new TealiumEventBuilder()
                .setRegistrationEventValues(event);
        TealiumAnalytics.logEvent(event.eventName, eventBuilder.build().getEventData());
    }

    @Override
    public void confirm(String otp) {
        authenticationUseCase.submitOtp(otp);
    }

    @Override
    public void closeScreen() {
        authenticationUseCase.finishOtpOperations();
    }

    @Override
    public void resendOtp() {
        // Resend is logged under its own event name, with a link label built from the current
        // set's screen name; for example, REGISTER gives "Video Play | Register | Resend OTP".
        TealiumAnalytics.logEvent("visitor_requestOTP", new TealiumEventBuilder()
                .setEventName("visitor_requestOTP")
                .setScreenName(TealiumAnalytics.getPreviousScreenCategory())
                .setInteractionLinkTapped(events.screenName + " | Resend OTP")
                .build().getEventData());

        authenticationUseCase.resendOtp();
    }

    /**
     * Groups one flow's four analytics events and its screen label, so the presenter switches
     * flows by swapping a single reference.
     */
    private enum OtpEnterEvents {
        REGISTER(AuthenticationEvent.OTP_AUTH_FORM_START,
                AuthenticationEvent.OTP_AUTH_FORM_ABANDONED,
                AuthenticationEvent.OTP_AUTH_FORM_COMPLETE,
                AuthenticationEvent.OTP_AUTH_FORM_COMPLETE_VISITOR_AUTHENTICATED_OTP,
                "Video Play | Register"),
        RECOVERY(AuthenticationEvent.FORGOT_PASSWORD_OTP_START,
                AuthenticationEvent.FORGOT_PASSWORD_OTP_ABANDONED,
                AuthenticationEvent.FORGOT_PASSWORD_OTP_COMPLETE,
                AuthenticationEvent.FORGOT_PASSWORD_OTP_COMPLETE_VISITOR_AUTHENTICATED_OTP,
                "Video Play | Forgot Password");


        public AuthenticationEvent start;
        public AuthenticationEvent abandoned;
        public AuthenticationEvent complete;
        public AuthenticationEvent completeVisitorAuthenticated;
        public String screenName;

        OtpEnterEvents(AuthenticationEvent start,
                       AuthenticationEvent abandoned,
                       AuthenticationEvent complete,
                       AuthenticationEvent completeVisitorAuthenticated,
                       String screenName) {
            this.start = start;
            this.abandoned = abandoned;
            this.complete = complete;
            this.completeVisitorAuthenticated = completeVisitorAuthenticated;
            this.screenName = screenName;
        }
    }
}

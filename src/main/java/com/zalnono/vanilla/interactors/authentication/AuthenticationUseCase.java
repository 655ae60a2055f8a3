/*
 * Contract for driving login, registration and password recovery. The actions return nothing, so
 * callers follow their outcome through the events of stateChanges.
 */
package com.zalnono.vanilla.interactors.authentication;

import com.accenture.avs.sdk.model.AVSException;

import rx.Observable;

public interface AuthenticationUseCase {

    Observable<AuthenticationStateEvent> stateChanges();

    void resetToLoginDefaultState();

    void resetToRegistrationDefaultState();

    void startPasswordRecovery();

    void passwordRecoveryInit(String msisdn, String newPassword);

    void registrationInit(String fullPhoneNumber, String password, boolean useOtp);

    String getErrorMessage(AVSException exception);

    void submitOtp(String otp);

    void finishOtpOperations();

    void resendOtp();

}

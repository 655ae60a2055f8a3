/*
 * Presenter for the recovery success screen: its single action, backToLoginScreen, forwards to the
 * injected AuthenticationUseCase to reset authentication to its default login state. It holds no
 * reference to the view.
 */
package com.zalnono.vanilla.ui.login;

import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;

import javax.inject.Inject;

public class PasswordRecoverySuccessPresenter  implements PasswordRecoverySuccessContract.Presenter{

    private final AuthenticationUseCase authenticationUseCase;

    @Inject
    PasswordRecoverySuccessPresenter(final AuthenticationUseCase authenticationUseCase) {
        this.authenticationUseCase = authenticationUseCase;
    }

    @Override
    public void backToLoginScreen() {
        authenticationUseCase.resetToLoginDefaultState();
    }

}

/*
 * Pairs a presenter that returns to the login screen with a view that goes back.
 */
package com.zalnono.vanilla.ui.login;

public interface PasswordRecoverySuccessContract {

    interface Presenter {

        void backToLoginScreen();
    }

    interface View {

        void back();
    }

}

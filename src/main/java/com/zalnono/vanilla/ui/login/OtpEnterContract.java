/*
 * Pairs an OTP entry presenter with its view: the presenter binds to the view and receives codes,
 * resend and close requests and analytics hooks, while the view shows SMS codes, messages and
 * editing state.
 */
package com.zalnono.vanilla.ui.login;

import com.zalnono.vanilla.analytics.AuthenticationEvent;

public interface OtpEnterContract {

    interface Presenter {

        void bind(View view);

        void unbind();

        void confirm(String code);

        void resendOtp();

        void closeScreen();

        void sendAnalyticEvent(AuthenticationEvent event);

        void notifyFirstFormInteraction();

        void setAnalyticEvents(boolean isNewDevice);
    }

    interface View {

        void showOtpFromSms(String code);

        void showInfoMessage(String msg);

        void showErrorMessage(String msg);

        void clearOtpEditText();

        void setEditingEnabled(boolean isEnabled);
    }

}

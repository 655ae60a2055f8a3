/*
 * Pairs a View of purchase-screen UI operations with a Presenter that binds to a View, closes the
 * screen and unbinds.
 */
package com.zalnono.vanilla.ui.on_now;

public interface WebPurchaseContract {
    interface View {
        void setEditingEnabled(boolean enabled);
        void showErrorMessage(String errorMessage);
        void showInfoMessage(String infoMessage);
        void close();
        void showOtpFromSms(String otp);
    }
    interface Presenter {
        void bind(View view);
        void closeScreen();
        void unbind();
    }
}

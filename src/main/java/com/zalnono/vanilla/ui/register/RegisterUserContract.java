/*
 * Defines the registration contract. Every View method has a do-nothing default, so the activity
 * and each fragment override only what they handle. Every Presenter method except cancel is
 * abstract. The activity calls setView again each time the shown page changes, so the presenter's
 * view can be the activity or a fragment.
 */
package com.zalnono.vanilla.ui.register;

import android.widget.ImageView;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.interactors.locale.StaticTextType;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.ui.BaseView;

public interface RegisterUserContract {

    interface View extends BaseView {

        /**
         * Returns null unless overridden; RegisterUserActivity overrides it to return its
         * presenter.
         */
        default Presenter getPresenter() { return null; }

        default void setMenuResponseResult(MenuResponse configMenu) {}
        default void setSignupButtonCaption(int captionResId) {}
        default void initTitle() {}
        default void initTerms() {}
        default void initPasswordViews(PasswordIndicator passwordIndicator, int date) {}
        default void initBottom() {}
        default void enableSignup(boolean enable) {}
        default void showDialCode(final Country country) {}
        default void setPhone(final String phone) {}
        default void showPasswordError(boolean error, boolean isFocusChanged) {}
        default void showPhoneNumberError(boolean error) {}
        default void openPage(final StaticTextType type) {}

        default void openEnterOtp() {}
        default void openRegisterUserFragment() {}
        default void reportError(final int errorMessage) {}
        default void reportError(final String errorMessage) {}
        default void reportSuccess() {}
        default void reportNetworkError() {}
        default void reportNetworkErrorAndClose() {}
        default void showToast(int errorMessage) {}
        default void showServiceUnavailableMessage() {}
        /**
         * Left empty by default; RegisterUserActivity overrides it to finish with RESULT_CANCELED.
         */
        default void cancel() {}
    }

    interface Presenter {

        /**
         * Does nothing by default, unlike the abstract members below.
         */
        default void cancel() {}

        /**
         * May be called many times, with either the activity or a page fragment.
         */
        void setView(View view);
        void start();
        void passwordChanged(String text);
        void termsCheckedChanged(boolean checked);
        void phoneNumberChanged(String number);
        void signup();

        /**
         * Checked with isRegisterFirstInteraction in the activity's onStop to decide whether the
         * form was abandoned.
         */
        boolean isFormCompleted();

        boolean isRegisterFirstInteraction();

        void sendAnalyticEvent(AuthenticationEvent analyticErrorType);

        void notifyAboutRegisterFirstInteraction();

        void onResume();

        /**
         * The activity calls this in onResume and calls stopListenEvents in onPause, so the two
         * come in pairs.
         */
        void startListenEvents();

        void stopListenEvents();

        void onDialingCodeSelected(String dialingCode);

        void loadCountryFlagImage(Country country, ImageView imgFlag);
    }
}

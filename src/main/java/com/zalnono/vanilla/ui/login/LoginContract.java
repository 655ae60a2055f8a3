/*
 * Declares both sides of the login screen: a Presenter that the activity drives with user actions,
 * and a View that the presenter calls to render state or navigate. LoginActivity implements View
 * and connects to its presenter through the bind and unbind methods inherited from BasePresenter.
 */
package com.zalnono.vanilla.ui.login;

import android.widget.ImageView;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

import java.util.List;

public interface LoginContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * The activity calls this on each edit of either field and after each dial-code selection,
         * and uses the result to enable the login button.
         */
        boolean isCredentialsValid(String login, String password);

        /**
         * staySignedIn is the current state of the stay-signed-in checkbox.
         */
        void performLogin(boolean staySignedIn);

        /**
         * Called on touch-up over the fields or spinner, and on checkbox clicks.
         */
        void notifyAboutFirstInteraction();

        void startPasswordRecoveryFlow();

        void notifyAboutOpenedFragment();

        void sendAnalyticEvent(AuthenticationEvent authenticationEvent);

        void requestMenu();

        void clearSession();

        void loadCountryFlagImage(Country country, ImageView imageView);

        void onDialingCodeSelected(String dialCode);
    }

    public interface View extends BaseView {

        void initTitle(String title, String welcome);

        void onSessionError(AVSException ex);

        void dispatchToSelectProfile();

        void registerDevice();

        void showEnterLoginCredentialsScreen();

        void finishWithMenuResponse(MenuResponse menuResponse);

        void openPasswordRecoveryScreen();

        void openPasswordRecoverySuccessScreen();

        void openOtpScreen();

        /**
         * login may be null or empty, in which case the phone field is not filled.
         */
        void initCredentialsField(String login);

        void initNotRegisteredInfo(String linkBefore, String linkKey, String linkAfter);

        void initForgotPassword(String linkBefore, String linkKey, String linkAfter);

        /**
         * A defaultDialCodePosition above 0 is selected; 0 keeps the first country.
         */
        void onDialCodesLoaded(List<Country> countries, int defaultDialCodePosition);
    }

}

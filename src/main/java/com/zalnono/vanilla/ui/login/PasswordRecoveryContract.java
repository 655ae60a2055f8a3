/*
 * Declares the two sides of password recovery: the view receives the editing state, error text,
 * back navigation and the dial-code list with a preselected index, while the presenter validates
 * email and phone input, submits, returns to login, loads flag images and handles dial-code
 * selection.
 */
package com.zalnono.vanilla.ui.login;

import android.widget.ImageView;

import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

import java.util.List;

/**
 * Contract between the password recovery view and its presenter.
 */
public interface PasswordRecoveryContract {
    interface View extends BaseView {

        void setEditingEnabled(boolean enabled);

        void showErrorMessage(String messageId);

        void back();

        void onDialCodesLoaded(List<Country> countriesList, int selectedCountryIndex);

    }

    interface Presenter extends BasePresenter<View> {
        void notifyFormFirstInteraction();

        boolean isCredentialsValid(String emailText, String inputCountryCode, String phoneText);

        void performSubmit();

        void backToLoginScreen();

        void loadCountryFlagImage(Country country, ImageView imageView);

        void onDialingCodeSelected(String item);
    }
}

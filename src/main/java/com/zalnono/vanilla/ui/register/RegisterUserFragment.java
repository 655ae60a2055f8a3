/*
 * Registration screen that collects a phone number, a password and consent to the terms, and
 * forwards each edit to a presenter it takes from the host activity in onStart. It then draws what
 * the presenter sends back: field errors, the signup button's state and caption, the dial code and
 * flag, or a service-unavailable panel. Navigation, loading and error reporting go to the host
 * RegisterUserActivity. Each of those calls is first checked by isFragmentShowing, so a call that
 * arrives after the activity has started finishing or the fragment has detached is dropped. Views
 * are bound in onCreateView, so every method that touches a view needs that to have run first.
 */
package com.zalnono.vanilla.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.locale.StaticTextType;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.login.PasswordEditText;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.WidgetUtil;

/**
 * Acts as the contract View and also as the touch and IME-action listener for both text fields.
 * Each listener reports back to the same presenter.
 */
public final class RegisterUserFragment extends BaseFragment implements RegisterUserContract.View, TextView.OnEditorActionListener, View.OnTouchListener {

    @BindView(R.id.textView_title) TextView titleView;

    @BindView(R.id.textView_subtitle) TextView subtitleView;

    @BindView(R.id.editText_phone) EditText phoneEditText;

    @BindView(R.id.editText_password) PasswordEditText passwordEditText;

    @BindView(R.id.checkBox_terms) CheckBox termsCheckBox;

    @BindView(R.id.textView_login_link) TextView loginLinkView;

    @BindView(R.id.button_signup) TextView buttonSignup;

    @BindView(R.id.textView_password_error) TextView passwordError;

    @BindView(R.id.textView_phone_number_error) TextView phoneNumberError;

    @BindView(R.id.bottom_section) RelativeLayout bottomView;

    @BindView(R.id.dial_code_layout) View dialCodeLayout;

    @BindView(R.id.country_flag_image) ImageView countryFlag;

    @BindView(R.id.dial_code) TextView dialCodeView;

    @BindView(R.id.service_unavailable_layout) View serviceUnavailableLayout;

    @BindView(R.id.dialog_button) View returnHomeButton;

    @BindView(R.id.dialog_title) TextView dialogTitle;

    /**
     * Owned by the host activity and shared with it. It stays null until onStart finds a host that
     * implements RegisterUserContract.View, which is why the annotated handlers check for null.
     */
    protected RegisterUserContract.Presenter presenter;

    /**
     * Colour values are filled in at bind time and used to tint the clickable link spans.
     */
    @BindColor(R.color.brand_primary_color) int COLOR_BRAND_PRIMARY;

    @BindColor(R.color.white) int COLOR_WHITE;

    /**
     * btn_close is bound to this method and also to cancel(). One tap therefore calls
     * presenter.cancel() first and then the host's cancel().
     */
    @OnClick(R.id.btn_close)
    public void onClose() {
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @OnClick(R.id.button_signup)
    public void onSignup() {
        if (presenter != null) {
            // Deleting the zero fires the phone text watcher, so the presenter gets the trimmed
            // number through phoneNumberChanged before signup runs. For example, "0791234567"
            // reaches it as "791234567".
            removeLeadingZeroInPhoneNumber();
            presenter.signup();
        }
    }

    @OnTextChanged(R.id.editText_phone)
    public void onPhoneNumberChanged() {
        if (presenter != null) {
            presenter.phoneNumberChanged(phoneEditText.getText().toString());
        }
    }

    /**
     * Password edits are read after the change is applied, while phone edits use the default
     * on-change callback. Both pass the field's whole current text.
     */
    @OnTextChanged(value = R.id.editText_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPasswordChange() {
        if (presenter != null) {
            presenter.passwordChanged(passwordEditText.getText().toString());
        }
    }

    @OnCheckedChanged(R.id.checkBox_terms)
    public void onTermsCheckedChange() {
        if (presenter != null) {
            presenter.termsCheckedChanged(termsCheckBox.isChecked());
        }
    }

    public static RegisterUserFragment newInstance() {
        return new RegisterUserFragment();
    }

    @Override
    public void initTitle() {
        titleView.setTypeface(ActivityUtils.getRegularFont(getActivity()));
        titleView.setText(Html.fromHtml(getString(R.string.register_title)));
        subtitleView.setTypeface(ActivityUtils.getBoldFont(getActivity()));
        dialogTitle.setTypeface(ActivityUtils.getBoldFont(getActivity()));
    }

    @Override
    public void initTerms() {
        // Two links are laid over the checkbox label, one after the other. The second call passes
        // termsCheckBox.getText() instead of message, so it works on the text the first call left
        // in the checkbox.
        String message = getString(R.string.register_terms_prompt);
        String terms = getString(R.string.register_terms_link);

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                FragmentActivity activity = getActivity();
                // Only acts while the host is alive and the fragment is attached. The cast assumes
                // the host is a RegisterUserActivity.
                if (isFragmentShowing(activity)) {
                    ((RegisterUserActivity) activity).openPage(StaticTextType.TERMS_AND_CONDITIONS);
                }
            }
        };
        WidgetUtil.initClickableLinks(termsCheckBox, message, terms, termsSpan, COLOR_WHITE);

        String privacy = getString(R.string.register_privacy_link);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                FragmentActivity activity = getActivity();

                if (isFragmentShowing(activity)) {
                    ((RegisterUserActivity) activity).openPage(StaticTextType.DATA_PRIVACY);
                }
            }
        };
        WidgetUtil.initClickableLinks(termsCheckBox, termsCheckBox.getText(), privacy, privacySpan, COLOR_WHITE);
    }

    @Override
    public void initBottom() {
        loginLinkView.setTypeface(ActivityUtils.getBoldFont(getActivity()));

        String login = getString(R.string.login_button);

        ClickableSpan loginSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        };
        // The login string is passed as both the full text and the link text, so the whole label
        // is one link that opens LoginActivity.
        WidgetUtil.initClickableLinks(loginLinkView, login, login, loginSpan, COLOR_BRAND_PRIMARY);
    }

    @Override
    public void initPasswordViews(PasswordIndicator strengthIndicator,
                                  @StringRes int validCharactersStringId) {

        // A resource id of 0 means no id was given. In that case the password field keeps its
        // default characters and only the strength indicator is attached.
        if (validCharactersStringId != 0) {
            String validCharacters = getActivity().getString(validCharactersStringId);
            passwordEditText.setAllowedCharacters(validCharacters);
        }

        passwordEditText.attachPasswordIndicator(strengthIndicator);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_user, viewGroup, false);
        ButterKnife.bind(this, view);

        // Leaving the phone field also strips a leading zero, so the presenter sees the trimmed
        // number before signup.
        phoneEditText.setOnFocusChangeListener((view1, hasFocus) -> {
            if (!hasFocus) {
                removeLeadingZeroInPhoneNumber();
            }
        });

        // The touch listener records the user's first interaction. The editor-action listener lets
        // IME Send submit from either field.
        phoneEditText.setOnTouchListener(this);
        passwordEditText.setOnTouchListener(this);
        phoneEditText.setOnEditorActionListener(this);
        passwordEditText.setOnEditorActionListener(this);
        termsCheckBox.setOnClickListener((view1)-> {
            presenter.notifyAboutRegisterFirstInteraction();
        });
        return view;
    }

    /**
     * Removes at most one character: "007" becomes "07". Empty text returns without change.
     */
    private void removeLeadingZeroInPhoneNumber() {
        String phoneEdit = phoneEditText.getText().toString();

        if (TextUtils.isEmpty(phoneEdit)) {
            return;
        }

        char firstCharacter = phoneEdit.charAt(0);

        if (firstCharacter == '0') {
            // Editing the Editable in place, rather than calling setText, fires only the normal
            // text-change callback for a one-character delete.
            phoneEditText.getEditableText().delete(0, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        FragmentActivity activity = getActivity();
        // The host activity is expected to hold the presenter. start() runs on every onStart, with
        // the presenter fetched again each time.
        if (activity instanceof RegisterUserContract.View) {
            presenter = ((RegisterUserContract.View) activity).getPresenter();
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public void showServiceUnavailableMessage() {
        // The dial-code row is hidden when the service-unavailable panel is shown. The panel's
        // button routes to the host's returnHome.
        dialCodeLayout.setVisibility(View.GONE);

        serviceUnavailableLayout.setVisibility(View.VISIBLE);
        returnHomeButton.setOnClickListener((view) -> returnHome());
    }

    @Override
    public void showDialCode(Country currentCountry) {
        dialCodeLayout.setVisibility(View.VISIBLE);

        String dialCode = currentCountry.getDialCode();
        dialCodeView.setText(dialCode);

        // The code now on screen is reported back to the presenter. Flag loading is handed to the
        // presenter together with the target ImageView.
        presenter.onDialingCodeSelected(dialCode);
        presenter.loadCountryFlagImage(currentCountry, countryFlag);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Acting only on ACTION_UP gives one notification per tap. Returning false leaves focus
        // and cursor handling to the EditText, and performClick keeps the accessibility click
        // behaviour intact.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            presenter.notifyAboutRegisterFirstInteraction();
            v.performClick();
        }

        return false;
    }

    @Override
    public void enableSignup(boolean enabled) {
        buttonSignup.setEnabled(enabled);
    }

    @Override
    public void showPasswordError(boolean tooWeak, boolean unacceptableCharacters) {
        // Unacceptable characters take precedence. When both flags are true, the not-allowed
        // message is shown. When neither is true, the text is cleared and the view hidden.
        boolean hasErrors = tooWeak || unacceptableCharacters;

        if (unacceptableCharacters) {
            passwordError.setText(R.string.register_err_password_not_allowed);
        } else if (tooWeak) {
            passwordError.setText(R.string.register_err_password_strength);
        } else {
            passwordError.setText("");
        }
        passwordError.setVisibility(hasErrors ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPhoneNumberError(boolean showPhoneNumberError) {
        int visibility = showPhoneNumberError ? View.VISIBLE : View.GONE;
        phoneNumberError.setVisibility(visibility);
    }

    @Override
    public void setPhone(String phone) {
        phoneEditText.setText(phone);

        // After setText the cursor is moved to the end when the field has focus, so typing
        // continues after the text just set.
        if (phoneEditText.isFocused()) {
            phoneEditText.setSelection(phoneEditText.length());
        }
    }

    @Override
    public void setSignupButtonCaption(int caption) {
        buttonSignup.setText(caption);
    }

    @Override
    public void showLoading(boolean show) {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).showLoading(show);
        }
    }

    /**
     * Also bound to btn_close. It runs after onClose and needs no presenter, so it still works
     * before onStart.
     */
    @OnClick(R.id.btn_close)
    public void cancel() {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).cancel();
        }
    }

    private void returnHome() {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).returnHome();
        }
    }

    @Override
    public void openEnterOtp() {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).openEnterOtp();
        }
    }

    @Override
    public void reportSuccess() {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).reportSuccess();
        }
    }

    @Override
    public void reportError(@IntRange(from = 0) int errorStringId) {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).reportError(errorStringId);
        }
    }

    @Override
    public void reportError(@Nullable String errorMessage) {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).reportError(errorMessage);
        }
    }

    @Override
    public void reportNetworkError() {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).reportNetworkError();
        }
    }

    @Override
    public void reportNetworkErrorAndClose() {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).reportNetworkErrorAndClose();
        }
    }

    @Override
    public void showToast(@StringRes int message) {
        CharSequence msg = getString(message);
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME Send submits only while the signup button is enabled, and returning true consumes
        // the action. Any other action, or a disabled button, returns false so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEND && buttonSignup.isEnabled()) {
            onSignup();
            return true;
        }

        return false;
    }

    @Override
    public void setMenuResponseResult(MenuResponse menuResponse) {
        FragmentActivity activity = getActivity();

        if (isFragmentShowing(activity)) {
            ((RegisterUserActivity) activity).setMenuResponseResult(menuResponse);
        }
    }

    /**
     * Shared guard for every call into the host. It fails when there is no activity, the activity
     * is finishing, or the fragment is detached.
     */
    private boolean isFragmentShowing(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !isDetached();
    }
}

/*
 * Shows a form that takes a dial code, phone number, new password and its confirmation, and hands
 * each user action to an injected presenter. Every text change, dial-code pick or editing
 * re-enable reruns credentialsValidator, which asks the presenter whether the inputs are valid and
 * enables the submit button to match. The presenter keeps the last valid number and password, and
 * submit() only tells it to send them. The presenter is bound in onStart and unbound in onStop,
 * and calls back into this view to fill the dial-code spinner, toggle editing and loading, and
 * show errors.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.ui.register.RegisterUserActivity;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.TextWatcherImpl;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Password recovery screen
 */
public final class PasswordRecoveryFragment extends Fragment implements PasswordRecoveryContract.View, View.OnTouchListener {

    public static final String TAG = PasswordRecoveryFragment.class.getName();

    /**
     * Set by injection in onActivityCreated; the listeners below all dereference it, so none of
     * them may run before that.
     */
    @Inject
    PasswordRecoveryContract.Presenter presenter;

    @BindView(R.id.spinner_dial_code)
    Spinner spinner;

    @BindView(R.id.textView_title)
    TextView titleView;

    @BindView(R.id.textView_welcome)
    TextView subtitleView;

    @BindView(R.id.textView_error)
    TextView errorView;

    @BindView(R.id.editText_phone)
    EditText editTextPhoneNumber;

    @BindView(R.id.editText_pass)
    PasswordEditText editTextPass;

    @BindView(R.id.editText_pass_confirm)
    PasswordEditText editTextPassConfirm;

    @BindView(R.id.button_submit)
    TextView buttonSubmit;

    @BindView(R.id.textView_register_link)
    TextView registerLink;

    @BindView(R.id.layout_loading)
    View progress;

    /**
     * Resolved to a color int when the views are bound, and used to tint the register link.
     */
    @BindColor(R.color.brand_primary_color)
    int COLOR_BRAND_PRIMARY;


    /**
     * Recomputes the submit button's enabled state from the current contents of all three fields.
     * The callback arguments are ignored, so other code can call it with dummy values to force a
     * refresh. A passing check also makes the presenter store the number and password that submit
     * will send.
     */
    private final TextWatcher credentialsValidator = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String phoneNumber = editTextPhoneNumber.getText().toString();
            String pass = editTextPass.getText().toString();
            String passConfirm = editTextPassConfirm.getText().toString();
            boolean enabled = presenter.isCredentialsValid(phoneNumber, pass, passConfirm);
            buttonSubmit.setEnabled(enabled);
        }
    };

    /**
     * Attached only to the confirmation field. A send action, or a released Enter key, submits
     * when the button is enabled. Any other action, or a send while the form is invalid, marks
     * each empty field with an error and clears the error on filled ones. Returning true consumes
     * the action in every case.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            // Only the up event of a hardware Enter counts; the down event falls through to the
            // empty-field checks.
            boolean isEnterKeyPressed = event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP;
            final boolean isFormSendAction = (actionId == EditorInfo.IME_ACTION_SEND) || isEnterKeyPressed;

            if (isFormSendAction && buttonSubmit.isEnabled()) {
                submit();
            } else {
                Editable username = editTextPhoneNumber.getText();
                Editable pass = editTextPass.getText();
                Editable passConfirm = editTextPassConfirm.getText();

                if (TextUtils.isEmpty(username)) {
                    editTextPhoneNumber.setError(getString(R.string.login_empty_email));
                } else {
                    editTextPhoneNumber.setError(null);
                }

                if (TextUtils.isEmpty(pass)) {
                    editTextPass.setError(getString(R.string.login_empty_password));
                } else {
                    editTextPass.setError(null);
                }

                if (TextUtils.isEmpty(passConfirm)) {
                    editTextPassConfirm.setError(getString(R.string.login_empty_password));
                } else {
                    editTextPassConfirm.setError(null);
                }
            }
            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_password_recovery, container, false);
        // Fills every @BindView and @BindColor field and wires the @OnClick methods from the
        // inflated root.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs here, before any listener that uses the presenter is registered and
        // before onStart binds it.
        final FragmentActivity activity = getActivity();
        ((VanillaApplication) activity.getApplication())
                .getAppComponent()
                .inject(this);

        // TITLE
        Typeface regularFont = ActivityUtils.getRegularFont(activity);
        titleView.setTypeface(regularFont);
        // The title string is parsed as HTML so that markup inside it renders as styling.
        Spanned recoveryPasswordTitleStyled = Html.fromHtml(getString(R.string.password_recovery_title));
        titleView.setText(recoveryPasswordTitleStyled);

        // SUBTITLE
        Typeface boldArialFont = ActivityUtils.getBoldFont(activity);
        subtitleView.setTypeface(boldArialFont);
        String passwordRecoverySubtitle = getString(R.string.password_recovery_subtitle);
        subtitleView.setText(passwordRecoverySubtitle);

        // Automatically update Submit button state
        editTextPhoneNumber.addTextChangedListener(credentialsValidator);
        editTextPhoneNumber.setOnTouchListener(this);
        // Leaving the phone field strips one leading zero, e.g. 0612345 becomes 612345; that edit
        // fires credentialsValidator again.
        editTextPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) removeLeadingZeroInPhoneNumber();
        });

        editTextPass.addTextChangedListener(credentialsValidator);
        editTextPass.setOnTouchListener(this);

        editTextPassConfirm.setOnTouchListener(this);
        editTextPassConfirm.addTextChangedListener(credentialsValidator);
        editTextPassConfirm.setOnEditorActionListener(editorActionListener);

        // Open the registration screen when the register link is clicked
        ClickableSpan registerNowClickSpan = new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                // The keyboard is hidden first so it does not stay up over the next screen.
                Util.hideKeyboard(PasswordRecoveryFragment.this);

                // Started from the host activity, so its result for request code 48 goes to the
                // activity's onActivityResult, not to this fragment.
                Intent i = new Intent(activity, RegisterUserActivity.class);
                // Start the returning activity without finishing this one
                activity.startActivityForResult(i, 48);
                // Leave the recovery screen
                activity.onBackPressed();
            }
        };

        // Register link
        registerLink.setTypeface(boldArialFont);
        String registerNow = getString(R.string.register_now);
        // Turns the register-now string into a link handled by registerNowClickSpan and tinted
        // with COLOR_BRAND_PRIMARY.
        WidgetUtil.initClickableLinks(
                registerLink, registerNow, registerNow, registerNowClickSpan, COLOR_BRAND_PRIMARY);
    }

    /**
     * Deletes at most one leading '0', so '00123' becomes '0123', and leaves empty input alone.
     * Editing the Editable in place fires the text watchers, so the submit state is recomputed.
     */
    private void removeLeadingZeroInPhoneNumber() {
        String phoneNumber = editTextPhoneNumber.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) return;

        if (phoneNumber.charAt(0) == '0') {
            editTextPhoneNumber.getEditableText().delete(0, 1);
        }
    }

    /**
     * Reached from the submit button or the editor send action. The zero is stripped first so the
     * validator reruns on the trimmed number before performSubmit sends what the presenter stored.
     */
    @OnClick(R.id.button_submit)
    void submit() {
        Util.hideKeyboard(this);
        removeLeadingZeroInPhoneNumber();
        presenter.performSubmit();
    }

    /**
     * Bound to both the close button and the back text; the presenter resets the authentication
     * flow to its login state.
     */
    @OnClick({R.id.btn_close, R.id.textView_back})
    @Override
    public void back() {
        Util.hideKeyboard(this);
        presenter.backToLoginScreen();
    }


    // ----------- PasswordRecoveryContract.View ----------------------------------------------------------
    @Override
    public void onDialCodesLoaded(final List<Country> countries, final int selectedIndex) {
        // Each item view is inflated on demand, without a ViewHolder
        final FragmentActivity activity = getActivity();
        // The closed spinner shows each country's dial code, while its drop-down list shows the
        // country name; both go through getViewFor.
        ArrayAdapter<Country> countryAdapter = new ArrayAdapter<Country>(activity, R.layout.dial_code_country_item, countries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Country country = getItem(position);
                return getViewFor(country, country.getDialCode(), parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                Country country = getItem(position);
                return getViewFor(country, country.getCountryName(), parent);
            }

            private View getViewFor(Country country, String label, ViewGroup parent) {
                View countryPickerItemView = getLayoutInflater().inflate(R.layout.dial_code_country_item, parent, false);
                ImageView countryFlagImage = countryPickerItemView.findViewById(R.id.country_flag_image);
                // The presenter hands the flag loading to localeUseCase, which fills the
                // ImageView.
                presenter.loadCountryFlagImage(country, countryFlagImage);
                TextView countryName = countryPickerItemView.findViewById(R.id.country_name);
                countryName.setText(label);
                return countryPickerItemView;
            }
        };

        spinner.setAdapter(countryAdapter);
        // Detect initial touch (user is moving away from default state), to notify analytics about it
        spinner.setOnTouchListener(this);
        // A selection changes the prefix that the phone number is validated against, so the button
        // state is recomputed after storing it.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            void onItemSelected(final int position) {
                String selectedDialCode = countries.get(position).getDialCode();
                presenter.onDialingCodeSelected(selectedDialCode);
                credentialsValidator.onTextChanged("", 0, 0, 0); // Trigger login/submit button state update
            }
        });

        // indexOf gives -1 when the detected country is absent. The check skips that case and also
        // 0, which is already the spinner's default position.
        if (selectedIndex > 0) {
            spinner.setSelection(selectedIndex);
        }
    }

    @Override
    public void setEditingEnabled(final boolean enabled) {
        editTextPhoneNumber.setEnabled(enabled);
        editTextPass.setEnabled(enabled);
        editTextPassConfirm.setEnabled(enabled);
        buttonSubmit.setEnabled(enabled);
        if (enabled) {
            // The line above enabled the button unconditionally; rerunning the validator disables
            // it again unless the current input is valid.
            credentialsValidator.onTextChanged("", 0, 0, 0); // Trigger input state update
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        errorView.setText(errorMessage);
        errorView.setVisibility(View.VISIBLE);
    }

    // --/ PasswordRecoveryContract.View -----------------------------

    @Override
    public void onStart() {
        // Binding subscribes to authentication state changes and reloads the dial codes on every
        // start.
        super.onStart();
        presenter.bind(this);
    }

    @Override
    public void onStop() {
        // Unbinding clears the presenter's subscriptions and its view reference before the views
        // stop.
        presenter.unbind();
        super.onStop();
    }

    @Override
    public void showLoading(final boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Registered on the three inputs and the spinner. Each touch release reports an interaction,
     * which the presenter turns into a start event only once per form. Returning false leaves
     * normal touch handling, such as focus and cursor placement, to the view.
     */
    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            presenter.notifyFormFirstInteraction();
            view.performClick(); // Accessibility event
        }
        return false;
    }





}

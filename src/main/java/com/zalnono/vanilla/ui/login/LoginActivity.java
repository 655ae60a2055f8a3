/*
 * Runs the login screen as the view side of a presenter pair: user input goes to a LoginPresenter,
 * and the presenter renders state and navigates through the LoginContract.View methods implemented
 * here. The presenter is bound in onResume and unbound at the start of onPause. Typing in either
 * field re-runs the presenter's credential check, which enables or disables the login button.
 * Pressing login, the keyboard send action or Enter strips a leading zero and asks the presenter
 * to log in. Registration and profile choice run as child activities whose results come back
 * through onActivityResult, while recovery and OTP screens replace the fragment in
 * frame_container.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.HttpException;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.net.model.locale.Country;
import com.zalnono.vanilla.ui.profile.ChooseProfileActivity;
import com.zalnono.vanilla.ui.register.RegisterUserActivity;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.TextWatcherImpl;
import com.zalnono.vanilla.utils.WidgetUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

/**
 * Acts as its own touch listener so that touches on the phone field, password field and dial-code
 * spinner all reach onTouch and report the first interaction.
 */
public final class LoginActivity extends BaseActivity implements
        LoginContract.View, View.OnTouchListener {

    //==============================================================================================
    // Constants
    //==============================================================================================

    protected static final int REQUEST_CODE_DEVICE_REGISTRATION = 0x11;
    /**
     * Request codes must stay distinct so onActivityResult can route each result; as decimals they
     * are 17, 7 and 48.
     */
    protected static final int REQUEST_CODE_SELECT_PROFILE = 0x7;
    protected static final int REQUEST_CODE_REGISTER_USER = 0x30;

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and set to null by the binding's
     * unbind, so they must not be used before onCreate binds them.
     */
    @BindView(R.id.textView_title)
    TextView titleView;
    @BindView(R.id.textView_welcome)
    TextView subtitleView;
    @BindView(R.id.textView_error)
    TextView textViewError;
    @BindView(R.id.editText_phone)
    EditText editTextPhoneNumber;
    @BindView(R.id.editText_pass)
    PasswordEditText editTextPass;
    @BindView(R.id.button_login)
    TextView buttonLogin;
    @BindView(R.id.checkBox_stay_signed_in)
    CheckBox checkBoxStaySignedIn;
    @BindView(R.id.layout_loading)
    View layoutLoading;
    @BindView(R.id.textView_forgot_pass)
    TextView forgotPassView;
    @BindView(R.id.textView_register_link)
    TextView registerLinkView;
    @BindView(R.id.bottom_section)
    RelativeLayout bottomView;
    /**
     * Resolved colour ints rather than resource ids: the brand colour tints the register link and
     * white tints the forgot-password link.
     */
    @BindColor(R.color.brand_primary_color)
    int COLOR_BRAND_PRIMARY;
    @BindColor(R.color.white)
    int COLOR_WHITE;
    /**
     * Has no adapter until onDialCodesLoaded supplies the country list.
     */
    @BindView(R.id.spinner_dial_code)
    Spinner spinner;

    //==============================================================================================
    // Class Members
    //==============================================================================================

    private final LoginContract.Presenter presenter = new LoginPresenter();

    /**
     * Added in onResume and removed in onPause; the same instance must be passed both times,
     * because removal only matches the listener object that was added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> {
        // ignored
    };

    /**
     * Enables the login button only while the entered credentials are valid.
     */
    private final TextWatcher credentialsValidator = new TextWatcherImpl() {
        // Reads both fields directly instead of using s, so the check always sees the current pair
        // whichever field changed. The dial-code listener also calls this with empty arguments,
        // which is harmless for the same reason.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phoneNumber = editTextPhoneNumber.getText().toString();
            String password = editTextPass.getText().toString();
            boolean isCredentialsValid = presenter.isCredentialsValid(phoneNumber, password);
            buttonLogin.setEnabled(isCredentialsValid);
        }
    };

    /**
     * Logs in on the send action or Enter key when possible, otherwise marks empty fields.
     */
    private final TextView.OnEditorActionListener editorActionListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // event is null when the action comes from the soft keyboard's action button,
                    // so Enter counts only as a real key-up of KEYCODE_ENTER.
                    boolean isEnterKeyPressed = event != null
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_UP;

                    // Takes the error branch when neither send nor Enter fired, or when the button
                    // is disabled because the credentials failed the presenter's check. For
                    // example, send with a number but an empty password clears the phone error,
                    // sets the password error and does not log in.
                    if ((actionId != EditorInfo.IME_ACTION_SEND && !isEnterKeyPressed)
                            || !buttonLogin.isEnabled()) {
                        Editable phoneNumber = editTextPhoneNumber.getText();
                        Editable password = editTextPass.getText();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            editTextPhoneNumber.setError(getString(R.string.login_empty_email));
                        } else {
                            editTextPhoneNumber.setError(null);
                        }
                        if (TextUtils.isEmpty(password)) {
                            editTextPass.setError(getString(R.string.login_empty_password));
                        } else {
                            editTextPass.setError(null);
                        }
                    } else {
                        performLogin();
                    }
                    // Returns true on both paths, so the action counts as handled and the
                    // keyboard's default behaviour for it does not run.
                    return true;
                }
            };

    /**
     * Loaded in onCreate and used later by initTitle and initNotRegisteredInfo; they stay null
     * until onCreate runs.
     */
    private Typeface regularFont;
    private Typeface boldFont;

    /**
     * Hides any shown login error on every edit of the phone number; the binding calls it from
     * onTextChanged.
     */
    @OnTextChanged(R.id.editText_phone)
    public void onPhoneNumberChanged() {
        textViewError.setVisibility(View.GONE);
    }

    /**
     * Same as above for the password field, but the binding calls it from afterTextChanged.
     */
    @OnTextChanged(value = R.id.editText_pass, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPasswordChange() {
        textViewError.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        regularFont = ActivityUtils.getRegularFont(this);
        boldFont = ActivityUtils.getBoldFont(this);
        setContentView(R.layout.activity_login);

        // Must come after setContentView, since binding looks the views up in the inflated layout;
        // every field access below depends on it.
        ButterKnife.bind(this);

        // Starts both fields empty; initCredentialsField may refill the phone number later.
        this.editTextPhoneNumber.getEditableText().clear();
        this.editTextPass.getEditableText().clear();
        this.editTextPass.setOnTouchListener(this);

        // A tap on the checkbox counts as first interaction just like a touch on the fields.
        checkBoxStaySignedIn.setOnClickListener(
                view -> presenter.notifyAboutFirstInteraction());

        this.buttonLogin.setOnClickListener(view -> performLogin());
    }

    @Override
    public void onDialCodesLoaded(List<Country> countries, int defaultDialCodePosition) {
        // The closed spinner shows the selected country's dial code and the open list shows
        // country names, each beside a flag.
        ArrayAdapter<Country> dialCodesAdapter = new ArrayAdapter<Country>(
                this, R.layout.dial_code_country_item, countries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not reused, so every call inflates a new row and asks the
                // presenter to load the flag again.
                Country country = getItem(position);
                return getViewFor(country, country.getDialCode(), parent);
            }

            @Override
            public View getDropDownView(int position,
                                        View convertView,
                                        ViewGroup parent) {
                Country country = getItem(position);
                return getViewFor(country, country.getCountryName(), parent);
            }

            private View getViewFor(Country country, String dialCodeOrCountryName,
                                    ViewGroup root) {
                View view = getLayoutInflater().inflate(
                        R.layout.dial_code_country_item, root, false);
                ImageView imageView = view.findViewById(R.id.country_flag_image);
                presenter.loadCountryFlagImage(country, imageView);
                TextView textView = view.findViewById(R.id.country_name);
                textView.setText(dialCodeOrCountryName);
                return view;
            }
        };
        spinner.setOnTouchListener(this);
        spinner.setAdapter(dialCodesAdapter);

        // Passes the chosen country's dial code to the presenter, then recomputes the login button
        // state, since the validator reads the fields itself and ignores its arguments.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            void onItemSelected(int position) {
                Country country = countries.get(position);
                String dialCode = country.getDialCode();
                presenter.onDialingCodeSelected(dialCode);
                credentialsValidator.onTextChanged("", 0, 0, 0);
            }
        });
        // Position 0 is already the spinner's initial selection for a non-empty adapter, so only
        // positions above 0 are set; zero or a negative value leaves the first country.
        if (defaultDialCodePosition > 0) {
            spinner.setSelection(defaultDialCodePosition);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getRootView may return null, in which case no layout listener is added.
        View rootView = ActivityUtils.getRootView(this);
        if (rootView != null) {
            rootView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(globalLayoutListener);
        }
        // Bound after super.onResume and unbound before super.onPause, so the presenter can drive
        // the view only while the activity is resumed.
        presenter.bind(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        presenter.unbind();
        View rootView = ActivityUtils.getRootView(this);
        if (rootView != null) {
            rootView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initTitle(String title, String welcome) {
        titleView.setTypeface(regularFont);
        // The title is parsed as HTML markup, while the welcome line is set as plain text.
        titleView.setText(Html.fromHtml(title));
        subtitleView.setTypeface(boldFont);
        subtitleView.setText(welcome);
    }

    @Override
    public void initCredentialsField(String login) {
        // TextUtils.isEmpty is true for null or empty, so only a real login fills the phone field
        // and moves focus to the password.
        if (!TextUtils.isEmpty(login)) {
            editTextPhoneNumber.setText(login);
            editTextPass.requestFocus();
        }

        editTextPhoneNumber.setOnTouchListener(this);
        // Validation and the zero-stripping focus listener are attached only when the presenter
        // calls this method, so before then edits do not change the button state.
        editTextPhoneNumber.addTextChangedListener(credentialsValidator);
        editTextPhoneNumber.setOnFocusChangeListener(
                (view, hasFocus) -> {
                    if (!hasFocus) {
                        removeLeadingZeroInPhoneNumber();
                    }
                });

        editTextPass.setOnEditorActionListener(editorActionListener);
        editTextPass.addTextChangedListener(credentialsValidator);
    }

    /**
     * Deletes a single leading '0' from the entered phone number.
     */
    private void removeLeadingZeroInPhoneNumber() {
        // Removes at most one zero: "0123" becomes "123" and "00123" becomes "0123"; an empty
        // field returns at once.
        String enteredPhoneNumber = editTextPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(enteredPhoneNumber)) {
            return;
        }
        // The char and the short are both widened to int, so this compares against 48, the code of
        // '0'.
        short zeroAsciiCode = (short) '0';
        if (enteredPhoneNumber.charAt(0) == zeroAsciiCode) {
            // Deleting through the Editable notifies the field's text watchers, so the credential
            // check and the error hiding run again.
            editTextPhoneNumber.getEditableText().delete(0, 1);
        }
    }

    @Override
    public void initNotRegisteredInfo(String linkBefore, String linkKey, String linkAfter) {
        // The registration result returns under REQUEST_CODE_REGISTER_USER and is handled in
        // onActivityResult.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivityForResult(
                        new Intent(LoginActivity.this, RegisterUserActivity.class),
                        REQUEST_CODE_REGISTER_USER);
            }
        };
        TextView textView = (TextView) findViewById(R.id.textView_register_link);
        WidgetUtil.initClickableLinks(
                textView,
                linkBefore,
                linkKey,
                clickableSpan,
                COLOR_BRAND_PRIMARY
        );
        textView.setTypeface(boldFont);
    }

    @Override
    public void initForgotPassword(String linkBefore, String linkKey, String linkAfter) {
        TextView textView = (TextView) findViewById(R.id.textView_forgot_pass);
        WidgetUtil.initClickableLinks(
                textView,
                linkBefore,
                linkKey,
                getOnPasswordRecoveryClick(),
                COLOR_WHITE
        );
    }

    /**
     * The span only tells the presenter; the screen changes when the presenter calls a View method
     * such as openPasswordRecoveryScreen.
     */
    private ClickableSpan getOnPasswordRecoveryClick() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.startPasswordRecoveryFlow();
            }
        };
    }

    @Override
    public void openPasswordRecoveryScreen() {
        PasswordRecoveryFragment passwordRecoveryFragment = new PasswordRecoveryFragment();
        openFragment(passwordRecoveryFragment);
    }

    @Override
    public void openOtpScreen() {
        // Returns early when the first fragment the manager holds is already an OtpEnterFragment,
        // so repeated calls do not replace it with a fresh one; only index 0 is checked.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!CollectionUtils.isEmpty(fragments)) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof OtpEnterFragment) {
                    return;
                }
            }
        }
        OtpEnterFragment otpEnterFragment = OtpEnterFragment.newInstance(true);
        openFragment(otpEnterFragment);
    }

    /**
     * Notifies the presenter before replacing the container content. The commit runs
     * asynchronously and must happen before the activity saves its state, because commit throws
     * after that.
     */
    void openFragment(Fragment fragment) {
        presenter.notifyAboutOpenedFragment();
        String fragmentClassName = fragment.getClass().getName();
        Timber.d("---> LoginActivity open fragment : " + fragmentClassName);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    @Override
    public void showEnterLoginCredentialsScreen() {
        // Removes every fragment so the credential form is shown again, then records a screen view
        // for analytics.
        removeAllFragments();
        // Analytics
        TealiumAnalytics.logScreen(
                new TealiumViewBuilder().setScreenType("Login")
                        .setScreenCategory("Login")
                        .setScreenName("Login")
                        .setScreenNavigationLevel1("Login")
                        .build()
                        .getEventData()
        );
    }

    @Override
    public void openPasswordRecoverySuccessScreen() {
        PasswordRecoverySuccessFragment passwordRecoverySuccessFragment = new PasswordRecoverySuccessFragment();
        openFragment(passwordRecoverySuccessFragment);
    }

    /**
     * All removals go into one transaction; with no fragments it commits an empty one.
     */
    void removeAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Creates a URLSpan whose underline is controlled by the given flag.
     */
    @SuppressWarnings("SameParameterValue")
    private URLSpan createURLSpan(final String url, final boolean addUnderline) {
        // super applies the default link styling first, and then the flag decides the underline,
        // so false removes the underline a URLSpan normally draws.
        return new URLSpan(url) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(addUnderline);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showDialog(String data) {
        // Only logs the text as an error; nothing is shown on screen.
        Timber.e(data);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After device registration, RESULT_OK retries the login with the checkbox's current
            // state, and any other result asks the presenter to clear the session.
            case REQUEST_CODE_DEVICE_REGISTRATION: {
                if (resultCode == RESULT_OK) {
                    boolean isStaySignedInChecked = checkBoxStaySignedIn.isChecked();
                    presenter.performLogin(isStaySignedInChecked);
                } else {
                    presenter.clearSession();
                }
                break;
            }
            case REQUEST_CODE_SELECT_PROFILE: {
                // Any result from profile selection, including a cancel, finishes login with
                // RESULT_OK and no menu response.
                finishWithResultOK();
                break;
            }
            case REQUEST_CODE_REGISTER_USER: {
                // RESULT_OK is -1 and RESULT_CANCELED is 0, so code 1 is a separate outcome that
                // closes login as a cancel. RESULT_OK reads the MENU_RESPONSE extra and returns
                // it, and any other code leaves the login screen open.
                if (resultCode == RESULT_OK) {
                    MenuResponse menuResponse = (MenuResponse) data.getExtras().get("MENU_RESPONSE");
                    finishWithMenuResponse(menuResponse);
                } else if (resultCode == 1) {
                    onBackPressed();
                }
                break;
            }
        }
    }

    /**
     * Passing null returns only the extras copied from the incoming intent.
     */
    private void finishWithResultOK() {
        finishWithMenuResponse(null);
    }

    /**
     * Strips a leading zero from the phone number and starts the login.
     */
    private void performLogin() {
        // Stripping first means the field already holds the number without its leading zero when
        // login starts.
        removeLeadingZeroInPhoneNumber();
        boolean isStaySignedInChecked = checkBoxStaySignedIn.isChecked();
        presenter.performLogin(isStaySignedInChecked);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSessionError(AVSException ex) {
        // Picks one message in priority order. With no network the offline message wins over
        // everything else. Otherwise an exception selects among HTTP cases (503 gives the generic
        // error, code 0 with the certificate text gives that text, and anything else gives the raw
        // HTTP message) or SDK error descriptions. A null exception keeps login_error.
        String error = getString(R.string.login_error);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            error = getString(R.string.no_network_message);
        } else if (ex != null) {
            error = getString(R.string.login_error_message);
            HttpException httpException = ex.getHttpException();
            String errorDescription;
            if (httpException != null) {
                errorDescription = httpException.getMessage();
                int errorCode = httpException.getErrorCode();
                if (errorCode == 503) {
                    error = getString(R.string.generic_error);
                } else if (errorCode == 0 && errorDescription != null
                        && errorDescription.contains(getString(R.string.login_invalid_certificate))) {
                    error = getString(R.string.login_invalid_certificate);
                } else {
                    error = errorDescription;
                }
            } else {
                errorDescription = ex.getErrorDescription();
                // For these two descriptions the exception message is used unless it is empty or
                // just repeats the code. For example, message "ACN_3035" with description
                // "ACN_3035" shows login_attempts_limit.
                if (errorDescription.equalsIgnoreCase("ACN_3161") ||
                        errorDescription.equalsIgnoreCase("ACN_3035")) {
                    error = ex.getMessage();
                    if (TextUtils.isEmpty(error) || error.equals(errorDescription)) {
                        error = getString(R.string.login_attempts_limit);
                    }
                } else if ("ACN_1014".equals(ex.getAction())) {
                    String message = ex.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        error = message;
                    }
                }
            }
        }

        // The presenter may answer after the activity has started finishing, so the error view is
        // only touched while the activity is alive.
        if (!isDestroyed() && !isFinishing()) {
            textViewError.setText(error);
            textViewError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishWithMenuResponse(MenuResponse menuResponse) {
        // The result carries every incoming extra plus MENU_RESPONSE when one is given.
        // finishAfterTransition runs the exit transition where the platform supports it and
        // otherwise simply finishes.
        Intent data = new Intent();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                data.putExtras(extras);
            }
        }
        if (menuResponse != null) {
            data.putExtra("MENU_RESPONSE", menuResponse);
        }
        setResult(RESULT_OK, data);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void registerDevice() {
        ActivityUtils.openDeviceRegistration(this);
    }

    @Override
    public void dispatchToSelectProfile() {
        // Whatever this returns, the REQUEST_CODE_SELECT_PROFILE branch finishes login with
        // RESULT_OK.
        startActivityForResult(new Intent(LoginActivity.this,
                ChooseProfileActivity.class), REQUEST_CODE_SELECT_PROFILE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @OnClick(R.id.btn_close)
    public void onBackPressed() {
        // The close button and the back key both set RESULT_CANCELED before the default back
        // handling runs.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP. performClick keeps click and accessibility handling consistent,
        // and returning false lets the view still handle the touch itself, for example placing the
        // cursor or opening the spinner.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            presenter.notifyAboutFirstInteraction();
            v.performClick();
        }
        return false;
    }
}

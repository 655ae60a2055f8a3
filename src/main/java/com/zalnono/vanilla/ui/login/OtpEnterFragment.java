/*
 * Shows a five-box code entry screen backed by a single EditText and forwards what the user types
 * to the presenter. Each text change copies the EditText's characters into the five digit
 * TextViews and, once exactly five characters are present, submits them through presenter.confirm.
 * The presenter drives the screen back through the OtpEnterContract.View methods: it enables or
 * disables editing, fills in a code read from SMS, and shows error or info text. The presenter is
 * injected in onActivityCreated, bound in onStart and unbound in onStop, so state callbacks reach
 * this fragment between those two calls.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.TextWatcherImpl;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;

import javax.inject.Inject;

/**
 * Screen to enter OTP which is received by SMS
 */
public class OtpEnterFragment extends Fragment implements OtpEnterContract.View {

    public static final String TAG = OtpEnterFragment.class.getName();
    /**
     * Argument key under which newInstance stores the recovery flag; onActivityCreated reads it
     * back and defaults to false.
     */
    private final static String ARG_IS_FOR_RECOVERY = "isForRecovery";
    /**
     * Number of digit boxes and the exact text length that triggers confirm; it must match the
     * size of OTP_VIEW_POS_IDS, because initViews indexes that array up to this length.
     */
    private static final int OTP_LENGTH = 5;
    /**
     * Ids of the included position layouts in display order; entry i here feeds otpDigits[i].
     */
    private static final int[] OTP_VIEW_POS_IDS = new int[]{
            R.id.position_1, R.id.position_2, R.id.position_3, R.id.position_4, R.id.position_5
    };

    @Inject
    OtpEnterContract.Presenter presenter;

    @BindColor(R.color.brand_primary_color)
    int COLOR_BRAND_PRIMARY;
    @BindView(R.id.textView_title)
    TextView titleView;
    @BindView(R.id.textView_welcome)
    TextView subtitleView;
    @BindView(R.id.otp_layout)
    View viewOtpLayout;
    @BindView(R.id.progress_bar)
    View progressView;
    @BindView(R.id.textView_resend_info)
    TextView resendInfoTextView;

    /**
     * Digit views filled in by initViews, one per position; they only display characters, while
     * the value itself lives in editTextOtp.
     */
    TextView[] otpDigits = new TextView[OTP_LENGTH];
    /**
     * The input that receives both keystrokes and SMS codes; its text is copied into otpDigits and
     * passed to confirm.
     */
    @BindView(R.id.otp_fake)
    EditText editTextOtp;

    @BindView(R.id.textView_error)
    TextView errorTextView;
    @BindView(R.id.textView_info)
    TextView infoTextView;
    @BindView(R.id.textView_resend_otp_link)
    TextView resendOtpLink;

    /**
     * Obtained in onActivityCreated and used to raise the soft keyboard when editing is
     * re-enabled.
     */
    private InputMethodManager keyboard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_enter,
                container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Injection has to run before initViews and setAnalyticEvents, because the resend link, the
     * text watcher and the argument handling all call presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        VanillaApplication application = (VanillaApplication) activity.getApplication();
        application.getAppComponent().inject(this);

        keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();

        // Without arguments, the presenter keeps its default registration event set.
        if (getArguments() != null && presenter != null) {
            presenter.setAnalyticEvents(getArguments().getBoolean(ARG_IS_FOR_RECOVERY, false));
        }
    }

    private void initViews() {
        FragmentActivity activity = getActivity();
        Typeface regularFont = ActivityUtils.getRegularFont(activity);
        titleView.setTypeface(regularFont);
        Spanned title = Html.fromHtml(getString(R.string.otp_enter_title));
        titleView.setText(title);
        Typeface boldFont = ActivityUtils.getBoldFont(activity);
        subtitleView.setTypeface(boldFont);
        String subtitle = getString(R.string.otp_enter_subtitle);
        subtitleView.setText(subtitle);
        resendInfoTextView.setTypeface(boldFont);
        infoTextView.setTypeface(regularFont);
        errorTextView.setTypeface(regularFont);
        // Each position layout has its own child with id digit, so the lookup is done inside that
        // position's view to pick the right one of the five.
        for (int i = 0; i < OTP_LENGTH; i++) {
            View view = viewOtpLayout.findViewById(OTP_VIEW_POS_IDS[i]);
            otpDigits[i] = view.findViewById(R.id.digit);
        }

        // The watcher is added only after otpDigits is filled, so afterTextChanged finds every
        // digit view set.
        editTextOtp.addTextChangedListener(otpChangeListener);

        // Tapping resend hides the keyboard, counts as the first form interaction for analytics,
        // and then asks for a new code.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Util.hideKeyboard(OtpEnterFragment.this);
                presenter.notifyFirstFormInteraction();
                presenter.resendOtp();
            }
        };
        resendOtpLink.setTypeface(boldFont);
        // Keeps the link from showing a coloured highlight background when it is tapped.
        resendOtpLink.setHighlightColor(Color.TRANSPARENT);
        String resendOtpText = getString(R.string.resend_otp);
        // resendOtpText is passed both as the full text and as the linked part, with the brand
        // colour for the link.
        WidgetUtil.initClickableLinks(resendOtpLink, resendOtpText, resendOtpText, clickableSpan, COLOR_BRAND_PRIMARY);
    }

    @OnClick(R.id.btn_close)
    void closeScreen() {
        Util.hideKeyboard(this);
        presenter.closeScreen();
    }

    /**
     * Runs on every edit, including the programmatic ones made by showOtpFromSms and
     * clearOtpEditText.
     */
    private final TextWatcher otpChangeListener = new TextWatcherImpl() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: with the text "12", boxes 0 and 1 show 1 and 2, and boxes 2 to 4 are set to
            // an empty string, so digits left over from before a deletion are erased.
            for (int i = 0; i < OTP_LENGTH; i++) {
                String myCharacter = "";
                if (i < editable.length()) {
                    myCharacter += editable.charAt(i);
                }
                otpDigits[i].setText(myCharacter);
            }

            // Called on every change; the presenter sends its start event only the first time
            // after each bind.
            presenter.notifyFirstFormInteraction();

            // Submission happens only when the length equals OTP_LENGTH, for example on the fifth
            // typed digit or after a five-character SMS code is appended.
            if (editable.length() == OTP_LENGTH) {
                presenter.confirm(editable.toString());
                Util.hideKeyboard(OtpEnterFragment.this);
            }
        }
    };

    @Override
    public void showOtpFromSms(String otp) {
        // Replacing the Editable contents fires otpChangeListener, so a full-length code is shown
        // and confirmed just as if the user had typed it.
        Editable text = editTextOtp.getText();
        text.clear();
        text.append(otp);
    }

    @Override
    public void setEditingEnabled(boolean enabled) {
        editTextOtp.setEnabled(enabled);
        if (enabled) {
            editTextOtp.requestFocus();
            // The keyboard request is posted 50 ms after requestFocus rather than made at once, so
            // it runs after the focus change has been handled.
            editTextOtp.postDelayed(() -> {
                keyboard.showSoftInput(editTextOtp, 0);
            }, 50);
            progressView.setVisibility(View.INVISIBLE);
            infoTextView.setVisibility(View.INVISIBLE);

        } else {
            // While editing is disabled, the progress and info views appear and any earlier error
            // is hidden.
            progressView.setVisibility(View.VISIBLE);
            infoTextView.setVisibility(View.VISIBLE);
            errorTextView.setVisibility(View.INVISIBLE);
            Util.hideKeyboard(this);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInfoMessage(String message) {
        // Info text goes to resendInfoTextView, not to infoTextView, whose visibility
        // setEditingEnabled controls separately.
        resendInfoTextView.setText(message);
        resendInfoTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearOtpEditText() {
        // Clearing fires the watcher, which blanks all five boxes and counts as a form
        // interaction.
        editTextOtp.getEditableText().clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding subscribes the presenter to authentication state changes; it is paired with
        // unbind in onStop.
        presenter.bind(this);
    }

    @Override
    public void onStop() {
        // Unbinding stops state callbacks and sends the abandoned event if the user touched the
        // form without completing it.
        presenter.unbind();
        super.onStop();
    }

    /**
     * Stores the recovery flag in the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static OtpEnterFragment newInstance(boolean isForRecovery) {
        OtpEnterFragment fragment = new OtpEnterFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FOR_RECOVERY, isForRecovery);
        fragment.setArguments(args);

        return fragment;
    }

}

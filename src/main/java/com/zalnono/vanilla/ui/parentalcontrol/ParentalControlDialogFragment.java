/*
 * Shows a dialog that asks for a PIN, checks it through userBO.checkPin and, on success, reports
 * back to one receiver before dismissing. The submit button is enabled only while the entered PIN
 * has exactly four characters. onSubmit asks PreferencesManager whether another attempt is allowed
 * before sending any check, and a wrong-PIN error (ACN_3124) shows an inline error section and
 * increments the retry count. Views are bound in onCreateView, but the injected fields are set
 * only in onActivityCreated, so userBO and preferencesManager are null before that. A Channel
 * passed to newInstance is carried through to the success intent.
 */
package com.zalnono.vanilla.ui.parentalcontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.accenture.avs.sdk.bo.user.ListenerUserUtility;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserUtilityImpl;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.ui.bundles.PinCodeInput;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.Constants;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;

import javax.inject.Inject;

public class ParentalControlDialogFragment extends DialogFragment {


    /**
     * Bound by ButterKnife in onCreateView; these fields are null before binding and after the
     * binding is cleared.
     */
    @BindView(R.id.pin_code_container)
    RelativeLayout pinCodeContainer;
    @BindView(R.id.txt_header)
    TextView title;
    @BindView(R.id.pin_code)
    RelativeLayout pinCodeLayout;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.progress_bar)
    RelativeLayout layoutProgress;
    @BindView(R.id.relative_dialog_title)
    RelativeLayout dialogTitle;
    @BindView(R.id.error_section)
    RelativeLayout errorSection;

    /**
     * Title and body of the dialog onSubmit shows when no further PIN attempts are allowed.
     */
    @BindString(R.string.pin_code_limit_reached_description)
    String errorMessage;
    @BindString(R.string.pin_code_limit_reached_title)
    String errorTitle;

    /**
     * Set in onActivityCreated through the app component, so a submit cannot reach userBO before
     * injection.
     */
    @Inject
    UserBO userBO;

    @Inject
    PreferencesManager preferencesManager;

    private PinCodeInput pinCodeInput;

    /**
     * Fallback receiver, used only when there is no target fragment and the activity does not
     * implement VerifiedParentalControlListeners.
     */
    private VerifiedParentalControlListeners listener;

    //dismiss the dialog
    @OnClick(R.id.cancel_button)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.cancel_error)
    public void onCancelError() {
        hidePinError();
    }

    /**
     * Success callback; unlike the target-fragment path, it receives neither the PIN nor the
     * channel.
     */
    public interface VerifiedParentalControlListeners {
        void onCorrectParentalPin();
    }

    @OnClick(R.id.submit_button)
    public void onSubmit() {

        // The retry counter is reset first when PreferencesManager's condition holds, so a lapsed
        // limit does not block this attempt.
        preferencesManager.clearRetryCountIfConditionMet();
        if (preferencesManager.isPinRetryAllowed()) {
            callCheckPin();
        } else {
            // No check is sent while retries are exhausted; the limit dialog is shown and the
            // entered digits are cleared.
            DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, errorTitle, errorMessage);
            pinCodeInput.clearPin();
        }

    }

    /**
     * Passed to userBO.checkPin; exactly one of its two callbacks ends the progress display.
     */
    private ListenerUserUtility listenerUserUtility = new ListenerUserUtilityImpl() {
        @Override
        public void onCheckPinCompleted(SimpleResponse response) {

            Util.hideKeyboard(ParentalControlDialogFragment.this);

            layoutProgress.setVisibility(View.GONE);

            // Result handling, which dismisses the dialog, is posted to the UI thread through the
            // host activity.
            getActivity().runOnUiThread(() -> {
                manageCheckPinPositiveResponse();
            });

        }

        @Override
        public void onUtilityError(AVSException exception) {
            layoutProgress.setVisibility(View.GONE);
            // Error handling, including the retry count, lives in onPinError.
            onPinError(exception);
        }
    };

    public static ParentalControlDialogFragment newInstance() {
        return new ParentalControlDialogFragment();
    }

    /**
     * The channel is stored under PLAYER_CHANNEL and returned on success under PLAYER_CHANNEL_PC.
     */
    public static ParentalControlDialogFragment newInstance(Channel channel) {

        ParentalControlDialogFragment pcDialogFragment = new ParentalControlDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("PLAYER_CHANNEL", channel);
        pcDialogFragment.setArguments(bundle);

        return pcDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        View view = View.inflate(getContext(), R.layout.fragment_parental_control, null);
        ButterKnife.bind(this, view);

        pinCodeInput = new PinCodeInput(getActivity(), pinCodeLayout);

        // Re-evaluated on every change: three digits leave submit disabled, the fourth enables it,
        // and deleting one disables it again.
        pinCodeInput.setOnPinChangedListener(charSequence -> {
            submitButton.setEnabled(isPurchasePinValid());
        });
        // Starts disabled because the PIN is empty when the view is created.
        submitButton.setEnabled(false);

        // Logged on each view creation and attributed to the previous screen, since this dialog
        // has no screen of its own.
        TealiumAnalytics.logEvent("app_platformMessageSent", new TealiumEventBuilder()
                .setEventName("app_platformMessageSent")
                .setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
                .setPlatformMessage(getString(R.string.parental_control_message))
                .build()
                .getEventData());

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application object must be a VanillaApplication; any other class makes this cast
        // throw.
        VanillaApplication app = (VanillaApplication) getActivity().getApplicationContext();
        app.getAppComponent().inject(this);

        // Also runs here so the retry state is current when the dialog opens; onSubmit repeats it
        // before each attempt.
        preferencesManager.clearRetryCountIfConditionMet();
    }

    private String getPin() {

        return pinCodeInput.getPin();
    }

    //We need the PinCodeInputLayout to be filled otherwise we cannot submit the information
    public boolean isPurchasePinValid() {
        // Exactly four characters are required; both "123" and "12345" are rejected.
        return (pinCodeInput.getPin().length() == 4);
    }

    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    // dismiss the dialog but send back the intent with the results
    private void manageCheckPinPositiveResponse() {
        // The intent carries the entered PIN and parentalControl set to false.
        Intent intent = new Intent();
        intent.putExtra("userpin", getPin());
        intent.putExtra("parentalControl", false);

        if (getArguments() != null) {
            if (getArguments().getParcelable("PLAYER_CHANNEL") != null) {
                Channel channel = getArguments().getParcelable("PLAYER_CHANNEL");
                intent.putExtra("PLAYER_CHANNEL_PC", channel);
            }
        }

        // Only one receiver is notified, in this order: the target fragment through
        // onActivityResult with PARENTAL_CONTROL_REQUEST_CODE and RESULT_OK, then an activity
        // implementing the interface, then the listener.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(Constants.PARENTAL_CONTROL_REQUEST_CODE, Activity.RESULT_OK, intent);

        } else if (getActivity() instanceof VerifiedParentalControlListeners) {
            ((VerifiedParentalControlListeners) getActivity()).onCorrectParentalPin();
        } else {
            if (listener != null) listener.onCorrectParentalPin();
        }

        // Dismisses even when no receiver was found.
        dismiss();
    }

    private void callCheckPin() {
        // Stays visible until one of listenerUserUtility's callbacks hides it.
        layoutProgress.setVisibility(View.VISIBLE);
        userBO.checkPin(getPin(), listenerUserUtility);
    }

    public void setListener(VerifiedParentalControlListeners listener) {
        this.listener = listener;
    }

    /**
     * Always clears the entry. The description ACN_3124 counts as a wrong PIN: the inline error is
     * shown and the retry count grows. Any other description is shown as-is in a dialog, and a
     * missing exception or description falls back to showErrorDialog.
     */
    protected void onPinError(AVSException exception) {
        pinCodeInput.clearPin();
        if (exception != null && exception.getErrorDescription() != null) {
            if ("ACN_3124".equals(exception.getErrorDescription())) {
                showPinError();
                preferencesManager.incrementPinRetryCount();
            } else {
                DialogViewer viewer = new DialogViewer(getActivity());
                viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, exception.getErrorDescription());
            }
        } else {
            showErrorDialog();
        }
    }

    protected void showErrorDialog() {
        DialogViewer viewer = new DialogViewer(getActivity());

        // The dialog is chosen by connectivity: with no network the no-connection dialog is shown,
        // otherwise the generic error text.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            viewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        } else {
            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.generic_error));
        }
    }

    /**
     * Swaps the title and PIN entry for the error section; the cancel_error button calls
     * hidePinError, which restores them.
     */
    protected void showPinError() {
        dialogTitle.setVisibility(View.GONE);
        errorSection.setVisibility(View.VISIBLE);
        pinCodeContainer.setVisibility(View.GONE);
    }

    protected void hidePinError() {
        dialogTitle.setVisibility(View.VISIBLE);
        errorSection.setVisibility(View.GONE);
        pinCodeContainer.setVisibility(View.VISIBLE);
    }
}

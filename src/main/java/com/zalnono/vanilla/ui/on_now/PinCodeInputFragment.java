/*
 * Shows a dialog that collects a four-character PIN and hands it to a caller-supplied listener.
 * onCreateView inflates and binds the layout, wraps the PIN area in a PinCodeInput, and ties its
 * change callback to the submit button's enabled state. Tapping submit shows progress and forwards
 * the PIN. The caller then reports the outcome through hideProgress, clearPin or onPinError.
 * onPinError either swaps the PIN entry for an inline error section or opens an error dialog. Each
 * view creation also logs an analytics event.
 */
package com.zalnono.vanilla.ui.on_now;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.accenture.avs.sdk.model.AVSException;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.ui.bundles.PinCodeInput;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.NetworkUtil;

public class PinCodeInputFragment extends DialogFragment {

    @BindView(R.id.relative_dialog_title)
    RelativeLayout dialogTitle;
    @BindView(R.id.error_section)
    RelativeLayout errorSection;
    @BindView(R.id.pin_code_container)
    RelativeLayout pinCodeContainer;
    @BindView(R.id.pin_code)
    RelativeLayout pinCodeLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout layoutProgress;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.txt_header)
    TextView title;
    /**
     * Null until setListener is called, so the caller must set it before the user can press
     * submit.
     */
    private PinCodeInputListener listener;
    private PinCodeInput pinCodeInput;

    /**
     * Disables submit before calling the listener, so a second tap cannot send the PIN again while
     * the caller is still working.
     */
    @OnClick(R.id.submit_button)
    public void onSubmit() {
        showProgress();
        listener.onPinCodeProvided(pinCodeInput.getPin());
    }

    @OnClick(R.id.cancel_button)
    public void onCancel() {
        dismiss();
    }

    /**
     * Reverses showPinError, bringing back the header and the PIN entry so the user can retry.
     */
    @OnClick(R.id.cancel_error)
    public void onCancelError() {
        hidePinError();
    }

    public static PinCodeInputFragment newInstance() {
        return new PinCodeInputFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied; the
        // background is made transparent further down.
        View contentView = View.inflate(getContext(), R.layout.pin_code_input_fragment, null);
        ButterKnife.bind(this, contentView);
        pinCodeInput = new PinCodeInput(getActivity(), pinCodeLayout);
        // Every PIN change re-runs the length check, so submit is enabled only while exactly four
        // characters are entered.
        pinCodeInput.setOnPinChangedListener(string -> submitButton.setEnabled(isPurchasePinValid()));
        // Starts disabled because no PIN has been typed yet.
        submitButton.setEnabled(false);
        contentView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Records that the courtesy message asking for the PIN was shown, tagged with the previous
        // screen's name.
        TealiumEventBuilder tealiumEventBuilder = new TealiumEventBuilder()
                .setEventName("app_platformMessageSent")
                .setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
                .setPlatformMessage(getString(R.string.buy_insert_pin_courtesy_message));
        TealiumAnalytics.logEvent("app_platformMessageSent", tealiumEventBuilder.build().getEventData());
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the application object is a VanillaApplication and throws
        // ClassCastException otherwise.
        VanillaApplication app = (VanillaApplication) getActivity().getApplicationContext();
        app.getAppComponent().inject(this);
    }

    private String getPin() {
        return pinCodeInput.getPin();
    }

    /**
     * Compares the length exactly: "123" gives 3 and returns false, "1234" returns true, and
     * "12345" also returns false.
     */
    public boolean isPurchasePinValid() {
        return pinCodeInput.getPin().length() == 4;
    }

    public void showProgress() {
        submitButton.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the enabled state from the current PIN instead of forcing submit on, so an
     * incomplete PIN keeps it disabled.
     */
    public void hideProgress() {
        submitButton.setEnabled(isPurchasePinValid());
        layoutProgress.setVisibility(View.GONE);
    }

    public void setListener(PinCodeInputListener listener) {
        this.listener = listener;
    }

    public void clearPin() {
        pinCodeInput.clearPin();
    }

    /**
     * Error code "ACN_3124" shows the inline PIN error. Any other non-null description is shown in
     * a generic error dialog. A null exception or a null description falls through to
     * showErrorDialog.
     */
    protected void onPinError(AVSException e) {
        if (e != null && e.getErrorDescription() != null) {
            if ("ACN_3124".equals(e.getErrorDescription())) {
                showPinError();
            } else {
                DialogViewer dialogViewer = new DialogViewer(getActivity());
                dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, e.getErrorDescription());
            }
        } else {
            showErrorDialog();
        }
    }

    protected void showErrorDialog() {
        DialogViewer dialogViewer = new DialogViewer(getActivity());
        // Picks the dialog by connectivity: the no-connection splash when offline, otherwise a
        // generic error with the generic_error string.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        } else {
            dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.generic_error));
        }
    }

    /**
     * Hides the title and PIN container while the error section is visible; hidePinError restores
     * all three.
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

    public interface PinCodeInputListener {
        void onPinCodeProvided(String pinCode);
    }
}

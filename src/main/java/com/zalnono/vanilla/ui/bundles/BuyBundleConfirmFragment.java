package com.zalnono.vanilla.ui.bundles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchase;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.ErrorManager;

import javax.inject.Inject;

/**
 * Shows the bundle chosen on BuyBundleFragment with its price and validity, and pays for it when
 * confirmed, after the PIN when the user buys by PIN.
 */
public class BuyBundleConfirmFragment extends BaseFragment implements BuyBundleConfirmContract.View {
    private static final String ARG_PURCHASE = "purchase";
    private static final String ARG_DETAILS = "details";

    @Inject
    ConfigManager configManager;

    @BindView(R.id.confirm_user_phone) TextView userPhone;
    @BindView(R.id.confirm_product) TextView product;
    @BindView(R.id.confirm_amount) TextView amount;
    @BindView(R.id.confirm_validity) TextView validityWindow;
    @BindView(R.id.confirm_button) Button confirmButton;
    @BindView(R.id.pin_code_container) RelativeLayout pinCodeContainer;
    @BindView(R.id.submit_button) Button submitButton;
    @BindView(R.id.progress_bar) RelativeLayout layoutProgress;

    private PinCodeInput pinCodeInput;
    private BuyBundleConfirmPresenter presenter;

    public static BuyBundleConfirmFragment newInstance(Context context, DataBundlePurchase purchase,
                                                       DataBundleDetails details) {
        BuyBundleConfirmFragment fragment = new BuyBundleConfirmFragment();
        Bundle args = new Bundle();
        args.putString("title", context.getString(R.string.confirm_purchase));
        args.putParcelable(ARG_PURCHASE, purchase);
        args.putParcelable(ARG_DETAILS, details);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.confirm_button)
    public void onConfirm() {
        presenter.confirm();
    }

    @OnClick(R.id.submit_button)
    public void onSubmit() {
        presenter.submit();
    }

    @OnClick(R.id.confirm_terms)
    public void onTermsClick() {
        presenter.onTermsClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((VanillaApplication) getActivity().getApplication()).getAppComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_buy_bundle_confirm, container, false);
        ButterKnife.bind(this, view);

        pinCodeInput = new PinCodeInput(getActivity(), pinCodeContainer);
        // OK is only offered once every cell of the PIN is filled.
        pinCodeInput.setOnPinChangedListener(
                (pin) -> submitButton.setEnabled(pin.length() == PinCodeInput.PIN_CODE_LENGTH));
        submitButton.setEnabled(false);

        // The presenter injects itself through getContext, so it is built once the view is bound.
        Bundle args = getArguments();
        DataBundlePurchase purchase = args.getParcelable(ARG_PURCHASE);
        DataBundleDetails details = args.getParcelable(ARG_DETAILS);
        presenter = new BuyBundleConfirmPresenter(this, purchase, details);
        presenter.getPurchaseDetails();
        return view;
    }

    @Override
    public void onResume() {
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public Context getContext() {
        // Returns the activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public String getPurchasePin() {
        return pinCodeInput.getPin();
    }

    @Override
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void showPinCode() {
        confirmButton.setVisibility(View.GONE);
        pinCodeContainer.setVisibility(View.VISIBLE);
        pinCodeInput.setFocus();
    }

    @Override
    public void setUserPhone(String phone) {
        userPhone.setText(getString(R.string.bundle_confirm_phone_format, phone));
    }

    /** For example, 5400 seconds show as "1 h 30 min". */
    @Override
    public void setTimeProduct(int seconds) {
        product.setText(getString(R.string.bundle_confirm_time_format, seconds / 3600, (seconds / 60) % 60));
    }

    @Override
    public void setDataProduct(String label) {
        product.setText(label);
    }

    @Override
    public void setAmount(String price) {
        amount.setText(getString(R.string.bundle_confirm_amount_format, price));
    }

    @Override
    public void setValidityWindow(String days) {
        validityWindow.setText(getString(R.string.bundle_confirm_validity_format, days));
    }

    @Override
    public void openTermsLink(String url) {
        Intent openBrowser = new Intent(Intent.ACTION_VIEW);
        openBrowser.setData(Uri.parse(url));
        startActivity(openBrowser);
    }

    /**
     * OK goes back to the bundle choice, or, when the screen was opened to buy and return
     * ("close_after_purchase"), closes it with RESULT_OK.
     */
    @Override
    public void reportSuccess(int messageId) {
        boolean closeAfterPurchase = getActivity().getIntent()
                .getBooleanExtra(BuyBundleActivity.EXTRA_CLOSE_AFTER_PURCHASE, false);
        DialogViewer.show(getActivity(),
                closeAfterPurchase ? DialogViewer.OK_AND_CLOSE : DialogViewer.OK_AND_BACK,
                null, messageId);
    }

    @Override
    public void reportError(String message) {
        reportError(null, message);
    }

    /** The PIN is cleared, so a retry starts from an empty PIN. */
    @Override
    public void reportError(String title, String message) {
        pinCodeInput.clearPin();
        DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, title, message);
    }

    @Override
    public void reportGeneralError(String errorCode) {
        DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, null,
                ErrorManager.getMessageError(errorCode));
    }

    @Override
    public void reportNetpolError(String errorCode) {
        DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, null,
                getString(R.string.netpol_internal_error) + " " + errorCode);
    }
}

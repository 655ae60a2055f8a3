/*
 * Shows a PIN-entry dialog for buying one purchase option, which it reads from the fragment
 * arguments. It labels the buy button to subscribe or to rent based on that option. When the buy
 * button is clicked with at least four PIN characters, it shows a progress indicator and hands the
 * PIN to a VerifiedBuyListener supplied by the caller. A separate PIN check goes through the
 * injected UserBO. Transaction errors are routed by their error description to a PIN handler, a
 * package lookup that builds a message naming the required package, or a generic dialog. A
 * successful buy result from an activity is forwarded to the target fragment, and then the dialog
 * closes.
 */
package com.zalnono.vanilla.ui.buy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.accenture.avs.sdk.bo.user.ListenerUserUtility;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserUtilityImpl;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Product;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.zalnono.vanilla.utils.Constants;

import java.util.List;

import javax.inject.Inject;

public class BuyInsertPinDialog extends PinDialog implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = BuyInsertPinDialog.class.getName();
    /**
     * Fragment-manager tag under which the terms and conditions dialog is shown.
     */
    private static final String DIALOG_TAG = "dialog";

    /**
     * Injected fields are package-private so that BuyInsertPinDialog_MembersInjector in the same
     * package can assign them. They stay null until onActivityCreated performs the injection.
     */
    @Inject
    UserBO userBO;
    @Inject
    ContentService contentService;
    @Inject
    PreferencesManager preferences;
    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    RequestFactory requestFactory;

    /**
     * Created in onViewCreated and used for every error dialog this class shows.
     */
    private DialogViewer viewer;

    /**
     * Null when the arguments lack BUY_CURRENT_PURCHASE_OPTION_INTENT. In that case the buy button
     * reads rent, and a buy click sends no PIN.
     */
    private PurchaseOption currentPurchaseOption;
    private boolean requiresParentPackage;
    private VerifiedBuyListener verifiedBuyListener;
    /**
     * Both item fields are reset to empty and refilled on every buy click from the current option,
     * so values from an earlier click never carry over.
     */
    private String itemId = "";
    private String itemType = "";
    private static final String SPACE = " ";
    private static final String ITEM_TYPE_SUBSCRIPTION = "SUBSCRIPTION";

    /**
     * Listener for userBO.checkPin. Both callbacks hide the progress indicator that callCheckPin
     * showed. Only an error whose description is ACN_3124 goes on to onPinError; any other error
     * just hides the indicator.
     */
    private ListenerUserUtility userUtility = new ListenerUserUtilityImpl() {

        @Override
        public void onCheckPinCompleted(SimpleResponse response) {
            vgProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onUtilityError(final AVSException e) {
            vgProgressBar.setVisibility(View.GONE);
            if (e != null && e.getResponse() != null && e.getResponse().getErrorDesc() != null
                    && "ACN_3124".equals(e.getResponse().getErrorDesc())) {
                onPinError(e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the layout is not attached here; the dialog framework
        // adds the returned view itself.
        return View.inflate(getContext(), R.layout.buy_insert_pin_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewer = new DialogViewer(getActivity());
        // Arguments must be read before initUI, because setTexts chooses the button text from
        // currentPurchaseOption.
        initPurchaseOptions();

        initUI(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Injection runs here, after onViewCreated has already run. Code reached from
        // onViewCreated or initUI must therefore not use userBO or the other injected fields.
        super.onActivityCreated(savedInstanceState);

        ((VanillaApplication)getActivity().getApplicationContext()).getAppComponent().inject(this);

        // Logs a screen-view analytics event with fixed labels each time the activity is created
        // for this dialog.
        TealiumAnalytics.logScreen(new TealiumViewBuilder()
                .setScreenType("Redeem Voucher")
                .setScreenName("Redeem Voucher")
                .setScreenNavigationLevel1("Redeem Voucher")
                .build().getEventData());
    }

    private void initUI(@NonNull View view) {
        Button buyButton = view.findViewById(R.id.buy_insert_pin_button);
        Button voucherButton = view.findViewById(R.id.buy_voucher_button);

        ImageView closeButton = view.findViewById(R.id.buy_insert_pin_close);
        TextView tvTermsAndConditions = view.findViewById(R.id.buy_terms_and_conditions);

        setTexts(buyButton);
        setPaintFlags(tvTermsAndConditions);
        tvTermsAndConditions.setOnClickListener(this);
        setVisibilities(voucherButton);
        setClickListeners(buyButton, voucherButton, closeButton, tvTermsAndConditions);
    }

    private void setTexts(@NonNull Button buyButton) {
        // An option of TYPE_PRODUCT gets the subscribe text. A null option or any other type gets
        // the rent text.
        if(currentPurchaseOption != null && currentPurchaseOption.getType() == PurchaseOption.TYPE_PRODUCT){
            buyButton.setText(R.string.text_subscribe);
        }
        else{
            buyButton.setText(R.string.text_rent);
        }
    }

    private void setPaintFlags(@NonNull TextView tvTermsAndConditions) {
        // The bitwise OR keeps the view's existing paint flags and only adds underlining.
        tvTermsAndConditions.setPaintFlags(tvTermsAndConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    // The voucher button is kept hidden
    private void setVisibilities(@NonNull Button voucherButton) {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout. Its click listener is
        // still attached in setClickListeners.
        voucherButton.setVisibility(View.INVISIBLE);
    }

    private void setClickListeners(Button buyButton, Button voucherButton, ImageView closeButton, TextView termsAndConditions){
        buyButton.setOnClickListener(this);
        voucherButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        termsAndConditions.setOnClickListener(this);
    }

    private void initPurchaseOptions() {
        // Both a non-null arguments bundle and the key are required. REQUIRES_PARENT_PACKAGE falls
        // back to false when it is absent.
        if (getArguments() != null && getArguments().containsKey("BUY_CURRENT_PURCHASE_OPTION_INTENT")) {
            currentPurchaseOption = getArguments().getParcelable("BUY_CURRENT_PURCHASE_OPTION_INTENT");
            requiresParentPackage = getArguments().getBoolean("REQUIRES_PARENT_PACKAGE", false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_insert_pin_button:
                onBuyInsertPinButtonClick();
                break;
            case R.id.buy_insert_pin_close:
                dismiss();
                break;
            case R.id.buy_terms_and_conditions:
                //Open the Terms and Conditions dialog
                BuyTermsAndConditionDialogFragment dialogFragment = new BuyTermsAndConditionDialogFragment();
                Bundle args = new Bundle();

                // The terms dialog receives this dialog's own title string as its heading.
                args.putString("BUY_TITLE_TERMS_CONDITION_INTENT", getString(R.string.buy_insert_pin_title));
                dialogFragment.setArguments(args);
                dialogFragment.show(getActivity().getSupportFragmentManager(), DIALOG_TAG);
                break;
            case R.id.buy_voucher_button:
                callCheckPin();
                break;
        }
    }

    private void callCheckPin() {
        String pin = getPin();

        // A PIN shorter than four characters is ignored with no feedback. Otherwise the progress
        // indicator stays up until userUtility receives a completion or error callback.
        if (pin.length() >= 4) {
            vgProgressBar.setVisibility(View.VISIBLE);
            userBO.checkPin(pin, userUtility);
        }
    }

    /**
     * Public so the owner of the dialog can hide the progress indicator shown by a buy click and
     * empty the PIN field.
     */
    public void clearPin() {
        vgProgressBar.setVisibility(View.GONE);
        resetPinCode();
    }

    private void onBuyInsertPinButtonClick() {
        // Example: a PIN of "12" reaches showPinError, while "1234" or longer goes on to the
        // purchase path.
        if (getPin().length() >= 4) {
            vgProgressBar.setVisibility(View.VISIBLE);

            itemId = "";
            itemType = "";
            if (currentPurchaseOption != null) {
                // Type 0 takes both id and type from the product. Any other type takes only the
                // solution offer id, and only when the offer exists, so itemType stays empty.
                if (currentPurchaseOption.getType() == 0) {
                    itemId = currentPurchaseOption.getProduct().getItemId();
                    itemType = currentPurchaseOption.getProduct().getItemType();
                } else {
                    if (currentPurchaseOption.getSolutionOffer() != null) {
                        itemId = currentPurchaseOption.getSolutionOffer().getSoId();
                    }
                }

                // Both branches pass the same PIN to verifiedBuyListener. That listener must
                // already be set through setVerifiedBuyListener before the buy button is clicked.
                if (requiresParentPackage && currentPurchaseOption.getProduct() != null) {
                    String.valueOf(currentPurchaseOption.getProduct().getRequiresSolutionOffers().get(0));
                    verifiedBuyListener.onPinEntered(getPin());
                } else {
                    verifiedBuyListener.onPinEntered(getPin());
                }
            }
        } else {
            showPinError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for BUY_REQUEST_CODE is forwarded to the target fragment, which must be
        // set, and then the dialog is dismissed. Other results are left to the superclass.
        if(requestCode == Constants.BUY_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            getTargetFragment().onActivityResult(Constants.BUY_REQUEST_CODE, Activity.RESULT_OK, data);

            dismiss();
        }
    }

    public void setVerifiedBuyListener(VerifiedBuyListener listener) {
        this.verifiedBuyListener = listener;
    }

    public interface VerifiedBuyListener {
        /**
         * Receives the PIN text as typed. Apart from the four-character minimum, this dialog does
         * not check it before the call.
         */
        void onPinEntered(String password);
    }

    private void handleTransactionError(AVSException e) {
        vgProgressBar.setVisibility(View.GONE);
        // ACN_50043 and ACN_50044 trigger a package lookup, ACN_3124 goes to onPinError, and any
        // other description is shown as raw text in a generic dialog.
        if (e != null && e.getResponse() != null && e.getResponse().getErrorDesc() != null) {
            if ("ACN_50043".equals(e.getResponse().getErrorDesc()) ||
                    "ACN_50044".equals(e.getResponse().getErrorDesc())) {
                handlePackageError(e);
            } else if("ACN_3124".equals(e.getResponse().getErrorDesc())){
                onPinError(e);
            } else {
                viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, e.getResponse().getErrorDesc());
            }
        } else {
            // With no error description, a dialog appears only when the network is unavailable.
            // Otherwise the only visible effect is the hidden progress indicator.
            if(!NetworkUtil.isNetworkAvailable(getActivity())){
                viewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
            }
        }
    }

    private void handlePackageError(final AVSException e) {
        if (e != null && e.getResponse() != null) {
            // The package id is parsed before the asynchronous product-list request. The callback
            // then compares every subscription product's item id against it.
            String packageId = getIdFromMessage(e.getResponse().getErrorDesc(), e.getResponse().getMessage());

            userBO.getProductList(ITEM_TYPE_SUBSCRIPTION, false, new ListenerUserUtilityImpl() {

                @Override
                public void onGetProductListCompleted(AVSResponse avsResponse, List<Product> productList) {

                    String required_package = "";

                    // The list arrives asynchronously, so the dialog may already be detached.
                    // Calling getString without this check would throw on a detached fragment.
                    if(getActivity() != null && isAdded()) {
                        // The first product with a matching id supplies the title. If none
                        // matches, required_package stays empty and the message is formatted with
                        // an empty package name.
                        for (Product uProduct : productList) {
                            if (uProduct.getItemId().equals(packageId)) {
                                required_package = uProduct.getItemTitle();

                                break;
                            }
                        }

                        if (e != null && e.getResponse() != null) {
                            String error_message_acn_50043 = "";

                            if ("ACN_50043".equals(e.getResponse().getErrorDesc())) {
                                // The format arguments are the current product's title followed by
                                // the required package title. This step needs
                                // currentPurchaseOption and its product to be non-null.
                                error_message_acn_50043 =
                                        String.format(getString(R.string.error_message_acn_50043),
                                                currentPurchaseOption.getProduct().getItemTitle(), required_package);
                            } else if ("ACN_50044".equals(e.getResponse().getErrorDesc())) {
                                error_message_acn_50043 =
                                    String.format(getString(R.string.error_message_acn_50044),
                                            currentPurchaseOption.getProduct().getItemTitle(), required_package);
                            }
                            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, error_message_acn_50043);
                        } else {
                            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.generic_error));
                        }
                    }
                }

                @Override
                public void onUtilityError(AVSException e) {
                    // A failed product-list request is only logged; the user sees no dialog for
                    // the original error.
                    Log.e(TAG, "Get product list error", e);
                }
            });
        } else {
            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.generic_error));
        }
    }

    /**
     * Takes the last space-separated word for ACN_50043 and the second-to-last for ACN_50044.
     * Example: "needs package P7 first" gives "first" and "P7" respectively. The message must be
     * non-null and have at least two words for ACN_50044. Any other code returns an empty string.
     */
    private String getIdFromMessage(String errorDesc, String message) {
        String packageId = "";

        if ("ACN_50043".equals(errorDesc)) {
            String[] strings = message.split(SPACE);

            packageId = strings[strings.length - 1];
        } else if ("ACN_50044".equals(errorDesc)) {
            String[] strings = message.split(SPACE);

            packageId = strings[strings.length - 2];
        }

        return packageId;
    }
}

/*
 * Shows a dialog listing the purchase options for a piece of content or a live channel, lets the
 * user pick one, and starts the matching purchase flow on confirm. Options passed in the arguments
 * fill the list first. Products fetched from the SDK after injection are then appended to the same
 * list, skipping item ids already present. On confirm the dialog closes and keeps its activity, so
 * later PIN, dependency and error dialogs can still be shown. The purchase goes straight to the
 * host's subscription listener, through a PIN dialog, or first through a purchase-history check
 * when the product requires a parent package.
 */
package com.zalnono.vanilla.ui.buy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.bo.content.listeners.ListenerContentGenericImpl;
import com.accenture.avs.sdk.bo.livechannel.ListenerLiveChannelGeneric;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechannel.listeners.ListenerLiveChannelGenericImpl;
import com.accenture.avs.sdk.bo.user.ListenerUserTransaction;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserTransactionImpl;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserUtilityImpl;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.PurchaseTransaction;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.dialog_fragment.RequiredPackageDialogFragment;
import com.zalnono.vanilla.ui.on_now.PinCodeInputFragment;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.VodacomPriceUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Class responsible for showing the purchase options and handling the one selected by user
 */

@SuppressWarnings("all")
public class BuyOptionDialogFragment extends DialogFragment implements View.OnClickListener, DialogViewer.DialogViewerListener,
        BuyOptionAdapter.NotifyClickOnPurchaseOption {

    private static final String TAG = BuyOptionDialogFragment.class.getSimpleName();
    /**
     * Matched against an exception's action so that errors from the live-channel product request
     * show a fixed message instead of the server text.
     */
    private static final String GET_PRODUCT_BY_ON_AIR = "GetProductByOnAir";
    /**
     * Item type passed to the product-list request used to look up the title of a required parent
     * package.
     */
    private static final String ITEM_TYPE_SUBSCRIPTION ="SUBSCRIPTION";
    /**
     * Fragment-manager tag under which the PIN dialog is shown.
     */
    private static final String DIALOG_TAG = "buyInsertPinDialog";


    /**
     * Field-injected in onActivityCreated, so it is null during onViewCreated and only used from
     * requestProduct onward.
     */
    @Inject
    ContentBO contentBO;

    @Inject
    LiveChannelBO liveChannelBO;

    @Inject
    RequestFactory requestFactory;

    @Inject
    UserBO userBO;

    /**
     * Read from the arguments in requestProduct; only Content and Channel values trigger a product
     * request.
     */
    private Parcelable          videoToBuy;
    private ImageButton         selectOptionButton;
    private TextView            selectedOption;
    private RecyclerView        selectOptionRecyclerView;
    private RelativeLayout      vgProgressBar;
    private BuyOptionAdapter    adapter;
    private Button              cancelButton;
    private Button              confirmButton;
    private BuyInsertPinDialog  buyInsertPinDialog;
    private DialogViewer        viewer;
    private PinCodeInputFragment pinCodeInputFragment;
    /**
     * Stays null until the user taps an option, or until a product response leaves more than one
     * option in the list; confirm does nothing while it is null.
     */
    private PurchaseOption currentPurchaseOption;
    /**
     * Shared with the adapter by reference, so appending to it and calling notifyDataSetChanged is
     * how fetched products reach the screen.
     */
    private ArrayList<PurchaseOption> purchaseOptionList;
    /**
     * Must be set through setSubscriptionListener before confirm when a product needs no parent
     * package, because prepareDataForPurchase calls it without a null check.
     */
    private onSubscriptionListener subscriptionListener;
    // Activity kept on confirm, for the PIN dialog and errors that come after this one has closed.
    private FragmentActivity hostActivity;


    /**
     * Receives the result of the content product request; success merges the products into the
     * option list, and an error hides the progress bar and shows a message.
     */
    private ListenerContentGeneric listenerContentGeneric = new ListenerContentGenericImpl() {
        @Override
        public void onGetProductByContentCompleted(AVSResponse response, List<Product> products) {
            onGetProductCompleted(products);
        }

        @Override
        public void onContentGenericError(AVSException exception) {
            vgProgressBar.setVisibility(View.GONE);
            showErrorMessage(exception);
        }
    };

    /**
     * The live-channel counterpart of listenerContentGeneric, used when the item to buy is a
     * Channel.
     */
    private ListenerLiveChannelGeneric listenerLiveChannelGeneric = new ListenerLiveChannelGenericImpl() {
        @Override
        public void onGetProductByOnAirCompleted(AVSResponse avsResponse, List<Product> products) {
            onGetProductCompleted(products);
        }

        @Override
        public void onLiveChannelGenericError(AVSException e) {
            vgProgressBar.setVisibility(View.GONE);
            showErrorMessage(e);
        }
    };


    //region ::UserTransaction
    private ListenerUserTransaction userTransaction=new ListenerUserTransactionImpl() {

        // Only the first required solution offer id is checked. If an unexpired subscription to it
        // exists, the PIN dialog opens; otherwise its title is looked up to tell the user which
        // package is needed first.
        @Override
        public void onGetPurchaseHistoryCompleted(AVSResponse avsResponse, List<PurchaseTransaction> purchaseTransactionList) {
            if (hasParentPackage(purchaseTransactionList)) {
                openBuyInsertPinDialog(false,null);
            } else {
                Integer requiredParentPackageId = currentPurchaseOption.getProduct().getRequiresSolutionOffers().get(0);
                callGetProductList(requiredParentPackageId);
            }
        }

        @Override
        public void onTransactionError(AVSException exception) {
            showErrorMessage(exception);
        }

        //region ::subscription
        @Override
        public void onSubscriptionSuccess() {
            // Success and failure close both PIN views in the same way, leaving no PIN dialog open
            // after the transaction ends.
            dismissBuyInsertPinDialog();
            dismissPinCodeInputFragment();
        }

        @Override
        public void onSubscriptionError() {
            dismissBuyInsertPinDialog();
            dismissPinCodeInputFragment();
        }

        // A wrong PIN keeps the input view open, with its spinner stopped and the digits cleared,
        // so the user can try again.
        @Override
        public void onWrongPin() {
            if (pinCodeInputFragment != null) {
                pinCodeInputFragment.hideProgress();
                pinCodeInputFragment.clearPin();
            }
        }

        // Nulled after dismissing so that later callbacks do not touch a fragment that has already
        // closed.
        private void dismissPinCodeInputFragment() {
            if (pinCodeInputFragment != null) {
                pinCodeInputFragment.hideProgress();
                pinCodeInputFragment.dismiss();
                pinCodeInputFragment = null;
            }
        }
        //endregion

    };//endregion


    /**
     * Creates a new instance of BuyOptionDialogFragment
     * @param videoToBuy content or channel to buy
     * @param purchaseOptionList already known purchase options, may be null
     * @return the new fragment
     */
    public static BuyOptionDialogFragment newInstance(Parcelable videoToBuy, List<PurchaseOption> purchaseOptionList){
        // When the list is null the key is left out, and initPurchaseOptionList then starts from
        // an empty list. A non-null list is copied into an ArrayList because the bundle only
        // stores ArrayLists.
        BuyOptionDialogFragment buyOptionDialogFragment = new BuyOptionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUY_TYPE_INTENT", videoToBuy);
        if(purchaseOptionList != null){
            bundle.putParcelableArrayList("BUY_SOLUTION_OFFER_LIST_INTENT",new ArrayList<>(purchaseOptionList));
        }
        buyOptionDialogFragment.setArguments(bundle);
        return buyOptionDialogFragment;
    }


    //region ::Initial Instances
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Dialog dialog= super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null)
            window.requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent background so that only the inflated layout's own shapes show around the
        // dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.buy_option_layout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.selectedOption = view.findViewById(R.id.selected_option);
        this.selectOptionRecyclerView = view.findViewById(R.id.buy_option_recycler_view);
        this.selectOptionButton = view.findViewById(R.id.select_option_arrow);
        // The arrow toggles the option list, and its activated state follows the list's visibility
        // so that the icon can show open or closed.
        this.selectOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectOptionRecyclerView.getVisibility() == View.VISIBLE){
                    selectOptionRecyclerView.setVisibility(View.GONE);
                    selectOptionButton.setActivated(false);
                } else {
                    selectOptionRecyclerView.setVisibility(View.VISIBLE);
                    selectOptionButton.setActivated(true);
                }
            }
        });

        this.cancelButton = view.findViewById(R.id.cancel_button);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        viewer = new DialogViewer(getActivity());
        // The list must exist before initUI because initRecyclerView hands it to the adapter.
        initPurchaseOptionList();
        initUI(view);
        TealiumAnalytics.logEvent("app_platformMessageSent", new TealiumEventBuilder()
                .setEventName("app_platformMessageSent")
                .setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
                .setPlatformMessage(getString(R.string.buy_select_option))
                .build()
                .getEventData());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        ((VanillaApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
        // Product requests are made only here, after injection, since they need the injected SDK
        // objects.
        requestProduct();
    }
    //endregion

    public void setSubscriptionListener(onSubscriptionListener subscriptionListener){
        this.subscriptionListener = subscriptionListener;
    }

    //region ::Initial UI (BuyOptionList) & Requesting Product
    private void initUI(View view) {
        this.vgProgressBar = view.findViewById(R.id.buy_option_progress_bar);
        this.confirmButton = view.findViewById(R.id.buy_option_confirm_button);
        // Confirm stays disabled until an option is tapped in onClickOnPurchaseOption. The
        // progress bar stays up until a product response or an error arrives.
        this.confirmButton.setEnabled(false);
        this.confirmButton.setOnClickListener(this);
        this.vgProgressBar.setVisibility(View.VISIBLE);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.buy_option_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BuyOptionAdapter(getActivity(), purchaseOptionList, this);
        recyclerView.setAdapter(adapter);
    }

    private void requestProduct() {
        videoToBuy = getArguments().getParcelable("BUY_TYPE_INTENT");
        if (videoToBuy instanceof Content) {
            callGetProductByContent((Content)videoToBuy);

        } else if (videoToBuy instanceof Channel) {
            callGetProductByOnAir((Channel)videoToBuy);
        }
    }

    private void initPurchaseOptionList() {
        if (getArguments().containsKey("BUY_SOLUTION_OFFER_LIST_INTENT")) {
            purchaseOptionList =  getArguments().getParcelableArrayList("BUY_SOLUTION_OFFER_LIST_INTENT");
        }else{
            purchaseOptionList = new ArrayList<>();
        }
    }//endregion

    //region ::Handling the subscription process
    private void prepareDataForPurchase( String userPin) {
        Purchase purchaseData = new Purchase();
        // Throws NumberFormatException if the product's item id is not a decimal string.
        purchaseData.itemId = Integer.parseInt(currentPurchaseOption.getProduct().getItemId());
        purchaseData.itemName = currentPurchaseOption.getProduct().getItemName();
        purchaseData.itemDescription = currentPurchaseOption.getProduct().getItemDescription();
        purchaseData.price = currentPurchaseOption.getProduct().getItemPrice();
        // The final price comes from the price utility applied to the whole option and is sent as
        // a Double string, for example 49.0 becomes "49.0".
        purchaseData.priceForLive = Double.toString(VodacomPriceUtil.getFinalPrice(currentPurchaseOption));
        purchaseData.currency = currentPurchaseOption.getProduct().getCurrency();
        purchaseData.itemType = "SVOD";
        // A null PIN leaves the field unset; the confirm path calls this with null.
        if (userPin != null) {
            purchaseData.pin = userPin;
        }
        // The host performs the purchase. The listener passed in is the one whose subscription
        // callbacks close the PIN views.
        subscriptionListener.onSubscription(purchaseData,userTransaction);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.buy_option_confirm_button) {
            if (currentPurchaseOption == null) {
                Log.d(TAG, " onClick() : Current Purchase Option is Null");
                return;
            }
            // Kept before dismiss because getActivity returns null once the fragment is detached.
            // The PIN dialog and error messages fall back to this activity.
            hostActivity = getActivity();
            dismiss();
            Product product = currentPurchaseOption.getProduct();
            // No product: go to the PIN dialog. No required offers: buy at once. Otherwise check
            // the user's subscriptions for the required parent package first.
            if (product == null) {
                openBuyInsertPinDialog(false,null);
            } else if (product.getRequiresSolutionOffers().isEmpty()) {
                prepareDataForPurchase( null);
            } else {
                getSubscribedPackages();
            }
        }
    }//endregion

    private void getSubscribedPackages() {
        // Asks only for subscription-type purchase history; the result arrives in
        // userTransaction.onGetPurchaseHistoryCompleted.
        userBO.getPurchaseHistory(PurchaseTransaction.ItemType.Subscription.toString(),null,null,null,null,null,null,userTransaction);
    }

    @Override
    public void onClickOnPurchaseOption(PurchaseOption purchaseOption) {
        // Picking an option collapses the list, shows the option's name, and makes it the one
        // confirm will buy.
        this.selectedOption.setText(purchaseOption.getProduct().getItemName());
        this.selectOptionRecyclerView.setVisibility(View.GONE);
        this.confirmButton.setEnabled(true);
        this.currentPurchaseOption = purchaseOption;
    }

    //region{Handling ProductCompleted Callback}
    private void onGetProductCompleted(List<Product> products) {
        // The response can arrive after the dialog is gone; in that case it is dropped.
        if(getActivity() == null || !isAdded()){
            return;
        }
        if (products != null && !products.isEmpty()) {
            // Deduplicated by item id. For example, with "12" passed in and a response of "12" and
            // "34", only "34" is appended, the list has 2 entries, and entry 0 becomes the current
            // option.
            for(Product product : products){
                PurchaseOption purchaseOption = new PurchaseOption(null, product, null, PurchaseOption.TYPE_PRODUCT);
                if (!isProductExists(product)) {
                    purchaseOptionList.add(purchaseOption);
                }
            }
            if (purchaseOptionList.size() > 1) {
                currentPurchaseOption = purchaseOptionList.get(0);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty or null response shows an error only if no options were passed in either;
            // otherwise the passed-in options remain selectable.
            verifyIfPurchaseOptionIsAvailable();
        }
        vgProgressBar.setVisibility(View.GONE);
    }

    private boolean isLabelExists(String sectionLabel){
        boolean isExist = false;
        for(PurchaseOption p :  purchaseOptionList){
            String label = p.getSectionLabel();
            if(label != null && label.equals(sectionLabel) ){
                isExist = true;
            }
        }
        return isExist;
    }

    private boolean isProductExists(Product prod){
        boolean isExist = false;
        for(PurchaseOption p :  purchaseOptionList){
            // Options without a product or an item id never count as matches; the loop scans the
            // whole list.
            if(p.getProduct() != null && p.getProduct().getItemId() != null && p.getProduct().getItemId().equals(prod.getItemId())){
                isExist = true;
            }
        }
        return isExist;
    }

    private void verifyIfPurchaseOptionIsAvailable() {
        if (purchaseOptionList.isEmpty()) {
            // Built with this fragment as listener, so pressing the dialog's positive button also
            // closes the buy dialog through onPositiveClick.
            DialogViewer viewer = new DialogViewer(getActivity(), this);
            // The message depends on whether the current profile is the master account.
            if (userBO.getCurrentUserProfile().isMasterAccount()) {
                viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.buy_no_option));
            } else {
                viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.error_child_purchase_subscriptions));
            }
        }
    }//endregion


    //region ::AVSRequest Call
    private void callGetProductByContent(Content currentContent) {
        contentBO.setCurrentContent(currentContent);
        final String agl = requestFactory.getAglPath();
        // Products come back through listenerContentGeneric, merged by onGetProductCompleted.
        contentBO.getProductByContent(agl, listenerContentGeneric);
    }

    private void callGetProductByOnAir(Channel currentChannel) {
        liveChannelBO.setCurrentChannel(currentChannel);
        final String agl = requestFactory.getAglPath();
        liveChannelBO.getProductByOnAir(agl, listenerLiveChannelGeneric);
    }

    private void callGetProductList(final Integer requiredParentPackageId) {
        // Finds the product whose item id equals the decimal form of the required id, for example
        // 57 gives "57", and shows only the first match's title. With no match nothing is shown.
        userBO.getProductList(ITEM_TYPE_SUBSCRIPTION, false, new ListenerUserUtilityImpl() {
            @Override
            public void onGetProductListCompleted(AVSResponse avsResponse, List<Product> productList) {
                for (Product product : productList) {
                    if (product.getItemId().equals(String.valueOf(requiredParentPackageId))) {
                        String title = product.getItemTitle();
                        showPackageDependencyPopUp(title);
                        break;
                    }
                }
            }
        });
    }
    //endregion

    //region ::Buy Pin Dialog
    public void openBuyInsertPinDialog(boolean requiresPackage, BuyInsertPinDialog.VerifiedBuyListener listener) {
        // Public and also called from the confirm path after this fragment was dismissed, hence
        // the fallback to hostActivity for the fragment manager.
        buyInsertPinDialog = new BuyInsertPinDialog();
        buyInsertPinDialog.setVerifiedBuyListener(listener);
        Bundle buyInsertPinDialogFragmentBundle = new Bundle();
        buyInsertPinDialogFragmentBundle.putParcelable("BUY_CURRENT_PURCHASE_OPTION_INTENT", currentPurchaseOption);
        // Tells the PIN dialog whether a parent package is required; the callers shown here pass
        // false.
        buyInsertPinDialogFragmentBundle.putBoolean("REQUIRES_PARENT_PACKAGE", requiresPackage);
        buyInsertPinDialog.setArguments(buyInsertPinDialogFragmentBundle);
        buyInsertPinDialog.show((getActivity() != null ? getActivity() : hostActivity).getSupportFragmentManager(), DIALOG_TAG);
    }

    private void showPackageDependencyPopUp(String packg){
        RequiredPackageDialogFragment dialogFragment = new RequiredPackageDialogFragment();
        Bundle args = new Bundle();
        args.putString("PACKAGE_REQUIRED",packg);
        dialogFragment.setArguments(args);
        // Targets this fragment so that the dependency dialog can report back to it.
        dialogFragment.setTargetFragment(this,0);
        dialogFragment.show(getFragmentManager(),dialogFragment.getDialogTag());
    }

    private void showErrorMessage(AVSException exception) {
        // After confirm has closed this dialog, errors show on the activity kept then. After a
        // cancel there is none, and the error is not shown.
        FragmentActivity activity = getActivity() != null ? getActivity() : hostActivity;
        if (activity == null) {
            return;
        }
        // Missing connectivity takes priority over any server message. Next comes the server's
        // error text, except for the live-channel product action, which gets a fixed message. The
        // generic text is the last resort.
        if (!NetworkUtil.isNetworkAvailable(activity)){
            viewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID,null,null);
        } else if (exception != null && exception.getResponse() != null && exception.getResponse().getErrorDesc() != null) {
            String errorDesc = exception.getResponse().getErrorDesc();
            if (exception.getAction() != null && exception.getAction().equals(GET_PRODUCT_BY_ON_AIR)) {
                errorDesc = activity.getString(R.string.error_message_cannot_subscribe_future);

            }
            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, errorDesc);
        } else {
            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, activity.getString(R.string.generic_error));
        }
    }

    private boolean hasParentPackage(List<PurchaseTransaction> purchaseTransactionList) {
        // Example: with required id 57, a transaction with item id "57" whose end date has not
        // passed returns true. Expired transactions are skipped, and ids are compared without
        // regard to case.
        Integer requiredParentPackageId = currentPurchaseOption.getProduct().getRequiresSolutionOffers().get(0);
        for (PurchaseTransaction purchaseTransaction : purchaseTransactionList) {
            if (!TimeUtils.isPackageExpired(purchaseTransaction.getEndDate())) {
                if (purchaseTransaction.getItemId().equalsIgnoreCase(String.valueOf(requiredParentPackageId))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPositiveClick(AlertDialog alertDialog) {
        alertDialog.dismiss();
        dismiss();
    }

    @Override
    public void onNegativeClick(AlertDialog alertDialog) {
    }

    private void dismissBuyInsertPinDialog() {
        // Nulled after dismissing so that a second success or error callback does nothing.
        if (buyInsertPinDialog != null) {
            buyInsertPinDialog.dismiss();
            buyInsertPinDialog = null;
        }
    }//endregion

    /**
     * Implemented by the host so that it carries out the subscription purchase this dialog
     * prepares.
     */
    public interface onSubscriptionListener{

        /**
         * Receives the purchase body built by prepareDataForPurchase and the transaction listener
         * whose subscription callbacks close the PIN views.
         */
        void onSubscription(Purchase purchase,ListenerUserTransaction listenerUserTransaction);

    }

}

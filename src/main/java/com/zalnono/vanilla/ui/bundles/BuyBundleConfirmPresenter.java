/*
 * Runs the confirmation step of a bundle purchase. confirm asks for a PIN or goes straight to
 * submit, and submit sends the purchase request and handles the reply on the UI scheduler. For a
 * time bundle with a transaction id and a positive validity window, the presenter asks
 * NetpolUseCase for a time pack and waits for a pack-created event. Those events are observed from
 * onResume, and each one sends an update record to the server before success is shown.
 * purchaseTransactionId links these steps. Every subscription lives in one CompositeSubscription
 * that onPause clears, which also drops any request still in flight.
 */
package com.zalnono.vanilla.ui.bundles;

import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.netpol.PackEvent;
import com.accenture.avs.sdk.netpol.PackEventType;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.netpol.PackCreatedEvent;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchase;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseTransaction;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseUpdate;
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import javax.inject.Inject;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public final class BuyBundleConfirmPresenter implements BuyBundleConfirmContract.Presenter {

    /**
     * These injected fields are filled by the inject call in the constructor, so none of them can
     * be used before the constructor has finished.
     */
    @Inject
    UserBO userBO;
    @Inject
    ContentService contentService;
    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    PreferencesManager preferences;
    @Inject
    DownloadController downloadController;
    @Inject
    NetpolUseCase netpolUseCase;
    @Inject
    ConfigManager configManager;
    @Inject
    ContentUseCase contentUseCase;

    /**
     * Holds the purchase, update and pack-event subscriptions; clear in onPause unsubscribes them
     * all but leaves the composite open, so onResume can add to it again.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private final BuyBundleConfirmContract.View view;
    /**
     * This request object is shared across attempts, and submit writes the entered PIN into it
     * before each PIN purchase.
     */
    private final DataBundlePurchase dataBundlePurchase;
    /**
     * Validity_window is read as a whole number of days, and ItemType here picks the terms link.
     */
    private final DataBundleDetails dataBundleDetails;

    /**
     * Reset at each submit and set from the response's transaction; while it is empty no pack is
     * created, and its value becomes the update record's TransactionID.
     */
    private String purchaseTransactionId = "";

    private DataBundlePurchaseUpdate purchaseUpdate;

    /**
     * view.getContext() must give a context whose application is VanillaApplication, otherwise the
     * cast fails before any field is injected.
     */
    BuyBundleConfirmPresenter(
            final BuyBundleConfirmContract.View view,
            DataBundlePurchase dataBundlePurchase,
            DataBundleDetails dataBundleDetails
    ) {
        this.view = view;
        this.dataBundlePurchase = dataBundlePurchase;
        this.dataBundleDetails = dataBundleDetails;
        ((VanillaApplication) view.getContext().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void confirm() {
        // do pin check
         if (userBO.isPurchaseByPin()) {
             // With PIN purchases on, the view collects the PIN first; otherwise the request is
             // sent at once.
             view.showPinCode();
         } else {
             submit();
         }
    }

    @Override
    public void submit() {
        // Cleared first so that an id from an earlier attempt cannot reach a netpol pack or update
        // record of this one.
        purchaseTransactionId = "";
        view.showProgress();
        Single<DataBundlePurchaseResponse> purchaseDataObserver;

        // The same flag as in confirm picks the request; only the PIN path copies the view's PIN
        // into the shared request.
        if (userBO.isPurchaseByPin()) {
            dataBundlePurchase.PurchasePin = view.getPurchasePin();
            purchaseDataObserver = contentUseCase.purchaseData(dataBundlePurchase);
        } else {
            purchaseDataObserver = contentUseCase.noPinPurchaseData(dataBundlePurchase);
        }

        // The request runs on the io scheduler, and the result is delivered on the ui scheduler
        // because both handlers touch the view.
        compositeSubscription.add(
                purchaseDataObserver
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(response -> onPurchaseDataResponse(response),
                                e -> onPurchaseError(e))
        );
    }

    /**
     * On success a time bundle is not finished yet: progress stays shown while the pack is
     * created, and it is hidden later by the netpol and update handlers. Example: Validity_window
     * "7" gives days 7 and 7 × 86400 = 604800 seconds; "" or "abc" leaves days at 0, so progress
     * is just hidden with no message.
     */
    private void onPurchaseDataResponse(DataBundlePurchaseResponse response) {
        if (response.isSuccessful()) {
            final DataBundlePurchaseTransaction purchaseTransaction = response.getPurchaseTransaction();
            if (purchaseTransaction != null) {
                purchaseTransactionId = purchaseTransaction.transactionId;
            }
            if (isType("TimeBundle")) {
                int validityWindowSeconds = 0;
                int days = 0;
                try {
                    days = Integer.parseInt(dataBundleDetails.Validity_window);
                    validityWindowSeconds = days * (24 * 60 * 60);
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }

                // A missing transaction id or a window of zero days or less ends the flow without
                // creating a pack.
                if (TextUtils.isEmpty(purchaseTransactionId) || days <= 0) {
                    view.hideProgress();
                } else {
                    createNetpolPack(validityWindowSeconds);
                }
            } else {
                view.hideProgress();
                view.reportSuccess(R.string.bundle_data_purchase_successful);
            }
        } else {
            // A failed response goes through the same error-code mapping as an AVSException.
            onPurchaseError(response.getErrorDescription(), response.getMessage());
            view.hideProgress();
        }
    }

    /**
     * Creates a netpol time pack for the purchased bundle.
     * @param validityWindowSeconds validity in seconds
     */
    private void createNetpolPack(int validityWindowSeconds) {
        // An unparseable Quantity is logged and leaves quantity at 0, and the pack is still
        // requested with that value.
        long quantity = 0;
        try {
            quantity = Long.parseLong(dataBundlePurchase.Quantity);
        } catch (Exception e) {
            Timber.e(e);
        }

        if (isType("TimeBundle")) {
            netpolUseCase.createTimePack(purchaseTransactionId, quantity, validityWindowSeconds);
        }
    }

    /**
     * Maps server error codes to what the user sees. A localized text replaces the server message,
     * and only ACN_8116 adds a title. Example: ACN_1404 with message "Not found" is reported as
     * "Not found ACN_1404". An unknown code with an empty message falls through to the general
     * error carrying that code.
     */
    private void onPurchaseError(String errCode, String message) {
        String userMessage = "";
        String title = "";

        switch (errCode) {
            case "ACN_2014":
                userMessage = view.getContext().getString(R.string.bundles_purchase_error_2014);
                break;
            case "ACN_2015":
                userMessage = view.getContext().getString(R.string.bundles_purchase_error_2015);
                break;
            case "ACN_8116":
                userMessage = message;
                title = view.getContext().getString(R.string.pin_code_limit_reached_title);
                break;
            case "ACN_3124":
            case "ACN_2016":
                userMessage = view.getContext().getString(R.string.bundles_purchase_error_incorrect_pin);
                break;
            case "ACN_1404":
                message = message + " " + errCode;
                break;
        }

        // A localized text found by the switch wins over the server's message.
        if (!userMessage.isEmpty()) {
            message = userMessage;
        }

        if (!TextUtils.isEmpty(title)) {
            view.reportError(title, message);
        } else if (message.isEmpty()) {
            view.reportGeneralError(errCode);
        } else {
            view.reportError(message);
        }
    }

    private void onPurchaseError(Throwable e) {
        // Progress is hidden before reporting, whatever the error type.
        Timber.e("Request fails: %s", e);
        view.hideProgress();

        if (e instanceof AVSException) {
            AVSException aex = (AVSException) e;
            // Only an AVSException carries a code to map; any other throwable gets a general error
            // with an empty code.
            onPurchaseError(aex.getErrorDescription(), e.getMessage());
        } else {
            view.reportGeneralError("");
        }
    }

    /**
     * Builds the update record from the shared transaction id, the pack status and the error code,
     * then reports it to the server. onPackEvent always passes an empty errCode, which means the
     * pack was created.
     */
    private void onNetpolResponse(String status, String errCode) {
        Timber.d("Call onNetpolResponse: packStatus = %s, errorCode = %s", status, errCode);

        purchaseUpdate = new DataBundlePurchaseUpdate();
        purchaseUpdate.TransactionID = purchaseTransactionId;
        purchaseUpdate.Status = status;
        purchaseUpdate.ErrorCode = errCode;

        // reporting to server
        compositeSubscription.add(
                contentUseCase.updateDataPurchaseRecord(purchaseUpdate)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(response -> onPurchaseUpdateResponse(response),
                                e -> onPurchaseUpdateError(e))
        );

        // A non-empty code shows the netpol error at once, while the update report above is still
        // sent.
        if (!errCode.isEmpty()) {
            view.hideProgress();
            view.reportNetpolError(errCode);
        }
    }

    /**
     * Final step of the time-bundle flow: progress stops here and the time-purchase success or the
     * server message is shown.
     */
    private void onPurchaseUpdateResponse(SimpleResponse response) {
        view.hideProgress();
        if (response.isSuccessful()) {
            view.reportSuccess(R.string.bundle_time_purchase_successful);
        } else {
            view.reportError(response.getMessage());
        }
    }

    private void onPurchaseUpdateError(Throwable e) {
        Timber.e("Request fails: %s", e);
        view.hideProgress();
        // Progress is hidden for every error, and an AVSException's description is passed to the
        // general error.
        if (e instanceof AVSException) {
            AVSException aex = (AVSException) e;
            view.reportGeneralError(aex.getErrorDescription());
        }
    }

    @Override
    public void getPurchaseDetails() {
        // A time bundle shows Quantity parsed as a whole number, and a URLBundle shows its label;
        // other types show neither, but price and validity are always set.
        view.setUserPhone(userBO.getPurchaseMsisdn());
        if (isType("TimeBundle")) {
            view.setTimeProduct(Integer.valueOf(dataBundlePurchase.Quantity));
        } else if (isType("URLBundle")) { // Data bundle
            view.setDataProduct(dataBundlePurchase.getLabel());
        }

        view.setAmount(dataBundlePurchase.Price);
        view.setValidityWindow(dataBundleDetails.Validity_window);
    }

    @Override
    public void onResume() {
        // Pack events are taken off the main thread and delivered on it. Each resume adds a new
        // subscription, which the next onPause removes.
        compositeSubscription.add(
                netpolUseCase.getPackEvents()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                event -> onPackEvent(event),
                                Timber::e
                        )
        );
    }

    private void onPackEvent(PackEvent event) {
        // Update status
        switch (event.getType()) {
            case TimePackCreated:
            case DataPackCreated:
                // The cast relies on both created event types being PackCreatedEvent instances;
                // every other event type is ignored.
                PackCreatedEvent packEvent = (PackCreatedEvent) event;
                onNetpolResponse(packEvent.getStatus(), "");
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        compositeSubscription.clear();
    }

    protected boolean isType(String type) {
        // Case-insensitive match on the purchase's ItemType, which must be non-null.
        return dataBundlePurchase.ItemType.equalsIgnoreCase(type);
    }

    @Override
    public void onTermsClick() {
        // The details' ItemType is matched exactly and case-sensitively; any other value leaves
        // url empty, and nothing opens.
        String url = "";
        if (dataBundleDetails.ItemType.equals("TimeBundle")) {
            url = view.getContext().getString(R.string.terms_and_conditions_time_bundles_url);
        }
        if (dataBundleDetails.ItemType.equals("URLBundle")) {
            url = view.getContext().getString(R.string.terms_and_conditions_data_bundles_url);
        }

        if (url.isEmpty()) {
            return;
        }

        view.openTermsLink(url);
    }
}

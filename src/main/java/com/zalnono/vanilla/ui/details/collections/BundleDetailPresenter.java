/*
 * Loads a bundle's details and, for logged-in users, its rights and price, and runs the purchase
 * flow for it. bind resets the purchase controller, subscribes to its state updates and starts the
 * detail requests. Every subscription goes into one CompositeSubscription, which is cleared on
 * both bind and unbind, so rebinding never stacks duplicate streams. Network requests run on the
 * io scheduler and state updates on computation, and all results are delivered to the view on the
 * main thread. The navigation methods cast the view to Activity or Context and launch screens with
 * request code 6, which the activity answers by rebinding.
 */
package com.zalnono.vanilla.ui.details.collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowController;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.share.ShareActivity;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class BundleDetailPresenter implements BundleDetailContract.Presenter {

    /**
     * clear() unsubscribes everything but keeps the container usable, which lets bind add new
     * subscriptions after an earlier unbind.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final UserBO userBO;
    private final CollectionsUseCase collectionsUseCase;
    private final PurchaseFlowController purchaseFlowController;
    private final AuthenticationUseCase authenticationUseCase;
    /**
     * Null from unbind until the next bind.
     */
    private BundleDetailContract.View view;

    /**
     * Read during bind, before any request starts, so onError can show the text without asking the
     * view for a string.
     */
    private String TEXT_GENERIC_ERROR;

    @Inject
    BundleDetailPresenter(UserBO userBO,
                          CollectionsUseCase collectionsUseCase,
                          PurchaseFlowController purchaseFlowController,
                          AuthenticationUseCase authenticationUseCase) {
        this.userBO = userBO;
        this.collectionsUseCase = collectionsUseCase;
        this.purchaseFlowController = purchaseFlowController;
        this.authenticationUseCase = authenticationUseCase;
    }

    @Override
    public IContent getCollectionContentItem() {
        return collectionsUseCase.getContent();
    }

    @Override
    public int getBundleItemsCount() {
        return collectionsUseCase.getBundleItemsCount();
    }

    @Override
    public AVSBundle getBundle() {
        return collectionsUseCase.getBundle();
    }

    @Override
    public void bind(BundleDetailContract.View view) {
        // Clearing first drops the subscriptions of an earlier bind, for example when
        // onActivityResult rebinds while onStart's binding is still active.
        subscriptions.clear();

        this.view = view;

        TEXT_GENERIC_ERROR = view.getStringRes(R.string.generic_error);

        setupPurchaseFlowController();

        getBundleDetails();
    }

    private void setupPurchaseFlowController() {
        // reset is called on every bind, before the state subscription is added.
        purchaseFlowController.reset();

        subscriptions.add(
                purchaseFlowController.stateUpdates()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::onPurchaseStateChange));
    }

    private void getBundleDetails() {
        // Loading is switched off by whichever result arrives: the details, the rights, or an
        // error.
        view.showLoading(true);

        subscriptions.add(
                collectionsUseCase.requestBundleDetails()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::onBundleDetailsReceived, this::onError));

        // Rights, and with them the price, are requested only for a logged-in user; for anyone
        // else only the plain details load.
        if (userBO.isLoggedIn()) {
            subscriptions.add(
                    collectionsUseCase.getBundleDetailWithRights()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onBundleDetailsWithRightsReceived, this::onError));
        }
    }

    private void onBundleDetailsWithRightsReceived(MediaInfo mediaInfo) {
        // If isCanWatch is true, the flow is marked purchased at once. If false, a price request
        // starts, and its result marks the flow not purchased and passes the price to the view.
        boolean isPurchased = collectionsUseCase.isCanWatch();

        if (isPurchased) {
            purchaseFlowController.setPurchased(true);
        } else {
            subscriptions.add(
                    collectionsUseCase.getPrice()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPriceReceived, this::onError));
        }

        // The view gets the rights right away and does not wait for the price request.
        view.onBundleDetailsWithRightsReceived(mediaInfo);
    }

    private void onPriceReceived(double price) {
        purchaseFlowController.setPurchased(false);
        view.setCollectionPrice(price);
    }

    /**
     * Each failing stream ends up here; the other subscriptions keep running.
     */
    private void onError(Throwable throwable) {
        Timber.e(throwable);

        view.showLoading(false);
        view.showDialog(TEXT_GENERIC_ERROR);
    }

    @Override
    public void unbind() {
        subscriptions.clear();

        view = null;
    }

    @Override
    public void startPurchase() {
        purchaseFlowController.startPurchase();
    }

    @Override
    public void onPurchaseConfirmed() {
        purchaseFlowController.onPurchaseConfirmed();
    }

    @Override
    public boolean isPurchaseByPin() {
        return userBO.isPurchaseByPin();
    }

    @Override
    public void onPurchasePinSubmit(String pin) {
        view.forceHideKeyboard();

        // The use case wraps the PIN into a Purchase. The controller's resulting states reach the
        // view through the subscription made in bind.
        Purchase purchase = collectionsUseCase.getPurchaseDetails(pin);
        purchaseFlowController.onPurchasePinSubmit(purchase);
    }

    @Override
    public String getPurchaseErrorMessage() {
        return purchaseFlowController.getErrorMessage();
    }

    @Override
    public void startShareActivity() {
        IContent content = collectionsUseCase.getContent();
        if (content != null) {
            // The cast requires the bound view to be a Context, which the activity implementation
            // is.
            Intent intent = ShareActivity.createShareIntent((Context) view, content);
            ((Context) view).startActivity(intent);
        } else {
            Timber.w("There is no Content to share!");
        }
    }

    @Override
    public void openContentDetails(IContent content) {
        // The instanceof check is also false for a null view, so a call after unbind does nothing.
        if (view instanceof Activity) {
            Activity activity = (Activity) view;

            Intent intent = ContentDetailActivity.createIntent(activity, content);

            // BundleDetailActivity.onActivityResult checks for this request code and rebinds.
            activity.startActivityForResult(intent, 6);
        }
    }

    @Override
    public void login() {
        if (view instanceof Activity) {
            // The login state is reset before the login screen opens.
            authenticationUseCase.resetToLoginDefaultState();

            Activity activity = (Activity) view;

            Intent loginIntent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(loginIntent, 6);
        }
    }
}

/*
 * Loads the purchase history in two stages and pushes each batch to the bound view. Binding starts
 * the load: the country and currency list is fetched first, then the bundle and bundle-group
 * histories. Each bundle response is normalised and shown, and then starts a fetch of the
 * subscription and TVOD histories. All requests share one CompositeSubscription so unbind can
 * cancel them together; callbacks use the view field, which unbind sets to null after cancelling
 * them.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.List;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MyPurchasesPresenter implements MyPurchasesContract.Presenter {
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private final SchedulerProvider schedulerProvider;
    private final ContentUseCase contentUseCase;
    private final LocaleUseCase localeUseCase;

    private MyPurchasesContract.View view;

    @Inject
    MyPurchasesPresenter(ContentUseCase contentUseCase,
                         SchedulerProvider schedulerProvider,
                         LocaleUseCase localeUseCase) {
        this.schedulerProvider = schedulerProvider;
        this.contentUseCase = contentUseCase;
        this.localeUseCase = localeUseCase;
    }

    // region BasePresenter Overrides

    @Override
    public void bind(MyPurchasesContract.View updatingView) {
        view = updatingView;
        getPurchaseHistory();
    }

    @Override
    public void unbind() {
        // clear, unlike unsubscribe, leaves the composite usable, so a later bind can add new
        // requests.
        compositeSubscription.clear();
        view = null;
    }

    // endregion

    // region Logical Section

    private void getPurchaseHistory() {
        // Loading stays visible until a subscription or TVOD response, or an error, arrives.
        view.showLoading(true);

        final Completable loadCountriesAndCurrencies = localeUseCase.loadCountriesList();
        // The two Singles are merged into one stream, so onBundlePurchasesReceived runs once per
        // response.
        final Observable<PurchaseHistoryResponse> historyFromGroup = getCombinedPurchaseHistory(PurchaseDetail.Type.BUNDLE)
                .subscribeOn(schedulerProvider.io())
                .mergeWith(getCombinedPurchaseHistory(PurchaseDetail.Type.BUNDLE_GROUP));

        // andThen starts the history requests only after the country list load completes; an error
        // in either step goes to onNetworkError on the UI scheduler.
        Subscription subscription = loadCountriesAndCurrencies.andThen(historyFromGroup)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onBundlePurchasesReceived, this::onNetworkError);

        compositeSubscription.add(subscription);
    }

    private Single<PurchaseHistoryResponse> getCombinedPurchaseHistory(PurchaseDetail.Type type) {
        return contentUseCase.getCombinedPurchaseHistory(type.toString());
    }

    private void onBundlePurchasesReceived(PurchaseHistoryResponse response) {
        if (!response.isSuccessful()) {
            onNetworkError(new Throwable(response.getMessage()));
            return;
        }

        List<PurchaseDetail> purchaseDetails = response.getPurchaseDetails();
        // Records not typed BUNDLE are relabelled as bundle groups, and an empty description
        // becomes Bundle, before they are displayed.
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            if (!PurchaseDetail.Type.BUNDLE.equals(purchaseDetail.itemType)) {
                purchaseDetail.itemType = PurchaseDetail.Type.BUNDLE_GROUP;
            }

            if (TextUtils.isEmpty(purchaseDetail.itemDescription)) {
                purchaseDetail.itemDescription = "Bundle";
            }

        }
        // Shows the bundle rows before the second stage starts.
        setItems(purchaseDetails);

        // Started from each bundle response, so this merged subscription and TVOD fetch runs once
        // per bundle response; each of its two responses goes to onPurchaseHistoryReceived.
        final Single<PurchaseHistoryResponse> svodHistory = getCombinedPurchaseHistory(PurchaseDetail.Type.Subscription)
                .subscribeOn(schedulerProvider.io());

        final Single<PurchaseHistoryResponse> tvodHistory = getCombinedPurchaseHistory(PurchaseDetail.Type.TVOD);

        Subscription subscription = svodHistory
                .mergeWith(tvodHistory)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onPurchaseHistoryReceived, this::onNetworkError);

        compositeSubscription.add(subscription);
    }

    private void onNetworkError(Throwable throwable) {
        // Shared by request failures and by unsuccessful responses, which arrive wrapped in a
        // Throwable carrying the response message.
        Timber.e(throwable);
        view.showLoading(false);
        view.showError(throwable);
    }

    private void onPurchaseHistoryReceived(PurchaseHistoryResponse response) {
        if (!response.isSuccessful()) {
            onNetworkError(new Throwable(response.getMessage()));
            return;
        }

        // A null body skips the relabelling and is still passed on to the view.
        List<PurchaseDetail> body = response.getPurchaseDetails();
        if (body != null) {
            for (PurchaseDetail obj : body) {
                switch (obj.itemType) {
                    // URL and time bundles are folded into the bundle-group type, with Bundle as
                    // the default description.
                    case URLBundle:
                    case TimeBundle:
                        obj.itemType = PurchaseDetail.Type.BUNDLE_GROUP;

                        if (TextUtils.isEmpty(obj.itemDescription)) {
                            obj.itemDescription = "Bundle";
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Each of the two responses is sent to the view and hides the loading overlay.
        setItems(body);
        view.showLoading(false);
    }

    // endregion

    private void setItems(List<PurchaseDetail> list) {
        // The symbol is read each time a batch is delivered rather than cached.
        final String currencySymbol = localeUseCase.getCurrentCurrencySymbol();
        view.setItems(list, currencySymbol);
    }
}

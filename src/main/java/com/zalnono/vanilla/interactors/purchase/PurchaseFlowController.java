/*
 * Contract for a purchase state machine. Callers drive it through reset, setPurchased,
 * startPurchase, confirmation and PIN submission, and watch stateUpdates for the resulting states.
 */
package com.zalnono.vanilla.interactors.purchase;

import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;

import rx.Observable;

public interface PurchaseFlowController {

    Observable<PurchaseFlowState> stateUpdates();

    void reset();

    void setPurchased(boolean isPurchased);

    void  startPurchase();

    void onPurchaseConfirmed();

    void onPurchasePinSubmit(Purchase purchaseRequest);

    String getErrorMessage();

}

/*
 * Implements the ListenerUserTransaction callbacks with empty bodies. They span payment and
 * purchase history, rented content, payment types and methods, purchases, subscription outcome, a
 * wrong PIN and transaction errors. There are no fields and no argument is read, so the class
 * serves as a base that a subclass narrows by overriding just the callbacks it handles. Any
 * callback left alone discards its data.
 */
package com.accenture.avs.sdk.bo.user.listeners;

import com.accenture.avs.sdk.bo.user.ListenerUserTransaction;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.PaymentHistory;
import com.accenture.avs.sdk.objects.PaymentRegistration;
import com.accenture.avs.sdk.objects.PaymentType;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.objects.PurchaseTransaction;

import java.util.List;

public class ListenerUserTransactionImpl implements ListenerUserTransaction {

    /**
     * @see {@link ListenerUserTransaction#onGetPaymentHistoryCompleted(AVSResponse, List)}
     */
    @Override
    public void onGetPaymentHistoryCompleted(AVSResponse response, List<PaymentHistory> paymentHistoryList) {}

    /**
     * @see {@link ListenerUserTransaction#onGetPurchaseHistoryCompleted(AVSResponse, List)}
     */
    @Override
    public void onGetPurchaseHistoryCompleted(AVSResponse response, List<PurchaseTransaction> purchaseTransactionList) {}

    /**
     * @see {@link ListenerUserTransaction#onGetRentedMoviesCompleted(AVSResponse, List)}
     */
    @Override
    public void onGetRentedMoviesCompleted(AVSResponse response, List<Content> rentedMovies) {}

    /**
     * @see {@link ListenerUserTransaction#onGetUserPaymentTypeCompleted(AVSResponse, List)}
     */
    @Override
    public void onGetUserPaymentTypeCompleted(AVSResponse response, List<PaymentType> paymentTypeList) {}

    /**
     * @see {@link ListenerUserTransaction#onPMRegistrationNotifyCompleted(PaymentRegistration, AVSResponse)}
     */
    @Override
    public void onPMRegistrationNotifyCompleted(PaymentRegistration paymentRegistration, AVSResponse netResponse) {}

    /**
     * @see {@link ListenerUserTransaction#onPurchaseItemCompleted(AVSResponse, PurchaseTransaction)}
     */
    @Override
    public void onPurchaseItemCompleted(AVSResponse response, PurchaseTransaction purchaseTransaction) {}

    /**
     * @see {@link ListenerUserTransaction#onPurchaseItemPGWCompleted(AVSResponse)}
     */
    @Override
    public void onPurchaseItemPGWCompleted(AVSResponse response) {}

    /**
     * @see {@link ListenerUserTransaction#onRetrievePaymentMethodCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onRetrievePaymentMethodCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserTransaction#onSetPaymentMethodCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onSetPaymentMethodCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserTransaction#onSubscriptionError()}
     */
    @Override
    public void onSubscriptionError() {}

    /**
     * @see {@link ListenerUserTransaction#onSubscriptionSuccess()}
     */
    @Override
    public void onSubscriptionSuccess() {}

    /**
     * @see {@link ListenerUserTransaction#onTransactionError(AVSException)}
     */
    @Override
    public void onTransactionError(AVSException exception) {}

    /**
     * @see {@link ListenerUserTransaction#onWrongPin()}
     */
    @Override
    public void onWrongPin() {}

}

/*
 * Callbacks for purchases, payment methods, purchase, rental and payment history, and subscription
 * outcomes. All thirteen methods are abstract, so every implementer must supply each one.
 */
package com.accenture.avs.sdk.bo.user;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.PaymentHistory;
import com.accenture.avs.sdk.objects.PaymentRegistration;
import com.accenture.avs.sdk.objects.PaymentType;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.objects.PurchaseTransaction;

import java.util.List;

public interface ListenerUserTransaction {
	
	public void onPurchaseItemCompleted(AVSResponse response, PurchaseTransaction purchaseItem);
	
	public void onPurchaseItemPGWCompleted(AVSResponse response);
	
	public void onGetUserPaymentTypeCompleted(AVSResponse response, List<PaymentType> paymentTypeList);
	
	public void onSetPaymentMethodCompleted(AVSResponse response, Profile profile);
	
	public void onRetrievePaymentMethodCompleted(AVSResponse response, Profile profile);
	
	public void onGetPurchaseHistoryCompleted(AVSResponse response, List<PurchaseTransaction> purchaseHistoryList);
	
	public void onGetRentedMoviesCompleted(AVSResponse response, List<Content> contentList);
	
	public void onGetPaymentHistoryCompleted(AVSResponse response, List<PaymentHistory> paymentHistoryList);
	
	/**
	 * Takes the registration before the response, which reverses the argument order used by the
	 * other callbacks.
	 */
	public void onPMRegistrationNotifyCompleted(PaymentRegistration paymentRegistration, AVSResponse responseBase);

	/**
	 * The subscription outcome and wrong-PIN callbacks carry no arguments, unlike
	 * onTransactionError, which receives the exception.
	 */
	public void onSubscriptionError();

	public void onSubscriptionSuccess();

	public void onWrongPin();

	public void onTransactionError(AVSException e);
	
	
}

/*
 * Exposes the transaction list of a purchase history result and answers whether any subscription
 * in it is still running.
 */
package com.accenture.avs.sdk.data_layer.models.response.purchase;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseHistoryResponse extends BaseResponse<PurchaseHistoryResponse.PurchaseDetails>
{
    public List<PurchaseDetail> getPurchaseDetails()
    {
        final List<PurchaseDetail> userPurchasesTransactions = getResult().userPurchasesTransactions;
        // A null list becomes Collections.emptyList, which is immutable, so callers can always
        // iterate but must not add to it.
        return (userPurchasesTransactions == null) ? Collections.<PurchaseDetail>emptyList() : userPurchasesTransactions;
    }

    public boolean subscriptionsAvailable()
    {
        List<PurchaseDetail> purchaseDetails = getPurchaseDetails();
        if (purchaseDetails.size() == 0)
            return false;

        // Stops at the first Subscription whose endDate is still ahead; expired subscriptions and
        // other types are skipped, and an empty list has already returned false.
        for (PurchaseDetail purchaseDetail : purchaseDetails)
            if (purchaseDetail.is(PurchaseDetail.Type.Subscription) && purchaseDetail.isActive())
                return true;

        return false;
    }

    final static class PurchaseDetails implements ExcludingStringResultObj
    {
        private List<PurchaseDetail> userPurchasesTransactions = new ArrayList<>();
    }
}

/*
 * Reads a purchase result through accessors that each tolerate a missing result, answering false
 * or an empty string instead of failing.
 */
package com.accenture.avs.sdk.data_layer.models.response.purchase;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class PurchaseResponse extends BaseResponse<PurchaseResponse.Purchase>
{
    public boolean isConfirmationRequired()
    {
        Purchase purchase = getResult();
        // Any non-empty referenceId means a confirmation step is pending; isValidated reads a
        // separate flag.
        return purchase != null && !TextUtils.isEmpty(purchase.referenceId);
    }

    public boolean isValidated()
    {
        Purchase purchase = getResult();
        return purchase != null && purchase.purchaseValidated;
    }

    public String getReferenceId()
    {
        Purchase purchase = getResult();
        // The empty string covers only a missing result; a result without a referenceId still
        // yields null.
        return purchase == null ? "" : purchase.referenceId;
    }

    public String getExternalTransactionId()
    {
        Purchase purchase = getResult();
        return purchase == null ? "" : purchase.externalTransactionId;
    }

    class Purchase implements ExcludingStringResultObj
    {
        private long itemId;
        private String transactionId;
        private String referenceId;
        private String externalTransactionId;
        private boolean purchaseValidated;
    }
}

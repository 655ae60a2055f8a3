/*
 * Returns the status string of a transaction state result, or null when no result is present.
 */
package com.accenture.avs.sdk.data_layer.models.response.purchase;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStateResponse extends BaseResponse<TransactionStateResponse.Object>
{
    /**
     * Inside this class the name Object refers to this nested type, not java.lang.Object.
     */
    static class Object implements ExcludingStringResultObj
    {
        @SerializedName("status")
        @Expose
        public String status;
    }

    public String getTransactionState()
    {
        return getResult() == null ? null : getResult().status;
    }
}

/*
 * Reads the data balance and its line items from the response result, substituting 0 or an
 * immutable empty list when no result is present.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

import java.util.Collections;
import java.util.List;

public class DataBalanceResponse extends BaseResponse<DataBundleBalance> {

    public long getDataBundleBalance() {
        return getResult() != null ? getResult().balance : 0;
    }

    public List<DataBundleBalanceRecord> getDataBundleBalanceRecords() {
        return getResult() != null ? getResult().lineItems : Collections.emptyList();
    }
}

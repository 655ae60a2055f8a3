/*
 * A response typed to a purchase transaction; the getter returns the result, or null when there is
 * none.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

public class DataBundlePurchaseResponse extends BaseResponse<DataBundlePurchaseTransaction> {

	public DataBundlePurchaseTransaction getPurchaseTransaction() {
		return getResult() != null ? getResult() : null;
	}
	
}

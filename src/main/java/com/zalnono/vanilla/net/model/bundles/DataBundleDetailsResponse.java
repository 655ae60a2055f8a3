/*
 * Exposes the inventory list from the response result, returning an immutable empty list when the
 * response carries no result.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

import java.util.Collections;
import java.util.List;

public class DataBundleDetailsResponse extends BaseResponse<DataBundleDetailsList> {

	public List<DataBundleDetails> getBundleDetailsList() {
		return getResult() != null ? getResult().inventoryDetails : Collections.emptyList();
	}
}

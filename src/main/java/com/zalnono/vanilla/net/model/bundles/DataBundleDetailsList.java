/*
 * A result wrapper for the inventory list, read from the JSON key inventoryDetails and defaulting
 * to an immutable empty list.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class DataBundleDetailsList implements ExcludingStringResultObj {

	@SerializedName("inventoryDetails")
	@Expose
	List<DataBundleDetails> inventoryDetails = Collections.emptyList();
}

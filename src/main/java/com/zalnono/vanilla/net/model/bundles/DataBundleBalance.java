/*
 * A result holding a total balance, mapped from the JSON key urlBalance, and its line-item
 * records; the field initializers supply 0 and an immutable empty list as defaults.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class DataBundleBalance implements ExcludingStringResultObj {

	@SerializedName("urlBalance")
	@Expose
	long balance = 0;

	@SerializedName("lineItems")
	@Expose
	List<DataBundleBalanceRecord> lineItems = Collections.emptyList();
	
}

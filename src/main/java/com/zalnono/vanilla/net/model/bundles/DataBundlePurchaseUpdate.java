/*
 * A plain holder of a status, an error code and a transaction id, with no behavior.
 */
package com.zalnono.vanilla.net.model.bundles;

public class DataBundlePurchaseUpdate {
	public String Status;
    public String ErrorCode;
    public String TransactionID;

}

/*
 * A purchase result holding only the transaction id, which is written to and read back from a
 * Parcel as a single string so it can be passed between components.
 */
package com.zalnono.vanilla.net.model.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class DataBundlePurchaseTransaction implements Parcelable, ExcludingStringResultObj {

	public String transactionId;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(transactionId);		
	}
	
	public static final Parcelable.Creator<DataBundlePurchaseTransaction> CREATOR = new Parcelable.Creator<DataBundlePurchaseTransaction>() {
		public DataBundlePurchaseTransaction createFromParcel(Parcel in) {
			return new DataBundlePurchaseTransaction(in);
		}

		public DataBundlePurchaseTransaction[] newArray(int size) {
			return new DataBundlePurchaseTransaction[size];
		}
	};
	
	/**
	 * Reads the one string that writeToParcel writes, so any new field must be added to both
	 * methods in the same position.
	 */
	protected DataBundlePurchaseTransaction(Parcel in) {
		transactionId = in.readString();
	}
	
	public DataBundlePurchaseTransaction() {
	}
}

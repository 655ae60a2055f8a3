/*
 * Adds a purchase PIN to the no-PIN request. writeToParcel appends the PIN after the parent's four
 * fields, and the parcel constructor reads it after super(in), so both sides keep the same order.
 * Its own CREATOR makes unparcelling produce this subclass.
 */
package com.zalnono.vanilla.net.model.bundles;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBundlePurchase extends DataBundleNoPinPurchase {

    public String PurchasePin;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(PurchasePin);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<DataBundlePurchase> CREATOR = new Parcelable.Creator<DataBundlePurchase>() {
		public DataBundlePurchase createFromParcel(Parcel in) {
			return new DataBundlePurchase(in);
		}

		public DataBundlePurchase[] newArray(int size) {
			return new DataBundlePurchase[size];
		}
	};
	
	protected DataBundlePurchase(Parcel in) {
		super(in);
		PurchasePin = in.readString();
	}
	
	public DataBundlePurchase() {
	}
}

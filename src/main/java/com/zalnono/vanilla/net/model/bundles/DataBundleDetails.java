/*
 * Describes a purchasable inventory item through public fields and can be passed as a Parcelable.
 * getPrice turns the string price into a number, and the parcel constructor mirrors the field
 * order of writeToParcel.
 */
package com.zalnono.vanilla.net.model.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class DataBundleDetails implements Parcelable, ExcludingStringResultObj {
	
	/**
	 * These are known ItemType values; because they are static, they are not part of any
	 * instance's serialized state.
	 */
	public transient final static String TIME_BUNDLE_TYPE = "TimeBundle";
    public transient final static String DATA_BUNDLE_TYPE = "URLBundle";

    public String Tenant;
	public String BitRateProfile;
	public int MaxQuantity;
	public String ItemTitle;
	public String ItemType;
	public String Validity_window;
	/**
	 * Initialized to empty so that getPrice on a freshly built object returns 0 rather than
	 * failing.
	 */
	public String PricePerItem = "";
	public String FromDate;
	public String ToDate;
	public String ItemID;
	public String ItemDescription;
	public String status;
	
	public double getPrice() {
		// An empty price reads as 0; otherwise the text must be a valid decimal, e.g. "4.99" gives
		// 4.99, or parseDouble throws NumberFormatException.
		if(PricePerItem.isEmpty())
			return 0;
		else
			return Double.parseDouble(PricePerItem);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel constructor consumes values in exactly this sequence, including the second
		// ItemType slot, so adding or reordering a field means editing both methods identically.
		dest.writeString(Tenant);
		dest.writeString(BitRateProfile);
		dest.writeInt(MaxQuantity);
		dest.writeString(ItemTitle);
		dest.writeString(ItemType);
		dest.writeString(Validity_window);
		dest.writeString(FromDate);
		dest.writeString(ToDate);
		dest.writeString(PricePerItem);
		dest.writeString(ItemType);
		dest.writeString(ItemID);
		dest.writeString(ItemDescription);
		dest.writeString(status);
	}
	
	public DataBundleDetails() {
	}

	public static final Parcelable.Creator<DataBundleDetails> CREATOR = new Parcelable.Creator<DataBundleDetails>() {
		public DataBundleDetails createFromParcel(Parcel in) {
			return new DataBundleDetails(in);
		}

		public DataBundleDetails[] newArray(int size) {
			return new DataBundleDetails[size];
		}
	};

	protected DataBundleDetails(Parcel in) {
		Tenant = in.readString();
		BitRateProfile = in.readString();
		MaxQuantity = in.readInt();
		ItemTitle = in.readString();
		ItemType = in.readString();
		Validity_window = in.readString();
		FromDate = in.readString();
		ToDate = in.readString();
		PricePerItem = in.readString();
		ItemType = in.readString();
		ItemID = in.readString();
		ItemDescription = in.readString();
		status = in.readString();
	}
}

/*
 * Builds a purchase request from a DataBundleDetails through one of two setDetails overloads. Each
 * overload copies the item identity, stores quantity and price as strings, and keeps a display
 * label and validity period on the side. Only the four public fields travel through the Parcel.
 */
package com.zalnono.vanilla.net.model.bundles;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBundleNoPinPurchase implements Parcelable{

	/**
	 * These are transient and left out of writeToParcel, so a copy restored from a Parcel has
	 * label "" and validityPeriod 0.
	 */
	protected transient String label = "";
	protected transient int validityPeriod;
	
    public String ItemID;

    public String ItemType;

    public String Quantity;

    public String Price;

	public void setDetails(DataBundleDetails details, int quantity, double price) {
		ItemID = details.ItemID;
		ItemType = details.ItemType;
		Quantity = String.valueOf(quantity);
		// Scales the price to hundredths, truncates it, then inserts a point before the last two
		// digits: 12.5 becomes 1250, then "12.50". The split needs at least two digits, so the
		// price must be at least 0.10.
		Price = String.valueOf((long)(price * 100));
		Price = Price.substring(0, Price.length()-2) + "." + Price.substring(Price.length()-2);
		// Validity_window must hold a decimal integer, or Integer.valueOf throws
		// NumberFormatException.
		validityPeriod = Integer.valueOf(details.Validity_window);
		label = details.ItemTitle;
	}

	public void setDetails(DataBundleDetails details) {
		ItemID = details.ItemID;
		ItemType = details.ItemType;
		Quantity = "1";
		// Copies the price text unchanged, so its format is whatever the inventory item carried.
		Price = details.PricePerItem;
		validityPeriod = Integer.valueOf(details.Validity_window);
		label = details.ItemTitle;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ItemID);
		dest.writeString(ItemType);
		dest.writeString(Quantity);
		dest.writeString(Price);
	}
	
	public static final Parcelable.Creator<DataBundleNoPinPurchase> CREATOR = new Parcelable.Creator<DataBundleNoPinPurchase>() {
		public DataBundleNoPinPurchase createFromParcel(Parcel in) {
			return new DataBundleNoPinPurchase(in);
		}

		public DataBundleNoPinPurchase[] newArray(int size) {
			return new DataBundleNoPinPurchase[size];
		}
	};
	
	protected DataBundleNoPinPurchase(Parcel in) {
		ItemID = in.readString();
		ItemType = in.readString();
		Quantity = in.readString();
		Price = in.readString();
	}
	
	public DataBundleNoPinPurchase() {
	}
	
	public long getQuantity() {
		// Parses the stored text, so Quantity must already be set and numeric.
		return Long.valueOf(Quantity);
	}

    public int getValidityPeriod() {
        return validityPeriod;
    }

	public String getLabel() {
		return label;
	}
}

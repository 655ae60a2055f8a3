/*
 * Describes one balance line item kept as raw strings, with helpers that turn toDate, balance and
 * name into a date and numbers. The parcel constructor reads the seven strings in the same order
 * writeToParcel writes them, so the two must change together.
 */
package com.zalnono.vanilla.net.model.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataBundleBalanceRecord implements Parcelable, ExcludingStringResultObj {

	public String id, name, description, type,
				fromDate, toDate, balance;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(type);
		dest.writeString(fromDate);
		dest.writeString(toDate);
		dest.writeString(balance);		
	}
	
	public static final Parcelable.Creator<DataBundleBalanceRecord> CREATOR = new Parcelable.Creator<DataBundleBalanceRecord>() {
		public DataBundleBalanceRecord createFromParcel(Parcel in) {
			return new DataBundleBalanceRecord(in);
		}

		public DataBundleBalanceRecord[] newArray(int size) {
			return new DataBundleBalanceRecord[size];
		}
	};
	
	protected DataBundleBalanceRecord(Parcel in) {
		id = in.readString();
		name = in.readString();
		description = in.readString();
		type = in.readString();
		fromDate = in.readString();
		toDate = in.readString();
		balance = in.readString();
	}
	
	public DataBundleBalanceRecord() {
	}
	
	public Date getExpiresDate() {
		// Parses toDate as a zoneless local date-time using the device locale; an unparsable value
		// falls back to the current time.
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

	    Date date;
		try {
			date = myFormat.parse(toDate);
		} catch (ParseException e) {
			date = new Date();
		}
	    return date;
	}
	
	public long getBalanceMB() {
		if(balance.isEmpty())
			return 0;
		
		// Long.decode also accepts hex or octal prefixes; integer division truncates, so "5120"
		// gives 5 and "2047" gives 1.
		return Long.decode(balance) / 1024;
	}
	
	public long getPurchasedMB() {
		
		// Keeps every digit of name in order and drops the rest, so "Bundle 500" gives 500 × 1024
		// = 512000, while "2 x 500" gives 2500 × 1024.
		String onlyDigits = "";
		for(int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if(c >= '0' && c <= '9') {
				onlyDigits += c;
			}
		}
		
		// A name with no digits yields 0; more digits than a long can hold make Long.valueOf throw
		// NumberFormatException.
		if(onlyDigits.isEmpty())
			return 0;
		
		return Long.valueOf(onlyDigits) * 1024;
	}
}

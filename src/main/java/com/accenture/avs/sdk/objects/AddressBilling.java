package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b><u>AddressBilling class</u></b><br>
 *
 */

public class AddressBilling implements Parcelable {

    private static final String TAG = AddressBilling.class.getName();

    private static final String KEY_BILL_COUNTRYNAME = "billCountryName";
    private static final String KEY_BILL_STATENAME = "billStateName";
    private static final String KEY_BILL_PROVINCENAME = "billProvinceName";
    private static final String KEY_BILL_CITYNAME = "billCityName";
    /**
     * The JSON key ends in "Name" even though the field is billZipCode.
     */
    private static final String KEY_BILL_ZIPCODE = "billZipCodeName";

    private String billCountryName;
    private String billStateName;
	private String billProvinceName;
    private String billCityName;
    private String billZipCode;
	private JSONObject json;
    
	/**
	 * Construct an AddressBilling object from a JSONObject
	 * 
      * @param json JSON representation of the billing address
      */
	public AddressBilling(JSONObject json) {
        // The raw JSON is kept only for parceling. toString prints the fields. A null json leaves
        // all fields null.
        this.json = json;
        if (json != null) {
        	// optString gives "" for missing keys, so absent parts appear as empty strings rather
        	// than null.
        	billCountryName = this.json.optString(KEY_BILL_COUNTRYNAME);
        	billStateName = this.json.optString(KEY_BILL_STATENAME);
        	billProvinceName = this.json.optString(KEY_BILL_PROVINCENAME);
        	billCityName = this.json.optString(KEY_BILL_CITYNAME);
        	billZipCode = this.json.optString(KEY_BILL_ZIPCODE);
           }
        }
       
    /**
     * Construct an AddressBilling object with all of its attributes
     * 
     * @param billCountryName The billing country name
     * @param billStateName The billing state name
     * @param billProvinceName The billing province name
     * @param billCityName The billing city name
     * @param billZipCode The billing zip code
     */
  	public AddressBilling(String billCountryName ,String billStateName ,String billProvinceName ,
  			String billCityName ,String billZipCode) {
  		// This constructor leaves json null, so a parcel written from it carries presence byte 0
  		// and no JSON.
  		this.billCountryName= billCountryName;
  		this.billStateName=billStateName;
  		this.billProvinceName= billProvinceName;
  		this.billCityName=billCityName;
  		this.billZipCode= billZipCode;
       }

    /**
     * Gets the billing country name 
     * 
     * @return The billing country name
     */
    public String getBillCountryName() {
        return billCountryName;
    }

    /**
     * Gets the billing state name 
     * 
     * @return The billing state name
     */
    public String getBillStateName() {
        return billStateName;
    }    
        
    /**
     * Gets the billing province name 
     * 
     * @return The billing province name
     */
    public String getBillProvinceName() {
        return billProvinceName;
    }    

    /**
     * Gets the billing city name 
     * 
     * @return The billing city name
     */
    public String getBillCityName() {
        return billCityName;
    }
    
    /**
     * Gets the billing zip code
     * 
     * @return The billing zip code
     */
    public String getBillZipCode(){
    	return billZipCode;
    }
    
	@Override
	public String toString() {
		// Built from the fields, so unset fields print as "null".
		String out = "AddressBilling:" + 
					 "\nbillCountryName: " + billCountryName + 
					 "\nbillStateName: " + billStateName + 
					 "\nbillProvinceName: " + billProvinceName + 
					 "\nbillCityName: " + billCityName +
					 "\nbillZipCode: " + billZipCode;
		return out;
	}

    public static final Creator<AddressBilling> CREATOR = new Creator<AddressBilling>() {
        @Override
        public AddressBilling createFromParcel(Parcel in) {
            return new AddressBilling(in);
        }

        @Override
        public AddressBilling[] newArray(int size) {
            return new AddressBilling[size];
        }
    };

    /**
     * Parcelable implementations 
     */
    protected AddressBilling(Parcel in) {
    	// Reads must match the writeToParcel order: five strings, then the optional JSON.
    	billCountryName = in.readString();
    	billStateName = in.readString();
    	billProvinceName= in.readString();
    	billCityName = in.readString();
    	billZipCode = in.readString();                
        try {
            // A presence byte precedes the JSON. A parse failure leaves json null but keeps the
            // fields already read.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

	@Override
	public int describeContents() {
        return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(billCountryName);
		dest.writeString(billStateName);
		dest.writeString(billProvinceName);
		dest.writeString(billCityName);
		dest.writeString(billZipCode);
        // The JSON string is written only after presence byte 1.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
}
}

package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b><u>AddressMain class</u></b><br>
 *
 */
public class AddressMain implements Parcelable {

    private static final String TAG = AddressMain.class.getName();

    /**
     * Parcel order is city, country, geography, province, state, zip. This differs from the
     * constructor's argument order.
     */
    private static final String KEY_CITY_NAME = "geoCityName";
    private static final String KEY_COUNTRY_NAME = "geoCountryName";
	private static final String KEY_GEOGRAPHY_NAME = "geographyName";
    private static final String KEY_PROVINCE_NAME = "geoProvinceName";
    private static final String KEY_STATE_NAME = "geoStateName";
    private static final String KEY_ZIP_CODE = "geoZipCodeName";

    private String cityName;
    private String countryName;
    private String geographyName;
    private String provinceName;
    private String stateName;
    private String zipCode;
    private JSONObject json;
    
	/**
	 * Construct an AddressMain object from a JSONObject
	 * 
      * @param json JSON representation of the address
      */
	public AddressMain(JSONObject json) {
        // The raw JSON is kept only for parceling. A null json leaves all fields null.
        this.json = json;
        if (json != null) {
           // optString yields "" for missing keys, so absent parts become empty strings.
           cityName = this.json.optString(KEY_CITY_NAME);
           countryName = this.json.optString(KEY_COUNTRY_NAME);
           geographyName = this.json.optString(KEY_GEOGRAPHY_NAME);
           provinceName = this.json.optString(KEY_PROVINCE_NAME);
           stateName = this.json.optString(KEY_STATE_NAME);  
           zipCode = this.json.optString(KEY_ZIP_CODE);       
        }
    }
    
    /**
     * Construct an AddressMain object with all of its attributes
     * 
     * @param geographyName The geography name
     * @param countryName The country name
     * @param stateName The state name
     * @param provinceName The province name
     * @param cityName The city name
     * @param zipCode The zip code
     */
    public AddressMain(String geographyName,String countryName, String stateName,String provinceName,String cityName,String zipCode) {
    	// Arguments arrive geography first and city fifth. Callers must follow this order, not the
    	// getter or parcel order.
    	this.geographyName = geographyName;
       	this.countryName= countryName;
        this.stateName=stateName;
        this.provinceName= provinceName;
        this.cityName=cityName;
        this.zipCode= zipCode;
    }

    /**
     * Gets the city of the physical Address 
     * 
     * @return The physical Address City Name
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * Gets the country of the physical Address 
     * 
     * @return The physical Address Country Name
     */
    public String getCountryName() {
        return countryName;
    }
    
    /**
     * Gets the geography Name 
     * 
     * @return The geography Name
     */
    public String getGeographyName() {
        return geographyName;
    }
    
    
    /**
     * Gets the province of the physical Address 
     * 
     * @return The physical Address Province Name
     */
    public String getProvinceName() {
        return provinceName;
    }    

    /**
     * Gets the state of the physical Address 
     * 
     * @return The physical Address State Name
     */
    public String getStateName() {
        return stateName;
    }
    
    /**
     * Gets the physical address zip code 
     * 
     * @return The physical address zip code number
     */
    public String getZipCode(){
    	return zipCode;
    }
    
	@Override
	public String toString() {
		// Unset fields print as "null", because the text is built from fields rather than from
		// json.
		String out = "AddressMain:" + 
					 "\ncityName: " + cityName +
					 "\ncountryName: " + countryName + 
					 "\ngeographyName: " + geographyName +
					 "\nprovinceName: " + provinceName + 
					 "\nstateName: " + stateName +			 
					 "\nzipCode: " + zipCode;
		return out;
	}

    public static final Creator<AddressMain> CREATOR = new Creator<AddressMain>() {
        @Override
        public AddressMain createFromParcel(Parcel in) {
            return new AddressMain(in);
        }

        @Override
        public AddressMain[] newArray(int size) {
            return new AddressMain[size];
        }
    };

    /**
     * Parcelable implementations 
     */
    protected AddressMain(Parcel in) {
    	// Must match the writeToParcel order exactly, with city first and zip last, then the
    	// optional JSON.
    	cityName = in.readString();
    	countryName = in.readString();
    	geographyName =in.readString();
    	provinceName= in.readString();
    	stateName = in.readString();
    	zipCode = in.readString();                
        try {
            // A presence byte comes before the JSON. On a parse failure json stays null.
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
		dest.writeString(cityName);
		dest.writeString(countryName);
		dest.writeString(geographyName);
		dest.writeString(provinceName);
		dest.writeString(stateName);
		dest.writeString(zipCode);
        // The JSON string follows only when presence byte 1 is written.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
}
}

package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Unlike its siblings, this class keeps no raw JSON and has no toString override.
 */
public class AdfundedSol implements Parcelable {
  
    private static final String KEY_BUNDLEID = "bundleId";
    private static final String KEY_PRICE = "price";
    private static final String KEY_DISCOUNTEDPRICE = "discountedPrice";
    private static final String KEY_COMMERCEMODEL = "commerceModel";
     
    private Integer bundleId;         // the unique identifier of the bundle
    private Double price;    
    private Double discountedPrice;
    private String commerceModel; // the string identifier of the commerceModel
    
    /**
     * Leaves every field null. A parcel then carries three 0 flags and a null string.
     */
    public AdfundedSol() {
		
	}
    
    /**
     * Construct an addFundedSol object from a JSONObject
     * @param json : JSON representation of the addFundedSol
     *  object
     */
    public AdfundedSol(JSONObject json) {
        if (json != null) {
            // optInt gives 0 for a missing bundleId, and optDouble gives NaN for a missing price.
            // These fields are therefore never null on this path.
            bundleId = json.optInt(KEY_BUNDLEID);
            price = json.optDouble(KEY_PRICE);
            discountedPrice = json.optDouble(KEY_DISCOUNTEDPRICE);
            commerceModel = json.optString(KEY_COMMERCEMODEL);

        }
    }
    
    /**
     * Gets the unique identifier of the bundle
     * 
     * @return The unique identifier of the bundle
     */
    public Integer getBundleId() {
        return bundleId;
    }
    
    /**
     * Gets the original price of the adfundedsol item
     * 
     * @return The original price of the adfundedsol item
     */
    public Double getPrice() {
        return price;
    }
    
    /**
     * Gets the discounted price of the adfundedsol item
     * 
     * @return The discounted price of the adfundedsol item
     */    
    public Double getDiscountedPrice() {
        return discountedPrice;
    }
      
    public String getCommerceModel() {
    	return commerceModel;
    }
    
    public static final Creator<AdfundedSol> CREATOR = new Creator<AdfundedSol>() {
        @Override
        public AdfundedSol createFromParcel(Parcel in) {
            return new AdfundedSol(in);
        }

        @Override
        public AdfundedSol[] newArray(int size) {
            return new AdfundedSol[size];
        }
    };

    protected AdfundedSol(Parcel in) {
        // Each number is preceded by a flag byte. 0 means null and no value follows, so the reads
        // must stay in this order.
        bundleId = in.readByte() == 0x00 ? null : in.readInt();
        price = in.readByte() == 0x00 ? null : in.readDouble();
        discountedPrice = in.readByte() == 0x00 ? null : in.readDouble();
        commerceModel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 0 stands for null with no value after it. Flag 1 is followed by the value.
        if (bundleId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(bundleId);
        }
        if (price == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(price);
        }
        if (discountedPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(discountedPrice);
        }
        
        // Written without a flag, since writeString accepts null.
        dest.writeString(commerceModel);  
        
    } 	

}

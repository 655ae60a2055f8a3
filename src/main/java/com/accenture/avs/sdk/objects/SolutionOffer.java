/*
 * Holds the pricing terms of a purchase offer, read from JSON or given directly, and derives a
 * final price and a period unit from them. The JSON constructor turns missing periods into 0 and
 * missing prices into NaN, while the field constructor keeps whatever it is given, including null,
 * and stores no JSON. getFinalPrice chooses between the two private price helpers; writeToParcel
 * and the Parcel constructor exchange the same fields in one fixed order, each boxed number behind
 * a null flag byte.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SolutionOffer implements Parcelable {
    private static final String TAG = SolutionOffer.class.getName();
    private static final String KEY_VALIDITY_PERIOD = "validityPeriod";
    private static final String KEY_RENTAL_PERIOD = "rentalPeriod";
    private static final String KEY_RIGHTS = "rights";
    private static final String KEY_ITEM_PRICE = "itemPrice";
    private static final String KEY_ITEM_RECURRING_PRICE = "itemRecurringPrice";
    private static final String KEY_SO_ID = "so_id";
    private static final String KEY_DISCOUNTED_PRICE = "discountedPrice";
    private static final String KEY_DISCOUNTED_RECURRING_PRICE = "discountedRecurringPrice";
    private static final String KEY_PRICE_CATEGORY_DESCRIPTION = "priceCategoryDescription";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_COMMERCE_MODEL = "commerceModel";
    private static final String KEY_SOLUTION_OFFER_TYPE = "solutionOfferType";
    /**
     * Source object, kept for getJson, toString and parceling; absent when the offer is built from
     * fields.
     */
    private JSONObject jsonObject;
    private Integer validityPeriod;
    private Integer rentalPeriod;
    private Double itemRecurringPrice;
    private Double itemPrice;
    private Double discountedRecurringPrice;
    private Double discountedPrice;
    /**
     * Gson maps this field to the so_id key, the same key used when parsing JSON.
     */
    @SerializedName(KEY_SO_ID)
    private String soId;
    private String rights;
    private String priceCategoryDescription;
    private String currency;
    private String commerceModel;
    private String solutionOfferType;

    public SolutionOffer(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        // optInt returns 0 and optDouble returns NaN for a missing or non-numeric key, so no
        // numeric field is null after this branch; a null object leaves all fields null.
        if(jsonObject!=null) {
            this.validityPeriod = jsonObject.optInt(KEY_VALIDITY_PERIOD);
            this.rentalPeriod = jsonObject.optInt(KEY_RENTAL_PERIOD);
            this.itemRecurringPrice = jsonObject.optDouble(KEY_ITEM_RECURRING_PRICE);
            this.itemPrice = jsonObject.optDouble(KEY_ITEM_PRICE);
            this.discountedRecurringPrice = jsonObject.optDouble(KEY_DISCOUNTED_RECURRING_PRICE);
            this.discountedPrice = jsonObject.optDouble(KEY_DISCOUNTED_PRICE);
            this.soId = jsonObject.optString(KEY_SO_ID);
            this.rights = jsonObject.optString(KEY_RIGHTS);
            this.priceCategoryDescription = jsonObject.optString(KEY_PRICE_CATEGORY_DESCRIPTION);
            this.currency = jsonObject.optString(KEY_CURRENCY);
            this.commerceModel = jsonObject.optString(KEY_COMMERCE_MODEL);
            this.solutionOfferType = jsonObject.optString(KEY_SOLUTION_OFFER_TYPE);
        }
    }

    /**
     * Builds an offer without a source JSON, so getJson returns null, toString returns an empty
     * string and parceling writes the 0x00 JSON flag.
     */
    public SolutionOffer(Integer validityPeriod, Integer rentalPeriod, Double itemRecurringPrice, Double itemPrice, Double discountedRecurringPrice, Double discountedPrice, String soId, String rights, String priceCategoryDescription, String currency, String commerceModel, String solutionOfferType) {
        this.validityPeriod = validityPeriod;
        this.rentalPeriod = rentalPeriod;
        this.rights = rights;
        this.itemRecurringPrice = itemRecurringPrice;
        this.itemPrice = itemPrice;
        this.discountedRecurringPrice = discountedRecurringPrice;
        this.discountedPrice = discountedPrice;
        this.soId = soId;
        this.priceCategoryDescription = priceCategoryDescription;
        this.currency = currency;
        this.commerceModel = commerceModel;
        this.solutionOfferType = solutionOfferType;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    public Integer getRentalPeriod() {
        return rentalPeriod;
    }

    public Double getItemRecurringPrice() {
        return itemRecurringPrice;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public Double getDiscountedRecurringPrice() {
        return discountedRecurringPrice;
    }

    public Double getDiscountedPrice() {
        return discountedPrice;
    }

    public String getSoId() {
        return soId;
    }

    public String getRights() {
        return rights;
    }

    public String getPriceCategoryDescription() {
        return priceCategoryDescription;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCommerceModel() {
        return commerceModel;
    }

    public String getSolutionOfferType() {
        return solutionOfferType;
    }

    /**
     * Returns the stored source object itself; null for offers built by the field constructor or
     * from a null object.
     */
    public JSONObject getJson() {
        return this.jsonObject;
    }

    @Override
    public String toString() {
        if(this.jsonObject==null){
            return "";
        }
        try {
            return jsonObject.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return jsonObject.toString();
        }
    }

    protected SolutionOffer(Parcel in) {
        // Reads in the same order writeToParcel writes; each 0x00 flag restores null without
        // consuming a number.
        if (in.readByte() == 0x00){
            this.validityPeriod = null;
        }
        else{
            this.validityPeriod = in.readInt();
        }
        if (in.readByte() == 0x00){
            this.rentalPeriod = null;
        }
        else{
            this.rentalPeriod = in.readInt();
        }
        if (in.readByte() == 0x00){
            this.itemRecurringPrice = null;
        }
        else{
            this.itemRecurringPrice = in.readDouble();
        }
        if (in.readByte() == 0x00){
            this.itemPrice = null;
        }
        else{
            this.itemPrice = in.readDouble();
        }
        if (in.readByte() == 0x00){
            this.discountedRecurringPrice = null;
        }
        else{
            this.discountedRecurringPrice = in.readDouble();
        }
        if (in.readByte() == 0x00){
            this.discountedPrice = null;
        }
        else{
            this.discountedPrice = in.readDouble();
        }
        this.soId = in.readString();
        this.rights = in.readString();
        this.priceCategoryDescription = in.readString();
        this.currency = in.readString();
        this.commerceModel = in.readString();
        this.solutionOfferType = in.readString();
        try {
            // A parse failure leaves jsonObject null while the fields already read stay set.
            jsonObject = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte lets a null Integer or Double be parceled, since writeInt and writeDouble
        // need unboxed values.
        if (validityPeriod == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.validityPeriod);
        }
        if (rentalPeriod == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.rentalPeriod);
        }
        if (itemRecurringPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(this.itemRecurringPrice);
        }
        if (itemPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(this.itemPrice);
        }
        if (discountedRecurringPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(this.discountedRecurringPrice);
        }
        if (discountedPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(this.discountedPrice);
        }
        // Strings go without flags because writeString and readString carry null themselves.
        dest.writeString(soId);
        dest.writeString(rights);
        dest.writeString(priceCategoryDescription);
        dest.writeString(currency);
        dest.writeString(commerceModel);
        dest.writeString(solutionOfferType);
        if (jsonObject == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(this.jsonObject.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SolutionOffer> CREATOR = new Parcelable.Creator<SolutionOffer>() {
        @Override
        public SolutionOffer createFromParcel(Parcel in) {
            return new SolutionOffer(in);
        }

        @Override
        public SolutionOffer[] newArray(int size) {
            return new SolutionOffer[size];
        }
    };

    public enum PERIOD_UNIT { UNDEFINED, ONCE_OFF, MONTH }

    /**
     * Any positive one-time price means ONCE_OFF; otherwise MONTH, including when both are 0 or
     * NaN, since comparisons with NaN are false. Example: itemPrice 4.99 and discountedPrice 0
     * give ONCE_OFF. UNDEFINED is never returned here, and a null price throws
     * NullPointerException on unboxing.
     */
    public PERIOD_UNIT getPeriodUnit() {
        if ( itemPrice > 0 || discountedPrice > 0 ) {
            return PERIOD_UNIT.ONCE_OFF;
        } else {
            return PERIOD_UNIT.MONTH;
        }

    }

    /**
     * Uses the result of getRecurringPrice when it is positive, else the result of
     * getRegularPrice. Example: recurring 5.00 and discounted recurring 3.00 give 3.00; with both
     * recurring values 0, item 9.99 and discounted 7.99 give 7.99. A NaN recurring result fails
     * the > 0 test and also falls back.
     */
    public double getFinalPrice() {
        double regularPrice=getRegularPrice();
        double recurringPrice= getRecurringPrice();
        if (recurringPrice>0){ return recurringPrice;}
        else {return regularPrice;}
    }

    /**
     * Returns itemPrice when it is at most discountedPrice, otherwise discountedPrice; if either
     * is NaN the comparison is false and discountedPrice is returned.
     */
    private double getRegularPrice(){
        if (itemPrice<=discountedPrice){
            return itemPrice;
        }
        else {return discountedPrice;}
    }
    /**
     * Same rule for the recurring pair: with 5.00 and 3.00, 5.00 <= 3.00 is false, so 3.00 is
     * returned.
     */
    private double getRecurringPrice(){
        if (itemRecurringPrice<=discountedRecurringPrice){
            return itemRecurringPrice;
        }
        else {return discountedRecurringPrice;}
    }
}

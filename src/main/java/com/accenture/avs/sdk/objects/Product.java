/*
 * Wraps one purchasable item described by a JSON object. The JSON constructor maps prices, dates,
 * store ids and text into typed fields, and collects the itemId of each entry in six relation
 * arrays into integer lists. The source object is kept for toString. The Parcel constructor and
 * writeToParcel mirror each other field by field: a presence byte precedes every nullable number,
 * list and the JSON text, and the read order must match the write order exactly. getPeriodUnit
 * derives a billing period from the two one-off prices.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product implements Parcelable {


    private static final String TAG = Product.class.getSimpleName();

    private static final String KEY_ITEM_ID = "itemId";
    private static final String KEY_ITEM_TYPE = "itemType";
    private static final String KEY_ITEM_NAME = "itemName";
    private static final String KEY_ITEM_TITLE = "itemTitle";
    private static final String KEY_ITEM_DESCRIPTION = "itemDescription";
    private static final String KEY_ITEM_PRICE = "itemPrice";
    private static final String KEY_DISCOUNTED_PRICE = "discountedPrice";
    private static final String KEY_ITEM_RECURRING_PRICE = "itemRecurringPrice";
    private static final String KEY_DISCOUNTED_RECURRING_PRICE =
            "discountedRecurringPrice";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_START_DATE = "startDate";
    private static final String KEY_END_DATE = "endDate";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PLAY_STORE_ID = "playStoreId";
    private static final String KEY_APPLE_STORE_ID = "appleStoreId";

    private static final String KEY_IMPLIEDSO = "impliedSO";
    private static final String KEY_iSIMPLIEDBYSO = "isImpliedBySO";
    private static final String KEY_NOTALLOWEDSO = "notAllowedSO";
    private static final String KEY_ISNOTALLOWEDSO = "isNotAllowedBySO";
    private static final String KEY_REQUIRESSO = "requiresSO";
    private static final String KEY_ISREQUIREDBYSO = "isRequiredBySO";


    private JSONObject json;

    private String itemId;
    private String itemType;
    private String itemName;
    private String itemTitle;
    private String itemDescription;
    private String commerceModel;
    private Double itemPrice;
    private Double discountedPrice;
    private Double itemRecurringPrice;
    private Double discountedRecurringPrice;
    private String currency;
    private Long startDate;
    private Long endDate;
    private String status;
    private String playStoreId;
    private String appleStoreId;
    /**
     * The six relation lists start empty so that the JSON constructor can append to them directly.
     * The Parcel constructor replaces each one, restoring null where the writer flagged it.
     */
    private ArrayList<Integer> mImpliedSolutionOffers = new ArrayList<>();
    private ArrayList<Integer> mIsImpliedBySolutionOffers = new ArrayList<>();
    private ArrayList<Integer> mNotAllowedSolutionOffers = new ArrayList<>();
    private ArrayList<Integer> mIsNotAllowedSolutionOffers = new ArrayList<>();
    private ArrayList<Integer> mRequiresSolutionOffers = new ArrayList<>();
    private ArrayList<Integer> mIsRequiredSolutionOffers = new ArrayList<>();

    /**
     * Leaves every scalar field and json null while the relation lists stay empty, so toString
     * returns an empty string.
     */
    public Product() {

    }

    /**
     * Reads in the exact order writeToParcel writes. First come six nullable numbers, each behind
     * a 0-or-1 byte, then nine strings, then six lists, then the JSON text. Changing either side
     * alone shifts every later read.
     */
    protected Product(Parcel in) {
        if (in.readByte() == 0) {
            startDate = null;
        } else {
            startDate = in.readLong();
        }
        if (in.readByte() == 0) {
            endDate = null;
        } else {
            endDate = in.readLong();
        }
        if (in.readByte() == 0) {
            itemRecurringPrice = null;
        } else {
            itemRecurringPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            itemPrice = null;
        } else {
            itemPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            discountedRecurringPrice = null;
        } else {
            discountedRecurringPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            discountedPrice = null;
        } else {
            discountedPrice = in.readDouble();
        }
        // Strings carry no marker byte because Parcel's writeString and readString already
        // preserve null.
        status = in.readString();
        playStoreId = in.readString();
        itemType = in.readString();
        itemTitle = in.readString();
        itemName = in.readString();
        itemId = in.readString();
        itemDescription = in.readString();
        currency = in.readString();
        appleStoreId = in.readString();

        // Only the byte 1 restores a list; any other value leaves it null.
        if (in.readByte() == 0x01) {
            mImpliedSolutionOffers = new ArrayList<>();
            in.readList(mImpliedSolutionOffers, Integer.class.getClassLoader());
        } else {
            mImpliedSolutionOffers = null;
        }

        if (in.readByte() == 0x01) {
            mIsImpliedBySolutionOffers = new ArrayList<>();
            in.readList(mIsImpliedBySolutionOffers, Integer.class.getClassLoader());
        } else {
            mIsImpliedBySolutionOffers = null;
        }

        // The lists are read in writer order, which differs from declaration order: implied,
        // implied-by, is-not-allowed, is-required, not-allowed, requires.
        if (in.readByte() == 0x01) {
            mIsNotAllowedSolutionOffers = new ArrayList<>();
            in.readList(mIsNotAllowedSolutionOffers, Integer.class.getClassLoader());
        } else {
            mIsNotAllowedSolutionOffers = null;
        }

        if (in.readByte() == 0x01) {
            mIsRequiredSolutionOffers = new ArrayList<>();
            in.readList(mIsRequiredSolutionOffers, Integer.class.getClassLoader());
        } else {
            mIsRequiredSolutionOffers = null;
        }

        if (in.readByte() == 0x01) {
            mNotAllowedSolutionOffers = new ArrayList<>();
            in.readList(mNotAllowedSolutionOffers, Integer.class.getClassLoader());
        } else {
            mNotAllowedSolutionOffers = null;
        }

        if (in.readByte() == 0x01) {
            mRequiresSolutionOffers = new ArrayList<>();
            in.readList(mRequiresSolutionOffers, Integer.class.getClassLoader());
        } else {
            mRequiresSolutionOffers = null;
        }

        // A JSON text that fails to parse is only logged, leaving json null so that toString
        // returns an empty string.
        try {
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    /**
     * A null argument leaves the fields at their initial values. Otherwise every scalar comes from
     * an optX lookup, so the JSON path never produces null scalars.
     */
    public Product(JSONObject json) {
        this.json = json;

        if (json != null) {

            // Missing string keys give an empty string rather than null.
            this.itemId = json.optString(KEY_ITEM_ID);
            this.itemType = json.optString(KEY_ITEM_TYPE);
            this.itemName = json.optString(KEY_ITEM_NAME);
            this.itemDescription = json.optString(KEY_ITEM_DESCRIPTION);
            this.status = json.optString(KEY_STATUS);
            // optDouble returns NaN for a missing or non-numeric price, so an absent price appears
            // as NaN, not null or 0.
            this.itemPrice = json.optDouble(KEY_ITEM_PRICE);
            this.discountedPrice = json.optDouble(KEY_DISCOUNTED_PRICE);
            this.itemRecurringPrice = json.optDouble(KEY_ITEM_RECURRING_PRICE);
            this.discountedRecurringPrice = json.optDouble(KEY_DISCOUNTED_RECURRING_PRICE);
            this.currency = json.optString(KEY_CURRENCY);
            // Dates are read as longs, and 0 is used when a key is missing or not numeric.
            this.startDate = json.optLong(KEY_START_DATE);
            this.endDate = json.optLong(KEY_END_DATE);
            this.playStoreId = json.optString(KEY_PLAY_STORE_ID);
            this.appleStoreId = json.optString(KEY_APPLE_STORE_ID);
            this.itemTitle = json.optString(KEY_ITEM_TITLE);

            // Each entry must be a JSON object, since its itemId is read directly. Only that id is
            // kept, as an int. For example, [{"itemId":12},{"itemId":40}] gives [12, 40], and an
            // entry without itemId contributes 0.
            JSONArray implieArray = json.optJSONArray(KEY_IMPLIEDSO);
            if(implieArray != null){
                for(int i = 0; i < implieArray.length(); i++){
                    mImpliedSolutionOffers.add(implieArray.optJSONObject(i).optInt
                            (KEY_ITEM_ID));
                }
            }

            // Same extraction, into the implied-by list.
            JSONArray implyArray = json.optJSONArray(KEY_iSIMPLIEDBYSO);
            if(implyArray != null){
                for(int i = 0; i < implyArray.length(); i++){
                    mIsImpliedBySolutionOffers.add(implyArray.optJSONObject(i).optInt
                            (KEY_ITEM_ID));
                }
            }

            // Same extraction, into the not-allowed list.
            JSONArray notAllowedArray = json.optJSONArray(KEY_NOTALLOWEDSO);
            if(notAllowedArray != null){
                for(int i = 0; i < notAllowedArray.length(); i++){
                    mNotAllowedSolutionOffers.add(notAllowedArray.optJSONObject(i).optInt
                            (KEY_ITEM_ID));
                }
            }

            // Same extraction, into the is-not-allowed list.
            JSONArray isNotAllowedArray = json.optJSONArray(KEY_ISNOTALLOWEDSO);
            if(isNotAllowedArray != null){
                for(int i = 0; i < isNotAllowedArray.length(); i++){
                    mIsNotAllowedSolutionOffers.add(isNotAllowedArray.optJSONObject(i).optInt
                            (KEY_ITEM_ID));
                }
            }

            // Same extraction, into the requires list.
            JSONArray requiresArray = json.optJSONArray(KEY_REQUIRESSO);
            if(requiresArray != null){
                for(int i = 0; i < requiresArray.length(); i++){
                    mRequiresSolutionOffers.add(requiresArray.optJSONObject(i).optInt
                            (KEY_ITEM_ID));
                }
            }

            // Same extraction, into the is-required list.
            JSONArray isRequiredArray = json.optJSONArray(KEY_ISREQUIREDBYSO);
            if(isRequiredArray != null){
                for(int i = 0; i < isRequiredArray.length(); i++){
                    mIsRequiredSolutionOffers.add(isRequiredArray.optJSONObject(i).optInt
                            (KEY_ITEM_ID));
                }
            }
        }

    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getStatus() {
        return status;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public Double getDiscountedPrice() {
        return discountedPrice;
    }

    public Double getItemRecurringPrice() {
        return itemRecurringPrice;
    }

    public Double getDiscountedRecurringPrice() {
        return discountedRecurringPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public String getPlayStoreId() {
        return playStoreId;
    }

    public String getAppleStoreId() {
        return appleStoreId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    /**
     * Each relation getter returns the internal list itself rather than a copy, so changes made by
     * the caller alter this product.
     */
    public ArrayList<Integer> getImpliedSolutionOffers(){
        return mImpliedSolutionOffers;
    }

    public ArrayList<Integer> getIsImpliedBySolutionOffers(){
        return mIsImpliedBySolutionOffers;
    }

    public ArrayList<Integer> getNotAllowedSolutionOffers(){
        return mNotAllowedSolutionOffers;
    }

    public ArrayList<Integer> getIsNotAllowedSolutionOffers(){
        return mIsNotAllowedSolutionOffers;
    }

    public ArrayList<Integer> getRequiresSolutionOffers(){
        return mRequiresSolutionOffers;
    }

    public ArrayList<Integer> getIsRequiredSolutionOffers(){
        return mIsRequiredSolutionOffers;
    }


    public enum ItemType {SUBSCRIPTION, BUNDLE, BUNDLE_GROUP}

    @Override
    public String toString() {

        if (json == null) {
            return "";
        }
        try {
            // Indents three spaces per level; if that rendering throws, the compact form is
            // returned instead.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * A byte of 0 marks null and 1 marks present for each number, list and the JSON text. The
     * sequence must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (startDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(startDate);
        }
        if (endDate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(endDate);
        }
        if (itemRecurringPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(itemRecurringPrice);
        }
        if (itemPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(itemPrice);
        }
        if (discountedRecurringPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(discountedRecurringPrice);
        }
        if (discountedPrice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(discountedPrice);
        }
        // Strings are written without markers, in the same order the constructor reads them.
        dest.writeString(status);
        dest.writeString(playStoreId);
        dest.writeString(itemType);
        dest.writeString(itemTitle);
        dest.writeString(itemName);
        dest.writeString(itemId);
        dest.writeString(itemDescription);
        dest.writeString(currency);
        dest.writeString(appleStoreId);
        if (mImpliedSolutionOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mImpliedSolutionOffers);
        }
        if (mIsImpliedBySolutionOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mIsImpliedBySolutionOffers);
        }
        // The is-not-allowed and is-required lists are written before not-allowed and requires;
        // the reader expects exactly this sequence.
        if (mIsNotAllowedSolutionOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mIsNotAllowedSolutionOffers);
        }
        if (mIsRequiredSolutionOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mIsRequiredSolutionOffers);
        }
        if (mNotAllowedSolutionOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mNotAllowedSolutionOffers);
        }
        if (mRequiresSolutionOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mRequiresSolutionOffers);
        }
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // The JSON is sent as compact text and parsed again when the object is restored.
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild products, or arrays of them, from a parcel through the protected
     * constructor.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Method Grabs period unit of the product
     *
     * @return {@link PERIOD_UNIT} of this product.
     */
    public PERIOD_UNIT getPeriodUnit() {

        // Any positive one-off price means ONCE_OFF; everything else means MONTH. UNDEFINED is
        // never returned here.
        PERIOD_UNIT returnVal;
        // Both prices are unboxed here, so neither may be null. A NaN price compares false, so
        // itemPrice 0.0 with a NaN discountedPrice gives MONTH, while itemPrice 4.99 gives
        // ONCE_OFF.
        if ((itemPrice > 0) || (discountedPrice > 0)) {
            returnVal = PERIOD_UNIT.ONCE_OFF;
        } else {
            returnVal = PERIOD_UNIT.MONTH;
        }
        return returnVal;
    }

    public enum PERIOD_UNIT {UNDEFINED, ONCE_OFF, MONTH}

}

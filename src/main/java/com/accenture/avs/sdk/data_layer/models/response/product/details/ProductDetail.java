package com.accenture.avs.sdk.data_layer.models.response.product.details;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * General structure of the product details.
 */
public final class ProductDetail {
    @Expose
    @SerializedName("appleStoreId")
    public String appleStoreId;

    @Expose
    @SerializedName("commerceModel")
    public String commerceModel;

    @Expose
    @SerializedName("currency")
    public String currency;

    @Expose
    @SerializedName("discountedPrice")
    public double discountedPrice;

    @Expose
    @SerializedName("discountedRecurringPrice")
    public double discountedRecurringPrice;

    @Expose
    @SerializedName("endDate")
    public long endDate;

    @Expose
    @SerializedName("itemDescription")
    public String itemDescription;

    @Expose
    @SerializedName("itemId")
    public String itemId;

    @Expose
    @SerializedName("itemName")
    public String itemName;

    @Expose
    @SerializedName("itemPrice")
    public double itemPrice;

    @Expose
    @SerializedName("itemRecurringPrice")
    public double itemRecurringPrice;

    @Expose
    @SerializedName("itemTitle")
    public String itemTitle;

    @Expose
    @SerializedName("itemType")
    public String itemType;

    @Expose
    @SerializedName("playStoreId")
    public String playStoreId;

    @Expose
    @SerializedName("startDate")
    public long startDate;

    @Expose
    @SerializedName("status")
    public String status;

    /**
     * These lists start empty, so a missing key leaves an empty list instead of null.
     */
    @Expose
    @SerializedName("impliedSO")
    public List<Object> impliedSO = new ArrayList<>();

    @Expose
    @SerializedName("isImpliedBySO")
    public List<Object> isImpliedBySO = new ArrayList<>();

    @Expose
    @SerializedName("isNotAllowedBySO")
    public List<Object> isNotAllowedBySO = new ArrayList<>();

    @Expose
    @SerializedName("isRequiredBySO")
    public List<Object> isRequiredBySO = new ArrayList<>();

    @Expose
    @SerializedName("notAllowedSO")
    public List<Object> notAllowedSO = new ArrayList<>();

    @Expose
    @SerializedName("requiresSO")
    public List<Object> requiresSO = new ArrayList<>();

    /**
     * The contentType values accepted by isSuitableToPurchase and returned by getContentType.
     */
    private static final String SVOD = "SVOD";
    private static final String TVOD = "TVOD";
    
    private int index;

    /**
     * A positive recurring price wins over the one-off price. Example: itemRecurringPrice 6 and
     * discountedRecurringPrice 4 give 4; if that result is not above 0, the lower of itemPrice and
     * discountedPrice is used instead.
     */
    public double getFinalPrice(){
        final double itemPriceResult = getRegularPrice();
        final double recurringPriceResult = getRecurringPrice();

        if (recurringPriceResult > 0){
            return recurringPriceResult;
        }
        else {
            return itemPriceResult;
        }

    }

    /**
     * Takes the smaller of the list and discounted price, e.g. 10 and 8 give 8.
     */
    private double getRegularPrice(){
        return (itemPrice <= discountedPrice) ? itemPrice : discountedPrice;
    }

    private double getRecurringPrice(){
        return (itemRecurringPrice <= discountedRecurringPrice) ? itemRecurringPrice : discountedRecurringPrice;
    }

    /**
     * Checks if current product contains DATA in her name.
     * @return true if current product contains DATA in the itemName.
     */
    public boolean isContainsData(){
        if (TextUtils.isEmpty(itemName)){
            return false;
        }
        // The match is case sensitive, so "data" does not count.
        return itemName.contains("DATA");
    }

    /**
     * Indicates if current product status is active (can be purchased).
     * @return true if is active.
     */
    public boolean isActive(){
        if (TextUtils.isEmpty(status)){
            return false;
        }
        //Get current time in seconds.
        final long currentTime = (Calendar.getInstance().getTimeInMillis()/1000);
        // Both bounds are exclusive: a product is inactive at exactly startDate or endDate.
        return (startDate < currentTime && currentTime < endDate)
                && "Active".equalsIgnoreCase(status);
    }

    /**
     * Indicates if this product suitable to the content you want to purchase.
     * @param contentType example {@link #SVOD} or {@link #TVOD}
     * @return true if suitable to the purchase.
     */
    public boolean isSuitableToPurchase(String contentType){
        // contentType must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (contentType){
            case SVOD:
                return isType(PurchaseDetail.Type.Subscription);
            case TVOD:
                return isType(PurchaseDetail.Type.TVOD);
            default:
                return false;
        }
    }

    private boolean isType(PurchaseDetail.Type type){
        // itemType must not be null; it has to equal the enum constant name exactly, including
        // case.
        return itemType.equals(type.name());
    }

    /**
     * Internal set index procedure.
     */
    public void setIndex(int index){
        this.index = index;
    }

    /**
     * Method that give the index of current product.
     * @return index in the which this product was added.
     */
    public int getIndex(){
        return index;
    }

    /**
     * Method that give the content type related to the current result object.
     * @return SVOD or TVOD content type.
     */
    public String getContentType(){
        // Every type other than Subscription, including unknown ones, is reported as TVOD.
        return isType(PurchaseDetail.Type.Subscription) ? SVOD : TVOD;
    }
}

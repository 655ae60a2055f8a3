/*
 * Models one purchase record parsed from a JSON object and carries it across Android Parcels. The
 * JSON constructor fills 15 strings, 7 prices, 3 counters, 5 dates and a list of Promotion objects
 * built from the nested array. It also keeps the raw object so toString can print it indented.
 * writeToParcel and the Parcel constructor must stay in lockstep: strings first, then each boxed
 * number behind a presence byte, then the flagged promotion list, and finally the flagged JSON
 * text.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTransaction implements Parcelable {
  /**
   * Keys in the incoming JSON, each feeding the field with the matching name; the views key is all
   * lower case.
   */
  private static final String KEY_BROADCAST_CHANNEL = "broadcastChannel";
  private static final String KEY_CONTENT_ID = "contentId";
  private static final String KEY_CONTENT_SUBTITLE = "contentSubtitle";
  private static final String KEY_CURRENCY = "currency";
  private static final String KEY_ITEM_DESCRIPTION = "itemDescription";
  private static final String KEY_ITEM_ID = "itemId";
  private static final String KEY_ITEM_NAME = "itemName";
  private static final String KEY_ITEM_TITLE = "itemTitle";
  private static final String KEY_ITEM_TYPE = "itemType";
  private static final String KEY_PICTURE_URL = "pictureUrl";
  private static final String KEY_PURCHASE_CHANNEL = "purchaseChannel";
  private static final String KEY_PURCHASE_DEVICE = "purchaseDevice";
  private static final String KEY_STATUS_DESCRIPTION = "statusDescription";
  private static final String KEY_USER_ID = "userId";
  private static final String KEY_VOUCHER_ID = "voucherId";
  private static final String KEY_ORIGINAL_PRICE = "originalPrice";
  private static final String KEY_PRICE = "price";
  private static final String KEY_RECURRING_ORIGINAL_PRICE = "recurringOriginalPrice";
  private static final String KEY_RECURRING_TRANSACITON_PRICE = "recurringTransactionPrice";
  private static final String KEY_REFUND_PRICE = "refundPrice";
  private static final String KEY_TRANSACTION_PRICE = "transactionPrice";
  private static final String KEY_FINAL_PRICE = "finalPrice";
  private static final String KEY_MAX_VIEWS = "maxviews";
  private static final String KEY_ORDER_NUMBER = "orderNumber";
  private static final String KEY_VIEWS_NUMBER = "viewsNumber";
  private static final String KEY_DEACTIVATION_DATE = "deactivationDate";
  private static final String KEY_END_DATE = "endDate";
  private static final String KEY_NEXT_PAYMENTDATE = "nextPaymentDate";
  private static final String KEY_REFUND_DATE = "refundDate";
  private static final String KEY_START_DATE = "startDate";
  private static final String KEY_PROMOTIONS = "promotions";

  /**
   * Log tag, set to the fully qualified class name.
   */
  private static final String TAG = PurchaseTransaction.class.getName();

  private String broadcastChannel;
  private String contentId;
  private String contentSubtitle;
  private String currency;
  private String itemDescription;
  private String itemId;
  private String itemName;
  private String itemTitle;
  private String itemType;
  private String pictureUrl;
  private String purchaseChannel;
  private String purchaseDevice;
  private String statusDescription;
  private String userId;
  private String voucherId;
  private Double originalPrice;
  private Double price;
  private Double recurringOriginalPrice;
  private Double recurringTransactionPrice;
  private Double refundPrice;
  private Double transactionPrice;
  private Double finalPrice;
  private Integer maxviews;
  private Integer orderNumber;
  private Integer viewsNumber;
  private Long deactivationDate;
  private Long endDate;
  private Long nextPaymentDate;
  private Long refundDate;
  private Long startDate;
  /**
   * The object passed to the JSON constructor, kept so toString can reproduce it; it is also
   * parcelled as text.
   */
  private JSONObject json;
  /**
   * Null only when built from null JSON or unparcelled with a zero flag; the JSON path always
   * gives a list, which is empty when the key is absent.
   */
  private List<Promotion> promotionList;

  /**
   * Types of content items which can be purchased
   */
  public enum ItemType {
    /**
     * The itemType field stays a raw string; nothing in this class maps it to these constants.
     */
    TVOD,
    LIVE_PPV,
    BUNDLE,
    Subscription,
    ALL,
  }

  /**
   * A null argument leaves every field, json and promotionList null. Otherwise each missing value
   * takes its org.json opt default: strings become "", prices NaN, and counters and dates 0, so no
   * scalar is null on this path. For example, JSON holding only price 4.99 gives price 4.99,
   * originalPrice NaN and maxviews 0.
   */
  public PurchaseTransaction(JSONObject parcelJsonObject) {
    if (parcelJsonObject == null) {
      // Empty object
      return;
    }

    // Stored by reference, so later changes the caller makes to the passed object show up in
    // toString.
    json = parcelJsonObject;

    this.broadcastChannel = parcelJsonObject.optString(KEY_BROADCAST_CHANNEL);
    this.contentId = parcelJsonObject.optString(KEY_CONTENT_ID);
    this.contentSubtitle = parcelJsonObject.optString(KEY_CONTENT_SUBTITLE);
    this.currency = parcelJsonObject.optString(KEY_CURRENCY);
    this.itemDescription = parcelJsonObject.optString(KEY_ITEM_DESCRIPTION);
    this.itemId = parcelJsonObject.optString(KEY_ITEM_ID);
    this.itemName = parcelJsonObject.optString(KEY_ITEM_NAME);
    this.itemTitle = parcelJsonObject.optString(KEY_ITEM_TITLE);
    this.itemType = parcelJsonObject.optString(KEY_ITEM_TYPE);
    this.pictureUrl = parcelJsonObject.optString(KEY_PICTURE_URL);
    this.purchaseChannel = parcelJsonObject.optString(KEY_PURCHASE_CHANNEL);
    this.purchaseDevice = parcelJsonObject.optString(KEY_PURCHASE_DEVICE);
    this.statusDescription = parcelJsonObject.optString(KEY_STATUS_DESCRIPTION);
    this.userId = parcelJsonObject.optString(KEY_USER_ID);
    this.voucherId = parcelJsonObject.optString(KEY_VOUCHER_ID);
    this.originalPrice = parcelJsonObject.optDouble(KEY_ORIGINAL_PRICE);
    this.price = parcelJsonObject.optDouble(KEY_PRICE);
    this.recurringOriginalPrice = parcelJsonObject.optDouble(KEY_RECURRING_ORIGINAL_PRICE);
    this.recurringTransactionPrice = parcelJsonObject.optDouble(KEY_RECURRING_TRANSACITON_PRICE);
    this.refundPrice = parcelJsonObject.optDouble(KEY_REFUND_PRICE);
    this.transactionPrice = parcelJsonObject.optDouble(KEY_TRANSACTION_PRICE);
    this.finalPrice = parcelJsonObject.optDouble(KEY_FINAL_PRICE);
    this.maxviews = parcelJsonObject.optInt(KEY_MAX_VIEWS);
    this.orderNumber = parcelJsonObject.optInt(KEY_ORDER_NUMBER);
    this.viewsNumber = parcelJsonObject.optInt(KEY_VIEWS_NUMBER);
    this.deactivationDate = parcelJsonObject.optLong(KEY_DEACTIVATION_DATE);
    this.endDate = parcelJsonObject.optLong(KEY_END_DATE);
    this.nextPaymentDate = parcelJsonObject.optLong(KEY_NEXT_PAYMENTDATE);
    this.refundDate = parcelJsonObject.optLong(KEY_REFUND_DATE);
    this.startDate = parcelJsonObject.optLong(KEY_START_DATE);
    // optJSONArray yields null when the key is absent or not an array, and processPromotionsList
    // turns that into an empty list.
    this.promotionList = processPromotionsList(parcelJsonObject.optJSONArray(KEY_PROMOTIONS));
  }

  public String getBroadcastChannel() {
    return broadcastChannel;
  }

  public String getContentId() {
    return contentId;
  }

  public String getContentSubtitle() {
    return contentSubtitle;
  }

  public String getCurrency() {
    return currency;
  }

  public String getItemDescription() {
    return itemDescription;
  }

  public String getItemId() {
    return itemId;
  }

  public String getItemName() {
    return itemName;
  }

  public String getItemTitle() {
    return itemTitle;
  }

  public String getItemType() {
    return itemType;
  }

  public String getPictureUrl() {
    return pictureUrl;
  }

  public String getPurchaseChannel() {
    return purchaseChannel;
  }

  public String getPurchaseDevice() {
    return purchaseDevice;
  }

  public String getStatusDescription() {
    return statusDescription;
  }

  public String getUserId() {
    return userId;
  }

  public String getVoucherId() {
    return voucherId;
  }

  public Double getOriginalPrice() {
    return originalPrice;
  }

  public Double getPrice() {
    return price;
  }

  public Double getRecurringOriginalPrice() {
    return recurringOriginalPrice;
  }

  public Double getRecurringTransactionPrice() {
    return recurringTransactionPrice;
  }

  public Double getRefundPrice() {
    return refundPrice;
  }

  public Double getTransactionPrice() {
    return transactionPrice;
  }

  public Double getFinalPrice() {
    return finalPrice;
  }

  public Integer getMaxviews() {
    return maxviews;
  }

  public Integer getOrderNumber() {
    return orderNumber;
  }

  public Integer getViewsNumber() {
    return viewsNumber;
  }

  public Long getDeactivationDate() {
    return deactivationDate;
  }

  public Long getEndDate() {
    return endDate;
  }

  public Long getNextPaymentDate() {
    return nextPaymentDate;
  }

  public Long getRefundDate() {
    return refundDate;
  }

  public Long getStartDate() {
    return startDate;
  }

  /**
   * Returns the internal list itself, so edits by callers change this object's state.
   */
  public List<Promotion> getPromotions() {
    return promotionList;
  }

  /**
   * Builds one Promotion per array slot, in order. For a slot that is not a JSON object,
   * optJSONObject gives null, which produces a Promotion with all fields null rather than skipping
   * the slot. The list length therefore equals the array length; for example, an array holding an
   * object and the number 5 yields two entries, the second empty.
   */
  private static List<Promotion> processPromotionsList(JSONArray promotionsSet){
    List<Promotion> promotionsList= new ArrayList<>();
    if (promotionsSet ==null) return promotionsList;
    for (Integer i=0; i< promotionsSet.length(); i++){
      promotionsList.add(new Promotion(promotionsSet.optJSONObject(i)));
    }
    return promotionsList;
  }


  /**
   * Prints the kept JSON, not the parsed fields. Returns "" when no JSON was kept, such as after
   * null input or a failed parse while unparcelling.
   */
  @Override
  public String toString() {
    if (json == null) {
      return "";
    }

    try {
      return json.toString(3); // Indentation factor = 3
    } catch (JSONException e) {
      // If indented formatting throws, the failure is logged at debug level and the compact form
      // is returned instead.
      Log.d(TAG, "An exception occurred!", e);
      return json.toString();
    }
  }

  /**
   * Mirrors writeToParcel step for step, since reading any field out of order would shift every
   * later value. Strings come first with no flag; then each number, the list and the JSON text
   * come behind a flag byte where 0 means null.
   */
  protected PurchaseTransaction(Parcel in) {
    this.broadcastChannel = in.readString();
    this.contentId = in.readString();
    this.contentSubtitle = in.readString();
    this.currency = in.readString();
    this.itemDescription = in.readString();
    this.itemId = in.readString();
    this.itemName = in.readString();
    this.itemTitle = in.readString();
    this.itemType = in.readString();
    this.pictureUrl = in.readString();
    this.purchaseChannel = in.readString();
    this.purchaseDevice = in.readString();
    this.statusDescription = in.readString();
    this.userId = in.readString();
    this.voucherId = in.readString();

    if (in.readByte() == 0){
      originalPrice =null;
    }else{
      originalPrice = in.readDouble();
    }

    if (in.readByte() == 0){
      price =null;
    }else{
      price= in.readDouble();
    }

    if (in.readByte() == 0){
      recurringOriginalPrice =null;
    }else{
      recurringOriginalPrice= in.readDouble();
    }

    if (in.readByte() == 0){
      recurringTransactionPrice =null;
    }else{
      recurringTransactionPrice= in.readDouble();
    }

    if (in.readByte() == 0){
      refundPrice =null;
    }else{
      refundPrice= in.readDouble();
    }

    if (in.readByte() == 0){
      transactionPrice =null;
    }else{
      transactionPrice= in.readDouble();
    }

    if (in.readByte() == 0){
      finalPrice =null;
    }else{
      finalPrice= in.readDouble();
    }

    if (in.readByte() == 0){
      maxviews =null;
    }else{
      maxviews= in.readInt();
    }

    if (in.readByte() == 0){
      orderNumber =null;
    }else{
      orderNumber= in.readInt();
    }

    if (in.readByte() == 0){
      viewsNumber =null;
    }else{
      viewsNumber= in.readInt();
    }

    if (in.readByte() == 0){
      deactivationDate =null;
    }else{
      deactivationDate= in.readLong();
    }

    if (in.readByte() == 0){
      endDate =null;
    }else{
      endDate= in.readLong();
    }

    if (in.readByte() == 0){
      nextPaymentDate =null;
    }else{
      nextPaymentDate= in.readLong();
    }

    if (in.readByte() == 0){
      refundDate =null;
    }else{
      refundDate= in.readLong();
    }

    if (in.readByte() == 0){
      startDate =null;
    }else{
      startDate= in.readLong();
    }

    // Flag 1 means writeList wrote the promotions; readList rebuilds them through Promotion's
    // CREATOR using that class's loader.
    if (in.readByte() == 1) {
      promotionList = new ArrayList<>();
      in.readList(promotionList, Promotion.class.getClassLoader());
    }else{
      promotionList = null;
    }


    // The JSON text is read before it is parsed, so a parse failure still leaves the parcel
    // position correct. The error is only logged and json stays null, which makes toString return
    // "".
    try {
      if (in.readByte() ==0 ){
        json = null;
      }else{
        json = new JSONObject(in.readString());
      }
    } catch (JSONException e) {
      Log.d(TAG, "An exception occurred!", e);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the 15 strings, then 7 doubles, 3 ints and 5 longs each behind a 1/0 presence byte,
   * then the flagged promotion list and the flagged JSON text. This sequence is the contract the
   * Parcel constructor reads. For example, price 4.99 writes byte 1 then the double, while a null
   * refundPrice writes only byte 0.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(broadcastChannel);
    dest.writeString(contentId);
    dest.writeString(contentSubtitle);
    dest.writeString(currency);
    dest.writeString(itemDescription);
    dest.writeString(itemId);
    dest.writeString(itemName);
    dest.writeString(itemTitle);
    dest.writeString(itemType);
    dest.writeString(pictureUrl);
    dest.writeString(purchaseChannel);
    dest.writeString(purchaseDevice);
    dest.writeString(statusDescription);
    dest.writeString(userId);
    dest.writeString(voucherId);

    if (originalPrice==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeDouble(originalPrice);
    }
    if (price==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeDouble(price);
    }

    if (recurringOriginalPrice==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeDouble(recurringOriginalPrice);
    }

    if (recurringTransactionPrice==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeDouble(recurringTransactionPrice);
    }

    if (refundPrice==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeDouble(refundPrice);
    }

    if (transactionPrice==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeDouble(transactionPrice);
    }

    if (finalPrice==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeDouble(finalPrice);
    }

    if (maxviews==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeInt(maxviews);
    }

    if (orderNumber==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeInt(orderNumber);
    }

    if (viewsNumber==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeInt(viewsNumber);
    }
    if (deactivationDate ==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeLong(deactivationDate);
    }

    if (endDate ==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeLong(endDate);
    }

    if (nextPaymentDate ==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeLong(nextPaymentDate);
    }

    if (refundDate ==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeLong(refundDate);
    }

    if (startDate ==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      dest.writeLong(startDate);
    }

    if (promotionList ==null){
      dest.writeByte((byte) (0));
    }else{
      dest.writeByte((byte) (1));
      // writeList stores each Promotion as a Parcelable, so Promotion's own writeToParcel layout
      // is nested inside this parcel.
      dest.writeList(promotionList);
    }

    if (json == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      // The raw JSON travels as compact text and is reparsed on the reading side, so toString
      // still works after unparcelling.
      dest.writeString(json.toString());
    }
  }

  /**
   * Entry point Android uses to rebuild instances from a Parcel and to allocate typed arrays.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<PurchaseTransaction> CREATOR = new Parcelable.Creator<PurchaseTransaction>() {

    @Override
    public PurchaseTransaction createFromParcel(Parcel in) {
      return new PurchaseTransaction(in);
    }

    @Override
    public PurchaseTransaction[] newArray(int size) {
      return new PurchaseTransaction[size];
    }
  };

}

/*
 * Wraps one payment-type JSON object. The JSON constructor copies three values into typed fields
 * and keeps the source object so that toString can pretty-print it. The Parcel constructor and
 * writeToParcel carry both the fields and the JSON text between Android components, and must use
 * the same field order. The nested enums are standalone constants that this class does not use
 * itself.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentType implements Parcelable {

    private static final String TAG = PaymentType.class.getName();

    public enum Selection {NEW, MOD}

    private static final String KEY_PAYMENT_TYPE = "paymentType";
    private static final String KEY_PAYMENT_TYPE_ID = "paymentTypeId";
    private static final String KEY_USER_PAYMENT_FLAG = "userPaymentFlag";

    private String paymentType;
    private Integer paymentTypeId;
    private Boolean userPaymentFlag;

    private JSONObject json;

    public enum Caller {SF, CC}

    public enum CardType {AMEX, VISA, MC}

    public enum ItemType {SUBSCRIPTION, PPV, VOD}

    /**
     * Each constant pairs a numeric id (1 through 13 in declaration order) with a description.
     * toString returns that description, which matches the constant name here, so PREPAID prints
     * as PREPAID and getPaymentTypeId gives 1.
     */
    public enum Type {
        PREPAID(1, "PREPAID"), POSTPAID(2, "POSTPAID"), CC(3, "CC"),
        CCB(4, "CCB"), INVOICE(5, "INVOICE"), PGW(6, "PGW"),
        BUNDLE(7, "BUNDLE"), MVOUCHER(8, "MVOUCHER"), MWALLET(9, "MWALLET"),
        CTI(10, "CTI"), CR(11, "CR"), SCRATCHPAD(12, "SCRATCHPAD"),
        LOYALTYPOINT(13, "LOYALTYPOINT");
        private int paymentTypeId;
        private String paymentTypeDesc;

        private Type(int paymentTypeId, String paymentTypeDesc) {
            this.paymentTypeId = paymentTypeId;
            this.paymentTypeDesc = paymentTypeDesc;
        }

        public int getPaymentTypeId() {
            return paymentTypeId;
        }

        public String toString() {
            return paymentTypeDesc;
        }
    }

    public enum PaymentMethod {CC, PAYPAL}

    /**
     * With a null object all three fields stay null and toString returns an empty string.
     * Otherwise missing keys fall back to the optX defaults, so an absent paymentTypeId becomes 0
     * and an absent flag becomes false, never null.
     */
    public PaymentType(JSONObject json) {
        this.json = json;

        if (json != null) {

            this.paymentType = json.optString(KEY_PAYMENT_TYPE);
            this.paymentTypeId = json.optInt(KEY_PAYMENT_TYPE_ID);
            this.userPaymentFlag = json.optBoolean(KEY_USER_PAYMENT_FLAG);
        }
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Integer getPaymentTypeId() {
        return paymentTypeId;
    }

    public Boolean isUserPaymentFlag() {
        return userPaymentFlag;
    }

    @Override
    public String toString() {

        if (json == null) {
            return "";
        }
        try {
            // Indents three spaces per level; if that rendering throws, the compact single-line
            // form is returned instead.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A marker byte before
     * paymentTypeId records whether it was present, and 0 restores null.
     */
    protected PaymentType(Parcel in) {
        paymentType = in.readString();
        if (in.readByte() == 0) {
            paymentTypeId = null;
        } else {
            paymentTypeId = in.readInt();
        }
        byte userPaymentFlagVal = in.readByte();
        // Three-state decode: 2 restores null, 0 gives false and any other value gives true,
        // matching the 0x02, 0x00 and 0x01 written below.
        userPaymentFlag = userPaymentFlagVal == 0x02 ? null : userPaymentFlagVal != 0x00;
        try {
            // If the stored text does not parse, the exception is only logged and json stays null,
            // so toString then returns an empty string.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentType);
        if (paymentTypeId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(paymentTypeId);
        }
        // A third marker value lets a null flag survive the round trip as null rather than turning
        // into false.
        if (userPaymentFlag == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (userPaymentFlag ? 0x01 : 0x00));
        }
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentType> CREATOR = new Parcelable.Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel in) {
            return new PaymentType(in);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}

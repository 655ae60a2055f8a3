/*
 * Holds one payment transaction entry as plain strings plus a list of Notification objects, built
 * either from a JSON object or from a parcel. Unlike the sibling classes, it does not keep the
 * source JSON and does not override toString. PaymentHistory creates one of these from each
 * transactionDetails element and parcels them inside its own list. The field order shared by the
 * parcel constructor and writeToParcel must therefore stay fixed.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentTransaction implements Parcelable {

    private static final String KEY_LAST_PAYM_DATE = "lastPaymDate";
    private static final String KEY_NEXT_PAYM_DATE = "nextPaymDate";
    private static final String KEY_PAN = "pan";
    private static final String KEY_PAYM_METHOD = "paymMethod";
    private static final String KEY_PAYM_CODE = "paymCode";
    private static final String KEY_PAYM_STATUS = "paymStatus";
    private static final String KEY_PAYMENT_TRANSACTION_ID = "paymentTransactionId";
    private static final String KEY_PAYM_FAILURE_DETAILS = "paymFailureDetails";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_PRODUCT_NAME = "productName";
    private static final String KEY_PRODUCT_TITLE = "productTitle";
    private static final String KEY_PKG_TYPE_ID = "pkgTypeId";
    private static final String KEY_TRANSACTION_AMOUNT = "transactionAmount";
    private static final String KEY_BILLING_AGREEMENT_ID = "billingAgreementId";
    private static final String KEY_OP_TYPE = "opType";
    private static final String KEY_VOUCHER_CODE = "voucherCode";
    private static final String KEY_NOTIFICATIONS = "notifications";

    /**
     * Every value, including the dates and the amount, is kept as the raw string from the JSON.
     * Nothing here is parsed into a number or a date.
     */
    private String lastPaymDate;
    private String nextPaymDate;
    private String pan;
    private String paymMethod;
    private String paymCode;
    private String paymStatus;
    private String paymentTransactionId;
    private String paymFailureDetails;
    private String brand;
    private String productName;
    private String productTitle;
    private String pkgTypeId;
    private String transactionAmount;
    private String billingAgreementId;
    private String opType;
    private String voucherCode;
    /**
     * This field is package-private. It is non-null after the JSON constructor receives a non-null
     * object, and null when that object was null.
     */
    List<Notification> notificationList;

    public PaymentTransaction( JSONObject jsonObject ) {

        // PaymentHistory passes null for array entries that are not objects. In that case every
        // field stays null, the list included.
        if ( jsonObject != null ) {

            lastPaymDate = jsonObject.optString( KEY_LAST_PAYM_DATE );
            nextPaymDate = jsonObject.optString( KEY_NEXT_PAYM_DATE );
            pan = jsonObject.optString( KEY_PAN );
            paymMethod = jsonObject.optString( KEY_PAYM_METHOD );
            paymCode = jsonObject.optString( KEY_PAYM_CODE );
            paymStatus = jsonObject.optString( KEY_PAYM_STATUS );
            paymentTransactionId = jsonObject.optString( KEY_PAYMENT_TRANSACTION_ID );
            paymFailureDetails = jsonObject.optString( KEY_PAYM_FAILURE_DETAILS );
            brand = jsonObject.optString( KEY_BRAND );
            productName = jsonObject.optString( KEY_PRODUCT_NAME );
            productTitle = jsonObject.optString( KEY_PRODUCT_TITLE );
            pkgTypeId = jsonObject.optString( KEY_PKG_TYPE_ID );
            transactionAmount = jsonObject.optString( KEY_TRANSACTION_AMOUNT );
            billingAgreementId = jsonObject.optString( KEY_BILLING_AGREEMENT_ID );
            opType = jsonObject.optString( KEY_OP_TYPE );
            voucherCode = jsonObject.optString( KEY_VOUCHER_CODE );
            // Always produces a list here, which is empty when the key is missing or its value is
            // not an array.
            notificationList = processNotifications(jsonObject.optJSONArray( KEY_NOTIFICATIONS ) );
        }
    }

    /**
     * Creates one Notification per element, in order. A non-object element reaches the
     * Notification constructor as null, so two objects and one string give three entries.
     */
    private static List<Notification> processNotifications( JSONArray array ) {

        List<Notification> result = new ArrayList<>();

        if ( array != null ) {

            for ( int i = 0; i < array.length(); i += 1 ) {

                JSONObject jsonObject = array.optJSONObject( i );
                result.add( new Notification( jsonObject ) );
            }
        }

        return result;
    }

    public String getLastPaymDate() {
        return lastPaymDate;
    }

    public String getNextPaymDate() {
        return nextPaymDate;
    }

    public String getPan() {
        return pan;
    }

    public String getPaymMethod() {
        return paymMethod;
    }

    public String getPaymCode() {
        return paymCode;
    }

    public String getPaymStatus() {
        return paymStatus;
    }

    public String getPaymentTransactionId() {
        return paymentTransactionId;
    }

    public String getPaymFailureDetails() {
        return paymFailureDetails;
    }

    public String getBrand() {
        return brand;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getPkgTypeId() {
        return pkgTypeId;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getBillingAgreementId() {
        return billingAgreementId;
    }

    public String getOpType() {
        return opType;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public List<Notification> getNotifications() {
        return notificationList;
    }

    /**
     * Reads sixteen strings in the order writeToParcel uses, then the notification list guarded by
     * a flag byte. Because every one of these fields is a string, a mismatch in order would
     * silently swap values instead of failing.
     */
    protected PaymentTransaction( Parcel in ) {
        lastPaymDate = in.readString();
        nextPaymDate = in.readString();
        pan = in.readString();
        paymMethod = in.readString();
        paymCode = in.readString();
        paymStatus = in.readString();
        paymentTransactionId = in.readString();
        paymFailureDetails = in.readString();
        brand = in.readString();
        productName = in.readString();
        productTitle = in.readString();
        pkgTypeId = in.readString();
        transactionAmount = in.readString();
        billingAgreementId = in.readString();
        opType = in.readString();
        voucherCode = in.readString();
        // The class loader lets readList find the Notification element type. Only a flag of
        // exactly 1 restores a list, so a written flag of 0 gives null.
        if ( in.readByte() == 1 ) {
            notificationList = new ArrayList<>();
            in.readList( notificationList, Notification.class.getClassLoader() );
        } else {
            notificationList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Parcel.writeString accepts null, so null fields survive the round trip without flag
        // bytes.
        dest.writeString( lastPaymDate );
        dest.writeString( nextPaymDate );
        dest.writeString( pan );
        dest.writeString( paymMethod );
        dest.writeString( paymCode );
        dest.writeString( paymStatus );
        dest.writeString( paymentTransactionId );
        dest.writeString( paymFailureDetails );
        dest.writeString( brand );
        dest.writeString( productName );
        dest.writeString( productTitle );
        dest.writeString( pkgTypeId );
        dest.writeString( transactionAmount );
        dest.writeString( billingAgreementId );
        dest.writeString( opType );
        dest.writeString( voucherCode );
        // A null list gets flag 0 and is read back as null, while an empty list gets flag 1 and
        // comes back empty, so the two cases stay distinct.
        if ( notificationList == null ) {
            dest.writeByte( (byte) ( 0 ) );
        } else {
            dest.writeByte( (byte) ( 1 ) );
            // writeList stores each element through writeValue, so every Notification must be a
            // type that method can write.
            dest.writeList( notificationList );
        }
    }

    /**
     * Lets Android, and PaymentHistory's readList, rebuild transactions from a parcel.
     */
    public static final Creator<PaymentTransaction> CREATOR = new Creator<PaymentTransaction>() {
        @Override
        public PaymentTransaction createFromParcel( Parcel in ) {
            return new PaymentTransaction( in );
        }

        @Override
        public PaymentTransaction[] newArray( int size ) {
            return new PaymentTransaction[ size ];
        }
    };
}

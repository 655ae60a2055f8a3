/*
 * Models a payment history response. The JSON constructor copies the top-level result and error
 * fields, turns the transactionDetails array into PaymentTransaction objects, and keeps the source
 * JSON for toString. The parcel constructor and writeToParcel exchange the same values in a fixed
 * order, with flag bytes marking a null userId, list or JSON. The transaction list travels through
 * the Parcel list methods, using PaymentTransaction's class loader.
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

public class PaymentHistory implements Parcelable {

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TRANSACTION_STATUS = "transactionStatus";
    private static final String KEY_TRANSACTION_MSG = "transactionMsg";
    private static final String KEY_TRANSACTION_CODE = "transactionCode";
    private static final String KEY_RESULT_CODE = "resultCode";
    private static final String KEY_ERROR_DESCRIPTION = "errorDescription";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_TRANSACTION_DETAILS = "transactionDetails";

    private static final String TAG = PaymentHistory.class.getName();

    private JSONObject json;

    /**
     * These fields are package-private and boxed. When read from JSON, userId becomes 0 if its key
     * is missing or not numeric, and each string becomes "" rather than null.
     */
    Long userId;
    String transactionStatus;
    String transactionMsg;
    String transactionCode;
    String resultCode;
    String errorDescription;
    String errorCode;
    List<PaymentTransaction> paymentTransactionList;

    public PaymentHistory( JSONObject json ) {

        this.json = json;

        if ( json != null ) {

            userId = json.optLong( KEY_USER_ID );
            transactionStatus = json.optString( KEY_TRANSACTION_STATUS );
            transactionMsg = json.optString( KEY_TRANSACTION_MSG );
            transactionCode = json.optString( KEY_TRANSACTION_CODE );
            resultCode = json.optString( KEY_RESULT_CODE );
            errorDescription = json.optString( KEY_ERROR_DESCRIPTION );
            errorCode = json.optString( KEY_ERROR_CODE );
            // The list is always non-null after this line, because the helper returns an empty
            // list when the key is absent or its value is not an array.
            paymentTransactionList = processTransactionDetailsList( json.optJSONArray( KEY_TRANSACTION_DETAILS ) );
        }
    }

    /**
     * Builds one PaymentTransaction per array element, in array order. optJSONObject returns null
     * for entries that are not objects, and such an entry still yields a transaction whose fields
     * all stay null. For example, an array of two objects and one number gives three transactions.
     */
    private static List<PaymentTransaction> processTransactionDetailsList( JSONArray array ) {

        List<PaymentTransaction> result = new ArrayList<>();

        if ( array != null ) {

            for ( int i = 0; i < array.length(); i += 1 ) {

                JSONObject jsonObject = array.optJSONObject( i );
                result.add( new PaymentTransaction( jsonObject ) );
            }
        }

        return result;
    }

    public Long getUserId() {
        return userId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionMsg() {
        return transactionMsg;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<PaymentTransaction> getTransactionDetails() {
        return paymentTransactionList;
    }

    @Override
    public String toString() {

        if ( json == null ) {
            return "";
        } else {
            try {
                return json.toString( 3 );
            } catch ( JSONException e ) {
                Log.d( TAG, "An exception occurred!", e);
                return json.toString();
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: the userId flag and value, six strings, the
     * list flag and list, then the JSON flag and text.
     */
    protected PaymentHistory( Parcel in ) {
        if ( in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readLong();
        }
        transactionStatus = in.readString();
        transactionMsg = in.readString();
        transactionCode = in.readString();
        resultCode = in.readString();
        errorDescription = in.readString();
        errorCode = in.readString();

        // Only a flag of exactly 1 restores a list. The class loader lets readList rebuild each
        // PaymentTransaction element through its CREATOR.
        if ( in.readByte() == 1 ) {
            paymentTransactionList = new ArrayList<>();
            in.readList( paymentTransactionList, PaymentTransaction.class.getClassLoader() );
        } else {
            paymentTransactionList = null;
        }

        try {
            // If the text fails to parse, the exception is logged and json keeps its default null.
            json = ( in.readByte() == 0) ? null : new JSONObject( in.readString() );
        } catch ( JSONException e ) {
            Log.d( TAG, "An exception occurred!", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        if ( userId == null ) {
            dest.writeByte( (byte) ( 0 ) );
        } else {
            dest.writeByte( (byte) ( 1 ) );
            dest.writeLong( userId );
        }
        dest.writeString( transactionStatus );
        dest.writeString( transactionMsg );
        dest.writeString( transactionCode );
        dest.writeString( resultCode );
        dest.writeString( errorDescription );
        dest.writeString( errorCode );
        if ( paymentTransactionList == null ) {
            dest.writeByte( (byte) ( 0 ) );
        } else {
            dest.writeByte( (byte) ( 1 ) );
            // writeList writes the element count and then each transaction through writeValue,
            // which records the class name so that readList can rebuild the element.
            dest.writeList( paymentTransactionList );
        }
        if ( json == null ) {
            dest.writeByte( (byte) ( 0 ) );
        } else {
            dest.writeByte( (byte) ( 1 ) );
            dest.writeString( json.toString() );
        }
    }

    public static final Creator<PaymentHistory> CREATOR = new Creator<PaymentHistory>() {
        @Override
        public PaymentHistory createFromParcel( Parcel in ) {
            return new PaymentHistory( in );
        }

        @Override
        public PaymentHistory[] newArray( int size ) {
            return new PaymentHistory[ size ];
        }
    };
}

/*
 * Wraps the payment registration fields returned as JSON, copying six string values and keeping
 * the source object for toString. Parcelling writes the JSON flag and text first and the six
 * strings after them, and the parcel constructor reads them back in that same order.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRegistration implements Parcelable {

    private static final String KEY_PAN = "pan";
    private static final String KEY_PAYMMETHOD = "paymMethod";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_BILLINGAGREEMENTID = "billingAgreementId";
    private static final String KEY_OPTYPE = "opType";
    private static final String KEY_VOUCHERCODE = "voucherCode";

    private static final String TAG = PaymentRegistration.class.getName();

    private JSONObject json;

    /**
     * When read from JSON, each field is "" if its key is missing. With a null JSONObject, all six
     * fields and json stay null.
     */
    private String pan;
    private String paymMethod;
    private String brand;
    private String billingAgreementId;
    private String opType;
    private String voucherCode;


    public PaymentRegistration( JSONObject json ) {
        if ( json != null) {
            // json is set only inside this branch. For a null argument it keeps its default null,
            // so toString returns an empty string.
            this.json = json;

            this.pan = json.optString( KEY_PAN );
            this.paymMethod = json.optString( KEY_PAYMMETHOD );
            this.brand = json.optString( KEY_BRAND );
            this.billingAgreementId = json.optString( KEY_BILLINGAGREEMENTID );
            this.opType = json.optString( KEY_OPTYPE );
            this.voucherCode = json.optString( KEY_VOUCHERCODE );
        }



    }

    public String getPan() {
        return pan;
    }

    public String getPaymMethod() {
        return paymMethod;
    }

    public String getBrand() {
        return brand;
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

    @Override
    public String toString() {

        if ( json == null ) {
            return "";
        } else {
            try {
                // Indents by three spaces. On a JSONException the compact form is returned
                // instead.
                return json.toString( 3 );
            } catch ( JSONException e ) {
                Log.d( TAG, "An exception occurred!", e);
                return json.toString();
            }
        }
    }

    /**
     * Here the JSON comes first, unlike in the sibling classes, and the string reads must follow
     * the order in writeToParcel. A parse failure is logged and leaves json null, but the text has
     * already been consumed and the six strings are still read, so the parcel stays aligned.
     */
    protected PaymentRegistration( Parcel in ) {
        try {
            json = ( in.readByte() == 0) ? null : new JSONObject( in.readString() );
        } catch ( JSONException e ) {
            Log.d( TAG, "An exception occurred!", e);
        }
        pan = in.readString();
        paymMethod = in.readString();
        brand = in.readString();
        billingAgreementId = in.readString();
        opType = in.readString();
        voucherCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        if ( json == null ) {
            dest.writeByte( (byte) ( 0 ) );
        } else {
            dest.writeByte( (byte) ( 1 ) );
            // The receiver gets a newly parsed object from this text, not the same JSONObject.
            dest.writeString( json.toString() );
        }
        dest.writeString( pan );
        dest.writeString( paymMethod );
        dest.writeString( brand );
        dest.writeString( billingAgreementId );
        dest.writeString( opType );
        dest.writeString( voucherCode );
    }

    public static final Creator<PaymentRegistration> CREATOR = new Creator<PaymentRegistration>() {
        @Override
        public PaymentRegistration createFromParcel( Parcel in ) {
            return new PaymentRegistration( in );
        }

        @Override
        public PaymentRegistration[] newArray( int size ) {
            return new PaymentRegistration[ size ];
        }
    };


}

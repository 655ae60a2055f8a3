/*
 * Holds a voucher's validity period, solution offer and prices, parsed from a JSON object, and can
 * be passed between components as a Parcel. The JSON constructor fills every field from its key
 * and keeps the source object for toString. writeToParcel and the Parcel constructor must stay in
 * step, writing and reading the same fields in the same order. Each writes a 0 or 1 flag byte
 * before every boxed number and before the JSON string.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Voucher implements Parcelable {

    private static final String TAG = Voucher.class.getName();

    private static final String KEY_VALIDITY_PERIOD = "validityPeriod";
    private static final String KEY_SOLUTION_OFFER_ID = "solutionOfferId";
    private static final String KEY_PRICE_RECURRING = "priceRecurring";
    private static final String KEY_PRICE_NOT_RECURRING = "priceNotRecurring";
    private static final String KEY_VOUCHER_TYPE = "voucherType";
    private static final String KEY_VOUCHER_ID = "voucherID";
    private static final String KEY_SOLUTION_OFFER_NAME = "solutionOfferName";
    private static final String KEY_SOLUTION_OFFER_DESCRIPTION = "solutionOfferDescription";

    /**
     * These are boxed so the Parcel format can carry null. After JSON parsing they are never null:
     * optLong gives 0 and optDouble gives NaN for missing keys.
     */
    private Long validityPeriod;
    private Long solutionOfferId;
    private Double priceRecurring;
    private Double priceNotRecurring;
    private String voucherType;
    private String voucherID;
    private String solutionOfferName;
    private String solutionOfferDescription;

    private JSONObject json;

    /**
     * With a null json, every field stays null and toString returns the empty string.
     */
    public Voucher(JSONObject json) {
        this.json = json;
        if (json != null) {
            validityPeriod = json.optLong(KEY_VALIDITY_PERIOD);
            solutionOfferId = json.optLong(KEY_SOLUTION_OFFER_ID);
            // optDouble returns NaN for a missing or non-numeric value. That NaN gets flag 1 and
            // passes through writeDouble and readDouble unchanged.
            priceRecurring = json.optDouble(KEY_PRICE_RECURRING);
            priceNotRecurring = json.optDouble(KEY_PRICE_NOT_RECURRING);
            voucherType = json.optString(KEY_VOUCHER_TYPE);
            voucherID = json.optString(KEY_VOUCHER_ID);
            solutionOfferName = json.optString(KEY_SOLUTION_OFFER_NAME);
            solutionOfferDescription = json.optString(KEY_SOLUTION_OFFER_DESCRIPTION);
        }
    }

    public Long getValidityPeriod() {
        return validityPeriod;
    }

    public Long getSolutionOfferId() {
        return solutionOfferId;
    }

    public Double getPriceRecurring() {
        return priceRecurring;
    }

    public Double getPriceNotRecurring() {
        return priceNotRecurring;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getVoucherID() {
        return voucherID;
    }

    public String getSolutionOfferName() {
        return solutionOfferName;
    }

    public String getSolutionOfferDescription() {
        return solutionOfferDescription;
    }


    @Override
    public String toString() {
        // Pretty-prints with an indent of 3 spaces, or falls back to compact output after logging
        // a JSONException.
        String jsonStr = "";
        if (json == null) {
            return jsonStr;
        }
        try {
            jsonStr = json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            jsonStr = json.toString();
        }
        return jsonStr;
    }

    /**
     * Example: a voucher with validityPeriod 30 and solutionOfferId null is read as byte 1 and
     * long 30, then byte 0 with no long after it.
     */
    protected Voucher(Parcel in) {
        if (in.readByte() == 0) {
            validityPeriod = null;
        } else {
            validityPeriod = in.readLong();
        }
        if (in.readByte() == 0) {
            solutionOfferId = null;
        } else {
            solutionOfferId = in.readLong();
        }
        if (in.readByte() == 0) {
            priceRecurring = null;
        } else {
            priceRecurring = in.readDouble();
        }
        if (in.readByte() == 0) {
            priceNotRecurring = null;
        } else {
            priceNotRecurring = in.readDouble();
        }
        voucherType = in.readString();
        voucherID = in.readString();
        solutionOfferName = in.readString();
        solutionOfferDescription = in.readString();

        // If the stored string does not parse, the error is logged and json stays null while the
        // other fields keep their values.
        try {
            json = null;
            if (in.readByte() != 0) {
                json = new JSONObject(in.readString());
            }
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must mirror the Parcel constructor field for field; a flag byte of 0
        // stands for null and 1 means the value follows.
        if (validityPeriod == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(validityPeriod);
        }
        if (solutionOfferId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(solutionOfferId);
        }
        if (priceRecurring == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(priceRecurring);
        }
        if (priceNotRecurring == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(priceNotRecurring);
        }
        dest.writeString(voucherType);
        dest.writeString(voucherID);
        dest.writeString(solutionOfferName);
        dest.writeString(solutionOfferDescription);
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android uses to rebuild a Voucher through the protected Parcel constructor.
     */
    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };


}

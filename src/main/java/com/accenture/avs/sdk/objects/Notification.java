/*
 * Holds notification and consent flags together with payment detail strings, built either from six
 * Booleans or from a JSONObject, and carries them across Android Parcels. Each flag is a nullable
 * Boolean, so a parcel stores it as one byte with three states. The Parcel constructor reads back
 * the six flag bytes and then the six strings in exactly the order writeToParcel writes them.
 * Getters return the stored values unchanged, including null.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.util.JSONUtils;

import org.json.JSONObject;

public class Notification implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
    /**
     * JSON keys read by the JSONObject constructor; only the six flag keys go through
     * JSONUtils.convertYN, and the rest are kept as raw strings.
     */
    private static final String KEY_NEWSUBSCRIPTIONS = "newSubscriptions";
    private static final String KEY_SUBSCRIPTIONRENEW = "subscriptionRenew";
    private static final String KEY_NEWSLETTERS = "newsletters";
    private static final String KEY_MARKETINGFLAG = "marketingFlag";
    private static final String KEY_THIRDPARTIESFLAG = "thirdPartiesFlag";
    private static final String KEY_PERSONALIZEDSERVICESFLAG = "personalizedServicesFlag";
    private static final String KEY_PAN = "pan";
    private static final String KEY_PAYM_METHOD = "paymMethod";
    private static final String KEY_PAYM_CODE = "paymCode";
    private static final String KEY_PAYMENT_TRANSACTION_ID = "paymentTransactionId";
    private static final String KEY_TRANSMISSION_DATE = "transmissionDate";
    private static final String KEY_PAYM_FAILURE_DETAILS = "paymFailureDetails";
    private Boolean newSubscriptions;
    private Boolean subscriptionRenew;
    private Boolean newsLetters;
    private Boolean marketingFlag;
    private Boolean thirdPartiesFlag;
    private Boolean personalizedServicesFlag;
    private String pan;
    private String paymMethod;
    private String paymCode;
    private String paymentTransactionId;
    private String transmissionDate;
    private String paymFailureDetails;

    /**
     * Sets only the six flags; the six payment strings stay null, which writeToParcel still
     * handles because Parcel.writeString accepts null.
     */
    public Notification(
            Boolean newSubscriptions,
            Boolean subscriptionRenew,
            Boolean newsletters,
            Boolean marketingFlag,
            Boolean thirdPartiesFlag,
            Boolean personalizedServicesFlag
    ) {
        this.newSubscriptions = newSubscriptions;
        this.subscriptionRenew = subscriptionRenew;
        this.newsLetters = newsletters;
        this.marketingFlag = marketingFlag;
        this.thirdPartiesFlag = thirdPartiesFlag;
        this.personalizedServicesFlag = personalizedServicesFlag;
    }

    /**
     * With a null object every field stays null. Otherwise optString returns an empty string for a
     * missing key, so what a flag becomes for a missing key depends on convertYN.
     */
    public Notification(JSONObject object) {
        if (object != null) {
            newSubscriptions = JSONUtils.convertYN(object.optString(KEY_NEWSUBSCRIPTIONS));
            subscriptionRenew = JSONUtils.convertYN(object.optString(KEY_SUBSCRIPTIONRENEW));
            newsLetters = JSONUtils.convertYN(object.optString(KEY_NEWSLETTERS));
            marketingFlag = JSONUtils.convertYN(object.optString(KEY_MARKETINGFLAG));
            thirdPartiesFlag = JSONUtils.convertYN(object.optString(KEY_THIRDPARTIESFLAG));
            personalizedServicesFlag = JSONUtils.convertYN(object.optString(KEY_PERSONALIZEDSERVICESFLAG));
            // Unlike the flags, these strings are never null once this constructor runs with a
            // non-null object, because optString gives an empty string for missing keys.
            pan = object.optString(KEY_PAN);
            paymMethod = object.optString(KEY_PAYM_METHOD);
            paymCode = object.optString(KEY_PAYM_CODE);
            paymentTransactionId = object.optString(KEY_PAYMENT_TRANSACTION_ID);
            transmissionDate = object.optString(KEY_TRANSMISSION_DATE);
            paymFailureDetails = object.optString(KEY_PAYM_FAILURE_DETAILS);
        }
    }

    /**
     * Each flag getter may return null, for example when the JSON constructor received a null
     * object or the Boolean constructor received a null argument.
     */
    public Boolean isNewSubscriptions() {
        return newSubscriptions;
    }

    public Boolean isSubscriptionRenew() {
        return subscriptionRenew;
    }

    public Boolean isNewsLetters() {
        return newsLetters;
    }

    public Boolean isMarketingFlag() {
        return marketingFlag;
    }

    public Boolean isThirdPartiesFlag() {
        return thirdPartiesFlag;
    }

    public Boolean isPersonalizedServicesFlag() {
        return personalizedServicesFlag;
    }

    /**
     * The string getters return null for instances made with the Boolean constructor and an empty
     * string for keys missing from the JSON.
     */
    public String getPan() {
        return pan;
    }

    public String getPaymMethod() {
        return paymMethod;
    }

    public String getPaymCode() {
        return paymCode;
    }

    public String getPaymentTransactionId() {
        return paymentTransactionId;
    }

    public String getTransmissionDate() {
        return transmissionDate;
    }

    public String getPaymFailureDetails() {
        return paymFailureDetails;
    }

    /**
     * Decodes each flag byte as 2 to null, 0 to false and any other value to true, so a flag
     * written as true, false or null comes back unchanged.
     */
    protected Notification(Parcel in) {
        byte tmpNewSubscriptions = in.readByte();
        newSubscriptions = tmpNewSubscriptions == 2 ? null : tmpNewSubscriptions != 0;
        byte tmpSubscriptionRenew = in.readByte();
        subscriptionRenew = tmpSubscriptionRenew == 2 ? null : tmpSubscriptionRenew != 0;
        byte tmpNewsLetters = in.readByte();
        newsLetters = tmpNewsLetters == 2 ? null : tmpNewsLetters != 0;
        byte tmpMarketingFlag = in.readByte();
        marketingFlag = tmpMarketingFlag == 2 ? null : tmpMarketingFlag != 0;
        byte tmpThirdPartiesFlag = in.readByte();
        thirdPartiesFlag = tmpThirdPartiesFlag == 2 ? null : tmpThirdPartiesFlag != 0;
        byte tmpPersonalizedServicesFlag = in.readByte();
        personalizedServicesFlag = tmpPersonalizedServicesFlag == 2 ? null : tmpPersonalizedServicesFlag != 0;
        // Strings follow the six flag bytes in the same order writeToParcel uses; reordering
        // either side shifts every later read.
        pan = in.readString();
        paymMethod = in.readString();
        paymCode = in.readString();
        paymentTransactionId = in.readString();
        transmissionDate = in.readString();
        paymFailureDetails = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null flag is written as 2 so it can be told apart from false (0) and true (1); for
        // example personalizedServicesFlag == null writes 2, and the Parcel constructor restores
        // null.
        if (newSubscriptions == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (newSubscriptions ? 1 : 0));
        }
        if (subscriptionRenew == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (subscriptionRenew ? 1 : 0));
        }
        if (newsLetters == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (newsLetters ? 1 : 0));
        }
        if (marketingFlag == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (marketingFlag ? 1 : 0));
        }
        if (thirdPartiesFlag == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (thirdPartiesFlag ? 1 : 0));
        }
        if (personalizedServicesFlag == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (personalizedServicesFlag ? 1 : 0));
        }
        // The six strings go last, after all flag bytes, matching the read order in the Parcel
        // constructor.
        dest.writeString(pan);
        dest.writeString(paymMethod);
        dest.writeString(paymCode);
        dest.writeString(paymentTransactionId);
        dest.writeString(transmissionDate);
        dest.writeString(paymFailureDetails);
    }
}

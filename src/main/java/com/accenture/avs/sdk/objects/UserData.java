/*
 * Holds a user's profile values (names, contact details, address parts and preferences) plus a
 * Notification object. It can be built from a JSON object, from explicit values, or from a Parcel.
 * Values are fixed at construction, because the class offers getters but no setters. The Parcel
 * constructor and writeToParcel mirror each other field by field. birthDate is preceded by a null
 * marker, and notificationData is written as a generic value. The two non-Parcel constructors fill
 * different subsets of fields, so which getters return null depends on how the object was made.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserData implements Parcelable {
    private static final String KEY_FIRSTNAME = "firstName";
    private static final String KEY_SURNAME = "surname";
    private static final String KEY_BIRTHDATE = "birthdate";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_FAVOURITETEAM = "favouriteTeam";
    private static final String KEY_USERADDRESS = "userAddress";
    private static final String KEY_STATE = "state";
    private static final String KEY_CITY = "city";
    private static final String KEY_PINCODE = "pinCode";
    private static final String KEY_FISCALCODE = "fiscalCode";
    private static final String KEY_MOBILEPHONE = "mobilePhone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NOTIFICATIONDATA = "notificationData";
    private static final String KEY_CAP = "cap";
    private static final String KEY_PREFERREDLANGUAGE = "preferredLanguage";
    private static final String KEY_ADDRESSNUMBER = "addressNumber";
    private static final String KEY_PREFIXADDRESS = "prefixAddress";
    private static final String KEY_STATEDESCRIPTION = "stateDescription";
    private static final String KEY_COUNTRYCODE = "countryCode";
    private static final String KEY_MOBILENUMBER = "mobileNumber";
    private static final String KEY_CUSTOMERCODE = "customerCode";
    /**
     * Neither public constructor sets this field, so it is 0 unless the object came from a Parcel.
     * It is the first value in the parcel layout.
     */
    private int mData;
    private String firstName;
    private String surname;
    private Long birthDate;
    private String gender;
    private String country;
    private String favouriteTeam;
    /**
     * This field is package-private rather than private, so other classes in this package can read
     * or assign it directly.
     */
    Notification notificationData;
    private String userAddress;
    private String state;
    private String city;
    private String pinCode;
    private String fiscalCode;
    private String mobilePhone;
    private String email;
    private String cap;
    private String addressNumber;
    private String prefixAddress;
    private String stateDescription;
    private String countryCode;
    private String mobileNumber;
    private String preferredLanguage;
    private String customerCode;

    /**
     * With null input, every field stays null. Otherwise absent string keys become "", and
     * notificationData is always a new Notification, built from null when its key is missing.
     */
    public UserData(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optLong gives 0 for a missing or unreadable value, so on this path birthDate is
            // never null.
            this.birthDate = jsonObject.optLong(KEY_BIRTHDATE);
            this.notificationData = new Notification(jsonObject.optJSONObject(KEY_NOTIFICATIONDATA));
            this.pinCode = jsonObject.optString(KEY_PINCODE);
            this.addressNumber = jsonObject.optString(KEY_ADDRESSNUMBER);
            this.cap = jsonObject.optString(KEY_CAP);
            this.city = jsonObject.optString(KEY_CITY);
            this.country = jsonObject.optString(KEY_COUNTRY);
            this.countryCode = jsonObject.optString(KEY_COUNTRYCODE);
            this.email = jsonObject.optString(KEY_EMAIL);
            this.favouriteTeam = jsonObject.optString(KEY_FAVOURITETEAM);
            this.firstName = jsonObject.optString(KEY_FIRSTNAME);
            this.fiscalCode = jsonObject.optString(KEY_FISCALCODE);
            this.gender = jsonObject.optString(KEY_GENDER);
            this.mobileNumber = jsonObject.optString(KEY_MOBILENUMBER);
            this.mobilePhone = jsonObject.optString(KEY_MOBILEPHONE);
            this.prefixAddress = jsonObject.optString(KEY_PREFIXADDRESS);
            this.state = jsonObject.optString(KEY_STATE);
            this.stateDescription = jsonObject.optString(KEY_STATEDESCRIPTION);
            this.surname = jsonObject.optString(KEY_SURNAME);
            this.userAddress= jsonObject.optString(KEY_USERADDRESS);
            this.preferredLanguage = jsonObject.optString(KEY_PREFERREDLANGUAGE);
            this.customerCode = jsonObject.optString(KEY_CUSTOMERCODE);
        }
    }

    /**
     * Sets only the values passed in, so countryCode, mobileNumber, prefixAddress,
     * stateDescription and customerCode stay null. The address parameter fills userAddress, and
     * msisdn fills mobilePhone, not mobileNumber.
     */
    public UserData(String firstName, String surname, Long birthdate, String gender, String country, String favouriteTeam, String address, String state, String city, String pinCode, String fiscalCode, String msisdn, String email, Notification notificationData, String cap, String preferredLanguage, String addressNumber) {
        this.firstName = firstName;
        this.surname = surname;
        this.birthDate = birthdate;
        this.gender = gender;
        this.country = country;
        this.favouriteTeam = favouriteTeam;
        this.userAddress = address;
        this.state = state;
        this.city = city;
        this.pinCode = pinCode;
        this.fiscalCode = fiscalCode;
        this.mobilePhone = msisdn;
        this.email = email;
        this.notificationData = notificationData;
        this.cap = cap;
        this.preferredLanguage = preferredLanguage;
        this.addressNumber = addressNumber;
    }

    public Long getBirthdate() {
        return this.birthDate;
    }

    public Notification getNotificationData() {
        return this.notificationData;
    }

    public String getPinCode() {
        return this.pinCode;
    }

    public String getAddressNumber() {
        return this.addressNumber;
    }

    public String getCap() {
        return this.cap;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFavouriteTeam() {
        return this.favouriteTeam;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getFiscalCode() {
        return this.fiscalCode;
    }

    public String getGender() {
        return this.gender;
    }

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public String getPrefixAddress() {
        return this.prefixAddress;
    }

    public String getState() {
        return this.state;
    }

    public String getStateDescription() {
        return this.stateDescription;
    }

    public String getSurname() {
        return this.surname;
    }

    public String getUserAddress() {
        return this.userAddress;
    }

    public String getPreferredLanguage() {  return this.preferredLanguage; }

    public String getCustomerCode() {  return this.customerCode; }

    public enum UserType {
        ANONYMOUS,
        REGISTERED,
        SUBSCRIBER,
        EXSUBSCRIBER,
    }

    /**
     * Reads in the exact order writeToParcel writes: mData, the birthDate marker and value,
     * notificationData, then the strings from pinCode to customerCode. Reordering either side
     * shifts every later field.
     */
    protected UserData(Parcel in) {
        mData = in.readInt();
        // A 0 marker means birthDate was null and no long follows. Objects from the JSON
        // constructor always carry marker 1, since their birthDate is at least 0.
        if (in.readByte() == 0) {
            birthDate = null;
        } else {
            birthDate = in.readLong();
        }
        // readValue returns whatever writeValue stored, including null. The Notification class
        // loader lets it rebuild that object, and the cast requires it to be a Notification.
        notificationData = (Notification) in.readValue(Notification.class.getClassLoader());
        pinCode = in.readString();
        addressNumber = in.readString();
        cap = in.readString();
        city = in.readString();
        country = in.readString();
        countryCode = in.readString();
        email = in.readString();
        favouriteTeam = in.readString();
        firstName = in.readString();
        fiscalCode = in.readString();
        gender = in.readString();
        mobileNumber = in.readString();
        mobilePhone = in.readString();
        prefixAddress = in.readString();
        state = in.readString();
        stateDescription = in.readString();
        surname = in.readString();
        userAddress = in.readString();
        preferredLanguage = in.readString();
        customerCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mData);
        if (birthDate == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(birthDate);
        }
        // writeValue accepts null or a type Parcel supports, so notificationData must be one of
        // those, or this call throws.
        dest.writeValue(notificationData);
        // writeString handles null, so fields left null by the explicit constructor come back as
        // null rather than as empty strings.
        dest.writeString(pinCode);
        dest.writeString(addressNumber);
        dest.writeString(cap);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(countryCode);
        dest.writeString(email);
        dest.writeString(favouriteTeam);
        dest.writeString(firstName);
        dest.writeString(fiscalCode);
        dest.writeString(gender);
        dest.writeString(mobileNumber);
        dest.writeString(mobilePhone);
        dest.writeString(prefixAddress);
        dest.writeString(state);
        dest.writeString(stateDescription);
        dest.writeString(surname);
        dest.writeString(userAddress);
        dest.writeString(preferredLanguage);
        dest.writeString(customerCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a UserData from a Parcel; it delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}

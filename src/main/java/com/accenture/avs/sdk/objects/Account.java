package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b><u>Account class</u></b><br>
 */
public class Account implements Parcelable {

    /**
     * Tag used for the debug log entries written when JSON output or parsing fails.
     */
    private static final String TAG = Account.class.getName();

    private static final String KEY_FIRSTNAME = "firstName";
    private static final String KEY_SURNAME = "surname";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERID = "userId";
    private static final String KEY_IS_MASTER = "isMaster";
    private static final String KEY_IS_ADMIN = "isAdmin";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_MOBILENUMBER = "mobileNumber";
    private static final String KEY_PCLEVELEPG = "pcLevelEpg";
    private static final String KEY_PCLEVELVOD = "pcLevelVod";
    private static final String KEY_USERSTATUS = "userStatus";
    private static final String KEY_PURCHASEENABLED = "purchaseEnabled";

    private String firstName;
    private String surname;
    protected String username;
    protected String userId;
    protected String email;
    private String mobileNumber;
    
    protected String password;
    
    protected String pcLevelEpg;
    protected String pcLevelVod;
    
    protected String userStatus;
    /**
     * Nullable flags. In a parcel, null is written as byte 2, false as 0 and true as 1.
     */
    private Boolean isMaster;
    protected Boolean isAdmin;
    protected Boolean purchaseEnabled;
    private JSONObject json;
    
    /**
     * Construct an empty account object
     */
    public Account() {
    }
    
    /**
     * Construct an account object with all of its attributes
     * 
     * @param firstName The first name
     * @param surname The last name
     * @param username The username of the account
     * @param userId The unique identifier of the account
     * @param mobileNumber The mobile number
     * @param pcLevelVod The pc level for vod
     * @param pcLevelEpg The pc level for epg
     * @param email The email
     * @param password The account's password
     * @param userStatus The user status
     * @param isMaster Whether the account is master
     * @param isAdmin Whether the account is admin
     * @param purchaseEnabled Whether the account is purchase enabled
     */
    public Account(String firstName, String surname, String username, String userId, String mobileNumber, String pcLevelVod, String pcLevelEpg, String email, String password, String userStatus, Boolean isMaster, Boolean isAdmin , Boolean purchaseEnabled) {
        this.firstName= firstName;
        this.surname=surname;
        this.username= username;
        this.userId=userId;
        this.password = password;
        this.mobileNumber = mobileNumber;
        this.isMaster = isMaster;
        this.isAdmin = isAdmin;
        this.email= email;
        this.pcLevelEpg = pcLevelEpg;
        this.pcLevelVod = pcLevelVod;
        this.userStatus = userStatus;
        this.purchaseEnabled = purchaseEnabled;

    }

    /**
     * Construct an account object from a JSONObject
     * 
     * @param json JSON representation of the account
     */
    public Account(JSONObject json) {
        // The raw JSON is kept for toString and for parceling. A null json leaves every field
        // null.
        this.json = json;
        if (json != null) {
            // optString returns "" for a missing key, so an account built from JSON has empty
            // strings where the other constructors would have null.
            firstName = this.json.optString(KEY_FIRSTNAME);
            surname = this.json.optString(KEY_SURNAME);
            username = this.json.optString(KEY_USERNAME);
            userId = this.json.optString(KEY_USERID);
            email= this.json.optString(KEY_EMAIL);
            mobileNumber = this.json.optString(KEY_MOBILENUMBER);
            password = this.json.optString(KEY_PASSWORD);
            pcLevelEpg = this.json.optString(KEY_PCLEVELEPG);
            pcLevelVod = this.json.optString(KEY_PCLEVELVOD);
            userStatus = this.json.optString(KEY_USERSTATUS);
            // optBoolean returns false for a missing or non-boolean value, so these flags are
            // never null on this path.
            isMaster = this.json.optBoolean(KEY_IS_MASTER);
            isAdmin = this.json.optBoolean(KEY_IS_ADMIN);
            purchaseEnabled = this.json.optBoolean(KEY_PURCHASEENABLED);
        }
    }

    /**
     * Gets the account first name
     * 
     * @return The account first name
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Gets the last name of the account
     * 
     * @return The last name of the account
     */
    public String getSurname() {
        return surname;
    }

    /**
     * Gets the full username of the account
     * 
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Gets the account unique identifier
     * 
     * @return The account id
     */
    public String getUserId() {
        return userId;
    }
    
    /**
     * Gets the account's email
     * 
     * @return The account's email
     */
    public String getEmail(){
    	return email;
    }
    
   
    /**
     * Gets the account's mobile number
     * 
     * @return The account's mobile number
     */
    public String getMobileNumber(){
    	return mobileNumber;
    }
    
   
    /**
     * it is true if the account is master.
     * 
     * @return true if the account is master, otherwise false
     */
    public Boolean isMaster(){
    	return isMaster;
    }
    
    /**
     * it is true if the account is admin.
     * 
     * @return true if the account is admin, otherwise false
     */
    public Boolean isAdmin(){
    	return isAdmin;
    }
    /**
     * it is true if the account is purchase enabled
     * 
     * @return true if the account is purchase enabled, otherwise false
     */
    public Boolean isPurchaseEnabled(){
    	return purchaseEnabled;
    }
    
    /**
     * Gets the password of the account
     * 
     * @return The account's password
     */
    public String getPassword(){
    	return password;
    }
       
    /**
     * Gets the account's pc level for epg
     * 
     * @return The account's pc level for epg
     */
    public String getPcLevelEpg(){
    	return pcLevelEpg;
    }
    
    /** Gets the account's pc level for vod
     * 
     * @return The account's pc level for vod
     */
    public String getPcLevelVod(){
    	return pcLevelVod;
    }
    
    /** Gets the user status
     * 
     * @return The user status
     */
    public String getUserStatus(){
    	return userStatus;
    }
    
	@Override
	public String toString() {
        // Only accounts built from JSON have text here. Accounts made by the other constructors
        // print "" even when their fields are set.
        if (json == null ) return "";

        try {
            // Pretty-printed with an indent of 3 spaces per level.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception has occurred!", e);
            // If indenting fails, the compact single-line form is returned instead.
            return json.toString();
        }
	}
	
    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to rebuild Account instances from a Parcel.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * Parcelable implementations 
     */
    protected Account(Parcel in) {
        // Reads must follow exactly the order used in writeToParcel. Any change to one side must
        // be made on the other.
        firstName = in.readString();
        surname = in.readString();
        username = in.readString();
        userId = in.readString();
        email = in.readString();
        mobileNumber = in.readString();
        password = in.readString();      
        pcLevelEpg = in.readString();
        pcLevelVod = in.readString();
        userStatus = in.readString();  
        // Tri-state byte: 2 becomes null, 0 becomes false, and any other value becomes true.
        byte tmpIsMaster = in.readByte();
        isMaster = tmpIsMaster == 2 ? null : tmpIsMaster != 0;
        byte tmpIsAdmin = in.readByte();
        isAdmin = tmpIsAdmin == 2 ? null : tmpIsAdmin != 0;   
        byte tmpPurchaseEnabled = in.readByte();
        purchaseEnabled = tmpPurchaseEnabled == 2 ? null : tmpPurchaseEnabled != 0;   

        try {
            // A presence byte comes first, and the JSON string follows only when it is non-zero.
            // If parsing fails, json stays null while the fields already read are kept.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of Account(Parcel): ten strings, three flag bytes, then
        // the optional JSON.
        dest.writeString(firstName);
        dest.writeString(surname);
        dest.writeString(username);
        dest.writeString(userId);
        dest.writeString(email);
        dest.writeString(mobileNumber);
        dest.writeString(password);
        dest.writeString(pcLevelEpg);
        dest.writeString(pcLevelVod);
        dest.writeString(userStatus);

        // 2 marks an unset flag so that null survives the round trip rather than turning into
        // false.
        if (isMaster == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isMaster ? 1 : 0));
        }

        if (isAdmin == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isAdmin ? 1 : 0));
        }
        
        if (purchaseEnabled == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (purchaseEnabled ? 1 : 0));
        }


        // The string is written only when the presence byte is 1. A reader must check that byte
        // before reading the string.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
    }
}

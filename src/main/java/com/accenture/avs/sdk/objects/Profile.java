/*
 * Holds a user's account profile parsed from a JSON response and lets it move between Android
 * components as a Parcelable. The JSON constructor copies each known key into a typed field,
 * builds the nested lists and objects, keeps the source JSONObject for later lookups and flattens
 * every key into a string map. Callers read through the getters, getValueFromJson and
 * getProfileMap, and setLogLevel is the only mutator. writeToParcel and the Parcel constructor
 * share one byte layout, so both must handle fields in the same order. Two further constructors
 * fill only selected fields and leave the JSON and the map null.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable so a parsed profile can travel in Intents or Bundles; CREATOR and the Parcel
 * constructor rebuild it from the bytes writeToParcel emits.
 */
public class Profile implements Parcelable{

    /**
     * JSON keys read by the JSON constructor; lookups are case-sensitive, so each string must
     * match the server's spelling exactly, e.g. userPCLevelEpg with capital PC next to
     * userPcLevelVod.
     */
    private static final String KEY_ACCOUNTDEVICEID = "accountDeviceId";
    private static final String KEY_ACCOUNTDEVICETYPE = "accountDeviceIdType";
    private static final String KEY_ACCOUNTUSERNAME = "accountUsername";
    private static final String KEY_ADVTAGS = "advTags";
    private static final String KEY_CARDNUMBER = "cardNumber";
    private static final String KEY_CATEGORYNAME = "categoryName";
    private static final String KEY_CLUSTERLIST = "clusterList";
    private static final String KEY_CONTENTNUMBER = "contentNumber";
    private static final String KEY_CRMACCOUNTPURCHASEBLOCKINGTHRESHOLDVALUE = "crmAccountPurchaseBlockingThresholdValue";
    private static final String KEY_CRMACCOUNTSTATUS = "crmAccountStatus";
    private static final String KEY_CRMACCOUNTTYPE = "crmAccountType";
    private static final String KEY_CUSTOMERCODE = "customerCode";
    private static final String KEY_CUSTOM_ATTRIBUTES = "customAttributes";
    private static final String KEY_EXT_OBJECT = "extObject";
    private static final String KEY_FILTER_VALUE = "filterValue";
    private static final String KEY_FLAGPAYPAL = "flagPayPal";
    private static final String KEY_GLOBALADVTAGS = "globalAdvTags";
    private static final String KEY_ISADMIN = "isAdmin";
    private static final String KEY_ISFIRSTLOGIN = "isFirstLogin";
    private static final String KEY_ISMASTERACCOUNT = "isMasterAccount";
    private static final String KEY_LOGLEVEL = "loglevel";
    private static final String KEY_MOBILE_PHONE= "mobilePhone";
    private static final String KEY_NEWPARENTALCONTROLPIN = "newParentalControlPin";
    private static final String KEY_NEWPURCHASEPIN = "newPurchasePin";
    private static final String KEY_NEWSUSBSCRIPTIONS = "newSubscriptions";
    private static final String KEY_PACKAGELIST = "packageList";
    private static final String KEY_PARENTALCONTROLPIN = "parentalControlPin";
    private static final String KEY_PAYMENTLIST = "paymentList";
    private static final String KEY_PAYMENTMETHOD = "paymentMethod";
    private static final String KEY_PAYMENTSTATUS = "paymentStatus";
    private static final String KEY_PAYMENTTYPEID = "paymentTypeId";
    private static final String KEY_PCFLAG = "pcFlag";
    private static final String KEY_PINCODE = "pinCode";
    private static final String KEY_PURCHASEENABLED = "purchaseEnabled";
    private static final String KEY_PURCHASEPIN = "purchasePin";
    private static final String KEY_QUALITYSETTING = "qualitySetting";
    private static final String KEY_REGION_ID = "regionId";
    /**
     * The key string is rememberPurchasedPin, with a d, and it feeds the rememberPurchasePin
     * field.
     */
    private static final String KEY_REMEMBERPURCHASEPIN = "rememberPurchasedPin";
    private static final String KEY_SMARTCARDNUMBER = "smartCardNumber";
    private static final String KEY_STATUSDESCRIPTION = "statusDescription";
    private static final String KEY_STOREDPARENTALCONTROLPIN = "storedParentalControlPin";
    private static final String KEY_STOREDPURCHASEPIN = "storedPurchasePin";
    private static final String KEY_STREAMINGENABLED = "streamingEnabled";
    private static final String KEY_USERID = "userId";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERPARENTALCONTROL = "userParentalControl";
    private static final String KEY_USERPCEXTENDEDRATINGS = "userPcExtendedRatings";
    private static final String KEY_USERPCLEVELEPG = "userPCLevelEpg";
    private static final String KEY_USERPCLEVELVOD = "userPcLevelVod";
    private static final String KEY_USERPROFILEDATA = "userProfileData";
    private static final String KEY_USERREMEMBERPINFLAG = "userRememberPinFlag";
    private static final String KEY_ZIPCODE = "zipCode";
    /**
     * Used only to log JSONExceptions at debug level.
     */
    private static final String TAG = Profile.class.getName();

    /**
     * Compared case-insensitively with username by isGuestUser.
     */
    private static final String GUEST_USER = "GUEST";
    /**
     * Starts as an empty string; the JSON constructor replaces it and uses "0" when mobilePhone is
     * absent, while the other two constructors leave it empty.
     */
    private String mobilePhone = "";
    private UserData userData;
    private ExtObject extObject;
    private AddressMain addressMain;
    private AddressBilling addressBilling;

    private String pcFlag;
    private String userPcLevelEpg;
    private String userPcLevelVod;
    private String userPcExtendedRatings;
    private Boolean userParentalControl;
    private Boolean userRememberPinFlag;
    private List<Cluster> clusterList;
    private List<Package> packageList;
    private List<PaymentType> paymentList;
    private String paymentMethod;
    private String customerCode;
    private String contentNumber;
    private String zipCode;
    private String categoryName;
    private List<CustomAttribute> customAttributes;
    private String newPurchasePin;
    private String purchasePin;
    private String newParentalControlPin;
    private String parentalControlPin;
    private String qualitySetting;
    private String accountDeviceId;
    private String accountDeviceIdType;
    private String accountUsername;
    private String pinCode;
    private Integer paymentTypeId;
    private String paymentStatus;
    private Integer regionId;
    private Integer cardNumber;
    private String newSubscriptions;
    private Boolean flagPayPal;
    private String crmAccountType;
    private String crmAccountStatus;
    private Integer crmAccountPurchaseBlockingThresholdValue;
    private Boolean streamingEnabled;
    private String username;
    private String smartCardNumber;
    private String logLevel;
    private String statusDescription;
    private Integer userId;
    /**
     * Primitive, so it is 0 when the key is absent or the profile came from the other
     * constructors.
     */
    private int filterValue;
    private String advTags;
    private String globalAdvTags;
    private Boolean isFirstLogin;
    private Boolean isAdmin;
    private Boolean isMaster;
    private Boolean purchaseEnabled;
    /**
     * Primitive, unlike the other flags, so it has no null state: it defaults to false and is
     * parceled as one 0/1 byte without the 0x02 null marker.
     */
    private boolean rememberPurchasePin;
    private Boolean storedPurchasePin;
    private Boolean storedParentalControlPin;

    /**
     * Source object from the JSON constructor, used by getValueFromJson and toString and parceled
     * as text; null for the other two constructors.
     */
    private JSONObject json;
    /**
     * Flat key-to-string copy built by saveProfileToMap; null unless the JSON or Parcel
     * constructor filled it.
     */
    private Map<String, String> profileMap;

    /**
     * Builds a profile from settings values only; every field not passed here, including json and
     * profileMap, stays null, so getProfileMap returns null and getUserId falls back to 0.
     */
    public Profile(String pcFlag, String userPcLevelVod, String userPcLevelEpg, String newParentalControlPin, String parentalControlPin, String newPurchasePin, String purchasePin, Integer paymentTypeId, Boolean rememberPurchasePin, UserData userData, AddressMain addressMain, AddressBilling addressBilling, List<CustomAttribute> customAttributes) {
        super();
        this.newParentalControlPin = newParentalControlPin;
        this.newPurchasePin = newPurchasePin;
        this.parentalControlPin = parentalControlPin;
        this.paymentTypeId = paymentTypeId;
        this.pcFlag = pcFlag;
        this.userPcLevelEpg = userPcLevelEpg;
        this.userPcLevelVod = userPcLevelVod;
        this.purchasePin = purchasePin;
        this.rememberPurchasePin = rememberPurchasePin;
        this.userData = userData;
        this.addressMain = addressMain;
        this.addressBilling = addressBilling;
        this.customAttributes = customAttributes;
    }

    /**
     * Minimal profile carrying only a payment method and ext object; all other reference fields
     * are null.
     */
    public Profile(String paymentMethod, ExtObject extObject) {
        this.paymentMethod = paymentMethod;
        this.extObject = extObject;
    }

    /**
     * Parses a profile response. profileMap is created before the null check, so it is non-null
     * even for a null argument, in which case every other field keeps its default.
     */
    public Profile(JSONObject profileObj){
        // Keeps a reference to the caller's object; later changes made to it through that
        // reference show up in getValueFromJson and toString.
        this.json = profileObj;
        profileMap = new HashMap<String, String>();
        if(profileObj != null){
            // The map is filled first from the same object, so it covers every key, including ones
            // with no typed field.
            saveProfileToMap(profileObj);
            // optString yields an empty string, not null, for a missing key, so these string
            // fields are non-null after parsing.
            this.accountDeviceId = profileObj.optString(KEY_ACCOUNTDEVICEID);
            this.accountDeviceIdType = profileObj.optString(KEY_ACCOUNTDEVICETYPE);
            this.accountUsername = profileObj.optString(KEY_ACCOUNTUSERNAME);
            this.categoryName = profileObj.optString(KEY_CATEGORYNAME);
            this.contentNumber = profileObj.optString(KEY_CONTENTNUMBER);
            this.crmAccountStatus = profileObj.optString(KEY_CRMACCOUNTSTATUS);
            this.crmAccountType = profileObj.optString(KEY_CRMACCOUNTTYPE);
            this.customerCode = profileObj.optString(KEY_CUSTOMERCODE);
            this.logLevel = profileObj.optString(KEY_LOGLEVEL);
            this.newParentalControlPin = profileObj.optString(KEY_NEWPARENTALCONTROLPIN);
            this.newPurchasePin = profileObj.optString(KEY_NEWPURCHASEPIN);
            this.newSubscriptions = profileObj.optString(KEY_NEWSUSBSCRIPTIONS);
            this.parentalControlPin = profileObj.optString(KEY_PARENTALCONTROLPIN);
            this.paymentMethod = profileObj.optString(KEY_PAYMENTMETHOD);
            this.paymentStatus = profileObj.optString(KEY_PAYMENTSTATUS);
            this.pcFlag = profileObj.optString(KEY_PCFLAG);
            this.pinCode = profileObj.optString(KEY_PINCODE);
            this.purchasePin = profileObj.optString(KEY_PURCHASEPIN);
            this.qualitySetting = profileObj.optString(KEY_QUALITYSETTING);
            this.smartCardNumber = profileObj.optString(KEY_SMARTCARDNUMBER);
            this.statusDescription = profileObj.optString(KEY_STATUSDESCRIPTION);
            this.userPcExtendedRatings = profileObj.optString(KEY_USERPCEXTENDEDRATINGS);
            this.userPcLevelEpg = profileObj.optString(KEY_USERPCLEVELEPG);
            this.userPcLevelVod = profileObj.optString(KEY_USERPCLEVELVOD);
            this.username = profileObj.optString(KEY_USERNAME);
            this.advTags = profileObj.optString(KEY_ADVTAGS);
            this.globalAdvTags = profileObj.optString(KEY_GLOBALADVTAGS);
            // Y/N style flags go through JSONUtils.convertYN, whereas purchaseEnabled below uses
            // optBoolean, which yields false when the key is missing.
            this.flagPayPal = JSONUtils.convertYN(profileObj.optString(KEY_FLAGPAYPAL));
            // optJSONObject returns null when the key is absent or not an object, and that null is
            // passed to the nested constructor as is; extObject below is built the same way.
            this.userData = new UserData(profileObj.optJSONObject(KEY_USERPROFILEDATA));
            this.isAdmin = JSONUtils.convertYN(profileObj.optString(KEY_ISADMIN));
            this.isFirstLogin = JSONUtils.convertYN(profileObj.optString(KEY_ISFIRSTLOGIN));
            this.isMaster = JSONUtils.convertYN(profileObj.optString(KEY_ISMASTERACCOUNT));
            this.purchaseEnabled = profileObj.optBoolean(KEY_PURCHASEENABLED);
            this.rememberPurchasePin = JSONUtils.convertYN(profileObj.optString(KEY_REMEMBERPURCHASEPIN));
            this.storedParentalControlPin = JSONUtils.convertYN(profileObj.optString(KEY_STOREDPARENTALCONTROLPIN));
            this.storedPurchasePin = JSONUtils.convertYN(profileObj.optString(KEY_STOREDPURCHASEPIN));
            this.streamingEnabled = JSONUtils.convertYN(profileObj.optString(KEY_STREAMINGENABLED));
            this.userParentalControl = JSONUtils.convertYN(profileObj.optString(KEY_USERPARENTALCONTROL));
            this.userRememberPinFlag = JSONUtils.convertYN(profileObj.optString(KEY_USERREMEMBERPINFLAG));
            // optInt returns 0 for a missing or non-numeric value and coerces a numeric string
            // such as "42" to 42, so these Integer fields are never null on this path.
            this.regionId = profileObj.optInt(KEY_REGION_ID);
            this.cardNumber = profileObj.optInt(KEY_CARDNUMBER);
            this.crmAccountPurchaseBlockingThresholdValue = profileObj.optInt(KEY_CRMACCOUNTPURCHASEBLOCKINGTHRESHOLDVALUE);
            this.paymentTypeId = profileObj.optInt(KEY_PAYMENTTYPEID);
            this.userId = profileObj.optInt(KEY_USERID);
            this.zipCode = profileObj.optString(KEY_ZIPCODE);
            // Each helper returns an empty list rather than null when the array is missing, so
            // these lists are non-null after parsing.
            this.clusterList = processClusterList(profileObj.optJSONArray(KEY_CLUSTERLIST));
            this.packageList = processPackageList(profileObj.optJSONArray(KEY_PACKAGELIST));
            this.paymentList = processPaymentList(profileObj.optJSONArray(KEY_PAYMENTLIST));
            this.customAttributes = processCustomAttributes(profileObj.optJSONArray(KEY_CUSTOM_ATTRIBUTES));
            this.extObject = new ExtObject(profileObj.optJSONObject(KEY_EXT_OBJECT));
            // Both address objects read from the top-level profile object itself, not from a
            // nested key.
            this.addressMain = new AddressMain(profileObj);
            this.addressBilling = new AddressBilling(profileObj);
            // Falls back to "0" rather than the empty string other keys get.
            this.mobilePhone = profileObj.optString(KEY_MOBILE_PHONE, "0");
            this.filterValue = profileObj.optInt(KEY_FILTER_VALUE);
        }
    }

    /**
     * Wraps each array element in a Cluster, keeping array order; an element that is not an object
     * reaches the Cluster constructor as null via optJSONObject, and a null array gives an empty
     * list.
     */
    private static List<Cluster> processClusterList(JSONArray jsonarr){
        List<Cluster> clusterList = new ArrayList<Cluster>();
        if(jsonarr != null){
            for (Integer i = 0; i < jsonarr.length(); i++) {
                clusterList.add(new Cluster(jsonarr.optJSONObject(i)));
            }
        }
        return clusterList;
    }

    /**
     * Same pattern as processClusterList for Package elements: one entry per element in order,
     * empty list for a null array.
     */
    private static List<Package> processPackageList(JSONArray jsonarr){
        List<Package> packageList = new ArrayList<Package>();
        if(jsonarr != null){
            for (Integer i = 0; i < jsonarr.length(); i++) {
                packageList.add(new Package(jsonarr.optJSONObject(i)));
            }
        }
        return packageList;
    }

    /**
     * Same pattern for payment types: one PaymentType per element in order, empty list for a null
     * array.
     */
    private static List<PaymentType> processPaymentList(JSONArray jsonarr){
        List<PaymentType> paymentTypeList = new ArrayList<PaymentType>();
        if(jsonarr != null){
            for (Integer i = 0; i < jsonarr.length(); i++) {
                paymentTypeList.add(new PaymentType(jsonarr.optJSONObject(i)));
            }
        }
        return paymentTypeList;
    }

    /**
     * Same pattern for custom attributes: one CustomAttribute per element in order, empty list for
     * a null array.
     */
    private static List<CustomAttribute> processCustomAttributes(JSONArray jsonarr){
        List<CustomAttribute> customAttrList = new ArrayList<CustomAttribute>();
        if(jsonarr != null){
            for (Integer i = 0; i < jsonarr.length(); i++) {
                customAttrList.add(new CustomAttribute(jsonarr.optJSONObject(i)));
            }
        }
        return customAttrList;
    }

    /**
     * Like the other string getters, returns "" for a key missing from the parsed JSON and null
     * for profiles from the other constructors.
     */
    public String getAccountDeviceId() {
        return accountDeviceId;
    }


    public String getAccountDeviceIdType() {
        return accountDeviceIdType;
    }


    public String getAccountUsername() {
        return accountUsername;
    }


    public String getCategoryName() {
        return categoryName;
    }


    public String getContentNumber() {
        return contentNumber;
    }


    public String getCrmAccountStatus() {
        return crmAccountStatus;
    }


    public String getCrmAccountType() {
        return crmAccountType;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getNewParentalControlPin() {
        return newParentalControlPin;
    }


    public String getNewPurchasePin() {
        return newPurchasePin;
    }


    public String getNewSubscriptions() {
        return newSubscriptions;
    }


    public String getParentalControlPin() {
        return parentalControlPin;
    }


    public String getPaymentMethod() {
        return paymentMethod;
    }


    public String getPaymentStatus() {
        return paymentStatus;
    }


    public String getPcFlag() {
        return pcFlag;
    }


    public String getPinCode() {
        return pinCode;
    }


    public String getPurchasePin() {
        return purchasePin;
    }


    public String getQualitySetting() {
        return qualitySetting;
    }


    public String getSmartCardNumber() {
        return smartCardNumber;
    }


    public String getStatusDescription() {
        return statusDescription;
    }


    public String getUserPcExtendedRatings() {
        return userPcExtendedRatings;
    }


    /**
     * Backed by the userPCLevelEpg key, whose capital PC differs from the userPcLevelVod key.
     */
    public String getUserPCLevelEpg() {
        return userPcLevelEpg;
    }


    public String getUserPcLevelVod() {
        return userPcLevelVod;
    }


    public String getUsername() {
        return username;
    }


    public String getAdvTags() {
        return advTags;
    }


    public String getGlobalAdvTags() {
        return globalAdvTags;
    }


    public Boolean isFlagPayPal() {
        return flagPayPal;
    }


    /**
     * Like the other Boolean flags, null when the profile came from the first two constructors or
     * was unparceled with a 0x02 marker.
     */
    public Boolean isAdmin() {
        return isAdmin;
    }


    public Boolean isFirstLogin() {
        return isFirstLogin;
    }


    public Boolean isMasterAccount() {
        return isMaster;
    }


    /**
     * False rather than null when parsed from JSON without the key, because optBoolean is used.
     */
    public Boolean isPurchaseEnabled() {
        return purchaseEnabled;
    }


    /**
     * Autoboxes the primitive field, so this never returns null.
     */
    public Boolean isRememberPurchasedPin() {
        return rememberPurchasePin;
    }


    public Boolean isStoredParentalControlPin() {
        return storedParentalControlPin;
    }


    public Boolean isStoredPurchasePin() {
        return storedPurchasePin;
    }


    public Boolean isStreamingEnabled() {
        return streamingEnabled;
    }


    public Boolean isUserParentalControl() {
        return userParentalControl;
    }


    public Boolean isUserRememberPinFlag() {
        return userRememberPinFlag;
    }


    /**
     * 0 rather than null after JSON parsing without the key, since optInt supplies 0; null comes
     * only from the other constructors or a Parcel.
     */
    public Integer getRegionId() {
        return regionId;
    }


    public Integer getCardNumber() {
        return cardNumber;
    }


    public Integer getCrmAccountPurchaseBlockingThresholdValue() {
        return crmAccountPurchaseBlockingThresholdValue;
    }


    public Integer getPaymentTypeId() {
        return paymentTypeId;
    }


    /**
     * Maps a null userId, possible after the first two constructors or a Parcel that carried none,
     * to 0.
     */
    public Integer getUserId() {
        return userId != null ? userId : 0;
    }


    public String getZipCode() {
        return zipCode;
    }


    /**
     * Returns the stored list itself, as the other list getters do, so a caller that modifies it
     * changes this profile.
     */
    public List<Cluster> getClusterList() {
        return clusterList;
    }


    public List<Package> getPackageList() {
        return packageList;
    }


    public List<PaymentType> getPaymentList() {
        return paymentList;
    }


    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }


    public UserData getUserProfileData() {
        return userData;
    }


    public ExtObject getExtObject() {
        return extObject;
    }

    public AddressMain getAddressMain() {
        return addressMain;
    }

    public AddressBilling getAddressBilling() {
        return addressBilling;
    }

    /**
     * Changes only the field; json and profileMap keep the parsed value, so
     * getValueFromJson("loglevel") and getProfileMap still report the old level.
     */
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public int getFilterValue() {
        return filterValue;
    }

    /**
     * Looks the key up in the nested userProfileData object first and falls back to the top level
     * when that object is missing or its value is empty. Example: with userProfileData
     * {zipCode:""} and top-level zipCode "12345", the nested lookup gives "", TextUtils.isEmpty is
     * true, and "12345" is returned. A key found nowhere yields "" from optString. Relies on json,
     * which only the JSON and Parcel constructors set.
     */
    public String getValueFromJson(String key) {
        String value;

        JSONObject userData = json.optJSONObject("userProfileData");
        if (userData != null) {
            value = userData.optString(key);
            if (TextUtils.isEmpty(value)) {
                value = json.optString(key);
            }
        } else {
            value = json.optString(key);
        }
        return value;
    }

    /**
     * Returns the source JSON pretty-printed with an indent of 3 spaces, "" when there is no JSON,
     * and the compact form if indenting throws; changes made through setLogLevel are not
     * reflected.
     */
    @Override
    public String toString() {
        String profileJson = "";
        if(json == null){
            return profileJson;
        } else {
            try {
                profileJson =  json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
                profileJson =  json.toString();
            }
        }
        return profileJson;
    }

    /**
     * Flattens the profile into string pairs: each top-level key maps to its value as text, and
     * the entries of userProfileData are also lifted to the top level. A nested key equal to a
     * top-level key shares one map slot, so whichever put runs last wins. A JSONException is
     * logged, only the current key is skipped, and the loop carries on.
     */
    private void saveProfileToMap(JSONObject profileObj) {
        Iterator<String> profileKeys = profileObj.keys();
        while(profileKeys.hasNext()) {
            String key = (String)profileKeys.next();
            try {
                // Matched ignoring case, but optJSONObject below uses the exact key, so a
                // differently cased key gets no nested expansion and is stored only as its own
                // text.
                if(key.equalsIgnoreCase(KEY_USERPROFILEDATA)) {
                    JSONObject userProfileJson = profileObj.optJSONObject(KEY_USERPROFILEDATA);
                    if (userProfileJson != null) {
                        Iterator<String> userProfileKeys = userProfileJson.keys();
                        while(userProfileKeys.hasNext()) {
                            String keyValue = (String)userProfileKeys.next();
                            profileMap.put(keyValue, userProfileJson.getString(keyValue));
                        }
                    }
                }
                // Runs for userProfileData too, so that key also holds the whole nested object as
                // text.
                profileMap.put(key, profileObj.getString(key));
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e );
            }
        }
    }

    /**
     * Null for profiles built by the first two constructors; returned without copying.
     */
    public Map<String, String> getProfileMap() {
        return profileMap;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
     * mirrored on the other, or every later field is read from the wrong position.
     */
    protected Profile(Parcel in) {
        userData = (UserData) in.readValue(UserData.class.getClassLoader());
        extObject = (ExtObject) in.readValue(ExtObject.class.getClassLoader());
        addressMain = (AddressMain) in.readValue(AddressMain.class.getClassLoader());
        addressBilling = (AddressBilling) in.readValue(AddressBilling.class.getClassLoader());
        // A presence byte of 0x01 means a list follows; any other value restores null, matching
        // the 0x00 written for a null list.
        if (in.readByte() == 0x01) {
            clusterList = new ArrayList<>();
            in.readList(clusterList, Cluster.class.getClassLoader());
        } else {
            clusterList = null;
        }
        if (in.readByte() == 0x01) {
            packageList = new ArrayList<>();
            in.readList(packageList, Package.class.getClassLoader());
        } else {
            packageList = null;
        }
        if (in.readByte() == 0x01) {
            paymentList = new ArrayList<>();
            in.readList(paymentList, PaymentType.class.getClassLoader());
        } else {
            paymentList = null;
        }
        if (in.readByte() == 0x01) {
            customAttributes = new ArrayList<>();
            in.readList(customAttributes, CustomAttribute.class.getClassLoader());
        } else {
            customAttributes = null;
        }
        // writeString and readString carry null through themselves, so the string fields need no
        // marker byte.
        accountDeviceId = in.readString();
        accountDeviceIdType = in.readString();
        accountUsername = in.readString();
        categoryName = in.readString();
        contentNumber = in.readString();
        crmAccountStatus = in.readString();
        crmAccountType = in.readString();
        customerCode = in.readString();
        logLevel = in.readString();
        newParentalControlPin = in.readString();
        newPurchasePin = in.readString();
        newSubscriptions = in.readString();
        parentalControlPin = in.readString();
        paymentMethod = in.readString();
        paymentStatus = in.readString();
        pcFlag = in.readString();
        pinCode = in.readString();
        purchasePin = in.readString();
        qualitySetting = in.readString();
        smartCardNumber = in.readString();
        statusDescription = in.readString();
        userPcExtendedRatings = in.readString();
        userPcLevelEpg = in.readString();
        userPcLevelVod = in.readString();
        username = in.readString();
        advTags = in.readString();
        globalAdvTags = in.readString();
        // Three-state flag bytes: 0x02 restores null, 0x00 false, and any other value true, so the
        // 0x01 written for true comes back as TRUE.
        byte flagPayPalVal = in.readByte();
        flagPayPal = flagPayPalVal == 0x02 ? null : flagPayPalVal != 0x00;
        byte isAdminVal = in.readByte();
        isAdmin = isAdminVal == 0x02 ? null : isAdminVal != 0x00;
        byte isFirstLoginVal = in.readByte();
        isFirstLogin = isFirstLoginVal == 0x02 ? null : isFirstLoginVal != 0x00;
        byte isMasterVal = in.readByte();
        isMaster = isMasterVal == 0x02 ? null : isMasterVal != 0x00;
        byte purchaseEnabledVal = in.readByte();
        purchaseEnabled = purchaseEnabledVal == 0x02 ? null : purchaseEnabledVal != 0x00;
        // No null check here, matching the plain 0/1 byte written for the primitive field.
        rememberPurchasePin = in.readByte() != 0x00;
        byte storedParentalControlPinVal = in.readByte();
        storedParentalControlPin = storedParentalControlPinVal == 0x02 ? null : storedParentalControlPinVal != 0x00;
        byte storedPurchasePinVal = in.readByte();
        storedPurchasePin = storedPurchasePinVal == 0x02 ? null : storedPurchasePinVal != 0x00;
        byte streamingEnabledVal = in.readByte();
        streamingEnabled = streamingEnabledVal == 0x02 ? null : streamingEnabledVal != 0x00;
        byte userParentalControlVal = in.readByte();
        userParentalControl = userParentalControlVal == 0x02 ? null : userParentalControlVal != 0x00;
        byte userRememberPinFlagVal = in.readByte();
        userRememberPinFlag = userRememberPinFlagVal == 0x02 ? null : userRememberPinFlagVal != 0x00;
        // Integer fields carry a presence byte: 0x00 means null and no int follows, otherwise the
        // next int is the value.
        if (in.readByte() == 0x00) {
            regionId = null;
        } else {
            regionId = in.readInt();
        }
        if (in.readByte() == 0x00) {
            cardNumber = null;
        } else {
            cardNumber = in.readInt();
        }
        if (in.readByte() == 0x00) {
            crmAccountPurchaseBlockingThresholdValue = null;
        } else {
            crmAccountPurchaseBlockingThresholdValue = in.readInt();
        }
        if (in.readByte() == 0x00) {
            paymentTypeId = null;
        } else {
            paymentTypeId = in.readInt();
        }
        if (in.readByte() == 0x00) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        // filterValue is primitive, so it is read directly without a presence byte.
        zipCode = in.readString();
        filterValue = in.readInt();
        // json travels as compact text and is reparsed; if parsing fails the exception is logged,
        // json stays null, and reading continues with mobilePhone because the string was already
        // consumed.
        try {
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
        mobilePhone = in.readString();
        // Unchecked cast of the value written by writeValue; a null map written there comes back
        // null.
        profileMap = (Map<String, String>) in.readValue(Map.class.getClassLoader());
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Writes nested objects with writeValue, then each nullable group with a marker byte so null
     * survives the round trip. For example, isAdmin null writes 0x02 and TRUE writes 0x01, while
     * userId 7 writes 0x01 then 7 and a null userId writes just 0x00.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue throws at runtime unless each value is a type Parcel can marshal, such as a
        // Parcelable.
        dest.writeValue(userData);
        dest.writeValue(extObject);
        dest.writeValue(addressMain);
        dest.writeValue(addressBilling);
        // Presence byte 0x00 for a null list, or 0x01 followed by the list, read back by the
        // matching checks in the Parcel constructor.
        if (clusterList == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(clusterList);
        }
        if (packageList == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(packageList);
        }
        if (paymentList == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(paymentList);
        }
        if (customAttributes == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(customAttributes);
        }
        dest.writeString(accountDeviceId);
        dest.writeString(accountDeviceIdType);
        dest.writeString(accountUsername);
        dest.writeString(categoryName);
        dest.writeString(contentNumber);
        dest.writeString(crmAccountStatus);
        dest.writeString(crmAccountType);
        dest.writeString(customerCode);
        dest.writeString(logLevel);
        dest.writeString(newParentalControlPin);
        dest.writeString(newPurchasePin);
        dest.writeString(newSubscriptions);
        dest.writeString(parentalControlPin);
        dest.writeString(paymentMethod);
        dest.writeString(paymentStatus);
        dest.writeString(pcFlag);
        dest.writeString(pinCode);
        dest.writeString(purchasePin);
        dest.writeString(qualitySetting);
        dest.writeString(smartCardNumber);
        dest.writeString(statusDescription);
        dest.writeString(userPcExtendedRatings);
        dest.writeString(userPcLevelEpg);
        dest.writeString(userPcLevelVod);
        dest.writeString(username);
        dest.writeString(advTags);
        dest.writeString(globalAdvTags);
        // Nullable flags use three byte values: 0x02 for null, 0x01 for true, 0x00 for false.
        if (flagPayPal == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (flagPayPal ? 0x01 : 0x00));
        }
        if (isAdmin == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isAdmin ? 0x01 : 0x00));
        }
        if (isFirstLogin == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isFirstLogin ? 0x01 : 0x00));
        }
        if (isMaster == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isMaster ? 0x01 : 0x00));
        }
        if (purchaseEnabled == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (purchaseEnabled ? 0x01 : 0x00));
        }
        // Single 0/1 byte with no null value, because the field is primitive.
        dest.writeByte((byte) (rememberPurchasePin ? 0x01 : 0x00));
        if (storedParentalControlPin == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (storedParentalControlPin ? 0x01 : 0x00));
        }
        if (storedPurchasePin == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (storedPurchasePin ? 0x01 : 0x00));
        }
        if (streamingEnabled == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (streamingEnabled ? 0x01 : 0x00));
        }
        if (userParentalControl == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (userParentalControl ? 0x01 : 0x00));
        }
        if (userRememberPinFlag == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (userRememberPinFlag ? 0x01 : 0x00));
        }
        // Nullable integers: 0x00 alone for null, or 0x01 followed by the int.
        if (regionId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(regionId);
        }
        if (cardNumber == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(cardNumber);
        }
        if (crmAccountPurchaseBlockingThresholdValue == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(crmAccountPurchaseBlockingThresholdValue);
        }
        if (paymentTypeId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(paymentTypeId);
        }
        if (userId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(userId);
        }
        dest.writeString(zipCode);
        dest.writeInt(filterValue);
        // Sent as compact text, so the indentation used by toString is not kept.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
        dest.writeString(mobilePhone);
        // Written last, matching the final read in the Parcel constructor.
        dest.writeValue(profileMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel Profile objects;
     * newArray supports unparceling typed arrays.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Case-insensitive match against GUEST, so guest or Guest also count as the guest user;
     * username comes from the username key.
     */
    public boolean isGuestUser() {
        return this.username.equalsIgnoreCase(GUEST_USER);
    }
}

/*
 * Holds one content package parsed from a server JSON object and carries it between Android
 * components as a Parcelable. The JSON constructor fills the typed fields once and keeps the
 * source object for getJson and toString. The parcel constructor and writeToParcel must read and
 * write the same fields in the same order, with a leading flag byte for each nullable number, so
 * that the two stay in step. The getters only return fields, and nothing in the class changes a
 * field after construction.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the abstract of a package of contents including its properties.
 */
public class Package implements IPackage {

    //region Private

    private static final String TAG = Package.class.getName();

    private static final String KEY_VIEWS = "views";
    private static final String KEY_MAX_VIEWS = "maxViews";
    private static final String KEY_EXTERNAL_ID = "externalId";
    private static final String KEY_CONTRACT_START = "contractStart";
    private static final String KEY_VALIDITY_PERIOD = "validityPeriod";
    private static final String KEY_PACKAGE_ID = "packageId";
    private static final String KEY_ITEM_PRICE = "itemPrice";
    private static final String KEY_IS_UPCOMING_CONTENTS = "isUpcomingContents";
    private static final String KEY_TYPE_PURCHASED = "typePurchased";
    private static final String KEY_PACKAGE_TYPE = "packageType";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_PACKAGE_DESCRIPTION = "packageDescription";
    private static final String KEY_NAME = "name";

    /**
     * The numbers are boxed so that a parcel can carry null. With a non-null object, the JSON
     * constructor never leaves them null, because optLong and optInt return 0 and optDouble
     * returns NaN for missing or non-numeric keys.
     */
    private Long views;
    private Long maxViews;
    private Long externalId;
    private Long contractStart;
    private Integer validityPeriod;
    private Integer packageId;
    private Double itemPrice;
    private Boolean isUpcomingContents;
    private String typePurchased;
    private String packageType;
    private String packageName;
    private String packageDescription;
    private String name;
    private JSONObject json;

    //endregion

    //region Constructor(s)

    /**
     * Constructor to build a package instance by passing a JSONObject.
     * @param json The input JSONObject.
     */
    public Package(JSONObject json) {

        // The source object is kept even when it is null, so getJson, toString and writeToParcel
        // all see the object the fields came from.
        this.json = json;

        // With a null object every field stays null, and toString later returns an empty string.
        if (json != null) {

            views = json.optLong(KEY_VIEWS);
            maxViews = json.optLong(KEY_MAX_VIEWS);
            externalId = json.optLong(KEY_EXTERNAL_ID);
            contractStart = json.optLong(KEY_CONTRACT_START);
            validityPeriod = json.optInt(KEY_VALIDITY_PERIOD);
            packageId = json.optInt(KEY_PACKAGE_ID);
            // A missing or non-numeric itemPrice becomes NaN rather than 0, so callers that
            // compare prices must test for NaN.
            itemPrice = json.optDouble(KEY_ITEM_PRICE);
            // The raw string is handed to JSONUtils.convertYN. A missing key reaches it as an
            // empty string, since optString returns "" for absent keys.
            isUpcomingContents = JSONUtils.convertYN(json.optString(KEY_IS_UPCOMING_CONTENTS));
            // Each string field gets an empty string, never null, when its key is absent.
            typePurchased = json.optString(KEY_TYPE_PURCHASED);
            packageType = json.optString(KEY_PACKAGE_TYPE);
            packageName = json.optString(KEY_PACKAGE_NAME);
            packageDescription = json.optString(KEY_PACKAGE_DESCRIPTION);
            name = json.optString(KEY_NAME);
        }
    }

    //endregion

    //region Getters

    public Long getViews() {
        return views;
    }

    public Long getMaxViews() {
        return maxViews;
    }

    public Long getExternalId() {
        return externalId;
    }

    public Long getContractStart() {
        return contractStart;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPackageId() {
        // Unboxes packageId to int. On an instance built from a null JSONObject, or from a parcel
        // whose flag byte marked packageId as null, the unboxing throws NullPointerException.
        return packageId;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public Boolean getIsUpcomingContents() {
        return isUpcomingContents;
    }

    public String getTypePurchased() {
        return typePurchased;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPackageType() {
        return packageType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPackageName() {
        return packageName;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the json object received from the server.
     * @return The JSON object.
     */
    public JSONObject getJson() {
        return json;
    }

    //endregion

    //region Override(s)

    @Override
    public String toString() {
        // Pretty-prints the held JSON with an indent of three spaces. A null object yields "", and
        // a serialization failure falls back to the compact form, so this method never throws
        // JSONException.
        if (json == null) {
            return "";
        } else {
            try {
                return json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
                return json.toString();
            }
        }
    }

    //endregion

    //region Parcelable

    protected Package(Parcel in) {
        // Each nullable number is preceded by a flag byte: 0 means null and no value follows,
        // while any other byte means the number comes next. These reads must mirror writeToParcel
        // field for field, or every later value is read from the wrong position.
        if (in.readByte() == 0) {
            views = null;
        } else {
            views = in.readLong();
        }
        if (in.readByte() == 0) {
            maxViews = null;
        } else {
            maxViews = in.readLong();
        }
        if (in.readByte() == 0) {
            externalId = null;
        } else {
            externalId = in.readLong();
        }
        if (in.readByte() == 0) {
            contractStart = null;
        } else {
            contractStart = in.readLong();
        }
        if (in.readByte() == 0) {
            validityPeriod = null;
        } else {
            validityPeriod = in.readInt();
        }
        if (in.readByte() == 0) {
            packageId = null;
        } else {
            packageId = in.readInt();
        }
        if (in.readByte() == 0) {
            itemPrice = null;
        } else {
            itemPrice = in.readDouble();
        }
        // 2 marks a null value, otherwise 0/1 for false/true
        byte tmpIsUpcomingContents = in.readByte();
        // Any byte other than 0 or 2 is also read as true.
        isUpcomingContents = tmpIsUpcomingContents == 2 ? null : tmpIsUpcomingContents != 0;
        // Strings carry their own null marker inside Parcel.writeString, so they need no flag
        // byte.
        typePurchased = in.readString();
        packageType = in.readString();
        packageName = in.readString();
        packageDescription = in.readString();
        name = in.readString();
        // The JSON travels as its compact text and is parsed again here. If parsing fails, the
        // failure is only logged and json keeps its default null, so toString then returns an
        // empty string.
        if (in.readByte() == 0) {
            json = null;
        } else {
            try {
                json = new JSONObject(in.readString());
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
        }
    }

    // Possible product types
    public enum Type {

        VOD,
        SUBSCRIPTION,
        NPVR,
        TVOD,
        SVOD,
        TVOD_CATCHUP,
        SVOD_CATCHUP,
        LIVE_SUB,
        LIVE_PPV,
        OUT_OF_AVS_SCOPE
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (views == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(views);
        }
        if (maxViews == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(maxViews);
        }
        if (externalId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(externalId);
        }
        if (contractStart == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(contractStart);
        }
        if (validityPeriod == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(validityPeriod);
        }
        if (packageId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(packageId);
        }
        if (itemPrice == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(itemPrice);
        }
        if (isUpcomingContents == null) {
            // This field has three states, each stored in one byte: 2 for null, 1 for true and 0
            // for false, matching the ternary in the parcel constructor.
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (isUpcomingContents ? 1 : 0));
        }
        dest.writeString(typePurchased);
        dest.writeString(packageType);
        dest.writeString(packageName);
        dest.writeString(packageDescription);
        dest.writeString(name);
        if (json == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // Only the JSON text is written, so the receiver gets a freshly parsed object and not
            // this instance.
            dest.writeString(json.toString());
        }
    }

    /**
     * Android uses this to rebuild instances from a parcel. newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Parcelable.Creator<Package> CREATOR = new Parcelable.Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };

    //endregion
}

package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to store information about the user profile features. Supported fields are Name and Weight
 */
public class Features implements Parcelable {

    public static final Creator<Features> CREATOR = new Creator<Features>() {
        @Override
        public Features createFromParcel(Parcel in) {
            return new Features(in);
        }

        @Override
        public Features[] newArray(int size) {
            return new Features[size];
        }
    };
    private final static String TAG = Features.class.getName();
    // Tags
    private static final String KEY_NAME = "name";
    private static final String KEY_WEIGHT = "weight";
    private String name;
    private String weight;
    private JSONObject json;

    /**
     * Simple user constructor
     */
    public Features() {

    }
    /**
     * Constructor: Takes as input the output response from the service in JSONObject format and
     * gets the desired information
     *
     * @param json the data in JSON format
     */
    public Features(JSONObject json) {
        this.json = json;
        if (json != null) {
            name = json.optString(KEY_NAME);
            // optString converts non-string values to text, so a numeric weight such as 0.5 is
            // stored as "0.5". A missing key gives "".
            weight = json.optString(KEY_WEIGHT);
        }
    }

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Convert this object to string, includes all raw response as well
     */
    @Override
    public String toString() {

        if (json == null) {
            return "";
        } else {
            try {
                return json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
            return json.toString();
        }
    }

    /**
     * The read order must mirror writeToParcel: name, weight, a JSON presence byte, then the JSON
     * string.
     */
    protected Features(Parcel in) {
        name = in.readString();
        weight = in.readString();
        try {
            if (in.readByte() == 0) {
                this.json = null;
            } else {
                this.json = new JSONObject(in.readString());
            }
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(weight);
        if (this.json == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.json.toString());
        }
    }
}

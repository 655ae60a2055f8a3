package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds the facet's details
 */
public class FacetCount implements Parcelable {

    public static final Creator<FacetCount> CREATOR = new Creator<FacetCount>() {
        @Override
        public FacetCount createFromParcel(Parcel in) {
            return new FacetCount(in);
        }

        @Override
        public FacetCount[] newArray(int size) {
            return new FacetCount[size];
        }
    };
    private final static String TAG = FacetCount.class.getSimpleName();
    // Tags
    private static final String KEY_COUNT = "count";
    private static final String KEY_VALUE = "value";
    private Integer count;
    private String value;
    private JSONObject json;

    /**
     * Constructor: Takes as input the output response from the service in JSONObject format and
     * gets the desired information
     *
     * @param json the data in JSON format
     */
    public FacetCount(JSONObject json) {
        this.json = json;
        if (json != null) {
            // optInt yields 0 when the key is missing or not numeric, so count is null only when
            // json itself is null.
            count = json.optInt(KEY_COUNT);
            value = json.optString(KEY_VALUE);
        }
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
                // Indents nested values by three spaces. If that throws, the compact single-line
                // form below is returned instead.
                return json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
            return json.toString();
        }
    }

    /**
     * Returns the raw json object for more exclusive use cases
     *
     * @return the json object
     */
    public JSONObject asJson() {
        return json;
    }

    // Getters

    public Integer getCount() {
        return count;
    }

    public String getValue() {
        return value;
    }

    /**
     * The read order must mirror writeToParcel exactly: a presence byte plus an int for count, the
     * value string, then a presence byte plus the raw JSON string.
     */
    protected FacetCount(Parcel in) {
        if (in.readByte() == 0) {
            count = null;
        } else {
            count = in.readInt();
        }
        value = in.readString();
        try {
            if (in.readByte() != 0) {
                this.json = new JSONObject(in.readString());
            }
        } catch (JSONException e) {
            // By now the string is already consumed, so a parse failure only leaves json null.
            // toString then returns an empty string.
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(count);
        }
        dest.writeString(value);
        if (json == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(json.toString());
        }
    }
}

/*
 * Holds a header text and its position, both read as strings from a service JSON object whose raw
 * form is kept for toString and carried through Parcels.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds header message information
 */
public class HeaderMessage implements Parcelable {

    public static final Creator<HeaderMessage> CREATOR = new Creator<HeaderMessage>() {
        @Override
        public HeaderMessage createFromParcel(Parcel in) {
            return new HeaderMessage(in);
        }

        @Override
        public HeaderMessage[] newArray(int size) {
            return new HeaderMessage[size];
        }
    };
    private final static String TAG = HeaderMessage.class.getName();
    // Tags
    private static final String KEY_HEADER_TEXT = "headerText";
    private static final String KEY_HEADER_TEXT_POSITION = "headerTextPosition";
    private String headerText;
    private String headerTextPosition;
    private JSONObject json;

    /**
     * Constructor: Takes as input the output response from the service in JSONObject format and
     * gets the desired information
     *
     * @param json the data in JSON format
     */
    public HeaderMessage(JSONObject json) {
        this.json = json;
        if (json != null) {
            // Absent keys give empty strings rather than null; with a null JSON object, both
            // fields stay null.
            headerText = json.optString(KEY_HEADER_TEXT);
            headerTextPosition = json.optString(KEY_HEADER_TEXT_POSITION);
        }
    }

    /**
     * Getters
     */
    public String getHeaderText() {
        return headerText;
    }

    public String getHeaderTextPosition() {
        return headerTextPosition;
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
                // Indents by 3 spaces; on a JSONException it logs and returns the compact form
                // instead.
                return json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
            return json.toString();
        }
    }

    /**
     * Must read in writeToParcel's order: text, position, then a JSON presence byte and, if it is
     * 1, the JSON text. A parse failure is logged and json stays null.
     */
    protected HeaderMessage(Parcel in) {
        headerText = in.readString();
        headerTextPosition = in.readString();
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
        dest.writeString(headerText);
        dest.writeString(headerTextPosition);
        // A lone 0 byte marks missing JSON; a 1 byte is followed by the compact text, which the
        // Parcel constructor parses again.
        if (this.json == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.json.toString());
        }
    }

}

/*
 * Holds a subtitle track's id and language name read from JSON, keeping the source object for
 * indented printing, and carries all three through an Android Parcel in a fixed order.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Subtitle implements Parcelable {
    private static final String TAG = Subtitle.class.getName();
    private static final String KEY_SUBTITLE_ID = "subtitleId";
    private static final String KEY_SUBTITLE_LANG_NAME = "subtitleLanguageName";
    private JSONObject jsonObject;
    private String subtitleId;
    private String subtitleLanguageName;

    public Subtitle(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        // A null object leaves both strings null; a missing key gives an empty string from
        // optString.
        if(jsonObject!=null) {
            this.subtitleId = jsonObject.optString(KEY_SUBTITLE_ID);
            this.subtitleLanguageName = jsonObject.optString(KEY_SUBTITLE_LANG_NAME);
        }
    }

    public String getSubtitleId() {
        return subtitleId;
    }

    public String getSubtitleLanguageName() {
        return subtitleLanguageName;
    }

    @Override
    public String toString() {
        if(this.jsonObject==null){
            return "";
        }
        try {
            // Indented by three spaces, with the compact form as the fallback.
            return jsonObject.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return jsonObject.toString();
        }
    }

    protected Subtitle(Parcel in) {
        // Reads must follow writeToParcel: the two strings first, then the JSON presence byte and
        // string.
        subtitleId = in.readString();
        subtitleLanguageName = in.readString();
        try {
            // If the stored string fails to parse, jsonObject stays null and toString returns an
            // empty string.
            jsonObject = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subtitleId);
        dest.writeString(subtitleLanguageName);
        // The 0x00 byte marks an absent object so the reader skips the string read.
        if (jsonObject == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(this.jsonObject.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };
}

/*
 * Maps an audio-track JSON object to an id, a language name and a preferred flag, serves them
 * through the IAudio getters, and carries them across an Android Parcel. The preferred flag comes
 * from a text value passed through JSONUtils.convertYN. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b><u>Audio class</u></b><br>
 *
 */
public class Audio implements IAudio, Parcelable {

    private static final String TAG = Audio.class.getName();

    private static final String KEY_AUDIO_ID = "audioId";
    private static final String KEY_AUDIO_LANG_NAME = "audioLangName";
    private static final String KEY_IS_PREFERRED = "isPreferred";

    private Integer audioId;
    private String audioLangName;
    private Boolean isPreferred;
    private JSONObject json;

    /**
     * Construct an Audio object from a JSONObject
     * @param json : JSON representation of the Audio object
     */
    public Audio(JSONObject json) {
        this.json = json;
        if (json != null) {
            // optInt gives 0 when the key is missing or not numeric, so an id taken from JSON is
            // never null.
            audioId = this.json.optInt(KEY_AUDIO_ID);
            audioLangName = this.json.optString(KEY_AUDIO_LANG_NAME);
            isPreferred = JSONUtils.convertYN(json.optString(KEY_IS_PREFERRED));
        }
    }

    @Override
    public String getAudioId() {
       // The number is returned as text, so an id of 42 comes back as "42".
       return String.valueOf(audioId);
    }

    @Override
    public String getAudioLangName() {
        return audioLangName;
    }

    @Override
    public boolean getIsPreferred() {
        return isPreferred;
    }

    @Override
    public String toString() {
        if (json == null)
            return "";

        try {
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    /**
     * Parcelable implementations
     */
    protected Audio(Parcel in) {
        // A 0 flag byte stands for a null id; otherwise an int follows.
        audioId = in.readByte() == 0x00 ? null : in.readInt();
        audioLangName = in.readString();
        byte tmpIsPreferred = in.readByte();
        // The flag is held in one byte with three states: 2 is null, 1 is true and 0 is false, as
        // writeToParcel encodes it.
        isPreferred = tmpIsPreferred == 2 ? null : tmpIsPreferred != 0;
        try {
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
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
        // The presence byte lets a null id survive the round trip, since a plain writeInt cannot
        // carry null.
        if (audioId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(audioId);
        }
        dest.writeString(audioLangName);
        // The byte 2 marks a null flag, which the Parcel constructor turns back into null.
        if (isPreferred == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isPreferred ? 1 : 0));
        }
        // The JSON travels as its compact string form and is parsed again when read back.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
    }
}

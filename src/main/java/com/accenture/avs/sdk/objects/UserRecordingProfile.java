/*
 * Holds a user's recording allowance: whether recording is enabled, minutes used, total minutes
 * and a commerce model string. It is parsed from JSON or restored from a Parcel. The source JSON
 * object is kept for toString and travels through the Parcel as its compact string. writeToParcel
 * and the Parcel constructor must keep the same field order, since the Parcel stores values
 * without names.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRecordingProfile implements Parcelable {
    private static final String TAG = UserRecordingProfile.class.getName();
    private static final String KEY_ENABLED_RECORDING = "enabledRecording";
    private static final String KEY_USED_MINUTES = "usedMinutes";
    private static final String KEY_TOTAL_MINUTES = "totalMinutes";
    private static final String KEY_COMMERCE_MODEL = "commerceModel";

    private Boolean enabledRecording;
    private Integer usedMinutes;
    private Integer totalMinutes;
    private String commerceModel;
    private JSONObject json;

    /**
     * Null input leaves every field null. Otherwise missing keys become false, 0, 0 and "", so
     * none of the four values is null on this path.
     */
    public UserRecordingProfile(JSONObject jsonObject) {
        this.json = jsonObject;
        if (jsonObject != null) {
            this.enabledRecording = jsonObject.optBoolean(KEY_ENABLED_RECORDING);
            this.usedMinutes = jsonObject.optInt(KEY_USED_MINUTES);
            this.totalMinutes = jsonObject.optInt(KEY_TOTAL_MINUTES);
            this.commerceModel = jsonObject.optString(KEY_COMMERCE_MODEL);
        }
    }

    public Boolean isEnabledRecording() {
        return enabledRecording;
    }

    public Integer getUsedMinutes() {
        return usedMinutes;
    }

    public Integer getTotalMinutes() {
        return totalMinutes;
    }

    public String getCommerceModel() {
        return commerceModel;
    }

    /**
     * Returns an empty string when no JSON was kept; otherwise it returns the JSON indented by
     * three spaces, falling back to the compact form if indenting fails.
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
                return json.toString();
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes: the boolean marker, two marker-guarded ints,
     * commerceModel, then the optional JSON string.
     */
    protected UserRecordingProfile(Parcel in) {
        byte tmpEnabledRecording = in.readByte();
        // Three-state byte: 2 means null, 0 means false, and any other value means true.
        enabledRecording = tmpEnabledRecording == 2 ? null : tmpEnabledRecording != 0;
        // A 0 marker means the Integer was null and no int follows it.
        if (in.readByte() == 0) {
            usedMinutes = null;
        } else {
            usedMinutes = in.readInt();
        }
        if (in.readByte() == 0) {
            totalMinutes = null;
        } else {
            totalMinutes = in.readInt();
        }
        commerceModel = in.readString();
        try {
            // If the stored JSON string fails to parse, the error is logged and json stays null,
            // while the fields already read keep their values.
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (enabledRecording == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (enabledRecording ? 1 : 0));
        }
        if (usedMinutes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(usedMinutes);
        }
        if (totalMinutes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(totalMinutes);
        }
        dest.writeString(commerceModel);
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a UserRecordingProfile from a Parcel;
     * it delegates to the protected constructor.
     */
    public static final Parcelable.Creator<UserRecordingProfile> CREATOR = new Parcelable.Creator<UserRecordingProfile>() {
        @Override
        public UserRecordingProfile createFromParcel(Parcel in) {
            return new UserRecordingProfile(in);
        }

        @Override
        public UserRecordingProfile[] newArray(int size) {
            return new UserRecordingProfile[size];
        }
    };
}

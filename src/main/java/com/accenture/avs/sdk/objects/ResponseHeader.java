/*
 * Wraps a response header JSON object, pulling its integer QTime and status values out once in the
 * constructor and keeping the original object for indented printing. The same values round-trip
 * through an Android Parcel, with the JSON carried as a string behind a presence byte.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHeader implements Parcelable {
    private static final String TAG = ResponseHeader.class.getSimpleName();
    private static final String KEY_QTIME = "QTime";
    private static final String KEY_STATUS = "status";
    private JSONObject jsonObject;
    private int qTime;
    private int status;

    public ResponseHeader(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        // With a null object, qTime and status keep their default 0; optInt also yields 0 when a
        // key is missing or not numeric.
        if(jsonObject!=null) {
            this.qTime = jsonObject.optInt(KEY_QTIME);
            this.status = jsonObject.optInt(KEY_STATUS);
        }
    }

    public int getqTime() {
        return qTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        if(this.jsonObject==null){
            return "";
        }
        try {
            // Indents nested levels by three spaces; if that throws, the compact single-line form
            // is returned instead.
            return jsonObject.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return jsonObject.toString();
        }
    }

    protected ResponseHeader(Parcel in) {
        qTime = in.readInt();
        status = in.readInt();
        try {
            // Reads must follow the order writeToParcel writes. A 0x00 byte means no JSON was
            // written; if the string fails to parse, the field stays null and toString returns an
            // empty string.
            jsonObject = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(qTime);
        dest.writeInt(status);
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

    public static final Parcelable.Creator<ResponseHeader> CREATOR = new Parcelable.Creator<ResponseHeader>() {
        @Override
        public ResponseHeader createFromParcel(Parcel in) {
            return new ResponseHeader(in);
        }

        @Override
        public ResponseHeader[] newArray(int size) {
            return new ResponseHeader[size];
        }
    };
}

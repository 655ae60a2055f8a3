/*
 * Wraps the result of deleting a series: the series id and the deleted recordings, each built as a
 * Record from its JSON element, plus the source object for toString. The JSON constructor reads
 * each field with opt lookups. The Parcel constructor and writeToParcel use the same field order:
 * series id, a presence byte plus the list, then a presence byte plus the JSON text.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class with delete series details and list of all deleted recordings that can be accessed in order to get the detail's specific details.
 */
public class DeleteSeries implements Parcelable {

    private String seriesId;
    private List<Record> deletedRecordingList;

    private JSONObject json;

    /**
     * Log tag is the simple class name.
     */
    private static final String TAG = DeleteSeries.class.getSimpleName();

    /**
     * Constant for the "seriesId" JSON key.
     */
    private static final String KEY_SERIES_ID = "seriesId";
    /**
     * Constant for the "deletedRecordingList" JSON key.
     */
    private static final String KEY_DELETED_RECORDING_LIST = "deletedRecordingList";

    /**
     * Create a new {@link DeleteSeries} instance, getting data from the JSON key.
     *
     * @param json The deleteSeries JSONObject
     */
    public DeleteSeries(JSONObject json) {
        this.json = json;

        // With a null json, seriesId and the list both stay null and toString returns "".
        if (this.json != null) {
            this.seriesId = this.json.optString(KEY_SERIES_ID);
            JSONArray deletedRecordingsJsonArray = this.json.optJSONArray(KEY_DELETED_RECORDING_LIST);
            // Created even when the array key is absent, so callers then get an empty list rather
            // than null.
            this.deletedRecordingList = new ArrayList<>();
            Record recordingObject;
            JSONObject recordingJson;

            if (deletedRecordingsJsonArray != null) {
                for (Integer i = 0; i < deletedRecordingsJsonArray.length(); i++) {
                    // A non-object element gives null here, which is still passed to Record. Each
                    // index adds one entry, so a 2-element array gives a 2-entry list.
                    recordingJson = deletedRecordingsJsonArray.optJSONObject(i);
                    recordingObject = new Record(recordingJson);

                    deletedRecordingList.add(recordingObject);
                }
            }
        }
    }

    @Override
    public String toString() {
        if (this.json == null) {
            return "";
        } else {
            try {
                // Three-space indent per level; on failure the compact form is returned instead.
                return this.json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
                return this.json.toString();
            }
        }
    }

    /**
     * @return the seriesId
     */
    public String getSeriesId() {
        return this.seriesId;
    }

    /**
     * @return the deletedRecordingList
     */
    public List<Record> getDeletedRecordingList() {
        return this.deletedRecordingList;
    }

    protected DeleteSeries(Parcel in) {
        seriesId = in.readString();
        // Only byte 0x01 means a list follows; any other value leaves the list null.
        if (in.readByte() == 0x01) {
            deletedRecordingList = new ArrayList<>();
            // Elements are recreated with Record's class loader.
            in.readList(deletedRecordingList, Record.class.getClassLoader());
        } else {
            deletedRecordingList = null;
        }

        try {
            // A parse failure is logged and leaves json null while seriesId and the list stay as
            // read.
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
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
        dest.writeString(seriesId);
        if (deletedRecordingList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Read back by readList in the Parcel constructor.
            dest.writeList(deletedRecordingList);
        }

        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // JSON travels as compact text and is reparsed on read, giving a new object with equal
            // content.
            dest.writeString(json.toString());
        }

    }

    /**
     * Parcel finds CREATOR by reflection, which is why it appears unused.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DeleteSeries> CREATOR = new Parcelable.Creator<DeleteSeries>() {
        @Override
        public DeleteSeries createFromParcel(Parcel in) {
            return new DeleteSeries(in);
        }

        @Override
        public DeleteSeries[] newArray(int size) {
            return new DeleteSeries[size];
        }
    };
}

/*
 * Holds one chapter of content: an id, an order id, start and end times kept as strings, a brief
 * title and a metadata language. A chapter is built either from a JSON object or directly from an
 * id and a time range. It keeps the source JSON for toString and passes it through a Parcel, with
 * the Parcel constructor reading fields in the same order writeToParcel writes them.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Chapter implements Parcelable {

    /**
     * Logging.
     */
    private static final String TAG = Chapter.class.getName();

    /**
     * JSON key for chapter id
     */
    private static final String KEY_CHAPTER_ID = "chapterId";

    /**
     * JSON key for order id
     */
    private static final String KEY_ORDER_ID = "orderId";

    /**
     * JSON key for start time
     */
    private static final String KEY_START_TIME = "startTime";

    /**
     * JSON key for end time
     */
    private static final String KEY_END_TIME = "endTime";

    /**
     * JSON key for brief title
     */
    private static final String KEY_BRIEF_TITLE = "briefTitle";

    /**
     * JSON key for metadata language
     */
    private static final String KEY_METADATA_LANGUAGE = "metadataLanguage";

    /**
     * Chapter ID
     */
    private Integer chapterId;

    /**
     * ID for Order
     */
    private Integer orderId;

    /**
     * Start time
     */
    private String startTime;

    /**
     * End time
     */
    private String endTime;

    /**
     * Brief title
     */
    private String briefTitle;

    /**
     * Description for language
     */
    private String metadataLanguage;

    /**
     * JSON response.
     */
    private JSONObject json;

    /**
     * Constructor method.
     *
     * @param json - JSON object with chapter information
     */
    public Chapter(JSONObject json) {
        this.json = json;
        if (this.json != null) {
            // optInt gives 0 and optString gives an empty string for absent keys, so none of these
            // fields is null after a non-null JSON.
            this.chapterId = this.json.optInt(KEY_CHAPTER_ID);
            this.orderId = this.json.optInt(KEY_ORDER_ID);
            // Times are stored as received, with no parsing or format check.
            this.startTime = this.json.optString(KEY_START_TIME);
            this.endTime = this.json.optString(KEY_END_TIME);
            this.briefTitle = this.json.optString(KEY_BRIEF_TITLE);
            this.metadataLanguage = this.json.optString(KEY_METADATA_LANGUAGE);
        }
    }

    /**
     * Leaves json, orderId, briefTitle and metadataLanguage null, so toString returns an empty
     * string and parceling writes 0 markers for orderId and the JSON.
     */
    public Chapter(Integer chapterId, String startTime, String endTime) {
        this.chapterId = chapterId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBriefTitle() {
        return briefTitle;
    }

    public String getMetadataLanguage() {
        return metadataLanguage;
    }

    @Override
    public String toString() {
        if (this.json == null) {
            return "";
        }
        try {
            // Pretty prints with an indent of 3; the compact form is the fallback if that throws.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "toString:", e);
            return json.toString();
        }
    }

    protected Chapter(Parcel in) {
        // A marker byte of 0 means the Integer was null; otherwise the int that follows is read,
        // and the order must match writeToParcel.
        if (in.readByte() == 0) {
            chapterId = null;
        } else {
            chapterId = in.readInt();
        }
        if (in.readByte() == 0) {
            orderId = null;
        } else {
            orderId = in.readInt();
        }
        startTime = in.readString();
        endTime = in.readString();
        briefTitle = in.readString();
        metadataLanguage = in.readString();
        try {
            // If the stored text fails to parse, the error is logged and json is left null while
            // the fields read above are kept.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!" + e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A chapterId of 12 is written as the byte 0x01 followed by the int 12; null is written as
        // 0x00 alone.
        if (chapterId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(chapterId);
        }
        if (orderId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(orderId);
        }
        // Strings need no marker because Parcel.writeString and readString already carry null.
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(briefTitle);
        dest.writeString(metadataLanguage);
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Writes the compact JSON text; the reader builds a fresh JSONObject from it.
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}

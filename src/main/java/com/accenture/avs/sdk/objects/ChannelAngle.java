/*
 * Holds one channel angle read from a JSON object, keeping the source JSON alongside the parsed
 * id, channel angle id, event id, bitrate, order, label and highlighted flag. Instances come from
 * the JSON constructor, from the no-argument constructor with every field null, or from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor walk the fields in the same order with
 * the same marker bytes, so a change to one side must be mirrored in the other. toString prints
 * the stored JSON, not the parsed fields.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAngle implements Parcelable {

    /**
     * Logging.
     */
    private static final String TAG = ChannelAngle.class.getName();

    /**
     * JSON key for id
     */
    private static final String KEY_ID = "id";

    /**
     * JSON key for channel angle id
     */
    private static final String KEY_CHANNEL_ANGLE_ID = "channelAngleId";

    /**
     * JSON key for event id
     */
    private static final String KEY_EVENT_ID = "eventId";

    /**
     * JSON key for bitrate
     */
    private static final String KEY_BITRATE = "bitrate";

    /**
     * JSON key for angle order
     */
    private static final String KEY_ANGLE_ORDER = "angleOrder";

    /**
     * JSON key for angle label
     */
    private static final String KEY_ANGLE_LABEL = "angleLabel";

    /**
     * JSON key for is highlighted
     */
    private static final String KEY_IS_HIGHLIGHTED = "isHighlithed";

    /**
     * ID
     */
    private Integer id;

    /**
     * channel angle id
     */
    private Integer channelAngleId;

    /**
     * event id
     */
    private Integer eventId;

    /**
     * bitrate
     */
    private Integer bitrate;

    /**
     * angle order
     */
    private Integer angleOrder;

    /**
     * angle label
     */
    private String angleLabel;

    /**
     * highlighted flag
     */
    private Boolean isHighlithed;

    /**
     * JSON response.
     */
    private JSONObject json;

    /**
     * Constructor method.
     */
    public ChannelAngle() {
    }

    /**
     * Constructor method.
     *
     * @param json - JSON object with channel angle information
     */
    public ChannelAngle(JSONObject json) {
        // The JSON is stored as given, even when null, because toString and parceling read it
        // later.
        this.json = json;
        if (this.json != null) {
            // optInt yields 0 for a missing or non-numeric key, so every Integer field is non-null
            // after this branch, and a 0 cannot be told apart from an absent key.
            this.channelAngleId = this.json.optInt(KEY_CHANNEL_ANGLE_ID);
            this.id = this.json.optInt(KEY_ID);
            this.eventId = this.json.optInt(KEY_EVENT_ID);
            this.bitrate = this.json.optInt(KEY_BITRATE);
            this.angleOrder =this.json.optInt(KEY_ANGLE_ORDER);
            this.angleLabel = this.json.optString(KEY_ANGLE_LABEL);
            // The highlighted flag arrives as a string under the key spelled "isHighlithed" and is
            // turned into a Boolean by JSONUtils.convertYN.
            this.isHighlithed = JSONUtils.convertYN(this.json.optString(KEY_IS_HIGHLIGHTED));
        }
    }

    public Integer getChannelAngleId() {
        return channelAngleId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getEventId() {
        return eventId;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public Integer getAngleOrder() {
        return angleOrder;
    }

    public String getAngleLabel() {
        return angleLabel;
    }

    public Boolean isHighlithed() {
        return isHighlithed;
    }

    @Override
    public String toString() {
        // Objects built with the no-argument constructor, or unparceled without JSON, print as an
        // empty string.
        if (this.json == null) {
            return "";
        }
        try {
            // Indents nested levels by 3 spaces; if pretty printing throws, the compact
            // single-line form is returned instead.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "toString: ", e);
            return json.toString();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; each Integer is preceded by
     * a marker byte where 0 means null and any other value means an int follows.
     */
    protected ChannelAngle(Parcel in) {
        if (in.readByte() == 0) {
            channelAngleId = null;
        } else {
            channelAngleId = in.readInt();
        }
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            eventId = null;
        } else {
            eventId = in.readInt();
        }
        if (in.readByte() == 0) {
            bitrate = null;
        } else {
            bitrate = in.readInt();
        }
        if (in.readByte() == 0) {
            angleOrder = null;
        } else {
            angleOrder = in.readInt();
        }
        angleLabel = in.readString();
        byte tmpIsHighlithed = in.readByte();
        // Tri-state decode: 2 restores null, 0 gives false and any other value gives true, so a
        // written 0x01 comes back as true.
        isHighlithed = tmpIsHighlithed == 2 ? null : tmpIsHighlithed != 0;
        try {
            // A 0 marker means no JSON was written; otherwise the text is reparsed, and if parsing
            // fails the exception is only logged, json stays null and the fields read above keep
            // their values.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occured!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker is 0 for null, or 1 followed by the int, so a channelAngleId of 7 is written
        // as 0x01 then 7.
        if (channelAngleId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(channelAngleId);
        }
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(id);
        }
        if (eventId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(eventId);
        }
        if (bitrate == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(bitrate);
        }
        if (angleOrder == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(angleOrder);
        }
        dest.writeString(angleLabel);
        // Booleans use 2 for null so that null, false and true each get a distinct byte.
        if (isHighlithed == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isHighlithed ? 0x01 : 0x00));
        }
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Only the compact JSON text is written, so the reader builds a new JSONObject rather
            // than sharing this one.
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ChannelAngle> CREATOR = new Parcelable.Creator<ChannelAngle>() {
        @Override
        public ChannelAngle createFromParcel(Parcel in) {
            return new ChannelAngle(in);
        }

        @Override
        public ChannelAngle[] newArray(int size) {
            return new ChannelAngle[size];
        }
    };
}

/*
 * Maps a recommendation JSON object onto typed fields and carries them between Android components
 * as a Parcelable. The JSON constructor reads each key once into a field and builds the features
 * list, while the original JSONObject is kept for toString and for the parcel. writeToParcel and
 * the Parcel constructor form a pair that must write and read the same fields in the same order. A
 * presence byte comes before each nullable Integer, the features list and the JSON text, so null
 * survives the round trip.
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

public class Recommendation implements Parcelable {

    private static final String TAG = Recommendation.class.getName();

    private static final String KEY_CONTENTSOURCEID = "contentSourceId";
    private static final String KEY_PCLEVEL = "pcLevel";
    private static final String KEY_CONTENTITEMID = "contentItemId";
    private static final String KEY_CONTENTTYPE = "contentType";
    private static final String KEY_CONTENTINSTANCEID = "contentInstanceId";
    private static final String KEY_CONTENTITLE = "contentTitle";
    private static final String KEY_EXTPARENTALRATING = "extParentalRating";
    private static final String KEY_SCENE_ID = "sceneId";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_START_RATING = "starRating";
    private static final String KEY_LAST_BROADCAST_DATE = "lastBroadcastDate";
    private static final String KEY_FEATURES = "features";

    /**
     * Android rebuilds instances through this static field, which must be public and named
     * CREATOR; createFromParcel hands the Parcel to the protected constructor below.
     */
    public static final Creator<Recommendation> CREATOR = new Creator<Recommendation>() {
        @Override
        public Recommendation createFromParcel(Parcel in) {
            return new Recommendation(in);
        }

        @Override
        public Recommendation[] newArray(int size) {
            return new Recommendation[size];
        }
    };

    /**
     * Source object as received; toString prints it and writeToParcel ships it as text, so a copy
     * restored from a parcel still prints the original payload.
     */
    private JSONObject json;

    private Integer contentSourceId;
    private Integer pcLevel;
    private String contentItemId;
    private String contentType;
    private String contentInstanceId;
    private String contentTitle;
    private String extParentalRating;
    private String sceneId;
    private String channelId;
    private String startTime;
    private String endTime;
    private String duration;
    private String starRating;
    private String lastBroadcastDate;
    private List<Features> features;

    public Recommendation() {
    }

    /**
     * Sets only these two fields; json stays null, so toString returns an empty string and every
     * other field stays null.
     */
    public Recommendation(String contentType, Integer contentSourceId) {
        this.contentType = contentType;
        this.contentSourceId = contentSourceId;
    }

    public Recommendation(JSONObject json) {
        this.json = json;
        if (json != null) {
            // optInt returns 0 for a missing or non-numeric key, so after this constructor the
            // Integer fields hold 0 rather than null; null only comes from the other constructors
            // or a parcel.
            contentSourceId = this.json.optInt(KEY_CONTENTSOURCEID);
            pcLevel = this.json.optInt(KEY_PCLEVEL);
            // optString yields an empty string for a missing key, so the String fields read here
            // are never null.
            contentItemId = this.json.optString(KEY_CONTENTITEMID);
            contentType = this.json.optString(KEY_CONTENTTYPE);
            contentInstanceId = this.json.optString(KEY_CONTENTINSTANCEID);
            contentTitle = this.json.optString(KEY_CONTENTITLE);
            extParentalRating = this.json.optString(KEY_EXTPARENTALRATING);
            sceneId = this.json.optString(KEY_SCENE_ID);
            channelId = this.json.optString(KEY_CHANNEL_ID);
            startTime = this.json.optString(KEY_START_TIME);
            endTime = this.json.optString(KEY_END_TIME);
            duration = this.json.optString(KEY_DURATION);
            starRating = this.json.optString(KEY_START_RATING);
            lastBroadcastDate = this.json.optString(KEY_LAST_BROADCAST_DATE);
            JSONArray featuresJSONArray = json.optJSONArray(KEY_FEATURES);
            // Built even when the key is absent, so features is an empty list rather than null
            // whenever json is non-null; it stays null only when json itself is null.
            features = new ArrayList<>();
            if (featuresJSONArray != null) {
                for (Integer counter = 0; counter < featuresJSONArray.length(); counter++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is what the Features constructor receives.
                    JSONObject featureJSON = featuresJSONArray.optJSONObject(counter);
                    features.add(new Features(featureJSON));
                }
            }
        }
    }

    public Integer getContentSourceId() {
        return contentSourceId;
    }

    public Integer getPcLevel() {
        return pcLevel;
    }

    public String getContentItemId() {
        return contentItemId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentItemInstanceId() {
        return contentInstanceId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getExtParentalRating() {
        return extParentalRating;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getStarRating() {
        return starRating;
    }

    public String getLastBroadcastDate() {
        return lastBroadcastDate;
    }

    public List<Features> getFeatures() {
        return features;
    }

    @Override
    public String toString() {
        if (json == null) return "";
        try {
            // An indent of 3 spreads the object over several lines with three spaces per level,
            // e.g. {"pcLevel":2} becomes a brace, a line with three spaces before "pcLevel": 2,
            // and a closing brace.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
        return this.json.toString();
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; a missed or extra read
     * shifts every later value onto the wrong field.
     */
    protected Recommendation(Parcel in) {
        // A 0 byte means the writer sent no int after it, so the int is read only when the flag is
        // non-zero.
        if (in.readByte() == 0) {
            contentSourceId = null;
        } else {
            contentSourceId = in.readInt();
        }
        if (in.readByte() == 0) {
            pcLevel = null;
        } else {
            pcLevel = in.readInt();
        }
        contentItemId = in.readString();
        contentType = in.readString();
        contentInstanceId = in.readString();
        contentTitle = in.readString();
        extParentalRating = in.readString();
        sceneId = in.readString();
        channelId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        duration = in.readString();
        starRating = in.readString();
        lastBroadcastDate = in.readString();
        if (in.readByte() == 0x01) {
            features = new ArrayList<>();
            in.readList(features, Features.class.getClassLoader());
        } else {
            features = null;
        }
        // The JSON travels as text and is parsed again; if parsing fails json stays null, so
        // toString returns an empty string although the typed fields were restored.
        try {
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
        // E.g. contentSourceId 7 writes byte 1 then int 7, while null writes only byte 0, matching
        // the reader's conditional readInt.
        if (contentSourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contentSourceId);
        }
        if (pcLevel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pcLevel);
        }
        dest.writeString(contentItemId);
        dest.writeString(contentType);
        dest.writeString(contentInstanceId);
        dest.writeString(contentTitle);
        dest.writeString(extParentalRating);
        dest.writeString(sceneId);
        dest.writeString(channelId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(duration);
        dest.writeString(starRating);
        dest.writeString(lastBroadcastDate);
        if (features == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element with Parcel.writeValue, so every Features element must
            // be a type Parcel can write, and the reader needs Features' class loader to rebuild
            // it.
            dest.writeList(features);
        }
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }
}

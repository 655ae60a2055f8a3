/*
 * Holds one tag with its ranking numbers and its list of Content, built from explicit values, from
 * a JSON object, or from a Parcel. The JSON constructor keeps the source object so toString can
 * print it indented. The Parcel constructor and writeToParcel must keep the same field order,
 * since Parcel data carries no field names. Nullable numbers, the boolean, the list and the JSON
 * each get a marker byte so that null survives the round trip.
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

public class Tag implements Parcelable {
    private static final String TAG = Tag.class.getName();

    private static final String KEY_TAGID =  "tagId";
    private static final String KEY_TAGNAME = "tagName";
    private static final String KEY_ORDERID = "orderId";
    private static final String KEY_ISPRIMARYTAG = "isPrimaryTag";
    private static final String KEY_SCORE = "score";
    private static final String KEY_ESTIMATEDRESULTS = "estimatedResults";
    private static final String KEY_CONTENT_LIST = "contentList";

    private String tagId;
    private String tagName;
    private Integer orderId;
    private Boolean isPrimaryTag;
    private Integer score;
    private Integer estimatedResults;
    private List<Content> contentList;
    private JSONObject json;

    public Tag() {
    }

    /**
     * Leaves the numeric fields, isPrimaryTag and json null, so toString returns an empty string
     * for such a tag.
     */
    public Tag(String tagId, String tagName, List<Content> contentList) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.contentList = contentList;
    }

    /**
     * A null jsonObject leaves every field null. Otherwise missing keys become "" for strings, 0
     * for numbers and false for isPrimaryTag, and contentList is at least an empty list.
     */
    public Tag(JSONObject jsonObject) {
        this.json = jsonObject;
        if(jsonObject != null) {
            this.tagId = jsonObject.optString(KEY_TAGID);
            this.tagName = jsonObject.optString(KEY_TAGNAME);
            this.orderId = jsonObject.optInt(KEY_ORDERID);
            this.isPrimaryTag = jsonObject.optBoolean(KEY_ISPRIMARYTAG);
            this.score = jsonObject.optInt(KEY_SCORE);
            this.estimatedResults = jsonObject.optInt(KEY_ESTIMATEDRESULTS);
            JSONArray jContents = jsonObject.optJSONArray(KEY_CONTENT_LIST);
            this.contentList = new ArrayList<Content>();
            if (jContents != null) {
                for (Integer i = 0; i < jContents.length(); i++) {
                    // Each array element becomes one Content, in array order.
                    Content c = new Content(jContents.optJSONObject(i));
                    this.contentList.add(c);
                }
            }

        }
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getEstimatedResults() {
        return estimatedResults;
    }

    public Boolean isPrimaryTag() {
        return isPrimaryTag;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    /**
     * Returns an empty string when no JSON was kept; otherwise it returns the JSON indented by
     * three spaces, falling back to the compact form if that fails.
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
     * Reads in exactly the order writeToParcel writes. Changing one side without the other
     * misaligns every later read.
     */
    protected Tag(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        // A 0 marker means the Integer was null and no int follows.
        if (in.readByte() == 0) {
            orderId = null;
        } else {
            orderId = in.readInt();
        }
        if (in.readByte() == 0) {
            score = null;
        } else {
            score = in.readInt();
        }
        if (in.readByte() == 0) {
            estimatedResults = null;
        } else {
            estimatedResults = in.readInt();
        }
        byte tmpIsPrimaryTag = in.readByte();
        // Three-state byte: 2 means null, 0 means false, and any other value means true.
        isPrimaryTag = tmpIsPrimaryTag == 2 ? null : tmpIsPrimaryTag != 0;
        // The list is read only when the marker is 1; any other marker leaves contentList null.
        if (in.readByte() == 0x01) {
            contentList = new ArrayList<Content>();
            in.readList(contentList, Content.class.getClassLoader());
        } else {
            contentList = null;
        }
        try {
            // JSON travels as its compact string. If parsing fails, the error is logged and json
            // stays null, while fields already read keep their values.
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
        if (orderId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(orderId);
        }
        if (score == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(score);
        }
        if (estimatedResults == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(estimatedResults);
        }
        if (isPrimaryTag == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isPrimaryTag ? 1 : 0));
        }
        if (contentList == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // writeList stores each Content as a generic value, so Content must be a type Parcel
            // can write; readList needs Content's class loader to rebuild them.
            dest.writeList(contentList);
        }
        if(json == null) {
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
     * Android looks up this static CREATOR field to rebuild a Tag from a Parcel; it delegates to
     * the protected constructor.
     */
    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}

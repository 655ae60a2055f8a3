/*
 * Models one favourite entry: content and favourite ids, order, bookmark, name, type and nested
 * Content items. It is filled either from a service JSON object or from small value constructors.
 * The JSON constructor keeps the raw object for toString, while the value constructors leave it
 * null, so their toString yields an empty string. writeToParcel and the Parcel constructor must
 * stay in lockstep: each nullable field is preceded by a presence byte, and fields are read back
 * in exactly the order they were written.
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
 * This class holds the favourite content information
 */
public class FavouriteContent implements Parcelable {

    /**
     * Android calls this to rebuild instances from a Parcel through the protected Parcel
     * constructor, so it must stay public, static and named CREATOR.
     */
    public static final Creator<FavouriteContent> CREATOR = new Creator<FavouriteContent>() {
        @Override
        public FavouriteContent createFromParcel(Parcel in) {
            return new FavouriteContent(in);
        }

        @Override
        public FavouriteContent[] newArray(int size) {
            return new FavouriteContent[size];
        }
    };
    private final static String TAG = FavouriteContent.class.getName();
    // Tags
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_CONTENT_NAME = "contentName";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_FAVOURITE_ID = "favouriteId";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_BOOKMARK = "bookmark";
    private static final String KEY_CONTENT_LIST = "contents";
    private Integer favouriteId;
    private Integer contentId;
    private Integer orderId;
    private Integer bookmark;
    private String contentName;
    private String contentType;
    private List<Content> contentList;
    private JSONObject json;

    /**
     * Constructor: Takes as input the output response from the service in JSONObject format and
     * gets the desired information
     *
     * @param json the data in JSON format
     */
    public FavouriteContent(JSONObject json) {
        this.json = json;
        if (json != null) {
            // optInt gives 0 and optString gives an empty string for absent keys, so after JSON
            // parsing these fields are never null; a missing bookmark reads as 0 rather than
            // unset.
            contentId = json.optInt(KEY_CONTENT_ID);
            contentName = json.optString(KEY_CONTENT_NAME);
            contentType = json.optString(KEY_CONTENT_TYPE);
            favouriteId = json.optInt(KEY_FAVOURITE_ID);
            orderId = json.optInt(KEY_ORDER_ID);
            bookmark = json.optInt(KEY_BOOKMARK);

            //Content list
            contentList = new ArrayList<>();
            JSONArray contentArray = json.optJSONArray(KEY_CONTENT_LIST);
            if (contentArray != null) {
                for (Integer i = 0; i < contentArray.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is passed straight to the Content constructor.
                    JSONObject contentJson = contentArray.optJSONObject(i);
                    contentList.add(new Content(contentJson));
                }
            }

        }
    }

    /**
     * Constructor: initialize content id, favourite id and content type
     */
    public FavouriteContent(Integer contentId, Integer favouriteId, Content.Type contentType) {
        this.contentId = contentId;
        this.favouriteId = favouriteId;
        // The enum's toString text becomes the stored type; a null enum leaves the type null
        // rather than empty.
        if (contentType != null) {
            this.contentType = contentType.toString();
        } else {
            this.contentType = null;
        }
    }

    /**
     * Leaves favouriteId, orderId, bookmark, name, list and json all null.
     */
    public FavouriteContent(Integer contentId, Content.Type contentType) {
        this.contentId = contentId;
        if (contentType != null) {
            this.contentType = contentType.toString();
        } else {
            this.contentType = null;
        }
    }

    /**
     * Only the content id and order id are set; contentType stays null.
     */
    public FavouriteContent(Integer contentId, Integer orderId) {
        this.contentId = contentId;
        this.orderId = orderId;
    }

    /**
     * Getters
     */
    public Integer getFavouriteId() {
        return favouriteId;
    }

    public Integer getContentId() {
        return contentId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getBookmark() {
        return bookmark;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public List<Content> getContentList() {
        return contentList;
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
                // Pretty-prints with an indent of 3 spaces; if that throws, the failure is logged
                // and the compact form is returned instead.
                return json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
            return json.toString();
        }
    }

    /**
     * Reads in the exact order writeToParcel writes: four presence-flagged integers, then name,
     * type, the flagged list and the flagged JSON text. A 0 flag restores null.
     */
    protected FavouriteContent(Parcel in) {
        if (in.readByte() == 0) {
            favouriteId = null;
        } else {
            favouriteId = in.readInt();
        }
        if (in.readByte() == 0) {
            contentId = null;
        } else {
            contentId = in.readInt();
        }
        if (in.readByte() == 0) {
            orderId = null;
        } else {
            orderId = in.readInt();
        }
        if (in.readByte() == 0) {
            bookmark = null;
        } else {
            bookmark = in.readInt();
        }
        contentName = in.readString();
        contentType = in.readString();
        // Flag 1 means writeList wrote the contents; Content's class loader lets readList resolve
        // the element class.
        if (in.readByte() == 0x01) {
            contentList = new ArrayList<Content>();
            in.readList(contentList, Content.class.getClassLoader());
        } else {
            contentList = null;
        }
        // If the stored JSON text cannot be parsed, the error is logged and json stays null, while
        // the fields already read are kept.
        try {
            if (in.readByte() != 0) {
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
        // Each nullable Integer is written as a lone 0 byte, or as a 1 byte followed by the int;
        // for example, orderId 7 becomes byte 1 and then int 7.
        if (favouriteId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(favouriteId);
        }
        if (contentId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contentId);
        }
        if (orderId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(orderId);
        }
        if (bookmark == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(bookmark);
        }
        dest.writeString(contentName);
        dest.writeString(contentType);
        if (contentList == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(contentList);
        }
        if (json == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(json.toString());
        }
    }


}

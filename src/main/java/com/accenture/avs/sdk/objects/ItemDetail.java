/*
 * Holds one item's id, position, type and title, read once from a JSONObject that is also kept,
 * and carries them across Android Parcels. writeToParcel and the Parcel constructor share one
 * field order that must stay in step. toString prints the kept JSON rather than the fields.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetail implements Parcelable {

    private static final String TAG = ItemDetail.class.getName();

    /**
     * Rebuilds instances through the protected Parcel constructor, so it relies on that
     * constructor reading fields in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ItemDetail> CREATOR = new Parcelable.Creator<ItemDetail>() {
        @Override
        public ItemDetail createFromParcel(Parcel in) {
            return new ItemDetail(in);
        }

        @Override
        public ItemDetail[] newArray(int size) {
            return new ItemDetail[size];
        }
    };

    private static final String KEY_ITEM_ID = "itemId";
    private static final String KEY_POSITION = "position";
    private static final String KEY_ITEM_TYPE = "itemType";
    private static final String KEY_ITEM_TITLE = "itemTitle";

    private JSONObject json;
    private Integer itemId;
    private Integer position;
    private String itemType;
    private String itemTitle;

    /**
     * With a non-null object, optInt yields 0 for a missing or non-numeric id or position and
     * optString yields an empty string, so these fields are null only when content is null.
     */
    public ItemDetail(JSONObject content) {
        this.json = content;

        if (content != null) {
            itemId = content.optInt(KEY_ITEM_ID);
            position = content.optInt(KEY_POSITION);
            itemType = content.optString(KEY_ITEM_TYPE);
            itemTitle = content.optString(KEY_ITEM_TITLE);
        }
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getPosition() {
        return position;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    @Override
    public String toString() {
        if (json == null)
            return "";

        // Pretty-prints with an indent of three spaces; on a JSONException it logs the error and
        // falls back to the compact form.
        try {
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * Each Integer is preceded by a presence byte, where 0 means null. If the stored JSON text
     * fails to parse, json stays null and the error is only logged, while the other fields keep
     * their read values.
     */
    protected ItemDetail(Parcel in) {
        if (in.readByte() == 0) {
            itemId = null;
        } else {
            itemId = in.readInt();
        }
        if (in.readByte() == 0) {
            position = null;
        } else {
            position = in.readInt();
        }
        itemType = in.readString();
        itemTitle = in.readString();
        try {
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        }catch (JSONException e){
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (itemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(itemId);
        }
        if (position == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(position);
        }
        dest.writeString(itemType);
        dest.writeString(itemTitle);
        if (json == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

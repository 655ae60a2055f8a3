/*
 * Wraps one playlist JSON object: a name, a duration and two lists built element by element from
 * the itemList and itemDetails arrays. The source object is kept for toString. The Parcel
 * constructor and writeToParcel carry every field, each nullable value preceded by a presence
 * byte, and both sides must use the same order. Building from JSON always yields non-null lists
 * unless the object itself is null; parcel restoration brings back null only where the writer
 * flagged it.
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

public class Playlist implements Parcelable {

    private static final String TAG = Playlist.class.getName();

    private static final String KEY_PLAYLIST_NAME = "playlistName";
    private static final String KEY_PLAYLIST_DURATION = "playlistDuration";
    private static final String KEY_ITEM_LIST = "itemList";
    private static final String KEY_ITEM_DETAILS = "itemDetails";

    private String playlistName;
    private Integer playlistDuration;
    /**
     * Null only when the object was built from a null JSON object, or restored from a parcel that
     * flagged the list as absent.
     */
    private List<FavouriteContent> favouriteContentList;
    private List<ItemDetail> itemDetailList;

    private JSONObject json;

    /**
     * A null argument leaves every field null. Otherwise missing scalar keys fall back to
     * optString and optInt defaults, so an absent duration becomes 0 rather than null.
     */
    public Playlist(JSONObject json) {

        this.json = json;

        if (json != null) {

            playlistName = json.optString(KEY_PLAYLIST_NAME);
            playlistDuration = json.optInt(KEY_PLAYLIST_DURATION);

            // optJSONArray returns null when the key is missing or is not an array. In that case
            // the list stays empty instead of null.
            JSONArray favouriteContentsArray = json.optJSONArray(KEY_ITEM_LIST);
            favouriteContentList = new ArrayList<>();
            if (favouriteContentsArray != null) {
                for (Integer index = 0; index < favouriteContentsArray.length(); index++) {
                    // optJSONObject yields null for entries that are not objects, and that null is
                    // passed straight to the element constructor. An array of three entries
                    // therefore always produces three list items.
                    JSONObject jsonContent = favouriteContentsArray.optJSONObject(index);
                    FavouriteContent favouriteContent = new FavouriteContent(jsonContent);
                    favouriteContentList.add(favouriteContent);
                }
            }

            // Same element-by-element conversion as above, into ItemDetail objects.
            JSONArray itemDetailArray = json.optJSONArray(KEY_ITEM_DETAILS);
            itemDetailList = new ArrayList<>();
            if (itemDetailArray != null) {
                for (Integer index = 0; index < itemDetailArray.length(); index++) {
                    JSONObject jsonContent = itemDetailArray.optJSONObject(index);
                    ItemDetail itemDetail = new ItemDetail(jsonContent);
                    itemDetailList.add(itemDetail);
                }
            }
        }
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public Integer getPlaylistDuration() {
        return playlistDuration;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this playlist.
     */
    public List<FavouriteContent> getItemList() {
        return favouriteContentList;
    }

    public List<ItemDetail> getItemDetails() {
        return itemDetailList;
    }

    @Override
    public String toString() {

        if (json == null) {
            return "";
        }
        try {
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * Must read in the same order writeToParcel writes: name, duration marker and value, the two
     * list markers and lists, then the JSON marker and text.
     */
    protected Playlist(Parcel in) {
        playlistName = in.readString();
        if (in.readByte() == 0) {
            playlistDuration = null;
        } else {
            playlistDuration = in.readInt();
        }
        // Only the byte 1 restores a list; any other value leaves it null. readList appends into
        // the fresh list using the element class's loader.
        if (in.readByte() == 0x01) {
            favouriteContentList = new ArrayList<>();
            in.readList(favouriteContentList, FavouriteContent.class.getClassLoader());
        } else {
            favouriteContentList = null;
        }
        if (in.readByte() == 0x01) {
            itemDetailList = new ArrayList<>();
            in.readList(itemDetailList, ItemDetail.class.getClassLoader());
        } else {
            itemDetailList = null;
        }
        try {
            // A JSON text that fails to parse is only logged, which leaves json null and makes
            // toString return an empty string.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    /**
     * Each nullable value is preceded by one byte, 0 for null and 1 for present, which the Parcel
     * constructor checks before reading the value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistName);
        if (playlistDuration == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(playlistDuration);
        }
        if (favouriteContentList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(favouriteContentList);
        }
        if (itemDetailList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(itemDetailList);
        }
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // The JSON is sent as compact text and parsed again on the receiving side.
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}

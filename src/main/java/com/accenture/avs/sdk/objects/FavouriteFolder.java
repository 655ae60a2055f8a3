/*
 * Models a favourite folder with its id, title, type, sharing id, description, public flag,
 * playlist duration and FavouriteContent entries. It is built either from one of two JSON layouts
 * or from value constructors. The JSON constructor checks for a folderDetails object: when
 * present, folder fields come from it; otherwise they come from top-level keys, with fallbacks for
 * empty values. The raw JSON is kept for toString. Parceling writes the JSON first and then each
 * field, and the Parcel constructor must read them back in that same order.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds the favourite folder details
 */
public class FavouriteFolder implements Parcelable {

    public static final Creator<FavouriteFolder> CREATOR = new Creator<FavouriteFolder>() {
        @Override
        public FavouriteFolder createFromParcel(Parcel in) {
            return new FavouriteFolder(in);
        }

        @Override
        public FavouriteFolder[] newArray(int size) {
            return new FavouriteFolder[size];
        }
    };
    private final static String TAG = FavouriteFolder.class.getName();
    // Keys
    private static final String KEY_FOLDER_ID = "folderId";
    private static final String KEY_FAVOURITE_FOLDER_ID = "favouriteFolderId";
    private static final String KEY_FOLDER_TITLE = "folderTitle";
    private static final String KEY_FOLDER_NAME = "folderName";
    private static final String KEY_FOLDER_SHARING_ID = "folderSharingId";
    private static final String KEY_FOLDER_TYPE = "folderType";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_PLAYLIST_DURATION = "playlistDuration";
    private static final String KEY_CONTENT_DETAILS_LIST = "contentDetailsList";
    private static final String KEY_FOLDER_DETAILS = "folderDetails";
    private static final String KEY_IS_PUBLIC = "public";
    private static final String KEY_TYPE = "type";
    private static final String KEY_FAVOURITESLIST = "FavouritesList";
    private static final String KEY_FAVOURITE_ID = "favouriteId";
    private String folderId;
    private String folderTitle;
    private String folderType;
    private String folderSharingId;
    private String folderDescription;
    private Boolean isPublic;
    private Long playlistDuration;
    private List<FavouriteContent> favouriteContentList;
    private JSONObject json;

    /**
     * Constructor: Takes as input the output response from the service in JSONObject format and
     * gets the desired information
     *
     * @param json the data in JSON format
     */
    public FavouriteFolder(JSONObject json) {
        this.json = json;
        if (json != null) {
            JSONArray tmpArray;
            // Two response shapes are handled: one wraps folder fields in a folderDetails object,
            // and the other places them at the top level with favouriteId as the folder id.
            if (json.optJSONObject(KEY_FOLDER_DETAILS) != null) {
                JSONObject jsonFolderDetails = json.optJSONObject(KEY_FOLDER_DETAILS);
                folderId = jsonFolderDetails.optString(KEY_FOLDER_ID);
                folderTitle = jsonFolderDetails.optString(KEY_FOLDER_NAME);
                folderType = jsonFolderDetails.optString(KEY_FOLDER_TYPE);
                tmpArray = json.optJSONArray(KEY_CONTENT_DETAILS_LIST);
            } else {
                folderId = json.optString(KEY_FAVOURITE_ID);
                folderTitle = json.optString(KEY_FOLDER_TITLE);
                folderType = json.optString(KEY_FOLDER_TYPE);
                tmpArray = json.optJSONArray(KEY_FAVOURITESLIST);
            }
            // The entry list is built only when the array chosen above is non-empty, and its
            // elements are then read from contentDetailsList; if that array is missing or empty,
            // the list stays null.
            if (tmpArray != null && tmpArray.length() > 0) {
                tmpArray = json.optJSONArray(KEY_CONTENT_DETAILS_LIST);
                if (tmpArray != null && tmpArray.length() > 0) {
                    favouriteContentList = new ArrayList<>();
                    for (int i = 0; i < tmpArray.length(); i++) {
                        JSONObject tmp = tmpArray.optJSONObject(i);
                        // A non-object element arrives here as null, which FavouriteContent
                        // accepts, producing an entry whose fields are all null.
                        favouriteContentList.add(new FavouriteContent(tmp));
                    }
                }
            }
            // Top-level layout: empty or missing values fall back to other keys, since optString
            // returns an empty string for absent keys. For example, an absent favouriteId takes
            // favouriteFolderId, and an absent folderType takes type.
            if (json.optJSONObject(KEY_FOLDER_DETAILS) == null) {
                if (TextUtils.isEmpty(folderId)) {
                    folderId = json.optString(KEY_FAVOURITE_FOLDER_ID);
                }
                if (TextUtils.isEmpty(folderDescription)) {
                    folderDescription = json.optString(KEY_DESCRIPTION);
                }
                if (TextUtils.isEmpty(folderType)) {
                    folderType = json.optString(KEY_TYPE);
                }
            } else {
                // folderDetails layout: id, title and type are read again, and only this layout
                // supplies the sharing id, the public flag (converted from the public key's text
                // by JSONUtils.convertYN) and the playlist duration, which optLong reads as 0 when
                // absent.
                folderId = json.optJSONObject(KEY_FOLDER_DETAILS).optString(KEY_FOLDER_ID);
                folderTitle = json.optJSONObject(KEY_FOLDER_DETAILS).optString(KEY_FOLDER_NAME);
                isPublic = JSONUtils.convertYN(json.optJSONObject(KEY_FOLDER_DETAILS).optString(KEY_IS_PUBLIC));
                folderType = json.optJSONObject(KEY_FOLDER_DETAILS).optString(KEY_FOLDER_TYPE);
                folderSharingId = json.optJSONObject(KEY_FOLDER_DETAILS).optString(KEY_FOLDER_SHARING_ID);
                playlistDuration = json.optJSONObject(KEY_FOLDER_DETAILS).optLong(KEY_PLAYLIST_DURATION);
            }
        }
    }

    /**
     * Constructor: initialize folder id and title
     */
    public FavouriteFolder(String folderId, String folderTitle) {
        this.folderId = folderId;
        this.folderTitle = folderTitle;
    }

    /**
     * Constructor: Convert int to String
     */
    public FavouriteFolder(int folderId, String folderTitle) {
        // String.valueOf stores, for example, 42 as "42", so the folder id is always kept as text.
        this.folderId = String.valueOf(folderId);
        this.folderTitle = folderTitle;
    }

    /**
     * Constructor: initialize folder id, title, type, visibility and description
     */
    public FavouriteFolder(String folderId, String folderTitle, FolderType folderType, Boolean isPublic, String folderDescription) {
        this.folderId = folderId;
        this.folderTitle = folderTitle;
        // A null folder type stays null here, whereas the three-argument constructor turns it into
        // an empty string.
        if (folderType != null) {
            this.folderType = folderType.toString();
        } else {
            this.folderType = null;
        }
        this.isPublic = isPublic;
        this.folderDescription = folderDescription;
    }

    public FavouriteFolder(String folderId, String folderTitle, FolderType folderType) {
        // Unlike the other constructors, a null folder type becomes an empty string here.
        if (folderType == null) {
            this.folderType = "";
        } else {
            this.folderType = folderType.toString();
        }
        this.folderId = folderId;
        this.folderTitle = folderTitle;
    }

    /**
     * Leaves every field null, so toString returns an empty string.
     */
    public FavouriteFolder() {
    }

    /**
     * Constructor: initialize folder id, type and contents list
     */
    public FavouriteFolder(String folderId, FolderType folderType, List<FavouriteContent> favouriteContentList) {
        this.folderId = folderId;
        // The given list reference is stored as is, so later changes to that list show through
        // getContentDetailsList.
        this.folderType = (folderType == null ? null : folderType.toString());
        this.favouriteContentList = favouriteContentList;
    }

    /**
     * Getters
     */

    public String getFolderId() {
        return folderId;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public String getFolderType() {
        return folderType;
    }

    public String getFolderSharingId() {
        return folderSharingId;
    }

    public String getFolderDescription() {
        return folderDescription;
    }

    /**
     * Returns null when the flag was never set, as with the top-level JSON layout and every
     * constructor except the five-argument one.
     */
    public Boolean isPublic() {
        return isPublic;
    }

    /**
     * Null unless built from the folderDetails layout, where a missing key gives 0.
     */
    public Long getPlaylistDuration() {
        return playlistDuration;
    }

    public List<FavouriteContent> getContentDetailsList() {
        return favouriteContentList;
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
                // Pretty-prints with an indent of 3 spaces, and falls back to the compact form
                // after logging a JSONException.
                return json.toString(3);
            } catch (JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
            return json.toString();
        }
    }

    /**
     * Reads in writeToParcel's order: the JSON flag and text first, then five strings, the public
     * byte, the flagged duration and the flagged entry list.
     */
    protected FavouriteFolder(Parcel in) {
        try {
            if (in.readByte() == 0) {
                this.json = null;
            } else {
                this.json = new JSONObject(in.readString());
            }
        } catch (JSONException e) {
            // The JSON text has already been consumed before parsing fails, so after logging, the
            // remaining fields are still read from the right position.
            Log.d(TAG, "An exception occurred!", e);
        }
        folderId = in.readString();
        folderTitle = in.readString();
        folderType = in.readString();
        folderSharingId = in.readString();
        folderDescription = in.readString();
        byte tmpIsPublic = in.readByte();
        // The public flag packs three states into one byte: 2 means null, 1 means true and 0 means
        // false.
        isPublic = tmpIsPublic == 2 ? null : tmpIsPublic != 0;
        if (in.readByte() == 0) {
            playlistDuration = null;
        } else {
            playlistDuration = in.readLong();
        }
        if (in.readByte() == 0x01) {
            favouriteContentList = new ArrayList<FavouriteContent>();
            // FavouriteContent's class loader lets readList resolve the element class when
            // rebuilding the entries.
            in.readList(favouriteContentList, FavouriteContent.class.getClassLoader());
        } else {
            favouriteContentList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (json == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(json.toString());
        }
        dest.writeString(folderId);
        dest.writeString(folderTitle);
        dest.writeString(folderType);
        dest.writeString(folderSharingId);
        dest.writeString(folderDescription);
        // Writes 2 for an unset flag so the reader can tell it apart from false.
        if (isPublic == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isPublic ? 1 : 0));
        }
        if (playlistDuration == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(playlistDuration);
        }
        if (favouriteContentList == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(favouriteContentList);
        }
    }

    /**
     * Enums for favourite folder operation types
     */
    public enum OperationType {
        ADD, DELETE, UPDATE
    }

    /**
     * Enums for favourite folder types
     */
    public enum FolderType {
        /**
         * Constructors store these constants through toString, which here is the constant name, so
         * PLAYLIST is kept as "PLAYLIST".
         */
        VOD, DTV, LIVE, EPG, PLAYLIST, CATEGORY, SERIES, COLLECTION;
    }
}

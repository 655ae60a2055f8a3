/*
 * Maps an asset JSON object to a name and a media type, and keeps the source JSON for printing,
 * for access through asJson and for carrying across an Android Parcel. writeToParcel and the
 * Parcel constructor must stay in step field by field, because the reader has no keys to go by.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b><u>Asset class</u></b><br>
*/
public class Asset implements Parcelable {

    private static final String TAG = Asset.class.getName();

    private static final String KEY_ASSET_NAME = "assetName";
    private static final String KEY_MEDIA_TYPE = "mediaType";

    private String assetName;
    private String mediaType;
    private JSONObject json;

    /**
     * Construct an asset object from a JSONObject
     * 
     * @param json JSON representation of the asset
     */
    public Asset(JSONObject json) {
        // The raw object is kept because toString, asJson and the parcel both rely on it; a null
        // here leaves every field null.
        this.json = json;
        if (json != null) {
            // optString yields an empty string, not null, when the key is missing.
            assetName = this.json.optString(KEY_ASSET_NAME);
            mediaType = this.json.optString(KEY_MEDIA_TYPE);
        }
    }

    /**
     * Gets the asset name
     * 
     * @return The asset name
     */
    public String getAssetName() {
        return assetName;
    }

    /**
     * Gets the mediaType of the asset
     * 
     * @return The mediaType of the asset
     */
    public String getMediaType() {
        return mediaType;
    }

    @Override
	public String toString() {
        // An account built from null, or one whose parcelled JSON failed to parse, prints as an
        // empty string.
        if (json == null ) return "";

        try {
            // Pretty-prints with three spaces of indent; the catch falls back to the compact form.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
	}

    /**
     * Hands back the stored JSONObject reference itself, so changes made through it show up in
     * toString and in later parcels.
     */
    public JSONObject asJson() {
        return json;
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    /**
     * Parcelable implementations 
     */
    protected Asset(Parcel in) {
        assetName = in.readString();
        mediaType = in.readString();

        try {
            // A leading flag byte of 0 means no JSON followed; otherwise the next string is
            // re-parsed.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            // On a parse failure json stays null, while the two fields read above are kept.
            Log.d(TAG, "An exception occurred!", e);
        }
    }

	@Override
	public int describeContents() {
        return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(assetName);
        dest.writeString(mediaType);

        // Writes the flag byte that the Parcel constructor checks before it reads the JSON string.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
	}
}

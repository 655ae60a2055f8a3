/*
 * Reads height, width, src and vastTag from a JSON object and keeps the object for toString, and
 * CDN copies these values from it. Missing keys give 0 or an empty string, while a null object
 * leaves the strings null and the sizes 0. Parcelling writes a JSON presence flag and string
 * first, then height, src, vastTag and width, an order the Parcel constructor must mirror exactly.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CDN_JSON implements Parcelable {
	private static final String TAG = CDN_JSON.class.getName();
	private static final String KEY_HEIGHT = "height";
	private static final String KEY_WIDTH = "width";
	private static final String KEY_SRC = "src";
	private static final String KEY_VAST_TAG = "vastTag";

	private int height;
	private int width;
	private String src;
	private String vastTag;
	
	private JSONObject json;
	
	public CDN_JSON(JSONObject json) {
		this.json = json;
		if(json != null) {
			height = json.optInt(KEY_HEIGHT);
			width = json.optInt(KEY_WIDTH);
			src = json.optString(KEY_SRC);
			vastTag = json.optString(KEY_VAST_TAG);
		}
	}


	 /**
     * Return the height of this CDN
     * @return the height
     */
	public int getHeight() {
		return height;
	}

	/**
     * Return the width of this CDN
     * @return the width
     */
	public int getWidth() {
		return width;
	}


	/**
     * Return the src of this CDN
     * @return the src
     */
	public String getSrc() {
		return src;
	}
	
	/**
     * Return the vastTag of this CDN
     * @return the vastTag
     */
	public String getVastTag() {
		return vastTag; 
	 
	}
	
	@Override
	public String toString() {
		if(json == null)
			return "";
		try {
			// Indents by three spaces, and the compact form is the fallback if that throws.
			return json.toString(3);
		} catch (JSONException e) {
			Log.d(TAG, "An exception occurred!", e);
	        return json.toString();
		}
	}
	
	

	/*
	 * For Intents (Parcelable)
	 */
	public static final Creator<CDN_JSON> CREATOR = new Creator<CDN_JSON>() {
	    @Override
	    public CDN_JSON createFromParcel(Parcel in) {
	        return new CDN_JSON(in);
	    }

	    @Override
	    public CDN_JSON[] newArray(int size) {
	        return new CDN_JSON[size];
	    }
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The JSON string is consumed before it is parsed, so if parsing fails and json stays null,
	 * the remaining reads still line up with what was written.
	 */
	protected CDN_JSON(Parcel in) {
		try {
			this.json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
		} catch (JSONException e) {
			Log.d(TAG, "An exception occurred!", e);
		}
		this.height = in.readInt();
		this.src = in.readString();
		this.vastTag = in.readString();
		this.width = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		if (json == null) {
			out.writeByte((byte) 0x00);
		} else {
			out.writeByte((byte) 0x01);
			out.writeString(json.toString());
		}
		// Fields after the JSON follow this order, not declaration order, so reorder them only
		// together with the reads in the Parcel constructor.
		out.writeInt(height);
		out.writeString(src);
		out.writeString(vastTag);
		out.writeInt(width);
	}
}

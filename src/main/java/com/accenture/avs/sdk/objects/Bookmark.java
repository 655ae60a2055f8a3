/*
 * Wraps a JSON object holding a content id and a bookmark value, both read as ints, where missing
 * keys give 0 and a null object leaves both null. toString returns the JSON indented by three
 * spaces, or an empty string when there is no JSON.
 */
package com.accenture.avs.sdk.objects;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's bookmark.
 */
public class Bookmark {
	private static final String TAG = Bookmark.class.getName();
	private static final String KEY_CONTENT_ID = "contentId";
	private static final String KEY_BOOKMARK = "bookmark";

	private JSONObject json;
	
	private Integer contentId;
	private Integer bookmark;

	public Bookmark(JSONObject json) {
        this.json = json;
		if(json != null) {
	        contentId = json.optInt(KEY_CONTENT_ID);
	        bookmark = json.optInt(KEY_BOOKMARK);
		}
    }

	public Integer getContentId() {
        return contentId;
    }

    public Integer getBookmark() {
        return bookmark;
    }

    @Override
	public String toString() {
		if(json == null)
			return "";
		try {
			return json.toString(3);
		} catch (JSONException e) {
			Log.d(TAG, "An exception occurred!", e);
	        return json.toString();
		}
	}
}

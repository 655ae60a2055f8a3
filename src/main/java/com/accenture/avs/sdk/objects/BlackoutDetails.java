/*
 * Holds blackout details parsed from a JSON object: a message, an event id, start and end times
 * and a list of region strings. It also keeps the source JSON for toString. Because the class is
 * Parcelable, writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, with each nullable field preceded by a presence byte.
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
 * An AVS blackout details object.
 */
public class BlackoutDetails implements Parcelable {
	private static final String TAG = BlackoutDetails.class.getName();
	private static final String KEY_BLACKOUT_REGION = "blackoutRegionList";
	private static final String KEY_STARTTIME = "startTime";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_EVENTID = "eventId";
	private static final String KEY_ENDTIME = "endTime";

	/**
	 * Source object used by toString and parcelling; when it is null, every parsed field also
	 * stays null.
	 */
	private JSONObject json;
	
	private List<String> blackoutRegionList;
	private String message;
	private Integer eventId;
	private Long startTime;
	private Long endTime;
	
	/**
	 * Missing keys fall back to the opt defaults, for example {"eventId":7} gives eventId 7,
	 * message "", startTime 0, endTime 0 and an empty region list.
	 */
	public BlackoutDetails(JSONObject json) {
		this.json = json;
		if(json != null) {
			message = json.optString(KEY_MESSAGE);
			eventId = json.optInt(KEY_EVENTID);
			startTime = json.optLong(KEY_STARTTIME);
			endTime = json.optLong(KEY_ENDTIME);
			JSONArray jsonArray = json.optJSONArray(KEY_BLACKOUT_REGION);
			// Created even when the key is missing or not an array, so a non-null JSON always
			// yields a non-null, possibly empty, list.
			blackoutRegionList = new ArrayList<>();
			if(jsonArray != null) {
				for (int i=0; i< jsonArray.length(); i++) {
					blackoutRegionList.add(jsonArray.optString(i));
				}
			}
		}
	}
	
	public List<String> getBlackoutRegionList() {
		return blackoutRegionList;
	}

	public String getMessage() {
		return message;
	}

	public Integer getEventId() {
		return eventId;
	}

	public Long getStartTime() {
		return startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	@Override
	public String toString() {
		if(json == null)
			return "";
		try {
			// Indents each nested level by three spaces, and falls back to the compact form if
			// that throws.
			return json.toString(3);
		} catch (JSONException e) {
			Log.d(TAG, "An exception occurred!", e);
	        return json.toString();
		}
	}
	
	/*
	 * For Intents (Parcelable)
	 */
	public static final Creator<BlackoutDetails> CREATOR = new Creator<BlackoutDetails>() {
	    @Override
	    public BlackoutDetails createFromParcel(Parcel in) {
	        return new BlackoutDetails(in);
	    }

	    @Override
	    public BlackoutDetails[] newArray(int size) {
	        return new BlackoutDetails[size];
	    }
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A presence byte of 0 means the field was null and no value follows, so changing the order on
	 * one side alone shifts every later read.
	 */
	protected BlackoutDetails(Parcel in) {
		this.message = in.readString();
		this.eventId = in.readByte() == 0x00 ? null : in.readInt();
		this.startTime = in.readByte() == 0x00 ? null : in.readLong();
		this.endTime = in.readByte() == 0x00 ? null : in.readLong();
		if (in.readByte() == 0x01) {
			blackoutRegionList = new ArrayList<>();
			in.readList(blackoutRegionList, String.class.getClassLoader());
		} else {
			blackoutRegionList = null;
		}
		try {
			// Parsed last from its string form; if parsing fails, it is logged and json stays null
			// while the fields read above stay set.
			this.json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
		} catch (JSONException e) {
			Log.d(TAG, "An exception occurred!", e);
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(message);
		if (eventId == null) {
			out.writeByte((byte) 0x00);
		} else {
			out.writeByte((byte) 0x01);
			out.writeInt(eventId);
		}
		if (startTime == null) {
			out.writeByte((byte) 0x00);
		} else {
			out.writeByte((byte) 0x01);
			out.writeLong(startTime);
		}
		if (endTime == null) {
			out.writeByte((byte) 0x00);
		} else {
			out.writeByte((byte) 0x01);
			out.writeLong(endTime);
		}
		if (blackoutRegionList == null) {
			out.writeByte((byte) 0x00);
		} else {
			out.writeByte((byte) 0x01);
			out.writeList(blackoutRegionList);
		}
		if (json == null) {
			out.writeByte((byte) 0x00);
		} else {
			out.writeByte((byte) 0x01);
			out.writeString(json.toString());
		}
	}
}

/*
 * Holds one device record, built from a JSON object or from alias, brand and model, and carries it
 * between Android components as a Parcelable. The JSON constructor copies each keyed value into a
 * typed field and keeps the source object, which toString prints. The Parcel constructor and
 * writeToParcel move the same fields in one fixed order. The nullable Booleans and the Long take a
 * marker byte before their value so that null survives the trip.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Device implements Parcelable {

		//Constants
		private static final String TAG = Device.class.getName();
		
		/**
		 * The JSON constructor looks up each of these keys in the source JSON, and each key fills
		 * one field below.
		 */
		private static final String KEY_ISWHITELISTED = "isWhitelisted"; 
		private static final String KEY_ISPAIRED = "isPaired"; 
		private static final String KEY_ISBLACKLISTED = "isBlacklisted"; 
		private static final String KEY_STATUS = "status"; 
		private static final String KEY_DEVICEUUIDTYPE= "deviceUUIDType"; 
		private static final String KEY_DEVICEUUID= "deviceUUID"; 
		private static final String KEY_DEVICEMODEL= "deviceModel"; 
		private static final String KEY_DEVICECHANNEL= "deviceChannel"; 
		private static final String KEY_DEVICEBRAND= "deviceBrand"; 
		private static final String KEY_DEVICEALIAS = "deviceAlias"; 
		private static final String KEY_BLACKLISTREASON= "blacklistReason"; 
		private static final String KEY_LASTFRUITIONDATE= "lastFruitionDate"; 

		
		//Variables
		private Boolean isWhiteListed;
		private Boolean isPaired;
		private Boolean isBlackListed;
		private String status;
		private String deviceUUIDType;
		private String deviceUUID;
		private String deviceModel;
		private String deviceChannel;
		private String deviceBrand;
		private String deviceAlias;
		private String blackListReason;
		private Long lastFruitionDate;

		/**
		 * Source object kept for toString and parcelling; it is null when built with the
		 * no-argument or three-string constructor, and then toString returns an empty string.
		 */
		private JSONObject json;
		
		public Device() {
		}
		
		/**
		 * Sets only alias, brand and model; every other field and json stay null, so the Booleans
		 * are null rather than false.
		 */
		public Device(String deviceAlias, String deviceBrand, String deviceModel) {
			this.deviceAlias = deviceAlias;
			this.deviceBrand = deviceBrand;
			this.deviceModel = deviceModel;
		}
		
		/**
		 * A null json leaves every field null. For a missing key, optString gives an empty string
		 * rather than null and optLong gives 0, so a missing lastFruitionDate reads as 0 here,
		 * never null.
		 */
		public Device(JSONObject json) {
			this.json = json;
			if(json != null) {
				// The three flag strings go through JSONUtils.convertYN, and its result is the
				// Boolean stored.
				isWhiteListed = JSONUtils.convertYN(json.optString(KEY_ISWHITELISTED));
				isPaired = JSONUtils.convertYN(json.optString(KEY_ISPAIRED));
				isBlackListed = JSONUtils.convertYN(json.optString(KEY_ISBLACKLISTED));
				status = json.optString(KEY_STATUS);
				deviceUUIDType = json.optString(KEY_DEVICEUUIDTYPE);
				deviceUUID = json.optString(KEY_DEVICEUUID);
				deviceModel = json.optString(KEY_DEVICEMODEL);
				deviceChannel = json.optString(KEY_DEVICECHANNEL);
				deviceBrand = json.optString(KEY_DEVICEBRAND);
				deviceAlias = json.optString(KEY_DEVICEALIAS);
				blackListReason = json.optString(KEY_BLACKLISTREASON);
				lastFruitionDate = json.optLong(KEY_LASTFRUITIONDATE);
			}
		}
		
		public Boolean isWhiteListed() {
			return isWhiteListed;
		}
		
		public Boolean isPaired() {
			return isPaired;
		}
		
		public Boolean isBlackListed() {
			return isBlackListed;
		}
		
		public String getStatus() {
			return status;
		}
		
		public String getDeviceUUID() {
			return deviceUUID;
		}
		
		public String getDeviceUUIDType() {
			return deviceUUIDType;
		}

		public String getDeviceModel() {
			return deviceModel;
		}
		
		public String getDeviceChannel() {
			return deviceChannel;
		}
		
		public String getDeviceBrand() {
			return deviceBrand;
		}
		
		public String getDeviceAlias() {
			return deviceAlias;
		}
		
		public String getBlackListReason() {
			return blackListReason;
		}
		public Long getLastFruitionDate() {
			return lastFruitionDate;
		}
		
		@Override
		public String toString() {
			// Objects built without JSON print as empty, even when their fields are set.
			if(json==null) return "";
			try {
				// Pretty-prints with three spaces of indent; on JSONException the compact form is
				// returned instead.
				return json.toString(3);
			} catch (JSONException e) {
				Log.d(TAG, "An exception occurred! ", e);
				return json.toString();
			}
		}
		

	    /**
	     * Reads fields in exactly the order writeToParcel writes them; a change to one side must
	     * be mirrored on the other, or every later field shifts.
	     */
	    protected Device(Parcel in) {
	        byte isWhiteListedVal = in.readByte();
	        // Tri-state byte: 0x02 means null, 0x00 false and any other value true, so a written
	        // 0x01 comes back as true.
	        isWhiteListed = isWhiteListedVal == 0x02 ? null : isWhiteListedVal != 0x00;
	        byte isPairedVal = in.readByte();
	        isPaired = isPairedVal == 0x02 ? null : isPairedVal != 0x00;
	        byte isBlackListedVal = in.readByte();
	        isBlackListed = isBlackListedVal == 0x02 ? null : isBlackListedVal != 0x00;
	        status = in.readString();
	        deviceUUIDType = in.readString();
	        deviceUUID = in.readString();
	        deviceModel = in.readString();
	        deviceChannel = in.readString();
	        deviceBrand = in.readString();
	        deviceAlias = in.readString();
	        blackListReason = in.readString();
	        // Marker byte 0x00 means no date follows; otherwise a long is read.
	        if (in.readByte() == 0x00) {
	            lastFruitionDate = null;
	        } else {
	            lastFruitionDate = in.readLong();
	        }
	        // Read last. The string is consumed before parsing, so if parsing fails, json stays
	        // null and the error is logged while the fields already read are kept.
	        try {
	 	        byte jsonNull = in.readByte();
	            json = jsonNull == 0x00 ? null : new JSONObject(in.readString());
		        } catch (JSONException e) {
					Log.d(TAG, "An exception occurred!", e);
		        }
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // Writes 0x02 for null so the reader can tell it apart from false (0x00) and true
	        // (0x01).
	        if (isWhiteListed == null) {
	            dest.writeByte((byte) (0x02));
	        } else {
	            dest.writeByte((byte) (isWhiteListed ? 0x01 : 0x00));
	        }
	        if (isPaired == null) {
	            dest.writeByte((byte) (0x02));
	        } else {
	            dest.writeByte((byte) (isPaired ? 0x01 : 0x00));
	        }
	        if (isBlackListed == null) {
	            dest.writeByte((byte) (0x02));
	        } else {
	            dest.writeByte((byte) (isBlackListed ? 0x01 : 0x00));
	        }
	        dest.writeString(status);
	        dest.writeString(deviceUUIDType);
	        dest.writeString(deviceUUID);
	        dest.writeString(deviceModel);
	        dest.writeString(deviceChannel);
	        dest.writeString(deviceBrand);
	        dest.writeString(deviceAlias);
	        dest.writeString(blackListReason);
	        // Presence marker, then the value; a null date writes only the 0x00 byte.
	        if (lastFruitionDate == null) {
	            dest.writeByte((byte) (0x00));
	        } else {
	            dest.writeByte((byte) (0x01));
	            dest.writeLong(lastFruitionDate);
	        }        
	        if (json == null) {
	            dest.writeByte((byte) (0x00));
	        } else {
	            dest.writeByte((byte) (0x01));
	            // json is sent as compact text and reparsed on read; the typed fields are sent
	            // separately, so they are not re-derived from it.
	            dest.writeString(json.toString());
	        }        
	    }

	    @Override
	    public int describeContents() {
	        // No file descriptors are written, so no content flags are reported.
	        return 0;
	    }

	    /**
	     * Android looks up this static CREATOR field to rebuild Device objects and arrays from a
	     * Parcel.
	     */
	    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
	        @Override
	        public Device createFromParcel(Parcel in) {
	            return new Device(in);
	        }

	        @Override
	        public Device[] newArray(int size) {
	            return new Device[size];
	        }
	    };

}

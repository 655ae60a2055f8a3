/*
 * Holds device, network, storage and account state in public static fields that other classes read
 * and write directly, and refreshes parts of that state from Android system services. updateNwInfo
 * fills the telephony fields, splits the network operator into mcc and mnc, reads the stored
 * Firebase id and notes whether the active network is WiFi. updateStorageInfo checks external
 * storage and, when mExtDir is still null, sets mExtDir and mThriftorHome and creates their temp
 * and log folders. dump joins many of these fields into one string, so the update methods should
 * run first or the output shows defaults and nulls.
 */
package com.lorrelor.netpol.model;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.lorrelor.netpol.service.NetpolNotificationManager;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

import java.io.File;

public class DeviceInfo {
	public static enum STATUS {SVC_NONE, SVC_REPORT, SVC_FULL};
	/**
	 * updateStorageInfo returns only MEDIA_OK, MEDIA_RD and MEDIA_NOK.
	 */
	public static enum MEDIA_STATUS {MEDIA_OK, MEDIA_NOK, MEDIA_NA, MEDIA_RW, MEDIA_RD, MEDIA_UU};

	private static String accMsisdn = null;
	private static String deviceMsisdn = null;
	private static String deviceToken = null, deviceId = null;
	/**
	 * Starts at -1. The phone state listener overwrites it on each signal strength change.
	 */
	public static int mSignalLevel = -1;
	public static boolean mMobileDataFlagDirty = false;
	public static boolean mBatteryLow = false;
	public static boolean mStorageLow = false;
	public static boolean mPowerConnected = false;
	public static boolean mLowBatteryOnServer = false;
	public static int mMobileDataEnabled = -1;
	public static long mMobileDataStateChangeTS;
	public static int mThfLoaderVersion;
	public static int mThfVersion;

	private static String logTag = "DeviceInfo: ";
	
	/*-------------------------- Getter setter for private variable of DeviceINfo class --------------------------*/
	
	/**
	 * @return the mnc
	 */
	public static String getmMnc() {
		return mnc;
	}
	/**
	 * @param mnc the mnc to set
	 */
	public static void setmMnc(String mnc) {
		DeviceInfo.mnc = mnc;
	}
	/**
	 * @return the mcc
	 */
	public static String getmMcc() {
		return mcc;
	}
	/**
	 * @param mcc the mcc to set
	 */
	public static void setmMcc(String mcc) {
		DeviceInfo.mcc = mcc;
	}
	/**
	 * updateNwInfo fills these operator and country strings from TelephonyManager.
	 */
	public static String mNWCountryIso;
	public static String mSimCountryIso;
	public static String mNWOperator;
	public static String mSimOperator;
	public static String mNWOperatorName;
	public static String mSimOperatorName;
	/**
	 * Keeps its default until updateNwInfo gets past the telephony service lookup.
	 */
	public static int mNetworkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
	public static boolean mNWRoaming = false;
	public static int mDeviceType = TelephonyManager.PHONE_TYPE_NONE;
	/**
	 * Set from the same getNetworkType call as mNetworkType, so the two hold the same value after
	 * updateNwInfo.
	 */
	public static int nwType = -1;
	public static int mOSVersion;
	public static String mDeviceSWVersion;
	/**
	 * Private and reached through getmMcc and setmMcc. updateNwInfo overwrites both mcc and mnc
	 * from the network operator.
	 */
	private static String mcc;
	private static String mnc;
	public static String mFirebaseRegistrationID;

	public static boolean mExtStorageAvailable = false;
	public static boolean mExtStorageWritable = false;
	public static boolean mSdCardAbsent = false;
	public static boolean mDataoverLimit = false;
	public static String mAppName = "";
	/**
	 * updateStorageInfo sets it only while it is null, so a path found once is kept on later
	 * calls.
	 */
	public static String mExtDir = null;

	public static String mCertificateDir = "/cert";
	public static String mThriftorHomeDirName = "/netpol";
	/**
	 * updateStorageInfo sets this to the same path as mExtDir.
	 */
	public static String mThriftorHome = null;

	public static String mImsi;
	/**
	 * Starts true. updateNwInfo sets it false only when the connected active network is WiFi, and
	 * leaves it unchanged when no network is connected.
	 */
	public static boolean mWifiInactive = true;

	public static String getAppName() {
		return mAppName;
	}

	public static String getAccMsisdn() {
		return accMsisdn;
	}

	public static void setAccMsisdn(String accountMsisdn) {
		DeviceInfo.accMsisdn = accountMsisdn;
	}

	public static String getDeviceMsisdn() {
		return deviceMsisdn;
	}

	public static void setDeviceMsisdn(String deviceMsisdn) {
		DeviceInfo.deviceMsisdn = deviceMsisdn;
	}	

	public static void setDeviceToken(String mid) {
		deviceToken = mid;
	}
	
	public static String getDeviceToken() {
		return deviceToken;
	}
	
	public static String getDeviceID() {
		return deviceId;
	}

	public static void setDeviceID(String id) {
		deviceId = id;
	}

	/**
	 * Refreshes the telephony and connectivity fields. It returns null on success and the
	 * exception message when anything inside the try block throws. It also returns null, after
	 * updating nothing, when the context or the telephony service is null, so a null result covers
	 * those early exits too.
	 */
	public static String updateNwInfo (Context mContext) {
		L.d("ThriftorBee:Entering updateNwInfo in DeviceInfo");

		if (mContext == null) {
			L.w("Netpol : Unable to get the app context. Retry later");
			return null;
		}
		
		try {
			// Home network details are loaded only while App has no home MCC yet.
			if (App.getHome_mcc() == null) {
				App.updateHomeNetworkDetails();
			}

			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Service.TELEPHONY_SERVICE);
			if (tm == null) {
				L.e(logTag + "Unable to get TM Service");
				return null;
			}
			// A missing READ_PHONE_STATE permission only raises a notification. The reads below
			// still run, and anything they throw ends in the catch, whose message is returned.
			if(!App.checkPermission(App.getContext(), Manifest.permission.READ_PHONE_STATE)) {
				L.e(logTag + "READ_PHONE_STATE permisson is mandatory, request user by handling Netpol notification and restart Netpol");
				NetpolNotificationManager.getInstance().notifyPermissionRequired(logTag, Manifest.permission.READ_PHONE_STATE);
			}
						
			mDeviceType = tm.getPhoneType();
			mNetworkType = tm.getNetworkType();
			
			mNWCountryIso = tm.getNetworkCountryIso();
			mNWOperator = tm.getNetworkOperator();
			mSimCountryIso = tm.getSimCountryIso();

			mNWOperatorName = tm.getNetworkOperatorName();
			mSimOperator = tm.getSimOperator();
			mSimOperatorName = tm.getSimOperatorName();
			
			mNWRoaming = tm.isNetworkRoaming();
			nwType = tm.getNetworkType();
			// The operator string is MCC (3 digits) then MNC (2 or 3), e.g. "310260" gives mcc
			// "310", mnc "260". A string shorter than 3 characters, as with no network service,
			// gives an empty mcc and mnc.
			mcc = (mNWOperator.length() < 3) ? "" : mNWOperator.substring(0, 3);
			mnc = (mNWOperator.length() < 3) ? "" : mNWOperator.substring(3, mNWOperator.length());
			
			// Read Firebase registration id
			SharedPreferences mPref = mContext.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
			// Null when no id is stored under regId.
			mFirebaseRegistrationID = mPref.getString("regId", null);

			ConnectivityManager connManager = (ConnectivityManager)  mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo nwInfo = connManager.getActiveNetworkInfo();
				if ((nwInfo != null) && (nwInfo.isConnectedOrConnecting()))
					mWifiInactive = (nwInfo.getType() != ConnectivityManager.TYPE_WIFI);
			}
			else {
				L.e(logTag + "ConnectivityManager service not available");
			}
		}
		catch (Exception  e) {
			String str = e.getLocalizedMessage();
			L.e("Exception while getting device details :" + e.toString());
			return str;
		}
		
		// Reached only when the try block finished without an exception. An early return or a
		// caught exception leaves mOSVersion and the version fields as they were.
		mOSVersion = Build.VERSION.SDK_INT;
		try {
			// The version numbers are fixed constants here and are not read from the package.
			mThfVersion = 3421;
			mThfLoaderVersion = 0;
		} catch (Exception e) {
			String msg = logTag + "Error updating nwinfo : " + e.getLocalizedMessage();
			L.e(msg);
		}
		return null;
	}

	/**
	 * Maps external storage state to a MEDIA_STATUS. A mounted volume gives MEDIA_OK with both
	 * flags true. A read-only mount gives MEDIA_RD with writable false. Any other state returns
	 * MEDIA_NOK at once and leaves the flags and mExtDir untouched.
	 */
	public static MEDIA_STATUS updateStorageInfo(Context context) {
		String state = Environment.getExternalStorageState();

		MEDIA_STATUS status = MEDIA_STATUS.MEDIA_OK;

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// We can read and write the media
			mExtStorageAvailable = mExtStorageWritable = true;
		} else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			// We can only read the media
			mExtStorageAvailable = true;
			mExtStorageWritable = false;
			status = MEDIA_STATUS.MEDIA_RD;
		} else {
			// Something else is wrong. It may be one of many other states, but all we need
			//  to know is we can neither read nor write
			return MEDIA_STATUS.MEDIA_NOK;
		}

		if (mExtDir == null) {
			// getExternalFilesDir can return null; mExtDir then stays null and the next call tries
			// again.
			File f = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
			if (f != null) {
				mExtDir = f.getPath();

				mThriftorHome = mExtDir ;
				File netpoldir = new File(mThriftorHome);
				// mkdirs creates any missing parents, and its result is ignored, so an existing
				// folder does not count as an error.
				netpoldir.mkdirs();
				(new File(mThriftorHome + "/temp/")).mkdirs();
				(new File(mThriftorHome + "/log/")).mkdirs();
			}

		} 
		L.d("Thriftor: will return from updateStorageInfo");
		return status;
	}
	
	/**
	 * Returns true whenever the WiFi radio is switched on, whether or not it is associated with a
	 * network. A missing WifiManager gives false.
	 */
	public static boolean isWifiAvailable() {
		boolean wifiConnected = false;
		final WifiManager wifi = (WifiManager) App.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if(wifi == null){
		}
		else if(wifi.isWifiEnabled()){
			wifiConnected = true;				
			L.i(logTag + "Device connected to WLAN");
		}

		return wifiConnected;
	}

	public static String dump() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("netpol://").append(accMsisdn);
		sb.append(":: ");
		sb.append(deviceToken).append(":: ");
		sb.append(mDeviceType).append(":: ");
		sb.append(mNetworkType).append(":: ");
		sb.append(mDeviceSWVersion).append(":: ");
		sb.append(mNWCountryIso).append(":: ");
		sb.append(mNWOperator).append(":: ");
		sb.append(mNWOperatorName).append(":: ");
		sb.append(mSimCountryIso).append(":: ");
		sb.append(mSimOperator).append(":: ");
		sb.append(mSimOperatorName).append(":: ");
		sb.append(mNWRoaming).append(":: ");
		sb.append(mOSVersion).append(":: ");
		sb.append(mThfVersion).append("::");
		sb.append(Build.MODEL).append("::");
		sb.append(Build.MANUFACTURER).append("::");
		sb.append(Build.FINGERPRINT);
		return sb.toString();
	}

	/*
	 * Returns "1" for WiFi or no active network, "0" for mobile, "2" for any other type.
	 */
public static String checkConnectiontype(Context context){
		
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
				
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				
				// Any active type other than WiFi or mobile, such as Ethernet, yields "2".
				if(activeNetInfo != null)
				{	
					 if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
					 {
						 return "1";
					 }
					 else if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					 {
						 return "0";
					 }
					 else
					 {
						 return "2";
					 }
				}
		return "1";
	}
	


}

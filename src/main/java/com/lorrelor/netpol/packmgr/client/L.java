/*
 * Logs through android.util.Log under one fixed tag, and drops calls whose severity is below a
 * threshold fixed at compile time. The level methods differ only in which level they compare
 * against logLEVEL.
 */
package com.lorrelor.netpol.packmgr.client;

import android.util.Log;

import org.json.JSONObject;

public class L {
	public static final Boolean DEBUG = false;
	public enum LOG_LEVEL {
		VERBOSE, DEBUG, INFO, WARN, ERROR 
	}
	
	/**
	 * With DEBUG false this is WARN (ordinal 3). So d() compares 3 <= 1 and prints nothing, while
	 * w() and e() print. wtf() and constructEvent() skip the check.
	 */
	public final static LOG_LEVEL logLEVEL = DEBUG ? LOG_LEVEL.VERBOSE :LOG_LEVEL.WARN;
	private static final String TAG = "Netpol";
	static int logIndex = 0;
	
	public static void init()
	{
	}
	
	/** Log messages meant for ** developer only ** , this will always print as WTF severity **/
	public static void wtf(String msg)
	{
		Log.wtf(TAG, msg);
	}
	
	public static void v(String msg)
	{
		if( logLEVEL.ordinal() <= LOG_LEVEL.VERBOSE.ordinal())
		{
			Log.v(TAG,  msg ) ;
		}
	}
	
	public static void v(JSONObject object) {
		v(object.toString());  
	}

	public static void d(String msg)
	{
		if( logLEVEL.ordinal() <= LOG_LEVEL.DEBUG.ordinal())
		{
			Log.d(TAG, msg);
		}
	}
	
	public static void i(String msg)
	{
		if( logLEVEL.ordinal() <= LOG_LEVEL.INFO.ordinal())
		{
			Log.i(TAG, msg);
		}
	}
	
	public static void w(String msg)
	{
		if( logLEVEL.ordinal() <= LOG_LEVEL.WARN.ordinal())
		{
			Log.w(TAG, msg);
		}
	}
	
	public static void e(String msg)
	{
		if( logLEVEL.ordinal() <= LOG_LEVEL.ERROR.ordinal())
		{
			Log.e(TAG, msg);
		}
	}

	public static void print(Exception e) {
		if(null != e)
		{
			// TAG is also added to the message text, so the line reads "Netpol : Exception - ..."
			// at ERROR level.
			e(TAG + " : Exception - "  + e.getLocalizedMessage());
		}
		else
		{
			e("Null Exception - ???");
		}

	}
	public static void v(String msg1,String msg2)
	{
		v( msg1 + msg2);
	}

	public static void constructEvent(String amcPod, String baseTopic, String label,String value) {
		// Uses its own tag built from amcPod and is not filtered by logLEVEL.
		Log.v("Netpolana" + amcPod, baseTopic + " label: "+ label + " , value = " + value);
	}

	public static void d(String string, String string2) {
		d(string + string2);
	}


}

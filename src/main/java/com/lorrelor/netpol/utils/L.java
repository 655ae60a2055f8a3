/*
 * Logging wrapper that sends messages to the Android log under a fixed tag only at or above a
 * fixed level. Most messages are also kept in a 10-entry LruCache keyed by a running index, which
 * getProdLogs serialises to JSON. DEBUG is false, so the level is WARN: w, e and wtf reach the
 * Android log, while d and i are only cached.
 */
package com.lorrelor.netpol.utils;

import android.util.Log;
import android.util.LruCache;

import com.google.gson.Gson;

import org.json.JSONObject;

public class L {
    private static final String TAG = "Netpol";
    public static final Boolean DEBUG = false;
    public static final Boolean PRINT_EXC = DEBUG;


    public static enum LOG_LEVEL {VERBOSE, DEBUG, INFO, WARN, ERROR};

    /**
     * The cache holds the 10 most recently used entries. Keys come from logIndex, so a reused key
     * replaces its earlier message.
     */
    static LruCache<Integer, String> logs = new LruCache<Integer, String>(10);
    static int logIndex = 0;

    /**
     * With DEBUG false, this evaluates to WARN.
     */
    public static final LOG_LEVEL logLEVEL =  DEBUG ? LOG_LEVEL.VERBOSE : LOG_LEVEL.WARN;


    public static void wtf(String msg){
        Log.wtf(TAG, msg);

        logs.put(logIndex++, msg);
    }

    public static void v(String msg)
    {
        if (logLEVEL.ordinal() <= LOG_LEVEL.VERBOSE.ordinal()){
            Log.v(TAG, msg);
        }else{
            // At WARN level, v only caches. v is the only method that wraps logIndex back to 0
            // once it reaches 10, so after a wrap, later puts from any method reuse keys from 0
            // onward.
            logs.put(logIndex++,msg);
            if (logIndex >= logs.maxSize()){
                logIndex = 0;
            }
        }
    }

    public static void v(String prefix, String msg)
    {
            v(prefix+msg);
    }

    public static void v(JSONObject json)
    {
        v(json.toString());
    }

    public static void d(String msg)
    {
        if (logLEVEL.ordinal() <= LOG_LEVEL.DEBUG.ordinal()){
            Log.d(TAG, msg);
        }
        logs.put(logIndex++,msg);
    }

    public static void d(String prefix, String msg)
    {
        d(prefix+msg);
    }




    public static void i(String msg)
    {
            if (logLEVEL.ordinal() <= LOG_LEVEL.INFO.ordinal()){
            Log.i(TAG, msg);
        }
        logs.put(logIndex++,msg);

    }
    public static void w(String msg)
    {
            if (logLEVEL.ordinal() <= LOG_LEVEL.WARN.ordinal()){
                Log.w(TAG, msg);
        }

        logs.put(logIndex++,msg);
    }
    public static void e(String msg)
    {
            if (logLEVEL.ordinal() <= LOG_LEVEL.ERROR.ordinal()){
                Log.e(TAG, msg);
        }

        logs.put(logIndex++,msg);
    }

    public static void print(Exception e){

        if (e != null) {
                L.e("Netpol : Exception - " + e.getLocalizedMessage());
                // The full stack trace is logged only when PRINT_EXC, which follows DEBUG, is
                // true.
                if (PRINT_EXC) {
                    L.e("Exception: " + Log.getStackTraceString(e));
                }
            }else {
                L.e("Null Exception - ???");
            }
    }


    public static void constructEvent(String category, String action, String label, String value) {
        // Skips both the level check and the cache, and logs under a tag built from a fixed prefix
        // plus the category.
        Log.v( "Netpolana" + category,
                action + " label: " + label + " , value = " + value);
    }


    public static String getProdLogs(){
        // The snapshot is a copy ordered from least to most recently accessed, serialised as a
        // JSON object keyed by index.
        return new Gson().toJson(logs.snapshot());
    }

    public static void init(){

    }
}

/*
 * Reads and edits name=value parameters in URL or query strings by plain text search, builds a
 * scheme-and-host base, and form-encodes values. Each lookup finds a parameter where "name="
 * follows "&", follows "?" or starts the string, trying those three cases in that order. Values
 * run up to the next "&" and are neither decoded nor encoded. getUrlIntParam and setUrlIntParam
 * work through the string variants.
 */
package com.zalnono.vanilla.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

public final class UrlUtils {

    private static final String UTF_8 = "UTF-8";

    public static boolean hasUrlParam(@NonNull String url, @NonNull String name){
        return (url.indexOf("&" + name + "=") >= 0) || (url.indexOf("?" + name + "=") >= 0) || url.startsWith(name +"=");
    }

    public static String addUrlParam(@NonNull String url, @NonNull String name, @NonNull String value){
        // An empty url gives just "name=value". A trailing "?" joins directly, a trailing "/" gets
        // "?", and any other ending gets "&", so "a=1" becomes "a=1&b=2".
        if (!url.isEmpty() && !url.endsWith("?") ) {
            if (url.endsWith("/")) {
                url += "?";
            } else {
                url += "&";
            }
        }
        return url + name + "=" + value;
    }

    public static String removeUrlParam(@NonNull String url, @NonNull String name){
        int index = url.indexOf("&" + name + "=");
        if (index < 0) {
            index = url.indexOf("?" + name + "=");
            if (index < 0) {
                if (!url.startsWith(name +"=")) {
                    return url;
                }
                index = 0;
            } else {
                // Moves the index past the "&" or "?" so the separator before the name is kept.
                index++;
            }
        } else {
            index++;
        }

        String outString;
        if (index > 0) {
            outString = url.substring(0, index);
            // The text after the name's first character is scanned for the next "&"; since names
            // hold no "&", that marks the end of the value. Removing b from "a=1&b=2&c=3" gives
            // "a=1&c=3".
            String inString = url.substring(++index);
            int index2 = inString.indexOf("&");
            if (index2 > 0) {
                outString += inString.substring(index2 + 1);
            } else {
                // Removing the last parameter leaves a dangling "&" to drop, so removing c gives
                // "a=1&b=2".
                if (outString.endsWith("&")) {
                    outString = outString.substring(0, outString.length()-1);
                }
            }
        } else {
            // A leading parameter is dropped together with the "&" after it, so removing a gives
            // "b=2&c=3"; a lone parameter gives "".
            index = url.indexOf("&");
            if (index > 0) {
                outString = url.substring(++index);
            } else {
                outString = "";
            }
        }
        return outString;
    }

    public static String getUrlStringParam(@NonNull String url, @NonNull String name){
        int index;
        String name1 = "&" + name + "=";
        index = url.indexOf(name1);
        if (index < 0) {
            name1 = "?" + name + "=";
            index = url.indexOf(name1);
            if (index < 0) {
                name1 = name +"=";
                if (!url.startsWith(name1)) {
                    return "";
                }
                index = 0;
            }
        }
        // Looking up id in "?id=5&x=1" gives "5"; a missing name gives "".
        String inString = url.substring(index + name1.length());
        int index2 =  inString.indexOf('&');

        if (index2 >= 0)
            return inString.substring(0, index2);
        else
            return inString;
    }

    public static String setUrlStringParam(@NonNull String url, @NonNull String name, @NonNull String newValue){
        int index;
        String name1 = "&" + name + "=";
        index = url.indexOf(name1);
        if (index < 0) {
            name1 = "?" + name + "=";
            index = url.indexOf(name1);
            if (index < 0) {
                name1 = name +"=";
                if (!url.startsWith(name1)) {
                    // Returns "" rather than the url when the name is absent, so callers must
                    // check that the parameter exists first.
                    return "";
                }
                index = 0;
            }
        }
        String outString;
        if (index > 0) {
            outString = url.substring(0, index);
        } else {
            outString = "";
        }
        outString += name1;
        String inString = url.substring(index + name1.length());
        int index2 =  inString.indexOf('&');

        // Keeps the "&" and everything after the old value, so setting a to 9 in "a=1&b=2" gives
        // "a=9&b=2".
        if (index2 >= 0)
            outString += newValue + inString.substring(index2);
        else
            outString += newValue;
        return outString;
    }

    public static int getUrlIntParam(@NonNull String url, @NonNull String name){
        String valString = getUrlStringParam(url, name);
        // A missing or empty value gives 0; non-numeric text throws NumberFormatException.
        if (valString.isEmpty())
            return 0;
        return Integer.valueOf(valString);
    }

    public static String setUrlIntParam(@NonNull String url, @NonNull String name, int newValue){
        return setUrlStringParam(url, name,  String.valueOf(newValue));
    }

    public static String getBaseUrl(String url){
        String result;
        if (TextUtils.isEmpty(url))
            return "";
        int index = url.indexOf("://");
        if (index == 0) return "";
        int start_index = 0;
        if (index >= 0)
            start_index = index + 3;
        int indexSlash = url.indexOf("/", start_index);//Position of '/' after the protocol
        if (indexSlash >= 0) {
            result = url.substring(0, indexSlash);
        } else {
            result = url;
        }
        int indexDot = result.indexOf(".");
        if ((indexDot < 0) && (index <= 0)) {
            return "";
        }
        return result;
    }

    public static String getEncoded(String string) {
        try {
            // Uses form encoding, so spaces become "+"; if UTF-8 is unsupported, the exception is
            // logged and the input comes back unencoded.
            return URLEncoder.encode(string, UTF_8);
        } catch (UnsupportedEncodingException e) {
            Timber.e(e);
        }
        return string;
    }
}

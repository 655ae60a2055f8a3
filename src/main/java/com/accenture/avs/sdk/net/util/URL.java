package com.accenture.avs.sdk.net.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class provide to handle some useful operations with the server URL
 */
public class URL {

    private static final String TAG = URL.class.getName();
    private static final String CHARSET = "UTF-8";

    private String url;
    private Map<String, String> params;
    private StringBuilder finalUrl;
    private boolean shouldEncode;

    private URL(String url, boolean shouldEncode) {
        this.shouldEncode = shouldEncode;
        // Creating provide an ordered Hash key/values maintaining the insertion order
        params = new LinkedHashMap<>();
        this.url = url;
    }

    public URL() {
        // Creating provide an ordered Hash key/values maintaining the insertion order
        params = new LinkedHashMap<>();
    }

    /**
     * Create URL instance with given url
     *
     * @param url string with the url
     * @return {@link URL} instance
     */
    public static URL create(String url) {
        if (url == null || TextUtils.isEmpty(url))
            throw new IllegalArgumentException("Parameters cannot be null");

        return new URL(url, true);
    }

    /**
     * Create URL instance with given url
     *
     * @param url string with the url
     * @param shouldEncode TRUE when you want to encode both key and value
     *
     * @return {@link URL} instance
     */
    public static URL create(String url, boolean shouldEncode) {
        if (url == null)
            throw new IllegalArgumentException("Parameters cannot be null");

        return new URL(url, shouldEncode);
    }

    /**
     * Method to add the desired params that are going to be included in final url
     * otherwise trying to access the url it will come back with unsupported api request
     *
     * @param key   name of the param to add
     * @param value value to use in the call
     * @return this {@link URL} instance
     */
    public URL param(String key, String value) {
        if (!isStringNullOrEmpty(key, value)) {
            String encodedKey = key;
            String encodedValue = value;

            if (shouldEncode) {
                try {
                    // key is only replaced once both parts are encoded
                    String keyEncoding = URLEncoder.encode(key, CHARSET);
                    encodedValue = URLEncoder.encode(value, CHARSET);
                    encodedKey = keyEncoding;
                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "param: ", e);
                }
            }

            params.put(encodedKey, encodedValue);
        }
        return this;
    }

    public synchronized String getUrl() {
        if (url != null) {
            finalUrl = new StringBuilder(url);

            boolean firstValue = true;

            if (!params.isEmpty()) {
                if (!finalUrl.toString().contains("?")) {
                    finalUrl.append("?");
                } else if (!url.endsWith("?") && !url.endsWith("&")) {
                    firstValue = false;
                }

                for (Map.Entry<String, String> pairs : params.entrySet()) {
                    String value = pairs.getValue();
                    String key = pairs.getKey();

                    if (firstValue) {
                        finalUrl.append(key).append("=").append(value);
                        firstValue = false;
                    } else {
                        finalUrl.append("&").append(key).append("=").append(value);
                    }
                }
            }

            return finalUrl.toString();
        }

        return null;
    }

    /**
     * Add action as value from the params instead of the URL
     *
     * @return base url plus action
     */
    public String getUrlNoActionParams() {
        finalUrl = new StringBuilder(url);

        if (!params.isEmpty()) {
            finalUrl.append("/");
            finalUrl.append(params.get("action"));
        }

        return finalUrl.toString();
    }

    public Map<String, String> getParameters() {
        return Collections.unmodifiableMap(params);
    }

    public static Map<String, String> getParametersFromUrl(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        String[] query = url.substring(url.indexOf('?') + 1).split("&");
        for (String param : query) {
            String[] pair = param.split("=", 2);
            try {
                params.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, "getParametersFromUrl: ", e);
            }
        }

        return params;
    }

    /**
     * Matches values of array to find out if any is null or empty
     *
     * @param inputs value to test
     * @return true if any string is null or empty, or if no strings are given
     **/
    public boolean isStringNullOrEmpty(String... inputs) {
        boolean noInputs = true;
        for (String input : inputs) {
            if (isStringNullOrEmpty(input))
                return true;
            noInputs = false;
        }
        return noInputs;
    }

    /**
     * Verify if a value is null or empty
     *
     * @param input value to test
     * @return boolean true if null or empty
     */
    public boolean isStringNullOrEmpty(String input) {
        return (input == null || input.isEmpty());
    }

    /**
     * This method allows to get the key value present in URL
     *
     * @param url string containing the url
     * @param key string representing the key
     * @return representing the key value
     */
    public static String getParamValue(String url, String key) {
        if (url != null && key != null) {
            String[] sURL = url.split("\\?");
            if (sURL.length > 1) {
                String paramString = sURL[1];
                try {
                    for (String parts : paramString.split("&")) {
                        String[] keyValuePair = parts.split("=", 2);

                        String urlKey = URLDecoder.decode(keyValuePair[0], CHARSET);
                        String urlValue = keyValuePair.length > 1 ? URLDecoder.decode(keyValuePair[1], CHARSET) : "";

                        if (urlKey.equalsIgnoreCase(key)) {
                            return urlValue;
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "Problem getting parametere value ", e);
                }
            }
        }

        return "";
    }

}

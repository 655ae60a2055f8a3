package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Api with any info to send in attributes
 */

public class Api implements Serializable {

    private String mResponseCode;
    private String mResponseText;
    private Boolean mIsTimeout;
    private Long mResponseTimeInMs;
    private String mHost;
    private String mPath;
    private String mApiName;
    private String mHttpVerb;
    private Boolean mApiCached;
    private String mQueryParameters;
    /**
     * Filled by getData and returned as the same instance on every call. Entries are only added or
     * overwritten, never removed, so a field later set back to null keeps its old value in the
     * map.
     */
    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Resolved once, when the object is built, because the map constructor below needs it to look
     * up keys. The field is transient, so a deserialized instance has a null context, and getData
     * then returns mData without adding any field.
     */
    private transient Context mContext = Analytics.getInstance().getContext();

    public Api() {
    }

    /**
     * The constructor
     *
     * @param name             The api name
     * @param responseCode     The api response code
     * @param responseText     The API response message
     * @param timeResponseInMP The api response time
     */
    public Api(String name, String responseCode, String responseText, Long timeResponseInMP) {
        // Host, path, verb, timeout, cached and query parameters stay null, so getData leaves them
        // out.
        mApiName = name;
        mResponseCode = responseCode;
        mResponseText = responseText;
        mResponseTimeInMs = timeResponseInMP;
    }

    /**
     * The constructor
     *
     * @param data Pass it a direct data structure
     */
    public Api(HashMap<String, Object> data) {
        // With no map or no context every field stays null. The keys are string resources, and
        // they can only be read through the context.
        if (data != null && mContext != null) {
            // Only keys that are present are copied. A key that is present with a null value sets
            // the field to null.
            if (data.containsKey(mContext.getString(R.string.pipeline_api_response_code))) {
                mResponseCode = (String) data.get(mContext.getString(R.string.pipeline_api_response_code));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_response_text))) {
                mResponseText = (String) data.get(mContext.getString(R.string.pipeline_api_response_text));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_is_timeout))) {
                mIsTimeout = (Boolean) data.get(mContext.getString(R.string.pipeline_api_is_timeout));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_response_time_ms))) {
                // The cast needs a Long. An Integer value under this key throws
                // ClassCastException, so callers must box response times as Long. The same applies
                // to the String and Boolean casts beside it.
                mResponseTimeInMs = (Long) data.get(mContext.getString(R.string.pipeline_api_response_time_ms));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_host))) {
                mHost = (String) data.get(mContext.getString(R.string.pipeline_api_host));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_path))) {
                mPath = (String) data.get(mContext.getString(R.string.pipeline_api_path));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_name))) {
                mApiName = (String) data.get(mContext.getString(R.string.pipeline_api_name));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_http_verb))) {
                mHttpVerb = (String) data.get(mContext.getString(R.string.pipeline_api_http_verb));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_cached))) {
                mApiCached = (Boolean) data.get(mContext.getString(R.string.pipeline_api_cached));
            }

            if (data.containsKey(mContext.getString(R.string.pipeline_api_query_parameters))) {
                mQueryParameters = (String) data.get(mContext.getString(R.string.pipeline_api_query_parameters));
            }
        }
    }

    /**
     * Set the api response code
     *
     * @param responseCode The api response code
     */
    public void setResponseCode(String responseCode) {
        mResponseCode = responseCode;
    }

    /**
     * Returns api response code
     *
     * @return responseCode as string
     */
    public String getResponseCode() {
        return mResponseCode;
    }

    /**
     * Set the api response text
     *
     * @param responseText The api response text
     */
    public void setResponseText(String responseText) {
        mResponseText = responseText;
    }

    /**
     * Returns api response text
     *
     * @return responseText as string
     */
    public String getResponseText() {
        return mResponseText;
    }

    /**
     * Sets if api has timeout
     *
     * @param isTimeout true or false
     */
    public void setIsTimeout(Boolean isTimeout) {
        mIsTimeout = isTimeout;
    }

    /**
     * Returns if api has timeout
     *
     * @return isTimeout as boolean
     */
    public Boolean isTimeout() {
        return mIsTimeout;
    }

    /**
     * Set the api response time in miliseconds
     *
     * @param timeResponseInMS The api response time in miliseconds
     */
    public void setResponseTimeInMS(Long timeResponseInMS) {
        mResponseTimeInMs = timeResponseInMS;
    }


    /**
     * Returns api response time in ms
     *
     * @return api response time in miliseconds
     */
    public Long getResponseTimeInMS() {
        return mResponseTimeInMs;
    }

    /**
     * Sets api host
     *
     * @param host api host
     */
    public void setHost(String host) {
        mHost = host;
    }

    /**
     * Returns api host
     *
     * @return host as string
     */
    public String getHost() {
        return mHost;
    }

    /**
     * Sets api path
     *
     * @param path api path
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Returns api path
     *
     * @return path as string
     */
    public String getPath() {
        return mPath;
    }


    /**
     * Sets api name
     *
     * @param name api name
     */
    public void setApiName(String name) {
        mApiName = name;
    }

    /**
     * Returns api name
     *
     * @return api name as string
     */
    public String getApiName() {
        return mApiName;
    }

    /**
     * Sets api http verb
     *
     * @param httpVerb api http verb
     */
    public void setHttpVerb(String httpVerb) {
        mHttpVerb = httpVerb;
    }

    /**
     * Returns api http verb
     *
     * @return api http verb as string
     */
    public String getHttpVerb() {
        return mHttpVerb;
    }

    /**
     * Sets if api has been cached
     *
     * @param apiCached true or false
     */
    public void setApiCached(Boolean apiCached) {
        mApiCached = apiCached;
    }

    /**
     * Returns api if api has been cached
     *
     * @return api cached as boolean
     */
    public Boolean isApiCached() {
        return mApiCached;
    }

    /**
     * Sets api query parameters
     *
     * @param queryParameters api query params
     */
    public void setQueryParameters(String queryParameters) {
        mQueryParameters = queryParameters;
    }

    /**
     * Returns api query parameters
     *
     * @return api query params as string
     */
    public String getQueryParameters() {
        return mQueryParameters;
    }

    /**
     * Get the data map structure
     *
     * @return data in map structure
     */
    public HashMap<String, Object> getData() {
        // Without a context no keys can be built, so the map comes back unchanged, possibly still
        // holding values from an earlier call.
        if (mContext != null) {
            if (mResponseCode != null) {
                mData.put(mContext.getString(R.string.pipeline_api_response_code), mResponseCode);
            }

            if (mResponseText != null) {
                mData.put(mContext.getString(R.string.pipeline_api_response_text), mResponseText);
            }

            if (mIsTimeout != null) {
                mData.put(mContext.getString(R.string.pipeline_api_is_timeout), mIsTimeout);
            }

            if (mResponseTimeInMs != null) {
                mData.put(mContext.getString(R.string.pipeline_api_response_time_ms), mResponseTimeInMs);
            }

            if (mHost != null) {
                mData.put(mContext.getString(R.string.pipeline_api_host), mHost);
            }

            if (mPath != null) {
                mData.put(mContext.getString(R.string.pipeline_api_path), mPath);
            }

            if (mApiName != null) {
                mData.put(mContext.getString(R.string.pipeline_api_name), mApiName);
            }

            if (mHttpVerb != null) {
                mData.put(mContext.getString(R.string.pipeline_api_http_verb), mHttpVerb);
            }

            if (mApiCached != null) {
                mData.put(mContext.getString(R.string.pipeline_api_cached), mApiCached);
            }

            if (mQueryParameters != null) {
                mData.put(mContext.getString(R.string.pipeline_api_query_parameters), mQueryParameters);
            }
        }
        // This is the live internal map, not a snapshot. Callers that change it change what later
        // calls return.
        return mData;
    }
}

/*
 * Builds the application section of a message from an Error and an Api. getData adds each part's
 * map under its resource key only when that map is non-empty. The persist methods also copy the
 * new part into the persisted application when Analytics has persisted data.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.state.Api;

import java.io.Serializable;
import java.util.HashMap;

public class Application implements Serializable {

    private transient Context mContext;

    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Error's no-argument constructor reads the context from Analytics, so even an Application
     * made with the empty constructor gets an Error that holds a context.
     */
    private Error mError = new Error();
    private Api mApi = new Api();

    public Application() {}

    public Application(Error error) {
        mContext = Analytics.getInstance().getContext();
        this.mError = error;
    }

    public Application(Error error, Api api) {
        mContext = Analytics.getInstance().getContext();
        this.mApi = api;
        this.mError = error;
    }

    public Application(Api api) {
        mContext = Analytics.getInstance().getContext();
        this.mApi = api;
    }

    public Error getError() {
        return mError;
    }

    public void setError(Error error) {
        this.mError = error;
    }

    public Api getApi() {
        return mApi;
    }

    public void setApi(Api api) {
        this.mApi = api;
    }

    public void persistApi(Api api) {
        mApi = api;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().setApi(mApi);
        }
    }

    public void persistError(Error error) {
        mError = error;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().setError(mError);
        }
    }

    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();

        // Keys are only ever added to mData, so once a part's map has been stored it stays in the
        // returned map on later calls, even if that part becomes empty or null.
        if (mError != null && !mError.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_error), mError.getData());
        }
        if (mApi != null && !mApi.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_api), mApi.getData());
        }
        return mData;
    }
}

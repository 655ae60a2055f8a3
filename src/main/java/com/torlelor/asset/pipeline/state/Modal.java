/*
 * Describes a modal dialog by name, text, type and load time, and flattens those into a
 * string-keyed map for the view state. The constructor copes with a missing Analytics instance by
 * leaving the context null. getData fetches the context again and adds entries only when it is
 * present, so without a context the map is returned unchanged.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

public class Modal implements Serializable {

    private String mName;
    private String mText;
    private String mType;
    private Integer mLoadTime;

    private HashMap<String, Object> mData = new HashMap<>();
    private transient Context mContext;

    public Modal() {

    }

    /**
     * loadTime is a primitive int here, so a modal built with this constructor always carries a
     * load time, and getData emits it whenever a context exists.
     */
    public Modal(String name, String text, String type, int loadTime) {
        Analytics analytics = Analytics.getInstance();
        if(analytics==null){
            mContext=null;
        }else{
            mContext = analytics.getContext();
        }
        mName = name;
        mText = text;
        mType = type;
        mLoadTime = loadTime;
    }

    /**
     * Returns 0 when no load time was set, for example after the no-argument constructor.
     */
    public int getLoadTime() {
        return mLoadTime == null ? 0 : mLoadTime;
    }

    public void setLoadTime(Integer loadTime) {
        this.mLoadTime = loadTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();

        if(mName!=null && mContext !=null){
            mData.put(mContext.getString(R.string.pipeline_name),mName);
        }
        if(mText!=null && mContext !=null){
            mData.put(mContext.getString(R.string.pipeline_text),mText);
        }
        if(mType!=null && mContext !=null){
            mData.put(mContext.getString(R.string.pipeline_type),mType);
        }
        if(mLoadTime!=null && mContext !=null){
            mData.put(mContext.getString(R.string.pipeline_load_time),mLoadTime);
        }
        return mData;
    }
}
